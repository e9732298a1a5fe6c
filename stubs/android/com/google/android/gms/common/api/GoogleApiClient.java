// Stand-in for Google Play services' GoogleApiClient (play-services-base; not the real library):
// no Play services behind it. connect() reports onConnected to the callbacks on the next
// main-looper turn (unless disconnect() comes first); disconnect() ends the connection, and with
// it the location updates requested through this client.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient
{
    public interface ConnectionCallbacks
    {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener
    {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder
    {
        private final GoogleApiClient mClient;

        public Builder(Context context)
        {
            mClient = new GoogleApiClient(context);
        }

        public Builder addApi(Api api)
        {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks)
        {
            mClient.mCallbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener)
        {
            mClient.mFailedListeners.add(listener);
            return this;
        }

        public GoogleApiClient build()
        {
            return mClient;
        }
    }

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<ConnectionCallbacks> mCallbacks = new ArrayList<>();
    private final List<OnConnectionFailedListener> mFailedListeners = new ArrayList<>();
    private boolean mConnected;
    private final Runnable mConnect = new Runnable()
    {
        @Override
        public void run()
        {
            mConnected = true;
            for (ConnectionCallbacks callbacks : new ArrayList<>(mCallbacks))
            {
                callbacks.onConnected(null);
            }
        }
    };

    private GoogleApiClient(Context context)
    {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The application context; the location stand-in uses its LocationManager. */
    public Context getContext()
    {
        return mContext;
    }

    public void connect()
    {
        if (!mConnected)
        {
            mHandler.removeCallbacks(mConnect);
            mHandler.post(mConnect);
        }
    }

    public void disconnect()
    {
        mHandler.removeCallbacks(mConnect);
        mConnected = false;
    }

    public boolean isConnected()
    {
        return mConnected;
    }
}
