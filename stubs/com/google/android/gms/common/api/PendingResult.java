package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' PendingResult. The data layer of this stand-in answers at
 * once, so the result is known and handed to the callback as it is set.
 */
public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(result);
    }
}
