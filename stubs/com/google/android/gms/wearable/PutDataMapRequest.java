package com.google.android.gms.wearable;

import android.net.Uri;

/**
 * Stand-in for Google Play services' PutDataMapRequest: a DataMap to be stored at a path.
 */
public class PutDataMapRequest {
    private final Uri uri;
    private final DataMap dataMap = new DataMap();

    private PutDataMapRequest(String path) {
        uri = new Uri.Builder().scheme("wear").path(path).build();
    }

    public static PutDataMapRequest create(String path) {
        return new PutDataMapRequest(path);
    }

    public DataMap getDataMap() {
        return dataMap;
    }

    public PutDataRequest asPutDataRequest() {
        return new PutDataRequest(uri, dataMap);
    }
}
