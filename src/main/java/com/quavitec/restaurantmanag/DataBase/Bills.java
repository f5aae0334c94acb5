/*
 * Realm record for a bill, holding an integer code and a name, which Gson fills from JSON keys
 * named exactly Code and Name.
 */
package com.quavitec.restaurantmanag.DataBase;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class Bills extends RealmObject {

    @SerializedName("Code")
    int Code;
    @SerializedName("Name")
    String Name;

    public Bills() {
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
}
