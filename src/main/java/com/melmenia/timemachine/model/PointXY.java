/*
 * An Android Point whose coordinates are multiplied by the static scale and rounded up on
 * construction, so scale 1.5 turns (10, 3) into (15, 5).
 */
package com.melmenia.timemachine.model;

import android.graphics.Point;

public class PointXY extends Point {

    public static float scale = 1f;

    public PointXY(Point point) {
        super((int)Math.ceil(point.x*scale), (int)Math.ceil(point.y*scale));
        this.x = (int)Math.ceil(point.x*scale);
        this.y = (int)Math.ceil(point.y*scale);
    }

    public PointXY(float x, float y) {
        super((int)Math.ceil(x*scale), (int)Math.ceil(y*scale));
        this.x = (int)Math.ceil(x*scale);
        this.y = (int)Math.ceil(y*scale);
    }

}
