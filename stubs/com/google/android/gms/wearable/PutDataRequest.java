package com.google.android.gms.wearable;

import android.net.Uri;

/**
 * Stand-in for Google Play services' PutDataRequest: what DataApi.putDataItem stores.
 */
public class PutDataRequest {
    final Uri uri;
    final DataMap dataMap = new DataMap();

    PutDataRequest(Uri uri, DataMap dataMap) {
        this.uri = uri;
        this.dataMap.putAll(dataMap);
    }
}
