/*
 * Holds one customer as a Realm-stored record with a code and a name, which Gson reads from the
 * JSON keys "Code" and "Name".
 */
package com.quavitec.restaurantmanag.DataBase;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class Customers extends RealmObject {

    @SerializedName("Code")
    String Code;
    @SerializedName("Name")
    String Name;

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
}
