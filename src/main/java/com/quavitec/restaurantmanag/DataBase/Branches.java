/*
 * Realm record for a branch with a code, a name, a tax number and three header lines; Gson fills
 * the last four from JSON keys that carry a leading underscore, such as _Header1.
 */
package com.quavitec.restaurantmanag.DataBase;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class Branches extends RealmObject {
    @SerializedName("Code")
    String Code;
    @SerializedName("Name")
    String Name;
    @SerializedName("_Header1")
    String Header1;
    @SerializedName("_TaxNumber")
    String TaxNumber;
    @SerializedName("_Header2")
    String Header2;
    @SerializedName("_Header3")
    String Header3;

    public Branches() {
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * The header and tax getters return an empty string when the field is null or empty, so
     * callers can print them without null checks, while the setters still store null as given.
     */
    public String getHeader1() {
        if (Header1 == null || Header1.isEmpty())
            return "";
        else
            return Header1;
    }

    public String getTaxNumber() {
        if (TaxNumber == null || TaxNumber.isEmpty())
            return "";
        else
            return TaxNumber;
    }

    public void setTaxNumber(String taxNumber) {
        TaxNumber = taxNumber;
    }

    public void setHeader1(String header1) {
        Header1 = header1;
    }

    public String getHeader2() {
        if (Header2 == null || Header2.isEmpty())
            return "";
        else
            return Header2;
    }


    public void setHeader2(String header2) {
        Header2 = header2;
    }


    public String getHeader3() {
        if (Header3 == null || Header3.isEmpty())
            return "";
        else
            return Header3;
    }

    public void setHeader3(String header3) {
        Header3 = header3;
    }

    /**
     * Any display that relies on toString shows Name, and a branch with no name yields null here.
     */
    @Override
    public String toString() {
        return Name;
    }
}
