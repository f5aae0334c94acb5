/*
 * A clustering item with a fixed position plus title, snippet and order status for the map-utils
 * cluster manager. The short constructor leaves title and snippet empty and status at 0; only the
 * position is final.
 */
package com.quavitec.restaurantmanag.Map;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

class MarkerItem implements ClusterItem {
    private final LatLng mPosition;
    private String mTitle = "";
    private String mSnippet = "";
    private int OrderStatus;

    public MarkerItem(double lat, double lng) {
        mPosition = new LatLng(lat, lng);
    }

    public MarkerItem(double lat, double lng, String title, String snippet, int orderStatus) {
        mPosition = new LatLng(lat, lng);
        mTitle = title;
        mSnippet = snippet;
        OrderStatus = orderStatus;
    }
    public int getOrderStatus(){
        return OrderStatus;
    }
    @Override
    public LatLng getPosition() {
        return mPosition;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getSnippet() {
        return mSnippet;
    }
}
