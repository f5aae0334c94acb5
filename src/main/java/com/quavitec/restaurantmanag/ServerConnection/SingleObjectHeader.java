/*
 * Holds header values parsed from a server JSON response, with Gson filling each field by
 * reflection from the key named in its @SerializedName annotation. Callers read the parsed values
 * through the getters, and a few setters let the app overwrite a value after parsing. The fields
 * are the only shared state, and there is no required call order.
 */
package com.quavitec.restaurantmanag.ServerConnection;

import com.google.gson.annotations.SerializedName;

public class SingleObjectHeader {

    /**
     * Gson also accepts the key "_LANG_DFLT" for this field; if both keys appear, whichever comes
     * later in the JSON is the one kept.
     */
    @SerializedName(value = "_Language", alternate = {"_LANG_DFLT"})
    private String language;

    /**
     * This and _IsBusy are boxed Booleans, so they stay null when their key is missing; unboxing
     * the result of get_CanOpenTable or get_IsBusy into a boolean would then throw a
     * NullPointerException.
     */
    @SerializedName("_CanOpenTable")
    Boolean _CanOpenTable;
    @SerializedName("_IsBusy")
    Boolean _IsBusy;
    /**
     * Primitive boolean fields default to false when their key is missing, so an absent key reads
     * the same as an explicit false.
     */
    @SerializedName("_Can_Merge_Table")
    boolean Can_Merge_Table;
    @SerializedName("_Can_Transfer_Table")
    boolean Can_Transfer_Table;

    /**
     * Returns the raw int from "_InsertItemInNewRow" rather than a boolean, and gives 0 when the
     * key is missing.
     */
    public int is_InsertItemInNewRow() {
        return _InsertItemInNewRow;
    }

    public boolean Can_Merge_Table() {
        return Can_Merge_Table;
    }

    public boolean Can_Transfer_Table() {
        return Can_Transfer_Table;
    }

    public Boolean get_IsBusy() {
        return _IsBusy;
    }

    public Boolean get_CanOpenTable() {
        return _CanOpenTable;
    }

    @SerializedName("_InsertItemInNewRow")
    int _InsertItemInNewRow;
    @SerializedName("_Change_Item_Price")
    Boolean changeItemPrice;

    @SerializedName("_POS_No")
    String POS_No;
    /**
     * Defaults to 0 when the key is missing.
     */
    @SerializedName("_Period_No")
    int Period_No;
    @SerializedName("_User_Name")
    String UserName;
    @SerializedName("_Work_Type")
    String Work_Type;
    /**
     * Kept as raw strings with no conversion, so any check on these two values must compare text.
     */
    @SerializedName("_NotOpenMoreBillsOnTable")
    String NotOpenMoreBillsOnTable;
    @SerializedName("_NotOpenUserTable")
    String NotOpenUserTable;
    @SerializedName("_Dr_No")
    String Dr_No;

    public String getDr_No() {
        return Dr_No;
    }

    @SerializedName("_StopCloseBill")
    boolean StopCloseBill;

    public boolean isStopCloseBill() {
        return StopCloseBill;
    }

    @SerializedName("_Update_Data")
    boolean Can_Update_Data;
    @SerializedName("_Bill_Transaction")
    boolean Can_Bill_Transaction;
    @SerializedName("_Billing")
    boolean Can_Billing;
    @SerializedName("_Reports_Indecators")
    boolean Can_Reports_Indecators;
    @SerializedName("_Application_Delivery")
    boolean Can_Application_Delivery;
    @SerializedName("_CanNot_Edit_After_Print_Bill")
    boolean CanEditAdterPrintBill;

    /**
     * Each isCan_ getter and its matching Can_ method further down read the same field, so either
     * name gives the same value.
     */
    public boolean isCan_Update_Data() {
        return Can_Update_Data;
    }

    public boolean isCan_Bill_Transaction() {
        return Can_Bill_Transaction;
    }

    public boolean isCan_Billing() {
        return Can_Billing;
    }

    public boolean isCan_Reports_Indecators() {
        return Can_Reports_Indecators;
    }

    public boolean isCan_Application_Delivery() {
        return Can_Application_Delivery;
    }

    public boolean isCanEditAdterPrintBill() {
        return CanEditAdterPrintBill;
    }

    public boolean Can_Update_Data() {
        return Can_Update_Data;
    }

    public boolean Can_Bill_Transaction() {
        return Can_Bill_Transaction;
    }

    public boolean Can_Billing() {
        return Can_Billing;
    }

    public boolean Can_Reports_Indecators() {
        return Can_Reports_Indecators;
    }

    public boolean Can_Application_Delivery() {
        return Can_Application_Delivery;
    }

    public String getLanguage() {
        return language;
    }

    public String getPOS_No() {
        return POS_No;
    }

    public void setPOS_No(String POS_No) {
        this.POS_No = POS_No;
    }

    public int getPeriod_No() {
        return Period_No;
    }

    public void setPeriod_No(int period_No) {
        Period_No = period_No;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getWork_Type() {
        return Work_Type;
    }

    public void setWork_Type(String work_Type) {
        Work_Type = work_Type;
    }

    public String getNotOpenMoreBillsOnTable() {
        return NotOpenMoreBillsOnTable;
    }

    public void setNotOpenMoreBillsOnTable(String notOpenMoreBillsOnTable) {
        NotOpenMoreBillsOnTable = notOpenMoreBillsOnTable;
    }

    public String getNotOpenUserTable() {
        return NotOpenUserTable;
    }

    public void setNotOpenUserTable(String notOpenUserTable) {
        NotOpenUserTable = notOpenUserTable;
    }

    /**
     * Maps both null and false to false, so only an explicit true in the JSON returns true.
     */
    public boolean getChangeItemPrice() {
        // Field is absent from some server responses
        return Boolean.TRUE.equals(changeItemPrice);
    }

    /**
     * The primitive argument is boxed on assignment, so the field is never null after this setter
     * runs.
     */
    public void setChangeItemPrice(boolean changeItemPrice) {
        this.changeItemPrice = changeItemPrice;
    }
}
