/*
 * Shows a swipe-dismissable list of screen time choices on a wearable and saves the one the user
 * taps. onCreate takes the host activity both as the context for preferences and as the
 * SettingItemClickListener, so the activity must implement that interface. onCreateView wraps the
 * inflated layout in a SwipeDismissFrameLayout whose callback reports a dismiss to that listener.
 * initView binds a TimeAdapter over ThemeConstant.timeList and adds a touch listener that maps a
 * tapped row back into that same list. On a tap it stores the choice, logs it to analytics and
 * then tells the activity.
 */
package com.melmenia.timemachine.config.timeout;

import android.content.Context;
import android.os.Bundle;
import android.support.wearable.view.SwipeDismissFrameLayout;
import android.support.wearable.view.WearableRecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.melmenia.timemachine.R;
import com.melmenia.timemachine.config.SettingItemClickListener;
import com.melmenia.timemachine.firebase.FirebaseEventLogger;
import com.melmenia.timemachine.theme.CustomTime;
import com.melmenia.timemachine.theme.ThemeConstant;
import com.melmenia.timemachine.util.OffsettingHelper;
import com.melmenia.timemachine.util.PreferencesManager;
import com.melmenia.timemachine.util.RecyclerItemClickListener;

public class ScreenTimeFragment extends Fragment {

    private WearableRecyclerView screenRecyclerView;
    private View rootView;
    private TimeAdapter adapterConfig;
    private Context context;
    private SettingItemClickListener settingItemClickListener;
    /**
     * A finished swipe is forwarded to the host activity's onDismiss; the start and cancel of a
     * swipe need no action.
     */
    private final SwipeDismissFrameLayout.Callback mCallback = new SwipeDismissFrameLayout.Callback() {
        @Override
        public void onDismissed(SwipeDismissFrameLayout layout) {
            settingItemClickListener.onDismiss();
        }

        @Override
        public void onSwipeStart() {
        }

        @Override
        public void onSwipeCancelled() {
        }
    };

    public ScreenTimeFragment() {
        // Required empty public constructor
    }

    public static ScreenTimeFragment newInstance(){
        return new ScreenTimeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // The preferences singleton is set up here because the click handler in initView calls
        // getInstance.
        PreferencesManager.initializeInstance(context);
        // The cast throws ClassCastException if the host activity does not implement
        // SettingItemClickListener.
        settingItemClickListener = (SettingItemClickListener) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The swipe wrapper is built in code so that it surrounds the fragment's content. The
        // layout is inflated with attachToRoot false and then added by hand.
        SwipeDismissFrameLayout layout = new SwipeDismissFrameLayout(getActivity());
        rootView = inflater.inflate(R.layout.fragment_screen_time, layout, false);
        layout.addView(rootView);
        layout.addCallback(mCallback);
        // initView reads rootView, so it has to run after the inflation above.
        initView();
        return layout;
    }

    private void initView(){
        screenRecyclerView = rootView.findViewById(R.id.screen_recycler_view);

        OffsettingHelper offsettingHelper = new OffsettingHelper();
        screenRecyclerView.setHasFixedSize(true);
        screenRecyclerView.setCenterEdgeItems(true);
        screenRecyclerView.setFitsSystemWindows(true);
        screenRecyclerView.setBezelWidth(0.8f);
        screenRecyclerView.setOffsettingHelper(offsettingHelper);

        // The adapter and the click handler read the same ThemeConstant.timeList, so row positions
        // line up with list indices once the header row is skipped.
        adapterConfig = new TimeAdapter(context, ThemeConstant.timeList);
        screenRecyclerView.setAdapter(adapterConfig);

        screenRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                // position 0 is the header
                if(position == 0)
                    return;
                // The header takes row 0, so the list index is one less than the row. For example,
                // tapping row 3 selects timeList.get(2).
                CustomTime customTime = ThemeConstant.timeList.get(position - 1);
                // Both values are stored as strings, built by concatenating them with "".
                PreferencesManager.getInstance().setValue("screen_time_id", customTime.getCustomTimeId() + "");
                PreferencesManager.getInstance().setValue("screen_time", customTime.getScreenTime() + "");
                new FirebaseEventLogger(FirebaseAnalytics.getInstance(context)).logScreenTime(customTime.getScreenTime() + "");
                // The activity is notified only after both preference values have been written and
                // the event has been logged.
                settingItemClickListener.onClick(customTime.getCustomTimeId());
            }
        }));
    }

}
