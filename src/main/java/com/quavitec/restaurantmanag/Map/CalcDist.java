/*
 * Provides distance helpers for the map. sortLocations orders Location objects by straight-line
 * distance from a given point. calcLocation measures the distance from a LatLng to each customer
 * that has coordinates and stores the rounded value through CustomerOfflineDataController. It then
 * returns only those customers, ordered by each record's getCustDistance value.
 */
package com.quavitec.restaurantmanag.Map;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.quavitec.restaurantmanag.DataBase.CustomerOfflineData;
import com.quavitec.restaurantmanag.DbControllers.CustomerOfflineDataController;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CalcDist {

    /**
     * Sorts the caller's list in place and returns that same list; both distances are recomputed
     * for every comparison, and slot 0 of the result array holds the distance in meters.
     */
    public static List<Location> sortLocations(List<Location> locations, final double myLatitude, final double myLongitude ){
        Collections.sort(locations, new Comparator<Location>() {
            @Override
            public int compare(Location l1, Location l2) {
                float[] firstDistance= new float[3];
                Location.distanceBetween(myLatitude, myLongitude, l1.getLatitude(), l1.getLongitude(), firstDistance);
                Float f1 = firstDistance[0];

                float[] secondDistance= new float[3];
                Location.distanceBetween(myLatitude, myLongitude, l2.getLatitude(), l2.getLongitude(), secondDistance);


                return f1.compareTo(secondDistance[0]);
            }

        });

        return locations;
    }

    public static List<CustomerOfflineData> calcLocation(Realm realm, LatLng latLng , List<CustomerOfflineData> customerOfflineData) {

        List<CustomerOfflineData> offlineDataList = new ArrayList<>();

        Location locationA = new Location("salesManLoc");

        locationA.setLatitude(latLng.latitude);
        locationA.setLongitude(latLng.longitude);


        for (CustomerOfflineData customerData : customerOfflineData) {

            // Customers with an empty latitude or longitude are skipped and left out of the
            // result; non-numeric text would throw NumberFormatException from parseDouble.
            if (!customerData.getLongitude().equalsIgnoreCase("") && !customerData.getLatitude().equalsIgnoreCase("")) {
                Location locationB = new Location("customerLoc");
                locationB.setLatitude(Double.parseDouble(customerData.getLatitude()));
                locationB.setLongitude(Double.parseDouble(customerData.getLongitude()));
                // distanceTo gives meters; for example, 1234.5678 times 100 is 123456.78, which
                // rounds to 123457 and divides back to 1234.57.
                double distance = locationA.distanceTo(locationB);

                // distance rounded to two decimals
                CustomerOfflineDataController.UpdateDistance(realm, customerData.getCustomer_No() , Math.round(distance * 100) / 100.0 );

                offlineDataList.add(customerData);

            }

        }
        sortList(offlineDataList);
        return offlineDataList;
    }

    private static void sortList(final List<CustomerOfflineData> customerOfflineData){
        Collections.sort(customerOfflineData, new Comparator<CustomerOfflineData>() {
            @Override
            public int compare(CustomerOfflineData l1, CustomerOfflineData l2) {

                // Ascending order, so the nearest customer comes first.
                return Double.compare(l1.getCustDistance(), l2.getCustDistance());
            }

        });
    }

}
