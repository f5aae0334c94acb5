/*
 * Stores one customer's order and address details as a Realm row: customer and branch identifiers,
 * address parts, coordinates, bill and order numbers, amounts kept partly as text and partly as
 * nullable Doubles, a posted flag and an int type. Public accessors delegate to realmGet$ and
 * realmSet$ methods. On a managed proxy they read and write the stored row, and on a plain
 * instance they use the fields. One field, ShowProgress, is excluded from Realm and lives only on
 * the Java object. Two fields carry Gson names so their JSON keys stay fixed.
 */
package com.quavitec.restaurantmanag.DataBase;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.com_quavitec_restaurantmanag_DataBase_CustomerOfflineDataRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Extends RealmObject for persistence and implements the proxy interface that defines one
 * realmGet$ and realmSet$ pair per stored column.
 */
public class CustomerOfflineData extends RealmObject
        implements com_quavitec_restaurantmanag_DataBase_CustomerOfflineDataRealmProxyInterface {

    String A_Desc;
    String Apartment_No;
    String Branch_No;

    @SerializedName("Code")
    String Code;
    String Court_No;
    /**
     * Boxed Double, so the column can hold null, and unboxing the getter result into a double
     * throws NullPointerException when no value was set. The same holds for the four Double fields
     * with a leading underscore.
     */
    Double CustDistance;
    String Customer_No;
    String Floor_No;

    @SerializedName("Name")
    String Name;
    /**
     * This amount is kept as text, so arithmetic requires parsing it first, and a null or
     * non-numeric value fails at that parse.
     */
    String Net_Amount;
    String Serial_No;
    String Status_No;
    String _BillNo;
    String _Bill_Amount;
    String _C_Serial_No;
    Double _DiscountCalculation;
    String _OrderNumber;
    Double _ServiceChargesCalculation;
    Double _TaxationCalculation;
    Double _TotalValueAddedTax;
    /**
     * The coordinates are strings too, not numbers, so a distance computation must parse both
     * before use.
     */
    String latitude;
    String longitude;
    /**
     * Defaults to false on a new instance, so a record counts as not posted until setPosted(true)
     * is called.
     */
    private boolean posted;
    private String teleNo;
    /**
     * Int code that defaults to 0; no values are checked here.
     */
    private int type;

    @Ignore
    boolean ShowProgress = false;

    /**
     * The proxy check lets one constructor serve both plain construction and Realm's proxy
     * subclass. Only a proxy gets its object context injected, and that must happen before any
     * realmGet$ or realmSet$ override is used.
     */
    public CustomerOfflineData() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String get_OrderNumber() {
        return realmGet$_OrderNumber();
    }

    public void set_OrderNumber(String _OrderNumber) {
        realmSet$_OrderNumber(_OrderNumber);
    }

    public String get_BillNo() {
        return realmGet$_BillNo();
    }

    public void set_BillNo(String _BillNo) {
        realmSet$_BillNo(_BillNo);
    }

    /**
     * May return null, because the column is a boxed Double.
     */
    public Double get_TotalValueAddedTax() {
        return realmGet$_TotalValueAddedTax();
    }

    public void set_TotalValueAddedTax(Double _TotalValueAddedTax) {
        realmSet$_TotalValueAddedTax(_TotalValueAddedTax);
    }

    /**
     * The bill amount is a String while the tax and discount values are Doubles, so combining them
     * requires parsing this value first.
     */
    public String get_Bill_Amount() {
        return realmGet$_Bill_Amount();
    }

    public void set_Bill_Amount(String _Bill_Amount) {
        realmSet$_Bill_Amount(_Bill_Amount);
    }

    public String getNet_Amount() {
        return realmGet$Net_Amount();
    }

    public void setNet_Amount(String net_Amount) {
        realmSet$Net_Amount(net_Amount);
    }

    public Double get_TaxationCalculation() {
        return realmGet$_TaxationCalculation();
    }

    public void set_TaxationCalculation(Double _TaxationCalculation) {
        realmSet$_TaxationCalculation(_TaxationCalculation);
    }

    public Double get_ServiceChargesCalculation() {
        return realmGet$_ServiceChargesCalculation();
    }

    public void set_ServiceChargesCalculation(Double _ServiceChargesCalculation) {
        realmSet$_ServiceChargesCalculation(_ServiceChargesCalculation);
    }

    public Double get_DiscountCalculation() {
        return realmGet$_DiscountCalculation();
    }

    public void set_DiscountCalculation(Double _DiscountCalculation) {
        realmSet$_DiscountCalculation(_DiscountCalculation);
    }

    /**
     * Reads the field directly rather than through a realmGet$ method, because an ignored field
     * has no column. A value set here is gone once the record is fetched again as a new object.
     */
    public boolean isShowProgress() {
        return this.ShowProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.ShowProgress = showProgress;
    }

    public String get_C_Serial_No() {
        return realmGet$_C_Serial_No();
    }

    public void set_C_Serial_No(String _C_Serial_No) {
        realmSet$_C_Serial_No(_C_Serial_No);
    }

    /**
     * A persisted flag, unlike ShowProgress, so a value written with setPosted survives reloading
     * the record.
     */
    public boolean isPosted() {
        return realmGet$posted();
    }

    public void setPosted(boolean posted) {
        realmSet$posted(posted);
    }

    /**
     * Returns null when no distance was stored.
     */
    public Double getCustDistance() {
        return realmGet$CustDistance();
    }

    public void setCustDistance(Double custDistance) {
        realmSet$CustDistance(custDistance);
    }

    public String getCode() {
        return realmGet$Code();
    }

    public void setCode(String code) {
        realmSet$Code(code);
    }

    public String getName() {
        return realmGet$Name();
    }

    public void setName(String name) {
        realmSet$Name(name);
    }

    public String getSerial_No() {
        return realmGet$Serial_No();
    }

    public void setSerial_No(String serial_No) {
        realmSet$Serial_No(serial_No);
    }

    public String getBranch_No() {
        return realmGet$Branch_No();
    }

    public void setBranch_No(String branch_No) {
        realmSet$Branch_No(branch_No);
    }

    public String getCustomer_No() {
        return realmGet$Customer_No();
    }

    public void setCustomer_No(String customer_No) {
        realmSet$Customer_No(customer_No);
    }

    /**
     * Returns the stored text; converting it to a number is left to the caller.
     */
    public String getLongitude() {
        return realmGet$longitude();
    }

    public void setLongitude(String longitude) {
        realmSet$longitude(longitude);
    }

    public String getLatitude() {
        return realmGet$latitude();
    }

    public void setLatitude(String latitude) {
        realmSet$latitude(latitude);
    }

    public String getCourt_No() {
        return realmGet$Court_No();
    }

    public void setCourt_No(String court_No) {
        realmSet$Court_No(court_No);
    }

    public String getFloor_No() {
        return realmGet$Floor_No();
    }

    public void setFloor_No(String floor_No) {
        realmSet$Floor_No(floor_No);
    }

    public String getApartment_No() {
        return realmGet$Apartment_No();
    }

    public void setApartment_No(String apartment_No) {
        realmSet$Apartment_No(apartment_No);
    }

    public String getA_Desc() {
        return realmGet$A_Desc();
    }

    public void setA_Desc(String a_Desc) {
        realmSet$A_Desc(a_Desc);
    }

    public String getStatus_No() {
        return realmGet$Status_No();
    }

    public void setStatus_No(String status_No) {
        realmSet$Status_No(status_No);
    }

    public String getTeleNo() {
        return realmGet$teleNo();
    }

    public void setTeleNo(String teleNo) {
        realmSet$teleNo(teleNo);
    }

    /**
     * Returns 0 on records where the type was never set.
     */
    public int getType() {
        return realmGet$type();
    }

    public void setType(int type) {
        realmSet$type(type);
    }

    /**
     * On an unmanaged instance this is a plain field read. Realm's proxy subclass overrides it to
     * read the stored column.
     */
    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CustomerOfflineDataRealmProxyInterface
    public String realmGet$A_Desc() {
        return this.A_Desc;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CustomerOfflineDataRealmProxyInterface
    public String realmGet$Apartment_No() {
        return this.Apartment_No;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CustomerOfflineDataRealmProxyInterface
    public String realmGet$Branch_No() {
        return this.Branch_No;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CustomerOfflineDataRealmProxyInterface
    public String realmGet$Code() {
        return this.Code;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CustomerOfflineDataRealmProxyInterface
    public String realmGet$Court_No() {
        return this.Court_No;
    }

    /**
     * A null value passes straight through; nothing here substitutes a default.
     */
    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CustomerOfflineDataRealmProxyInterface
    public Double realmGet$CustDistance() {
        return this.CustDistance;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CustomerOfflineDataRealmProxyInterface
    public String realmGet$Customer_No() {
        return this.Customer_No;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CustomerOfflineDataRealmProxyInterface
    public String realmGet$Floor_No() {
        return this.Floor_No;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CustomerOfflineDataRealmProxyInterface
    public String realmGet$Name() {
        return this.Name;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CustomerOfflineDataRealmProxyInterface
    public String realmGet$Net_Amount() {
        return this.Net_Amount;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CustomerOfflineDataRealmProxyInterface
    public String realmGet$Serial_No() {
        return this.Serial_No;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CustomerOfflineDataRealmProxyInterface
    public String realmGet$Status_No() {
        return this.Status_No;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CustomerOfflineDataRealmProxyInterface
    public String realmGet$_BillNo() {
        return this._BillNo;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CustomerOfflineDataRealmProxyInterface
    public String realmGet$_Bill_Amount() {
        return this._Bill_Amount;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CustomerOfflineDataRealmProxyInterface
    public String realmGet$_C_Serial_No() {
        return this._C_Serial_No;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CustomerOfflineDataRealmProxyInterface
    public Double realmGet$_DiscountCalculation() {
        return this._DiscountCalculation;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CustomerOfflineDataRealmProxyInterface
    public String realmGet$_OrderNumber() {
        return this._OrderNumber;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CustomerOfflineDataRealmProxyInterface
    public Double realmGet$_ServiceChargesCalculation() {
        return this._ServiceChargesCalculation;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CustomerOfflineDataRealmProxyInterface
    public Double realmGet$_TaxationCalculation() {
        return this._TaxationCalculation;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CustomerOfflineDataRealmProxyInterface
    public Double realmGet$_TotalValueAddedTax() {
        return this._TotalValueAddedTax;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CustomerOfflineDataRealmProxyInterface
    public String realmGet$latitude() {
        return this.latitude;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CustomerOfflineDataRealmProxyInterface
    public String realmGet$longitude() {
        return this.longitude;
    }

    /**
     * Backing read for isPosted().
     */
    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CustomerOfflineDataRealmProxyInterface
    public boolean realmGet$posted() {
        return this.posted;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CustomerOfflineDataRealmProxyInterface
    public String realmGet$teleNo() {
        return this.teleNo;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CustomerOfflineDataRealmProxyInterface
    public int realmGet$type() {
        return this.type;
    }

    /**
     * A plain assignment here. On a managed proxy the override writes the column, and Realm allows
     * that only inside a write transaction, a requirement every public setter inherits.
     */
    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CustomerOfflineDataRealmProxyInterface
    public void realmSet$A_Desc(String a_Desc) {
        this.A_Desc = a_Desc;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CustomerOfflineDataRealmProxyInterface
    public void realmSet$Apartment_No(String apartment_No) {
        this.Apartment_No = apartment_No;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CustomerOfflineDataRealmProxyInterface
    public void realmSet$Branch_No(String branch_No) {
        this.Branch_No = branch_No;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CustomerOfflineDataRealmProxyInterface
    public void realmSet$Code(String code) {
        this.Code = code;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CustomerOfflineDataRealmProxyInterface
    public void realmSet$Court_No(String court_No) {
        this.Court_No = court_No;
    }

    /**
     * Accepts null, which leaves the stored distance empty.
     */
    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CustomerOfflineDataRealmProxyInterface
    public void realmSet$CustDistance(Double custDistance) {
        this.CustDistance = custDistance;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CustomerOfflineDataRealmProxyInterface
    public void realmSet$Customer_No(String customer_No) {
        this.Customer_No = customer_No;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CustomerOfflineDataRealmProxyInterface
    public void realmSet$Floor_No(String floor_No) {
        this.Floor_No = floor_No;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CustomerOfflineDataRealmProxyInterface
    public void realmSet$Name(String name) {
        this.Name = name;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CustomerOfflineDataRealmProxyInterface
    public void realmSet$Net_Amount(String net_Amount) {
        this.Net_Amount = net_Amount;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CustomerOfflineDataRealmProxyInterface
    public void realmSet$Serial_No(String serial_No) {
        this.Serial_No = serial_No;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CustomerOfflineDataRealmProxyInterface
    public void realmSet$Status_No(String status_No) {
        this.Status_No = status_No;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CustomerOfflineDataRealmProxyInterface
    public void realmSet$_BillNo(String _BillNo) {
        this._BillNo = _BillNo;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CustomerOfflineDataRealmProxyInterface
    public void realmSet$_Bill_Amount(String _Bill_Amount) {
        this._Bill_Amount = _Bill_Amount;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CustomerOfflineDataRealmProxyInterface
    public void realmSet$_C_Serial_No(String _C_Serial_No) {
        this._C_Serial_No = _C_Serial_No;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CustomerOfflineDataRealmProxyInterface
    public void realmSet$_DiscountCalculation(Double _DiscountCalculation) {
        this._DiscountCalculation = _DiscountCalculation;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CustomerOfflineDataRealmProxyInterface
    public void realmSet$_OrderNumber(String _OrderNumber) {
        this._OrderNumber = _OrderNumber;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CustomerOfflineDataRealmProxyInterface
    public void realmSet$_ServiceChargesCalculation(Double _ServiceChargesCalculation) {
        this._ServiceChargesCalculation = _ServiceChargesCalculation;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CustomerOfflineDataRealmProxyInterface
    public void realmSet$_TaxationCalculation(Double _TaxationCalculation) {
        this._TaxationCalculation = _TaxationCalculation;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CustomerOfflineDataRealmProxyInterface
    public void realmSet$_TotalValueAddedTax(Double _TotalValueAddedTax) {
        this._TotalValueAddedTax = _TotalValueAddedTax;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CustomerOfflineDataRealmProxyInterface
    public void realmSet$latitude(String latitude) {
        this.latitude = latitude;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CustomerOfflineDataRealmProxyInterface
    public void realmSet$longitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Backing write for setPosted.
     */
    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CustomerOfflineDataRealmProxyInterface
    public void realmSet$posted(boolean posted) {
        this.posted = posted;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CustomerOfflineDataRealmProxyInterface
    public void realmSet$teleNo(String teleNo) {
        this.teleNo = teleNo;
    }

    /**
     * Last setter pair: an unmanaged instance just keeps the int, while a managed one writes it to
     * the row.
     */
    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CustomerOfflineDataRealmProxyInterface
    public void realmSet$type(int type) {
        this.type = type;
    }
}
