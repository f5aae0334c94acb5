/*
 * Wraps a ResponseObject and request code in a dedicated EventObject subtype, separating this
 * reply by type.
 */
package com.quavitec.restaurantmanag.EventBusObjects;

import com.quavitec.restaurantmanag.ServerConnection.ResponseObject;

public class ScanGpsMapEvent  extends EventObject{
    public ScanGpsMapEvent(ResponseObject responseObject, int RequestCode){
        super(responseObject,RequestCode);
    }
}
