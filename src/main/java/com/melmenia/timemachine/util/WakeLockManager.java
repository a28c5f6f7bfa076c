/*
 * Process-wide holder of one screen-dim wake lock, created lazily from the first Context passed to
 * getInstance; callers acquire it for a timed span or indefinitely and release it explicitly.
 */
package com.melmenia.timemachine.util;

import android.content.Context;
import android.os.PowerManager;
import android.util.Log;

public class WakeLockManager {
    private final String TAG = this.getClass().getSimpleName();
    private PowerManager.WakeLock wakeLock;
    private Context context;

    private static WakeLockManager wakeLockManager;

    private WakeLockManager(Context context) {
        this.context = context;
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "WatchFaceWakelockTag");
        // Without reference counting, one release frees the lock however many times it was
        // acquired.
        wakeLock.setReferenceCounted(false);
    }


    public static WakeLockManager getInstance(Context context) {
        if (wakeLockManager == null) {
            wakeLockManager = new WakeLockManager(context);
        }

        return wakeLockManager;
    }

    /**
     * duration is in seconds, so 5 holds the lock for 5000 ms, while -1 gives a 10 ms timeout.
     */
    public void setWatch(int duration) {
        if (duration == -1) {
            wakeLock.acquire(10);
        } else {
            wakeLock.acquire(duration * 1000);
        }

    }

    public void keepScreenOn() {
        wakeLock.acquire();
    }

    public void releaseWakeLock() {
        if (wakeLock.isHeld()) {
            wakeLock.release();
            Log.i(TAG, "Wake lock releasing");
        }
    }
}
