// Stand-in for android-maps-utils' DefaultClusterRenderer (not the real library): render() takes
// the markers it drew before off the stand-in GoogleMap and adds one marker per item, letting
// onBeforeClusterItemRendered fill in each marker's options; getClusterItem maps a marker back to
// its item.
package com.google.maps.android.clustering.view;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class DefaultClusterRenderer<T extends ClusterItem>
{
    private final GoogleMap mMap;
    private final Map<Marker, T> mMarkers = new HashMap<>();

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager)
    {
        mMap = map;
    }

    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions)
    {
    }

    public void render(Collection<T> items)
    {
        for (Marker marker : mMarkers.keySet())
        {
            marker.remove();
        }
        mMarkers.clear();
        for (T item : items)
        {
            MarkerOptions options = new MarkerOptions().position(item.getPosition());
            onBeforeClusterItemRendered(item, options);
            mMarkers.put(mMap.addMarker(options), item);
        }
    }

    public T getClusterItem(Marker marker)
    {
        return mMarkers.get(marker);
    }
}
