/*
 * Passes a customer's latitude and longitude to its getters as raw strings. Unlike
 * ClickedMarekerEventBus, it does no parsing, no empty check and no conversion.
 */
package com.quavitec.restaurantmanag.EventBusObjects;

public class CustomersEditDataScreenEvent {
    String CustLatitude;
    String CustLongtiude;



    public CustomersEditDataScreenEvent(String CustLatitude , String CustLongtiude) {
        this.CustLatitude = CustLatitude;
        this.CustLongtiude = CustLongtiude;
    }

    public String getCustLatitude() {
        return CustLatitude;
    }

    public String getCustLongtiude() {
        return CustLongtiude;
    }
}
