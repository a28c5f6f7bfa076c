/*
 * Shows the selectable time formats from ThemeConstant.timeFormats in a curved wearable list and
 * saves the one the user taps. The list is wrapped in a SwipeDismissFrameLayout, so a swipe closes
 * the screen through the host activity's onDismiss. A tap on a format row stores the format's id
 * and value in PreferencesManager, logs the choice to Firebase Analytics, and then reports the id
 * to the host activity through onClick. The host activity must implement SettingItemClickListener,
 * because onCreate casts it before any view exists.
 */
package com.melmenia.timemachine.config.format;

import android.content.Context;
import android.os.Bundle;
import android.support.wearable.view.SwipeDismissFrameLayout;
import android.support.wearable.view.WearableRecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.melmenia.timemachine.R;
import com.melmenia.timemachine.config.SettingItemClickListener;
import com.melmenia.timemachine.firebase.FirebaseEventLogger;
import com.melmenia.timemachine.theme.ThemeConstant;
import com.melmenia.timemachine.theme.TimeFormat;
import com.melmenia.timemachine.util.OffsettingHelper;
import com.melmenia.timemachine.util.PreferencesManager;
import com.melmenia.timemachine.util.RecyclerItemClickListener;

public class FormatFragment extends Fragment {
    private Context context;
    private View rootView;
    private SettingItemClickListener settingItemClickListener;
    private WearableRecyclerView formatListView;
    private FormatAdapter adapterConfig;
    private TextView mHeader;
    /* SwipeDismissFrameLayout callback - notify the listener on dismiss */
    private final SwipeDismissFrameLayout.Callback mCallback = new SwipeDismissFrameLayout.Callback() {
        /* SwipeDismiss triggered */
        @Override
        public void onDismissed(SwipeDismissFrameLayout layout) {
            // settingItemClickListener is assigned in onCreate, which runs before onCreateView
            // installs this callback, so it is already set by the time a swipe can fire.
            settingItemClickListener.onDismiss();
        }

        @Override
        public void onSwipeStart() {}

        @Override
        public void onSwipeCancelled() {}
    };

    public static FormatFragment newInstance() {
        return new FormatFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context is the host activity; it is used later for the adapter, the click detector
        // and analytics.
        context = getActivity();
        // Preferences are initialized here so that getInstance can be called later in the click
        // handler.
        PreferencesManager.initializeInstance(context);
        settingItemClickListener = (SettingItemClickListener)getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SwipeDismissFrameLayout swipeView = new SwipeDismissFrameLayout(getActivity());
        // The inflated layout becomes the child of the swipe container, and the container, not
        // rootView, is returned as the fragment's view.
        rootView = inflater.inflate(R.layout.fragment_color, container, false);
        swipeView.addView(rootView);
        swipeView.addCallback(mCallback);
        // initViews reads rootView, so it has to run after inflation.
        initViews();
        return swipeView;
    }

    private void initViews() {
        formatListView = rootView.findViewById(R.id.recyclerViewSecondTheme);
        OffsettingHelper offsettingHelper = new OffsettingHelper();
        formatListView.setHasFixedSize(true);
        formatListView.setCenterEdgeItems(true);
        formatListView.setFitsSystemWindows(true);
        formatListView.setBezelWidth(0.8f);
        formatListView.setOffsettingHelper(offsettingHelper);

        // The adapter and the click handler both read the same static ThemeConstant.timeFormats
        // list, which keeps row positions and list indices aligned.
        adapterConfig = new FormatAdapter(context, ThemeConstant.timeFormats);
        formatListView.setAdapter(adapterConfig);
        formatListView.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
            public void onItemClick(View view, final int position) {
                // Position 0 is the adapter's header row and holds no format.
                if(position == 0)
                    return;
                // Same shift as the adapter: tapping position 2 selects timeFormats.get(1).
                TimeFormat timeFormat = ThemeConstant.timeFormats.get(position -1);
                PreferencesManager.initializeInstance(getActivity());
                // The id is turned into text by string concatenation before it is stored.
                PreferencesManager.getInstance().setValue("user_time_format_id", "" + timeFormat.getTimeId());
                PreferencesManager.getInstance().setValue("user_time_format_value", timeFormat.getValue());
                new FirebaseEventLogger(FirebaseAnalytics.getInstance(context)).logTimeFormat(timeFormat.getValue());
                // Preferences are written before the activity is notified, so whatever the
                // activity does next can read the new format.
                settingItemClickListener.onClick(timeFormat.getTimeId());
            }
        }));
    }
}
