/*
 * Holds one order line read from server JSON: Gson fills the package-private fields from the
 * underscored keys, and the getters only read them back. Every field is a String, quantities
 * included, so arithmetic needs parsing first, and a key missing from the JSON leaves its field
 * null.
 */
package com.quavitec.restaurantmanag.ServerConnection;

import com.google.gson.annotations.SerializedName;

public class OrderDetailsHeader {


    @SerializedName("_Food_Name")
    String FoodName;

    @SerializedName("_Food_No")
    String FoodNo;

    @SerializedName("_Food_Note")
    String FoodNote;

    @SerializedName("_Quantity")
    String Quantity;

    @SerializedName("_S_Qty")
    String S_Qty;

    @SerializedName("_S_Size")
    String S_Size;

    @SerializedName("_Unit_Code")
    String UnitCode;


    public String getFoodName() {
        return FoodName;
    }

    public String getFoodNo() {
        return FoodNo;
    }

    public String getFoodNote() {
        return FoodNote;
    }

    public String getQuantity() {
        return Quantity;
    }

    public String getS_Qty() {
        return S_Qty;
    }

    public String getS_Size() {
        return S_Size;
    }

    public String getUnitCode() {
        return UnitCode;
    }
}
