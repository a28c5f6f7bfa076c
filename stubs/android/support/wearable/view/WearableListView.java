package android.support.wearable.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the Wearable Support Library's WearableListView: only the row types that the
 * config lists use.
 */
public class WearableListView {
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnCenterProximityListener {
        void onCenterPosition(boolean animate);

        void onNonCenterPosition(boolean animate);
    }
}
