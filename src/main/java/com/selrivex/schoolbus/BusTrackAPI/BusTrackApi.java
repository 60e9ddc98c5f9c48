/*
 * Builds requests for the bus-tracking backend and hands them to GeneralAsync, which sends them
 * off the main thread and delivers the raw response string to a DataResponseListener. Each
 * endpoint method sets a relative path and a JSON body, then starts a GeneralAsync of POST type.
 * GeneralAsync's background step calls back into mergeURL_Params_Post_Call or
 * mergeURL_Params_Get_Call. Those prefix API_BASE_URL and pass the call to BusTrackApiCall. If
 * building a request throws, a retry message is shown instead, which needs the context to be an
 * Activity because it is cast to one.
 */
package com.selrivex.schoolbus.BusTrackAPI;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.selrivex.schoolbus.R;
import com.selrivex.schoolbus.listener.DataResponseListener;
import com.selrivex.schoolbus.model.AsynctasksEnum;
import com.selrivex.schoolbus.utils.AppPref;
import com.selrivex.schoolbus.utils.Constant;
import com.selrivex.schoolbus.utils.Utility;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public class BusTrackApi {

    /**
     * Prefix for every relative path, joined by plain concatenation, so paths here carry no
     * leading slash; for example "student/changepassword" is appended directly after the trailing
     * slash.
     */
    public static String API_BASE_URL = "https://api.tracking-service.example:8080/";
    public static final String TYPE = "android";

    /**
     * Runs on the GeneralAsync worker thread. It returns BusTrackApiCall's response string, or
     * null when anything throws; GeneralAsync turns null into onData_FailureResponse.
     */
    public static String mergeURL_Params_Post_Call(String URL, JSONObject jsonObjParams, AsynctasksEnum whichAsyncTask) {
        try {
            URL = API_BASE_URL + URL;
            Log.d("CT_", "--->   " + whichAsyncTask + " API URL = " + URL);

            return BusTrackApiCall.postWebserviceCall(URL, jsonObjParams);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * GET counterpart of the POST method above; the map is passed on as is, and a LinkedHashMap
     * keeps the parameters in insertion order.
     */
    public static String mergeURL_Params_Get_Call(String URL, LinkedHashMap<String, String> allParams, AsynctasksEnum whichAsyncTask) {
        try {
            URL = API_BASE_URL + URL;
            Log.d("CT_", "--->   " + whichAsyncTask + " API URL = " + URL);
            return BusTrackApiCall.getWebserviceCall(URL, allParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static BusTrackApi clientInstance;

    /**
     * Creates the instance on the first call and returns that same one afterwards; the class has
     * no instance fields, so the object carries no state.
     */
    public static BusTrackApi getInstance() {
        if (clientInstance == null)
            clientInstance = new BusTrackApi();

        return clientInstance;
    }

    /**
     * Posts the caller's JSON unchanged to route/getListFromQRCode with the progress dialog shown;
     * the listener receives the raw response text.
     */
    public static void getShiftDetail(Context context, JSONObject postParams,
                                      DataResponseListener dataResponseListener){
        try{

            String URL = "route/getListFromQRCode";

            new GeneralAsync(
                    context, true, AsynctasksEnum.GET_SHIFT, URL, postParams, Constant.WSType.POST,
                    dataResponseListener
            ).execute();
        } catch (Exception e){
            // The message below casts the context, so callers must pass an Activity for the error
            // path to complete.
            e.printStackTrace();
            Utility.showMessage((Activity) context, false, context.getString(R.string.msg_please_try_again));
        }
    }


    public static void getObservationById(Context context, String shiftId, JSONObject postParams,
                                      DataResponseListener dataResponseListener){
        try{

            // The shift id and is_full flag travel in the URL, and the body holds only the
            // timezone offset; for shiftId "42" the path is
            // "observation/getByIdMobile/42?is_full=true".
            String URL = "observation/getByIdMobile"+"/"+shiftId+"?is_full=true";
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("offset", Utility.getCurrentTimezoneOffset());
            // showDialog is false, so this request runs without a progress dialog.
            new GeneralAsync(
                    context, false, AsynctasksEnum.GET_VEHICLE_MAP, URL, jsonObject, Constant.WSType.POST,
                    dataResponseListener
            ).execute();
        } catch (Exception e){
            e.printStackTrace();
            Utility.showMessage((Activity) context, false, context.getString(R.string.msg_please_try_again));
        }
    }


    /**
     * Sends the credentials together with device identity, the caller's push token and the
     * timezone offset, with the progress dialog shown.
     */
    public static void parentLogin(Context context,
                                   String userName, String userPassword, String deviceToken,
                                   DataResponseListener dataResponseListener) {
        try {

            String URL = "student/parentLoginIn";

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("secret_key", "YOUR_SECRET_KEY");
            jsonObject.put("username", userName);
            jsonObject.put("password", userPassword);
            // A saved IMEI preference wins, and the device is queried only when none is stored;
            // logout uses the same rule so both calls send the same value.
            jsonObject.put("imei", AppPref.contains(Constant.IMEI) ? AppPref.getString(Constant.IMEI)
                    : Utility.getDeviceIMEI(context));
            jsonObject.put("device_name", Utility.getDeviceName());
            jsonObject.put("device_token", deviceToken);
            jsonObject.put("offset", Utility.getCurrentTimezoneOffset());

            new GeneralAsync(
                    context, true, AsynctasksEnum.PARENT_LOGIN, URL, jsonObject, Constant.WSType.POST,
                    dataResponseListener
            ).execute();
        } catch (Exception e) {
            e.printStackTrace();
            Utility.showMessage((Activity) context, false, context.getString(R.string.msg_please_try_again));
        }
    }

    public static void changePassword(Context context,
                                      String userName, String currentPassword, String newPassword,
                                      DataResponseListener dataResponseListener) {
        try {

            String URL = "student/changepassword";

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("username", userName);
            jsonObject.put("currentpassword", currentPassword);
            jsonObject.put("newpassword", newPassword);

            new GeneralAsync(
                    context, true, AsynctasksEnum.CHANGE_PASSWORD, URL, jsonObject, Constant.WSType.POST,
                    dataResponseListener
            ).execute();
        } catch (Exception e) {
            e.printStackTrace();
            Utility.showMessage((Activity) context, false, context.getString(R.string.msg_please_try_again));
        }
    }

    /**
     * Identifies the session only by the device IMEI; no user name or token is sent.
     */
    public static void parentLogout(Context context,
                                    DataResponseListener dataResponseListener) {
        try {

            String URL = "student/parentlogout";

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("imei", AppPref.contains(Constant.IMEI) ? AppPref.getString(Constant.IMEI)
                    : Utility.getDeviceIMEI(context));

            new GeneralAsync(
                    context, true, AsynctasksEnum.PARENT_LOGOUT, URL, jsonObject, Constant.WSType.POST,
                    dataResponseListener
            ).execute();
        } catch (Exception e) {
            e.printStackTrace();
            Utility.showMessage((Activity) context, false, context.getString(R.string.msg_please_try_again));
        }
    }

}
