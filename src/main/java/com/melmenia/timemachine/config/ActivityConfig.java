package com.melmenia.timemachine.config;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Wearable;
import com.melmenia.timemachine.R;
import com.melmenia.timemachine.config.settings.SettingsFragment;

/**
 * Configuration activity of the watch face.
 * <p>
 * The GoogleApi, its for sync the data between the watch and phone
 */

public class ActivityConfig extends AppCompatActivity implements SettingItemClickListener, View.OnClickListener {
    /**
     * Debug logging under this tag shows only when the tag is loggable at DEBUG.
     */
    private static final String TAG = "DigitalWatchFaceConfig";
    /**
     * Intent extra holding a link to open when the activity starts.
     */
    public static final String KEY_URL = "url";

    private GoogleApiClient mGoogleApiClient;

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private int containerViewId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_config);
        initFragmentHolder(R.id.fragment_holder);
        // Kept out of the back stack, so back from the first screen closes the activity; a recreated
        // activity gets its screens back from the fragment manager.
        if (savedInstanceState == null) {
            addFragment(SettingsFragment.newInstance(), "Settings Fragment", false);
        }


        // Connected in onStart and disconnected in onStop, so config writes only reach the watch
        // while the activity is visible.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle bundle) {
                        if (Log.isLoggable(TAG, Log.DEBUG)) {
                            Log.d(TAG, "onConnected: " + bundle);
                        }
                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                        if (Log.isLoggable(TAG, Log.DEBUG)) {
                            Log.d(TAG, "onConnectionSuspended: " + i);
                        }
                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult connectionResult) {
                        if (Log.isLoggable(TAG, Log.DEBUG)) {
                            Log.d(TAG, "onConnectionFailed: " + connectionResult);
                        }
                    }
                })
                .addApi(Wearable.API)
                .build();

        openPlayStorePageIfNeeded();

    }

    /**
     * Opens the link passed in the intent extras, if there is one
     */
    private void openPlayStorePageIfNeeded() {
        String url = getIntent().getStringExtra(KEY_URL);
        // A missing or empty extra opens nothing.
        if (url != null && !url.equals("")) {
            final Uri marketLink = Uri.parse(url);
            try {
                Intent googlePlayIntent = new Intent(Intent.ACTION_VIEW,
                        marketLink);
                // issue the implicit intent to show us the market

                startActivity(googlePlayIntent);
            } catch (ActivityNotFoundException anfe) {
                Toast.makeText(getApplicationContext(), "Unable to load, Please try again later!", Toast.LENGTH_LONG).show();

            }
        }
    }

    public void initFragmentHolder(int viewHolderContainerId) {
        fragmentManager = getSupportFragmentManager();
        containerViewId = viewHolderContainerId;
    }

    public void addFragment(Fragment fragment, String tag, boolean isBackStack) {
        fragmentTransaction = fragmentManager.beginTransaction();
        // fragmentManager is used on the line above, so a null manager fails before this check;
        // the check only skips the add when the container id is not positive.
        if (containerViewId > 0 && fragmentManager != null) {
            fragmentTransaction.add(containerViewId, fragment, tag);
            if (isBackStack) {
                fragmentTransaction.addToBackStack(tag);
            }
            fragmentTransaction.commit();
        }

    }

    public void replaceFragment(Fragment fragment, String tag, boolean isBackStack) {
        fragmentTransaction = fragmentManager.beginTransaction();

        // Animations are set before the replace, so they apply to this transaction.
        fragmentTransaction.setCustomAnimations(R.animator.slide_in_left, R.animator.slide_out_right);

        if (containerViewId > 0 && fragmentManager != null) {
            fragmentTransaction.replace(containerViewId, fragment, tag);
            if (isBackStack) {
                fragmentTransaction.addToBackStack(tag);
            }
            fragmentTransaction.commit();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {

        // Disconnects only a client that actually connected.
        if (null != mGoogleApiClient && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        super.onStop();
    }

    /**
     * Sends the chosen theme to the wearable through the config data map.
     *
     * @param themeId the theme, choosen by the final useer
     */
    private void updateConfigDataItem(int themeId) {
        DataMap configKeysToOverwrite = new DataMap();

        // The wearable side reads the theme under this key.
        configKeysToOverwrite.putInt("THEME_ID", themeId);
        ConfigWatchFaceUtil.overwriteKeysInConfigDataMap(mGoogleApiClient, configKeysToOverwrite);
    }


    @Override
    public void onClick(View view) {

    }


    /**
     * These two methods, are the Listeners, from the fragments, the ideea is have one way to communication
     *
     * @param themeId choosen Theme
     */
    @Override
    public void onClick(int themeId) {
        // A negative id is not sent to the watch, but the settings screen still comes back.
        if (themeId >= 0) {
            updateConfigDataItem(themeId);
        }

        // The screens opened from the settings are popped, and a fresh settings screen shows the choice.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        replaceFragment(SettingsFragment.newInstance(), "Settings Fragment", false);

    }

    @Override
    public void onDismiss() {

        Log.e("AC", "O D");
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        replaceFragment(SettingsFragment.newInstance(), "Settings Fragment", false);


    }


}
