/*
 * Shared string constants: a device-identifier key, the POST method name, and Intent extra keys
 * grouped by the screen that reads them. Sender and receiver must use the same constant, since a
 * mismatched key reads back as an absent extra.
 */
package com.selrivex.schoolbus.utils;

public class Constant {

    public static final String IMEI = "imei";

    public static class WSType {
        public static final String POST = "POST";
    }

    public static class QrCodeKey {
        public static final String QR_CODE_KEY_VALUE = "qr_code_key_value";
    }

    public static class MapIntent {
        public static final String BUSINESS_DEVICE_ID = "business_device_id";
        public static final String STOPAGE_AND_ROUTE = "stopage_and_route";
        public static final String VEHICLE_NUMBER = "vehicle_number";
    }

    public static class RouteIntent {
        public static final String SHIFT = "shift";
        public static final String ROUTE_LIST = "route_list";
    }

    public static class VehicleIntent {
        public static final String PARENT_RESPONSE = "parent_response";
    }
}
