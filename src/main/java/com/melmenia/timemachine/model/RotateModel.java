/*
 * Groups a Segment, a scaled centre point and a direction flag in public fields that the
 * constructor sets.
 */
package com.melmenia.timemachine.model;

import com.melmenia.timemachine.logic.Segment;

public class RotateModel {

    public Segment segment;
    public PointXY centerPointXY;
    public boolean isClockWise;

    public RotateModel(Segment segment, PointXY centerPointXY, boolean isClockWise) {
        this.segment = segment;
        this.centerPointXY = centerPointXY;
        this.isClockWise = isClockWise;
    }
}
