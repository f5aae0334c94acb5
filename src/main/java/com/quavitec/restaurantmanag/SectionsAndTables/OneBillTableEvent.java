/*
 * Passes its response and request ID straight to EventObject and adds no state, so only its type
 * sets it apart from other EventObject subclasses.
 */
package com.quavitec.restaurantmanag.SectionsAndTables;

import com.quavitec.restaurantmanag.EventBusObjects.EventObject;
import com.quavitec.restaurantmanag.ServerConnection.ResponseObject;

public class OneBillTableEvent extends EventObject  {

    public OneBillTableEvent(ResponseObject responseObject, int requestID) {
        super(responseObject, requestID);
    }
}
