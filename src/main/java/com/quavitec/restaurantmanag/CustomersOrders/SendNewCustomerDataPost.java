/*
 * A PostObject whose value is an AddCustomerJsonData; CustomerDialog also sets its type, year and
 * activity number.
 */
package com.quavitec.restaurantmanag.CustomersOrders;

import com.quavitec.restaurantmanag.Utilities.PostObject;

public class SendNewCustomerDataPost extends PostObject {

    AddCustomerJsonData value;


    public AddCustomerJsonData getValue() {
        return value;
    }

    public void setValue(AddCustomerJsonData value) {
        this.value = value;
    }
}
