/*
 * Wraps a dealer as a map cluster item, setting its position from the dealer's latitude and
 * longitude once, when the item is built.
 */
package com.dalvirel.barum.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;
import com.dalvirel.barum.models.DealerModel;

/**
 * A dealer on the map. A dealer without coordinates throws NullPointerException here.
 */
public class DealerClusterItem implements ClusterItem
{
    private final DealerModel mDealer;
    private final LatLng mPosition;

    public DealerClusterItem(DealerModel dealer)
    {
        mDealer = dealer;
        // The position is read only here, and getPosition returns this same LatLng object on every
        // call.
        mPosition = new LatLng(dealer.getLat(), dealer.getLng());
    }

    public DealerModel getDealer()
    {
        return mDealer;
    }

    @Override
    public LatLng getPosition()
    {
        return mPosition;
    }
}
