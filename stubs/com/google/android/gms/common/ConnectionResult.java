// Stand-in for Google Play services' ConnectionResult (com.google.android.gms:play-services-basement), which Maven Central does not serve.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
