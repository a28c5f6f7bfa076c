/*
 * Checks the rules beneath the face and the config screens one by one, each on a small object
 * built directly rather than through an activity. The chronograph is fed a calendar pinned to test
 * times, and digit changes and wheel angles are stepped in 11 ms frames. The config, adapter, tap,
 * centring and preference checks work on a throwaway data-layer client, bare adapters, a list laid
 * out by hand and the preferences singleton.
 */
package com.melmenia.timemachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.SystemClock;
import android.support.wearable.view.CircledImageView;
import android.support.wearable.view.WearableRecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Wearable;
import com.melmenia.timemachine.chrono.Chrono;
import com.melmenia.timemachine.config.ConfigWatchFaceUtil;
import com.melmenia.timemachine.config.color.ColorAdapter;
import com.melmenia.timemachine.config.settings.SettingsAdapter;
import com.melmenia.timemachine.logic.SegmentHand;
import com.melmenia.timemachine.logic.SevenSegment;
import com.melmenia.timemachine.logic.TimeChange;
import com.melmenia.timemachine.logic.WatchLogic;
import com.melmenia.timemachine.theme.Settings;
import com.melmenia.timemachine.theme.ThemeConstant;
import com.melmenia.timemachine.util.OffsettingHelper;
import com.melmenia.timemachine.util.PreferencesManager;
import com.melmenia.timemachine.util.RecyclerItemClickListener;
import com.melmenia.timemachine.util.UiUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * The rules that the jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Watch.reset();
    }

    /** A calendar that the chronograph refreshes to the test's time rather than the clock's. */
    private static class TestClock extends GregorianCalendar {
        /**
         * The time, in milliseconds, that every refresh of the calendar reads, set by the test
         * before each calculateTime.
         */
        long now;

        @Override
        public void setTimeInMillis(long millis) {
            // The millis passed in are ignored, so whatever time the chronograph asks for, the
            // calendar lands on now.
            super.setTimeInMillis(now);
        }
    }

    private static String read(Chrono chrono) {
        // Minutes, whole seconds and the two-digit fraction: 125780 ms reads 2:5.78.
        return chrono.getChronoMinute() + ":" + chrono.getChronoSeconds() + "." + chrono.getChronoMilliSecond();
    }

    @Test
    public void chronoCountsPlayedTimeLeavesPausesOutAndResets() {
        TestClock clock = new TestClock();
        Chrono chrono = Chrono.getInstance(clock);
        // The read at 126780 expects 2:5.78, that is 125780 ms counted from the 1000 at which play
        // was pressed.
        clock.now = 1000;
        chrono.calculateTime();
        chrono.play();
        clock.now = 126780;
        chrono.calculateTime();
        assertEquals("2:5.78", read(chrono));

        // Time between pause and the next play, here 126780 to 200000, is left out. One more
        // second of play after 200000 takes 2:5.78 to 2:6.78.
        chrono.pause();
        clock.now = 200000;
        chrono.calculateTime();
        assertEquals("2:5.78", read(chrono));
        chrono.play();
        clock.now = 201000;
        chrono.calculateTime();
        assertEquals("2:6.78", read(chrono));
        // play while it runs changes nothing
        chrono.play();
        chrono.calculateTime();
        assertEquals("2:6.78", read(chrono));

        chrono.reset();
        assertEquals("0:0.0", read(chrono));
        assertTrue(chrono.isInPauseSate());
    }

    /** How many frames, 11 ms apart, the change from one two-digit value to another takes to show. */
    private static int framesToChange(int from, int to, boolean chrono) {
        // The bars are tiny and the canvas is thrown away: only the value that doChange returns
        // matters, not what gets drawn.
        Bitmap bar = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        SegmentHand hand = new SegmentHand(new Canvas(Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888)), new Matrix(), bar, bar, new Paint());
        SevenSegment tens = new SevenSegment(SevenSegment.M1, hand, false);
        SevenSegment units = new SevenSegment(SevenSegment.M2, hand, false);
        int shown = from;
        // Each call gets the time since the change began, with frames 11 ms apart. The loop gives
        // up after 99 frames and returns -1.
        for (int frame = 1; frame < 100; frame++) {
            shown = TimeChange.doChange(shown, to, frame * 11L, tens, units, chrono);
            if (shown == to) {
                return frame;
            }
        }
        return -1;
    }

    @Test
    public void digitsTurnIntoEachOtherStepByStep() {
        // 1 to 2 turns in three steps of ten 10-degree frames; the chrono turns 23 degrees a frame
        assertEquals(30, framesToChange(1, 2, false));
        assertEquals(12, framesToChange(1, 2, true));
        // 3 to 5 has no turn: it shows at once
        assertEquals(1, framesToChange(3, 5, false));
        assertEquals(10, framesToChange(59, 0, false));

        Bitmap screen = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        Bitmap vertical = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        vertical.eraseColor(Color.RED);
        Bitmap horizontal = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        horizontal.eraseColor(Color.BLUE);
        SegmentHand hand = new SegmentHand(new Canvas(screen), new Matrix(), vertical, horizontal, new Paint());
        // With zeros for the five numbers and false, the horizontal bitmap is the one drawn at the
        // screen's middle, so pixel 10,10 is blue, not red.
        hand.drawSegmentHand(0, 0, 0, 0, 0, false);
        assertEquals(Color.BLUE, screen.getPixel(10, 10));
        // no pair of digits: nothing to turn
        assertTrue(new SevenSegment(SevenSegment.M1, hand, false).digitShift(null, 11));
    }

    @Test
    public void wheelsTurnAndSwingByTheirAngles() {
        WatchLogic wheel = new WatchLogic();
        List<Integer> angles = new ArrayList<>();
        // Frames 11 ms apart each add 90 degrees, and the angle wraps from 270 to 0. A call at 60
        // ms, only 5 ms after the last frame, leaves it at 90.
        for (long t = 11; t <= 55; t += 11) {
            angles.add(wheel.getRotationAngle(90, t, true));
        }
        assertEquals(Arrays.asList(90, 180, 270, 0, 90), angles);
        assertEquals(90, wheel.getRotationAngle(90, 60, true));

        WatchLogic balance = new WatchLogic();
        angles.clear();
        // The balance starts at 0, climbs 30 per 11 ms frame to the 90 limit, then swings back
        // down to 0 and up again.
        for (long t = 11; t <= 88; t += 11) {
            angles.add(balance.getSwingAngle(30, t, 90));
        }
        assertEquals(Arrays.asList(0, 30, 60, 90, 60, 30, 0, 30), angles);
    }

    @Test
    public void tiltPicksOneOfThreeImagesByThirds() {
        UiUtil uiUtil = new UiUtil(context.getResources(), 1f);
        ArrayList<Bitmap> images = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            images.add(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        }
        Bitmap current = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        // With three images, the value picks by thirds: 0 to 2 the first, 3 to 5 the second, 6 to
        // 8 the third. Both 9 and an empty list keep the current image.
        for (int value = 0; value < 9; value++) {
            assertSame(images.get(value / 3), uiUtil.setImageBySensorValue(images, value, current));
        }
        assertSame(current, uiUtil.setImageBySensorValue(images, 9, current));
        assertSame(current, uiUtil.setImageBySensorValue(new ArrayList<>(), 4, current));
        while (images.size() < 10) {
            images.add(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        }
        // With ten images, the value indexes directly: 4 now gives the fifth image, not the
        // second.
        assertSame(images.get(4), uiUtil.setImageBySensorValue(images, 4, current));
    }

    @Test
    public void configOverwriteKeepsTheOtherKeysAndTellsTheListeners() {
        GoogleApiClient client = new GoogleApiClient.Builder(context).build();
        final List<DataMap> fetched = new ArrayList<>();
        ConfigWatchFaceUtil.fetchConfigDataMap(client, fetched::add);
        // With nothing stored, the fetch still calls back, with an empty DataMap. The assertion
        // right after shows the callback ran before the call returned.
        assertTrue(fetched.get(0).keySet().isEmpty());

        DataMap stored = new DataMap();
        stored.putInt("THEME_ID", 501);
        stored.putInt("OTHER", 7);
        ConfigWatchFaceUtil.putConfigDataItem(client, stored);
        final List<DataEvent> events = new ArrayList<>();
        // The listener is added after the first put, so only the overwrite's change is counted.
        Wearable.DataApi.addListener(client, dataEvents -> dataEvents.forEach(events::add));
        DataMap theme = new DataMap();
        theme.putInt("THEME_ID", 503);
        ConfigWatchFaceUtil.overwriteKeysInConfigDataMap(client, theme);

        // One TYPE_CHANGED event at the config path carries the merged map: THEME_ID replaced by
        // 503 and OTHER still 7.
        assertEquals(1, events.size());
        assertEquals(DataEvent.TYPE_CHANGED, events.get(0).getType());
        assertEquals("/watch_face_config/Digital", events.get(0).getDataItem().getUri().getPath());
        DataMap sent = DataMapItem.fromDataItem(events.get(0).getDataItem()).getDataMap();
        assertEquals(503, sent.getInt("THEME_ID"));
        assertEquals(7, sent.getInt("OTHER"));
        ConfigWatchFaceUtil.fetchConfigDataMap(client, fetched::add);
        assertEquals(503, fetched.get(1).getInt("THEME_ID"));
    }

    private static String label(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, FrameLayout parent, int position) {
        // Creates and binds a holder of the position's own view type, so header and normal rows
        // each get their own layout. The header's text wins where present.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        TextView header = holder.itemView.findViewById(R.id.txtHeader);
        return (header != null ? header : (TextView) holder.itemView.findViewById(R.id.label)).getText().toString();
    }

    @Test
    public void adaptersPutTheHeaderFirstAndShiftTheRowsByOne() {
        FrameLayout parent = new FrameLayout(context);
        List<Settings> settings = Arrays.asList(new Settings("Widgets", -1, "White"), new Settings("Reset", -1, ""));
        SettingsAdapter settingsAdapter = new SettingsAdapter(context, settings);
        // Two settings give three items: the header at 0 and each setting one further on, so Reset
        // at index 1 shows at 2. An empty list gives no items, not even a header.
        assertEquals(3, settingsAdapter.getItemCount());
        assertEquals("Settings", label(settingsAdapter, parent, 0));
        assertEquals("Reset", label(settingsAdapter, parent, 2));
        assertEquals(0, new SettingsAdapter(context, new ArrayList<>()).getItemCount());

        ColorAdapter colorAdapter = new ColorAdapter(context, ThemeConstant.themeList);
        // The themes appear under a header too, which puts Sky Blue at position 3.
        assertEquals(6, colorAdapter.getItemCount());
        assertEquals("Sky Blue", label(colorAdapter, parent, 3));
    }

    private static void touch(RecyclerView list, int action, float y, long time) {
        list.dispatchTouchEvent(MotionEvent.obtain(0, time, action, 100, y, 0));
    }

    @Test
    public void aTapOnARowReportsItsPositionAndADragDoesNot() {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new ColorAdapter(context, ThemeConstant.themeList));
        final List<Integer> taps = new ArrayList<>();
        list.addOnItemTouchListener(new RecyclerItemClickListener(context, (view, position) -> taps.add(position)));
        // The list is measured and laid out by hand at 320 by 470, so rows exist under the touches
        // without any window.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 470);

        long time = SystemClock.uptimeMillis();
        touch(list, MotionEvent.ACTION_DOWN, 120, time);
        // Down and up at y 120 with no movement is a tap on the row at adapter position 2.
        touch(list, MotionEvent.ACTION_UP, 120, time + 50);
        assertEquals(Arrays.asList(2), taps);

        touch(list, MotionEvent.ACTION_DOWN, 120, time + 500);
        // A move of 180 px is past touch slop, so the detector drops the tap and nothing new is
        // reported.
        touch(list, MotionEvent.ACTION_MOVE, 300, time + 550);
        touch(list, MotionEvent.ACTION_UP, 300, time + 600);
        assertEquals(Arrays.asList(2), taps);
    }

    @Test
    public void theRowAtTheMiddleIsTheCentredOne() {
        WearableRecyclerView list = new WearableRecyclerView(context, null);
        list.layout(0, 0, 320, 470);
        View row = LayoutInflater.from(context).inflate(R.layout.layout_item_config, null);
        CircledImageView circle = row.findViewById(R.id.color);
        float big = context.getResources().getDimension(R.dimen.big_circle_radius);
        float small = context.getResources().getDimension(R.dimen.small_circle_radius);

        // The list is 470 high, so its middle is 235. This 48-high row's middle is 224, which is
        // 11 away and under half its height of 24, so it is the centred row and gets the big
        // circle radius.
        row.layout(0, 200, 320, 248);
        new OffsettingHelper().updateChild(row, list);
        assertEquals(big, circle.getCircleRadius(), 0.01);
        // Middle 174 is 61 from 235, not under 24, so the row is off centre and its circle shrinks
        // to the small radius.
        row.layout(0, 150, 320, 198);
        new OffsettingHelper().updateChild(row, list);
        assertEquals(small, circle.getCircleRadius(), 0.01);
    }

    @Test
    public void preferencesNeedInitialisingThenKeepStrings() {
        try {
            PreferencesManager.getInstance();
            fail();
        } catch (IllegalStateException expected) {
            // not initialised yet
        }
        PreferencesManager.initializeInstance(context);
        PreferencesManager preferences = PreferencesManager.getInstance();
        // A missing key reads as an empty string without a default, and as the default when one is
        // given. Once set, the stored string wins over the default.
        assertEquals("", preferences.getValue("screen_time"));
        assertEquals("5", preferences.getValue("screen_time", "5"));
        preferences.setValue("screen_time", "30");
        assertEquals("30", preferences.getValue("screen_time", "5"));
    }
}
