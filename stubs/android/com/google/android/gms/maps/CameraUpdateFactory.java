// Stand-in for Google Maps' CameraUpdateFactory (play-services-maps; not the real library): makes
// CameraUpdates for the stand-in GoogleMap.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory
{
    private CameraUpdateFactory()
    {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom)
    {
        return new CameraUpdate(new CameraPosition(latLng, zoom));
    }
}
