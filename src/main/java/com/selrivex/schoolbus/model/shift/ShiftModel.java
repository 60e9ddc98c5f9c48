/*
 * Top level of a shift response, mapping "data" to the list of shifts and "general_info" to
 * GeneralInfo. Either getter returns null when its key is absent from the JSON.
 */
package com.selrivex.schoolbus.model.shift;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ShiftModel implements Serializable {

    @SerializedName("data")
    @Expose
    private List<ShiftList> data = null;
    @SerializedName("general_info")
    @Expose
    private GeneralInfo generalInfo;

    public List<ShiftList> getData() {
        return data;
    }

    public GeneralInfo getGeneralInfo() {
        return generalInfo;
    }
}
