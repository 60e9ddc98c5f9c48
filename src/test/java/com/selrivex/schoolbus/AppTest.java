/*
 * Base for the app's Robolectric tests. Before each test it starts a TrackingServer with port 0
 * and points BusTrackApi at the server's base URL. It also clears the GeneralBusTrackHelper static
 * instance, so no cached state carries over between tests, and gives the shadow device a back
 * camera. After each test it stops the server. Service answers reach the app on the main looper,
 * so subclasses poll with waitFor and awaitMessage rather than asserting straight away.
 */
package com.selrivex.schoolbus;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.TextView;

import com.selrivex.schoolbus.BusTrackAPI.BusTrackApi;
import com.selrivex.schoolbus.helper.GeneralBusTrackHelper;
import com.selrivex.trackingservice.TrackingServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

/** Runs the app under Robolectric against the tracking-service stand-in, with a back camera. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected TrackingServer server;

    @Before
    public void startServiceAndCamera() throws Exception {
        server = TrackingServer.start(0);
        BusTrackApi.API_BASE_URL = server.getBaseUrl();
        GeneralBusTrackHelper.GENERAL_BUSTRACK_HELPER = null;
        // The camera feature flag and a back-facing camera at index 0 are registered for the tests
        // that open the QR reader.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
    }

    @After
    public void stopService() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (answers of the service come on it). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 1000 times at 10 ms, about ten seconds, and idles the main looper each
        // pass so posted callbacks run. The final assertTrue fails the test if the condition still
        // does not hold.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Waits for the next message dialog (Utility.showMessage) and returns its text. */
    protected static String awaitMessage() throws InterruptedException {
        // Waits for a showing dialog that has a message view, as an AlertDialog built with
        // setMessage has.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        // Dismissing stops isShowing from matching this same dialog, so the next awaitMessage
        // waits for a new one.
        ShadowDialog.getLatestDialog().dismiss();
        return message;
    }
}
