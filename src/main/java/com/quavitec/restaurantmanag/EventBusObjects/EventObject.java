/*
 * Serves as the base for the response events, pairing a server ResponseObject with an int request
 * code. Most subclasses pass both values through the two-argument constructor.
 */
package com.quavitec.restaurantmanag.EventBusObjects;

import com.quavitec.restaurantmanag.ServerConnection.ResponseObject;

public class EventObject {


    /**
     * Package-private, so subclasses in this package such as BranchesEventBus can assign it
     * directly.
     */
    ResponseObject responseObject;

    int RequestCode;

    /**
     * Leaves responseObject null and RequestCode 0 until the setters are called.
     */
    public EventObject() {
    }

    public EventObject(ResponseObject responseObject, int RequestCode) {
        this.responseObject = responseObject;
        this.RequestCode = RequestCode;
    }

    public ResponseObject getResponseObject() {
        return responseObject;
    }

    public void setResponseObject(ResponseObject responseObject) {
        this.responseObject = responseObject;
    }

    public int getRequestCode() {
        return RequestCode;
    }

    public void setRequestCode(int requestCode) {
        RequestCode = requestCode;
    }
}
