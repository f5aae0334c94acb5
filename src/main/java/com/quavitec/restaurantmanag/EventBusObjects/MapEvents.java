/*
 * Carries a list of CustomerOfflineData records with a showprogress flag. The list is held by
 * reference, and both values are fixed at construction with no setters.
 */
package com.quavitec.restaurantmanag.EventBusObjects;

import com.quavitec.restaurantmanag.DataBase.CustomerOfflineData;

import java.util.List;

public class MapEvents {
    List <CustomerOfflineData> multipleObjectHeader ;
    boolean showprogress;


    public MapEvents(List<CustomerOfflineData>multipleObjectHeader, boolean showprogress){
        this.multipleObjectHeader=multipleObjectHeader;
        this.showprogress=showprogress;
    }

    public boolean isShowprogress() {
        return showprogress;
    }

    public List<CustomerOfflineData> getMultipleObjectHeader() {
        return multipleObjectHeader;
    }
}
