/*
 * Wraps a ResponseObject and request code in a dedicated EventObject subtype, so the reply can be
 * dispatched to its subscriber by class.
 */
package com.quavitec.restaurantmanag.EventBusObjects;

import com.quavitec.restaurantmanag.ServerConnection.ResponseObject;

public class CustomerDialogEvents extends EventObject {
    public CustomerDialogEvents(ResponseObject responseObject, int RequestCode) {
        super(responseObject, RequestCode);

    }

}
