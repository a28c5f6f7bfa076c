package com.melmenia.timemachine.util;

import android.support.wearable.view.WearableListView;
import android.support.wearable.view.WearableRecyclerView;
import android.view.View;

/**
 * Tells each laid-out row that listens for it whether it is the row at the centre of the list:
 * the one whose middle lies within half its height of the list's middle.
 */
public class OffsettingHelper extends WearableRecyclerView.OffsettingHelper {
    @Override
    public void updateChild(View child, WearableRecyclerView parent) {
        if (child instanceof WearableListView.OnCenterProximityListener) {
            WearableListView.OnCenterProximityListener row = (WearableListView.OnCenterProximityListener) child;
            float distance = Math.abs(child.getTop() + child.getHeight() / 2f - parent.getHeight() / 2f);
            if (distance < child.getHeight() / 2f) {
                row.onCenterPosition(true);
            } else {
                row.onNonCenterPosition(true);
            }
        }
    }
}
