package com.google.android.gms.maps.model;

/** Stand-in for the Maps SDK's BitmapDescriptor: the drawable resource of an icon. */
public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
