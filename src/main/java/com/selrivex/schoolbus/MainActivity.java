/*
 * Lets the user supply a code either by scanning a QR code with the camera or by typing it, then
 * opens ShiftActivity with that code and closes itself. The screen starts by showing the manual
 * entry field and a scan button. Tapping scan, once the camera and fine location permission check
 * passes, hides the entry controls and fades in the reader panel; Back reverses that swap before
 * it leaves the screen. The camera runs only between onResume and onPause, and a chosen code is
 * saved through AppPref.
 */
package com.selrivex.schoolbus;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.selrivex.schoolbus.utils.AppPref;
import com.selrivex.schoolbus.utils.ApplicationController;
import com.selrivex.schoolbus.utils.Constant;
import com.selrivex.schoolbus.utils.Utility;

public class MainActivity extends Header implements QRCodeReaderView.OnQRCodeReadListener {

    private String TAG = MainActivity.class.getSimpleName();
    private AppCompatTextView resultTextView;
    private AppCompatCheckBox checkTourch;
    private AppCompatTextView txtLabelOr;
    private AppCompatEditText edtOrCode;
    private AppCompatButton btnGo;

    /**
     * Camera-backed QR reader: its camera is started in onResume and stopped in onPause, and each
     * decoded code arrives in onQRCodeRead.
     */
    private QRCodeReaderView mydecoderview;

    private Activity mActivity;

    /**
     * Panel holding the reader; its visibility decides whether Back restores the manual entry or
     * leaves the activity.
     */
    private RelativeLayout relQrReader;

    public MainActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApplicationController.initAppLanguage(this);
        mActivity = MainActivity.this;
        setHeader(R.layout.content_main, getString(R.string.title_scan), false);
        // Initialised here, before either listener below writes the chosen code through AppPref.
        AppPref.initPreference(mActivity);
        relQrReader = (RelativeLayout) findViewById(R.id.relQrReader);
        resultTextView = (AppCompatTextView) findViewById(R.id.resultTextView);
        checkTourch = (AppCompatCheckBox) findViewById(R.id.checkTourch);
        txtLabelOr = (AppCompatTextView) findViewById(R.id.txtLabelOr);
        edtOrCode = (AppCompatEditText) findViewById(R.id.edtQrCode);
        btnGo = (AppCompatButton) findViewById(R.id.btnGo);

        btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = edtOrCode.getText().toString();
                // An empty field does nothing, so Go proceeds only with at least one character;
                // text made only of spaces still passes.
                if (text != null && !text.isEmpty()) {
                    startActivity(new Intent(mActivity, ShiftActivity.class).putExtra(Constant.QrCodeKey.QR_CODE_KEY_VALUE, text));
                    resultTextView.setText(text);
                    AppPref.putString(AppPref.QR_CODE_KEY, text);
                    AppPref.putBoolean(AppPref.IS_QR_CODE_SCAN, true);
                    // finish removes this screen from the back stack, so Back from ShiftActivity
                    // does not return here.
                    finish();
                }
            }
        });


        findViewById(R.id.btnScanQr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reader panel opens only when this check returns true; request code 1 matches
                // the case handled in onRequestPermissionsResult.
                if (Utility.checkPermissionForAccess(context, new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION}, 1)) {
                    startScanner(v);
                }
            }
        });
        mydecoderview = (QRCodeReaderView) findViewById(R.id.qrdecoderview);
        mydecoderview.setOnQRCodeReadListener(this);
        mydecoderview.setQRDecodingEnabled(true);
        mydecoderview.setAutofocusInterval(2000L);
        mydecoderview.setBackCamera();
        checkTourch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mydecoderview.setTorchEnabled(isChecked);
            }
        });

        // Without a network connection the screen closes right after it has been set up.
        if (!Utility.isInternetAvailable(mActivity)) {
            finish();
        }
    }

    /**
     * Hides the tapped button, the label, the text field and Go, then fades in the reader panel;
     * onBackPressed undoes each of these visibility changes.
     */
    private void startScanner(View v) {
        v.setVisibility(View.GONE);
        txtLabelOr.setVisibility(View.GONE);
        edtOrCode.setVisibility(View.GONE);
        btnGo.setVisibility(View.GONE);

        Animation animation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        relQrReader.startAnimation(animation);
        relQrReader.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only request code 1 is handled, and only the first entry of the results is checked; the
        // scanner is not opened from here, even on a grant.
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(mActivity,"Permition",Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    @Override
    public void onQRCodeRead(String text, PointF[] points) {
        // Any non-empty decode goes straight to ShiftActivity; on this path only QR_CODE_KEY is
        // saved.
        if (!"".equals(text)) {
            startActivity(new Intent(mActivity, ShiftActivity.class).putExtra(Constant.QrCodeKey.QR_CODE_KEY_VALUE, text));
            resultTextView.setText(text);
            AppPref.putString(AppPref.QR_CODE_KEY, text);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mydecoderview.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mydecoderview.stopCamera();
    }

    @Override
    public void onBackPressed() {
        // While the reader panel is showing, Back hides it (INVISIBLE rather than GONE) and brings
        // back the scan button and the manual entry instead of leaving.
        if (relQrReader.getVisibility() == View.VISIBLE) {
            relQrReader.setVisibility(View.INVISIBLE);
            findViewById(R.id.btnScanQr).setVisibility(View.VISIBLE);
            txtLabelOr.setVisibility(View.VISIBLE);
            edtOrCode.setVisibility(View.VISIBLE);
            btnGo.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }
}
