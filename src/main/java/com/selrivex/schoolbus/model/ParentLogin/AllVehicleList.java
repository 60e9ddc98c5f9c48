/*
 * Route record filled by Gson from JSON keys, holding stops, vehicles, name, start and end points,
 * and addresses. The two location getters parse the stored text with Utility.getLocationFromPoint,
 * so their setters take strings while the getters return LatLng. It is Serializable, which lets
 * the notification handler put it in an Intent extra.
 */
package com.selrivex.schoolbus.model.ParentLogin;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selrivex.schoolbus.model.shift.VehicleList;
import com.selrivex.schoolbus.utils.Utility;

import java.io.Serializable;
import java.util.List;

public class AllVehicleList implements Serializable {

    /**
     * Both lists stay null, not empty, when the JSON omits them.
     */
    @SerializedName("stopage_list")
    @Expose
    private List<StopageList> stopageList = null;
    @SerializedName("vehicle_list")
    @Expose
    private List<VehicleList> vehicleList = null;
    @SerializedName("route_name")
    @Expose
    private String routeName;

    /**
     * Kept as raw point text; parsing waits until the getter runs.
     */
    @SerializedName("route_start_location")
    @Expose
    private String routeStartLocation;
    @SerializedName("route_end_location")
    @Expose
    private String routeEndLocation;

    @SerializedName("route_start_address")
    @Expose
    private String routeStartAddress;

    @SerializedName("route_end_address")
    @Expose
    private String routeEndAddress;

    public List<StopageList> getStopageList() {
        return stopageList;
    }

    public void setStopageList(List<StopageList> stopageList) {
        this.stopageList = stopageList;
    }

    public List<VehicleList> getVehicleList() {
        return vehicleList;
    }

    public void setVehicleList(List<VehicleList> vehicleList) {
        this.vehicleList = vehicleList;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    /**
     * Parses on every call with no caching; what a malformed or null string yields depends on
     * Utility.
     */
    public LatLng getRouteStartLocation() {
        return Utility.getLocationFromPoint(routeStartLocation);
    }

    /**
     * The notification handler passes String.valueOf of a data value, so a missing key arrives as
     * the text null.
     */
    public void setRouteStartLocation(String routeStartLocation) {
        this.routeStartLocation = routeStartLocation;
    }

    public LatLng getRouteEndLocation() {
        return Utility.getLocationFromPoint(routeEndLocation);
    }

    public void setRouteEndLocation(String routeEndLocation) {
        this.routeEndLocation = routeEndLocation;
    }

    public String getRouteStartAddress() {
        return routeStartAddress;
    }

    public void setRouteStartAddress(String routeStartAddress) {
        this.routeStartAddress = routeStartAddress;
    }

    public String getRouteEndAddress() {
        return routeEndAddress;
    }

    public void setRouteEndAddress(String routeEndAddress) {
        this.routeEndAddress = routeEndAddress;
    }

}
