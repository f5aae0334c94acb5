/*
 * Wraps a ResponseObject and request code in a separate EventObject subtype, which subscribers can
 * match by its class alone.
 */
package com.quavitec.restaurantmanag.EventBusObjects;

import com.quavitec.restaurantmanag.ServerConnection.ResponseObject;

public class OperationsActivityEvent extends EventObject {

    public OperationsActivityEvent(ResponseObject responseObject, int RequestCode) {
        super(responseObject, RequestCode);
    }
}
