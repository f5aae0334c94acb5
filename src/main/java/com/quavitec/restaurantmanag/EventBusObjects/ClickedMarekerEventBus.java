/*
 * Turns latitude and longitude strings into a Maps LatLng for subscribers. The constructor
 * delegates to setBranchLatLong, which parses both strings.
 */
package com.quavitec.restaurantmanag.EventBusObjects;

import com.google.android.gms.maps.model.LatLng;

public class ClickedMarekerEventBus {

    LatLng  branchLatLong;

public ClickedMarekerEventBus(String Latitude, String Longtiude){
    setBranchLatLong(Latitude,Longtiude);
}
    public LatLng getBranchLatLong() {
        return branchLatLong;
    }

    public void setBranchLatLong(String Latitude, String Longtiude ) {
        // If either string is empty the LatLng is not built, so getBranchLatLong returns null. A
        // null argument throws NullPointerException, and non-numeric text throws
        // NumberFormatException from parseDouble.
        if (!Latitude.equalsIgnoreCase("") && !Longtiude.equalsIgnoreCase("")) {
            this.branchLatLong =new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longtiude));
        }

    }
}
