/*
 * Holds a fixed angle, pivot and base offset for one piece of a hand, and hands the drawing to a
 * SegmentHand. Each draw adds the caller's point to initPoint to get the translation, and can also
 * add an extra angle or use a different pivot. isVertical chooses which of the SegmentHand's two
 * bitmaps is drawn.
 */
package com.melmenia.timemachine.logic;

import android.graphics.Point;

import com.melmenia.timemachine.model.PointXY;

public class Segment {
    private float angle;
    private PointXY centerPoint;
    private Point initPoint;
    private boolean isVertical;

    public Segment(float angle, PointXY centerPoint, Point initPoint,
                   boolean isVertical){
        this.angle = angle;
        this.centerPoint = centerPoint;
        this.initPoint = initPoint;
        this.isVertical = isVertical;
    }
    /**
     * The two points are added field by field. For example, initPoint (10,20) plus point (5,-3)
     * gives (15,17).
     */
    private PointXY getDestPxy(Point p1, Point p2){
        return new PointXY((p1.x+p2.x),(p1.y+p2.y));
    }
    public void draw(SegmentHand hand, Point point){
        PointXY destPxy = getDestPxy(initPoint,point);
        hand.drawSegmentHand(angle,centerPoint,destPxy,isVertical);
    }
    /**
     * extraAngle is added to the stored angle, so the segment turns further from its base
     * orientation.
     */
    public void draw(SegmentHand hand, Point point, float extraAngle){
        PointXY destPxy = getDestPxy(initPoint,point);
        hand.drawSegmentHand(angle+extraAngle,centerPoint,destPxy,isVertical);
    }

    /**
     * This overload uses the center it is given instead of the stored centerPoint.
     */
    public void draw(SegmentHand hand, PointXY center, Point point, float extraAngle){
        PointXY destPxy = getDestPxy(initPoint,point);
        hand.drawSegmentHand(angle+extraAngle,center,destPxy,isVertical);
    }
}
