/*
 * Callback a settings screen uses to report a chosen theme or a dismissal.
 */
package com.melmenia.timemachine.config;

public interface SettingItemClickListener {
    void onClick(int themeId);
    void onDismiss();

}
