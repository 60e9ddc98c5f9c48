/*
 * Signs a parent in from a user name and password form. Tapping the login text checks that both
 * fields are non-empty and that the device is online, then sends the credentials and the stored
 * device token through BusTrackApi.parentLogin. The listener treats a response with an "error" key
 * as a rejection and shows its message. On any other response it saves the user name, opens
 * VehicleActivity with the raw response as an extra, and finishes so that Back does not return to
 * the login screen.
 */
package com.selrivex.schoolbus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.selrivex.schoolbus.BusTrackAPI.BusTrackApi;
import com.selrivex.schoolbus.listener.DataResponseListener;
import com.selrivex.schoolbus.utils.AppPref;
import com.selrivex.schoolbus.utils.ApplicationController;
import com.selrivex.schoolbus.utils.Constant;
import com.selrivex.schoolbus.utils.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Header {

    private Activity mActivity;
    private AppCompatEditText edUserName, edPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setHeader inflates the layout, so the title and strings resolve in the saved
        // language.
        ApplicationController.initAppLanguage(this);
        mActivity = this;
        setHeader(R.layout.activity_login, getString(R.string.action_login), true);
        edUserName = (AppCompatEditText) findViewById(R.id.edUserName);
        edPassword = (AppCompatEditText) findViewById(R.id.edPassword);
        AppCompatTextView txtLogin = (AppCompatTextView) findViewById(R.id.txtLogin);

        txtLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValidData()) {
                    loadLogin();
                }
            }
        });
    }

    private void loadLogin() {
        if (Utility.isInternetAvailable(mActivity)) {
            // The device token comes from preferences and is an empty string when none has been
            // stored.
            BusTrackApi.parentLogin(mActivity, edUserName.getText().toString(), edPassword.getText().toString(),
                    AppPref.getString(AppPref.DEVICE_TOKEN), loginResponseListener);
        } else {
            Utility.showNoInternetAvailable(mActivity);
        }
    }

    private boolean isValidData() {
        // Only emptiness is checked, so a name made of spaces passes. The user name is tested
        // first, so when both fields are empty only its message shows and focus goes to it.
        if (edUserName.getText().toString().isEmpty()) {
            Utility.showMessage(mActivity, false, getString(R.string.msg_enter_user_name));
            edUserName.requestFocus();
            return false;
        } else if (edPassword.getText().toString().isEmpty()) {
            Utility.showMessage(mActivity, false, getString(R.string.msg_enter_password));
            edPassword.requestFocus();
            return false;
        }
        return true;
    }

    DataResponseListener loginResponseListener = new DataResponseListener() {
        @Override
        public void onData_SuccessfulResponse(String response) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Presence of the key decides, whatever its value. This branch expects a "message"
                // key; getString throws JSONException when it is missing, and that is caught
                // below.
                if (jsonObject.has("error")) {
                    Utility.showMessage(mActivity, false, jsonObject.getString("message"));
                } else {
                    AppPref.putString(AppPref.USER_NAME, edUserName.getText().toString());
                    // The whole response string is handed on unparsed.
                    startActivity(new Intent(mActivity, VehicleActivity.class)
                            .putExtra(Constant.VehicleIntent.PARENT_RESPONSE, response));
                    finish();
                }
            } catch (JSONException e) {
                // An unparseable response is only printed, and the user sees no message.
                e.printStackTrace();
            }
        }

        @Override
        public void onData_FailureResponse() {
            Utility.showMessage(mActivity, false, getString(R.string.msg_please_try_again));
        }
    };
}
