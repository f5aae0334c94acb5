/*
 * Holds one customer address as plain string fields, each with a getter and setter. CustomerDialog
 * fills one per save and sends it in AddCustomerJsonData's address list.
 */
package com.quavitec.restaurantmanag.CustomersOrders;

 /**
  * Package-private, so only code in this package can create it, although AddCustomerJsonData's
  * public accessors use it in their signatures.
  */
 class CustomerAddressPost {

    String _Customer_No;
    String _Customer_Name;
    String _Tel_No;
    String _A_Name;
    /**
     * Area and street numbers are strings. CustomerDialog fills them from spinner codes and sends
     * "0" when none was picked.
     */
    String _Area_No;
    String _S_No;
    /**
     * CustomerDialog puts the form's building number in this field.
     */
    String _Court_No;
    String _Floor_No;
    String _Apartment_No;
    String _A_Desc;
    String _C_Color;
    /**
     * Coordinates are strings too. CustomerDialog sends both as empty strings, and the colour and
     * address name as well.
     */
    String _longitude;
    String _latitude;
    /**
     * CustomerDialog never sets the customer number, customer name, branch or act number, so they
     * stay null in what it sends.
     */
    String _Branch_No;
    String _Act_No;

    public String get_Customer_No() {
        return _Customer_No;
    }

    public void set_Customer_No(String _Customer_No) {
        this._Customer_No = _Customer_No;
    }

    public String get_Customer_Name() {
        return _Customer_Name;
    }

    public void set_Customer_Name(String _Customer_Name) {
        this._Customer_Name = _Customer_Name;
    }

    public String get_Tel_No() {
        return _Tel_No;
    }

    public void set_Tel_No(String _Tel_No) {
        this._Tel_No = _Tel_No;
    }

    public String get_A_Name() {
        return _A_Name;
    }

    public void set_A_Name(String _A_Name) {
        this._A_Name = _A_Name;
    }

    public String get_Area_No() {
        return _Area_No;
    }

    public void set_Area_No(String _Area_No) {
        this._Area_No = _Area_No;
    }

    public String get_S_No() {
        return _S_No;
    }

    public void set_S_No(String _S_No) {
        this._S_No = _S_No;
    }

    public String get_Court_No() {
        return _Court_No;
    }

    public void set_Court_No(String _Court_No) {
        this._Court_No = _Court_No;
    }

    public String get_Floor_No() {
        return _Floor_No;
    }

    public void set_Floor_No(String _Floor_No) {
        this._Floor_No = _Floor_No;
    }

    public String get_Apartment_No() {
        return _Apartment_No;
    }

    public void set_Apartment_No(String _Apartment_No) {
        this._Apartment_No = _Apartment_No;
    }

    public String get_A_Desc() {
        return _A_Desc;
    }

    public void set_A_Desc(String _A_Desc) {
        this._A_Desc = _A_Desc;
    }

    public String get_C_Color() {
        return _C_Color;
    }

    public void set_C_Color(String _C_Color) {
        this._C_Color = _C_Color;
    }

    public String get_longitude() {
        return _longitude;
    }

    public void set_longitude(String _longitude) {
        this._longitude = _longitude;
    }

    public String get_latitude() {
        return _latitude;
    }

    public void set_latitude(String _latitude) {
        this._latitude = _latitude;
    }

    public String get_Branch_No() {
        return _Branch_No;
    }

    public void set_Branch_No(String _Branch_No) {
        this._Branch_No = _Branch_No;
    }

    public String get_Act_No() {
        return _Act_No;
    }

    public void set_Act_No(String _Act_No) {
        this._Act_No = _Act_No;
    }
}
