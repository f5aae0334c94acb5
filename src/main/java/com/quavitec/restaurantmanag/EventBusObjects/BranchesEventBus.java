/*
 * Wraps a ResponseObject and request code. It assigns the inherited package-private fields
 * directly after the implicit no-argument super constructor, which gives the same state as
 * super(responseObject, RequestCode).
 */
package com.quavitec.restaurantmanag.EventBusObjects;

import com.quavitec.restaurantmanag.ServerConnection.ResponseObject;

public class BranchesEventBus extends EventObject {
    public BranchesEventBus(ResponseObject responseObject ,int RequestCode){
        this.responseObject=responseObject;
        this.RequestCode=RequestCode;
    }
}
