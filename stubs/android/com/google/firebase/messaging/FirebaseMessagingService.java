// Stand-in for Firebase Messaging's FirebaseMessagingService (not the real library): a plain
// Service; nothing delivers messages to it, so a caller (e.g. a test) hands a RemoteMessage to
// onMessageReceived and a token to onNewToken. Not bindable.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service
{
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage)
    {
    }

    public void onNewToken(String token)
    {
    }
}
