/*
 * Holds one section as a Realm record with a code and a name read by Gson from JSON, plus a
 * selection flag and the user and branch it belongs to.
 */
package com.quavitec.restaurantmanag.DataBase;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Index;

public class Sections extends RealmObject {
    @SerializedName("Code")
    @Index
    String Code;
    @SerializedName("Name")
    String Name;
    boolean isSelected;

    /**
     * Unlike the other fields, these two are private and can be reached only through their
     * accessors. Both are text here, while FoodData and FoodGroups keep BranchNo as an int.
     */
    private String userID;
    private String branchNo;
    public Sections() {

    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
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

    public void setBranchNo(String branchNo) {
        this.branchNo = branchNo;
    }

    public String getBranchNo() {
        return branchNo;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return userID;
    }
}
