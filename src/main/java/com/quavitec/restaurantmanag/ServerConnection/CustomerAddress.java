/*
 * Gson model for one customer address record. Each field is filled from the JSON key of the same
 * name, and the getters return the values unchanged. Lists of these arrive nested under
 * "_Customer_Address_List" in MultipleObjectHeader.
 */
package com.quavitec.restaurantmanag.ServerConnection;

import com.google.gson.annotations.SerializedName;

public class CustomerAddress {
    public String get_Serial_No() {
        return _Serial_No;
    }

    public String get_Customer_No() {
        return _Customer_No;
    }

    public String get_Customer_Name() {
        return _Customer_Name;
    }

    public String get_Tel_No() {
        return _Tel_No;
    }

    public String get_A_Name() {
        return _A_Name;
    }

    public String get_Area_No() {
        return _Area_No;
    }

    public String get_S_No() {
        return _S_No;
    }

    public String get_Court_No() {
        return _Court_No;
    }

    public String get_Floor_No() {
        return _Floor_No;
    }

    public String get_Apartment_No() {
        return _Apartment_No;
    }

    public String get_A_Desc() {
        return _A_Desc;
    }

    public String get_C_Color() {
        return _C_Color;
    }

    public String get_longitude() {
        return _longitude;
    }

    public String get_latitude() {
        return _latitude;
    }

    public String get_Branch_No() {
        return _Branch_No;
    }

    public String get_Act_No() {
        return _Act_No;
    }

    /**
     * Every field is a package-private String with no setter, so code outside this package gets
     * values only through Gson. A key missing from the JSON leaves its field null.
     */
    @SerializedName("_Serial_No")
     String _Serial_No;
    @SerializedName("_Customer_No")
     String _Customer_No;
    @SerializedName("_Customer_Name")
     String _Customer_Name;
    @SerializedName("_Tel_No")
     String _Tel_No;
    @SerializedName("_A_Name")
     String _A_Name;
    @SerializedName("_Area_No")
     String _Area_No;
    @SerializedName("_S_No")
     String _S_No;
    @SerializedName("_Court_No")
     String _Court_No;
    @SerializedName("_Floor_No")
     String _Floor_No;
    @SerializedName("_Apartment_No")
     String _Apartment_No;
    @SerializedName("_A_Desc")
     String _A_Desc;
    @SerializedName("_C_Color")
     String _C_Color;
    /**
     * Coordinates are kept as text, so callers must parse them before doing any map or distance
     * math.
     */
    @SerializedName("_longitude")
     String _longitude;
    @SerializedName("_latitude")
     String _latitude;
    @SerializedName("_Branch_No")
     String _Branch_No;
    @SerializedName("_Act_No")
     String _Act_No;
}
