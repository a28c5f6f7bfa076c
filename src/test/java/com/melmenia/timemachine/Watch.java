package com.melmenia.timemachine;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import com.melmenia.timemachine.lib.CanvasWatchFaceService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Does for the tests and the start what Wear OS does for the face: creates WatchFaceMain, takes
 * its engine and gives it a 480 x 480 surface, here a bitmap.
 */
public class Watch {
    public static final int SIZE = 480;
    public static final Duration FRAME = Duration.ofMillis(16);
    public final WatchFaceMain service = Robolectric.setupService(WatchFaceMain.class);
    public final CanvasWatchFaceService.Engine engine =
            (CanvasWatchFaceService.Engine) ((WallpaperService) service).onCreateEngine();
    public final Bitmap screen = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
    private final SurfaceHolder holder = new BitmapHolder(screen);

    public Watch start() {
        // The watch's clock shows the time of day, and its display draws each frame asked for at
        // the next vsync, 16 ms on.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(FRAME);
        engine.onCreate(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, SIZE, SIZE);
        engine.onVisibilityChanged(true);
        frame();
        return this;
    }

    /** Lets the clock run on by one frame, in which the engine draws if it asked to. */
    public Bitmap frame() {
        shadowOf(getMainLooper()).idleFor(FRAME);
        return screen;
    }

    public static File save(Bitmap bitmap, String name) throws Exception {
        File file = new File("target/screens", name).getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static class BitmapHolder implements SurfaceHolder {
        private final Bitmap bitmap;

        BitmapHolder(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override public Canvas lockCanvas() { bitmap.eraseColor(0); return new Canvas(bitmap); }
        @Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
        @Override public void unlockCanvasAndPost(Canvas canvas) { }
        @Override public Rect getSurfaceFrame() { return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()); }
        @Override public Surface getSurface() { return null; }
        @Override public boolean isCreating() { return false; }
        @Override public void addCallback(Callback callback) { }
        @Override public void removeCallback(Callback callback) { }
        @Override public void setType(int type) { }
        @Override public void setFixedSize(int width, int height) { }
        @Override public void setSizeFromLayout() { }
        @Override public void setFormat(int format) { }
        @Override public void setKeepScreenOn(boolean screenOn) { }
    }
}
