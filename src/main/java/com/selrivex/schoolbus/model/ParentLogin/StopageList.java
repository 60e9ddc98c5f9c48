/*
 * One stop on a route, mapped by Gson: id, name and location text, serializable like the route
 * record that lists it.
 */
package com.selrivex.schoolbus.model.ParentLogin;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selrivex.schoolbus.utils.Utility;

import java.io.Serializable;

public class StopageList implements Serializable {

    /**
     * Boxed, so an id missing from the JSON reads as null.
     */
    @SerializedName("stoppage_id")
    @Expose
    private Integer stoppageId;
    @SerializedName("stoppage_name")
    @Expose
    private String stoppageName;

    @SerializedName("stoppage_location_point")
    @Expose
    private String stoppageLocationPoint;

    /**
     * Returns LatLng even though the field and setter use text; each call parses again through
     * Utility.
     */
    public LatLng getStoppageLocationPoint() {
        return Utility.getLocationFromPoint(stoppageLocationPoint);
    }

    public void setStoppageLocationPoint(String stoppageLocationPoint) {
        this.stoppageLocationPoint = stoppageLocationPoint;
    }

    public Integer getStoppageId() {
        return stoppageId;
    }

    public void setStoppageId(Integer stoppageId) {
        this.stoppageId = stoppageId;
    }

    public String getStoppageName() {
        return stoppageName;
    }

    public void setStoppageName(String stoppageName) {
        this.stoppageName = stoppageName;
    }

}
