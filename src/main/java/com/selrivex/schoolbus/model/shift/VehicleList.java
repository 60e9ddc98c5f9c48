/*
 * One vehicle filled by Gson from its JSON number, name, device id and route name. routeName can
 * also be overwritten after parsing. routePosition carries no annotations and is read and written
 * only through its accessors.
 */
package com.selrivex.schoolbus.model.shift;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VehicleList implements Serializable {

    @SerializedName("vehicle_number")
    @Expose
    private String vehicleNumber;
    @SerializedName("vehicle_name")
    @Expose
    private String vehicleName;
    @SerializedName("business_device_id")
    @Expose
    private Integer businessDeviceId;
    @SerializedName("route_name")
    @Expose
    private String routeName;

    private int routePosition;

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public Integer getBusinessDeviceId() {
        return businessDeviceId;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public int getRoutePosition() {
        return routePosition;
    }

    public void setRoutePosition(int routePosition) {
        this.routePosition = routePosition;
    }
}
