/*
 * Stateless static helpers for activities: modal message dialogs, network and Play services
 * checks, runtime permission requests, parsing of "POINT(longitude latitude)" strings, screen
 * size, time-zone conversion and device identity. Each method works only on its arguments and on
 * platform services.
 */
package com.selrivex.schoolbus.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.model.LatLng;
import com.selrivex.schoolbus.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class Utility {

    /**
     * The dialog cannot be cancelled, so only OK closes it. With finishActivity true, that press
     * also finishes the activity.
     */
    public static void showMessage(final Activity activity, final boolean finishActivity, String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (finishActivity) {
                            activity.finish();
                        }
                    }
                }).show();
    }

    public static void showNoInternetAvailable(Activity activity) {
        showMessage(activity, false, activity.getString(R.string.msg_no_internet));
    }

    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both a missing ConnectivityManager and no active network give false.
        NetworkInfo networkInfo = manager == null ? null : manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * @return true when every permission is granted; otherwise asks for the missing ones.
     */
    public static boolean checkPermissionForAccess(Context context, String[] permissions, int requestCode) {
        // Only the permissions not yet granted are requested. For example, with CAMERA granted and
        // ACCESS_FINE_LOCATION not, only location is asked for, and the answer comes later to
        // onRequestPermissionsResult with requestCode.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // When any permission is missing, context must be an Activity, or this cast throws
        // ClassCastException.
        ActivityCompat.requestPermissions((Activity) context, missing.toArray(new String[0]), requestCode);
        return false;
    }

    public static boolean isAvailablePlayService(Activity activity) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS;
    }

    /**
     * Reads a point of the tracking service, "POINT(longitude latitude)".
     */
    public static LatLng getLocationFromPoint(String point) {
        // Everything except digits, dots, minus signs and whitespace is stripped, then the rest is
        // split on whitespace. "POINT(72.5560 23.0600)" becomes ["72.5560","23.0600"], and the
        // order is swapped into LatLng(23.06, 72.556). Fewer than two numbers throws
        // ArrayIndexOutOfBoundsException.
        String[] lngLat = point.replaceAll("[^0-9.\\-\\s]", "").trim().split("\\s+");
        return new LatLng(Double.parseDouble(lngLat[1]), Double.parseDouble(lngLat[0]));
    }

    public static int getDeviceWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDeviceHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    public static String convertDateTimeZone(String date, String inputFormat, String outputFormat,
                                             String currentTimezone, String convertedTimezone) throws ParseException {
        // Reads date as wall-clock time in currentTimezone and formats the same instant in
        // convertedTimezone. With format "HH:mm", "01:40" from "UTC" to "GMT+05:30" gives "07:10".
        // An unknown zone id falls back to GMT.
        SimpleDateFormat input = new SimpleDateFormat(inputFormat);
        input.setTimeZone(TimeZone.getTimeZone(currentTimezone));
        SimpleDateFormat output = new SimpleDateFormat(outputFormat);
        output.setTimeZone(TimeZone.getTimeZone(convertedTimezone));
        return output.format(input.parse(date));
    }

    /**
     * @return this device's offset from UTC, in minutes.
     */
    public static int getCurrentTimezoneOffset() {
        // getOffset includes any daylight saving in force right now. For example, +05:30 is
        // 19800000 ms, and dividing by 60000 gives 330.
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
    }

    public static String getDeviceIMEI(Context context) {
        try {
            // Without permission getDeviceId throws, and it can also return null; both cases end
            // as an empty string.
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
