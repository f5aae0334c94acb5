/*
 * Bill header for a save request. It holds identifiers (bill, customer, table, POS, branch, user),
 * money figures, rounding settings, and the BillDetailsObject line items. Nearly every figure is a
 * string, so any formatting or parsing is left to the code that fills or reads this object.
 * _Period_No and _RoundInvoice are primitives, so they read as 0 and false when never set. Objects
 * of this class are sent as the value of SaveBillPost.
 */
package com.quavitec.restaurantmanag.Operations;

import java.util.List;

public class SaveBillValue {

    String _C_Serial_No;
    String _Customer_No;
    String _Bill_No;
    /**
     * Read by two getters, is_RoundInvoice and get_RoundInvoice, which return the same value.
     */
    boolean _RoundInvoice;
    String _Table_No;
    String _POS_No;
    String _Branch_No;
    String _User_Id;
    /**
     * The only int field; unset means 0, not null.
     */
    int _Period_No;
    String _Extra_Service;
    String _Persons;
    String _Discount;
    String _Discount_Ratio;
    String _Tax;
    String _Net_Amount;
    /**
     * Stored beside _Net_Amount, _RoundNumber and _RoundType; nothing here derives one from
     * another, so the caller must keep them consistent.
     */
    String _Amount_Before_Round;
    String _RoundNumber;
    String _RoundType;
    String _Bill_type;
    String _Bill_Pay_Type;
    String _Service_Charges;
    String _Ref_No;
    String _Note;

    /**
     * Null until setBillDetails is called; a save with no items needs an explicit list set by the
     * caller.
     */
    List<BillDetailsObject> BillDetails;

    public String get_C_Serial_No() {
        return _C_Serial_No;
    }

    public void set_C_Serial_No(String _C_Serial_No) {
        this._C_Serial_No = _C_Serial_No;
    }

    public String get_Customer_No() {
        return _Customer_No;
    }

    public void set_Customer_No(String _Customer_No) {
        this._Customer_No = _Customer_No;
    }

    public String get_Bill_No() {
        return _Bill_No;
    }

    public void set_Bill_No(String _Bill_No) {
        this._Bill_No = _Bill_No;
    }

    /**
     * Same result as get_RoundInvoice further down; its setter is set_RoundInvoice.
     */
    public boolean is_RoundInvoice() {
        return _RoundInvoice;
    }

    public String get_Table_No() {
        return _Table_No;
    }

    public void set_Table_No(String _Table_No) {
        this._Table_No = _Table_No;
    }

    public String get_POS_No() {
        return _POS_No;
    }

    public void set_POS_No(String _POS_No) {
        this._POS_No = _POS_No;
    }

    public String get_Branch_No() {
        return _Branch_No;
    }

    public void set_Branch_No(String _Branch_No) {
        this._Branch_No = _Branch_No;
    }

    public String get_User_Id() {
        return _User_Id;
    }

    public void set_User_Id(String _User_Id) {
        this._User_Id = _User_Id;
    }

    public int get_Period_No() {
        return _Period_No;
    }

    public void set_Period_No(int _Period_No) {
        this._Period_No = _Period_No;
    }

    public String get_Extra_Service() {
        return _Extra_Service;
    }

    public void set_Extra_Service(String _Extra_Service) {
        this._Extra_Service = _Extra_Service;
    }

    public String get_Persons() {
        return _Persons;
    }

    public void set_Persons(String _Persons) {
        this._Persons = _Persons;
    }

    public String get_Tax() {
        return _Tax;
    }

    public void set_Tax(String _Tax) {
        this._Tax = _Tax;
    }

    public String get_RoundNumber() {
        return _RoundNumber;
    }

    public void set_RoundNumber(String _RoundNumber) {
        this._RoundNumber = _RoundNumber;
    }

    public String get_RoundType() {
        return _RoundType;
    }

    public void set_RoundType(String _RoundType) {
        this._RoundType = _RoundType;
    }

    public String get_Discount() {
        return _Discount;
    }

    public void set_Discount(String _Discount) {
        this._Discount = _Discount;
    }

    public String get_Discount_Ratio() {
        return _Discount_Ratio;
    }

    public void set_Discount_Ratio(String _Discount_Ratio) {
        this._Discount_Ratio = _Discount_Ratio;
    }

    public String get_Net_Amount() {
        return _Net_Amount;
    }

    public void set_Net_Amount(String _Net_Amount) {
        this._Net_Amount = _Net_Amount;
    }

    public String get_Amount_Before_Round() {
        return _Amount_Before_Round;
    }

    public void set_Amount_Before_Round(String _Amount_Before_Round) {
        this._Amount_Before_Round = _Amount_Before_Round;
    }

    public String get_Bill_type() {
        return _Bill_type;
    }

    public void set_Bill_type(String _Bill_type) {
        this._Bill_type = _Bill_type;
    }

    public String get_Bill_Pay_Type() {
        return _Bill_Pay_Type;
    }

    public void set_Bill_Pay_Type(String _Bill_Pay_Type) {
        this._Bill_Pay_Type = _Bill_Pay_Type;
    }

    public String get_Service_Charges() {
        return _Service_Charges;
    }

    public void set_Service_Charges(String _Service_Charges) {
        this._Service_Charges = _Service_Charges;
    }

    /**
     * Duplicate reader of _RoundInvoice alongside is_RoundInvoice.
     */
    public boolean get_RoundInvoice() {
        return _RoundInvoice;
    }

    public void set_RoundInvoice(boolean _RoundInvoice) {
        this._RoundInvoice = _RoundInvoice;
    }

    public String get_Ref_No() {
        return _Ref_No;
    }

    public void set_Ref_No(String _Ref_No) {
        this._Ref_No = _Ref_No;
    }

    public String get_Note() {
        return _Note;
    }

    public void set_Note(String _Note) {
        this._Note = _Note;
    }

    public List<BillDetailsObject> getBillDetails() {
        return BillDetails;
    }

    /**
     * Keeps the caller's list reference, so items added to that list later are part of this bill.
     */
    public void setBillDetails(List<BillDetailsObject> billDetails) {
        BillDetails = billDetails;
    }
}
