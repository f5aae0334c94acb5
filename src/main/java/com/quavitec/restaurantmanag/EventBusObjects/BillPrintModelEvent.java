/*
 * Wraps a server ResponseObject and its request code in an EventObject subtype of its own, so
 * subscribers can tell it apart from other responses by class.
 */
package com.quavitec.restaurantmanag.EventBusObjects;

import com.quavitec.restaurantmanag.ServerConnection.ResponseObject;

public class BillPrintModelEvent extends EventObject {

    public BillPrintModelEvent(ResponseObject responseObject, int RequestCode) {
        super(responseObject, RequestCode);
    }
}
