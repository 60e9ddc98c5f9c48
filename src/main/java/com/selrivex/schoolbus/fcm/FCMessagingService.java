package com.selrivex.schoolbus.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.selrivex.schoolbus.MapsActivity;
import com.selrivex.schoolbus.R;
import com.selrivex.schoolbus.model.ParentLogin.AllVehicleList;
import com.selrivex.schoolbus.utils.AppPref;
import com.selrivex.schoolbus.utils.Constant;

import java.util.Map;

/**
 * Receives FCM token refreshes and data pushes, and turns every received message into a
 * notification that opens MapsActivity.
 */
public class FCMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FCMessagingService";

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d(TAG, " Refreshed token: " + token);

        // send it to server
        sendRegistrationToServer(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // There are two types of messages data message and notification message. Notification messages
        // are only received here in onMessageReceived when the app is in the foreground. When the app is
        // in the background an automatically generated notification is displayed. When the user taps on the
        // notification they are returned to the app. Messages containing both notification and data payloads
        // are treated as notification messages. Data messages are just received here.

        // Check if message contains a data payload.
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        // An empty data map still posts a notification, with no title, body text "null" and device
        // id 0.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

        sendNotification(remoteMessage.getData());
    }

    private void sendRegistrationToServer(String token) {
        // The server gets it with the parent login (device_token).
        AppPref.putString(AppPref.DEVICE_TOKEN, token);
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param data FCM message data received.
     */
    private void sendNotification(Map<String, String> data) {

        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        // Used as both request code and notification id, so each push gets its own notification
        // and PendingIntent instead of replacing the last. The cast keeps the low 32 bits and can
        // be negative.
        int notificationCode = (int) System.currentTimeMillis();

        Intent intent = new Intent(this, MapsActivity.class);
        String businessDeviceId = data.get("business_device_id");

        // A missing or empty id becomes 0.
        int businessDeviceIdInt = TextUtils.isEmpty(businessDeviceId) ?
                0 : Integer.parseInt(businessDeviceId);
        intent.putExtra(Constant.MapIntent.BUSINESS_DEVICE_ID, businessDeviceIdInt);

        AllVehicleList allVehicleList = new AllVehicleList();
        // String.valueOf turns an absent key into the text "null", not null; the getters later
        // parse this text.
        allVehicleList.setRouteStartLocation(String.valueOf(data.get("start_location")));
        allVehicleList.setRouteEndLocation(String.valueOf(data.get("end_location")));

        intent.putExtra(Constant.MapIntent.STOPAGE_AND_ROUTE, allVehicleList);
        // If MapsActivity is already on top it is reused and gets the extras through onNewIntent;
        // activities above it are cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_ONE_SHOT lets the intent fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationCode /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, "message_channel")
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(data.get("title"))
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(String.valueOf(data.get("body"))))
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setSmallIcon(getNotificationIcon())
                        .setLargeIcon(icon)
                        .setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent))
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // From Android O a notification needs a channel with the same id as the builder; creating
        // it again with that id keeps the user's settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            NotificationChannel channel = new NotificationChannel("message_channel",
                    getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setLightColor(Color.GREEN);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationManager.createNotificationChannel(channel);
        }

        if (notificationManager != null) {
            notificationManager.notify(notificationCode /* ID of notification */, notificationBuilder.build());
        }
    }

    /**
     * From Lollipop small icons are drawn from their alpha only, so a white silhouette is used
     * there.
     */
    private static int getNotificationIcon() {

        boolean useWhiteIcon = (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.white_notif : R.mipmap.ic_launcher;

    }
}
