/*
 * Carries one CustomerOfflineData record together with its list position and a FromMap flag. All
 * three are fixed at construction and read through getters.
 */
package com.quavitec.restaurantmanag.EventBusObjects;

import com.quavitec.restaurantmanag.DataBase.CustomerOfflineData;

public class DeliverBillEvent {

    CustomerOfflineData multipleObjectHeader;
    /**
     * The position is stored as given, and no range check against any list is made here.
     */
    int position;
    boolean FromMap;
    public DeliverBillEvent(CustomerOfflineData multipleObjectHeader ,int position ,boolean FromMap) {
        this.multipleObjectHeader = multipleObjectHeader;
        this.position=position;
        this.FromMap=FromMap;
    }

    public int getPosition() {
        return position;
    }

    public boolean isFromMap() {
        return FromMap;
    }

    public CustomerOfflineData getMultipleObjectHeader() {
        return multipleObjectHeader;
    }
}
