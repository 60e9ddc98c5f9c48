/*
 * Checks the live bus map: bus and route markers, camera bounds, the bus info window, the map type
 * toggle, the location settings dialog, polling tied to the activity lifecycle, an unknown device,
 * and push notifications that open the map. Each test opens MapsActivity with a device id, ROUTE
 * read by Gson as AllVehicleList, and a vehicle number, then takes the GoogleMap through
 * getMapAsync. A Boolean tag tells bus markers from route markers. Positions and info texts come
 * from the TrackingServer answers for devices 101, 102 and 103.
 */
package com.selrivex.schoolbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.selrivex.schoolbus.fcm.FCMessagingService;
import com.selrivex.schoolbus.model.ParentLogin.AllVehicleList;
import com.selrivex.schoolbus.utils.AppPref;
import com.selrivex.schoolbus.utils.Constant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The live bus map on the Google Maps stand-in, fed by the tracking-service stand-in. */
public class MapsActivityTest extends AppTest {
    /**
     * Lenient JSON with unquoted names and single quotes, which Gson's fromJson accepts. The start
     * point (lat 23.06, lng 72.556) and end point (23.048, 72.53) are the extremes the camera is
     * later expected to frame.
     */
    private static final String ROUTE = "{route_name: 'Naranpura - School',"
            + " route_start_location: 'POINT(72.5560 23.0600)', route_start_address: 'Naranpura Bus Stand',"
            + " route_end_location: 'POINT(72.5300 23.0480)', route_end_address: 'Green Valley School',"
            + " stopage_list: [{stoppage_name: 'Naranpura Cross Roads', stoppage_location_point: 'POINT(72.5500 23.0570)'},"
            + " {stoppage_name: 'Vijay Cross Roads', stoppage_location_point: 'POINT(72.5420 23.0530)'}]}";

    private GoogleMap map;
    private ActivityController<MapsActivity> controller;

    /** Stops the refresh timer, so that it asks nothing of the next test's service. */
    @After
    public void stopMap() {
        // controller stays null in tests that never call open, hence the check.
        if (controller != null) {
            controller.pause().stop();
        }
    }

    private ActivityController<MapsActivity> open(int deviceId) {
        return open(new Intent(RuntimeEnvironment.getApplication(), MapsActivity.class)
                .putExtra(Constant.MapIntent.BUSINESS_DEVICE_ID, deviceId)
                .putExtra(Constant.MapIntent.STOPAGE_AND_ROUTE, new Gson().fromJson(ROUTE, AllVehicleList.class))
                .putExtra(Constant.MapIntent.VEHICLE_NUMBER, "GJ01AB1234"));
    }

    private ActivityController<MapsActivity> open(Intent intent) {
        // setup runs create through resume. The map arrives through a posted callback, so the
        // looper is idled before returning to make sure map is set.
        controller = Robolectric.buildActivity(MapsActivity.class, intent).setup();
        ((SupportMapFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(googleMap -> map = googleMap);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private List<Marker> buses() {
        List<Marker> buses = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            // true marks a bus marker and false a route marker, so every marker must carry a
            // Boolean tag for this cast.
            if ((Boolean) marker.getTag()) {
                buses.add(marker);
            }
        }
        return buses;
    }

    private static String text(MapsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void busRouteAndInfoWindowAreShown() throws Exception {
        MapsActivity activity = open(101).get();
        assertEquals("GJ01AB1234", activity.toolbar.getTitle().toString());
        // The bus position comes from an asynchronous request, so the test waits for the marker.
        waitFor(() -> buses().size() == 1);
        Marker bus = buses().get(0);
        assertEquals(23.057, bus.getPosition().latitude, 1e-9);
        assertEquals(72.55, bus.getPosition().longitude, 1e-9);
        assertEquals(45f, bus.getRotation(), 0f);

        // 5 markers: the bus, route start, route end and two stoppages. The titles show the
        // untitled bus marker first, then start, end and stoppages in list order.
        assertEquals(5, map.getMarkers().size());
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            titles.add(marker.getTitle());
        }
        assertEquals("[null, Naranpura Bus Stand, Green Valley School, Naranpura Cross Roads, Vijay Cross Roads]", titles.toString());
        // The bounds equal the route's extremes: south-west from the end point (23.048, 72.53) and
        // north-east from the start point (23.06, 72.556). The bus at 23.057, 72.55 lies inside
        // them.
        LatLngBounds camera = map.getProjection().getVisibleRegion().latLngBounds;
        assertEquals(23.048, camera.southwest.latitude, 1e-9);
        assertEquals(72.53, camera.southwest.longitude, 1e-9);
        assertEquals(23.06, camera.northeast.latitude, 1e-9);
        assertEquals(72.556, camera.northeast.longitude, 1e-9);

        bus.showInfoWindow();
        // The server's GPS time is UTC, and the expected text converts it to the device's default
        // zone, so the test holds in any zone.
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat local = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        assertEquals("Bus 1", text(activity, R.id.txt_device_name));
        assertEquals("GPS time: " + local.format(utc.parse("2026-12-11 01:40:00")), text(activity, R.id.txt_gps_time));
        assertEquals("Ignition: On", text(activity, R.id.txt_ignition_status));
        assertEquals("Battery: 87%", text(activity, R.id.txt_battery));
        assertEquals("Speed: 32.5 km/h", text(activity, R.id.txt_speed));
        assertEquals("Address: Naranpura Cross Roads, Ahmedabad", text(activity, R.id.txt_address));
        // Marker 1 is the route start. Its info window has no custom layout, so the device name
        // view is absent.
        map.getMarkers().get(1).showInfoWindow();
        assertNull("route markers open no info window", activity.findViewById(R.id.txt_device_name));

        ((ToggleButton) activity.findViewById(R.id.toggleMapType)).setChecked(true);
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.getMapType());
        ((ToggleButton) activity.findViewById(R.id.toggleMapType)).setChecked(false);
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());

        activity.openSettingsDialog();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Allow \"School Bus Tracker\" to access your location while you use the app?",
                ((TextView) dialog.findViewById(R.id.txt_allow_location_title)).getText().toString());
        // The positive button opens the system location source settings.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void stoppedBusWithoutBatteryHidesSpeedAndBattery() throws Exception {
        MapsActivity activity = open(102).get();
        waitFor(() -> buses().size() == 1);
        buses().get(0).showInfoWindow();
        // Device 102 reports ignition off and no battery, so the battery and speed rows are hidden
        // (GONE) rather than left empty.
        assertEquals("Ignition: Off", text(activity, R.id.txt_ignition_status));
        assertEquals(View.GONE, activity.findViewById(R.id.txt_battery).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.txt_speed).getVisibility());
    }

    @Test
    public void observationIsAskedAgainWhileShownAndNotAfterStop() throws Exception {
        open(101);
        waitFor(() -> buses().size() == 1 && buses().get(0).getPosition().latitude == 23.057);
        // The second reading moves the bus to 23.053 while the marker count stays 5, so new polls
        // move the bus without redrawing the route.
        waitFor(() -> buses().size() == 1 && buses().get(0).getPosition().latitude == 23.053);
        assertEquals("route markers are drawn once", 5, map.getMarkers().size());
        controller.pause().stop();
        // After six seconds stopped, the bus is still at 23.053, showing no refresh ran while
        // stopped.
        Thread.sleep(6000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(23.053, buses().get(0).getPosition().latitude, 0);
        controller.start().resume();
        // After start and resume, polling continues and the next answer places the bus at 23.057
        // again.
        waitFor(() -> buses().size() == 1 && buses().get(0).getPosition().latitude == 23.057);
    }

    @Test
    public void unknownDeviceLeavesTheMapEmpty() throws Exception {
        open(999);
        // About a second of idling (50 passes of 20 ms) for device 999 leaves no marker at all,
        // not even the route markers.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, map.getMarkers().size());
    }

    @Test
    public void pushMessageNotifiesAndOpensTheBusMap() throws Exception {
        FCMessagingService service = Robolectric.setupService(FCMessagingService.class);
        Map<String, String> data = new HashMap<>();
        data.put("title", "Bus 3 is near");
        data.put("body", "Bus 3 reaches Jodhpur Cross Roads in 5 minutes");
        data.put("business_device_id", "103");
        data.put("start_location", "POINT(72.5100 23.0300)");
        data.put("end_location", "POINT(72.5300 23.0480)");
        service.onMessageReceived(new RemoteMessage("tracking-service", data));
        // The second message carries no business_device_id.
        data.remove("business_device_id");
        // Without this pause both notifications could share an id, and the second would replace
        // the first.
        Thread.sleep(5); // a notification's id is the time it came
        service.onMessageReceived(new RemoteMessage("tracking-service", data));

        NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Map<Integer, Notification> byDevice = new HashMap<>();
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            // Notifications are keyed by the device id in their content intent. The message
            // without an id gives 0, not the -1 default, so that extra is present.
            byDevice.put(shadowOf(notification.contentIntent).getSavedIntent().getIntExtra(Constant.MapIntent.BUSINESS_DEVICE_ID, -1), notification);
        }
        assertEquals("[0, 103]", new TreeSet<>(byDevice.keySet()).toString());
        assertEquals("Bus 3 is near", shadowOf(byDevice.get(103)).getContentTitle().toString());
        assertEquals("Bus 3 reaches Jodhpur Cross Roads in 5 minutes", shadowOf(byDevice.get(103)).getBigText().toString());

        // Opening the map from the notification's saved intent: its route has only start_location
        // and end_location, so there are 3 markers, the bus, start at 23.03 and end at 23.048.
        open(shadowOf(byDevice.get(103).contentIntent).getSavedIntent());
        waitFor(() -> buses().size() == 1);
        assertEquals(3, map.getMarkers().size());
        assertEquals(23.03, map.getMarkers().get(1).getPosition().latitude, 1e-9);
        assertEquals(23.048, map.getMarkers().get(2).getPosition().latitude, 1e-9);

        // onNewToken stores the new token under AppPref.DEVICE_TOKEN.
        service.onNewToken("token-42");
        assertEquals("token-42", AppPref.getString(AppPref.DEVICE_TOKEN));
    }
}
