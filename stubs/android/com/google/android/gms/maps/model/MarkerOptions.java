// Stand-in for Google Maps' MarkerOptions (play-services-maps; not the real library): what a
// marker added to the stand-in GoogleMap will hold (position, title).
package com.google.android.gms.maps.model;

public final class MarkerOptions
{
    private LatLng mPosition;
    private String mTitle;

    public MarkerOptions position(LatLng position)
    {
        mPosition = position;
        return this;
    }

    public MarkerOptions title(String title)
    {
        mTitle = title;
        return this;
    }

    public LatLng getPosition()
    {
        return mPosition;
    }

    public String getTitle()
    {
        return mTitle;
    }
}
