/*
 * Wraps each screen in a shared frame. setHeader replaces the content view with the header layout,
 * inflates the screen's own layout into its content frame, installs the toolbar as the action bar
 * and caches the school name, address and logo views. setLogoNameAndAddress writes into those
 * cached views, so it must run after setHeader. It reads the last GeneralInfo held by the shared
 * GeneralBusTrackHelper. Logout from the menu is asynchronous: its listener clears the stored user
 * name only on a success answer and shows the server's message in a dialog.
 */
package com.selrivex.schoolbus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.selrivex.schoolbus.BusTrackAPI.BusTrackApi;
import com.selrivex.schoolbus.helper.GeneralBusTrackHelper;
import com.selrivex.schoolbus.listener.DataResponseListener;
import com.selrivex.schoolbus.model.shift.GeneralInfo;
import com.selrivex.schoolbus.utils.AppPref;
import com.selrivex.schoolbus.utils.Utility;

import org.json.JSONException;
import org.json.JSONObject;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Base of every screen: a toolbar with the title over the screen's layout, the school's name, address
 * and logo, and the options menu (settings, parent login, logout).
 */
public class Header extends AppCompatActivity {

    public Toolbar toolbar;
    public Context context;
    public AppCompatTextView txtSchoolName;
    private AppCompatTextView txtSchoolAddress;
    private CircleImageView imgSchoolLogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set only after super.onCreate, so context is null until onCreate has run.
        context = this;
    }

    protected void setHeader(int layoutId, String title, boolean showBack) {
        setContentView(R.layout.header);
        // attachToRoot is true, so the screen's layout becomes a child of frameContent inside the
        // header layout. Calling setHeader again replaces the whole view tree.
        getLayoutInflater().inflate(layoutId, (ViewGroup) findViewById(R.id.frameContent), true);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so the up-arrow
        // call below depends on this order.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(showBack);
        // These fields stay null until setHeader runs, so calling setLogoNameAndAddress first
        // throws a NullPointerException.
        txtSchoolName = (AppCompatTextView) findViewById(R.id.txtSchoolName);
        txtSchoolAddress = (AppCompatTextView) findViewById(R.id.txtSchoolAddress);
        imgSchoolLogo = (CircleImageView) findViewById(R.id.imgSchoolLogo);
    }

    public void setLogoNameAndAddress() {
        GeneralBusTrackHelper helper = GeneralBusTrackHelper.getInstance(this);
        // Uses the last entry of the list. With an empty list, get(-1) throws, so the helper must
        // already hold the general info.
        GeneralInfo generalInfo = helper.mGeneralInfoList.get(helper.mGeneralInfoList.size() - 1);
        txtSchoolName.setText(generalInfo.getName());
        txtSchoolAddress.setText(generalInfo.getAddress());
        helper.loadCircleImageViewImage(imgSchoolLogo, generalInfo.getLogo());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_header, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // This is the up arrow enabled by showBack, and it acts like the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_settings:
                startActivity(new Intent(this, Setting.class));
                return true;
            case R.id.action_login:
                startActivity(new Intent(this, LoginActivity.class));
                return true;
            case R.id.action_logout:
                // The answer arrives later at logoutResponseListener, not here.
                BusTrackApi.parentLogout(this, logoutResponseListener);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private DataResponseListener logoutResponseListener = new DataResponseListener() {
        @Override
        public void onData_SuccessfulResponse(String response) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // {"status":"SUCCESS","message":"m"} clears the user name, but any answer that has
                // an "error" key keeps it, whatever its status.
                if (!jsonObject.has("error") && "success".equalsIgnoreCase(jsonObject.optString("status"))) {
                    AppPref.remove(AppPref.USER_NAME);
                }
                // The dialog is shown on success and refusal alike. A missing "message" throws
                // JSONException, so no dialog appears, even though the user name may already be
                // removed.
                Utility.showMessage(Header.this, false, jsonObject.getString("message"));
            } catch (JSONException e) {
                // An unparseable answer only prints the stack trace and shows nothing to the user.
                e.printStackTrace();
            }
        }

        @Override
        public void onData_FailureResponse() {
            // The failure dialog leaves the activity open, because finishActivity is false.
            Utility.showMessage(Header.this, false, getString(R.string.msg_please_try_again));
        }
    };
}
