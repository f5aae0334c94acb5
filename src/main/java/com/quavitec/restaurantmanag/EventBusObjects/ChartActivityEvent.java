/*
 * Gives a ResponseObject and request code their own EventObject subtype, so this reply can be
 * received separately from the others.
 */
package com.quavitec.restaurantmanag.EventBusObjects;

import com.quavitec.restaurantmanag.ServerConnection.ResponseObject;

public class ChartActivityEvent extends EventObject {
    public ChartActivityEvent(ResponseObject responseObject, int RequestCode) {
        super(responseObject, RequestCode);
    }
}
