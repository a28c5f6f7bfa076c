/*
 * Draws a bitmap that is first rotated about a pivot and then translated, using a shared Matrix, a
 * Paint, and a vertical and a horizontal bitmap. The constructor without a canvas leaves the field
 * null, so setCanvas must be called before any draw made through the stored canvas. Every draw
 * rotates before it translates, so the pivot is given in the bitmap's own coordinates and the
 * translation places the rotated bitmap on the canvas.
 */
package com.melmenia.timemachine.logic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.melmenia.timemachine.model.PointXY;

public class SegmentHand {
    private Canvas canvas;
    private Matrix matrix;
    private Bitmap bitmapV;
    private Bitmap bitmapH;
    private Paint paint;

    public SegmentHand(Canvas canvas, Matrix matrix, Bitmap bitmapV, Bitmap bitmapH,
                       Paint paint) {
        this.canvas = canvas;
        this.matrix = matrix;
        this.bitmapV = bitmapV;
        this.bitmapH = bitmapH;
        this.paint = paint;
    }

    /**
     * The canvas is left unset here; it is supplied later through setCanvas.
     */
    public SegmentHand(Matrix matrix, Bitmap bitmapV, Bitmap bitmapH,
                       Paint paint) {
        this.matrix = matrix;
        this.bitmapV = bitmapV;
        this.bitmapH = bitmapH;
        this.paint = paint;
    }

    public void setCanvas(Canvas canvas){
        this.canvas = canvas;
    }

    public Canvas getCanvas() {
        return canvas;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }

    public Bitmap getBitmapV() {
        return bitmapV;
    }

    public void setBitmapV(Bitmap bitmapVertical) {
        this.bitmapV = bitmapVertical;
    }

    public Bitmap getBitmapH() {
        return bitmapH;
    }

    public void setBitmapH(Bitmap bitmapHori) {
        this.bitmapH = bitmapHori;
    }

    public Paint getPaint() {
        return paint;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public void drawSegmentHand(float angle, PointXY centerPoint, PointXY destPoint,
                                boolean isVertical){
        matrix.reset();
        // The rotation is about the pivot inside the bitmap, and postTranslate then shifts the
        // result. For example, angle 90, pivot (5,5) and destPoint (100,50) turn the bitmap about
        // its point (5,5) and then move it by 100 and 50.
        matrix.setRotate(angle, centerPoint.x, centerPoint.y);
        matrix.postTranslate(destPoint.x, destPoint.y);
        // isVertical picks bitmapV when true and bitmapH otherwise.
        canvas.drawBitmap(isVertical ? bitmapV : bitmapH,matrix,paint);
    }

    public void drawSegmentHand(float angle, float pivotX, float pivotY, float tranX, float tranY,
                                boolean isVertical){
        // Here the pivot and the translation come in as plain floats. setRotate replaces whatever
        // the matrix held before.
        matrix.setRotate(angle, pivotX, pivotY);
        matrix.postTranslate(tranX,tranY);
        canvas.drawBitmap(isVertical ? bitmapV : bitmapH,matrix,paint);
    }

    /**
     * This overload ignores every stored field and draws with the canvas, matrix, bitmap and paint
     * passed in.
     */
    public void drawSegmentHand(Canvas canvas,Matrix matrix,
                                Bitmap bitmap,Paint paint,
                                float angle, float pivotX, float pivotY, float tranX, float tranY){
        matrix.reset();
        matrix.setRotate(angle, pivotX, pivotY);
        matrix.postTranslate(tranX,tranY);
        canvas.drawBitmap(bitmap,matrix,paint);
    }
}
