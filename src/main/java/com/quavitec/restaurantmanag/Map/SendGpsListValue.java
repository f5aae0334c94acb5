/*
 * One customer address row for a GPS post: serial, branch and customer numbers, latitude and
 * longitude, court, floor and apartment numbers, and a description. Every field is a String, so
 * coordinates travel as text, just as the map dialog's fields produce them. The getters and
 * setters only read and write the fields, with no checks or conversion.
 */
package com.quavitec.restaurantmanag.Map;

public class SendGpsListValue {
    /**
     * Unset fields stay null; nothing here supplies a default.
     */
    String _Serial_No, _Branch_No, _Customer_No, _longitude, _latitude, _Court_No, _Floor_No, _Apartment_No, _A_Desc;

    public String get_Serial_No() {
        return _Serial_No;
    }

    public void set_Serial_No(String _Serial_No) {
        this._Serial_No = _Serial_No;
    }

    public String get_Branch_No() {
        return _Branch_No;
    }

    public void set_Branch_No(String _Branch_No) {
        this._Branch_No = _Branch_No;
    }

    public String get_Customer_No() {
        return _Customer_No;
    }

    public void set_Customer_No(String _Customer_No) {
        this._Customer_No = _Customer_No;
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
}
