/*
 * Asks the user to confirm a reset of the watch face settings, using two round buttons. Confirming
 * writes fixed defaults from ThemeConstant into PreferencesManager for the theme, the screen time
 * and the time format, then passes the code 2018 to the host activity's listener. Cancelling calls
 * ActivityConfig.onClick with -1. The host activity must implement SettingItemClickListener and,
 * for cancel to work, must also be an ActivityConfig.
 */
package com.melmenia.timemachine.config.reset;

import android.content.Context;
import android.os.Bundle;
import android.support.wearable.view.CircledImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.melmenia.timemachine.R;
import com.melmenia.timemachine.config.ActivityConfig;
import com.melmenia.timemachine.config.SettingItemClickListener;
import com.melmenia.timemachine.theme.CustomTime;
import com.melmenia.timemachine.theme.Theme;
import com.melmenia.timemachine.theme.ThemeConstant;
import com.melmenia.timemachine.theme.TimeFormat;
import com.melmenia.timemachine.util.PreferencesManager;

public class ResetDialogFragment extends Fragment implements View.OnClickListener {
    private Context context;
    private View rootView;
    private SettingItemClickListener settingItemClickListener;
    private CircledImageView btnCancel;
    private CircledImageView btnOkay;
    public static ResetDialogFragment newInstance() {
        return new ResetDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // The cast throws ClassCastException if the host activity does not implement
        // SettingItemClickListener.
        settingItemClickListener = (SettingItemClickListener)getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_reset_dialog, container, false);
        initView();
        return rootView;
    }

    private void initView() {
        btnOkay = rootView.findViewById(R.id.btn_ok);
        btnCancel = rootView.findViewById(R.id.btn_cancel);
        // Both buttons share this fragment as their listener, and onClick tells them apart by view
        // id.
        btnCancel.setOnClickListener(this);
        btnOkay.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_ok:
                //do reset default
                PreferencesManager.initializeInstance(context);
                // The default theme is the first entry of themeList; its id and color name are
                // stored as the current theme.
                Theme theme = ThemeConstant.themeList.get(0);
                PreferencesManager.getInstance().setValue("user_theme_id", "" + theme.getThemeId());
                PreferencesManager.getInstance().setValue("user_theme_name", theme.getColorName());
                // The default screen time is the first entry of timeList, stored both as its id
                // and as its screen time value.
                CustomTime customTime = ThemeConstant.timeList.get(0);
                PreferencesManager.getInstance().setValue("screen_time_id", "" + customTime.getCustomTimeId());
                PreferencesManager.getInstance().setValue("screen_time", "" + customTime.getScreenTime());
                // The default time format is taken from index 1, not 0, so timeFormats must hold
                // at least two entries or this call throws.
                TimeFormat timeFormat = ThemeConstant.timeFormats.get(1);
                PreferencesManager.getInstance().setValue("user_time_format_id", "" + timeFormat.getTimeId());
                PreferencesManager.getInstance().setValue("user_time_format_value", timeFormat.getValue());
                // The listener is called only after all six values are written, so the activity
                // sees the defaults when it reacts.
                settingItemClickListener.onClick(2018);
                break;
            case R.id.btn_cancel:
                ((ActivityConfig)getActivity()).onClick(-1);
                break;
        }
    }
}
