/*
 * setOffsettingHelper replaces any layout manager set before with a new
 * WearableLinearLayoutManager.
 */
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.wear.widget.WearableLinearLayoutManager;

/**
 * Stand-in for the Wearable Support Library's WearableRecyclerView: androidx.wear's does the work,
 * and the OffsettingHelper is called for each row that its layout manager lays out.
 */
public class WearableRecyclerView extends androidx.wear.widget.WearableRecyclerView {
    public WearableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCenterEdgeItems(boolean centerEdgeItems) {
        setEdgeItemsCenteringEnabled(centerEdgeItems);
    }

    public void setBezelWidth(float bezelWidth) {
        setBezelFraction(bezelWidth);
    }

    public void setOffsettingHelper(final OffsettingHelper offsettingHelper) {
        setLayoutManager(new WearableLinearLayoutManager(getContext(), new WearableLinearLayoutManager.LayoutCallback() {
            @Override
            public void onLayoutFinished(View child, RecyclerView parent) {
                offsettingHelper.updateChild(child, WearableRecyclerView.this);
            }
        }));
    }

    public abstract static class OffsettingHelper {
        public abstract void updateChild(View child, WearableRecyclerView parent);
    }
}
