/*
 * One bill entry in a delivery request: its serial, its branch number as text and a delivery date,
 * which PendingOrderFragment always sets empty.
 */
package com.quavitec.restaurantmanag.Delivery.PendingOrders;

public class SendDeliveryValue {
    String _ASerial;
    String _Branch_No;
    String _Delv_Date;

    public String get_ASerial() {
        return _ASerial;
    }

    public void set_ASerial(String _ASerial) {
        this._ASerial = _ASerial;
    }

    public String get_Branch_No() {
        return _Branch_No;
    }

    public void set_Branch_No(String _Branch_No) {
        this._Branch_No = _Branch_No;
    }

    public String get_Delv_Date() {
        return _Delv_Date;
    }

    public void set_Delv_Date(String _Delv_Date) {
        this._Delv_Date = _Delv_Date;
    }
}
