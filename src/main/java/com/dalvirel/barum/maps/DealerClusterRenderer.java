/*
 * Cluster renderer for dealer items: before each single dealer marker is added to the map it gets
 * the dealer's name as its title, and all other drawing is left to DefaultClusterRenderer.
 */
package com.dalvirel.barum.maps;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

/**
 * Draws each dealer as a marker titled with the dealer's name.
 */
public class DealerClusterRenderer extends DefaultClusterRenderer<DealerClusterItem>
{
    public DealerClusterRenderer(Context context, GoogleMap map, ClusterManager<DealerClusterItem> clusterManager)
    {
        super(context, map, clusterManager);
    }

    @Override
    protected void onBeforeClusterItemRendered(DealerClusterItem item, MarkerOptions markerOptions)
    {
        // Markers are found by this title, as the map tests do when they pick a dealer by name.
        markerOptions.title(item.getDealer().getName());
    }
}
