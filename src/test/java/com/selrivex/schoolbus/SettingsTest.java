/*
 * Drives the parent login screen, the main menu and the settings screen under Robolectric, and
 * checks the messages they show, what AppPref holds afterwards and which screen each one starts.
 * The login helper builds a fresh LoginActivity, fills both fields, clicks and returns the Intent
 * it started, which is null when the login failed. The password test uses that helper afterwards
 * to show that the old password stops working and the new one opens VehicleActivity. The language
 * test confirms or cancels the dialog through chooseInDialog and builds MainActivity from the
 * Intent that Setting started, so that it can read the chosen language.
 */
package com.selrivex.schoolbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selrivex.schoolbus.utils.AppPref;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings (change password, language) and the parent login and logout they rest on. */
public class SettingsTest extends AppTest {

    /**
     * Casts the view found by id to EditText, so an id that names any other kind of view throws
     * ClassCastException.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Logs in on the login screen; returns the screen it started, or null. */
    private static Intent login(String user, String password) throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.edUserName, user);
        type(activity, R.id.edPassword, password);
        activity.findViewById(R.id.txtLogin).performClick();
        // Login either finishes the activity on success or shows a dialog message on failure, so
        // the wait ends on whichever comes first.
        waitFor(() -> activity.isFinishing() || ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        // Robolectric gives null here when nothing was started, which is how the failed-login
        // assertions below detect a rejected password.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Opens Setting the way a user would, through the settings item of a fresh MainActivity's
     * menu, rather than building it directly.
     */
    private static Setting openSettingsFromMenu() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        Setting setting = Robolectric.buildActivity(Setting.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Runs the work queued on the main looper during setup, so the tabs and pages exist before
        // a test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return setting;
    }

    @Test
    public void parentLogsInAndSeesTheVehiclesOfHisRoutes() throws Exception {
        LoginActivity empty = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With both fields empty the user name is reported first; the password message appears
        // only once a user name is typed.
        empty.findViewById(R.id.txtLogin).performClick();
        assertEquals("Please enter your user name", awaitMessage());
        type(empty, R.id.edUserName, "parent1");
        empty.findViewById(R.id.txtLogin).performClick();
        assertEquals("Please enter your password", awaitMessage());

        // A rejected login starts no screen and must leave no user name in AppPref.
        assertEquals(null, login("parent1", "wrong"));
        assertEquals("Invalid user name or password", awaitMessage());
        assertFalse(AppPref.contains(AppPref.USER_NAME));

        VehicleActivity vehicles = Robolectric.buildActivity(VehicleActivity.class, login("parent1", "secret1")).setup().get();
        assertEquals("parent1", AppPref.getString(AppPref.USER_NAME));
        ListView list = vehicles.findViewById(R.id.lvVehicle);
        // One row per route of parent1 in the served data; the check below reads the row at
        // position 2, the last of the three.
        assertEquals(3, list.getCount());
        TextView lastRoute = list.getAdapter().getView(2, null, list).findViewById(R.id.txtRoutName);
        assertEquals("Satellite - School", lastRoute.getText().toString());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Logging out from the main menu must clear the stored user name again.
        shadowOf(main).clickMenuItem(R.id.action_logout);
        assertEquals("Logged out successfully", awaitMessage());
        assertFalse(AppPref.contains(AppPref.USER_NAME));
    }

    @Test
    public void settingsChangeThePassword() throws Exception {
        login("parent1", "secret1");
        Setting setting = openSettingsFromMenu();
        TabLayout tabs = setting.findViewById(R.id.tablay);
        assertEquals("Change password", tabs.getTabAt(0).getText());
        assertEquals("Language", tabs.getTabAt(1).getText());

        // Checks run in order: current password, new password, confirmation match, then the
        // server's check of the current password.
        setting.findViewById(R.id.txtLogin).performClick();
        assertEquals("Please enter your current password", awaitMessage());
        type(setting, R.id.edCurrentPassword, "wrong");
        setting.findViewById(R.id.txtLogin).performClick();
        assertEquals("Please enter a new password", awaitMessage());
        type(setting, R.id.edNewPassword, "newsecret");
        type(setting, R.id.edConfirmPassword, "other");
        setting.findViewById(R.id.txtLogin).performClick();
        assertEquals("Confirm password does not match the new password", awaitMessage());
        // Differs from the new password only in case, so the confirmation comparison is
        // case-sensitive.
        type(setting, R.id.edConfirmPassword, "NewSecret");
        setting.findViewById(R.id.txtLogin).performClick();
        assertEquals("Confirm password does not match the new password", awaitMessage());
        type(setting, R.id.edConfirmPassword, "newsecret");
        setting.findViewById(R.id.txtLogin).performClick();
        assertEquals("Current password is wrong", awaitMessage());

        ConnectivityManager connectivity = (ConnectivityManager) setting.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the click gives the connection message; the saved NetworkInfo is
        // restored afterwards so the following clicks reach the server.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        setting.findViewById(R.id.txtLogin).performClick();
        assertEquals("No internet connection. Please check your network and try again.", awaitMessage());
        shadowOf(connectivity).setActiveNetworkInfo(network);

        type(setting, R.id.edCurrentPassword, "secret1");
        setting.findViewById(R.id.txtLogin).performClick();
        // Success shows a toast instead of a dialog, so this waits on the latest toast text.
        waitFor(() -> "Password changed successfully".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The old password is now rejected (no screen started) and the new one opens
        // VehicleActivity.
        assertEquals(null, login("parent1", "secret1"));
        assertTrue(login("parent1", "newsecret").getComponent().getClassName().endsWith("VehicleActivity"));
    }

    @Test
    public void languageChoiceRestartsTheLauncherInThatLanguage() throws Exception {
        Setting setting = openSettingsFromMenu();
        ((ViewPager) setting.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Lets the pager settle on the Language page before its radio buttons are clicked.
        shadowOf(Looper.getMainLooper()).idle();

        setting.findViewById(R.id.rbgujarati).performClick();
        assertEquals("Do you want to change the language of the app?",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // Cancelling must neither restart anything nor store a language.
        chooseInDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(null, shadowOf(setting).getNextStartedActivity());
        assertFalse(AppPref.contains(AppPref.LANGUAGE));

        setting.findViewById(R.id.rbenglish).performClick();
        setting.findViewById(R.id.rbgujarati).performClick();
        // Confirming stores the language code and starts a screen; building MainActivity from that
        // Intent shows its texts in Gujarati.
        chooseInDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("gu", AppPref.getString(AppPref.LANGUAGE));
        MainActivity gujarati = Robolectric.buildActivity(MainActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();
        assertEquals("QR કોડ સ્કેન કરો", gujarati.toolbar.getTitle().toString());
        assertEquals("આગળ", ((TextView) gujarati.findViewById(R.id.btnGo)).getText().toString());

        setting.findViewById(R.id.rbenglish).performClick();
        chooseInDialog(DialogInterface.BUTTON_POSITIVE);
        MainActivity english = Robolectric.buildActivity(MainActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();
        assertEquals("Scan QR Code", english.toolbar.getTitle().toString());
    }

    /**
     * Clicks a button of the latest AlertDialog, then runs the main looper so the work the click
     * queues is done before the test checks the result.
     */
    private static void chooseInDialog(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
