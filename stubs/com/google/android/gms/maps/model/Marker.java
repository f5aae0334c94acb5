package com.google.android.gms.maps.model;

import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;

/** Stand-in for the Maps SDK's Marker: shown as a TextView with its title (or position) and icon. */
public class Marker {
    private final GoogleMap map;
    private final TextView view;
    private final LatLng position;
    private final String title;
    private final String snippet;

    public Marker(GoogleMap map, TextView view, MarkerOptions options) {
        this.map = map;
        this.view = view;
        position = options.position;
        title = options.title;
        snippet = options.snippet;
        // The title sits on the marker view itself, while in the Maps SDK it appears only in the
        // info window.
        view.setText(title != null ? title : String.valueOf(position));
        setIcon(options.icon);
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setIcon(BitmapDescriptor icon) {
        if (icon != null)
            view.setCompoundDrawablesWithIntrinsicBounds(icon.resourceId, 0, 0, 0);
    }

    public void showInfoWindow() {
        map.showInfoWindow(this);
    }

    public void remove() {
        if (view.getParent() != null)
            ((ViewGroup) view.getParent()).removeView(view);
    }
}
