package com.dalvirel.barum.receivers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.dalvirel.barum.services.GcmIntentService;

/**
 * Receives GCM messages and hands them to {@link GcmIntentService} under a wake lock; the service
 * releases it with {@code completeWakefulIntent()} when done.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        GcmIntentService.runIntentInService(context, intent);
        setResultCode(Activity.RESULT_OK);
    }
}
