/*
 * Runs the order screen of a restaurant tablet: it lists the local Realm catalog by food-group
 * tab, keeps the order as CurrentCartProduct records in Realm, and mirrors them as rows of a
 * TableLayout whose row text is the source for the totals. Catalog clicks, dialogs and search
 * arrive as EventBus events; server work goes out through SendRequestsToServer with a numeric
 * request code and comes back as an OperationsActivityEvent handled by code in getResponse. Two
 * pieces of shared state steer most methods: IsPreviousOrdersShown, which marks the table as the
 * saved bill and read-only, and SelectedProductRow, the "foodNo_localId" tag of the chosen row.
 * The bus is registered in onCreate before any request is sent and unregistered in onDestroy.
 */
package com.quavitec.restaurantmanag.TabletOrder;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.markushi.ui.CircleButton;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.github.clans.fab.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.quavitec.restaurantmanag.Bills.BillsActivity;
import com.quavitec.restaurantmanag.Bluetooth.BillReportPrintActivity;
import com.quavitec.restaurantmanag.Bluetooth.HoneywellLinePrinterActivity;
import com.quavitec.restaurantmanag.Bluetooth.ZebraBluetoothPrinter;
import com.quavitec.restaurantmanag.DataBase.CurrentCartProduct;
import com.quavitec.restaurantmanag.DataBase.FoodData;
import com.quavitec.restaurantmanag.DataBase.FoodGroups;
import com.quavitec.restaurantmanag.EventBusObjects.BillNoteEvent;
import com.quavitec.restaurantmanag.EventBusObjects.EditProductEvent;
import com.quavitec.restaurantmanag.EventBusObjects.GroupItemEventBus;
import com.quavitec.restaurantmanag.EventBusObjects.OpenSearchCustomerDialog;
import com.quavitec.restaurantmanag.EventBusObjects.OperationsActivityEvent;
import com.quavitec.restaurantmanag.EventBusObjects.OrderNotesEvent;
import com.quavitec.restaurantmanag.EventBusObjects.ProductClickedEvent;
import com.quavitec.restaurantmanag.EventBusObjects.ProductLongClickEvent;
import com.quavitec.restaurantmanag.EventBusObjects.SearchCustomerEvent;
import com.quavitec.restaurantmanag.EventBusObjects.SearchFilterEvent;
import com.quavitec.restaurantmanag.EventBusObjects.SendNewCustomerEvent;
import com.quavitec.restaurantmanag.Operations.BillDetailsObject;
import com.quavitec.restaurantmanag.Operations.SaveBillPost;
import com.quavitec.restaurantmanag.Operations.SaveBillValue;
import com.quavitec.restaurantmanag.R;
import com.quavitec.restaurantmanag.ServerConnection.MultipleObjectHeader;
import com.quavitec.restaurantmanag.ServerConnection.RequestObject;
import com.quavitec.restaurantmanag.ServerConnection.Result;
import com.quavitec.restaurantmanag.Utilities.BaseActivity;
import com.quavitec.restaurantmanag.Utilities.ControllerViews.TableEditText;
import com.quavitec.restaurantmanag.Utilities.ControllerViews.TableTextView;
import com.quavitec.restaurantmanag.Utilities.DatabaseHelper;
import com.quavitec.restaurantmanag.Utilities.DecimalDigitsInputFilter;
import com.quavitec.restaurantmanag.Utilities.DialogHelper;
import com.quavitec.restaurantmanag.Utilities.DividerDecoration;
import com.quavitec.restaurantmanag.Utilities.GlobalMessage;
import com.quavitec.restaurantmanag.Utilities.RecyclerAdapter;
import com.quavitec.restaurantmanag.Utilities.SharedPreferenceHelper;
import com.quavitec.restaurantmanag.Utilities.UltimateSearch;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Screen state lives in fields that the click handlers, event subscribers and getResponse all read
 * and write, so the order of calls in each handler matters more than its parameters.
 */
public class OrderActivity extends BaseActivity {

    Context context;
    RelativeLayout DataLayout;
    ImageView btnSaveOrder, btnCancelOrder, btnNewBill, btnPreviousOrder, btnCurrentOder, btnAddCustomer, btnShowTblBills;
    LinearLayout llAddCustomer, llNewBill, llShowTableBills, llPrint;
    private LinearLayout llBillBody;
    ProgressBar progressBar;
    EditText edTableNo, edBillNo, edTotal, edTax, edVat, edService, edNetTotal, edOrderDiscount;
    CircleButton btnIncrease, btnDecrease, btnDelete, btnAddNote, btnAddOther, btnPrintOrder;
    FloatingActionButton fab_show_group;
    UltimateSearch ultimateSearch;
    private CheckBox chkBxShowInGrp;
    RecyclerView mRecyclerGroupProducts, mRecyclerProductGroups, rcVuOrderItems;
    FoodGroups foodGroupChoosed;
    GroupProductsAdapter productGroupAdapter;
    UnGroupProductsAdapter unGroupProductsAdapter;
    ProductsAdapter productUnGroupAdapter;
    /**
     * Sum of price times quantity over the table's product rows, rounded to two decimals by
     * calcTotal or the current-order button; the save request adds PreviousTotalPrice to it.
     */
    double TotalPrice = 0;
    /**
     * Sum of price times quantity over the previous cart products, set by getPreviousProducts and
     * reset to 0 when a new bill starts.
     */
    double PreviousTotalPrice = 0;
    /**
     * Person count and bill note come from the "others" dialog through BillNoteEvent and are only
     * read when the bill is saved.
     */
    int PersonCount = 1;
    /**
     * A BillNo of "0" means no saved bill exists yet, so getProductsFromServer makes no request;
     * OrderNo is the number shown to the user and in the toolbar title.
     */
    String BillNo, OrderNo, TableNo, BillNote = "";

    /**
     * Retries left for a failed bill-items request (code 17); starting at 2, the first two
     * failures each resend the request and the third shows the error and restores the count to 2.
     */
    private int ProductRetryCount = 2;
    HorizontalScrollView HeaderHorizontalScroll, BodyHorizontalScroll;
    /**
     * In-memory view of the current cart; calcTotal replaces it with a fresh Realm query for the
     * section and branch after every recalculation, so its contents follow Realm rather than the
     * table rows.
     */
    RealmList<CurrentCartProduct> mCurrentCartproducts = new RealmList<>();
    FoodData DragedfoodData;
    DialogHelper dialog, GroupDialog;
    GlobalMessage gm;
    /**
     * Catalog grouped by the first character of each food name in the current language, refilled
     * in place by getProducts and SearchEvent; characters holds its keys in the HashMap's
     * iteration order, which is not alphabetical.
     */
    HashMap<Character, List<FoodData>> characterListHashMap = new HashMap<>();
    List<Character> characters = new ArrayList<>();
    ScrollView mScrollView;
    TableRow mRowHeader;
    TableLayout mTableLayout;
    private RecyclerView products_ungroupedRecyclerview;
    /**
     * Customer chosen for this bill; both are sent with the save request and are reset by the
     * add-customer button (serial "", number "0").
     */
    private String C_Serial_No = "", Customer_No = "";
    SearchCustomerEvent searchCustomerEvent;
    /**
     * Retries left for a failed customer search (code 27); one failure resends the search, a
     * second one gives the dialog an empty result and restores the count.
     */
    private int SearchRetryCount = 2;
    /**
     * IsPreviousOrdersShown blocks every edit and the save while the saved bill's lines are on
     * screen; IsBillItemsRequested is set when this screen asks for bill items so case 17 in
     * getResponse can skip replies it did not request.
     */
    private boolean IsManualClearFocus = false, IsPreviousOrdersShown, IsBillItemsRequested;
    /**
     * "1" hides the table-bills and new-bill controls in DefineViews; the value is read from the
     * "OneBill" intent extra.
     */
    private String IsOneBill = "0";
    /**
     * Chooses between the letter-sectioned list and the plain grid; persisted under "SHW_IN_GRP"
     * and restored in getIntentExtras.
     */
    private boolean isAlphGrouped = true;
    /**
     * Screenwidth is the measured width of the bill body, 0 until its first layout; columnCount is
     * the grid width, 3 in portrait and 4 in landscape; rowIndex is the last local food ID handed
     * out, -1 until the first new product.
     */
    private int Screenwidth, columnCount = 3, rowIndex = -1;
    TextView ErrorMsg, TxtOrderStatus;
    /**
     * Server totals for the saved bill, each rounded up to three decimals by RoundValues; filled
     * from the intent, from a BillsActivity result, or from a successful save reply.
     */
    Double Net_Amount, DiscountCalculation, ServiceChargesCalculation, TaxationCalculation, Vat;
    /**
     * Tag of the selected row in the form "foodNo_localId", for example "12_7"; the second part is
     * the CurrentCartProduct local ID used for Realm updates and deletes.
     */
    String SelectedProductRow;
    /**
     * UpdateExistingItem turns true when the user taps a row and false when a catalog product is
     * clicked; IsNewProduct reads it.
     */
    private boolean UpdateRow = false, UpdateExistingItem = false;
    /**
     * Note text of the row whose note cell was tapped, handed to the notes dialog when the notes
     * reply arrives.
     */
    private String SelectedRowNotes = "";
    /**
     * Only counted and logged on each save attempt.
     */
    private int btnSaveOrderPressCount = 0;
    /**
     * Foods shown by the grid adapter; replaced, not appended to, on each tab change or search.
     */
    List<FoodData> UnGroupedfoodData = new ArrayList<>();

    Toolbar toolbar;
    TabLayout tabLayout;
    RealmResults<FoodGroups> foodGroups;
    /**
     * Group number of the selected tab as a string; getProducts parses it with Integer.parseInt.
     */
    private String tabTagId;

    /**
     * Setup order matters: the extras set isAlphGrouped and IsOneBill before DefineViews reads
     * them, the views exist before tabs and listeners are attached, and the bus is registered
     * before the first request so that its reply reaches getResponse.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ISOrderActivity = true;
        // IsLandScape comes from BaseActivity and picks both the layout and how many grid columns
        // the ungrouped catalog uses.
        if (!IsLandScape) {
            setContentView(R.layout.activity_order_port);
            columnCount = 3;
        } else {
            setContentView(R.layout.activity_order);
            columnCount = 4;
        }
        context = this;
        gm = new GlobalMessage(context);
        // Registration must come before getProductsFromServer and getGeoLocations below, because
        // their replies arrive only as EventBus events.
        EventBus.getDefault().register(this);
        getIntentExtras();
        DefineViews();
        // The portrait layout is the only one with a toolbar; DefineViews looks it up only in that
        // case, so every toolbar use is guarded the same way.
        if (!IsLandScape) {
            DefineToolbar(getString(R.string.table_no) + ":" + TableNo + " - " + getString(R.string.bill_no) + ":" + OrderNo, true, toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }

        // The checkbox was set from the saved grouping flag in DefineViews, so the matching
        // adapter is built before DefineTabs loads the first group into it.
        if (chkBxShowInGrp.isChecked()) {
            DefineGroupProductsRecyclerView();
        } else {
            DefineUnGroupProductsRecyclerView();
        }
        // Adding the first tab selects it, and the tab listener then calls getProducts, so the
        // recycler view and its adapter must already exist.
        DefineTabs();

        // The bill body width is measured once, and SetTableWidth uses it to stretch the last
        // column of the order table.
        getBillListBodyLayoutWidth();
        SetScrollViewListner();
        SetBillsValues();
        OrdersListActions();
        BillActions();
        // Every CurrentCartProduct in Realm is deleted before the saved bill is fetched, so the
        // reply to code 17 is written into an empty cart.
        ClearPreviousOrderProducts();
        getProductsFromServer();
        // Geo locations feed the customer dialog, which only work type "3" opens.
        if (mUser.getWork_Type().equalsIgnoreCase("3")) {
            // The reply to request code 29 is stored through DatabaseHelper.SaveGeoLocationData.
            getGeoLocations();
        }
        ShowHideAddCustomer();
    }

    private void getIntentExtras() {
        //get IsProductShownInGroup flag
        isAlphGrouped = SharedPreferenceHelper.getSharedPreferenceBoolean(getApplicationContext(), "SHW_IN_GRP", true);
        // The extras are expected to be present: BillNo is compared with "0" in
        // getProductsFromServer and IsOneBill with "1" in DefineViews, so a null value for either
        // one throws there.
        BillNo = getIntent().getStringExtra("billno");
        OrderNo = getIntent().getStringExtra("orderNo");
        TableNo = getIntent().getStringExtra("tableNo");
        IsOneBill = getIntent().getStringExtra("OneBill");

        // The totals come from the same intent, under the keys written by putBillAmounts.
        getBillAmounts(getIntent());

    }

    /**
     * Each amount defaults to 0.0 when its extra is missing and is then rounded up to three
     * decimals, so an extra of 4.1234 is stored as 4.124.
     */
    private void getBillAmounts(Intent intent) {
        DiscountCalculation = RoundValues(intent.getDoubleExtra("_DiscountCalculation", 0.0));
        Net_Amount = RoundValues(intent.getDoubleExtra("_Net_Amount", 0.0));
        ServiceChargesCalculation = RoundValues(intent.getDoubleExtra("_ServiceChargesCalculation", 0.0));
        TaxationCalculation = RoundValues(intent.getDoubleExtra("_TaxationCalculation", 0.0));
        Vat = RoundValues(intent.getDoubleExtra("_TotalValueAddedTax", 0.0));
    }

    /**
     * Puts the bill's server totals as the extras that getBillAmounts reads. The net amount and
     * the VAT are sent as doubles; parseDouble throws on a null or non-numeric value.
     */
    public static void putBillAmounts(Intent intent, MultipleObjectHeader bill) {
        intent.putExtra("_DiscountCalculation", bill.get_DiscountCalculation());
        intent.putExtra("_Net_Amount", Double.parseDouble(bill.getNet_Amount()));
        intent.putExtra("_ServiceChargesCalculation", bill.get_ServiceChargesCalculation());
        intent.putExtra("_TaxationCalculation", bill.get_TaxationCalculation());
        intent.putExtra("_TotalValueAddedTax", Double.parseDouble(bill.get_TotalValueAddedTax()));
    }

    /**
     * Rounds up to three decimals. CEILING moves toward positive infinity, so 12.3451 becomes
     * 12.346 and -1.2349 becomes -1.234. The BigDecimal is built from the double's shortest
     * decimal form, so 0.65 stays 0.65.
     */
    private Double RoundValues(Double value) {
        BigDecimal bigDecimal = BigDecimal.valueOf(value);
        bigDecimal = bigDecimal.setScale(3, RoundingMode.CEILING);
        return bigDecimal.doubleValue();
    }

    //to get bills actions
    private void BillActions() {
        // Changing the checkbox saves the choice, rebuilds the product list in the other mode on
        // the same RecyclerView, and reloads the selected tab's group into it.
        chkBxShowInGrp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferenceHelper.setSharedPreferenceBoolean(OrderActivity.this, "SHW_IN_GRP", isChecked);
                if (isChecked == true) {
                    isAlphGrouped = true;
                    DefineGroupProductsRecyclerView();
                    getProducts(tabTagId, isAlphGrouped);
                } else {
                    isAlphGrouped = false;
                    DefineUnGroupProductsRecyclerView();
                    getProducts(tabTagId, isAlphGrouped);
                }
            }
        });

        // With an empty cart the bill is reset at once; otherwise a confirmation dialog runs
        // AddNewBill, which also wipes every cart record in Realm.
        btnNewBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //if current cart is null or empty
                if (mCurrentCartproducts == null || mCurrentCartproducts.size() <= 0) {
                    // The print row is hidden because the new bill has no saved lines.
                    llPrint.setVisibility(View.GONE);
                    BillNo = "0";
                    OrderNo = "0";
                    PreviousTotalPrice = 0;
                    edBillNo.setText(OrderNo);
                    IsPreviousOrdersShown = false;
                    ResetData();//Reset all Data
                    // When previous cart products exist for this section and branch, the first of
                    // them is passed to DatabaseHelper.DeleteRealmObject.
                    if (isPreviousProductsExist()) {
                        int sectionNo = getSectionNo();
                        DatabaseHelper.DeleteRealmObject(realm, DatabaseHelper.getPreviousCartProducts(realm, sectionNo, Integer.parseInt(mUser.getBrnachNo())).first());
                    }
                } else {//open dialog for confirmation
                    //show dialog;
                    final View xView = getLayoutInflater().inflate(R.layout.dialog_confirm_update_layout, null);
                    final TextView dialogTitle = xView.findViewById(R.id.txtDialogTitle);
                    final TextView dialogMessage = xView.findViewById(R.id.txtDialogMsg);
                    dialogTitle.setText(context.getString(R.string.new_bill));
                    dialogMessage.setText(context.getString(R.string.new_bill_message));
                    Button confirmButton = xView.findViewById(R.id.btn_confirm);
                    final Button cancelButton = xView.findViewById(R.id.btn_cancel);
                    confirmButton.setText(R.string.btn_Ok);
                    final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                    dialogBuilder.setView(xView);
                    final AlertDialog alertDialog = dialogBuilder.create();
                    // AddNewBill runs before the dialog is dismissed, so the table is already
                    // reset when the dialog closes.
                    confirmButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            AddNewBill();
                            alertDialog.dismiss();
                        }
                    });
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            }
        });

        // Builds one save request from the current cart: the bill header comes from the user
        // profile and the screen fields, and there is one detail line per cart product.
        btnSaveOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the saved bill is shown the cart holds its lines, which must not be sent
                // again as a new order.
                if (IsPreviousOrdersShown) {
                    Toast.makeText(context, R.string.cannot_save_order, Toast.LENGTH_SHORT).show();
                    return;
                }
                // An empty cart is only reported; nothing is sent and the button stays enabled.
                if ((mCurrentCartproducts == null) || (mCurrentCartproducts.size() == 0)) {
                    Toast.makeText(context, R.string.msg_order_is_emtpy, Toast.LENGTH_SHORT).show();
                } else {
                    btnSaveOrderPressCount++;
                    Log.d("bntSave", "" + btnSaveOrderPressCount);
                    // The button stays disabled until a response comes back. The case 17 handler
                    // always re-enables it, and so does the case 16 failure path.
                    btnSaveOrder.setEnabled(false);
                    RequestObject requestObject = new RequestObject();
                    // Code 16 is the save; its reply is handled in getResponse, which refreshes
                    // the bill on success and re-enables this button.
                    requestObject.setRequestCode(16);
                    SaveBillPost saveBillPost = new SaveBillPost();
                    SaveBillValue saveValue = new SaveBillValue();
                    saveValue.set_Bill_No(BillNo);
                    // Work type "1" has no table, so the table number is sent as null; other work
                    // types send the table saved in mSavedSectionAndTables.
                    if (!mUser.getWork_Type().equalsIgnoreCase("1")) {
                        saveValue.set_Table_No(mSavedSectionAndTables.getTableNo() + "");
                    } else {
                        saveValue.set_Table_No(null);
                    }
                    saveValue.set_POS_No(mUser.getPOS_No());
                    saveValue.set_User_Id(mUser.getUserID());
                    saveValue.set_Branch_No(mUser.getBrnachNo());
                    saveValue.set_Period_No(mUser.getPeriod_No());
                    saveValue.set_Extra_Service("0");
                    saveValue.set_Persons(String.valueOf(PersonCount));
                    saveValue.set_Tax("0");
                    saveValue.set_RoundNumber("0");
                    saveValue.set_RoundType("0");
                    saveValue.set_Discount("0");
                    saveValue.set_Discount_Ratio("0");
                    // The net amount and the amount before rounding are both the current total
                    // plus PreviousTotalPrice, sent as the double's text, so 20.0 plus 15.5 is
                    // sent as "35.5".
                    saveValue.set_Net_Amount((TotalPrice + PreviousTotalPrice) + "");
                    saveValue.set_Amount_Before_Round((TotalPrice + PreviousTotalPrice) + "");
                    saveValue.set_Bill_type("1");
                    saveValue.set_Bill_Pay_Type("1");
                    saveValue.set_Service_Charges("0");
                    saveValue.set_RoundInvoice(false);
                    saveValue.set_Ref_No("0");
                    saveValue.set_C_Serial_No(C_Serial_No);
                    saveValue.set_Customer_No(Customer_No);
                    saveValue.set_Ref_No("0");
                    saveValue.set_Note(BillNote);
                    List<BillDetailsObject> billDetailList = new ArrayList<>();
                    // Each cart product becomes one detail line with its name in the current
                    // language, unit, price, quantity, size, note, actual quantity and item tax;
                    // the barcode is sent empty and the free flag false.
                    for (int i = 0; i < mCurrentCartproducts.size(); i++) {
                        BillDetailsObject billDetailsObject = new BillDetailsObject();
                        billDetailsObject.set_Food_No(mCurrentCartproducts.get(i).getFoodNo() + "");
                        billDetailsObject.set_Food_Name(mCurrentCartproducts.get(i).getFoodName(LangFlag));
                        billDetailsObject.set_BarCode_No("");
                        billDetailsObject.set_Unit_Code(mCurrentCartproducts.get(i).getFoodUnit());
                        billDetailsObject.set_Food_Free(false);
                        billDetailsObject.set_Food_Price(mCurrentCartproducts.get(i).getFoodPrice() + "");
                        billDetailsObject.set_Quantity(mCurrentCartproducts.get(i).getQuantity() + "");
                        billDetailsObject.set_S_Size(mCurrentCartproducts.get(i).getUnitSize() + "");
                        billDetailsObject.set_Food_Note(mCurrentCartproducts.get(i).getNotes());
                        billDetailsObject.set_S_Qty(mCurrentCartproducts.get(i).getActualQuantity() + "");
                        billDetailsObject.set_ItemTax(mCurrentCartproducts.get(i).get_ItemTax());
                        billDetailList.add(billDetailsObject);
                    }
                    saveValue.setBillDetails(billDetailList);
                    saveBillPost.setValue(saveValue);
                    requestObject.setSaveBillPost(saveBillPost);
                    SendRequestsToServer(requestObject);
                }
            }
        });

        // Cancelling needs a non-empty cart and the current-order view; with the saved bill shown
        // the click does nothing.
        btnCancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentCartproducts != null && mCurrentCartproducts.size() > 0) {
                    if (!IsPreviousOrdersShown) {
                        //show dialog;
                        final View xView = getLayoutInflater().inflate(R.layout.dialog_confirm_update_layout, null);
                        final TextView dialogTitle = xView.findViewById(R.id.txtDialogTitle);
                        final TextView dialogMessage = xView.findViewById(R.id.txtDialogMsg);
                        dialogTitle.setText(context.getString(R.string.remove_order));
                        dialogMessage.setText(context.getString(R.string.remove_order_message));
                        Button confirmButton = xView.findViewById(R.id.btn_confirm);
                        final Button cancelButton = xView.findViewById(R.id.btn_cancel);
                        confirmButton.setText(R.string.btn_Ok);
                        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                        dialogBuilder.setView(xView);
                        final AlertDialog alertDialog = dialogBuilder.create();
                        confirmButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                //delete Current Records from database.
                                llPrint.setVisibility(View.GONE);
                                // The selection is cleared first so no later row action targets a
                                // row that is about to disappear.
                                ClearSelectedRow();
                                int sectionNo = getSectionNo();
                                // The first current cart product for this section and branch is
                                // passed to DatabaseHelper.DeleteRealmObject before the screen is
                                // reset.
                                DatabaseHelper.DeleteRealmObject(realm, DatabaseHelper.getCurrentCartProducts(realm, sectionNo, Integer.parseInt(mUser.getBrnachNo())).get(0));
                                ResetData();//Reset all Data
                                // If the screen belongs to a saved bill, its lines are fetched
                                // again and shown as the previous order; with BillNo "0" this only
                                // restores the current-order label.
                                getProductsFromServer();
                                alertDialog.dismiss();
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
                } else {
                    Toast.makeText(context, R.string.msg_order_empty, Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Switches the table to the previous cart products stored in Realm for this section; it
        // does nothing if that view is already shown or if nothing is stored.
        btnPreviousOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!IsPreviousOrdersShown && isPreviousProductsExist()) {
                    TxtOrderStatus.setText(R.string.lbl_prv_order);
                    IsPreviousOrdersShown = true;
                    // The table and the in-memory cart are emptied before getPreviousProducts
                    // appends the stored lines to them.
                    ResetData();
                    getPreviousProducts();
                }
            }
        });

        // Returns from the saved-bill view to the editable cart by rereading the current cart from
        // Realm and rebuilding one row per product.
        btnCurrentOder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IsPreviousOrdersShown) {
                    ResetData();
                    TotalPrice = 0;
                    // The section and branch come from the saved table and the user, the same keys
                    // calcTotal uses to reload the cart.
                    mCurrentCartproducts = DatabaseHelper.getCurrentCartProducts(realm, getSectionNo(), Integer.parseInt(mUser.getBrnachNo()));
                    if (mCurrentCartproducts != null && mCurrentCartproducts.size() > 0) {
                        TxtOrderStatus.setText(R.string.lbl_curr_order);
                        IsPreviousOrdersShown = false;
                        for (int i = 0; i < mCurrentCartproducts.size(); i++) {
                            InsertProductRow(mCurrentCartproducts.get(i), mCurrentCartproducts.get(i).getQuantity(), mCurrentCartproducts.get(i).getNotes(), i);
                            TotalPrice += mCurrentCartproducts.get(i).getFoodPrice() * mCurrentCartproducts.get(i).getQuantity();
                        }
                        // The sum is rounded to two decimals: for 3 x 1.1111, 3.3333 times 100
                        // rounds to 333, giving 3.33.
                        TotalPrice = Math.round(TotalPrice * 100) / 100.0d;
                        edTotal.setText(RoundValueToString(TotalPrice));
                        edNetTotal.setText(RoundValueToString(TotalPrice));
                    } else {
                        //Show Messages with New Orders.
                        final View xView = getLayoutInflater().inflate(R.layout.dialog_confirm_update_layout, null);
                        final TextView dialogTitle = xView.findViewById(R.id.txtDialogTitle);
                        final TextView dialogMessage = xView.findViewById(R.id.txtDialogMsg);
                        dialogTitle.setText(context.getString(R.string.new_order));
                        dialogMessage.setText(context.getString(R.string.new_order_message));
                        Button confirmButton = xView.findViewById(R.id.btn_confirm);
                        final Button cancelButton = xView.findViewById(R.id.btn_cancel);
                        confirmButton.setText(R.string.btn_Ok);
                        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                        dialogBuilder.setView(xView);
                        final AlertDialog alertDialog = dialogBuilder.create();
                        // With no current cart stored, confirming leaves the saved-bill view with
                        // an empty editable table; cancelling keeps the saved bill on screen.
                        confirmButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                llPrint.setVisibility(View.GONE);
                                TxtOrderStatus.setText(R.string.lbl_curr_order);
                                IsPreviousOrdersShown = false;
                                ResetData();//Reset all Data
                                alertDialog.dismiss();
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
                }
            }
        });

        btnAddCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null event makes OpenSearchCustomerDialog clear the chosen customer and open
                // the dialog without a search.
                OpenSearchCustomerDialog(null);
            }
        });

        btnShowTblBills.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the bill list for this table with request code 200; onActivityResult loads
                // the bill the user picks there.
                Intent IntentBills = new Intent(context, BillsActivity.class);
                IntentBills.putExtra("BillNo", BillNo);
                startActivityForResult(IntentBills, 200);
                final View xView = getLayoutInflater().inflate(R.layout.dialog_confirm_update_layout, null);
                final TextView dialogTitle = xView.findViewById(R.id.txtDialogTitle);
                final TextView dialogMessage = xView.findViewById(R.id.txtDialogMsg);
                dialogTitle.setText(context.getString(R.string.show_tables_bills));
                dialogMessage.setText(R.string.msg_confirm_show_bill);
                Button confirmButton = xView.findViewById(R.id.btn_confirm);
                final Button cancelButton = xView.findViewById(R.id.btn_cancel);
                confirmButton.setText(R.string.deleteProd);
                final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                dialogBuilder.setView(xView);
                final AlertDialog alertDialog = dialogBuilder.create();
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * With no tag, CheckIsItemSelected returns false and IsNewProduct inserts catalog clicks as
     * new rows.
     */
    private void ClearSelectedRow() {
        SelectedProductRow = null;
    }

    /**
     * Starts an unsaved bill: BillNo "0" stops getProductsFromServer from fetching, and every
     * CurrentCartProduct in Realm is deleted.
     */
    private void AddNewBill() {
        ClearSelectedRow();
        BillNo = "0";
        OrderNo = "0";
        PreviousTotalPrice = 0;
        IsPreviousOrdersShown = false;
        edBillNo.setText(OrderNo);
        ResetData();
        llPrint.setVisibility(View.GONE);
        ClearPreviousOrderProducts();
    }

    //section number of the saved table, or 0 when the work type is "1"
    private int getSectionNo() {
        int sectionNo;
        if (!mUser.getWork_Type().equalsIgnoreCase("1")) {
            // Integer.parseInt throws when the saved section number is not numeric.
            sectionNo = Integer.parseInt(mSavedSectionAndTables.getSectionNo());
        } else {
            sectionNo = 0;
        }
        return sectionNo;
    }

    /**
     * Request code 29; on success getResponse passes the returned list to
     * DatabaseHelper.SaveGeoLocationData.
     */
    public void getGeoLocations() {
        RequestObject requestObject = new RequestObject();
        requestObject.setRequestCode(29);
        requestObject.setActiveNo(mUser.getActiveNo());
        requestObject.setYear(mUser.getYear());
        requestObject.setBrnachNo(mUser.getBrnachNo());
        SendRequestsToServer(requestObject);
    }

    //check if previous cart products exist or not.
    private boolean isPreviousProductsExist() {
        //getting all previous products of specific section No
        int sectionNo = getSectionNo();
        // True only for a non-null and non-empty result; the query runs twice, once for each
        // check.
        return DatabaseHelper.getPreviousCartProducts(realm, sectionNo, Integer.parseInt(mUser.getBrnachNo())) != null && DatabaseHelper.getPreviousCartProducts(realm, sectionNo, Integer.parseInt(mUser.getBrnachNo())).size() > 0;
    }

    /**
     * Empties the in-memory cart and the table, hides the floating header, and rebuilds the header
     * row, so child 0 of the table is the header again; the totals read "0.0" until calcTotal or
     * getPreviousProducts writes them.
     */
    private void ResetData() {
        if (mCurrentCartproducts != null && mCurrentCartproducts.size() > 0)
            mCurrentCartproducts.clear();
        // The table is checked for null although DefineViews always binds it before any caller can
        // run.
        if (mTableLayout != null) {
            mTableLayout.removeAllViews();
            ClearSelectedRow();
            mRowHeader.removeAllViews();
            mRowHeader.setVisibility(View.GONE);
            // InsertReportHeader rebuilds the header inside the table and the floating header, and
            // every loop that skips child 0 relies on that.
            InsertReportHeader();
        }
        edTotal.setText("0.0");
        edNetTotal.setText("0.0");
        edService.setText("0.0");
        edOrderDiscount.setText("0.0");
        edTax.setText("0.0");
        edVat.setText("0.0");
    }

    /**
     * Deletes every CurrentCartProduct in Realm, whatever its section or branch, in one
     * transaction.
     */
    private void ClearPreviousOrderProducts() {
        //Deleting all previous Current Cart products.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(CurrentCartProduct.class);
            }
        });
    }

    private void getProductsFromServer() {
        // A saved bill's lines are always fetched from the server (code 17) and shown as the
        // read-only previous order.
        if (!BillNo.equalsIgnoreCase("0")) { //there is products for server
            progressBar.setVisibility(View.VISIBLE);
            TxtOrderStatus.setText(R.string.lbl_prv_order);
            IsPreviousOrdersShown = true;
            RequestObject requestObject = new RequestObject();
            requestObject.setRequestCode(17);
            // Case 17 in getResponse ignores replies unless this flag is set, and clears it on the
            // first reply it handles.
            IsBillItemsRequested = true;
            requestObject.setActiveNo(mUser.getActiveNo());
            requestObject.setYear(mUser.getYear());
            requestObject.setBrnachNo(mUser.getBrnachNo());
            requestObject.setBillNo(BillNo);
            requestObject.setPosNumber(mUser.getPOS_No());
            SendRequestsToServer(requestObject);
        }
        //no products for server.
        else {
            // Without a saved bill the table is treated as the editable current order.
            IsPreviousOrdersShown = false;
            TxtOrderStatus.setText(R.string.lbl_curr_order);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Appends the stored previous cart products to the emptied in-memory cart and table, with the
     * list index as each row number.
     */
    private void getPreviousProducts() {
        int sectionNo = getSectionNo();
        //get Previous cartProducts
        RealmResults<CurrentCartProduct> currentCartProducts = DatabaseHelper.getPreviousCartProducts(realm, sectionNo, Integer.parseInt(mUser.getBrnachNo()));
        // PreviousTotalPrice is rebuilt from stored price times quantity, while the totals shown
        // come from the server amounts below.
        PreviousTotalPrice = 0;
        if (currentCartProducts != null && currentCartProducts.size() > 0) {
            for (int i = 0; i < currentCartProducts.size(); i++) {
                mCurrentCartproducts.add(currentCartProducts.get(i));
                InsertProductRow(mCurrentCartproducts.get(i), currentCartProducts.get(i).getQuantity(), currentCartProducts.get(i).getNotes(), i);
                PreviousTotalPrice += mCurrentCartproducts.get(i).getFoodPrice() * currentCartProducts.get(i).getQuantity();
            }
            // The pre-charge total is derived from the server figures: net 115 plus discount 5
            // minus service 10, tax 0 and VAT 15 gives 95, rounded to two decimals.
            Double TotalWithDiscount = Net_Amount + DiscountCalculation - ServiceChargesCalculation - TaxationCalculation - Vat;
            TotalWithDiscount = Math.round(TotalWithDiscount * 100) / 100.0d;
            edTotal.setText(RoundValueToString(TotalWithDiscount));
            edTax.setText(RoundValueToString(TaxationCalculation));
            edVat.setText(RoundValueToString(Vat));
            edService.setText(RoundValueToString(ServiceChargesCalculation));
            edOrderDiscount.setText(RoundValueToString(DiscountCalculation));
            edNetTotal.setText(RoundValueToString(Net_Amount));
        }
    }

    /**
     * A row counts as selected only when a tag is stored, the table has at least one product row
     * after the header, and the editable current order is shown.
     */
    private Boolean CheckIsItemSelected() {
        if (SelectedProductRow == null) {
            return false;
        }
        if (mTableLayout != null && mTableLayout.getChildCount() > 1) {
            if (!IsPreviousOrdersShown) {
                return true;
            }
        }
        return false;
    }

    /**
     * Wires the row buttons; each one acts on the row named by SelectedProductRow and reports an
     * error toast when CheckIsItemSelected is false.
     */
    private void OrdersListActions() {
        btnIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckIsItemSelected()) {
                    try {
                        // The change is made inside a Realm transaction; an exception thrown there
                        // is printed and the click has no further effect.
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                // getFoodData looks the product up by the food number and local ID
                                // in the selected tag.
                                CurrentCartProduct foodData = getFoodData(SelectedProductRow);
                                double mQuantity = foodData.getQuantity();
                                mQuantity += 1;
                                foodData.setQuantity(mQuantity);
                                foodData.setActualQuantity(mQuantity);
                                // Setting the row's quantity text fires that field's TextWatcher,
                                // which ends in calcTotal, so the totals follow without a direct
                                // call.
                                UpdateRow(foodData.getQuantity(), foodData.getNotes(), foodData.getFoodPrice());
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(context, R.string.msg_err_no_product_selected, Toast.LENGTH_SHORT).show();
                    ClearSelectedRow();
                }
            }
        });

        btnDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckIsItemSelected()) {
                    try {
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                CurrentCartProduct foodData = getFoodData(SelectedProductRow);
                                double mQuantity = foodData.getQuantity();
                                mQuantity -= 1;
                                // The stored quantity is not lowered before the delete dialog
                                // opens, so cancelling from quantity 1 leaves the row at 1.
                                if (mQuantity <= 0) {//if quantity become 0 then delete else update.
                                    DeleteProduct(foodData);
                                } else {
                                    foodData.setQuantity(mQuantity);
                                    foodData.setActualQuantity(mQuantity);
                                    UpdateRow(foodData.getQuantity(), foodData.getNotes(), foodData.getFoodPrice());
                                    calcTotal();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(context, R.string.msg_err_no_product_selected, Toast.LENGTH_SHORT).show();
                    ClearSelectedRow();
                }
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckIsItemSelected()) {
                    // DeleteProduct asks for confirmation and then removes the product by the
                    // local ID in SelectedProductRow.
                    DeleteProduct(getFoodData(SelectedProductRow));
                } else {
                    Toast.makeText(context, R.string.msg_err_no_product_selected, Toast.LENGTH_SHORT).show();
                    ClearSelectedRow();
                }
            }
        });

        btnAddNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckIsItemSelected()) {
                    dialog = new DialogHelper(OrderActivity.this);
                    CurrentCartProduct currentCartProduct = getFoodData(SelectedProductRow);
                    // The edit dialog receives the user's and the product's change-price settings;
                    // its result comes back as an EditProductEvent to onEditProductSubmit.
                    dialog.editProductDialog(currentCartProduct, mUser.getChangeItemPrice(), currentCartProduct.getCanChangePirce());
                    dialog.show();
                } else {
                    Toast.makeText(context, R.string.msg_err_no_product_selected, Toast.LENGTH_SHORT).show();
                    ClearSelectedRow();
                }
            }
        });

        btnAddOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!IsPreviousOrdersShown) {
                    dialog = new DialogHelper(OrderActivity.this);
                    // The dialog opens with the current note and person count; the answer comes
                    // back as a BillNoteEvent.
                    dialog.showOtherDialog(BillNote, PersonCount);
                    dialog.show();
                }
            }
        });

        btnPrintOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only shows the print-bill progress dialog, and only while the saved bill is
                // displayed.
                if (IsPreviousOrdersShown) {
                    ShowProgress(getString(R.string.scr_titl_print_bill), getString(R.string.dlg_msg_content_print_bill));
                }
            }
        });
    }

    private CurrentCartProduct getFoodData(String SelectedProductRow) {
        // The tag is split on "_": "12_7" gives food number "12" and local ID 7; a null tag or a
        // non-numeric second part throws here.
        String foodNo = SelectedProductRow.split("_")[0];
        int localId = Integer.parseInt(SelectedProductRow.split("_")[1]);
        for (CurrentCartProduct product : mCurrentCartproducts) {
            if( product.getFoodNo().equalsIgnoreCase(foodNo) && product.getFoodLocalID() == localId)
                return product;
        }
        // Null when no cart product has both the food number and the local ID.
        return null;

    }

    /**
     * Binds the views and sets their first state; it must run before InsertReportHeader and the
     * listener setup, which use the table, the header row and the fields bound here.
     */
    private void DefineViews() {
        if (!IsLandScape) {
            toolbar = findViewById(R.id.toolbar);
        }
        TxtOrderStatus = findViewById(R.id.order_status);
        fab_show_group = findViewById(R.id.fab_show_group);
        // The group dialog reports the picked group as a GroupItemEventBus, which
        // GetGroupDialogEvent turns into a tab selection.
        fab_show_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupDialog = new DialogHelper(OrderActivity.this);
                GroupDialog.ShowItemsGroup(realm, IsLandScape);
                GroupDialog.show();
            }
        });
        ultimateSearch = findViewById(R.id.search_layout);
        chkBxShowInGrp = findViewById(R.id.chkBxShowInGrp);
        // The checkbox starts from the saved grouping flag, and onCreate reads it back to pick the
        // recycler view mode.
        chkBxShowInGrp.setChecked(isAlphGrouped);
        ultimateSearch.setType(1);
        progressBar = findViewById(R.id.progressbar);

        edTableNo = findViewById(R.id.ed_table_no);
        edBillNo = findViewById(R.id.ed_bill_no);
        edTotal = findViewById(R.id.edOrderTotal);
        edTax = findViewById(R.id.edOrderTax);
        edVat = findViewById(R.id.edVat);
        edService = findViewById(R.id.edOrderService);
        edNetTotal = findViewById(R.id.edOrderNetTotal);
        edOrderDiscount = findViewById(R.id.edOrderDiscount);
        btnIncrease = findViewById(R.id.btnIncreaseAmount);
        btnDecrease = findViewById(R.id.btnDecreaseAmount);
        btnDelete = findViewById(R.id.btnDeleteItem);
        btnAddNote = findViewById(R.id.btnAddQucikNotes);
        btnAddOther = findViewById(R.id.btnAddOthers);
        btnPrintOrder = findViewById(R.id.btnPrintOrder);
        btnCancelOrder = findViewById(R.id.btnCanceOrder);
        btnNewBill = findViewById(R.id.btnNewBill);
        btnPreviousOrder = findViewById(R.id.btnPrevOrder);
        btnSaveOrder = findViewById(R.id.btnSaveBill);
        btnCurrentOder = findViewById(R.id.btnCurrentOrder);
        btnAddCustomer = findViewById(R.id.btnAddCustomer);
        btnShowTblBills = findViewById(R.id.btnShowTblBills);
        llAddCustomer = findViewById(R.id.llAddCustomer);
        llShowTableBills = findViewById(R.id.llShowTableBills);
        llNewBill = findViewById(R.id.llNewBill);
        llPrint = findViewById(R.id.llPrint);
        // The print row starts hidden and is hidden again each time a new or empty bill is
        // started.
        llPrint.setVisibility(View.GONE);

        llBillBody = findViewById(R.id.llBillBody);

        mRowHeader = findViewById(R.id.header_row);
        mScrollView = findViewById(R.id.scroll);

        DataLayout = findViewById(R.id.data_layout);
        mTableLayout = findViewById(R.id.table_layout);
        // Stretching all columns lets the four cells of each row share the table width.
        mTableLayout.setStretchAllColumns(true);
        ErrorMsg = findViewById(R.id.error_msg);
        HeaderHorizontalScroll = findViewById(R.id.horizontal_scrollview_header);
        BodyHorizontalScroll = findViewById(R.id.horizontal_scrollview);

        // Work type "1" has no table, so the table number field is hidden.
        if (mUser.getWork_Type().equalsIgnoreCase("1")) {
            edTableNo.setVisibility(View.GONE);
        } else {
            edTableNo.setVisibility(View.VISIBLE);
        }

        // The header row is built at once, so the table always starts with its header as child 0.
        InsertReportHeader();

        // Single-bill mode hides both the table-bills and the new-bill controls, so only this bill
        // can be worked on.
        if (IsOneBill.equalsIgnoreCase("1")) {
            llShowTableBills.setVisibility(View.GONE);
            llNewBill.setVisibility(View.GONE);
        } else {
            llShowTableBills.setVisibility(View.VISIBLE);
            llNewBill.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The customer controls are shown only for work type "3", the same type for which onCreate
     * loads geo locations.
     */
    private void ShowHideAddCustomer() {
        if (mUser.getWork_Type().equalsIgnoreCase("3")) {
            llAddCustomer.setVisibility(View.VISIBLE);
        } else {
            llAddCustomer.setVisibility(View.GONE);
        }
    }

    /**
     * Request 200 is the bill list opened by the table-bills button; only a RESULT_OK reply
     * switches the screen to the bill the user picked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check which request we're responding to
        if (requestCode == 200) {
            // Make sure the request was successful
            if (resultCode == RESULT_OK) {
                // The picked bill's numbers and totals replace the current ones before the screen
                // is reset.
                BillNo = data.getStringExtra("billno");
                OrderNo = data.getStringExtra("orderNo");
                getBillAmounts(data);
                edBillNo.setText(OrderNo);
                if (!IsLandScape) {
                    toolbar.setTitle(getString(R.string.table_no) + ":" + TableNo + " - " + getString(R.string.bill_no) + ":" + OrderNo);
                }
                // The table and all stored cart records are cleared before the picked bill's lines
                // are fetched, so no lines from the old bill remain.
                ResetData();//Reset all Data
                ClearPreviousOrderProducts();
                getProductsFromServer();
            }
        }
    }

    /**
     * Builds one tab per food group, tagged with its group number; selecting a tab loads that
     * group's products.
     */
    private void DefineTabs() {

        tabLayout = findViewById(R.id.tabs);
        foodGroups = DatabaseHelper.getFoodGroups(realm);
        // The listener is attached before any tab is added, so the automatic selection of the
        // first added tab already calls getProducts.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag must be a String, as the cast requires, holding a number that
                // getProducts can parse.
                tabTagId = (String) tab.getTag();
                getProducts(tabTagId, isAlphGrouped);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Tabs follow the order of the Realm food group query.
        TabLayout.Tab tab = null;
        for (int i = 0; i < foodGroups.size(); i++) {
            tab = tabLayout.newTab();
            tab.setText(foodGroups.get(i).getGroupName());
            tab.setTag(foodGroups.get(i).getGroupNo());
            tabLayout.addTab(tab);
        }
        // At least one food group is expected, since the first tab is selected without a null
        // check; reselecting it only reaches the empty onTabReselected.
        tab = tabLayout.getTabAt(0);
        tab.select();
    }

    /**
     * Shows the catalog as a vertical list of letter sections backed by characters and
     * characterListHashMap, which getProducts and SearchEvent refill.
     */
    private void DefineGroupProductsRecyclerView() {
        mRecyclerGroupProducts = findViewById(R.id.products_recyclerview);
        mRecyclerGroupProducts.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutAnchor = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerGroupProducts.setLayoutManager(linearLayoutAnchor);
        // Each call adds another divider decoration and scroll listener to the same RecyclerView.
        mRecyclerGroupProducts.addItemDecoration(new DividerDecoration(context));
        mRecyclerGroupProducts.setHasFixedSize(true);
        // The adapter receives the two shared collections, and later updates pass it the new key
        // list and count through UpdateLists.
        productGroupAdapter = new GroupProductsAdapter(context, R.layout.product_group_item, characters, characterListHashMap, RecyclerAdapter.GROUP_PRODUCTS_TYPE);
        mRecyclerGroupProducts.setAdapter(productGroupAdapter);
        mRecyclerGroupProducts.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                    fab_show_group.show(true);
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The group button hides while the list moves and comes back when scrolling stops.
                if (dy > 0 || dy < 0 && fab_show_group.isShown())
                    fab_show_group.hide(true);

            }
        });
    }

    /**
     * Shows the catalog as a grid with columnCount columns, backed by UnGroupedfoodData, which
     * getProducts and SearchEvent replace.
     */
    private void DefineUnGroupProductsRecyclerView() {
        mRecyclerGroupProducts = findViewById(R.id.products_recyclerview);
        mRecyclerGroupProducts.setVisibility(View.VISIBLE);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, columnCount);
        mRecyclerGroupProducts.setLayoutManager(gridLayoutManager);
        mRecyclerGroupProducts.addItemDecoration(new DividerDecoration(context));
        mRecyclerGroupProducts.setHasFixedSize(true);
        // The adapter also gets the Realm instance; later lists reach it through UpdateLists.
        unGroupProductsAdapter = new UnGroupProductsAdapter(this, UnGroupedfoodData, realm);
        mRecyclerGroupProducts.setAdapter(unGroupProductsAdapter);
        mRecyclerGroupProducts.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                    fab_show_group.show(true);
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 || dy < 0 && fab_show_group.isShown())
                    fab_show_group.hide(true);

            }
        });
    }

    private void DefineGroupsRecyclerView() {
    }

    /**
     * Loads the foods of one group for the current section, then fills the adapter for the
     * selected mode.
     */
    private void getProducts(String groupNo, boolean IsGroup) {
        int sectionNo = getSectionNo();
        // Integer.parseInt throws when the tab tag is not numeric.
        RealmResults<FoodData> foodData = DatabaseHelper.getFoodData(realm, Integer.parseInt(groupNo), sectionNo);
        if (IsGroup == true) {
            if (characterListHashMap != null && characterListHashMap.size() > 0) {
                characterListHashMap.clear();
                // Telling the adapter right after clearing stops it from reading the old sections
                // while the map is rebuilt.
                productGroupAdapter.notifyDataSetChanged();
            }
            for (int i = 0; i < foodData.size(); i++) {
                // Foods are bucketed by the first character of their name in the current language:
                // "Apple", "Avocado" and "Bread" give A with two foods and B with one; an empty
                // name throws here.
                Character Firstchar = foodData.get(i).GetFoodName(LangFlag).charAt(0);
                if (characterListHashMap.containsKey(Firstchar)) {

                    List<FoodData> oldFoodsList = characterListHashMap.get(Firstchar);
                    oldFoodsList.add(foodData.get(i));

                } else {
                    List<FoodData> foodsList = new ArrayList<>();
                    foodsList.add(foodData.get(i));
                    characterListHashMap.put(Firstchar, foodsList);
                }
            }
            // The key list is rebuilt in the map's iteration order, one entry per section.
            characters.clear();
            Iterator it = characterListHashMap.entrySet().iterator();
            for (int i = 0; i < characterListHashMap.size(); i++) {
                Map.Entry pair = (Map.Entry) it.next();
                characters.add((Character) pair.getKey());
            }
            productGroupAdapter.UpdateLists(characters, characterListHashMap.size());
            productGroupAdapter.notifyDataSetChanged();
        } else {
            // The query result replaces the previous list rather than being merged into it.
            UnGroupedfoodData = foodData;
            unGroupProductsAdapter.UpdateLists(UnGroupedfoodData);
            unGroupProductsAdapter.notifyDataSetChanged();

        }

    }

    /**
     * Records the bill body's width once, after its first layout pass, when the measured width is
     * known.
     */
    private void getBillListBodyLayoutWidth() {

        llBillBody.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Before Jelly Bean only the older removeGlobalOnLayoutListener exists, and the
                // listener is removed on its first call either way.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                    llBillBody.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                else
                    llBillBody.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // SetTableWidth compares the table width with this value; while it is still 0 the
                // table is never widened.
                Screenwidth = llBillBody.getMeasuredWidth();
            }
        });
    }


    /**
     * After the next layout pass, widens the last column of every row and of the floating header
     * by the space left over, so the table fills the bill body.
     */
    private void SetTableWidth() {
        if (mTableLayout.getChildCount() == 0)
            return;
        // Widths are read in a one-shot layout listener, because measured sizes are not ready
        // until the new rows have been laid out.
        mTableLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                mTableLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int mTableLayoutWidth = mTableLayout.getWidth();
                Log.e("mTableLayoutWidth", "" + mTableLayout.getWidth());
                // Only a narrower table is changed: with a body of 800 and a table of 650, each
                // row's note cell grows by 150.
                if (mTableLayoutWidth < Screenwidth) {
                    int NewColumnsWidths = Screenwidth - mTableLayoutWidth;
                    for (int i = 0; i < mTableLayout.getChildCount(); i++) {
                        TableRow mTableRow = (TableRow) mTableLayout.getChildAt(i);
                        int cellCount = mTableRow.getChildCount();
                        // The last cell is the note column, the fourth view that
                        // InsertReportHeader and InsertProductRow add.
                        View view = mTableRow.getChildAt(cellCount - 1);
                        int Width = view.getMeasuredWidth();
                        int Height = view.getMeasuredHeight();
                        TableRow.LayoutParams setLayout = new TableRow.LayoutParams(Width + NewColumnsWidths, Height);
                        view.setLayoutParams(setLayout);
                    }
                    // The floating header gets the same extra width so its columns stay lined up
                    // with the table.
                    View child = mRowHeader.getChildAt(mRowHeader.getChildCount() - 1);
                    if (child != null) {
                        int Width = child.getMeasuredWidth();
                        int Height = child.getMeasuredHeight();
                        TableRow.LayoutParams setLayout1 = new TableRow.LayoutParams(Width + NewColumnsWidths, Height);
                        child.setLayoutParams(setLayout1);
                    }
                    // New layout params take effect only after a fresh layout pass.
                    mTableLayout.invalidate();
                    mTableLayout.requestLayout();
                }

            }
        });
    }

    /**
     * Copies the measured cell widths of the table's own header row onto the floating header so
     * both header rows have matching columns.
     */
    private void SetHeaderWidth() {
        if (mTableLayout.getChildCount() == 0)
            return;

        // Child 0 is the header that InsertReportHeader puts in the table; both header rows have
        // the same four cells, which the index-based copy needs.
        TableRow mTableRow = (TableRow) mTableLayout.getChildAt(0);
        // The copy is skipped when the two rows are already the same width.
        if (mTableRow.getMeasuredWidth() != mRowHeader.getMeasuredWidth()) {

            for (int i = 0; i < mTableRow.getChildCount(); i++) {
                View view = mTableRow.getChildAt(i);
                int Width = view.getMeasuredWidth();
                int Height = view.getMeasuredHeight();
                TableRow.LayoutParams setLayout = new TableRow.LayoutParams(Width, Height);
                // Each floating header cell takes the width and height of the matching table cell.
                mRowHeader.getChildAt(i).setLayoutParams(setLayout);
            }
            mRowHeader.requestLayout();
        }

    }


    /**
     * Shows the floating header once the order list scrolls down, and keeps it scrolled sideways
     * together with the table body.
     */
    private void SetScrollViewListner() {

        mScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

            @Override
            public void onScrollChanged() {
                // An empty cart leaves the floating header as it is.
                if ((mCurrentCartproducts == null || mCurrentCartproducts.size() == 0)) {
                    return;
                }
                // Any downward scroll first realigns the header widths and then shows it; the
                // header is hidden only by ResetData.
                if (mScrollView.getScrollY() > 0) {
                    SetHeaderWidth();
                    mRowHeader.setVisibility(View.VISIBLE);
                }

            }
        });
        // The header follows the body's horizontal scroll, so the column titles stay above their
        // columns.
        BodyHorizontalScroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

            @Override
            public void onScrollChanged() {
                HeaderHorizontalScroll.setScrollX(BodyHorizontalScroll.getScrollX());
            }
        });

    }


    /**
     * Rebuilds the header inside the table and the floating header with the same four columns in
     * the order name, price, quantity and note.
     */
    private void InsertReportHeader() {
        // Clearing the table first keeps exactly one header row as child 0.
        if (mTableLayout.getChildCount() > 0) {
            mTableLayout.removeAllViews();
        }
        if (mRowHeader != null) {
            mRowHeader.removeAllViews();
        }
        // The cell order here fixes the indices used elsewhere: price at 1, quantity at 2 and note
        // at 3, which UpdateRow and calcTotal read.
        TableRow mRow = new TableRow(context);
        mRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));
        TableTextView Name = new TableTextView(context, TableTextView.TextHeaderType);
        Name.setText(R.string.name_column);
        mRow.addView(Name);

        TableTextView Price = new TableTextView(context, TableTextView.TextHeaderType);
        Price.setText(R.string.price);
        mRow.addView(Price);

        TableTextView Quantity = new TableTextView(context, TableTextView.TextHeaderType);
        Quantity.setText(R.string.quantity);
        mRow.addView(Quantity);

        TableTextView Note = new TableTextView(context, TableTextView.TextHeaderType);
        Note.setText(R.string.note);
        mRow.addView(Note);


        // The floating header is a separate row outside the table that the scroll listener shows
        // over the list.
        TableTextView hName = new TableTextView(context, TableTextView.TextHeaderType);
        hName.setText(R.string.name_column);
        mRowHeader.addView(hName);

        TableTextView hPrice = new TableTextView(context, TableTextView.TextHeaderType);
        hPrice.setText(R.string.price);
        mRowHeader.addView(hPrice);

        TableTextView hQuantity = new TableTextView(context, TableTextView.TextHeaderType);
        hQuantity.setText(R.string.quantity);
        mRowHeader.addView(hQuantity);

        TableTextView hNote = new TableTextView(context, TableTextView.TextHeaderType);
        hNote.setText(R.string.note);
        mRowHeader.addView(hNote);
        // The header row goes into the table before any product row.
        mTableLayout.addView(mRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
        // Both width adjustments run after the header is in place, so even an empty order lines
        // up.
        SetTableWidth();
        SetHeaderWidth();
    }

    /**
     * Builds one table row for a cart product, with editable price and quantity cells that write
     * to Realm and recalculate totals, and adds it at the bottom of the table.
     */
    private void InsertProductRow(final CurrentCartProduct foodData, double Quantity, String Note, int RowNo) {
        final TableRow itemRow = new TableRow(context);
        itemRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));
        // GetNextRowIndex builds the tag "foodNo_RowNo" and also stores it in SelectedProductRow,
        // so inserting a row makes it the selected row.
        itemRow.setTag(GetNextRowIndex(foodData.getFoodNo(), RowNo));
        TableTextView TxtName = new TableTextView(context, TableTextView.TextDetailType);
        TxtName.setText(foodData.getFoodName(LangFlag));
        itemRow.addView(TxtName);


        final TableEditText TxtPrice = new TableEditText(context, TableEditText.DecimalEditText);
        // The price is editable only when the product allows price changes and the current order
        // is shown.
        if (foodData.getCanChangePirce() == 1 && !IsPreviousOrdersShown) {
            TxtPrice.setEnabled(true);
            TxtPrice.setSelectAllOnFocus(true);
        } else {
            TxtPrice.setEnabled(false);
        }
        // The price appears rounded up to three decimals in plain double text, so 2.5 shows as
        // "2.5"; the text is set before the watcher is attached, so building the row writes
        // nothing to Realm.
        TxtPrice.setText("" + RoundValues(foodData.getFoodPrice()));
        TxtPrice.clearFocus();
        itemRow.addView(TxtPrice);

        final TableEditText TxtQuantity = new TableEditText(context, TableEditText.DecimalEditText);
        // The quantity can only be typed in when the product's Use_Qty_Fraction value is "true"
        // and the current order is shown.
        if (foodData.getUse_Qty_Fraction().equalsIgnoreCase("true") && !IsPreviousOrdersShown) {
            TxtQuantity.setEnabled(true);
            TxtQuantity.setSelectAllOnFocus(true);
        } else {
            TxtQuantity.setEnabled(false);
        }
        // Three decimals in the English locale give a dot separator that Double.parseDouble in
        // calcTotal can read: a quantity of 2 shows as "2.000".
        TxtQuantity.setText(String.format(Locale.ENGLISH, "%.3f", Quantity));
        itemRow.addView(TxtQuantity);

        TxtQuantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (foodData.getUse_Qty_Fraction().equalsIgnoreCase("true"))
                    TxtQuantity.setSelectAllOnFocus(true);
            }
        });

        // Every edit of the quantity writes the typed value to the product in Realm and
        // recalculates the totals from the table.
        TxtQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {

                // A lone "." is left as it is so that a value like ".5" can be typed.
                if (s.toString().length() == 1 && s.toString().equalsIgnoreCase(".")) {
                    return;
                }
                // An empty field becomes "0", and the transaction below turns "0" into "1", so a
                // cleared quantity ends up showing 1.
                if (s.toString().equalsIgnoreCase("")) {
                    TxtQuantity.setText("0");
                }
                // A new DecimalDigitsInputFilter(5, 3) replaces the field's filters on each
                // change.
                InputFilter[] fArray = new InputFilter[1];
                fArray[0] = new DecimalDigitsInputFilter(5, 3);
                TxtQuantity.setFilters(fArray);
                // An exception thrown inside the transaction is printed, and calcTotal still runs
                // after it.
                try {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // A usable value is written to both the quantity and the actual
                            // quantity.
                            if (!TxtQuantity.getText().toString().equalsIgnoreCase("") && !TxtQuantity.getText().toString().equalsIgnoreCase("0")) {
                                foodData.setQuantity(Double.parseDouble(TxtQuantity.getText().toString()));
                                foodData.setActualQuantity(Double.parseDouble(TxtQuantity.getText().toString()));
                            } else {
                                TxtQuantity.setText("1");
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The totals are summed from the row text, not from Realm, so they reflect what
                // the field shows.
                calcTotal();
            }
        });

        TxtPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TxtPrice.setSelectAllOnFocus(true);
            }
        });

        // The price field gets a DecimalDigitsInputFilter(3, 3) once, before its watcher is
        // attached.
        InputFilter[] fArray = new InputFilter[1];
        fArray[0] = new DecimalDigitsInputFilter(3, 3);
        TxtPrice.setFilters(fArray);

        TxtPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // A lone "." is left alone, as in the quantity field, so a price such as ".5" can
                // be typed without it being parsed.
                if (s.toString().length() == 1 && s.toString().equalsIgnoreCase(".")) {
                    return;
                }
                // An empty or zero price is put back to the product's stored price, which runs
                // this watcher again with that value.
                if (s.toString().equalsIgnoreCase("") || s.toString().equalsIgnoreCase("0")) {
                    TxtPrice.setText("" + foodData.getFoodPrice());
                }
                try {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // Realm stores the typed price only when both the user and the product
                            // allow price changes, while calcTotal uses the row text either way.
                            if (mUser.getChangeItemPrice() == 1 && foodData.getCanChangePirce() == 1)
                                foodData.setFoodPrice(Double.parseDouble(TxtPrice.getText().toString()));
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The totals are recalculated after each price edit, even when the price was not
                // stored.
                calcTotal();
            }
        });


        // The note cell shows the product's note; tapping it selects the row and asks the server
        // for the notes that can be picked for this food and group.
        final TableTextView TxtNote = new TableTextView(context, TableTextView.TextDetailType);
        TxtNote.setText(Note);
        itemRow.addView(TxtNote);
        TxtNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is selected through performClick first, so the notes reply is matched to
                // this row's SelectedProductRow.
                if (IsPreviousOrdersShown == false) {
                    itemRow.performClick();
                    GetNotesFromServer(foodData.getFoodNo(), String.valueOf(foodData.getGroupNo()));
                    SelectedRowNotes = TxtNote.getText().toString();
                } else {
                    Toast.makeText(context, R.string.msg_err_cant_edit_prv_order, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The row is added after the header and any earlier rows, so it is the table's last child
        // when AddProduct colors it.
        mTableLayout.addView(itemRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
        // Tapping a row in the current order highlights it and stores its tag, which the row
        // buttons and the edit and note dialogs then act on.
        itemRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IsPreviousOrdersShown == true) {
                    UpdateExistingItem = false;
                    Toast.makeText(context, R.string.msg_err_cant_edit_prv_order, Toast.LENGTH_SHORT).show();
                    return;
                }
                TxtQuantity.clearFocus();
                ClearSelection();
                for (int i = 0; i < itemRow.getChildCount(); i++) {
                    itemRow.getChildAt(i).setBackgroundResource(R.drawable.table_row_foucs);
                }
                // UpdateExistingItem is set so IsNewProduct can treat the tapped row as the one to
                // update.
                UpdateExistingItem = true;
                SelectedProductRow = (String) itemRow.getTag();
            }
        });

        // The scroll is posted so that it runs after the new row has been laid out and the list
        // height includes it.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                mScrollView.fullScroll(View.FOCUS_DOWN);
            }
        });

        DataLayout.setVisibility(View.VISIBLE);
        // Widths are adjusted again because the new row can change the column sizes.
        SetTableWidth();
        SetHeaderWidth();
    }

    /**
     * Request code 32 fetches the notes for a food; its reply opens the notes dialog in
     * getResponse, and the chosen notes come back as an OrderNotesEvent.
     */
    private void GetNotesFromServer(String foodNo, String groupNo) {
        ShowProgress("Load Notes", "Loading");
        RequestObject req = new RequestObject();
        req.setRequestCode(32);
        req.setFoodNo(foodNo);
        req.setGroupNo(groupNo);
        SendRequestsToServer(req);

    }

    private boolean IsNewProduct(String foodNo) {
        //if it is true insert a new row in the table at the end and add a new product to the current cart table
        if (mUser.getInsertItemInNewRow() == 0) {
            // When InsertItemInNewRow is 0, each food has only one row: a food already in the cart
            // selects its row and returns false so AddProduct raises its quantity.
            if (mCurrentCartproducts == null) {
                return true; //Insert new row.
            } else {
                for (int i = 0; i < mCurrentCartproducts.size(); i++) {
                    if (foodNo.equalsIgnoreCase(mCurrentCartproducts.get(i).getFoodNo())) { //check if product exists in the table
                        SelectedProductRow = mCurrentCartproducts.get(i).getFoodNo() + "_" + mCurrentCartproducts.get(i).getFoodLocalID();
                        SelectProductRow();
                        return false; //no need to add new row in the table.
                    }
                }
                return true;//this product does not inserted before so ,Insert new row.
            }
        } else { //insert item in new rows as per table rows (Default)
            // In the other mode a new row is always added, except when the user tapped a row whose
            // local ID is still in the cart; onProductIncreased resets UpdateExistingItem just
            // before calling this, so catalog clicks get a new row.
            if (SelectedProductRow == null) {
                return true;
            } else {
                if (UpdateExistingItem == true && mCurrentCartproducts != null) { //Update the selected product.
                    if (mCurrentCartproducts.size() == 0) {//ensure that there is a row in the table.
                        return true;
                    } else {
                        if (SelectedProductRow.split("_")[1] != null) {
                            for (int i = 0; i < mCurrentCartproducts.size(); i++) {
                                if (SelectedProductRow.split("_")[1].equalsIgnoreCase(String.valueOf(mCurrentCartproducts.get(i).getFoodLocalID()))) {
                                    SelectProductRow();
                                    return false; //no need to add new row in the table.
                                }
                            }
                        }
                    }
                }
                return true;
            }
        }
    }

    /**
     * Highlights the row tagged SelectedProductRow and scrolls to it; the tag must belong to a row
     * in the table.
     */
    private void SelectProductRow() {
        TableRow row = mTableLayout.findViewWithTag(SelectedProductRow);
        colorUpdatedRow(row);
    }

    /**
     * Builds the row tag from the food number and row number and makes it the selection: food "12"
     * and row 7 give "12_7".
     */
    private String GetNextRowIndex(String foodNo, int rowNo) {
        SelectedProductRow = foodNo + "_" + rowNo; //intRowWithTag.
        return SelectedProductRow;
    }

    /**
     * Clears all highlights, colors the given row as just updated, and scrolls it into view.
     */
    public void colorUpdatedRow(TableRow view) {
        ClearSelection();//if any row Selected Clear Selection
        for (int i = 0; i < view.getChildCount(); i++) {
            view.getChildAt(i).setBackgroundResource(R.drawable.table_row_updated);
        }
        // The scroll target is one row height above the row's top: a row at 400 with height 50
        // scrolls to 350.
        int y = (int) (view.getY() - view.getHeight());
        mScrollView.smoothScrollTo(0, y); // Scroll to your desired position
    }

    /**
     * Sends a customer search (code 27) for the dialog's keyword; the event is kept so a failed
     * reply can resend it.
     */
    @Subscribe
    public void SearchCustomerEvent(SearchCustomerEvent EVENT) {
        searchCustomerEvent = EVENT;
        RequestObject requestObject = new RequestObject();
        requestObject.setRequestCode(27);
        requestObject.setCustomerQuery(EVENT.getKeyWord());
        SendRequestsToServer(requestObject);
    }

    /**
     * Sends the request object carried by the event as it is.
     */
    @Subscribe
    public void SendNewCustomerEvent(SendNewCustomerEvent EVENT) {
        SendRequestsToServer(EVENT.getRequestObject());
    }

    /**
     * A catalog product click adds one unit of it to the current order; while the saved bill is
     * shown, the user must first confirm starting a new order.
     */
    @Subscribe
    public void onProductIncreased(final ProductClickedEvent productClickedEvent) {
        // Confirming clears the table and returns to the editable view before the product is
        // added; cancelling leaves the saved bill unchanged.
        if (IsPreviousOrdersShown) {
            //Show Messages with New Orders.
            final View xView = getLayoutInflater().inflate(R.layout.dialog_confirm_update_layout, null);
            final TextView dialogTitle = xView.findViewById(R.id.txtDialogTitle);
            final TextView dialogMessage = xView.findViewById(R.id.txtDialogMsg);
            dialogTitle.setText(context.getString(R.string.new_order));
            dialogMessage.setText(context.getString(R.string.new_order_message));
            Button confirmButton = xView.findViewById(R.id.btn_confirm);
            final Button cancelButton = xView.findViewById(R.id.btn_cancel);
            confirmButton.setText(R.string.btn_Ok);
            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
            dialogBuilder.setView(xView);
            final AlertDialog alertDialog = dialogBuilder.create();
            confirmButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    TxtOrderStatus.setText(R.string.lbl_curr_order);
                    IsPreviousOrdersShown = false;
                    ResetData();//Reset all Data
                    llPrint.setVisibility(View.GONE);
                    //now insert the clicked Item in new Row in table layout
                    UpdateExistingItem = false;
                    // IsNewProduct is evaluated before AddProduct starts, and in the
                    // one-row-per-food mode it may already have selected the existing row.
                    AddProduct(Integer.parseInt(productClickedEvent.getFoodNo()), productClickedEvent.getBranchNo(), productClickedEvent.getSectionNo(), productClickedEvent.getUnitSize(), productClickedEvent.getGroupNo(), IsNewProduct(productClickedEvent.getFoodNo()));
                    alertDialog.dismiss();
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        } else {
            // The tap-selected row is dropped, so a catalog click never counts as an edit of that
            // row.
            UpdateExistingItem = false;
            AddProduct(Integer.parseInt(productClickedEvent.getFoodNo()), productClickedEvent.getBranchNo(), productClickedEvent.getSectionNo(), productClickedEvent.getUnitSize(), productClickedEvent.getGroupNo(), IsNewProduct(productClickedEvent.getFoodNo()));
        }
    }

    //callback when long clicked
    @Subscribe
    public void onProductLongClicked(ProductLongClickEvent event) {
        // A long press on a catalog product opens its details dialog in the layout for the current
        // orientation.
        dialog = new DialogHelper(this);
        dialog.showProductDetailsDialog(event.getFoodData(), IsLandScape);
        dialog.show();
    }

    /**
     * The values are only kept here; the next save sends them as the bill's persons and note.
     */
    @Subscribe
    public void getOtherDialogEvent(BillNoteEvent event) {
        this.PersonCount = event.getPersonCount();
        this.BillNote = event.getBillNote();
    }

    /**
     * Adds one unit of a food: it works out the new quantity, note and price, upserts the cart
     * record in Realm, then either updates the matching row or inserts a new highlighted row, and
     * recalculates the totals.
     */
    private void AddProduct(int foodNo, int branchNo, int sectionNo, int unitSize, int groupNo, boolean IsNewProduct) {

        // A new line gets the next local food ID in rowIndex before anything is written, and that
        // ID becomes its row number.
        if (IsNewProduct) {
            setNextLocalFoodID();
        }

        double mQuantity = 0;
        String mNote = "";
        double mPrice = 0;

        CurrentCartProduct currentCartProduct = null;
        // Only the one-row-per-food mode reads the existing cart record, so in the other mode the
        // quantity always starts from 0 and the price from the catalog.
        if (mUser.getInsertItemInNewRow() == 0) {
            if (IsNewProduct == false)
                currentCartProduct = getCurrentCart(foodNo, branchNo, sectionNo, unitSize, groupNo);
        }
        if (currentCartProduct != null) {
            mQuantity = currentCartProduct.getQuantity();
            mNote = currentCartProduct.getNotes();
            mPrice = currentCartProduct.getFoodPrice();
        } else {
            // The catalog price is used for a line with no cart record yet.
            FoodData foodData = DatabaseHelper.getFood(realm, sectionNo, String.valueOf(foodNo), branchNo);
            mPrice = foodData.getFoodPrice();
        }
        // One click adds one unit: an existing quantity of 2 becomes 3.
        mQuantity += 1;

        // A new line is upserted with the user's InsertItemInNewRow value and the fresh rowIndex;
        // an existing one with 1 and the local ID that GetRowIndex finds.
        if (IsNewProduct) { // new Item -- add all info
            DatabaseHelper.upsertFoodItemToOrder(realm, foodNo, branchNo, sectionNo, mQuantity, mNote, mUser.getInsertItemInNewRow(), rowIndex, mPrice, 1);
        } else { // exists item --- update quantity only of the clicked item
            DatabaseHelper.upsertFoodItemToOrder(realm, foodNo, branchNo, sectionNo, mQuantity, mNote, 1, GetRowIndex(String.valueOf(foodNo)), mPrice, 1);
        }

        // An empty in-memory cart always gets a new row, whatever IsNewProduct returned.
        if (mCurrentCartproducts.size() > 0) {//not empty table needs to update Quantity
            if (IsNewProduct == false) { //Update Row Quantity
                UpdateRow(mQuantity, mNote, mPrice);
            } else { //New Item --> insert a new row in the table
                // The record just upserted is read back from Realm by food, branch, section, unit,
                // group and row index and added to the in-memory cart.
                mCurrentCartproducts.add(getCurrentCart(foodNo, branchNo, sectionNo, unitSize, groupNo));
                ClearSelection();//if any row Selected Clear Selection
                // The row number is rowIndex, so the tag's second part equals the product's local
                // ID; inserting also makes that tag the selection.
                InsertProductRow(getCurrentCart(foodNo, branchNo, sectionNo, unitSize, groupNo), mQuantity, mNote, rowIndex);
                //color the last row
                colorUpdatedRow((TableRow) mTableLayout.getChildAt(mTableLayout.getChildCount() - 1));
            }
        } else {
            mCurrentCartproducts.add(getCurrentCart(foodNo, branchNo, sectionNo, unitSize, groupNo));
            ClearSelection();//if any row Selected Clear Selection
            InsertProductRow(getCurrentCart(foodNo, branchNo, sectionNo, unitSize, groupNo), mQuantity, mNote, rowIndex);
            //color the last row
            colorUpdatedRow((TableRow) mTableLayout.getChildAt(mTableLayout.getChildCount() - 1));
        }
        calcTotal();
    }

    /**
     * Takes the next local food ID from DatabaseHelper.GetNextLocalFoodID; AddProduct and
     * GetRowIndex then use it as the row number.
     */
    private void setNextLocalFoodID() {
        rowIndex = DatabaseHelper.GetNextLocalFoodID(realm);
    }

    /**
     * Finds the local ID for a food: in the one-row-per-food mode it is the local ID of that
     * food's cart record, or -1 when the food is not in the cart; otherwise it is the last ID
     * handed out.
     */
    private int GetRowIndex(String foodNo) {
        if (mUser.getInsertItemInNewRow() == 0) {
            if (mCurrentCartproducts != null && mCurrentCartproducts.size() > 0) {
                for (int i = 0; i < mCurrentCartproducts.size(); i++) {
                    if (foodNo.equalsIgnoreCase(mCurrentCartproducts.get(i).getFoodNo()))
                        return mCurrentCartproducts.get(i).getFoodLocalID();
                }
            } else {
                return -1;
            }
            return -1;
        } else { //InsertIn NewRows (Default)
            // In the new-row mode this is the ID from the latest setNextLocalFoodID call, whatever
            // food is asked for.
            return rowIndex;
        }
    }

    /**
     * Resets the background of every product row; the loop starts at 1 so the header keeps its own
     * style.
     */
    private void ClearSelection() {
        for (int i = 1; i < mTableLayout.getChildCount(); i++) {
            TableRow mRow = (TableRow) mTableLayout.getChildAt(i);
            for (int j = 0; j < mRow.getChildCount(); j++) {
                mRow.getChildAt(j).setBackgroundResource(R.drawable.table_row_item);
            }
        }
    }

    //asks for confirmation, then deletes the product
    private void DeleteProduct(final CurrentCartProduct foodData) {
        //show dialog;
        final View xView = getLayoutInflater().inflate(R.layout.dialog_confirm_update_layout, null);
        // The title format pads the first string to at least five characters and " )" to five, so
        // three spaces follow the closing bracket before the second string.
        final TextView dialogTitle = xView.findViewById(R.id.txtDialogTitle);
        final TextView dialogMessage = xView.findViewById(R.id.txtDialogMsg);
        dialogTitle.setText(String.format("%-5s%s%s%-5s%s", context.getString(R.string.remove), " ( ", foodData.getFoodName(LangFlag), " )", context.getString(R.string.from_order)));
        dialogMessage.setText(context.getString(R.string.remove_from_order_message));
        Button confirmButton = xView.findViewById(R.id.btn_confirm);
        final Button cancelButton = xView.findViewById(R.id.btn_cancel);
        confirmButton.setText(R.string.deleteProd);
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setView(xView);
        final AlertDialog alertDialog = dialogBuilder.create();
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //delete Current Records from database.
                mCurrentCartproducts.remove(foodData);
                // Realm deletes by the local ID in SelectedProductRow, so foodData must be the
                // product of the selected row, which every caller passes.
                DatabaseHelper.DeleteFood(realm, Integer.parseInt(SelectedProductRow.split("_")[1]));
                DeleteRow();
                // The edit dialog may still be open when the delete came from it, so it is closed
                // together with the confirmation.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                alertDialog.dismiss();
                // The totals are recalculated after the row is gone, and calcTotal then reloads
                // the in-memory cart from Realm.
                calcTotal();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Writes new quantity, note and price text into the selected row; a price of -1 keeps the
     * row's current price, as the notes-only update does.
     */
    private void UpdateRow(double Quantity, String Note, double price) {
        if (mTableLayout != null && mTableLayout.getChildCount() > 1) {
            TableRow mTableRow = mTableLayout.findViewWithTag(SelectedProductRow);
            // A selected tag with no matching row makes the whole table be rebuilt from the cart
            // instead.
            if (mTableRow == null) {
                RefreshTable();
                return;
            }
            TextView TxtQuantity = (TextView) mTableRow.getChildAt(2);
            TextView TxtNote = (TextView) mTableRow.getChildAt(3);
            TextView TxtPrice = (TextView) mTableRow.getChildAt(1);
            // Setting the quantity text, for example "4.500" for 4.5, fires the row's quantity
            // watcher, which stores the value and recalculates the totals.
            TxtQuantity.setText(String.format(Locale.ENGLISH, "%.3f", Quantity));
            TxtNote.setText(Note);
            // A price change is written with three decimals and fires the price watcher in the
            // same way.
            if (price != -1) {
                TxtPrice.setText(String.format(Locale.ENGLISH, "%.3f", price));
            }
            colorUpdatedRow(mTableRow);//SetSelected row
        }
    }

    /**
     * Rebuilds the table from the in-memory cart, using each product's local ID as its row number
     * so tags match Realm records again.
     */
    private void RefreshTable() {
        if (mTableLayout != null && mTableLayout.getChildCount() > 1) {
            mTableLayout.removeAllViews();
            InsertReportHeader();
        }
        // GetNextRowIndex runs for each inserted row, so afterwards SelectedProductRow holds the
        // last row's tag.
        if (mCurrentCartproducts != null) {
            for (int i = 0; i < mCurrentCartproducts.size(); i++) {
                InsertProductRow(mCurrentCartproducts.get(i), mCurrentCartproducts.get(i).getQuantity(), mCurrentCartproducts.get(i).getNotes(), mCurrentCartproducts.get(i).getFoodLocalID());
            }
        }
        calcTotal();
    }

    /**
     * Removes the row tagged SelectedProductRow and then clears the selection so no later action
     * can target the removed row.
     */
    private void DeleteRow() {
        if (mTableLayout != null && mTableLayout.getChildCount() > 1) {
            TableRow mTableRow = mTableLayout.findViewWithTag(SelectedProductRow);
            mTableLayout.removeView(mTableRow);
            mTableLayout.invalidate();
            // The floating header is realigned only when it is visible, because its widths come
            // from the table's cells.
            if (mRowHeader.getVisibility() == View.VISIBLE) {
                SetHeaderWidth();
            }
            ClearSelectedRow();
        }
    }

    /**
     * Reads one cart record from Realm; the row index comes from GetRowIndex, so the result
     * depends on the insert mode and on rowIndex.
     */
    private CurrentCartProduct getCurrentCart(int foodNo, int branchNo, int sectionNo, int unitFactor, int GroupNo) {
        return DatabaseHelper.getCurrentCart(realm, GroupNo, sectionNo, foodNo, unitFactor, branchNo, GetRowIndex(String.valueOf(foodNo)));
    }

    /**
     * Recomputes the total from the text of the table rows, writes it to the total and net fields,
     * and then reloads the in-memory cart from Realm.
     */
    public void calcTotal() {
        TotalPrice = 0;
        if (mTableLayout.getChildCount() > 1) {
            // Row 0 is the header; each product row gives price from cell 1 times quantity from
            // cell 2, so rows of 2.000 x 3.5 and 1.000 x 4.25 give 11.25.
            for (int i = 1; i < mTableLayout.getChildCount(); i++) {
                TableRow mTableRow = (TableRow) mTableLayout.getChildAt(i);
                TextView itemPrice = (TextView) mTableRow.getChildAt(1);
                TextView itemQuantity = (TextView) mTableRow.getChildAt(2);
                double Quantity = Double.parseDouble(itemQuantity.getText().toString());
                double Price = Double.parseDouble(itemPrice.getText().toString());
                TotalPrice += Quantity * Price;
            }
            // The sum is rounded to two decimals, and the net total simply repeats it because no
            // charges are applied to the current order.
            TotalPrice = Math.round(TotalPrice * 100) / 100.0d;
            edTotal.setText(RoundValueToString(TotalPrice));
            edNetTotal.setText(RoundValueToString(TotalPrice));
        } else {
            TotalPrice = 0;
            edTotal.setText(RoundValueToString(TotalPrice));
            edNetTotal.setText(RoundValueToString(TotalPrice));
        }
        // The reload replaces the list object, so callers that held the old list have a stale copy
        // after this call.
        int SectionNo = getSectionNo();
        mCurrentCartproducts = DatabaseHelper.getCurrentCartProducts(realm, SectionNo, Integer.parseInt(mUser.getBrnachNo()));
    }

    /**
     * Scales the typed quantity by the food's default quantity: a default of 0.5 and an entry of
     * "3" give 1.5; a non-numeric entry throws.
     */
    private double calcActualQuant(FoodData food, String qtyEntry) {
        double mQty;
        mQty = Double.parseDouble(qtyEntry);
        return food.getDefQuantity() * mQty;
    }

    /**
     * Handles the edit dialog's answer for the selected row: an edit upserts the new quantity,
     * notes and price under the row's local ID and rewrites the row, and anything else starts the
     * delete confirmation.
     */
    @Subscribe
    public void onEditProductSubmit(EditProductEvent event) {
        if (event.isEdit()) {
            CurrentCartProduct foodData = getFoodData(SelectedProductRow);
            // The food number is parsed from the cart record, and the local ID is taken from the
            // second part of SelectedProductRow.
            DatabaseHelper.upsertFoodItemToOrder(realm, Integer.parseInt(foodData.getFoodNo()), foodData.getBranchNo(), foodData.getSectionNo(), event.getQuantity(), event.getNotes(), 1, Integer.parseInt(SelectedProductRow.split("_")[1]), event.getCustomPrice(), 1);
            UpdateRow(event.getQuantity(), event.getNotes(), event.getCustomPrice());
        } else {
            // Deletion happens only if the user confirms; calcTotal below therefore runs first
            // with the row still present.
            DeleteProduct(getFoodData(SelectedProductRow));
        }
        // The totals are recalculated at once from the row text, which UpdateRow has already
        // changed.
        calcTotal();
    }

    /**
     * Filters the catalog for the search box: an empty keyword reloads the selected tab's group,
     * and any other keyword searches all foods of the section, across all groups.
     */
    @Subscribe
    public void SearchEvent(SearchFilterEvent event) {
        String keyWord = event.getSearchValue();
        TabLayout.Tab tab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
        String tagId = (String) tab.getTag();

        // An empty keyword marks the end of a search, so the selected tab's products come back.
        if (keyWord.equalsIgnoreCase("")) { //IsEnd
            getProducts(tagId, isAlphGrouped);
        } else {
            // In grouped mode only names starting with the keyword's first character, compared as
            // strings ignoring case, are kept in a single letter section.
            Character mChar = keyWord.charAt(0);
            int sectionNo = getSectionNo();
            RealmResults<FoodData> mFoodData = DatabaseHelper.getFoodData(realm, sectionNo);
            if (isAlphGrouped == true) { //isShowAlphGroups
                if (characterListHashMap != null && characterListHashMap.size() > 0) {
                    characterListHashMap.clear();
                    productGroupAdapter.notifyDataSetChanged();
                }
                for (int i = 0; i < mFoodData.size(); i++) {
                    Character Firstchar = mFoodData.get(i).GetFoodName(LangFlag).charAt(0);
                    //TODO: add mechanism to match all major characters:
                    //أإ -> آ
                    if (Firstchar.toString().equalsIgnoreCase(mChar.toString())) {
                        if (characterListHashMap.containsKey(Firstchar)) {

                            List<FoodData> oldFoodsList = characterListHashMap.get(Firstchar);
                            oldFoodsList.add(mFoodData.get(i));

                        } else {
                            List<FoodData> foodsList = new ArrayList<>();
                            foodsList.add(mFoodData.get(i));
                            characterListHashMap.put(Firstchar, foodsList);
                        }

                    }

                }
                characters.clear();
                Iterator it = characterListHashMap.entrySet().iterator();
                for (int i = 0; i < characterListHashMap.size(); i++) {
                    Map.Entry pair = (Map.Entry) it.next();
                    characters.add((Character) pair.getKey());
                }
                productGroupAdapter.UpdateLists(characters, characterListHashMap.size());
                productGroupAdapter.notifyDataSetChanged();
                // For keywords longer than one character the adapter filters the letter section
                // further through FilterList.
                if (keyWord.length() > 1) {
                    productGroupAdapter.FilterList(keyWord);
                }
            } else {
                // In grid mode any name containing the trimmed keyword, ignoring case, matches:
                // "ch" keeps "Chicken" and "Rich Cake".
                List<FoodData> matchingFoodData = new ArrayList<>();

                for (int i = 0; i < mFoodData.size(); i++) {
                    if (mFoodData.get(i).GetFoodName(LangFlag).trim().toLowerCase().contains(keyWord.trim().toLowerCase())) {
                        matchingFoodData.add(mFoodData.get(i));
                    }
                }
                UnGroupedfoodData = matchingFoodData;
                unGroupProductsAdapter.UpdateLists(matchingFoodData);
                unGroupProductsAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Leaving with unsaved current lines asks through deleteCartAndExitActivity; an empty table,
     * an empty cart or the saved-bill view closes the screen at once.
     */
    @Override
    public void onBackPressed() {
        if (mTableLayout.getChildCount() > 1) {
            if (!IsPreviousOrdersShown) {
                if (mCurrentCartproducts != null && mCurrentCartproducts.size() > 0) {
                    deleteCartAndExitActivity();
                } else {
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }


    //get Backend response
    @Subscribe
    public void getResponse(OperationsActivityEvent event) {
        // Handle Response
        switch (event.getRequestCode()) {
            // Replies are handled by request code: 16 saves the bill, 17 loads its lines, 29
            // stores geo locations, 27 returns customer search results and 32 returns the notes
            // for a food; other codes are ignored.
            case 16:
                if (CheckResponse(event.getResponseObject())) {
                    HideProgress();
                    // After a successful save the first current cart product is passed to
                    // DeleteRealmObject and the screen is reset, before the saved bill is loaded.
                    DatabaseHelper.DeleteRealmObject(realm, mCurrentCartproducts.first());
                    ResetData();//Reset all Data
                    ClearSelectedRow();
                    // The server's bill and order numbers replace the local ones, so the following
                    // getProductsFromServer fetches the bill that was just saved.
                    BillNo = event.getResponseObject().get_BillNo();
                    OrderNo = event.getResponseObject().get_OrderNumber() + "";
                    edBillNo.setText(OrderNo);
                    DiscountCalculation = RoundValues(event.getResponseObject().get_DiscountCalculation());
                    ServiceChargesCalculation = RoundValues(event.getResponseObject().get_ServiceChargesCalculation());
                    TaxationCalculation = RoundValues(event.getResponseObject().get_TaxationCalculation());
                    // The totals come from the save reply; the VAT arrives as text and is parsed
                    // with Double.valueOf.
                    Vat = RoundValues(Double.valueOf(event.getResponseObject().get_TotalValueAddedTax()));
                    Net_Amount = RoundValues(event.getResponseObject().get_TotalPriceCalculation());
                    if (!IsLandScape) {
                        toolbar.setTitle(getString(R.string.table_no) + ":" + TableNo + " - " + getString(R.string.bill_no) + ":" + OrderNo);
                    }
                    Toast.makeText(context, R.string.msg_order_sent, Toast.LENGTH_SHORT).show();
                    // Fetching the saved bill shows it as the previous order, or prints it for
                    // work type "1" in case 17.
                    getProductsFromServer();
                } else {
                    HideProgress();
                    String errorMessage;
                    // With no reply object at all, only the generic error is shown and the button
                    // is enabled again.
                    if (event.getResponseObject() == null) {
                        errorMessage = getString(R.string.error_occured);
                        btnSaveOrder.setEnabled(true);
                    } else {
                        Result result = event.getResponseObject().getResult();
                        if (result == null) {
                            errorMessage = getString(R.string.error_occured);
                        } else {
                            // Error 5 names the product that has too little stock; the server's
                            // row number counts from 1, so a row of 2 refers to the second cart
                            // product.
                            if (result.getErrorNumber() == 5) {
                                int rowNo = event.getResponseObject().get_RowNo();
                                errorMessage = getString(R.string.msg_no_qunt_available) + mCurrentCartproducts.get(rowNo - 1).getFoodName(LangFlag);
                            } else {
                                // A deadlock reported by the server makes the screen repeat the
                                // save by running the save button's click handler again, without
                                // showing an error.
                                if (result.getErrorMessage().contains("deadlocked")) {
                                    btnSaveOrder.performClick();
                                    return;
                                }
                                // Other errors are turned into a message by getErrorMessage with
                                // this request code.
                                errorMessage = getErrorMessage(event.getResponseObject(), 16, context);

                            }
                        }
                        btnSaveOrder.setEnabled(true);
                    }
                    showSnackMsg(edBillNo, errorMessage);
                }
                break;
            // Request code 17 loads the items of BillNo. Each line is upserted with its list index
            // as the row index. For work type "1" the bill goes to printing and a fresh bill is
            // started. Otherwise it is shown as the previous order. Replies to other screens'
            // requests are left alone.
            case 17:
                if (!IsBillItemsRequested)
                    break;
                IsBillItemsRequested = false;
                progressBar.setVisibility(View.GONE);
                if (CheckResponse(event.getResponseObject())) {
                    HideProgress();
                    List<MultipleObjectHeader> multipleObjectHeaderList = event.getResponseObject().getMultipleObjectHeaderList();
                    ResetData();//Reset all Data
                    if (multipleObjectHeaderList != null && multipleObjectHeaderList.size() > 0) {
                        int sectionNo = getSectionNo();
                        for (int i = 0; i < multipleObjectHeaderList.size(); i++) {
                            // Each returned line is upserted into Realm with its list index as row
                            // index, using the user's insert-row setting and the server's
                            // quantity, note and price.
                            DatabaseHelper.upsertFoodItemToOrder(realm, multipleObjectHeaderList.get(i).getFoodNo(), Integer.parseInt(mUser.getBrnachNo()), sectionNo, multipleObjectHeaderList.get(i).getQuantity(), multipleObjectHeaderList.get(i).get_Food_Note(), mUser.getInsertItemInNewRow(), i, multipleObjectHeaderList.get(i).getFoodPrice(), 0);
                        }
                        //when the work type is "1", print the bill.
                        if (mUser.getWork_Type().equalsIgnoreCase("1") && !"paid".equalsIgnoreCase("demo")) {
                            if (multipleObjectHeaderList.size() > 0) {
                                Intent intent;
                                // The printer screen is chosen from the saved Bluetooth printer
                                // model, which defaults to the general printer; an unknown model
                                // also uses the general bill print screen.
                                String PrinterModel = SharedPreferenceHelper.getSharedPreferenceString(this, SharedPreferenceHelper.BLUETOOTH_PRINTER_MODEL, SharedPreferenceHelper.GENERAL_BLUETOOTH_PRINTER);
                                if (PrinterModel.equalsIgnoreCase(SharedPreferenceHelper.GENERAL_BLUETOOTH_PRINTER)) {
                                    intent = new Intent(this, BillReportPrintActivity.class);
                                } else {
                                    if (PrinterModel.equalsIgnoreCase(SharedPreferenceHelper.HONEYWELL_INTERMEIC_BLUETOOTH_PRINTER)) {
                                        intent = new Intent(this, HoneywellLinePrinterActivity.class);
                                    } else if (PrinterModel.equalsIgnoreCase(SharedPreferenceHelper.ZEBRA_BLUETOOTH_PRINTER)) {
                                        intent = new Intent(this, ZebraBluetoothPrinter.class);
                                    } else
                                        intent = new Intent(this, BillReportPrintActivity.class);
                                }

                                // A table number of "-1" is sent to the printer as "0".
                                if (TableNo.equalsIgnoreCase("-1"))
                                    intent.putExtra("tableNo", "0");
                                else
                                    intent.putExtra("tableNo", TableNo);
                                intent.putExtra("orderNo", OrderNo);
                                Date date = new Date();
                                // The print date is today's date as MM/dd/yyyy with English
                                // digits.
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
                                String Date = simpleDateFormat.format(date);
                                intent.putExtra("date", Date);
                                intent.putExtra("DiscountCalculation", DiscountCalculation);
                                intent.putExtra("ServiceChargesCalculation", ServiceChargesCalculation);
                                intent.putExtra("TaxationCalculation", TaxationCalculation);
                                intent.putExtra("Vat", Vat);
                                // The net amount is sent as text, while the discount, service, tax
                                // and VAT are sent as Double extras.
                                intent.putExtra("Net_Amount", String.valueOf(Net_Amount));
                                // The reply list is sent as a Serializable extra, so the list
                                // object and its elements must be serializable.
                                intent.putExtra("data", (Serializable) multipleObjectHeaderList);
                                startActivity(intent);
                                // Once printing starts, a new unsaved bill is started, which also
                                // deletes every stored cart record.
                                AddNewBill();
                            } else {
                                Toast.makeText(context, getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
                            }


                        } else {
                            getPreviousProducts();
                        }
                    }
                } else {
                    // The error is shown only when no retries are left; otherwise
                    // getProductsFromServer resends the request and sets IsBillItemsRequested
                    // again.
                    if (ProductRetryCount == 0) {
                        HideProgress();
                        ProductRetryCount = 2;
                        showSnackMsg(edBillNo, getErrorMessage(event.getResponseObject(), 17, context));
                    } else {
                        ProductRetryCount--;
                        getProductsFromServer();
                    }
                }
                // The save button is enabled again after every bill-items reply that this screen
                // requested.
                btnSaveOrder.setEnabled(true);
                break;
            // The whole reply list is stored through SaveGeoLocationData once per entry in the
            // list.
            case 29:
                if (CheckResponse(event.getResponseObject())) {
                    List<MultipleObjectHeader> multipleObjectHeaderList = event.getResponseObject().getMultipleObjectHeaderList();
                    if (multipleObjectHeaderList != null && multipleObjectHeaderList.size() > 0)
                        for (int i = 0; i < multipleObjectHeaderList.size(); i++) {
                            DatabaseHelper.SaveGeoLocationData(realm, multipleObjectHeaderList);
                        }
                }
                break;
            // A successful search resets the retry count and gives the results to the open dialog.
            case 27:
                if (CheckResponse(event.getResponseObject())) {
                    SearchRetryCount = 2;
                    if (dialog != null) {
                        dialog.setCustomers(event.getResponseObject().getMultipleObjectHeaderList());
                    }
                } else {
                    // After the first failure the search is sent again from the saved event; after
                    // the second, the dialog gets null and the count goes back to 2.
                    SearchRetryCount--;
                    if (SearchRetryCount == 0) {
                        SearchRetryCount = 2;
                        dialog.setCustomers(null);
                    } else {
                        SearchCustomerEvent(searchCustomerEvent);

                    }
                }
                break;
            // The notes dialog opens with the returned note list, the note text of the selected
            // row and the selected cart product; its choice comes back as an OrderNotesEvent.
            case 32:
                if (CheckResponse(event.getResponseObject())) {
                    HideProgress();
                    SearchRetryCount = 2;
                    dialog = new DialogHelper(this);
                    dialog.ShowNotesDialog(event.getResponseObject().getMultipleObjectHeaderList(), SelectedRowNotes, getFoodData(SelectedProductRow));
                    dialog.show();

                } else {
                    HideProgress();
                    if (event.getResponseObject() != null && event.getResponseObject().getResult() != null) {
                        // Error number 1 still opens the notes dialog with whatever list came
                        // back; other errors show the server's message.
                        if (event.getResponseObject().getResult().getErrorNumber() == 1) {
                            dialog = new DialogHelper(this);
                            dialog.ShowNotesDialog(event.getResponseObject().getMultipleObjectHeaderList(), SelectedRowNotes, getFoodData(SelectedProductRow));
                            dialog.show();
                        } else {
                            Toast.makeText(context, event.getResponseObject().getResult().getErrorMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, R.string.error_occured, Toast.LENGTH_SHORT).show();

                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stores the chosen notes for the selected row: the open notes dialog is closed, Realm is
     * updated by the row's local ID, and the row text is rewritten with its price left as it is.
     */
    @Subscribe
    public void GetOrderNotesEvents(OrderNotesEvent event) {
        dialog.dismiss();
        // The local ID comes from the second part of SelectedProductRow, so the selection must
        // still be the row whose note cell was tapped.
        DatabaseHelper.UpdateNote(realm, event.getNotes(), Integer.parseInt(SelectedProductRow.split("_")[1]));
        // A price of -1 tells UpdateRow to leave the price cell unchanged.
        UpdateRow(event.getFoodData().getQuantity(), event.getNotes(), -1);
    }

    /**
     * Handles the customer dialog in three cases: a null event from the add button clears the
     * customer and opens the empty dialog, an empty search query records the picked customer, and
     * a query reopens the dialog with it.
     */
    @Subscribe
    public void OpenSearchCustomerDialog(OpenSearchCustomerDialog event) {
        dialog = new DialogHelper(this);
        if (event == null) {
            C_Serial_No = "";
            Customer_No = "0";
            dialog.showAddCustomerDialog(realm, mUser, 0, "");
            dialog.show();
        } else {
            // An empty query means a customer was picked, so only the serial and the customer
            // number are kept for the next save.
            if (event.getSearchQuery().equalsIgnoreCase("")) {
                C_Serial_No = event.getC_Serial();
                Customer_No = event.getCustomerCode() + "";
            } else {
                // The dialog is reopened with the event's customer code and search query.
                dialog.showAddCustomerDialog(realm, mUser, event.getCustomerCode(), event.getSearchQuery());
                dialog.show();
            }
        }
    }

    /**
     * Fills the table and bill number fields from the intent values.
     */
    private void SetBillsValues() {

        edTableNo.setText(TableNo);
        edBillNo.setText(OrderNo);
    }

    //Callback When Activity Disappear
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in onCreate, so a destroyed screen receives no
        // more events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles the group chosen in the group dialog: the dialog is closed and the tab at that index
     * is selected, which loads its products through the tab listener.
     */
    @Subscribe
    public void GetGroupDialogEvent(GroupItemEventBus eventBus) {
        GroupDialog.dismiss();
        // The index must be a valid tab position, since the returned tab is used without a null
        // check.
        TabLayout.Tab tab = tabLayout.getTabAt(eventBus.getGroupIndex());
        tab.select();
    }

    /**
     * Asks before leaving with unsaved lines: confirming passes the first current cart product to
     * DeleteRealmObject and finishes the screen, and cancelling only closes the dialog.
     */
    public void deleteCartAndExitActivity() {
        final SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        pDialog.setTitleText(this.getResources().getString(R.string.msg_dlg_end_actvity_title));
        pDialog.setContentText(this.getResources().getString(R.string.msg_dlg_end_actvity));
        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // The in-memory cart must hold at least one product here, which onBackPressed
                // checks before calling.
                DatabaseHelper.DeleteRealmObject(realm, mCurrentCartproducts.get(0));
                pDialog.dismiss();
                finish();
            }
        });
        pDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                pDialog.dismiss();
            }
        });
        pDialog.setConfirmText(this.getResources().getString(R.string.btn_Ok));
        pDialog.setCancelText(getResources().getString(R.string.btn_Cancel));
        // Back or a tap outside also dismisses the dialog, which keeps the screen open like
        // cancelling does.
        pDialog.setCancelable(true);
        pDialog.setCanceledOnTouchOutside(true);
        pDialog.show();
    }
}
