/*
 * Realm record for a bill type holding its number, name, user and branch identifiers, plus
 * discount and tax, all stored as strings and reached through plain accessors.
 */
package com.quavitec.restaurantmanag.DataBase;

import io.realm.RealmObject;

public class BillsTypes extends RealmObject {
    String Type_No, Type_Name, UserID, Branch_No;
    /**
     * Discount and Tax are kept as text, so callers must parse them before doing arithmetic, and
     * nothing here rejects null or non-numeric values.
     */
    String Discount;
    String Tax;

    public BillsTypes() {
    }

    public String getBranch_No() {
        return Branch_No;
    }

    public void setBranch_No(String branch_No) {
        Branch_No = branch_No;
    }

    public String getDiscount() {
        return Discount;
    }

    public void setDiscount(String discount) {
        Discount = discount;
    }

    public String getTax() {
        return Tax;
    }

    public void setTax(String tax) {
        Tax = tax;
    }

    public String getType_Name() {
        return Type_Name;
    }

    public void setType_Name(String type_Name) {
        Type_Name = type_Name;
    }

    public String getType_No() {
        return Type_No;
    }

    public void setType_No(String type_No) {
        Type_No = type_No;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }
}
