/*
 * Gathers in one mutable object the values a caller needs for a server request: scalar values
 * whose names mirror the query keys of MyApiEndpointInterface, and one slot for each POST body
 * type. Each setter stores its argument as given and each getter returns the stored reference,
 * with no validation or copying, so a body object set here is shared with the code that built it.
 * Fields never set keep their initial values: "-1" for the range, search and row-count fields,
 * null for the other Strings and objects, and 0 for the two ints. Nothing here links RequestType
 * or RequestCode to the fields a request needs, so the caller must set whichever fields the
 * request reads.
 */
package com.quavitec.restaurantmanag.ServerConnection;

import com.quavitec.restaurantmanag.Bills.CloseBillPost;
import com.quavitec.restaurantmanag.Bills.TransferBillPost;
import com.quavitec.restaurantmanag.CustomersOrders.AddCustomerJsonData;
import com.quavitec.restaurantmanag.CustomersOrders.SendNewCustomerDataPost;
import com.quavitec.restaurantmanag.Delivery.PendingOrders.SendDeliveryPost;
import com.quavitec.restaurantmanag.Map.SendGPSPost;
import com.quavitec.restaurantmanag.Operations.SaveBillPost;
import com.quavitec.restaurantmanag.SectionsAndTables.MergeTablesPost;

public class RequestObject {


    /**
     * FromCode, ToCode, FromDate and ToDate start as the text "-1" rather than null, so an
     * untouched range still reads as a non-null string, and an explicit "-1" cannot be told apart
     * from a field that was never set.
     */
    String FromCode = "-1";
    String ToCode = "-1";
    String FromDate = "-1";
    String ToDate = "-1";
    /**
     * DeviceName is the only public field, so any code can write it without going through
     * setDeviceName. Classes in this package can write the package-private fields directly, while
     * the private fields change only through their setters.
     */
    public String DeviceName;
    String SectionNo;
    String Type;
    String UserID;
    String ActiveNo;
    /**
     * CustomerQuery and RowCount start as "-1" in the same way as the range fields.
     */
    String CustomerQuery = "-1";
    String Year;
    String BrnachNo;
    String Password;
    String RowCount = "-1";
    String RequestType;
    String BillNo;
    String PosNumber;
    private String driverNumber;
    /**
     * RequestCode and position are primitives, so an unset value reads as 0, which is
     * indistinguishable from an explicit 0.
     */
    int RequestCode;
    private String benchNo;
    /**
     * pdaTime, pdaDate and isTrial have no initial value, so their getters return null until the
     * setters are called.
     */
    private String pdaTime;
    private String pdaDate;
    private String isTrial;
    int position;
    private String groupNo;
    private String foodNo;
    private String dliveryDate;

    public String getRowCount() {
        return RowCount;
    }

    /**
     * Passing null here replaces the "-1" default with null; the same holds for every setter of a
     * field that starts as "-1".
     */
    public void setRowCount(String rowCount) {
        RowCount = rowCount;
    }

    public String getCustomerQuery() {
        return CustomerQuery;
    }

    public void setCustomerQuery(String customerQuery) {
        CustomerQuery = customerQuery;
    }

    public String getRequestType() {
        return RequestType;
    }

    public void setRequestType(String requestType) {
        this.RequestType = requestType;
    }

    /**
     * There is one slot per POST body type. Setting one slot does not clear the others, so a
     * RequestObject that is reused can still carry an older body in another slot.
     */
    MergeTablesPost mergeTablesPost;
    TransferBillPost transferBillPost;

    CloseBillPost closeBillPost;
    SendGPSPost sendGPSPost;
    SaveBillPost saveBillPost;

    SendDeliveryPost sendDeliveryPost;


    SendNewCustomerDataPost sendNewCustomerDataPost;

    AddCustomerJsonData addCustomerJsonData;

    public SendNewCustomerDataPost getSendNewCustomerDataPost() {
        return sendNewCustomerDataPost;
    }

    public void setSendNewCustomerDataPost(SendNewCustomerDataPost sendNewCustomerDataPost) {
        this.sendNewCustomerDataPost = sendNewCustomerDataPost;
    }

    public AddCustomerJsonData getAddCustomerJsonData() {
        return addCustomerJsonData;
    }

    public void setAddCustomerJsonData(AddCustomerJsonData addCustomerJsonData) {
        this.addCustomerJsonData = addCustomerJsonData;
    }


    public void setSendGPSPost(SendGPSPost sendGPSPost) {
        this.sendGPSPost = sendGPSPost;
    }

    public SendGPSPost getSendGPSPost() {
        return sendGPSPost;
    }


    public SendDeliveryPost getSendDeliveryPost() {
        return sendDeliveryPost;
    }

    public void setSendDeliveryPost(SendDeliveryPost sendDeliveryPost) {
        this.sendDeliveryPost = sendDeliveryPost;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getDliveryDate() {
        return dliveryDate;
    }

    public void setDliveryDate(String dliveryDate) {
        this.dliveryDate = dliveryDate;
    }

    public String getDriverNumber() {
        return driverNumber;
    }

    public void setDriverNumber(String driverNumber) {
        this.driverNumber = driverNumber;
    }


    public CloseBillPost getCloseBillPost() {
        return closeBillPost;
    }

    public void setCloseBillPost(CloseBillPost closeBillPost) {
        this.closeBillPost = closeBillPost;
    }


    public MergeTablesPost getMergeTablesPost() {
        return mergeTablesPost;
    }

    public void setMergeTablesPost(MergeTablesPost mergeTablesPost) {
        this.mergeTablesPost = mergeTablesPost;
    }

    public TransferBillPost getTransferBillPost() {
        return transferBillPost;
    }

    public void setTransferBillPost(TransferBillPost transferBillPost) {
        this.transferBillPost = transferBillPost;
    }

    public String getPosNumber() {
        return PosNumber;
    }

    public void setPosNumber(String posNumber) {
        PosNumber = posNumber;
    }

    public String getBillNo() {
        return BillNo;
    }

    public void setBillNo(String billNo) {
        BillNo = billNo;
    }

    public SaveBillPost getSaveBillPost() {
        return saveBillPost;
    }

    public void setSaveBillPost(SaveBillPost saveBillPost) {
        this.saveBillPost = saveBillPost;
    }


    public String getFromCode() {
        return FromCode;
    }

    public void setFromCode(String fromCode) {
        FromCode = fromCode;
    }

    public String getToCode() {
        return ToCode;
    }

    public void setToCode(String toCode) {
        ToCode = toCode;
    }

    public String getFromDate() {
        return FromDate;
    }

    public void setFromDate(String fromDate) {
        FromDate = fromDate;
    }

    public String getToDate() {
        return ToDate;
    }

    public void setToDate(String toDate) {
        ToDate = toDate;
    }

    public void setPdaTime(String pdaTime) {
        this.pdaTime = pdaTime;
    }

    public void setPdaDate(String pdaDate) {
        this.pdaDate = pdaDate;
    }

    public String getDeviceName() {
        return DeviceName;
    }

    public void setDeviceName(String deviceName) {
        DeviceName = deviceName;
    }

    public String getSectionNo() {
        return SectionNo;
    }

    public void setSectionNo(String sectionNo) {
        SectionNo = sectionNo;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public int getRequestCode() {
        return RequestCode;
    }

    public void setRequestCode(int requestCode) {
        RequestCode = requestCode;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getActiveNo() {
        return ActiveNo;
    }

    public void setActiveNo(String activeNo) {
        ActiveNo = activeNo;
    }

    public String getYear() {
        return Year;
    }

    public void setYear(String year) {
        Year = year;
    }

    public String getBrnachNo() {
        return BrnachNo;
    }

    public void setBrnachNo(String brnachNo) {
        BrnachNo = brnachNo;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getPdaTime() {
        return pdaTime;
    }

    public String getPdaDate() {
        return pdaDate;
    }

    public String getBenchNo() {
        return benchNo;
    }

    public void setBenchNo(String benchNo) {
        this.benchNo = benchNo;
    }

    /**
     * isTrial is stored as text, matching the String isTrial key of CheckLogIn; any text is
     * accepted.
     */
    public void setIsTrial(String isTrial) {
        this.isTrial = isTrial;
    }

    public String getIsTrial() {
        return isTrial;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public String getFoodNo() {
        return foodNo;
    }

    public void setFoodNo(String foodNo) {
        this.foodNo = foodNo;
    }
}
