/*
 * One entry of a shift response's "data" array: a shift name and that shift's routes, filled by
 * Gson. routeList stays null when the JSON lacks "route_list".
 */
package com.selrivex.schoolbus.model.shift;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ShiftList implements Serializable {

    @SerializedName("shift_name")
    @Expose
    private String shiftName;
    @SerializedName("route_list")
    @Expose
    private List<RouteList> routeList = null;

    public String getShiftName() {
        return shiftName;
    }

    public List<RouteList> getRouteList() {
        return routeList;
    }
}
