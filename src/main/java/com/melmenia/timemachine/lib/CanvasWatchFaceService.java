package com.melmenia.timemachine.lib;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.wearable.watchface.WatchFaceService;
import android.view.Choreographer;
import android.view.SurfaceHolder;

/**
 * Watch face service that draws with a Canvas. invalidate() asks for a frame; at the display's
 * next frame the Engine locks the canvas of the SurfaceHolder it was created with, lets onDraw
 * paint it and posts it.
 */
public abstract class CanvasWatchFaceService extends WatchFaceService {

    public class Engine extends WatchFaceService.Engine {
        private final Choreographer choreographer = Choreographer.getInstance();
        private SurfaceHolder surfaceHolder;
        private boolean drawRequested;
        private final Choreographer.FrameCallback frameCallback = new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long frameTimeNanos) {
                drawRequested = false;
                draw();
            }
        };

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            surfaceHolder = holder;
        }

        @Override
        public void onDestroy() {
            choreographer.removeFrameCallback(frameCallback);
            super.onDestroy();
        }

        public void invalidate() {
            if (!drawRequested) {
                drawRequested = true;
                choreographer.postFrameCallback(frameCallback);
            }
        }

        public void onDraw(Canvas canvas, Rect bounds) {
        }

        private void draw() {
            // The surface may not be ready yet: lockCanvas gives null then.
            Canvas canvas = surfaceHolder.lockCanvas();
            if (canvas != null) {
                onDraw(canvas, surfaceHolder.getSurfaceFrame());
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
