/*
 * Holds a list of CustomerOfflineData records. The list reference is stored without copying, so
 * later changes to that list are visible to whoever reads it.
 */
package com.quavitec.restaurantmanag.EventBusObjects;

import com.quavitec.restaurantmanag.DataBase.CustomerOfflineData;

import java.util.List;

public class CustomersLocationEvents {
    List<CustomerOfflineData> multipleObjectHeader;

    public CustomersLocationEvents(List<CustomerOfflineData> multipleObjectHeader){
        this.multipleObjectHeader=multipleObjectHeader;
    }

    public List<CustomerOfflineData> getMultipleObjectHeader() {
        return multipleObjectHeader;
    }
}
