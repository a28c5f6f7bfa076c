package com.melmenia.timemachine.model;

import android.graphics.Bitmap;
import android.graphics.Paint;

/**
 * A bitmap with the paint it is drawn with.
 */
public class BitmapPaint {
    private Paint paint;
    private Bitmap bitmap;

    public BitmapPaint(Paint paint, Bitmap bitmap) {
        this.paint = paint;
        this.bitmap = bitmap;
    }

    public Paint getPaint() {
        return paint;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
