// Stand-in for Google Play services' Api (play-services-base; not the real library): names an API
// added to a stand-in GoogleApiClient (e.g. LocationServices.API).
package com.google.android.gms.common.api;

public final class Api
{
    private final String mName;

    public Api(String name)
    {
        mName = name;
    }

    @Override
    public String toString()
    {
        return mName;
    }
}
