/*
 * Holds the bill, branch and table numbers as strings, each with a plain getter and setter;
 * nothing checks or converts them, and they stay null until set.
 */
package com.quavitec.restaurantmanag.Bills;

public class TransferBillValue {

    String _Bill_No;
    String _Branch_No;
    String _Table_No;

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

    public String get_Table_No() {
        return _Table_No;
    }

    public void set_Table_No(String _Table_No) {
        this._Table_No = _Table_No;
    }


}
