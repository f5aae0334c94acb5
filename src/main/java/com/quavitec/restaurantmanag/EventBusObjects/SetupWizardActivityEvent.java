/*
 * Wraps a ResponseObject and request code. The inherited fields are assigned directly after the
 * implicit no-argument super call, which matches the two-argument EventObject constructor.
 */
package com.quavitec.restaurantmanag.EventBusObjects;

import com.quavitec.restaurantmanag.ServerConnection.ResponseObject;

public class SetupWizardActivityEvent extends EventObject {
    public SetupWizardActivityEvent(ResponseObject responseObject, int RequestCode) {
        this.responseObject = responseObject;
        this.RequestCode = RequestCode;
    }
}
