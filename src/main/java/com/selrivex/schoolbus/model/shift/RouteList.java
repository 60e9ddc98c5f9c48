package com.selrivex.schoolbus.model.shift;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selrivex.schoolbus.model.ParentLogin.AllVehicleList;

/**
 * A route of a shift: the route with its vehicles and stoppages, as a parent's route, and its start time.
 */
public class RouteList extends AllVehicleList {

    /**
     * Kept as the service's text, unparsed. It is null when start_time is absent.
     */
    @SerializedName("start_time")
    @Expose
    private String startTime;

    public String getStartTime() {
        return startTime;
    }
}
