/*
 * Drives the watch face's config screens end to end under Robolectric. Each test opens
 * ActivityConfig with an intent and works it by dispatching taps on list rows or clicking dialog
 * buttons, letting the main looper run between steps. It then checks the fragment now in the
 * holder, the rows its list shows, the strings kept in Watch.prefs(), the config read back from
 * the Wearable data layer, the FirebaseAnalytics log lines, and any activity started or toast
 * shown.
 */
package com.melmenia.timemachine;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.melmenia.timemachine.config.ActivityConfig;
import com.melmenia.timemachine.config.ConfigWatchFaceUtil;
import com.melmenia.timemachine.config.color.ColorFragment;
import com.melmenia.timemachine.config.reset.ResetDialogFragment;
import com.melmenia.timemachine.config.settings.SettingsFragment;
import com.melmenia.timemachine.config.timeout.ScreenTimeFragment;
import com.melmenia.timemachine.config.timeout.WarningDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The config screens' jobs, each from ActivityConfig as Wear OS opens it, by taps and swipes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConfigTest {
    /**
     * Rows as rows() renders them with nothing stored: the header alone, then label/value pairs.
     * Reset ends in a bare slash because its value line is visible but holds no text.
     */
    private static final List<String> DEFAULTS = Arrays.asList("Settings", "Widgets/White", "Screen Time/5 second", "Time Mode/24 h", "Reset/");
    private ActivityConfig activity;

    @Before
    public void setUp() throws Exception {
        Watch.reset();
    }

    private void open(Intent intent) {
        // setup() takes the activity through create, start and resume. The field then points at
        // the newest activity, which screen(), list() and click() read.
        activity = Robolectric.buildActivity(ActivityConfig.class, intent).setup().get();
        settle();
    }

    /** Lets a second pass in ten steps, so that frames come in it when a face holds the display. */
    private static void settle() {
        // Each idleFor runs every task that falls due in its 100 ms, so work reposted by callbacks
        // runs again on later steps instead of only once.
        for (int i = 0; i < 10; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
    }

    private RecyclerView list() {
        // The settings, colour and screen-time lists use different ids. The first one found in the
        // current screen's view is used, and a screen with none of them fails the test.
        for (int id : new int[]{R.id.setting_list, R.id.recyclerViewSecondTheme, R.id.screen_recycler_view}) {
            RecyclerView list = screen().getView().findViewById(id);
            if (list != null) {
                return list;
            }
        }
        throw new AssertionError("no list on " + screen());
    }

    /** The rows the list shows: the header, then each row's label and, where shown, its value. */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        RecyclerView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView header = row.findViewById(R.id.txtHeader);
            TextView subtitle = row.findViewById(R.id.subtitle);
            // Rows without a header must hold both a label and a subtitle. The value joins with a
            // slash only while the subtitle is visible, so label Time Mode with subtitle 24 h
            // gives Time Mode/24 h.
            rows.add(header != null ? header.getText().toString() : ((TextView) row.findViewById(R.id.label)).getText()
                    + (subtitle.getVisibility() == View.VISIBLE ? "/" + subtitle.getText() : ""));
        }
        return rows;
    }

    private void tap(String label) {
        RecyclerView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView text = row.findViewById(R.id.label);
            // Header rows have no label view and are skipped. Only rows currently laid out are
            // searched.
            if (text != null && label.contentEquals(text.getText())) {
                float x = row.getLeft() + row.getWidth() / 2f;
                float y = row.getTop() + row.getHeight() / 2f;
                long time = SystemClock.uptimeMillis();
                // Down and up at the same point, 50 ms apart, form a tap with no movement and well
                // short of a long press.
                list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
                list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
                settle();
                return;
            }
        }
        fail("no row " + label + " in " + rows());
    }

    private void click(int button) {
        screen().getView().findViewById(button).performClick();
        settle();
    }

    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
    }

    @Test
    public void settingsListShowsTheSavedValues() {
        open(new Intent());
        assertEquals(DEFAULTS, rows());
        // Values are written straight to the preferences and picked up only by the next open,
        // which shows 15 as 15 second and 12 as 12 h.
        Watch.prefs().edit().putString("user_theme_name", "Moon Grey").putString("screen_time", "15")
                .putString("user_time_format_value", "12").commit();
        open(new Intent());
        assertEquals(Arrays.asList("Settings", "Widgets/Moon Grey", "Screen Time/15 second", "Time Mode/12 h", "Reset/"), rows());
        // a configuration change keeps the one settings screen
        activity = Robolectric.buildActivity(ActivityConfig.class).setup().recreate().get();
        settle();
        // Exactly one fragment after recreate() means the restored settings screen was not joined
        // by a second one added on the new create.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void choosingAColourSavesItAndRecoloursTheFace() {
        Watch watch = new Watch().start(Watch.at(15, 9));
        open(new Intent());
        tap("Widgets");
        assertTrue(screen() instanceof ColorFragment);
        assertEquals(Arrays.asList("Color", "White", "Norway Green", "Sky Blue", "Vanilla Ice", "Moon Grey"), rows());
        tap("Sky Blue");

        // The choice lands in three places: the preferences by id and name, the data layer config
        // as THEME_ID, and the settings row, which the list shows again after the pick.
        assertEquals("503", Watch.prefs().getString("user_theme_id", ""));
        assertEquals("Sky Blue", Watch.prefs().getString("user_theme_name", ""));
        final DataMap[] sent = new DataMap[1];
        // The assertion reads sent[0] right after this call, so it relies on the callback having
        // run before fetchConfigDataMap returns.
        ConfigWatchFaceUtil.fetchConfigDataMap(new GoogleApiClient.Builder(activity).build(), config -> sent[0] = config);
        assertEquals(503, sent[0].getInt("THEME_ID"));
        assertTrue(screen() instanceof SettingsFragment);
        assertEquals("Widgets/Sky Blue", rows().get(1));
        // After one more frame, the face's digits, looked for in the Sky Blue colour, must read
        // the time the watch was started at, 15:09.
        watch.frame();
        assertEquals("15:09", watch.digits(Color.parseColor("#4FC3F7")));
    }

    @Test
    public void screenTimeAsksFirstThenSavesTheChoice() {
        open(new Intent());
        tap("Screen Time");
        assertTrue(screen() instanceof WarningDialogFragment);
        click(R.id.btn_cancel);
        assertEquals(DEFAULTS, rows());
        assertFalse(Watch.prefs().contains("screen_time"));

        tap("Screen Time");
        click(R.id.btn_ok);
        assertTrue(screen() instanceof ScreenTimeFragment);
        // The row label on the chooser is 30 Second, while the settings row shows the stored 30 as
        // 30 second.
        tap("30 Second");
        assertEquals("30", Watch.prefs().getString("screen_time", ""));
        assertEquals("Screen Time/30 second", rows().get(2));
        assertEquals("user property screen_time = 30", lastLog("FirebaseAnalytics"));
    }

    @Test
    public void timeModeSavesTheFormat() {
        open(new Intent());
        tap("Time Mode");
        tap("12 h");
        assertEquals("12", Watch.prefs().getString("user_time_format_value", ""));
        assertEquals("Time Mode/12 h", rows().get(3));
        assertEquals("user property time_format = 12", lastLog("FirebaseAnalytics"));
    }

    @Test
    public void resetAsksThenRestoresTheDefaults() {
        Watch.prefs().edit().putString("user_theme_id", "503").putString("user_theme_name", "Sky Blue").putString("screen_time", "30")
                .putString("user_time_format_value", "12").commit();
        open(new Intent());
        List<String> chosen = rows();
        tap("Reset");
        assertTrue(screen() instanceof ResetDialogFragment);
        click(R.id.btn_cancel);
        assertEquals(chosen, rows());

        tap("Reset");
        click(R.id.btn_ok);
        assertEquals(DEFAULTS, rows());
        // Reset writes theme id 501, the one shown as White, along with 5 seconds and the 24 h
        // format.
        assertEquals("501", Watch.prefs().getString("user_theme_id", ""));
        assertEquals("5", Watch.prefs().getString("screen_time", ""));
        assertEquals("24", Watch.prefs().getString("user_time_format_value", ""));
    }

    @Test
    public void swipingAListAwayReturnsToTheSettings() {
        open(new Intent());
        tap("Widgets");
        View layout = screen().getView();
        // A rightward drag from near the left edge, in ten moves of a twelfth of the width each,
        // 10 ms apart. With a 320-pixel layout, the finger ends near 272, about five sixths of the
        // way across.
        float step = layout.getWidth() / 12f;
        float y = layout.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 10 * i, MotionEvent.ACTION_MOVE, 5 + step * i, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, 5 + step * 10, y, 0));
        settle();
        assertTrue(screen() instanceof SettingsFragment);
        assertEquals(DEFAULTS, rows());
    }

    @Test
    public void linkInTheIntentIsOpened() {
        // A non-empty url extra makes the activity start an ACTION_VIEW intent for it on opening.
        // An empty one starts nothing.
        open(new Intent().putExtra("url", "market://details?id=x"));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("market://details?id=x"), view.getData());

        open(new Intent().putExtra("url", ""));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // checkActivities(true) makes Robolectric throw ActivityNotFoundException for an intent
        // that nothing resolves, so the activity takes its failure path and shows the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        open(new Intent().putExtra("url", "market://details?id=x"));
        assertEquals("Unable to load, Please try again later!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void colourChoiceIsLogged() {
        open(new Intent());
        tap("Widgets");
        tap("Sky Blue");
        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            // Each message is cut at its Bundle dump, so only the event names and the user
            // property line are compared, in the order they were logged.
            logs.add(item.msg.replaceAll(" Bundle.*", ""));
        }
        assertEquals(Arrays.asList("event color", "event time_machine_watchface", "user property color = Sky Blue"), logs);
    }
}
