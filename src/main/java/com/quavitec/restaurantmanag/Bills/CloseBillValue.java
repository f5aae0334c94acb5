/*
 * Holds the bill number and branch number sent when closing a bill; BillsActivity fills them from
 * the close event and the current user.
 */
package com.quavitec.restaurantmanag.Bills;

public class CloseBillValue {
    String _Bill_No;
    String _Branch_No;

    public String get_Bill_No() {
        return _Bill_No;
    }

    public void set_Bill_No(String _Bill_No) {
        this._Bill_No = _Bill_No;
    }

    public String get_Branch_No() {
        return _Branch_No;
    }

    public void set_Branch_No(String _Branch_No) {
        this._Branch_No = _Branch_No;
    }
}
