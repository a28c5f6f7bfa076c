/*
 * Builds the top-level settings menu and routes each tap to the matching sub-screen. onCreate
 * reads the saved theme name, screen time and time format from PreferencesManager and turns them
 * into four Settings rows in a fixed order. onCreateView then hands that list to a SettingsAdapter
 * inside a curved wearable list. A tap looks up the row by position, skipping the header at
 * position 0, and asks ActivityConfig to replace the current fragment with the chosen sub-screen.
 * Row summaries are read once per onCreate, so a value changed elsewhere shows only when a new
 * instance is created.
 */
package com.melmenia.timemachine.config.settings;

import android.content.Context;
import android.os.Bundle;
import android.support.wearable.view.WearableRecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.melmenia.timemachine.R;
import com.melmenia.timemachine.config.ActivityConfig;
import com.melmenia.timemachine.config.SettingItemClickListener;
import com.melmenia.timemachine.config.color.ColorFragment;
import com.melmenia.timemachine.config.format.FormatFragment;
import com.melmenia.timemachine.config.reset.ResetDialogFragment;
import com.melmenia.timemachine.config.timeout.WarningDialogFragment;
import com.melmenia.timemachine.theme.Settings;
import com.melmenia.timemachine.theme.ThemeConstant;
import com.melmenia.timemachine.util.OffsettingHelper;
import com.melmenia.timemachine.util.PreferencesManager;
import com.melmenia.timemachine.util.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SettingsFragment extends Fragment {
    private Context context;
    private View rootView;
    private SettingItemClickListener settingItemClickListener;
    private WearableRecyclerView settingView;
    private SettingsAdapter adapterConfig;
    private List<Settings> settingsList;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // Preferences must be initialized before initSettings reads them.
        PreferencesManager.initializeInstance(context);
        // The cast throws if the host activity does not implement SettingItemClickListener.
        settingItemClickListener = (SettingItemClickListener)getActivity();
        // The list must exist before onCreateView builds the adapter from it.
        initSettings();
    }

    private void initSettings() {
        // With no saved theme name, the row shows the color name of the first theme.
        String colorTheme = PreferencesManager.getInstance().getValue("user_theme_name", ThemeConstant.themeList.get(0).getColorName());
        // With no saved value, the default "5" is shown as "5 second".
        String screenTime = PreferencesManager.getInstance().getValue("screen_time", "5") + " second";
        // With no saved value, the default "24" is shown as "24 h".
        String timeFormat = PreferencesManager.getInstance().getValue("user_time_format_value", "24") + " h";
        Settings settings = new Settings("Widgets", R.drawable.ic_brush_grey_500_24dp, colorTheme);
        Settings screenSetting = new Settings("Screen Time", R.drawable.ic_brightness_6_grey_500_24dp, screenTime);
        Settings formatSettings = new Settings("Time Mode", R.drawable.ic_access_time_grey_500_24dp, timeFormat);
        Settings resetSettings = new Settings("Reset", R.drawable.ic_restore_black_24dp, "");
        // The click switch relies on this order: index 0 is the theme, 1 the screen time, 2 the
        // format and 3 the reset.
        settingsList = new ArrayList<>();
        settingsList.add(settings);
        settingsList.add(screenSetting);
        settingsList.add(formatSettings);
        settingsList.add(resetSettings);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        initView();
        return rootView;
    }

    private void initView() {
        settingView = rootView.findViewById(R.id.setting_list);
        OffsettingHelper offsettingHelper = new OffsettingHelper();
        settingView.setHasFixedSize(true);
        settingView.setCenterEdgeItems(true);
        settingView.setFitsSystemWindows(true);
        settingView.setBezelWidth(0.8f);
        settingView.setOffsettingHelper(offsettingHelper);

        adapterConfig = new SettingsAdapter(context, settingsList);
        settingView.setAdapter(adapterConfig);
        // Taps are detected by a touch listener rather than by the adapter, so the handler
        // receives raw adapter positions, including the header row.
        settingView.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
            public void onItemClick(View view, final int position) {
                if(position == 0)
                    return;
                Settings settings = settingsList.get(position -1);
                // The index is position - 1: tapping position 3 gives index 2 and opens
                // FormatFragment.
                switch (position -1){
                    // Every branch casts the host to ActivityConfig and swaps in a fresh
                    // sub-screen under its own tag.
                    case 0://change color theme
                        ((ActivityConfig)getActivity()).replaceFragment(ColorFragment.newInstance(), "Color Fragment", true);
                        break;
                    case 1: //screen timeout
                        ((ActivityConfig)getActivity()).replaceFragment(WarningDialogFragment.newInstance(), "Screen Fragment", true);
                        break;
                    case 2: //time format
                        ((ActivityConfig)getActivity()).replaceFragment(FormatFragment.newInstance(), "Format Fragment", true);
                        break;
                    case 3: //reset
                        ((ActivityConfig)getActivity()).replaceFragment(ResetDialogFragment.newInstance(), "Reset Fragment", true);
                        break;
                }
            }
        }));

    }
}
