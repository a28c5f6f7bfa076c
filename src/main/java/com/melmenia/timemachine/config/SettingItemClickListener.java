package com.melmenia.timemachine.config;

public interface SettingItemClickListener {
    /**
     * Receives a theme id from ColorFragment, despite the parameter name.
     */
    void onClick(int position);
    void onDismiss();

}
