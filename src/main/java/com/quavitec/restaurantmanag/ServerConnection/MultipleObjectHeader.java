/*
 * One Gson-mapped shape shared by many server responses: branches, sections, benches, food items,
 * orders, bills, delivery customers and settings. Each response fills only the keys it carries,
 * and the rest stay null, 0 or false. It nests lists of CustomerAddress and OrderDetailsHeader. A
 * few fields without @SerializedName (IsChoosen, ShowProgress, isDelivered) default to false and
 * have setters, so callers can mark selection, progress and delivery state on a parsed object.
 * Because it implements Serializable, instances can be passed as Intent or Bundle extras.
 */
package com.quavitec.restaurantmanag.ServerConnection;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MultipleObjectHeader implements Serializable {
    /**
     * Falls back to the "_Food_Name" value when "_Food_Desc" is absent. For example, JSON carrying
     * only "_Food_Name" returns that name, and if both keys are missing the result is null.
     */
    public String get_Food_Desc() {
        if (_Food_Desc == null)
            return FoodArabicName;
        return _Food_Desc;
    }

    public String getTaxNumber() {
        return TaxNumber;
    }

    public String getHeader1() {
        return Header1;
    }

    public String getHeader2() {
        return Header2;
    }

    public String getHeader3() {
        return Header3;
    }

    /**
     * Primitive int fields like this one read 0 when the key is absent, so a 0 cannot be told
     * apart from a missing value.
     */
    public int get_OrderNumber() {
        return _OrderNumber;
    }

    public String get_ItemTax() {
        return _ItemTax;
    }

    public String getUse_Qty_Fraction() {
        return Use_Qty_Fraction;
    }

    public String get_TotalValueAddedTax() {
        return _TotalValueAddedTax;
    }

    /**
     * The only tax field with a setter, so callers can replace the server's total value-added tax
     * string on a parsed object.
     */
    public void set_TotalValueAddedTax(String _TotalValueAddedTax) {
        this._TotalValueAddedTax = _TotalValueAddedTax;
    }

    public List<CustomerAddress> getCustomerAddresses() {
        return customerAddresses;
    }

    /**
     * Selection state for the UI; it starts false and is not part of any shown JSON key.
     */
    public boolean isChoosen() {
        return IsChoosen;
    }

    public void setChoosen(boolean choosen) {
        IsChoosen = choosen;
    }

    public String getAreaNumber() {
        return AreaNumber;
    }

    public String getType() {
        return Type;
    }

    public String get_C_Serial_No() {
        return _C_Serial_No;
    }

    public String get_Bill_Amount() {
        return _Bill_Amount;
    }

    /**
     * Lets a caller change the order status locally after parsing, without a new server response.
     */
    public void set_Status_No(String _Status_No) {
        this._Status_No = _Status_No;
    }

    public boolean isShowProgress() {
        return ShowProgress;
    }

    public void setShowProgress(boolean showProgress) {
        ShowProgress = showProgress;
    }

    public String get_Status_No() {
        return _Status_No;
    }

    public String get_DlvrTime() {
        return _DlvrTime;
    }

    /**
     * The parameter is named after the JSON key, but the method writes the field mapped from
     * "_longitude"; setLatitude below works the same way.
     */
    public void setLongitude(String _longitude) {
        this.longitude = _longitude;
    }

    public void setLatitude(String _latitude) {
        this.latitude = _latitude;
    }

    public String getASerial() {
        return ASerial;
    }

    public String getGo_Time() {
        return Go_Time;
    }

    public String getSerial_No() {
        return Serial_No;
    }

    public String getCustomer_No() {
        return Customer_No;
    }

    public String getCustomer_Name() {
        return Customer_Name;
    }

    public String getTel_No() {
        return Tel_No;
    }

    public String getArea_No() {
        return Area_No;
    }

    public String getArea_A_Name() {
        return Area_A_Name;
    }

    public String getArea_E_Name() {
        return Area_E_Name;
    }

    public String getS_No() {
        return S_No;
    }

    public String getS_A_Name() {
        return S_A_Name;
    }

    public String getS_E_Name() {
        return S_E_Name;
    }

    public String getCourt_No() {
        return Court_No;
    }

    public String getFloor_No() {
        return Floor_No;
    }

    public String getApartment_No() {
        return Apartment_No;
    }

    public String getA_Desc() {
        return A_Desc;
    }

    public String getD_Desc() {
        return D_Desc;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    /**
     * These three totals are boxed Doubles. They return null when the key was absent, unlike the
     * primitive double fields, which read 0.0, so callers must check for null before unboxing.
     */
    public Double get_TaxationCalculation() {
        return _TaxationCalculation;
    }

    public Double get_ServiceChargesCalculation() {
        return _ServiceChargesCalculation;
    }

    public Double get_DiscountCalculation() {
        return _DiscountCalculation;
    }

    public boolean is_Printed() {
        return Is_Printed;
    }

    public List<OrderDetailsHeader> getOrderDetails() {
        return orderDetails;
    }

    public String getOrderSerial() {
        return OrderSerial;
    }

    public String get_BarCode_No() {
        return _BarCode_No;
    }

    public boolean is_Food_Free() {
        return _Food_Free;
    }

    public String get_Food_Note() {
        return _Food_Note;
    }

    public double getQuantity() {
        return Quantity;
    }

    public double getS_Qty() {
        return S_Qty;
    }

    public double getS_Size() {
        return S_Size;
    }

    public String getUnit_Code() {
        return Unit_Code;
    }

    public String getDiscount() {
        return Discount;
    }

    public String getTax() {
        return Tax;
    }

    public String getDate() {
        return Date;
    }

    public String getBench_Name() {
        return Bench_Name;
    }

    public int get_IsBesy() {
        return _IsBesy;
    }

    public String getBill_No() {
        return Bill_No;
    }

    public String getNet_Amount() {
        return Net_Amount;
    }

    public String getOpenAt_Date() {
        return OpenAt_Date;
    }

    public String getPOS_No() {
        return POS_No;
    }

    public String getTable_No() {
        return Table_No;
    }

    public String getSectionName() {
        return SectionName;
    }

    /**
     * Overwrites the value parsed from "Code" or "_Customer_No1"; setName does the same for "Name"
     * or "_Type_Name".
     */
    public void setCode(String code) {
        Code = code;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getSectionNo() {
        return SectionNo;
    }

    public double getDefQuantity() {
        return DefQuantity;
    }

    public String getFoodArabicName() {
        return FoodArabicName;
    }

    public int getFoodNo() {
        return FoodNo;
    }

    public int getFoodOrderNo() {
        return FoodOrderNo;
    }

    public double getFoodPrice() {
        return FoodPrice;
    }

    public int getFoodType() {
        return FoodType;
    }

    public String getFoodUnit() {
        return FoodUnit;
    }

    public int getUnitSize() {
        return UnitSize;
    }

    public boolean isWLink() {
        return WLink;
    }

    public String get_Chef_Printer() {
        return _Chef_Printer;
    }

    public String get_Group_Name() {
        return _Group_Name;
    }

    public int get_Group_No() {
        return _Group_No;
    }

    public String get_UserID() {
        return _UserID;
    }

    public int getBranchNo() {
        return BranchNo;
    }

    public String getBranchName() {
        return BranchName;
    }

    public String getCode() {
        return Code;
    }

    public String getName() {
        return Name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * The bench number and description come from "_Bench_No" and "_Bench_Desc", and both have
     * setters so a bench entry can be built or edited in code.
     */
    @SerializedName("_Bench_No")
    private String benchCode;

    @SerializedName("_Bench_Desc")
    private String benchDesc;
    public String getBenchDesc() {
        return benchDesc;
    }

    public void setBenchDesc(String benchDesc) {
        this.benchDesc = benchDesc;
    }

    public String getBenchCode() {
        return benchCode;
    }

    public void setBenchCode(String benchCode) {
        this.benchCode = benchCode;
    }

    @SerializedName(value = "Value")
    private String value;

    @SerializedName(value = "_Type_No")
    private String typeNo;

    @SerializedName(value = "_Pay_Type")
    private String payType;

    @SerializedName(value = "_Password")
    private String password;

    /**
     * Accepts either "_Language" or "_LANG_DFLT". If both keys appear in one object, Gson keeps
     * the one it reads last, and on serialization it writes "_Language".
     */
    @SerializedName(value = "_Language", alternate ={"_LANG_DFLT"})
    private String language;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getTypeNo() {
        return typeNo;
    }

    public void setTypeNo(String typeNo) {
        this.typeNo = typeNo;
    }

    /**
     * Filled from "Code" or from "_Customer_No1", so the same field serves both generic code lists
     * and customer records. Name below is filled from "Name" or "_Type_Name" in the same way.
     */
    @SerializedName(alternate = {"_Customer_No1"}, value="Code")
    String Code;

    @SerializedName(alternate = {"_Type_Name"}, value="Name")
    String Name;

    @SerializedName("AreaNumber")
    private String AreaNumber;

    @SerializedName("Type")
    private String Type;

    @SerializedName("Date")
    private String Date;

    @SerializedName("OrderSerial")
    private String OrderSerial;

    /**
     * Null rather than an empty list when the response has no "_Customer_Address_List" key; the
     * same holds for orderDetails.
     */
    @SerializedName("_Customer_Address_List")
    List<CustomerAddress> customerAddresses;

    @SerializedName("OrderDetails")
    List<OrderDetailsHeader> orderDetails;

    @SerializedName("_Branch_No")
    int BranchNo;

    @SerializedName("_Section_No")
    int SectionNo;

    @SerializedName("_Branch_Name")
    String BranchName;

    @SerializedName("_Section_Name")
    String SectionName;

    @SerializedName("_Bill_Amount")
    String _Bill_Amount;

    @SerializedName("_Bill_No")
    String Bill_No;

    @SerializedName("_OpenAt_Date")
    String OpenAt_Date;

    @SerializedName("_POS_No")
    String POS_No;

    @SerializedName("_Table_No")
    String Table_No;

    @SerializedName("_BarCode_No")
    private String _BarCode_No;

    @SerializedName("_Food_Free")
    private boolean _Food_Free;

    @SerializedName("_Food_Note")
    String _Food_Note;

    /**
     * Filled from "_Food_Name"; get_Food_Desc returns this when "_Food_Desc" is missing.
     */
    @SerializedName("_Food_Name")
    String FoodArabicName;

    @SerializedName("_Food_E_Name")
    String Food_E_Name;

    @SerializedName("_Food_No")
    int FoodNo;

    @SerializedName("_Food_Order")
    int FoodOrderNo;

    @SerializedName("_Food_Price")
    double FoodPrice;

    @SerializedName("_Food_Type")
    int FoodType;

    @SerializedName("_Food_Unit")
    String FoodUnit;

    @SerializedName("_Def_Qty")
    double DefQuantity;

    @SerializedName("_Quantity")
    double Quantity;

    @SerializedName("_S_Qty")
    double S_Qty;

    @SerializedName("_S_Size")
    double S_Size;

    /**
     * Uses the same "_Serial_No" key as CustomerAddress, but this value belongs to the top-level
     * record, not to any nested address.
     */
    @SerializedName("_Serial_No")
    String Serial_No;

    @SerializedName("_C_Serial_No")
    String _C_Serial_No;

    @SerializedName("_Unit_Code")
    String Unit_Code;

    @SerializedName("_Unit_Size")
    int UnitSize;

    @SerializedName("_W_Link")
    boolean WLink;

    @SerializedName("_Bench_Name")
    String Bench_Name;

    /**
     * Bench state as a number, kept as an int, so it reads 0 when the key is absent.
     */
    @SerializedName("_IsBesy")
    int _IsBesy;

    @SerializedName("_Discount")
    String Discount;

    @SerializedName("_Tax")
    String Tax;

    @SerializedName("_TaxNumber")
    String TaxNumber;

    @SerializedName("_Header1")
    String Header1;

    @SerializedName("_Header2")
    String Header2;

    @SerializedName("_Header3")
    String Header3;

    /**
     * Kept as the raw string from the server, so callers must interpret it themselves.
     */
    @SerializedName("_Use_Qty_Fraction")
    String Use_Qty_Fraction;

    @SerializedName("_ItemTax")
    String _ItemTax;

    @SerializedName("_TotalValueAddedTax")
    String _TotalValueAddedTax;

    @SerializedName("_Is_Printed")
    boolean Is_Printed;

    @SerializedName("_Net_Amount")
    String Net_Amount;

    @SerializedName("_DlvrTime")
    String _DlvrTime;

    @SerializedName("_TaxationCalculation")
    Double _TaxationCalculation;

    @SerializedName("_ServiceChargesCalculation")
    Double _ServiceChargesCalculation;

    @SerializedName("_DiscountCalculation")
    Double _DiscountCalculation;

    @SerializedName("_Status_No")
    String _Status_No;

    @SerializedName("_Chef_Printer")
    String _Chef_Printer;

    @SerializedName("_Group_Name")
    String _Group_Name;

    @SerializedName("_Group_No")
    int _Group_No;

    @SerializedName("_OrderNumber")
    int _OrderNumber;

    /**
     * Accepts either "_User_Id" or "_UserID", so responses that spell the key either way fill the
     * same field.
     */
    @SerializedName(alternate={"_UserID"}, value="_User_Id")
    String _UserID;

    @SerializedName("_A_Desc")
    String A_Desc;

    @SerializedName("_Apartment_No")
    String Apartment_No;

    @SerializedName("_Area_No")
    String Area_No;

    @SerializedName("_Area_A_Name")
    String Area_A_Name;

    @SerializedName("_Area_E_Name")
    String Area_E_Name;

    @SerializedName("_Court_No")
    String Court_No;

    @SerializedName("_Customer_Name")
    String Customer_Name;

    @SerializedName("_Customer_No")
    String Customer_No;

    @SerializedName("_D_Desc")
    String D_Desc;

    @SerializedName("_Floor_No")
    String Floor_No;

    @SerializedName("_S_A_Name")
    String S_A_Name;

    @SerializedName("_S_E_Name")
    String S_E_Name;

    @SerializedName("_S_No")
    String S_No;

    @SerializedName("_Tel_No")
    String Tel_No;

    @SerializedName("_Food_Desc")
    String _Food_Desc;

    @SerializedName("_Go_Time")
    String Go_Time;

    @SerializedName("_latitude")
    String latitude;

    @SerializedName("_longitude")
    String longitude;

    @SerializedName("_ASerial")
    String ASerial;

    /**
     * Raw text of the "_ChangePrice" flag; getChangeprice turns it into 1 or 0.
     */
    @SerializedName("_ChangePrice")
    String changeprice;

    private boolean isDelivered;

    public boolean isDelivered() {
        return isDelivered;
    }

    public void setDelivered(boolean delivered) {
        isDelivered = delivered;
    }
    boolean IsChoosen = false;

    /**
     * Returns the same field as isDelivered().
     */
    public boolean getIsDelivered() {
        return isDelivered;
    }

    public String getFood_E_Name() {
        return Food_E_Name;
    }

    /**
     * A case-insensitive "True" (for example "true" or "TRUE") gives 1, and any other text such as
     * "False" gives 0. The field must be non-null, because equalsIgnoreCase is called on it.
     */
    public int getChangeprice() {
        return changeprice.equalsIgnoreCase("True") ? 1:0;
    }

    public void setChangeprice(String changeprice) {
        this.changeprice = changeprice;
    }

    /**
     * Per-object progress flag for the UI; it starts false and is changed only through
     * setShowProgress.
     */
    boolean ShowProgress = false;
}
