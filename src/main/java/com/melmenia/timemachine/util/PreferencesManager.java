package com.melmenia.timemachine.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Process-wide wrapper around one private SharedPreferences file. All values are stored as
 * strings.
 */
public class PreferencesManager {

    private static final String TAG = PreferencesManager.class.getName();


    /** Key for UserTheme */
    public static final String KEY_USER_THEME_ID = "user_theme_id";
    /** Key for Theme color */
    public static final String KEY_USER_THEME_NAME = "user_theme_name";

    /** Key for UserTimeFormat */
    public static final String KEY_USER_TIME_FORMAT_ID = "user_time_format_id";
    /** Key for Time format */
    public static final String KEY_USER_TIME_FORMAT_VALUE = "user_time_format_value";

    /** Key for Screen time */
    public static final String KEY_SCREEN_TIME = "screen_time";

    public static final String KEY_SCREEN_TIME_ID = "screen_time_id";
    /** the name of preference file */
    private static final String PREF_NAME = "com.melmenia.timeamachine";
    /** the key to save value */
    private static final String KEY_VALUE = "com.melmenia.timeamachine.KEY_VALUE";

    private final SharedPreferences mPref;
    private Context _context;

    /**
     * The singleton instance
     */
    private static PreferencesManager sInstance;

    /**
     * PreferenceManager private constructor.
     *
     * @param context the application context
     */
    private PreferencesManager(Context context) {
        _context = context;
        mPref = _context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Initialize shared preference manager instance. Call this method before get
     * an instance.
     *
     * @param context the application context
     */
    public static synchronized void initializeInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PreferencesManager(context);
        }
    }

    /**
     * Return an instance of shared preference manager
     *
     * @return an instance of shared preference manager
     * @throws IllegalStateException if this preference manger is not be
     *                               initialized.
     */
    public synchronized static PreferencesManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException(PreferencesManager.class.getSimpleName() + " is not initialized, call initializeInstance(..) method first.");
        }

        return sInstance;
    }

    /**
     * Save the value object
     * @param value the value to save
     */
    public void setValue(String key,String value) {
        // apply writes asynchronously, so a read right after returns the new value but the disk
        // write may not be finished yet.
        mPref.edit().putString(key,value).apply();
    }
    /**
     * Get the value object
     *
     * @return the saved value, or an empty string if none is saved
     */
    public String getValue(String key) {
        return mPref.getString(key, "");
    }


    public String getValue(String key,String defValue) {
        return mPref.getString(key, defValue);
    }

    /**
     * Remove a value from shared preferenced
     */
    public void remove(String key) {
        mPref.edit().remove(key).apply();
    }

    /**
     * Remove all value that saved in the shared preference
     */
    public boolean clear() {
        // Unlike the other writes this commits synchronously and returns whether the write
        // succeeded.
        return mPref.edit().clear().commit();
    }

}
