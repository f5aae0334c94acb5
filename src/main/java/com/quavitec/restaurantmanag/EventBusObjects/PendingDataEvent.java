/*
 * Holds a list of CustomerOfflineData records. The list reference is stored as given, so the
 * getter returns the poster's own list rather than a copy.
 */
package com.quavitec.restaurantmanag.EventBusObjects;

import com.quavitec.restaurantmanag.DataBase.CustomerOfflineData;

import java.util.List;

public class PendingDataEvent {

    List<CustomerOfflineData> multipleObjectHeaders ;
        public PendingDataEvent(List<CustomerOfflineData>multipleObjectHeaders){
            this.multipleObjectHeaders=multipleObjectHeaders;
        }

        public List<CustomerOfflineData> getMultipleObjectHeaders() {
        return multipleObjectHeaders;
    }
}
