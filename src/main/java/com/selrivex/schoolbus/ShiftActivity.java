/*
 * Lists the shifts tied to a QR code. On creation the activity reads the code from its launching
 * intent, posts it as a JSON body through BusTrackApi, and binds an initially empty shift list to
 * a ListView. When the reply arrives, the listener appends the parsed shifts to that same list,
 * records the general info in a shared helper, refreshes the header and notifies the adapter.
 * Tapping a shift that has routes opens RouteActivity with that shift's name and route list.
 */
package com.selrivex.schoolbus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.selrivex.schoolbus.BusTrackAPI.BusTrackApi;
import com.selrivex.schoolbus.adapter.ShiftAdapter;
import com.selrivex.schoolbus.helper.GeneralBusTrackHelper;
import com.selrivex.schoolbus.listener.DataResponseListener;
import com.selrivex.schoolbus.model.shift.ShiftList;
import com.selrivex.schoolbus.model.shift.ShiftModel;
import com.selrivex.schoolbus.utils.AppPref;
import com.selrivex.schoolbus.utils.ApplicationController;
import com.selrivex.schoolbus.utils.Constant;
import com.selrivex.schoolbus.utils.Utility;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShiftActivity extends Header {

    public static Activity mActivity;
    public static String TAG = ShiftActivity.class.getSimpleName();
    private Intent mIntent;
    private String qrcode;
    //Shift List
    private ListView lvShift;
    private ShiftAdapter mShiftAdapter;
    private List<ShiftList> mShiftList;
    /**
     * Handles the shift-detail reply. An empty string counts as no data and only shows a message;
     * anything else is parsed as a ShiftModel. Its shifts are appended to mShiftList rather than
     * replacing it, so the adapter shows them after notifyDataSetChanged, and the general info is
     * added to the list held by the GeneralBusTrackHelper singleton before setLogoNameAndAddress
     * runs.
     */
    private DataResponseListener mShiftDataResponseListener = new DataResponseListener() {
        @Override
        public void onData_SuccessfulResponse(String response) {
            try {
                Log.e(TAG, response);
                if (!"".equals(response)) {
                    ShiftModel mShiftResponse = new Gson().fromJson(response, ShiftModel.class);
                    mShiftList.addAll(mShiftResponse.getData());
                    GeneralBusTrackHelper.getInstance(mActivity).mGeneralInfoList.add(mShiftResponse.getGeneralInfo());
                    setLogoNameAndAddress();
                    mShiftAdapter.notifyDataSetChanged();
                    // The scanned-QR flag is stored only after a non-empty reply has been parsed
                    // and shown.
                    AppPref.putBoolean(AppPref.IS_QR_CODE_SCAN, true);
                } else {
                    Utility.showMessage(mActivity, false, getString(R.string.no_shift_data_found));
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onData_FailureResponse() {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ApplicationController.initAppLanguage(this);
        mActivity = this;
        mIntent = getIntent();

        AppPref.initPreference(mActivity);
        setHeader(R.layout.activity_shift, getString(R.string.title_shift), true);

        qrcode = mIntent.getStringExtra(Constant.QrCodeKey.QR_CODE_KEY_VALUE);
        txtSchoolName.setText("");

        initViews();

        callGetShiftDetailWS();

        mShiftList = new ArrayList<>();
        mShiftAdapter = new ShiftAdapter(mActivity, mShiftList);
        lvShift.setAdapter(mShiftAdapter);
    }

    private void initViews() {
        lvShift = (ListView) findViewById(R.id.lvShift);

        lvShift.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A shift with an empty route list does not navigate; only a message is shown. The
                // route list is cast to Serializable so it can travel as an intent extra.
                if (mShiftList.get(position).getRouteList().size() > 0) {
                    startActivity(new Intent(mActivity, RouteActivity.class)
                            .putExtra(Constant.RouteIntent.SHIFT, mShiftList.get(position).getShiftName())
                            .putExtra(Constant.RouteIntent.ROUTE_LIST, (Serializable) mShiftList.get(position).getRouteList()));
                } else {
                    Utility.showMessage(mActivity, false, getString(R.string.no_route_data_found));
                }
            }
        });
    }

    private void callGetShiftDetailWS() {
        JSONObject jsonShift = new JSONObject();
        try {
            // If the intent carried no QR code, qrcode is null and JSONObject.put drops the key,
            // so the request body is sent without it.
            jsonShift.put("qrcode", qrcode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BusTrackApi.getShiftDetail(mActivity, jsonShift, mShiftDataResponseListener);
    }
}
