/*
 * Request object that adds a SaveBillValue payload to whatever PostObject already carries.
 */
package com.quavitec.restaurantmanag.Operations;

import com.quavitec.restaurantmanag.Utilities.PostObject;

public class SaveBillPost extends PostObject {


    SaveBillValue value;

    public SaveBillValue getValue() {
        return value;
    }

    public void setValue(SaveBillValue value) {
        this.value = value;
    }
}
