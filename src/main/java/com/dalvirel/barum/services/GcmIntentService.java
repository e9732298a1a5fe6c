/*
 * Turns incoming GCM messages into one system notification. runIntentInService retargets a
 * received intent at this service and starts it under a wake lock; onHandleIntent reads the title,
 * message and link extras of ordinary messages, builds the notification, and then calls
 * completeWakefulIntent. Send-error and deleted message types, and intents with empty extras,
 * produce no notification.
 */
package com.dalvirel.barum.services;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.dalvirel.barum.R;
import com.dalvirel.barum.activities.MainActivity;
import com.dalvirel.barum.activities.MainMenuActivity;
import com.dalvirel.barum.receivers.GcmBroadcastReceiver;

/**
 * This {@code IntentService} does the actual handling of the GCM message.
 * {@code GcmBroadcastReceiver} (a {@code WakefulBroadcastReceiver}) holds a partial wake lock for
 * this service while the service does its work. When the service is finished, it calls
 * {@code completeWakefulIntent()} to release the wake lock.
 */
public class GcmIntentService extends IntentService {

    /**
     * Every notification uses this id, so a new message replaces one still showing instead of
     * adding another.
     */
    public static final int NOTIFICATION_ID = 1;
    /**
     * Extra keys read from the message payload: title, body text and an optional URI to open.
     */
    public static final String TITLE = "title";
    public static final String MESSAGE = "message";
    public static final String LINK = "link";

    private static final String TAG = "GcmIntentService";

    private NotificationManager notificationManager;

    public GcmIntentService() {
        super(TAG);
    }

    public static void runIntentInService(Context context, Intent intent) {
        // Only the target component changes, so the payload extras reach the service as received.
        intent.setClassName(context, GcmIntentService.class.getName());
        WakefulBroadcastReceiver.startWakefulService(context, intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d(TAG, "onHandleIntent");
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messageType = gcm.getMessageType(intent);

        // Empty extras skip all handling but still reach the completeWakefulIntent call below.
        if (!extras.isEmpty()) {
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                // ignored
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                // ignored
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                String subject = intent.getStringExtra(TITLE);
                String message = intent.getStringExtra(MESSAGE);
                String link = intent.getStringExtra(LINK);
                sendNotification(subject, message, link);
                Log.d(TAG, "New Notification request with subject: " + subject);
            }
        }
        // Must be reached at the end of handling to release the wake lock held since
        // startWakefulService.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    private void sendNotification(String title, String message, String link) {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        Intent intent;
        // Without a link a tap opens MainActivity; with one it opens the URI through ACTION_VIEW,
        // with MainMenuActivity placed beneath it so Back returns to the main menu.
        if (link == null) {
            intent = new Intent(this, MainActivity.class);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            stackBuilder.addNextIntent(new Intent(this, MainMenuActivity.class));
        }
        stackBuilder.addNextIntent(intent);
        // FLAG_ONE_SHOT lets this pending intent be sent only once.
        PendingIntent contentIntent = stackBuilder.getPendingIntent(
                0, PendingIntent.FLAG_ONE_SHOT);

        Bitmap icon = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.ic_notif);

        // The big text style shows the full message when expanded, while setContentText gives the
        // collapsed line; auto-cancel removes the notification on tap.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_notif_small)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setLargeIcon(icon)
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setTicker(title)
                .setContentText(message);

        builder.setContentIntent(contentIntent);

        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }
}
