package com.selrivex.schoolbus.listener;

public interface DataResponseListener {

    void onData_SuccessfulResponse(String errorMessage);
    void onData_FailureResponse();
}
