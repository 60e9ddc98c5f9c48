/*
 * Callback pair: response text on success, a bare signal on failure.
 */
package com.selrivex.schoolbus.listener;

public interface DataResponseListener {

    void onData_SuccessfulResponse(String response);
    void onData_FailureResponse();
}
