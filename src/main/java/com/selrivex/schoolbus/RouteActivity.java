/*
 * Lists the routes of one shift passed in by the caller and opens VehicleActivity for the route
 * the user taps. readIntentData copies the shift name and the route list from the intent into
 * mRouteList. The adapter displays that list, and the click handler indexes it by position. A
 * route with no vehicles shows a message instead of opening the next screen.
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
import com.selrivex.schoolbus.adapter.RouteAdapter;
import com.selrivex.schoolbus.model.ParentLogin.AllVehicleList;
import com.selrivex.schoolbus.model.ParentLogin.ParentLoginResponse;
import com.selrivex.schoolbus.model.shift.RouteList;
import com.selrivex.schoolbus.utils.ApplicationController;
import com.selrivex.schoolbus.utils.Constant;
import com.selrivex.schoolbus.utils.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RouteActivity extends Header {
    public static String TAG = ShiftActivity.class.getSimpleName();

    private ListView lvRoute;
    public static Activity mActivity;
    private Intent mIntent;
    private String shiftName;
    private List<RouteList> mRouteList;
    private RouteAdapter mRouteAdapter;
    private AppCompatTextView txtRouteName;

    public RouteActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApplicationController.initAppLanguage(this);
        mActivity = RouteActivity.this;
        mIntent = getIntent();
        setHeader(R.layout.activity_route, getString(R.string.title_route), true);
        initView();
        // Must exist before readIntentData, which appends to it.
        mRouteList = new ArrayList<RouteList>();
        readIntentData();
        // When the intent brings no routes, the list view gets no adapter and stays empty.
        if (mRouteList.size() > 0) {
            if (mRouteList != null) {
                mRouteAdapter = new RouteAdapter(mActivity, shiftName, mRouteList);
                lvRoute.setAdapter(mRouteAdapter);
            }
        }
        txtRouteName.setText(shiftName);
    }

    private void readIntentData() {
        shiftName = mIntent.getStringExtra(Constant.RouteIntent.SHIFT);
        // The ROUTE_LIST extra is required here; it is copied into mRouteList rather than kept as
        // the list object itself.
        mRouteList.addAll((List<RouteList>) mIntent.getSerializableExtra(Constant.RouteIntent.ROUTE_LIST));
    }

    private void initView() {
        lvRoute = (ListView) findViewById(R.id.lvRoute);
        txtRouteName = (AppCompatTextView) findViewById(R.id.txtRouteName);

        lvRoute.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mRouteList directly, the same list that was handed to the
                // adapter.
                if (mRouteList.get(position).getVehicleList().size() > 0) {
                    startActivity(new Intent(mActivity, VehicleActivity.class).putExtra(Constant.RouteIntent.SHIFT, shiftName).putExtra(Constant.VehicleIntent.PARENT_RESPONSE, toParentResponse(mRouteList.get(position))));
                } else {
                    Utility.showMessage(mActivity, false, getString(R.string.no_vehicle_data_found));
                }
            }
        });
    }

    /**
     * The route as the one-route parent response that VehicleActivity reads.
     */
    private String toParentResponse(RouteList route) {
        ParentLoginResponse response = new ParentLoginResponse();
        // route is passed where an AllVehicleList is expected, so RouteList is a subtype of
        // AllVehicleList; the list holds exactly this one route.
        response.setAllVehicleList(Collections.<AllVehicleList>singletonList(route));
        return new Gson().toJson(response);
    }
}
