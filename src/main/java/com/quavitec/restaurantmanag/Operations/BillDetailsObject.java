/*
 * Holds one bill line item as plain fields with getters and setters. Most values, quantity, price
 * and tax included, are strings that nothing here parses or checks. SaveBillValue carries a list
 * of these as its BillDetails. Only _Food_Note has a non-null default; the other strings stay null
 * until set.
 */
package com.quavitec.restaurantmanag.Operations;

public class BillDetailsObject {

    /**
     * Starts as an empty string, not null, so an item saved without a note still carries a note
     * value.
     */
    String _Food_Note = "";
    String _Food_No;
    String _Food_Name;
    String _Quantity;
    String _BarCode_No;
    String _Unit_Code;
    String _Food_Price;
    /**
     * Primitive, so an item whose flag is never set reads as false rather than null.
     */
    boolean _Food_Free;
    String _ItemTax;
    String _S_Qty;
    String _S_Size;

    public String get_ItemTax() {
        return _ItemTax;
    }

    public void set_ItemTax(String _ItemTax) {
        this._ItemTax = _ItemTax;
    }

    public String get_Food_No() {
        return _Food_No;
    }

    public void set_Food_No(String _Food_No) {
        this._Food_No = _Food_No;
    }

    public String get_Food_Name() {
        return _Food_Name;
    }

    public void set_Food_Name(String _Food_Name) {
        this._Food_Name = _Food_Name;
    }

    public String get_Food_Note() {
        return _Food_Note;
    }

    public void set_Food_Note(String _Food_Note) {
        this._Food_Note = _Food_Note;
    }

    public String get_Quantity() {
        return _Quantity;
    }

    public void set_Quantity(String _Quantity) {
        this._Quantity = _Quantity;
    }

    public String get_BarCode_No() {
        return _BarCode_No;
    }

    public void set_BarCode_No(String _BarCode_No) {
        this._BarCode_No = _BarCode_No;
    }

    public String get_Unit_Code() {
        return _Unit_Code;
    }

    public void set_Unit_Code(String _Unit_Code) {
        this._Unit_Code = _Unit_Code;
    }

    /**
     * Named get_ rather than is_, unlike the boolean getter pair in SaveBillValue.
     */
    public boolean get_Food_Free() {
        return _Food_Free;
    }

    public void set_Food_Free(boolean _Food_Free) {
        this._Food_Free = _Food_Free;
    }

    public String get_Food_Price() {
        return _Food_Price;
    }

    public void set_Food_Price(String _Food_Price) {
        this._Food_Price = _Food_Price;
    }

    public String get_S_Qty() {
        return _S_Qty;
    }

    public void set_S_Qty(String _S_Qty) {
        this._S_Qty = _S_Qty;
    }

    public String get_S_Size() {
        return _S_Size;
    }

    public void set_S_Size(String _S_Size) {
        this._S_Size = _S_Size;
    }
}
