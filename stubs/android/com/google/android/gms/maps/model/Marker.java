// Stand-in for Google Maps' Marker (play-services-maps; not the real library): a marker kept in
// the stand-in GoogleMap's marker list (nothing is drawn). Made by GoogleMap.addMarker; remove()
// takes it off the map.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker
{
    private final LatLng mPosition;
    private final String mTitle;
    private final List<Marker> mLayer;

    public Marker(MarkerOptions options, List<Marker> layer)
    {
        mPosition = options.getPosition();
        mTitle = options.getTitle();
        mLayer = layer;
    }

    public LatLng getPosition()
    {
        return mPosition;
    }

    public String getTitle()
    {
        return mTitle;
    }

    public void remove()
    {
        mLayer.remove(this);
    }
}
