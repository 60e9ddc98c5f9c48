/*
 * Shows every vehicle from a parent-login response as one flat list and opens the map for the
 * tapped vehicle. The response arrives as a JSON string intent extra and is parsed with Gson.
 * readIntentData flattens its per-route vehicle lists into mVehicleList, tagging each vehicle with
 * its route index and route name. The click handler uses that route index to look the route entry
 * back up in the parsed response and passes it, with the device id and vehicle number, to
 * MapsActivity.
 */
package com.selrivex.schoolbus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.selrivex.schoolbus.adapter.VehicleAdapter;
import com.selrivex.schoolbus.model.ParentLogin.AllVehicleList;
import com.selrivex.schoolbus.model.ParentLogin.ParentLoginResponse;
import com.selrivex.schoolbus.model.shift.VehicleList;
import com.selrivex.schoolbus.utils.ApplicationController;
import com.selrivex.schoolbus.utils.Constant;

import java.util.ArrayList;
import java.util.List;

public class VehicleActivity extends Header {

    public static Activity mActivity;
    public static String TAG = ShiftActivity.class.getSimpleName();
    private Intent mIntent;
    private String shiftName;
    
    //Vehicle List
    private ListView lvVehicle;
    private VehicleAdapter mVehicleAdapter;
    private List<VehicleList> mVehicleList;
    private AppCompatTextView txtVehicleName;
    private ParentLoginResponse parentLoginResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApplicationController.initAppLanguage(this);
        mActivity = this;
        mIntent = getIntent();

        setHeader(R.layout.activity_vehicle, getString(R.string.title_vehicle), true);

        initView();
        // The list must exist before readIntentData runs, because that method appends to it.
        mVehicleList = new ArrayList<>();
        readIntentData();
        // The adapter is attached only when at least one vehicle was found; with none, the
        // ListView is left without an adapter.
        if(mVehicleList.size() > 0 && mVehicleList != null) {
            mVehicleAdapter = new VehicleAdapter(mActivity, mVehicleList);
            lvVehicle.setAdapter(mVehicleAdapter);
        }
        txtVehicleName.setText(shiftName);
    }

    private void readIntentData() {
        shiftName = mIntent.getStringExtra(Constant.RouteIntent.SHIFT);
        parentLoginResponse = new Gson().fromJson(getIntent().getStringExtra(Constant.VehicleIntent.PARENT_RESPONSE),ParentLoginResponse.class);

        // Flattening example: routes A with two vehicles and B with one give three entries whose
        // route positions are 0, 0 and 1, each carrying its own route's name.
        for(int i=0; i<parentLoginResponse.getAllVehicleList().size(); i++) {
            for(VehicleList vehicleList: parentLoginResponse.getAllVehicleList().get(i).getVehicleList()) {
                vehicleList.setRoutePosition(i);
                vehicleList.setRouteName(parentLoginResponse.getAllVehicleList().get(i).getRouteName());
                mVehicleList.add(vehicleList);
            }
        }
    }

    private void initView() {
        lvVehicle = (ListView) findViewById(R.id.lvVehicle);
        txtVehicleName = (AppCompatTextView) findViewById(R.id.txtVehicleName);

        lvVehicle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mapIntent = new Intent(VehicleActivity.this, MapsActivity.class);
                mapIntent.putExtra(Constant.MapIntent.BUSINESS_DEVICE_ID, mVehicleList.get(position).getBusinessDeviceId());
                // getRoutePosition is the index set during flattening, so it selects the route
                // this vehicle was listed under.
                mapIntent.putExtra(Constant.MapIntent.STOPAGE_AND_ROUTE, parentLoginResponse.getAllVehicleList().get(mVehicleList.get(position).getRoutePosition()));
                mapIntent.putExtra(Constant.MapIntent.VEHICLE_NUMBER,mVehicleList.get(position).getVehicleNumber());
                startActivity(mapIntent);
                overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
            }
        });
    }
}
