// Stand-in for Google Maps' OnMapReadyCallback (play-services-maps; not the real library):
// receives the stand-in GoogleMap from SupportMapFragment.getMapAsync.
package com.google.android.gms.maps;

public interface OnMapReadyCallback
{
    void onMapReady(GoogleMap googleMap);
}
