/*
 * Turns each incoming Firebase message that carries a notification payload into a system
 * notification that opens MainActivity. The message's data pairs are copied into the intent as
 * extras. Data-only messages are ignored. Every notification uses ID 0, so a new one replaces the
 * one already shown.
 */
package com.dalvirel.barum;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dalvirel.barum.activities.MainActivity;

import java.util.Map;

public class FirebaseNotification extends FirebaseMessagingService {

    public static final String GAME = "Game";
    public static final String PRODUCTS = "Products";
    public static final String NEWS = "News";
    public static final String TIPS = "Tips";
    public static final String NONE = "none";
    /** Data key of a message naming the screen that MainActivity opens (one of the values above). */
    public static final String SCREEN = "screen";

    private static final String TAG = "FirebaseNotification";

    public FirebaseNotification() {
    }

    @Override
    public void onNewToken(String token) {
        // Only the base handling runs; the token is not stored or sent anywhere here.
        super.onNewToken(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Data-only messages have a null notification and stop here; sendNotification depends on
        // getNotification() being non-null.
        if (remoteMessage.getNotification() != null) {
            sendNotification(remoteMessage);
        }
    }

    private void sendNotification(RemoteMessage remoteMessage) {
        Intent intent = new Intent(this, MainActivity.class);
        // If MainActivity is already in the task, the activities above it are closed and it
        // receives this intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // pass message data to the activity
        for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }

        // Fixed request code 0: FLAG_UPDATE_CURRENT gives it the newest message's extras, and
        // FLAG_ONE_SHOT lets it be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);


        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The title falls back to the app name when the payload has none; a null body simply
        // leaves the text empty.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_notif_small)
                .setContentTitle(remoteMessage.getNotification().getTitle() != null ? remoteMessage.getNotification().getTitle() : getString(R.string.app_name))
                .setContentText(remoteMessage.getNotification().getBody())
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        // The accent color is applied only on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            notificationBuilder.setColor(ContextCompat.getColor(this, R.color.accent));

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed ID 0, paired with request code 0 above, means a later message replaces both
        // the shown notification and its tap intent, instead of adding a second one.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
