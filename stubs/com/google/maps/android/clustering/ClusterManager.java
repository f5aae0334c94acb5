package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for android-maps-utils' ClusterManager: cluster() shows one marker per item, no grouping. */
public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener,
        GoogleMap.OnInfoWindowClickListener {
    private final List<T> items = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();
    private DefaultClusterRenderer<T> renderer;

    public ClusterManager(Context context, GoogleMap map) {
        renderer = new DefaultClusterRenderer<>(context, map, this);
    }

    public void addItem(T item) {
        items.add(item);
    }

    public void clearItems() {
        items.clear();
    }

    public void setRenderer(DefaultClusterRenderer<T> renderer) {
        this.renderer = renderer;
    }

    public void cluster() {
        for (Marker marker : markers)
            marker.remove();
        markers.clear();
        for (T item : items)
            markers.add(renderer.addMarker(item));
    }

    /**
     * Does nothing in this stub; android-maps-utils re-clusters here when the zoom has changed, so
     * markers here change only on cluster().
     */
    @Override
    public void onCameraIdle() {
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
    }
}
