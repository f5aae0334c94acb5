/*
 * Carries a prepared RequestObject. It is stored by reference and returned unchanged by its only
 * getter.
 */
package com.quavitec.restaurantmanag.EventBusObjects;

import com.quavitec.restaurantmanag.ServerConnection.RequestObject;

public class SendNewCustomerEvent {
    RequestObject requestObject;

    public SendNewCustomerEvent(RequestObject requestObject) {
        this.requestObject = requestObject;
    }

    public RequestObject getRequestObject() {
        return requestObject;
    }
}
