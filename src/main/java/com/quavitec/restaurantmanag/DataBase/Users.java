/*
 * Holds one user record as a Realm-persisted object whose fields are filled from JSON through
 * Gson, each @SerializedName naming the JSON key its field maps to; the getters and setters only
 * read and write those fields.
 */
package com.quavitec.restaurantmanag.DataBase;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class Users extends RealmObject{

    /**
     * Every field is a String, so values that look numeric, such as the type number, stay as text.
     */
    @SerializedName("_Pay_Type")
    String PayType;

    @SerializedName("_Language")
    String Language;

    @SerializedName("_Password")
    String Password;

    @SerializedName("_Type_No")
    String TypeNo;

    @SerializedName("userID")
    String UserID;

    @SerializedName("_User_Name")
    String UserName;

    /**
     * Realm needs a public no-argument constructor to create and load instances of this model.
     */
    public Users() {
    }

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String payType) {
        PayType = payType;
    }

    public String getTypeNo() {
        return TypeNo;
    }

    public void setTypeNo(String typeNo) {
        TypeNo = typeNo;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getLanguage() {
        return Language;
    }

    public void setLanguage(String language) {
        Language = language;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }
}
