package com.selrivex.schoolbus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MainActivityTest extends AppTest {

    @Test
    public void launcherShowsFirstScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                RuntimeEnvironment.getApplication().getPackageManager()
                        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())).setup().get();
        assertEquals("Scan QR Code", activity.toolbar.getTitle().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.edtQrCode).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnGo).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnScanQr).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.relQrReader).getVisibility());
        System.out.println("MainActivity shows: " + activity.toolbar.getTitle() + " | "
                + ((TextView) activity.findViewById(R.id.edtQrCode)).getHint() + " | "
                + ((TextView) activity.findViewById(R.id.btnGo)).getText() + " | "
                + ((TextView) activity.findViewById(R.id.txtLabelOr)).getText() + " | "
                + ((TextView) activity.findViewById(R.id.btnScanQr)).getText());
    }
}
