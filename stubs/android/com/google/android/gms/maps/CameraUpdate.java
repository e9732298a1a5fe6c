// Stand-in for Google Maps' CameraUpdate (play-services-maps; not the real library): the camera
// position a move leads to; made by CameraUpdateFactory, applied by GoogleMap.moveCamera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate
{
    final CameraPosition mPosition;

    CameraUpdate(CameraPosition position)
    {
        mPosition = position;
    }
}
