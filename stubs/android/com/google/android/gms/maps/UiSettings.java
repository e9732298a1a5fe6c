// Stand-in for Google Maps' UiSettings (play-services-maps; not the real library): the map's
// control flags, only kept so they can be read back.
package com.google.android.gms.maps;

public final class UiSettings
{
    private boolean mZoomControls = true;
    private boolean mMyLocationButton = true;

    public void setZoomControlsEnabled(boolean enabled)
    {
        mZoomControls = enabled;
    }

    public boolean isZoomControlsEnabled()
    {
        return mZoomControls;
    }

    public void setMyLocationButtonEnabled(boolean enabled)
    {
        mMyLocationButton = enabled;
    }

    public boolean isMyLocationButtonEnabled()
    {
        return mMyLocationButton;
    }
}
