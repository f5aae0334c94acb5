/*
 * Request body that carries the list of SendDeliveryValue entries; PendingOrderFragment fills it
 * and attaches it to a RequestObject.
 */
package com.quavitec.restaurantmanag.Delivery.PendingOrders;

import com.quavitec.restaurantmanag.Utilities.PostObject;

import java.util.List;

public class SendDeliveryPost extends PostObject {

    List<SendDeliveryValue> value;

    public List<SendDeliveryValue> getValue() {
        return value;
    }

    public void setValue(List<SendDeliveryValue> value) {
        this.value = value;
    }
}
