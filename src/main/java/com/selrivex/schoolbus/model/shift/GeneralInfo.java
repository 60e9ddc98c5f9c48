/*
 * Holds the "general_info" object of a shift response, which Gson fills from its name, address and
 * logo keys. It has only getters, so its values come solely from deserialization.
 */
package com.selrivex.schoolbus.model.shift;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GeneralInfo implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("logo")
    @Expose
    private String logo;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getLogo() {
        return logo;
    }
}
