/*
 * Adds a list position and a RequestType string to the inherited response and request code. All
 * four are set in its single constructor, and no setters exist for the two new fields.
 */
package com.quavitec.restaurantmanag.EventBusObjects;

import com.quavitec.restaurantmanag.ServerConnection.ResponseObject;

public class PendingOrderFragmentEvent extends EventObject {
    int position;
    String RequestType;

    public PendingOrderFragmentEvent(ResponseObject responseObject, int RequestCode, int position, String RequestType) {
        super(responseObject, RequestCode);
        this.position = position;
        this.RequestType = RequestType;
    }

    public String getRequestType() {
        return RequestType;
    }

    public int getPosition() {
        return position;
    }
}
