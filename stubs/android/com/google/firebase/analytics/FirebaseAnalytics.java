// Stand-in for Firebase Analytics (not the real library): one shared instance that records and
// sends nothing.
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics
{
    private static FirebaseAnalytics sInstance;

    private FirebaseAnalytics()
    {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context)
    {
        if (sInstance == null)
        {
            sInstance = new FirebaseAnalytics();
        }
        return sInstance;
    }
}
