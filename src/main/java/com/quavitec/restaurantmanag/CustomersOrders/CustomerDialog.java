/*
 * Collects a customer's name, telephone and address, fills area and street choices from
 * GeoLocation rows in Realm, and sends the result to the server. ShowAddCustomerDialog builds the
 * form, and getSpinnerEvents handles the area pick and then the street pick. On save,
 * FieldValidation copies the fields into member strings and SendNewCustomerEvent packs them into
 * AddCustomerJsonData inside SendNewCustomerDataPost. The answer arrives as a CustomerDialogEvents
 * in getSaveNewCustomerEvent, which posts OpenSearchCustomerDialog or resends once before showing
 * an error.
 */
package com.quavitec.restaurantmanag.CustomersOrders;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.quavitec.restaurantmanag.DataBase.CurrentUser;
import com.quavitec.restaurantmanag.DataBase.GeoLocation;
import com.quavitec.restaurantmanag.EventBusObjects.CustomerDialogEvents;
import com.quavitec.restaurantmanag.EventBusObjects.OpenSearchCustomerDialog;
import com.quavitec.restaurantmanag.EventBusObjects.UltimateSpinnerEvent;
import com.quavitec.restaurantmanag.R;
import com.quavitec.restaurantmanag.ServerConnection.CustomerAddress;
import com.quavitec.restaurantmanag.ServerConnection.MultipleObjectHeader;
import com.quavitec.restaurantmanag.ServerConnection.RequestObject;
import com.quavitec.restaurantmanag.ServerConnection.ResponseObject;
import com.quavitec.restaurantmanag.ServerConnection.ServerRequestManager;
import com.quavitec.restaurantmanag.Utilities.BaseActivity;
import com.quavitec.restaurantmanag.Utilities.DatabaseHelper;
import com.quavitec.restaurantmanag.Utilities.DialogHelper;
import com.quavitec.restaurantmanag.Utilities.UltimateSpinner;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Dialog that adds a new customer, or only an address for an existing one when AddressOnly is set.
 * It saves with request code 28; on success a new customer is picked for the bill (an added address
 * reopens the search with its customer), and cancel reopens the search dialog.
 */
public class CustomerDialog extends DialogHelper {

    /**
     * Attempts left for the current save. Starting at 2, a failed save is sent once more before
     * the error shows; it goes back to 2 after success or after the final failure.
     */
    int sendToServerCount = 2;
    /**
     * Supplies the name when the name field is empty, as in address-only mode where that field is
     * hidden.
     */
    MultipleObjectHeader multipleObjectHeader;
    UltimateSpinner mSpinnerArea;
    UltimateSpinner mSpinnerStreet;
    List<GeoLocation> mGeoLocationList;
    ProgressDialog progressDialog;
    TextView tvCustName;
    TextView tvMobile;
    private TextView tvBuildingNO;
    private TextView tvAppartNo;
    private TextView tvFloorNo;
    private TextView tvTele;
    private TextView tvAddressDetails;
    private String Name = "";
    private String Mobile = "0";
    private String BuildingNo = "";
    private String AppartmentNO = "";
    private String FloorNo = "";
    private String Desc = "";
    /**
     * FieldValidation overwrites the text values; AreaCode and StreetCode start at "0" and change
     * only through spinner events.
     */
    private String AreaCode = "0";
    private String StreetCode = "0";
    private String TelephoneNo = "";
    private String Address;
    private Realm realm;
    String SearchQuery = "";
    private int CustomerCode;
    CurrentUser user;
    Context context;
    String Type;
    String Year;
    String ActiveNo;

    public CustomerDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * requestWindowFeature must come before setContentView, because Android rejects feature
     * requests once content is set. Address-only mode keeps the customer code and search query for
     * cancel and success to pass back; otherwise they are cleared to 0 and empty.
     */
    public void ShowAddCustomerDialog(Realm realm, boolean AddressOnly, CurrentUser user, int CustomerCode,
                                      String SearchQuery, MultipleObjectHeader multipleObjectHeader) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.add_new_customer_layout);
        this.user = user;
        this.Type = String.valueOf(user.getDbType());
        this.Year = user.getYear();
        this.ActiveNo = user.getActiveNo();
        SetFullWidth(false);
        setCanceledOnTouchOutside(false);
        // Replaced by the rows of the picked area in getSpinnerEvents.
        mGeoLocationList = DatabaseHelper.getGeoLocation(realm);
        this.multipleObjectHeader = multipleObjectHeader;
        this.realm = realm;
        mSpinnerArea = findViewById(R.id.area_spinner);
        mSpinnerStreet = findViewById(R.id.street_spinner);
        CardView cvCustomerInfoGrp = findViewById(R.id.cvCustomerInfoGrp);
        Button btnAddCustomer = findViewById(R.id.btn_register);
        Button btnCancel = findViewById(R.id.btn_cancel);

        if (AddressOnly) {
            cvCustomerInfoGrp.setVisibility(View.GONE);
            btnAddCustomer.setText(R.string.btn_add_address);
            this.CustomerCode = CustomerCode;
            this.SearchQuery = SearchQuery;
        } else {
            cvCustomerInfoGrp.setVisibility(View.VISIBLE);
            btnAddCustomer.setText(R.string.add_customer);
            this.CustomerCode = 0;
            this.SearchQuery = "";
        }

        // Realm results are copied into an ArrayList for the spinner. Type 1 is the area spinner,
        // matching case 1 in getSpinnerEvents; it gets the GeoLocation rows of type 1 (areas).
        ArrayList<GeoLocation> areaList = new ArrayList<>(DatabaseHelper.getGeoLocation(realm).where().equalTo("Type", "1").findAll());
        mSpinnerArea.DefineSpinner(areaList, 1);

        tvCustName = findViewById(R.id.ed_newCust_name);
        tvMobile = findViewById(R.id.tv_mobile);
        tvBuildingNO = findViewById(R.id.building_no);
        tvAppartNo = findViewById(R.id.apartment_no);
        tvFloorNo = findViewById(R.id.floor_no);
        tvAddressDetails = findViewById(R.id.address_details);
        tvTele = findViewById(R.id.tvTele);


        // Nothing is sent unless validation passes. Validation also refreshes the member strings
        // that SendNewCustomerEvent reads.
        btnAddCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FieldValidation(AddressOnly)) {
                    SendNewCustomerEvent();
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                EventBus.getDefault().post(new OpenSearchCustomerDialog(CustomerCode, SearchQuery, "0"));
            }
        });


    }

    /**
     * Builds a payload with exactly one address from the member strings, attaches the user's
     * branch and the type, year and active number, shows progress and sends through a new
     * ServerRequestManager. The retry path calls it again with the same stored values.
     */
    private void SendNewCustomerEvent() {

        RequestObject requestObject = new RequestObject();

        AddCustomerJsonData JsonData = new AddCustomerJsonData();
        JsonData.setCode(CustomerCode);

        // Validation rejects a blank name except in address-only mode, so this fallback serves
        // that mode.
        if (!Name.equalsIgnoreCase("")) {
            JsonData.setName(Name);
        } else {
            JsonData.setName(multipleObjectHeader.getName());
        }
        JsonData.set_Tel_No(TelephoneNo);
        JsonData.set_Branch_No(user.getBrnachNo());
        List<CustomerAddressPost> customerAddressPosts = new ArrayList<>();
        CustomerAddressPost customerAddressPost = new CustomerAddressPost();
        customerAddressPost.set_Court_No(BuildingNo);
        customerAddressPost.set_Floor_No(FloorNo);
        customerAddressPost.set_Apartment_No(AppartmentNO);
        customerAddressPost.set_A_Desc(Desc);
        customerAddressPost.set_Area_No(AreaCode);
        customerAddressPost.set_S_No(StreetCode);
        customerAddressPost.set_C_Color("");
        customerAddressPost.set_longitude("");
        customerAddressPost.set_latitude("");
        customerAddressPost.set_A_Name("");
        customerAddressPost.set_Tel_No(TelephoneNo);
        customerAddressPosts.add(customerAddressPost);
        JsonData.set_Customer_Address_List(customerAddressPosts);

        SendNewCustomerDataPost customerDataPost = new SendNewCustomerDataPost();
        customerDataPost.setValue(JsonData);
        customerDataPost.setType(Type);
        customerDataPost.setYear(Year);
        customerDataPost.setActivityNumber(ActiveNo);


        requestObject.setSendNewCustomerDataPost(customerDataPost);
        requestObject.setRequestCode(ServerRequestManager.ADD_CUSTOMER_DATA_REQUEST_CODE);
        ShowProgress(context.getString(R.string.save_new_cust),
                context.getString(R.string.prog_loading));
        // send request AddNewCustomer to server
        ServerRequestManager serverRequestManager = new ServerRequestManager(ServerRequestManager.ADD_CUSTOMER_DATA_REQUEST_CODE, context);
        serverRequestManager.SaveNewCustomer(requestObject.getSendNewCustomerDataPost());

    }

    /**
     * Opens a dialog only when none is showing, so the resend's second call does not stack a
     * second dialog.
     */
    public void ShowProgress(String title, String message) {
        if (progressDialog != null) {
            if (!progressDialog.isShowing())
                progressDialog = ProgressDialog.show(context, title, message, true);

        } else
            progressDialog = ProgressDialog.show(context, title, message, true);
    }

    public void HideProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) progressDialog.dismiss();
        }
    }

    /**
     * Copies every field into its member string first, then checks name (skipped in address-only
     * mode), telephone and address details, in that order. The first one that is blank after
     * trimming gets an error and focus and ends the check. The stored strings keep their untrimmed
     * text, and building, apartment and floor may be empty.
     */
    private Boolean FieldValidation(boolean mAddressOnly) {
        Name = tvCustName.getText().toString();
        BuildingNo = tvBuildingNO.getText().toString();
        AppartmentNO = tvAppartNo.getText().toString();
        FloorNo = tvFloorNo.getText().toString();
        Desc = tvAddressDetails.getText().toString();
        TelephoneNo = tvTele.getText().toString();


        if (!mAddressOnly) {
            if (Name.trim().length() == 0) {
                tvCustName.setError(context.getString(R.string.please_enter_name));
                tvCustName.requestFocus();
                return false;
            }
        }

        if (TelephoneNo.trim().length() == 0) {
            tvTele.setError(context.getString(R.string.please_enter_mobile_num));
            tvTele.requestFocus();
            return false;
        }

        if (Desc.trim().length() == 0) {
            tvAddressDetails.setError(context.getString(R.string.msg_err_AddressDetails));
            tvAddressDetails.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Reacts only to the add-customer code. On success it expects the first returned header to
     * have a numeric code (otherwise Integer.parseInt throws) and at least one address, and passes
     * the last address's serial number. On failure the count goes 2 to 1 and the save is resent. A
     * second failure takes it to 0, resets it to 2, hides progress and shows the error in a
     * snackbar on the address details view.
     */
    @Subscribe
    public void getSaveNewCustomerEvent(CustomerDialogEvents responseEvent) {
        ResponseObject responseObject = responseEvent.getResponseObject();
        if (responseEvent.getRequestCode() == ServerRequestManager.ADD_CUSTOMER_DATA_REQUEST_CODE) {
            if (BaseActivity.CheckResponse(responseObject)) {
                sendToServerCount = 2;
                HideProgress();
                dismiss();
                // The saved customer (with its new address, the last one) is picked for the bill.
                MultipleObjectHeader customer = responseObject.getMultipleObjectHeaderList().get(0);
                List<CustomerAddress> addresses = customer.getCustomerAddresses();
                EventBus.getDefault().post(new OpenSearchCustomerDialog(Integer.parseInt(customer.getCode()), SearchQuery,
                        addresses.get(addresses.size() - 1).get_Serial_No()));
            } else {
                sendToServerCount--;
                if (sendToServerCount == 0) {
                    sendToServerCount = 2;
                    HideProgress();
                    BaseActivity.showSnackMsg(tvAddressDetails, BaseActivity.getErrorMessageStatic(responseEvent.getResponseObject(),
                            ServerRequestManager.ADD_CUSTOMER_DATA_REQUEST_CODE, context));
                } else {
                    SendNewCustomerEvent();
                }
            }
        }
    }

    /**
     * Type 1 is an area pick: it stores the area code and rebuilds the street spinner as type 2
     * from rows whose AreaNumber matches. Type 2 stores the street code; other types are ignored.
     * A new area pick does not reset StreetCode, which keeps the earlier street until the next
     * street event.
     */
    @Subscribe
    public void getSpinnerEvents(UltimateSpinnerEvent ultimateSpinnerEvent) {

        switch (ultimateSpinnerEvent.getSpinnerType()) {
            case 1:
                mGeoLocationList = DatabaseHelper.getGeoLocation(realm).where().equalTo("AreaNumber",
                        ultimateSpinnerEvent.getCode()).findAll();
                AreaCode = ultimateSpinnerEvent.getCode();
                ArrayList<GeoLocation> data = new ArrayList<>(mGeoLocationList);
                mSpinnerStreet.DefineSpinner(data, 2);
                break;
            case 2:
                StreetCode = ultimateSpinnerEvent.getCode();
                break;
        }
    }

}
