/*
 * Wraps a response object and a request code by passing both to the EventObject constructor, and
 * adds nothing else.
 */
package com.quavitec.restaurantmanag.EventBusObjects;

import com.quavitec.restaurantmanag.ServerConnection.ResponseObject;

public class UpdateActivityEvent extends EventObject {

    public UpdateActivityEvent(ResponseObject responseObject, int requestCode) {
        super(responseObject, requestCode);
    }
}
