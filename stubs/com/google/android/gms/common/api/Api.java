package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' Api: names an API that a GoogleApiClient asks for.
 */
public class Api {
}
