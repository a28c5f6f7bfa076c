/*
 * Shows the theme list on a wearable screen that can be swiped away. Tapping a theme saves its id
 * and name in preferences, logs the color name to analytics and passes the id to the host
 * activity. In ActivityConfig, the host stores the id in the config data map and rebuilds the
 * settings screen. A swipe-dismiss calls the host's onDismiss instead.
 */
package com.melmenia.timemachine.config.color;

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
import com.melmenia.timemachine.theme.Theme;
import com.melmenia.timemachine.theme.ThemeConstant;
import com.melmenia.timemachine.util.OffsettingHelper;
import com.melmenia.timemachine.util.PreferencesManager;
import com.melmenia.timemachine.util.RecyclerItemClickListener;

/**
 * Lets the user choose the color theme of the watch face.
 */

public class ColorFragment extends Fragment {

    private View rootView;
    private Context context;
    private ColorAdapter adapterConfig;
    private WearableRecyclerView themeListView;
    private SettingItemClickListener settingItemClickListener;
    private TextView mHeader;


    public static ColorFragment newInstance() {
        return new ColorFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity context feeds the adapter, the touch listener and the analytics logger.
        context = getActivity();
        // Set up here so the getInstance calls in the click handler find an instance.
        PreferencesManager.initializeInstance(context);
        // Throws ClassCastException if the host activity does not implement
        // SettingItemClickListener.
        settingItemClickListener = (SettingItemClickListener) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The returned view is this wrapper; rootView keeps the inflated content for initViews to
        // search, and inflate does not attach it because the wrapper adds it.
        SwipeDismissFrameLayout layout = new SwipeDismissFrameLayout(getActivity());
        rootView = inflater.inflate(R.layout.fragment_color, container, false);
        layout.addView(rootView);
        layout.addCallback(mCallback);
        // Must follow the inflation above, since it reads views from rootView.
        initViews();
        return layout;
    }

    private void initViews() {
        themeListView = rootView.findViewById(R.id.recyclerViewSecondTheme);
        OffsettingHelper offsettingHelper = new OffsettingHelper();
        themeListView.setHasFixedSize(true);
        themeListView.setCenterEdgeItems(true);
        themeListView.setFitsSystemWindows(true);
        themeListView.setBezelWidth(0.8f);
        themeListView.setOffsettingHelper(offsettingHelper);
        // The adapter and the click handler both read ThemeConstant.themeList, so a tapped row
        // maps to the theme the adapter bound there.
        adapterConfig = new ColorAdapter(context, ThemeConstant.themeList);
        themeListView.setAdapter(adapterConfig);

        themeListView.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) { // we are taking the position to select the theme, in the list
                if (position == 0) {
                    return; // header
                }

                // Tapping position 2 selects list index 1, the same theme the adapter drew at that
                // row.
                Theme theme = ThemeConstant.themeList.get(position - 1);
                // The id is stored as a String, converted by concatenation.
                PreferencesManager.getInstance().setValue("user_theme_id", "" + theme.getThemeId());
                PreferencesManager.getInstance().setValue("user_theme_name", theme.getColorName());
                new FirebaseEventLogger(FirebaseAnalytics.getInstance(context)).logColor(theme.getColorName());
                settingItemClickListener.onClick(theme.getThemeId()); // notify the activity of the chosen theme

            }
        }));
    }


    /**
     * Only onDismissed acts; starting or cancelling a swipe does nothing.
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

}
