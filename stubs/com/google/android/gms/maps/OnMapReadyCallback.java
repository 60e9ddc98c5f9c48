// Stand-in for Google Maps' OnMapReadyCallback (Google Play services, not served by Maven Central).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
