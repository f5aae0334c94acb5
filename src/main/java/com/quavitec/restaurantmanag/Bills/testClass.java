/*
 * Subclass of MultipleObjectHeader whose fields Gson fills from the keys _Bill_No and _Header3;
 * getHeader3 returns this class's own Header3 field.
 */
package com.quavitec.restaurantmanag.Bills;

import com.google.gson.annotations.SerializedName;
import com.quavitec.restaurantmanag.ServerConnection.MultipleObjectHeader;

public class  testClass extends MultipleObjectHeader {

    @SerializedName("_Bill_No")
    String Bill_No;
    @SerializedName("_Header3")
    String Header3;

    @Override
    public String getHeader3() {
        return Header3;
    }

    public void setHeader3(String header3) {
        Header3 = header3;
    }
}
