/*
 * Holds the customer part of a save request: code, name, telephone, branch and a list of
 * addresses, each with a getter and setter. CustomerDialog fills it with one address.
 */
package com.quavitec.restaurantmanag.CustomersOrders;

import java.util.List;

public class AddCustomerJsonData {

    String _Tel_No;
    /**
     * The only int field; CustomerDialog puts 0 here unless it is adding an address to an existing
     * customer.
     */
    int Code;
    String Name;
    String _Branch_No;
    List<CustomerAddressPost> _Customer_Address_List;

    public String get_Branch_No() {
        return _Branch_No;
    }

    public void set_Branch_No(String _Branch_No) {
        this._Branch_No = _Branch_No;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }


    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String get_Tel_No() {
        return _Tel_No;
    }

    public void set_Tel_No(String _Tel_No) {
        this._Tel_No = _Tel_No;
    }

    public List<CustomerAddressPost> get_Customer_Address_List() {
        return _Customer_Address_List;
    }

    public void set_Customer_Address_List(List<CustomerAddressPost> _Customer_Address_List) {
        this._Customer_Address_List = _Customer_Address_List;
    }
}
