// Stand-in for Google Maps' MarkerOptions (Google Play services, not served by Maven Central).
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    private LatLng position;
    private float rotation;
    private String title;
    /**
     * Stored, but unlike Google Maps' MarkerOptions there is no getIcon() to read it back.
     */
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions rotation(float rotation) {
        this.rotation = rotation;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public float getRotation() {
        return rotation;
    }

    public String getTitle() {
        return title;
    }
}
