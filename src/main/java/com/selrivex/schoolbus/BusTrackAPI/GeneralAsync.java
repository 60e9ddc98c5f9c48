/*
 * Runs one web-service request on a background thread and reports its outcome to a
 * DataResponseListener on the main thread. onPreExecute builds a non-cancelable progress dialog
 * and shows it only when asked to. doInBackground picks POST or GET from mType and calls
 * BusTrackApi's merge methods. onPostExecute dismisses the dialog and calls either the success or
 * the failure callback. Each constructor fills only one of postParam and getParam, so mType must
 * match the constructor used.
 */
package com.selrivex.schoolbus.BusTrackAPI;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.Window;

import com.selrivex.schoolbus.custom.CustomProgressDialog;
import com.selrivex.schoolbus.listener.DataResponseListener;
import com.selrivex.schoolbus.model.AsynctasksEnum;
import com.selrivex.schoolbus.utils.Constant;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public class GeneralAsync extends AsyncTask<Object, Integer, Object> {
    Context context;
    DataResponseListener dataResponseListener;
    private JSONObject postParam;
    private LinkedHashMap<String, String> getParam;
    /**
     * Decides both whether the dialog is shown and whether it is dismissed, so the two steps
     * always agree.
     */
    private final boolean showDialog;

    String URL, mType;
    private final AsynctasksEnum whichAsyncTask;

    CustomProgressDialog dialog;

    public GeneralAsync(Context context, boolean showDialog, AsynctasksEnum whichAsyncTask,
                        String URL, JSONObject postParam, String mType, DataResponseListener dataResponseListener) {
        this.context = context;
        this.showDialog = showDialog;
        this.dataResponseListener = dataResponseListener;
        this.postParam = postParam;
        this.whichAsyncTask = whichAsyncTask;
        this.URL = URL;
        this.mType = mType;
    }

    public GeneralAsync(Context context, boolean showDialog, AsynctasksEnum whichAsyncTask,
                        String URL, LinkedHashMap<String, String> getParam, String mType, DataResponseListener dataResponseListener) {
        this.context = context;
        this.showDialog = showDialog;
        this.dataResponseListener = dataResponseListener;
        this.getParam = getParam;
        this.whichAsyncTask = whichAsyncTask;
        this.URL = URL;
        this.mType = mType;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

        dialog = new CustomProgressDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        // The && short-circuits, so the Activity cast happens only when showDialog is true. A
        // finishing Activity gets no dialog, although the dialog object is still built.
        if (showDialog && !((Activity) context).isFinishing()) {
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    @Override
    public Object doInBackground(Object... params) {
        try {
            // Any value other than POST is sent as GET; a null mType throws here, is caught, and
            // ends as a null result.
            if (mType.equals(Constant.WSType.POST)) {
                return BusTrackApi.mergeURL_Params_Post_Call(URL, postParam, whichAsyncTask);
            } else {
                return BusTrackApi.mergeURL_Params_Get_Call(URL, getParam, whichAsyncTask);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(Object s) {
        super.onPostExecute(s);
        try {
            // A non-null result reaches onData_SuccessfulResponse as its string form. A null
            // result, from a failed call or an exception in the merge methods, reaches
            // onData_FailureResponse.
            String networkcheck = String.valueOf(s);
            if (s != null) {
                dismissDialog();

                if (networkcheck != null) {
                    dataResponseListener.onData_SuccessfulResponse(networkcheck);
                } else {
                    dataResponseListener.onData_FailureResponse();
                }
            } else {
                dismissDialog();
                dataResponseListener.onData_FailureResponse();
            }
        } catch (Exception e) {
            e.printStackTrace();

            dismissDialog();
            dataResponseListener.onData_FailureResponse();

            dismissDialog();
        }
    }

    /**
     * Uses the same condition as the show step, so a dialog is left alone once its Activity is
     * finishing.
     */
    private void dismissDialog() {
        if (showDialog && !((Activity) context).isFinishing()) {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }
}
