// Stand-in for Google Play services' LocationRequest (play-services-location; not the real
// library): how far the device must move (metres) before the next location update.
package com.google.android.gms.location;

public class LocationRequest
{
    private float mSmallestDisplacement;

    public LocationRequest setSmallestDisplacement(float meters)
    {
        mSmallestDisplacement = meters;
        return this;
    }

    public float getSmallestDisplacement()
    {
        return mSmallestDisplacement;
    }
}
