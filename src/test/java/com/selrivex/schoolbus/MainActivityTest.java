/*
 * Exercises the entry screen: its launch state, typing a code, scanning a QR code with the camera,
 * and what happens without camera and location permissions and on back presses. Each test builds
 * MainActivity with Robolectric, acts on its views, then checks the Intent for ShiftActivity and
 * the code stored in AppPref. Scanning is driven by hand: the test plays the reader's surface
 * callbacks, reaches its camera through reflection and injects a synthetic NV21 frame that holds a
 * generated QR code.
 */
package com.selrivex.schoolbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.client.android.camera.open.OpenCamera;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selrivex.schoolbus.utils.AppPref;
import com.selrivex.schoolbus.utils.Constant;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MainActivityTest extends AppTest {

    @Test
    public void launcherShowsFirstScreen() {
        // Started with the package's launcher intent, the same intent the system uses to start the
        // app.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                RuntimeEnvironment.getApplication().getPackageManager()
                        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())).setup().get();
        assertEquals("Scan QR Code", activity.toolbar.getTitle().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.edtQrCode).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnGo).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnScanQr).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.relQrReader).getVisibility());
        // Printed for the test log only; no assertion depends on it.
        System.out.println("MainActivity shows: " + activity.toolbar.getTitle() + " | "
                + ((TextView) activity.findViewById(R.id.edtQrCode)).getHint() + " | "
                + ((TextView) activity.findViewById(R.id.btnGo)).getText() + " | "
                + ((TextView) activity.findViewById(R.id.txtLabelOr)).getText() + " | "
                + ((TextView) activity.findViewById(R.id.btnScanQr)).getText());
    }

    @Test
    public void typedCodeOpensShiftsAndIsKept() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edtQrCode)).setText("GVS-1001");
        activity.findViewById(R.id.btnGo).performClick();
        // getNextStartedActivity consumes the intent, so a later call returns the next one or
        // null.
        Intent shifts = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShiftActivity.class.getName(), shifts.getComponent().getClassName());
        assertEquals("GVS-1001", shifts.getStringExtra(Constant.QrCodeKey.QR_CODE_KEY_VALUE));
        assertEquals("GVS-1001", AppPref.getString(AppPref.QR_CODE_KEY));

        // A fresh activity with an empty field: neither Go nor an empty scan result starts
        // anything or closes the screen, and the code stored by the first activity stays in
        // AppPref.
        MainActivity empty = Robolectric.buildActivity(MainActivity.class).setup().get();
        empty.findViewById(R.id.btnGo).performClick();
        empty.onQRCodeRead("", null);
        assertNull(shadowOf(empty).getNextStartedActivity());
        assertFalse(empty.isFinishing());
        assertEquals("GVS-1001", AppPref.getString(AppPref.QR_CODE_KEY));
    }

    @Test
    public void scannedCodeOpensShifts() throws Exception {
        // Granted before the click, so Scan opens the reader instead of requesting permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btnScanQr).performClick();
        for (int id : new int[]{R.id.btnScanQr, R.id.txtLabelOr, R.id.edtQrCode, R.id.btnGo}) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relQrReader).getVisibility());

        // Robolectric never calls the preview surface's callbacks: play them as the device would.
        QRCodeReaderView reader = activity.findViewById(R.id.qrdecoderview);
        final Surface surface = new Surface(new SurfaceTexture(0));
        // Every proxied method returns null except getSurface, which hands back a real Surface
        // over a SurfaceTexture.
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[]{SurfaceHolder.class}, (proxy, method, args) -> method.getName().equals("getSurface") ? surface : null);
        reader.surfaceCreated(holder);
        // Created then changed, in device order, with a 480x800 surface. After this the reader
        // holds an open camera, which openCamera reads.
        reader.surfaceChanged(holder, PixelFormat.RGBA_8888, 480, 800);
        Camera camera = openCamera(reader);
        // Torch and off must be listed as supported before the checkbox toggles, so the flash mode
        // changes can be observed.
        shadowOf(camera.getParameters()).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_TORCH, Camera.Parameters.FLASH_MODE_OFF);
        ((CheckBox) activity.findViewById(R.id.checkTourch)).setChecked(true);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        ((CheckBox) activity.findViewById(R.id.checkTourch)).setChecked(false);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());

        // The frame is sized from the preview size the reader set, so its length matches what the
        // decoder expects.
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(qrFrame("SMS-2002", size.width, size.height));
        // waitFor idles the looper until the decode result starts an activity. Peeking leaves that
        // intent for the next line to consume.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("SMS-2002", shadowOf(activity).getNextStartedActivity().getStringExtra(Constant.QrCodeKey.QR_CODE_KEY_VALUE));
        assertEquals("SMS-2002", AppPref.getString(AppPref.QR_CODE_KEY));
    }

    @Test
    public void scanWithoutPermissionsAsksForThemAndBackHidesTheReader() {
        // No permissions are granted here, so Scan requests CAMERA and then ACCESS_FINE_LOCATION
        // and leaves the reader GONE.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btnScanQr).performClick();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        assertEquals(View.GONE, activity.findViewById(R.id.relQrReader).getVisibility());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        activity.findViewById(R.id.btnScanQr).performClick();
        // With the reader open, the first back press only hides it (INVISIBLE, not GONE) and
        // restores the manual views. The second back press finishes the activity.
        activity.onBackPressed();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.relQrReader).getVisibility());
        for (int id : new int[]{R.id.btnScanQr, R.id.txtLabelOr, R.id.edtQrCode, R.id.btnGo}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private static Camera openCamera(QRCodeReaderView reader) throws Exception {
        // Reads the private mCameraManager of the reader and then the openCamera of CameraManager.
        // A renamed field fails here with NoSuchFieldException.
        Field manager = QRCodeReaderView.class.getDeclaredField("mCameraManager");
        manager.setAccessible(true);
        Field open = CameraManager.class.getDeclaredField("openCamera");
        open.setAccessible(true);
        return ((OpenCamera) open.get(manager.get(reader))).getCamera();
    }

    /** An NV21 frame whose Y plane shows the text as a QR code. */
    private static byte[] qrFrame(String text, int width, int height) throws Exception {
        // The code is rendered as a 300x300 matrix, which is centred in the frame below.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        // NV21 holds width*height luma bytes followed by half as many chroma bytes. For 480x800
        // that is 384000 + 192000 = 576000.
        byte[] frame = new byte[width * height * 3 / 2];
        // 128 is neutral chroma. The loop below overwrites only the luma plane.
        Arrays.fill(frame, (byte) 128);
        // The offsets centre the code; for a width of 480, left = (480-300)/2 = 90.
        int left = (width - 300) / 2, top = (height - 300) / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean dark = x >= left && x < left + 300 && y >= top && y < top + 300 && code.get(x - left, y - top);
                // Dark modules become luma 0 and everything else 255, so the code shows black on
                // white.
                frame[y * width + x] = (byte) (dark ? 0 : 255);
            }
        }
        return frame;
    }
}
