// Stand-in for android-maps-utils' ClusterManager (not the real library): keeps the items and,
// on cluster() or a camera change, draws them through its renderer as markers on the stand-in
// GoogleMap, one marker per item (no grouping). As the map's marker-click listener it routes a
// click on one of its markers to the OnClusterItemClickListener.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraChangeListener,
        GoogleMap.OnMarkerClickListener
{
    public interface OnClusterItemClickListener<T extends ClusterItem>
    {
        boolean onClusterItemClick(T item);
    }

    private final List<T> mItems = new ArrayList<>();
    private DefaultClusterRenderer<T> mRenderer;
    private OnClusterItemClickListener<T> mItemClickListener;

    public ClusterManager(Context context, GoogleMap map)
    {
        mRenderer = new DefaultClusterRenderer<>(context, map, this);
    }

    public void setRenderer(DefaultClusterRenderer<T> renderer)
    {
        mRenderer.render(Collections.<T>emptyList());
        mRenderer = renderer;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener)
    {
        mItemClickListener = listener;
    }

    public void addItem(T item)
    {
        mItems.add(item);
    }

    public void addItems(Collection<T> items)
    {
        mItems.addAll(items);
    }

    public void clearItems()
    {
        mItems.clear();
    }

    public void cluster()
    {
        mRenderer.render(mItems);
    }

    @Override
    public void onCameraChange(CameraPosition position)
    {
        cluster();
    }

    @Override
    public boolean onMarkerClick(Marker marker)
    {
        T item = mRenderer.getClusterItem(marker);
        return item != null && mItemClickListener != null && mItemClickListener.onClusterItemClick(item);
    }
}
