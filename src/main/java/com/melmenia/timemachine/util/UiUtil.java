/*
 * Bitmap helpers for a watch face: they decode drawables at a set scale, fade them to an opacity
 * and draw them on a Canvas. Each drawOnCanvas overload ends in Canvas.drawBitmap, either at a
 * Point or at the origin, and returns the canvas it was given. Other helpers pick a frame by
 * sensor value, place a battery image by level and rotate a hand bitmap with angles taken from
 * WatchLogic.
 */
package com.melmenia.timemachine.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;

import com.melmenia.timemachine.logic.WatchLogic;
import com.melmenia.timemachine.model.BitmapPaint;
import com.melmenia.timemachine.model.PointXY;

import java.util.ArrayList;

public class UiUtil {

    /**
     * Default factor for the scaling overloads that take no scale; the constructor always
     * overwrites the 1.
     */
    private float scale = 1;

    private Resources resources;
    /**
     * No code here assigns paint, so the overloads that omit a Paint pass null to drawBitmap.
     */
    private Paint paint;

    public UiUtil(Resources resources, float scale) {
        this.resources = resources;
        this.scale = scale;
    }

    public Canvas drawOnCanvas(Canvas canvas, Bitmap bitmap, Point... points) {
        return drawOnCanvas(canvas, paint, bitmap, points);
    }

    public Canvas drawOnCanvas(Canvas canvas, Paint paint, Bitmap bitmap, Point... points) {
        for (Point point : points) {
            drawOnCanvas(canvas, paint, bitmap, point);
        }
        return canvas;
    }

    public Canvas drawOnCanvas(Canvas canvas, Bitmap bitmap, Point point) {
        return drawOnCanvas(canvas, paint, bitmap, point);
    }

    public Canvas drawOnCanvas(Canvas canvas, Paint paint, Bitmap bitmap, Point point) {
        canvas.drawBitmap(bitmap, point.x, point.y, paint);
        return canvas;
    }


    /**
     * Draws every bitmap at 0,0 in argument order, so later bitmaps cover earlier ones.
     */
    public Canvas drawOnCanvas(Canvas canvas, Bitmap... bitmap) {
        return drawOnCanvas(canvas, 0, 0, paint, bitmap);
    }

    public Canvas drawOnCanvas(Canvas canvas, Paint p, Bitmap bitmap) {
        canvas.drawBitmap(bitmap, 0, 0, p);
        return canvas;
    }

    public Canvas drawOnCanvas(Canvas canvas, Paint p, Bitmap... bitmaps) {
        return drawOnCanvas(canvas, 0, 0, p, bitmaps);
    }

    public Canvas drawOnCanvas(Canvas canvas, ArrayList<BitmapPaint> bitmaps) {
        for (BitmapPaint bitmapPaint : bitmaps) {
            drawOnCanvas(canvas, 0, 0, bitmapPaint.getPaint(), bitmapPaint.getBitmap());
        }
        return canvas;
    }

    public Canvas drawOnCanvas(Canvas canvas, int left, int top, Paint p, Bitmap... bitmaps) {
        for (Bitmap bitmap : bitmaps) {
            canvas.drawBitmap(bitmap, left, top, p);
        }
        return canvas;
    }

    /**
     * Concatenating with "" turns a null text into the word null instead of passing null to
     * drawText.
     */
    public Canvas drawTextOnCanvas(Canvas canvas, Paint paint, Point point, String text) {
        canvas.drawText("" + text, point.x, point.y, paint);
        return canvas;
    }

    public Bitmap getScaledBitmapFromRes(int resId) {
        return getScaledBitmapFromRes(resId, scale);
    }

    public Bitmap getScaledBitmapFromRes(int resId, float scale) {
        return getScaledBitmap(BitmapFactory.decodeResource(resources, resId), scale);
    }


    public Bitmap getScaledBitmap(Bitmap bitmap) {
        return getScaledBitmap(bitmap, scale);
    }

    /**
     * The target size is truncated to int, so 101 px at 0.5 becomes 50; a size under one pixel
     * makes createScaledBitmap throw.
     */
    public Bitmap getScaledBitmap(Bitmap bitmap, float scale) {
        return Bitmap.createScaledBitmap(bitmap,
                (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale), true);
    }

    /**
     * Loads drawables named prefix plus each i from start to end inclusive, looked up by name in
     * the app's package, then scales and fades each one. A name that does not exist resolves to id
     * 0, decodeResource then returns null, and the scaling call fails on it.
     */
    public ArrayList<Bitmap> initBitmapsFromResWOpacity(Context context, String prefix, int start, int end, int opacity) {
        ArrayList<Bitmap> bitmapArrayList = new ArrayList<Bitmap>();
        for (int i = start; i <= end; i++) {
            bitmapArrayList.add(adjustOpacity(getScaledBitmap(BitmapFactory.decodeResource(resources,
                    resources.getIdentifier(prefix + i, "drawable", context.getPackageName()))), opacity));
        }
        return bitmapArrayList;
    }

    public ArrayList<Bitmap> initBitmapsFromRes(Context context, String prefix, int start, int end) {
        ArrayList<Bitmap> bitmapArrayList = new ArrayList<Bitmap>();
        for (int i = start; i <= end; i++) {
            bitmapArrayList.add(getScaledBitmap(BitmapFactory.decodeResource(resources,
                    resources.getIdentifier(prefix + i, "drawable", context.getPackageName()))));
        }
        return bitmapArrayList;
    }

    /**
     * size is an inclusive end index: size 9 loads prefix0 through prefix9, which is ten bitmaps.
     */
    public ArrayList<Bitmap> initBitmapsFromRes(Context context, String prefix, int size) {
        return initBitmapsFromRes(context, prefix, 0, size);
    }

    /**
     * Each bitmap gets its own new Paint with anti-aliasing, bitmap filtering and dithering on, so
     * changing one entry's Paint leaves the others alone.
     */
    public ArrayList<BitmapPaint> initBitmapPaintsFromRes(Context context, String prefix, int start, int end) {
        ArrayList<BitmapPaint> bitmapArrayList = new ArrayList<BitmapPaint>();
        for (int i = start; i <= end; i++) {
            Paint mHandsPaint = new Paint();
            mHandsPaint.setAntiAlias(true);
            mHandsPaint.setFilterBitmap(true);
            mHandsPaint.setDither(true);
            bitmapArrayList.add(new BitmapPaint(mHandsPaint, getScaledBitmap(BitmapFactory.decodeResource(resources,
                    resources.getIdentifier(prefix + i, "drawable", context.getPackageName())))));
        }
        return bitmapArrayList;
    }

    public ArrayList<BitmapPaint> initBitmapPaintsFromRes(Context context, String prefix, int size) {
        return initBitmapPaintsFromRes(context, prefix, 0, size);
    }

    /**
     * Places the battery image at x 0 with top = 56 - (int)(level * 0.64): level 0 gives 56, 50
     * gives 24 and 100 gives -8, so a higher level moves it up. The canvas state is saved after
     * drawing, and top is returned.
     */
    public int drawBatteryLevel(Canvas canvas, Paint paint, Bitmap battery, int batteryLevel) {
        int top = 56 - ((int) (batteryLevel * 0.64));

        drawOnCanvas(canvas, paint, battery, new PointXY(0, top));
        canvas.save();
        return top;
    }

    /**
     * Returns bitmaps.get(value / step) when that index exists and otherwise defaultImage, so an
     * empty list or a quotient past the end falls back; with 5 bitmaps step is 1, so value 7 falls
     * back.
     */
    public Bitmap setImageBySensorValue(ArrayList<Bitmap> bitmaps, int value, Bitmap defaultImage) {
        int bitmapsSize = bitmaps.size();
        // Integer division, at least 1: with 3 bitmaps step is 3, so value 7 selects index 2.
        int step = Math.max(1, 9 / Math.max(1, bitmapsSize));
        Bitmap defImage = defaultImage;

        for (int i = 0; i < bitmapsSize; i++) {
            if (i == (value / step) && i < bitmapsSize) {
                defImage = bitmaps.get(i);
                break;
            }
        }

        return defImage;
    }

    /**
     * An immutable bitmap is first copied to ARGB_8888 because a Canvas needs a mutable target,
     * while a mutable one is changed in place and returned. DST_IN scales each pixel's alpha by
     * opacity / 255; only the low eight bits count, so 300 acts as 44.
     */
    public Bitmap adjustOpacity(Bitmap bitmap, int opacity) {
        Bitmap mutableBitmap = (!bitmap.isMutable()) ? bitmap.copy(
                Bitmap.Config.ARGB_8888, true) : bitmap;
        Canvas canvas = new Canvas(mutableBitmap);
        int colour = (opacity & 0xFF) << 24;
        canvas.drawColor(colour, PorterDuff.Mode.DST_IN);
        return mutableBitmap;
    }

    /**
     * May reset WatchLogic's stored rotation first, then draws hand once per location. For each
     * location the matrix rotates by the angle from a separate wl.rotateAndStore call about
     * screenCenter and then shifts by that location.
     */
    public void rotateWheelOfSegmentHand(boolean isPeriodic, long startTime, int periodSeconds,
                                         WatchLogic wl,
                                         Canvas canvas, Paint paint, Matrix matrix,
                                         PointXY screenCenter, Bitmap hand,
                                         boolean clockWise, int periodMinutes,
                                         int drawRadius,
                                         PointXY... handLocations) {
        // A reset happens when the call is periodic and periodSeconds is a multiple of 60, and in
        // every other case when periodSeconds exceeds 90: periodic 120 and non-periodic 100 reset,
        // while periodic 90 does not, since 90 % 60 is 30.
        if (isPeriodic && (periodSeconds % 60) == 0) {
            wl.resetRotateAndStore();
        } else {
            if (periodSeconds > 90) {
                wl.resetRotateAndStore();
            }
        }
        int count = handLocations.length;
        for (int i = 0; i < count; i++) {
            Point p = handLocations[i];
            matrix.reset();
            matrix.setRotate(wl.rotateAndStore(startTime, drawRadius, periodMinutes, clockWise).getAngle(),
                    screenCenter.x, screenCenter.y);
            matrix.postTranslate(p.x, p.y);   // Move it to the hand location
            canvas.drawBitmap(hand, matrix, paint);
        }
    }
}
