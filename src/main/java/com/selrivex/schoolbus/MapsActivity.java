/*
 * Shows one vehicle's live position on a Google map along with the route's start, end and stop
 * markers, and refreshes the position on a timer. onCreate reads the device id and route from the
 * intent and requests the vehicle's latest observation. Each successful response is parsed with
 * Gson, the bus marker is redrawn, and the timer is restarted so the request repeats. The route
 * markers and the camera fit are drawn once, on the first response that arrives after the map is
 * ready. The timer is stopped in onStop and restarted in onResume from the second resume on.
 */
package com.selrivex.schoolbus;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.selrivex.schoolbus.BusTrackAPI.BusTrackApi;
import com.selrivex.schoolbus.listener.DataResponseListener;
import com.selrivex.schoolbus.model.ParentLogin.AllVehicleList;
import com.selrivex.schoolbus.model.ParentLogin.StopageList;
import com.selrivex.schoolbus.model.VehicleMapModel;
import com.selrivex.schoolbus.utils.ApplicationController;
import com.selrivex.schoolbus.utils.Constant;
import com.selrivex.schoolbus.utils.Utility;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MapsActivity extends Header implements OnMapReadyCallback {

    /**
     * Request code used when opening the system location settings from openSettingsDialog.
     */
    private static int ACT_GPS_SETTING = 20;
    public static String TAG = "MapsActivity";

    private GoogleMap mMap;
    public static Activity mActivity;
    private LatLng mLatLng;
    private Intent mIntent;
    private String BusinessDeviceId;
    private ToggleButton toggleMapType;
    private VehicleMapModel mVehicleMapModel;
    /**
     * Bus marker from the latest refresh; it is removed and replaced on each update, so at most
     * one bus marker is on the map.
     */
    private Marker currentMarker;
    /**
     * Stays null until setStoppageData has run; once it is set, the route markers are not added
     * again on later refreshes.
     */
    LatLngBounds latLngBounds;
    private Timer timer;
    private TimerTask timerTask;
    // you can use constants
    private final int delay = 5000;   // delay a bit - 5000 = 5 seconds
    private final int period = 10000; // repeat every 10 sec.
    /**
     * Created while the activity is constructed on the main thread, so it is bound to that
     * thread's looper; timer ticks post through it so the API call runs there.
     */
    private Handler mHandler = new Handler();
    private AllVehicleList vehicleStopageRoute;
    /**
     * False until the first onResume; that first resume skips the timer because the first response
     * starts it.
     */
    private boolean isFirst;

    public MapsActivity() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApplicationController.initAppLanguage(this);
        mActivity = this;
        mIntent = getIntent();

        setHeader(R.layout.activity_maps, getString(R.string.title_activity_maps), true);
        toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.BlueBg));

        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady arrives later; until then mMap is null and setMapData draws nothing.
        mapFragment.getMapAsync(this);

        toggleMapType = (ToggleButton) findViewById(R.id.toggleMapType);
        readIntentData();
        Log.e(TAG,"Device Id :- "+BusinessDeviceId);
        if (!BusinessDeviceId.equals("")) {
            callGetVehicleMapData();
        }
    }

    private void readIntentData() {
        // An absent extra gives 0, so the id becomes "0".
        BusinessDeviceId = String.valueOf(mIntent.getIntExtra(Constant.MapIntent.BUSINESS_DEVICE_ID, 0));
        // setStoppageData reads vehicleStopageRoute when the first position is drawn, so the map
        // relies on this extra being present.
        if (getIntent().hasExtra(Constant.MapIntent.STOPAGE_AND_ROUTE)) {
            vehicleStopageRoute = (AllVehicleList) mIntent.getSerializableExtra(Constant.MapIntent.STOPAGE_AND_ROUTE);
        }

        if (getIntent().hasExtra(Constant.MapIntent.VEHICLE_NUMBER)) {
            // The vehicle number, when given, replaces the title set by setHeader.
            toolbar.setTitle(getIntent().getStringExtra(Constant.MapIntent.VEHICLE_NUMBER));
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // Registered only once the map exists: checked gives the hybrid map, unchecked the normal
        // one, and the toggle does nothing when Play services are not available.
        toggleMapType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (Utility.isAvailablePlayService(MapsActivity.this)) {
                    if (isChecked)
                        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                    else
                        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                }
            }
        });
    }

    private void callGetVehicleMapData() {
        // The third argument is passed as null; the result comes back through
        // mMapDataResponseListener.
        BusTrackApi.getObservationById(mActivity, BusinessDeviceId, null, mMapDataResponseListener);
    }

    private DataResponseListener mMapDataResponseListener = new DataResponseListener() {
        @Override
        public void onData_SuccessfulResponse(String resp) {
            Log.e(TAG, resp);
            mVehicleMapModel = new Gson().fromJson(resp, VehicleMapModel.class);
            String gpsPoint = mVehicleMapModel.getGpsLocation();
            mLatLng = Utility.getLocationFromPoint(gpsPoint);

            double angle = mVehicleMapModel.getAngle();
            setMapData(mLatLng, angle);
            // Each success replaces the timer, so the next request comes 5 s later. For example, a
            // response at 0 s schedules a call at 5 s; if that call answers at 6 s, the next call
            // comes at 11 s, so with prompt answers the 10 s period never fires.
            startTimer();
        }

        @Override
        public void onData_FailureResponse() {

        }
    };

    /**
     * Cancels any earlier timer first, so only one Timer is live; the task runs on the Timer's own
     * thread and only posts the request to mHandler.
     */
    private void startTimer() {
        stopTimer();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    public void run() {
                        callGetVehicleMapData();
                    }
                });
            }
        };
        timer.schedule(timerTask, delay, period);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Polling stops while the activity is not visible; onResume starts it again.
        stopTimer();
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            // Nulling the field lets stopTimer be called any number of times.
            timer = null;
        }
    }

    /**
     * Does nothing before onMapReady has stored the map.
     */
    private void setMapData(LatLng latLng, double angle) {
        if (mMap != null) {
            Bitmap bitmap = ((BitmapDrawable) ContextCompat.getDrawable(mActivity, R.drawable.ic_marker_bus)).getBitmap();

            if (currentMarker != null)
                currentMarker.remove();

            currentMarker = mMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .rotation((float) angle)
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap)));

            // Tag true marks the bus marker; the info window adapter builds contents only for
            // markers tagged true, and every route marker is tagged false.
            currentMarker.setTag(true);

            // The camera moves only when the bus leaves the visible area, so the user's zoom and
            // pan are kept otherwise.
            if (!mMap.getProjection().getVisibleRegion().latLngBounds.contains(latLng))
                mMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
            setInfoWindow();
            // Route markers and the camera fit are drawn only on the first refresh that reaches
            // this point.
            if (latLngBounds == null)
                setStoppageData();
        }
    }

    private void setInfoWindow() {
        // getInfoWindow returns null to keep the default frame, and getInfoContents supplies the
        // body; returning null there too gives route markers the default title-only window.
        mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker arg0) {
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {

                if (!(Boolean) marker.getTag())
                    return null;

                View v = getLayoutInflater().inflate(R.layout.popup_info_window_layout, null);

                int SCREEN_WIDTH = Utility.getDeviceWidth(mActivity);
                int SCREEN_HEIGHT = Utility.getDeviceHeight(mActivity);

                // Width comes from the shorter screen side so the window fits in either
                // orientation; for example, 1080x1920 gives 1080 / 1.2 = 900 px.
                double screenSize = (SCREEN_WIDTH > SCREEN_HEIGHT) ? SCREEN_HEIGHT : SCREEN_WIDTH;

                v.setLayoutParams(new ViewGroup.LayoutParams((int) (screenSize / 1.2), ViewGroup.LayoutParams.WRAP_CONTENT));

                TextView txtDeviceName = (TextView) v.findViewById(R.id.txt_device_name);
                TextView txtGpsTime = (TextView) v.findViewById(R.id.txt_gps_time);
                TextView txtIgnitionStatus = (TextView) v.findViewById(R.id.txt_ignition_status);
                TextView txtBattery = (TextView) v.findViewById(R.id.txt_battery);
                TextView txtSpeed = (TextView) v.findViewById(R.id.txt_speed);
                TextView txtAddress = (TextView) v.findViewById(R.id.txt_address);
                TextView txtFuel = (TextView) v.findViewById(R.id.txt_fuel);

                String val = "";
                txtDeviceName.setText(mVehicleMapModel.getDeviceAlias());
                txtGpsTime.setText(getString(R.string.txt_gps_time) + ": " + mVehicleMapModel.getGpsTime());
                val = mVehicleMapModel.getIgnitionStatus().toString().equalsIgnoreCase("true") ? "On" : "Off";
                txtIgnitionStatus.setText(getString(R.string.txt_ignition) + ": " + val);
                txtFuel.setText(getString(R.string.txt_fuel) + ": ");

                // The battery line is hidden when the value is an empty string.
                if (mVehicleMapModel.getBattery().length() > 0)
                    txtBattery.setText(getString(R.string.txt_battery) + ": " + mVehicleMapModel.getBattery());
                else
                    txtBattery.setVisibility(View.GONE);

                // Speed is shown only when it is present and the ignition is on; the "#.##"
                // pattern keeps at most two decimals, so 42.567 is shown as "42.57".
                if (mVehicleMapModel.getSpeed() != null && mVehicleMapModel.getIgnitionStatus()) {
                    double speed = mVehicleMapModel.getSpeed();
                    String speedToString = (new DecimalFormat("#.##")).format(speed);
                    txtSpeed.setText(getString(R.string.txt_speed) + ": " + speedToString + " km/h");
                } else {
                    txtSpeed.setVisibility(View.GONE);
                }
                txtAddress.setText(getString(R.string.txt_address) + ": " + mVehicleMapModel.getAddress());

                // Clicking the window only closes it; this listener is set again each time the
                // contents are built.
                mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick(Marker marker) {
                        marker.hideInfoWindow();
                    }
                });

                return v;
            }
        });
    }

    /**
     * Adds a green start marker, a red end marker and one flag per stop, all tagged false, and
     * widens a single bounds builder with every point. The bus position is not part of these
     * bounds.
     */
    private void setStoppageData() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        // Start
        LatLng startLocation = vehicleStopageRoute.getRouteStartLocation();
        LatLng endLocation = vehicleStopageRoute.getRouteEndLocation();

        builder.include(startLocation);

        Marker startMarker = mMap.addMarker(new MarkerOptions().position(startLocation).title(vehicleStopageRoute.getRouteStartAddress()).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
        startMarker.setTag(false);

        builder.include(endLocation);
        Marker endMarker = mMap.addMarker(new MarkerOptions().position(endLocation).title(vehicleStopageRoute.getRouteEndAddress()).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
        endMarker.setTag(false);

        List<StopageList> StoppageList = vehicleStopageRoute.getStopageList();

        // A null or empty stop list leaves only the start and end points in the bounds.
        if (StoppageList != null && !StoppageList.isEmpty()) {

            for (StopageList stopage : StoppageList) {
                MarkerOptions marker = new MarkerOptions().position(stopage.getStoppageLocationPoint()).title(stopage.getStoppageName()).icon(BitmapDescriptorFactory.fromResource(R.drawable.stop_flag));
                Marker stopageMarker = mMap.addMarker(marker);
                stopageMarker.setTag(false);

                builder.include(stopage.getStoppageLocationPoint());
            }
        }

        latLngBounds = builder.build();
        // Fits the route into view with 80 px of padding on each side.
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(latLngBounds, 80);
        mMap.animateCamera(cu);
    }

    /**
     * A non-cancelable dialog: Allow opens the system location settings with request code
     * ACT_GPS_SETTING, and Don't allow only dismisses it.
     */
    public void openSettingsDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View dialogView = View.inflate(mActivity, R.layout.dialog_allow_location, null);
        TextView txtValue = (TextView) dialogView.findViewById(R.id.txt_allow_location_title);
        txtValue.setText("Allow \"" + getString(R.string.app_name) + "\" to access your location while you use the app?");
        builder.setView(dialogView);

        builder.setPositiveButton(getString(R.string.label_allow),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, ACT_GPS_SETTING);
                        dialog.dismiss();
                    }
                });

        builder.setNegativeButton(getString(R.string.label_dont_allow),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume follows onCreate, before any response has arrived; later resumes follow
        // onStop, which cancelled the timer.
        if (!isFirst) {
            isFirst = true;
        } else {
            startTimer();
        }
    }
}
