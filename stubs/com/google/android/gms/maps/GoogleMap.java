// Stand-in for Google Maps' GoogleMap (Google Play services, not served by Maven Central). It keeps what it
// is given: markers, map type, the camera (its projection's visible region follows the camera's target or
// bounds), the info-window adapter and click listener. An info window is drawn into the map's screen,
// the SupportMapFragment's view. getMarkers() is the stand-in's own: it lets a run read the markers the
// real map would show.
package com.google.android.gms.maps;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final FrameLayout screen;
    private final List<Marker> markers = new ArrayList<>();
    private int mapType = MAP_TYPE_NORMAL;
    private LatLngBounds visibleBounds = new LatLngBounds(new LatLng(0, 0), new LatLng(0, 0));
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private View infoWindow;

    GoogleMap(FrameLayout screen) {
        this.screen = screen;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public int getMapType() {
        return mapType;
    }

    public Projection getProjection() {
        return new Projection(new VisibleRegion(visibleBounds));
    }

    public void animateCamera(CameraUpdate update) {
        if (update.bounds != null) {
            visibleBounds = update.bounds;
        } else {
            double halfLat = (visibleBounds.northeast.latitude - visibleBounds.southwest.latitude) / 2;
            double halfLng = (visibleBounds.northeast.longitude - visibleBounds.southwest.longitude) / 2;
            LatLng target = update.target;
            visibleBounds = new LatLngBounds(new LatLng(target.latitude - halfLat, target.longitude - halfLng),
                    new LatLng(target.latitude + halfLat, target.longitude + halfLng));
        }
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.onInfoWindowClickListener = listener;
    }

    /** Called by Marker: removes it from the map. */
    public void removeMarker(Marker marker) {
        markers.remove(marker);
    }

    /** Called by Marker.showInfoWindow: what a tap on a marker plays on the real map. */
    public void showInfoWindow(final Marker marker) {
        hideInfoWindow();
        if (infoWindowAdapter == null) {
            return;
        }
        View view = infoWindowAdapter.getInfoWindow(marker);
        if (view == null) {
            view = infoWindowAdapter.getInfoContents(marker);
        }
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onInfoWindowClickListener != null) {
                        onInfoWindowClickListener.onInfoWindowClick(marker);
                    }
                }
            });
            infoWindow = view;
            screen.addView(view);
        }
    }

    public void hideInfoWindow() {
        if (infoWindow != null) {
            screen.removeView(infoWindow);
            infoWindow = null;
        }
    }
}
