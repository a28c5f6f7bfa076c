package com.melmenia.timemachine;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.support.wearable.watchface.WatchFaceService;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.Wearable;
import com.google.firebase.messaging.FirebaseMessaging;
import com.melmenia.timemachine.chrono.Chrono;
import com.melmenia.timemachine.lib.CanvasWatchFaceService;
import com.melmenia.timemachine.util.PreferencesManager;
import com.melmenia.timemachine.util.WakeLockManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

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

    /** Starts the face at the time of day now. */
    public Watch start() {
        return start(System.currentTimeMillis());
    }

    public Watch start(long timeMillis) {
        // The watch's clock shows the time of day, and its display draws each frame asked for at
        // the next vsync, 16 ms on.
        SystemClock.setCurrentTimeMillis(timeMillis);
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

    /**
     * Draws frames for a while of real time, which the chronograph runs on, and for at least the
     * 40 frames that a digit's change takes to turn.
     */
    public Bitmap run(long millis) {
        long end = System.currentTimeMillis() + millis;
        for (int frames = 0; frames < 40 || System.currentTimeMillis() < end; frames++) {
            frame();
        }
        return screen;
    }

    public Bitmap tap(int x, int y) {
        engine.onTapCommand(WatchFaceService.TAP_TYPE_TAP, x, y, 0);
        return run(600);
    }

    /** The hours and minutes that the seven-segment digits show in the given colour, as "HH:MM". */
    public String digits(int color) {
        return digit(color, 0, 0) + digit(color, 112, 0) + ":" + digit(color, 0, 208) + digit(color, 112, 208);
    }

    private String digit(int color, int dx, int dy) {
        // Where each segment of the digit at (dx, dy) lies: A, B upper and lower right, C, D upper
        // and lower left, E, F, G top, middle and bottom.
        int[][] points = {{223, 95}, {223, 175}, {143, 95}, {143, 175}, {183, 55}, {183, 135}, {183, 215}};
        StringBuilder lit = new StringBuilder();
        for (int i = 0; i < points.length; i++) {
            if (near(screen.getPixel(points[i][0] + dx, points[i][1] + dy), color)) {
                lit.append((char) ('A' + i));
            }
        }
        int digit = Arrays.asList(SEGMENTS).indexOf(lit.toString());
        return digit < 0 ? "?" : String.valueOf(digit);
    }

    private static final String[] SEGMENTS =
            {"ABCDEG", "AB", "ADEFG", "ABEFG", "ABCF", "BCEFG", "BCDEFG", "ABE", "ABCDEFG", "ABCEFG"};

    public static boolean near(int pixel, int color) {
        return Math.abs(Color.red(pixel) - Color.red(color)) < 24 && Math.abs(Color.green(pixel) - Color.green(color)) < 24
                && Math.abs(Color.blue(pixel) - Color.blue(color)) < 24;
    }

    /** Whether the text, drawn in the face's bold font at (x, y), is seen there in white. */
    public boolean shows(String text, int x, int y, float size) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(size);
        paint.setTypeface(Typeface.create(Typeface.createFromAsset(service.getAssets(), "fonts/eurostile_condensed.ttf"), Typeface.BOLD));
        Bitmap expected = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        new Canvas(expected).drawText(text, x, y, paint);
        int inked = 0;
        for (int px = 0; px < SIZE; px++) {
            for (int py = 0; py < SIZE; py++) {
                if (Color.alpha(expected.getPixel(px, py)) > 220) {
                    inked++;
                    if (Color.red(screen.getPixel(px, py)) < 200) {
                        return false;
                    }
                }
            }
        }
        return inked > 20;
    }

    /** One day of the date (today at hour:minute:05) on the watch's clock. */
    public static long at(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 5);
        return calendar.getTimeInMillis();
    }

    /** The preferences that the face and the config screens share. */
    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.melmenia.timeamachine", 0);
    }

    /** The app and its stand-ins keep singletons for the process; each test starts without them. */
    public static void reset() throws Exception {
        for (Object[] field : new Object[][]{{PreferencesManager.class, "sInstance"}, {WakeLockManager.class, "wakeLockManager"},
                {Chrono.class, "chronometer"}, {FirebaseMessaging.class, "instance"}}) {
            Field f = ((Class<?>) field[0]).getDeclaredField((String) field[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
        for (String name : new String[]{"items", "listeners"}) {
            Field f = DataApi.class.getDeclaredField(name);
            f.setAccessible(true);
            Object state = f.get(Wearable.DataApi);
            if (state instanceof Map) {
                ((Map<?, ?>) state).clear();
            } else {
                ((List<?>) state).clear();
            }
        }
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
