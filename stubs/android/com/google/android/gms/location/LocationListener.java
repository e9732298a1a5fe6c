// Stand-in for Google Play services' location LocationListener (play-services-location; not the
// real library): receives locations requested through LocationServices.FusedLocationApi.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener
{
    void onLocationChanged(Location location);
}
