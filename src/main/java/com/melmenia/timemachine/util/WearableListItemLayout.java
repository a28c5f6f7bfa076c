/*
 * List row for a WearableListView that reacts to moving into or out of the center. The centered
 * row slides 20 px right and shows its circle at the big radius, and other rows slide back to 0
 * and use the small radius. The circle is looked up once after inflation, so the row layout must
 * contain a CircledImageView with id color before either callback runs.
 */
package com.melmenia.timemachine.util;

import android.content.Context;
import android.graphics.Color;
import android.support.wearable.view.CircledImageView;
import android.support.wearable.view.WearableListView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.melmenia.timemachine.R;

public class WearableListItemLayout extends LinearLayout implements WearableListView.OnCenterProximityListener {

    private CircledImageView mCircle;

    private final int mUnselectedCircleColor = Color.parseColor("#434343");
    private final int mSelectedCircleColor = Color.parseColor("#434343");
    /**
     * Field initializers run after the LinearLayout constructor, so getResources is available
     * here; each row reads both radii once.
     */
    private float mSmallCircleRadius = getResources().getDimensionPixelSize(R.dimen.small_circle_radius);
    private float mBigCircleRadius = getResources().getDimensionPixelSize(R.dimen.big_circle_radius);
    private static final float X_TRANSLATION = 20f;
    private static final float NO_X_TRANSLATION = 0f;
    private static final float NO_ALPHA = 1f;
    private static final float PARTIAL_ALPHA = 1.0f;

    public WearableListItemLayout(Context context) {
        this(context, null);
    }

    public WearableListItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WearableListItemLayout(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mCircle = findViewById(R.id.color);

    }

    /**
     * Without animate, only the circle grows and the current translation is left as it is.
     */
    @Override
    public void onCenterPosition(boolean animate) {
        if (animate) {
            animate().translationX(X_TRANSLATION).setDuration(500).start();
        }
        mCircle.setCircleRadius(mBigCircleRadius);
    }

    @Override
    public void onNonCenterPosition(boolean animate) {

        // The non-animated path still snaps the translation to 0, so a row moved off center
        // without animation drops its offset at once.
        if (animate) {
            animate().translationX(NO_X_TRANSLATION).setDuration(500).start();
        } else {
            setTranslationX(NO_X_TRANSLATION);
        }
        mCircle.setCircleRadius(mSmallCircleRadius);
    }
}
