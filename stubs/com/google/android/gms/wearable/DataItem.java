package com.google.android.gms.wearable;

import android.net.Uri;

/**
 * Stand-in for Google Play services' DataItem: a path and the DataMap stored there.
 */
public class DataItem {
    private final Uri uri;
    final DataMap dataMap;

    DataItem(Uri uri, DataMap dataMap) {
        this.uri = uri;
        this.dataMap = dataMap;
    }

    public Uri getUri() {
        return uri;
    }
}
