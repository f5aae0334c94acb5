/*
 * Puts a server ResponseObject and request code in a separate EventObject subclass, which
 * subscribers can match by its type.
 */
package com.quavitec.restaurantmanag.EventBusObjects;

import com.quavitec.restaurantmanag.ServerConnection.ResponseObject;

public class BillsDetailsEvent extends EventObject {
        public BillsDetailsEvent(ResponseObject responseObject ,int RequestCode){
        super(responseObject,RequestCode);
        }
}
