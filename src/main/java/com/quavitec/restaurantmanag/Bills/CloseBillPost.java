/*
 * Request body for closing a bill: a PostObject that carries one CloseBillValue, built and sent by
 * BillsActivity.
 */
package com.quavitec.restaurantmanag.Bills;

import com.quavitec.restaurantmanag.Utilities.PostObject;

public class CloseBillPost extends PostObject {
    CloseBillValue value;

    public CloseBillValue getValue() {
        return value;
    }

    public void setValue(CloseBillValue value) {
        this.value = value;
    }
}
