/*
 * Carries one CustomerOfflineData record to event subscribers. The reference is stored as given
 * and returned unchanged by its only getter.
 */
package com.quavitec.restaurantmanag.EventBusObjects;

import com.quavitec.restaurantmanag.DataBase.CustomerOfflineData;

public class AddBillToDeliveredEvent {

    CustomerOfflineData multipleObjectHeader;

    public AddBillToDeliveredEvent(CustomerOfflineData multipleObjectHeader) {
        this.multipleObjectHeader = multipleObjectHeader;
    }

    public CustomerOfflineData getMultipleObjectHeader() {
        return multipleObjectHeader;
    }
}
