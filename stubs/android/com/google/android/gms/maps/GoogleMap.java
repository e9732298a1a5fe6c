// Stand-in for Google Maps' GoogleMap (play-services-maps; not the real library): no renderer, it
// keeps the camera position, the markers and the listeners in memory. Camera moves take effect at
// once (no animation); the camera-change listener hears of them on the next main-looper turn, and
// a newly set camera-change listener hears the current camera once the same way. clickMarker()
// stands for a tap on a marker.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap
{
    public interface OnCameraChangeListener
    {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMarkerClickListener
    {
        boolean onMarkerClick(Marker marker);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<>();
    private CameraPosition mCamera = new CameraPosition(new LatLng(0, 0), 2);
    private boolean mMyLocationEnabled;
    private OnCameraChangeListener mCameraListener;
    private OnMarkerClickListener mMarkerListener;

    public CameraPosition getCameraPosition()
    {
        return mCamera;
    }

    public void moveCamera(CameraUpdate update)
    {
        mCamera = update.mPosition;
        postCameraChange();
    }

    public void animateCamera(CameraUpdate update)
    {
        moveCamera(update);
    }

    public UiSettings getUiSettings()
    {
        return mUiSettings;
    }

    public void setMyLocationEnabled(boolean enabled)
    {
        mMyLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled()
    {
        return mMyLocationEnabled;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener)
    {
        mCameraListener = listener;
        postCameraChange();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener)
    {
        mMarkerListener = listener;
    }

    public Marker addMarker(MarkerOptions options)
    {
        Marker marker = new Marker(options, mMarkers);
        mMarkers.add(marker);
        return marker;
    }

    /** Takes every marker off the map. */
    public void clear()
    {
        mMarkers.clear();
    }

    /** The markers now on the map, oldest first. */
    public List<Marker> getMarkers()
    {
        return new ArrayList<>(mMarkers);
    }

    /** A tap on the marker: returns what the marker-click listener returns (false if none). */
    public boolean clickMarker(Marker marker)
    {
        return mMarkerListener != null && mMarkers.contains(marker) && mMarkerListener.onMarkerClick(marker);
    }

    private void postCameraChange()
    {
        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (mCameraListener != null)
                {
                    mCameraListener.onCameraChange(mCamera);
                }
            }
        });
    }
}
