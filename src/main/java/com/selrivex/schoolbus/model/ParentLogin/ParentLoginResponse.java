/*
 * Gson model of the parent login answer: "all_vehicle_list" maps to a list of AllVehicleList,
 * which stays null when the key is absent. Being Serializable, it can be put into an Intent or
 * Bundle.
 */
package com.selrivex.schoolbus.model.ParentLogin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ParentLoginResponse implements Serializable {

    @SerializedName("all_vehicle_list")
    @Expose
    private List<AllVehicleList> allVehicleList = null;

    public List<AllVehicleList> getAllVehicleList() {
        return allVehicleList;
    }

    public void setAllVehicleList(List<AllVehicleList> allVehicleList) {
        this.allVehicleList = allVehicleList;
    }
}
