package com.google.maps.android.clustering.view;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

/** Stand-in for android-maps-utils' DefaultClusterRenderer: one marker per item. */
public class DefaultClusterRenderer<T extends ClusterItem> {
    private final GoogleMap map;

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        this.map = map;
    }

    /**
     * Always one marker per item, added at once, and never a cluster icon.
     */
    public Marker addMarker(T item) {
        MarkerOptions options = new MarkerOptions().position(item.getPosition());
        onBeforeClusterItemRendered(item, options);
        return map.addMarker(options);
    }

    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
    }
}
