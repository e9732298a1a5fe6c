// Stand-in for Google Maps' SupportMapFragment (play-services-maps; not the real library): a
// support-library Fragment whose view is an empty FrameLayout and which owns one stand-in
// GoogleMap. getMapAsync hands that map to the callback on the main looper once the fragment's
// view exists.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment
{
    private final GoogleMap mMap = new GoogleMap();
    private final List<OnMapReadyCallback> mPending = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        for (OnMapReadyCallback callback : mPending)
        {
            deliver(callback);
        }
        mPending.clear();
    }

    public void getMapAsync(OnMapReadyCallback callback)
    {
        if (getView() != null)
        {
            deliver(callback);
        }
        else
        {
            mPending.add(callback);
        }
    }

    private void deliver(final OnMapReadyCallback callback)
    {
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                callback.onMapReady(mMap);
            }
        });
    }
}
