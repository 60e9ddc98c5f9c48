/*
 * Fragment that lets the signed-in user change their password. Tapping the submit view first
 * validates the three fields. Only if all of them pass and the device is online does it send the
 * stored user name with the current and new passwords through BusTrackApi. The reply goes to
 * changePasswordResponseListener, which reports server errors, shows a toast on success and asks
 * the user to retry when the call fails.
 */
package com.selrivex.schoolbus;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.selrivex.schoolbus.BusTrackAPI.BusTrackApi;
import com.selrivex.schoolbus.listener.DataResponseListener;
import com.selrivex.schoolbus.utils.AppPref;
import com.selrivex.schoolbus.utils.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class changepassword extends Fragment {
    private Activity mActivity;
    private AppCompatEditText edCurrentPassword,edNewPassword,edConfirmPassword;
    private AppCompatTextView txtLogin;
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_changepassword, container, false);
        edCurrentPassword = (AppCompatEditText) view.findViewById(R.id.edCurrentPassword);
        edNewPassword = (AppCompatEditText) view.findViewById(R.id.edNewPassword);
        edConfirmPassword = (AppCompatEditText) view.findViewById(R.id.edConfirmPassword);
        txtLogin = (AppCompatTextView) view.findViewById(R.id.txtLogin);

        txtLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isValidData())
                {
                    loadChangePassword();
                }

            }
        });

        return view;
    }

    private void loadChangePassword() {
        if (Utility.isInternetAvailable(getActivity())) {
            // The user name is read from AppPref rather than entered in this form. With no
            // connection the request is not sent and the user is told so instead.
            BusTrackApi.changePassword(getActivity(), AppPref.getString(AppPref.USER_NAME),edCurrentPassword.getText().toString(),edNewPassword.getText().toString(), changePasswordResponseListener);
        } else {
            Utility.showNoInternetAvailable(getActivity());
        }

    }

    /**
     * Checks the fields in order and stops at the first failure, showing its message and focusing
     * that field. The confirm field fails when it is empty or differs from the new password; for
     * example new 'abc' with confirm 'abd' returns false with the confirm message, even though
     * neither field is empty.
     */
    private boolean isValidData() {
        if (edCurrentPassword.getText().toString().isEmpty()) {
            Utility.showMessage(mActivity, false, getString(R.string.msg_enter_current_password));
            edCurrentPassword.requestFocus();
            return false;
        } else if (edNewPassword.getText().toString().isEmpty()) {
            Utility.showMessage(mActivity, false, getString(R.string.msg_enter_new_password));
            edNewPassword.requestFocus();
            return false;
        } else if (edConfirmPassword.getText().toString().isEmpty() || !edConfirmPassword.getText().toString().equals(edNewPassword.getText().toString())) {
            Utility.showMessage(mActivity, false, getString(R.string.msg_confirm_new_password));
            edConfirmPassword.requestFocus();
            return false;
        }
        return true;
    }

    DataResponseListener changePasswordResponseListener = new DataResponseListener() {
        @Override
        public void onData_SuccessfulResponse(String response) {
            try {

                JSONObject jsonObject = new JSONObject(response);
                // An error key takes precedence over status. When status is present but is not
                // success in any letter case, nothing is shown. A missing message key throws
                // JSONException, which is caught below, so the user then sees nothing.
                if (jsonObject.has("error")) {
                    Utility.showMessage(mActivity, false, jsonObject.getString("message"));

                } else if (jsonObject.has("status")) {

                    if(jsonObject.getString("status").equalsIgnoreCase("success"))
                    {
                        Toast.makeText(mActivity,jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
                    }
                }

            } catch(JSONException e){
                e.printStackTrace();
            }
        }
            @Override
            public void onData_FailureResponse() {
                Utility.showMessage(getActivity(), false, getString(R.string.msg_please_try_again));
            }

    };
}
