/*
 * Realm record pairing a branch number and a delivery date with ASerial, all held as strings with
 * no format checks.
 */
package com.quavitec.restaurantmanag.DataBase;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class BillsToSync extends RealmObject {
    String BranchNo;
    /**
     * As the primary key, ASerial must be unique, and Realm refuses a second plain insert with the
     * same serial.
     */
    @PrimaryKey
    String ASerial;
    String DeliveryDate;

    public BillsToSync() {
    }

    public String getASerial() {
        return ASerial;
    }

    public void setASerial(String ASerial) {
        this.ASerial = ASerial;
    }

    public String getBranchNo() {
        return BranchNo;
    }

    public void setBranchNo(String branchNo) {
        BranchNo = branchNo;
    }

    public String getDeliveryDate() {
        return DeliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        DeliveryDate = deliveryDate;
    }
}
