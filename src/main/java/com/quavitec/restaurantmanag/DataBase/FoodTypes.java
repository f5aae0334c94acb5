/*
 * Holds one food type as a Realm record with a numeric code and a name, both read by Gson from the
 * JSON keys "Code" and "Name".
 */
package com.quavitec.restaurantmanag.DataBase;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class FoodTypes  extends RealmObject {
    @SerializedName("Code")
    int Code;
    @SerializedName("Name")
    String Name;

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
