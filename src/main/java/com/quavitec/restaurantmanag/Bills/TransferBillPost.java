/*
 * Post payload that adds a TransferBillValue in its value field to what PostObject holds.
 */
package com.quavitec.restaurantmanag.Bills;

import com.quavitec.restaurantmanag.Utilities.PostObject;

public class TransferBillPost extends PostObject {

    TransferBillValue value;

    public TransferBillValue getValue() {
        return value;
    }

    public void setValue(TransferBillValue value) {
        this.value = value;
    }

}
