/*
 * Gives a server ResponseObject and request code a distinct EventObject type, so subscribers can
 * choose this event by its class.
 */
package com.quavitec.restaurantmanag.EventBusObjects;

import com.quavitec.restaurantmanag.ServerConnection.ResponseObject;

public class BillsActivityEvent extends EventObject {
    public BillsActivityEvent(ResponseObject responseObject, int RequestCode) {
        super(responseObject, RequestCode);
    }
}
