package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Api;

/**
 * Stand-in for Google Play services' Wearable entry point: the API name and the data layer.
 */
public class Wearable {
    public static final Api API = new Api();
    public static final DataApi DataApi = new DataApi();
}
