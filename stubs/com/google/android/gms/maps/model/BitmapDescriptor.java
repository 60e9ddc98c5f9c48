// Stand-in for Google Maps' BitmapDescriptor: what a marker's icon is drawn from.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    final Object source;

    BitmapDescriptor(Object source) {
        this.source = source;
    }
}
