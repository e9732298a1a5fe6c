// Stand-in for android-maps-utils' ClusterItem (not the real library): an item a stand-in
// ClusterManager puts on the map at getPosition().
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem
{
    LatLng getPosition();
}
