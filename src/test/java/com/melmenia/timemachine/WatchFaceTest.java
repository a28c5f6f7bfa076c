/*
 * Each test builds a Watch, which creates the face's service and engine, hands it a bitmap surface
 * and makes it visible. The test then checks what the face drew by reading that bitmap's pixels,
 * and what it did through Robolectric shadows: wake locks, registered receivers, sensors and logs.
 * Preferences and the app's static singletons outlive any one Watch, so setUp clears the
 * singletons, and a preference the face must see from its first frame is saved before start().
 */
package com.melmenia.timemachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.PowerManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.melmenia.timemachine.config.ConfigWatchFaceUtil;
import com.melmenia.timemachine.util.WakeLockManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

/**
 * The face's jobs, each from the start that Wear OS makes: created, given a surface, made visible.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchFaceTest {
    /**
     * Segment colours for Watch.digits, which counts a segment as lit when each channel is within
     * 24 of the colour.
     */
    private static final int WHITE = Color.WHITE;
    private static final int BLUE = Color.parseColor("#4FC3F7");
    private static final int GREY = Color.parseColor("#9E9E9E");
    private static final int AMBIENT = Color.parseColor("#808080");

    @Before
    public void setUp() throws Exception {
        Watch.reset();
    }

    private static void save(String key, String value) {
        // Writes to the preferences file the face reads, so tests save a value before creating the
        // Watch that must start with it.
        Watch.prefs().edit().putString(key, value).commit();
    }

    /**
     * Counts strongly red pixels (red above 200, green below 80) in the 64 x 100 block from (56,
     * 160), which holds the gauge point (60, 180): 0 at 80 %, above 30 at 15 %.
     */
    private static int redPixels(Bitmap screen) {
        int red = 0;
        for (int x = 56; x < 120; x++) {
            for (int y = 160; y < 260; y++) {
                int pixel = screen.getPixel(x, y);
                red += Color.red(pixel) > 200 && Color.green(pixel) < 80 ? 1 : 0;
            }
        }
        return red;
    }

    private static void battery(Watch watch, int level) {
        // Only EXTRA_LEVEL is set; frame() idles the main looper, so the broadcast reaches the
        // face's receiver and any redraw it asks for is drawn.
        watch.service.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level));
        watch.frame();
    }

    @Test
    public void timeFaceShowsDialTimeDateAndBattery() {
        Watch watch = new Watch().start(Watch.at(10, 42));
        battery(watch, 80);
        Bitmap screen = watch.frame();
        assertEquals(Color.parseColor("#2B2B2B"), screen.getPixel(20, 240));
        assertEquals("10:42", watch.digits(WHITE));
        Calendar today = Calendar.getInstance();
        // Passes only if more than 20 pixels inked by the reference text are at least 200 red on
        // screen; the day is padded, so 7 is expected as "07".
        assertTrue(watch.shows(String.format("%02d", today.get(Calendar.DATE)), 43, 334, 50));
        // Calendar.MONTH counts from 0, so March (2) is expected as "03".
        assertTrue(watch.shows(String.format("%02d", today.get(Calendar.MONTH) + 1), 71, 395, 20));
        // the level shows high in the gauge, in black
        assertEquals(Color.parseColor("#F5F5F5"), screen.getPixel(60, 180));
        assertEquals(0, redPixels(screen));
        // (240, 27) marks the mode: this colour in time mode, #FB8C00 once a tap opens the
        // chronograph.
        assertTrue(Watch.near(screen.getPixel(240, 27), Color.parseColor("#43A047")));

        battery(watch, 15);
        screen = watch.frame();
        assertEquals(Color.parseColor("#161616"), screen.getPixel(60, 180));
        assertTrue(redPixels(screen) > 30);
    }

    @Test
    public void hoursFollowTheSavedTimeFormat() {
        // With no saved format the hours are 24-hour; "12" gives two-digit 12-hour hours, so 15
        // shows as "03". Each case starts its own Watch.
        assertEquals("15:09", new Watch().start(Watch.at(15, 9)).digits(WHITE));
        save("user_time_format_value", "12");
        assertEquals("03:09", new Watch().start(Watch.at(15, 9)).digits(WHITE));
    }

    @Test
    public void tapsRunTheChronograph() throws Exception {
        Watch watch = new Watch().start(Watch.at(15, 9));
        // tap() draws at least 40 frames over 600 ms of real time, so the turning digits have
        // settled before they are read.
        Bitmap screen = watch.tap(100, 240);
        assertEquals("00:00", watch.digits(WHITE));
        assertTrue(Watch.near(screen.getPixel(240, 27), Color.parseColor("#FB8C00")));
        assertTrue(Watch.near(screen.getPixel(410, 120), Color.parseColor("#43A047")));

        watch.tap(410, 120);
        // Tapping (410, 120) starts the chronograph; that point takes #FFB300 while it runs.
        assertTrue(Watch.near(watch.run(1500).getPixel(410, 120), Color.parseColor("#FFB300")));

        // A second tap pauses it. Every Bitmap from Watch is the same live screen, so screen later
        // shows the latest frame, not this one.
        screen = watch.tap(410, 120);
        String paused = watch.digits(WHITE);
        assertTrue(paused, paused.matches("\\d\\d:\\d\\d") && !paused.equals("00:00"));
        // The chronograph runs on real time, so a real sleep, not a shadow clock advance, shows
        // that pausing froze the digits.
        Thread.sleep(1100);
        watch.run(0);
        assertEquals(paused, watch.digits(WHITE));
        assertTrue(Watch.near(screen.getPixel(410, 120), Color.parseColor("#43A047")));

        watch.tap(410, 360);
        assertEquals("00:00", watch.digits(WHITE));

        screen = watch.tap(100, 240);
        assertEquals("15:09", watch.digits(WHITE));
        assertTrue(Watch.near(screen.getPixel(240, 27), Color.parseColor("#43A047")));
    }

    @Test
    public void ambientShowsTheTimeOnBlackAndLetsTheWakeLockGo() {
        Watch watch = new Watch().start(Watch.at(15, 9));
        watch.engine.onAmbientModeChanged(true);
        Bitmap screen = watch.frame();
        assertEquals(Color.BLACK, screen.getPixel(20, 240));
        assertEquals("15:09", watch.digits(AMBIENT));
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

        watch.engine.onAmbientModeChanged(false);
        screen = watch.frame();
        assertEquals(Color.parseColor("#2B2B2B"), screen.getPixel(20, 240));
        assertEquals("15:09", watch.digits(WHITE));
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void themeColoursTheSegmentsAtStartAndWhenTheConfigIsSent() {
        save("user_theme_id", "503");
        Watch watch = new Watch().start(Watch.at(15, 9));
        assertEquals("15:09", watch.digits(BLUE));

        // Both the preference and the DataMap carry 505, so the check holds whichever one the face
        // reads.
        save("user_theme_id", "505");
        DataMap config = new DataMap();
        config.putInt("THEME_ID", 505);
        ConfigWatchFaceUtil.overwriteKeysInConfigDataMap(new GoogleApiClient.Builder(watch.service).build(), config);
        watch.frame();
        assertEquals("15:09", watch.digits(GREY));
    }

    @Test
    public void wakeLockLastsTheScreenTimeInTimeModeAndStaysInChronoMode() {
        // The lock must be held at 29 s and gone by 31 s, bracketing the 30 saved here.
        save("screen_time", "30");
        Watch watch = new Watch().start(Watch.at(15, 9));
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(29));
        assertTrue(wakeLock.isHeld());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        assertFalse(wakeLock.isHeld());

        watch.tap(100, 240);
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        assertTrue(wakeLock.isHeld());
        // leaving ambient reloads the config, and the chronograph keeps its screen on
        watch.engine.onAmbientModeChanged(true);
        watch.engine.onAmbientModeChanged(false);
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        assertTrue(wakeLock.isHeld());
        // one release lets go of the lock however often it was asked to keep the screen on
        WakeLockManager.getInstance(watch.service).keepScreenOn();
        WakeLockManager.getInstance(watch.service).releaseWakeLock();
        assertFalse(wakeLock.isHeld());
    }

    @Test
    public void tiltChoosesTheSecondsWindow() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        Watch watch = new Watch().start(Watch.at(15, 9));
        String[] windows = {"#C0C0C0", "#B87333", "#FFD700"};
        for (int i = 0; i < windows.length; i++) {
            // Values are x, y, z: y steps 0, 4, 8 with z at 9, so i = 1 sends {0, 4, 9} and
            // expects #B87333 at (350, 240) after one frame.
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH).setValues(new float[]{0, 4 * i, 9}).build());
            assertEquals(Color.parseColor(windows[i]), watch.frame().getPixel(350, 240));
        }
    }

    private static long receivers(String action) {
        List<ShadowApplication.Wrapper> registered = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers();
        // Counts every registration whose filter names the action, so registering twice would show
        // as 2.
        return registered.stream().filter(wrapper -> wrapper.intentFilter.hasAction(action)).count();
    }

    @Test
    public void receiversAreRegisteredWhileVisible() {
        Watch watch = new Watch().start(Watch.at(15, 9));
        assertEquals(1, receivers(Intent.ACTION_BATTERY_CHANGED));
        assertEquals(1, receivers(Intent.ACTION_TIMEZONE_CHANGED));
        watch.engine.onVisibilityChanged(false);
        assertEquals(0, receivers(Intent.ACTION_BATTERY_CHANGED));
        assertEquals(0, receivers(Intent.ACTION_TIMEZONE_CHANGED));
    }

    @Test
    public void faceSubscribesToItsPushTopics() {
        new Watch().start(Watch.at(15, 9));
        // Only the last entry under this tag is checked; get fails with an index error if nothing
        // was logged.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FirebaseMessaging");
        assertEquals("unsubscribed from time_machine_test, topics [time_machine, watchface]", logs.get(logs.size() - 1).msg);
    }
}
