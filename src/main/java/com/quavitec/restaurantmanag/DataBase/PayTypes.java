/*
 * Holds one payment type as a Realm record with a code, a name and a language id. Gson reads the
 * language id from the JSON key "lang", not from a key matching the field's name.
 */
package com.quavitec.restaurantmanag.DataBase;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class PayTypes extends RealmObject {
    @SerializedName("Code")

    int Code;
    @SerializedName("Name")
    String Name;
    @SerializedName("lang")
    int langID;

    /**
     * Realm and Gson both create the object through this empty constructor and fill its fields
     * afterwards.
     */
    public PayTypes()
    {

    }
    public PayTypes(int code, String name, int langID) {
        Code = code;
        Name = name;
        this.langID = langID;
    }

    public int getCode() {
        return Code;
    }

    public int getLangID() {
        return langID;
    }

    public void setLangID(int langID) {
        this.langID = langID;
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
