/*
 * Holds a list of CustomerOfflineData records by reference. The constructor does not copy it, so
 * the getter returns the very list the poster passed in.
 */
package com.quavitec.restaurantmanag.EventBusObjects;

import com.quavitec.restaurantmanag.DataBase.CustomerOfflineData;

import java.util.List;

public class DeliveryDataEvent {
    List <CustomerOfflineData> multipleObjectHeaders ;
    public DeliveryDataEvent(List<CustomerOfflineData>multipleObjectHeaders){
        this.multipleObjectHeaders=multipleObjectHeaders;
    }

    public List<CustomerOfflineData> getMultipleObjectHeaders() {
        return multipleObjectHeaders;
    }
}
