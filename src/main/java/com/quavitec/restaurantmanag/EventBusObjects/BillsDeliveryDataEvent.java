/*
 * Wraps a ResponseObject and request code in an EventObject subtype of its own, letting
 * subscribers select it by type alone.
 */
package com.quavitec.restaurantmanag.EventBusObjects;

import com.quavitec.restaurantmanag.ServerConnection.ResponseObject;

public class BillsDeliveryDataEvent extends EventObject {
    public BillsDeliveryDataEvent(ResponseObject responseObject, int RequestCode) {
        super(responseObject, RequestCode);
    }
}
