/*
 * Gives a ResponseObject and request code their own EventObject subtype, so this reply can be
 * received separately.
 */
package com.quavitec.restaurantmanag.EventBusObjects;

import com.quavitec.restaurantmanag.ServerConnection.ResponseObject;

public class TableReportActivityEvent extends EventObject {
    public TableReportActivityEvent(ResponseObject responseObject, int RequestCode) {
        super(responseObject, RequestCode);
    }
}
