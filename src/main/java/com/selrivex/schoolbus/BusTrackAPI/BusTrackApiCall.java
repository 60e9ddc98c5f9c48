/*
 * Performs blocking HTTP calls to a web service and returns the response body as a string.
 * postWebserviceCall sends a JSON body and getWebserviceCall turns a map into the query string;
 * both funnel into call, which uses POST when a body is given and GET otherwise. Any failure
 * becomes null after being logged, whether it is a non-2xx status or any exception, so callers
 * must check for null.
 */
package com.selrivex.schoolbus.BusTrackAPI;

import android.net.Uri;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class BusTrackApiCall {

    private static final String TAG = BusTrackApiCall.class.getSimpleName();
    /**
     * Milliseconds, applied separately to connecting and to each read, so a slow call can take
     * longer than 30 seconds in total.
     */
    private static final int TIMEOUT = 30000;

    /**
     * POSTs the JSON body to the URL; returns the response body, or null when the call fails.
     */
    public static String postWebserviceCall(String url, JSONObject jsonObject) {
        // A null object is sent as the empty JSON object "{}", so the body is never null and call
        // always takes the POST path.
        return call(url, jsonObject == null ? "{}" : jsonObject.toString());
    }

    /**
     * GETs the URL with the params as its query string; returns the response body, or null when the call fails.
     */
    public static String getWebserviceCall(String url, LinkedHashMap<String, String> params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Entries are appended in the map's insertion order, which LinkedHashMap keeps;
                // appendQueryParameter percent-encodes both key and value.
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        // A null body leaves the connection on its default GET method.
        return call(builder.build().toString(), null);
    }

    /**
     * POSTs the body when there is one, else GETs.
     */
    private static String call(String url, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream outputStream = connection.getOutputStream();
                outputStream.write(body.getBytes("UTF-8"));
                outputStream.close();
            }
            // Integer division keeps only the status class: 204 / 100 = 2 passes, while 304 / 100
            // = 3 logs and returns null.
            if (connection.getResponseCode() / 100 != 2) {
                Log.e(TAG, url + ": HTTP " + connection.getResponseCode());
                return null;
            }
            InputStream inputStream = connection.getInputStream();
            ByteArrayOutputStream response = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream; only the bytes actually read are copied, so a
            // short last read adds no stale buffer bytes.
            for (int read; (read = inputStream.read(buffer)) != -1; ) {
                response.write(buffer, 0, read);
            }
            inputStream.close();
            // Decoding happens once the whole body is collected, so a multi-byte UTF-8 character
            // split across two reads stays intact.
            return response.toString("UTF-8");
        } catch (Exception e) {
            Log.e(TAG, url + ": " + e);
            return null;
        } finally {
            // connection is still null when new URL or openConnection throws, for example on a
            // malformed URL.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
