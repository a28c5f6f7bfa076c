package com.google.android.gms.common;

/**
 * Stand-in for Google Play services' ConnectionResult; this stand-in's connections never fail.
 */
public class ConnectionResult {
}
