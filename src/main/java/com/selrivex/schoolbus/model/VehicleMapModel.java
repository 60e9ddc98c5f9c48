/*
 * Snapshot of one tracked vehicle as Gson reads it: device and package ids, tracking type, GPS
 * time, location, speed and angle, ignition and trip flags, battery, address, status and names.
 * Accessors only pass values through, with no parsing; gps_location stays text, unlike the route
 * models that turn points into LatLng. The class does not implement Serializable, unlike those
 * models.
 */
package com.selrivex.schoolbus.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VehicleMapModel {

    /**
     * Every field is a boxed or reference type, so a key absent from the JSON leaves null;
     * unboxing such a getter result into a primitive throws NullPointerException.
     */
    @SerializedName("tracking_type")
    @Expose
    private Integer trackingType;

    @SerializedName("address")
    @Expose
    private String address;

    /**
     * Time is kept as the server's text; nothing here parses or checks its format.
     */
    @SerializedName("gps_time")
    @Expose
    private String gpsTime;

    /**
     * This Boolean has three states: true, false, and null when the key is missing.
     */
    @SerializedName("trip_status")
    @Expose
    private Boolean tripStatus;

    @SerializedName("device_id")
    @Expose
    private Integer deviceId;

    /**
     * Typed Object, so Gson fills it by the JSON value's kind: a string, a Double for numbers, a
     * map for objects, or null.
     */
    @SerializedName("ip_address")
    @Expose
    private Object ipAddress;

    @SerializedName("ignition_status")
    @Expose
    private Boolean ignitionStatus;

    @SerializedName("package_id")
    @Expose
    private Integer packageId;

    /**
     * Battery arrives as text, not a number, so callers must convert it themselves.
     */
    @SerializedName("battery")
    @Expose
    private String battery;

    /**
     * Same JSON key the notification handler reads for the map screen's int extra.
     */
    @SerializedName("business_device_id")
    @Expose
    private Integer businessDeviceId;

    @SerializedName("speed")
    @Expose
    private Double speed;

    /**
     * Location stays raw text; nothing here converts it to coordinates.
     */
    @SerializedName("gps_location")
    @Expose
    private String gpsLocation;

    @SerializedName("tracking_type_name")
    @Expose
    private String trackingTypeName;

    @SerializedName("device_imei")
    @Expose
    private String deviceImei;

    @SerializedName("package_name")
    @Expose
    private String packageName;

    @SerializedName("angle")
    @Expose
    private Double angle;

    @SerializedName("device_alias")
    @Expose
    private String deviceAlias;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("business_name")
    @Expose
    private String businessName;

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public Integer getTrackingType() {
        return trackingType;
    }

    public void setTrackingType(Integer trackingType) {
        this.trackingType = trackingType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getGpsTime() {
        return gpsTime;
    }

    public void setGpsTime(String gpsTime) {
        this.gpsTime = gpsTime;
    }

    public Boolean getTripStatus() {
        return tripStatus;
    }

    public void setTripStatus(Boolean tripStatus) {
        this.tripStatus = tripStatus;
    }

    public Integer getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Integer deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Callers must check the runtime type before casting.
     */
    public Object getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(Object ipAddress) {
        this.ipAddress = ipAddress;
    }

    public Boolean getIgnitionStatus() {
        return ignitionStatus;
    }

    public void setIgnitionStatus(Boolean ignitionStatus) {
        this.ignitionStatus = ignitionStatus;
    }

    public Integer getPackageId() {
        return packageId;
    }

    public void setPackageId(Integer packageId) {
        this.packageId = packageId;
    }

    public String getBattery() {
        return battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public Integer getBusinessDeviceId() {
        return businessDeviceId;
    }

    public void setBusinessDeviceId(Integer businessDeviceId) {
        this.businessDeviceId = businessDeviceId;
    }

    /**
     * Returns null when speed was absent; this class fixes no unit.
     */
    public Double getSpeed() {
        return speed;
    }

    public void setSpeed(Double speed) {
        this.speed = speed;
    }

    public String getGpsLocation() {
        return gpsLocation;
    }

    public void setGpsLocation(String gpsLocation) {
        this.gpsLocation = gpsLocation;
    }

    public String getTrackingTypeName() {
        return trackingTypeName;
    }

    public void setTrackingTypeName(String trackingTypeName) {
        this.trackingTypeName = trackingTypeName;
    }

    public String getDeviceImei() {
        return deviceImei;
    }

    public void setDeviceImei(String deviceImei) {
        this.deviceImei = deviceImei;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Angle passes through unchanged; no range is enforced.
     */
    public Double getAngle() {
        return angle;
    }

    public void setAngle(Double angle) {
        this.angle = angle;
    }

    public String getDeviceAlias() {
        return deviceAlias;
    }

    public void setDeviceAlias(String deviceAlias) {
        this.deviceAlias = deviceAlias;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Any string is accepted; no set of allowed status values is checked.
     */
    public void setStatus(String status) {
        this.status = status;
    }

}
