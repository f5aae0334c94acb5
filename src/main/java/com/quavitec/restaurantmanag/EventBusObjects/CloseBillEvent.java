/*
 * Serves two uses: a server response with its request code, or a bare bill number. Each
 * constructor fills only its own fields.
 */
package com.quavitec.restaurantmanag.EventBusObjects;

import com.quavitec.restaurantmanag.ServerConnection.ResponseObject;

public class CloseBillEvent extends EventObject {
      String BillNo;
    public CloseBillEvent(ResponseObject responseObject, int RequestCode) {
        super(responseObject, RequestCode);
    }

    /**
     * This form leaves responseObject null and RequestCode 0, while the response form leaves
     * BillNo null.
     */
    public CloseBillEvent(String BillNo) {
        this.BillNo = BillNo;
    }

    public String getBillNo() {
        return BillNo;
    }
}
