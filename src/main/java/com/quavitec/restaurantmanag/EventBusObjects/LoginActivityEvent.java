/*
 * Wraps a ResponseObject and request code in its own EventObject subtype, so subscribers can
 * receive this reply by type.
 */
package com.quavitec.restaurantmanag.EventBusObjects;

import com.quavitec.restaurantmanag.ServerConnection.ResponseObject;

public class LoginActivityEvent extends EventObject {
    public LoginActivityEvent(ResponseObject responseObject, int RequestCode) {
        super(responseObject, RequestCode);
    }
}
