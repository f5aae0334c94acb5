/*
 * Builds a printable bill for one order from data passed in the launching Intent, shows it on
 * screen, and sends a bitmap snapshot of that layout to a Bluetooth receipt printer. onCreate
 * reads preferences and local Realm column settings, copies the Intent values into a
 * BillPrintModel, then builds a TableLayout whose column widths are percentages of a 576 or 380
 * pixel paper width. A Handler receives BluetoothService state messages, remembers the printer
 * address once connected and retries after a failed connect. Printing snapshots the layout, writes
 * the image and printer command bytes, then closes the activity; an EventBus response can rebuild
 * the bill.
 */
package com.quavitec.restaurantmanag.Bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Picasso;
import com.quavitec.restaurantmanag.DataBase.Bluetooth_rpt_column_settings;
import com.quavitec.restaurantmanag.DataBase.Branches;
import com.quavitec.restaurantmanag.EventBusObjects.BillPrintModelEvent;
import com.quavitec.restaurantmanag.R;
import com.quavitec.restaurantmanag.ServerConnection.MultipleObjectHeader;
import com.quavitec.restaurantmanag.ServerConnection.ServerRequestManager;
import com.quavitec.restaurantmanag.Utilities.BaseActivity;
import com.quavitec.restaurantmanag.Utilities.BluetoothRptModel;
import com.quavitec.restaurantmanag.Utilities.ControllerViews.TableTextView;
import com.quavitec.restaurantmanag.Utilities.DatabaseHelper;
import com.quavitec.restaurantmanag.Utilities.SharedPreferenceHelper;

import io.realm.Case;
import io.realm.RealmResults;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BillReportPrintActivity extends BaseActivity {
    /**
     * When true, lifecycle and Handler events are written to the log under TAG.
     */
    private static final boolean DEBUG = true;
    private static final String TAG = "BillReportPrintActivity";
    Button btnPrint, btnScan;
    ImageView billImage, img_logo, ivSignatureImage;
    Context context;
    public ProgressBar progressBar;
    LinearLayout ll, llCustData, llFooterData;
    TextView tvCmpName, tvBranchName, tvBranchAddress, tvBranchTaxCode, tvBranchTele, tvBranchFax;
    TextView tvCustomerName, tvCustomerCode, tvLblCustomerCode;
    private TextView tvValTableNo, tvValBillType, tvLblCustomerName, tvLblSignature;
    TextView tvDocDate, tvReportTitle, tvTotal, tvTotalItemDisc, tvTotalBillDisc, tvTotal_Vat, tvNetTotal, tvBillNo, tvlblTable, tvPrintCount, tvPrintDate;
    private TextView tvLblTotal, tvLblTotalBillDisc, tvLblTotal_Vat, tvLblNetTotal, tvLblBillNo, tvLblDocDate;
    TextView tvLblBillType;
    private TextView tvUserName, tvLblUsername, tvLblService, tvVatInfo;
    TextView tvService, tvTax, tvLblTax;
    DisplayMetrics displayMetrics;
    TableRow mRowHeader;
    RealmResults<Bluetooth_rpt_column_settings> DBbluetoothRptModelList;
    List<MultipleObjectHeader> multipleObjectHeaders;
    ScrollView mScrollView;
    LinearLayout DataLayout;
    TableLayout mTableLayout;
    TextView ErrorMsg;
    int Screenwidth;
    HorizontalScrollView HeaderHorizontalScroll, BodyHorizontalScroll;
    int VoucherHeaderCol, VoucherDataCol, ItemNameCol , ItemUnitCol , ItemQtyCol, ItemPriceCol, ItemTotalCol;
    private String mConnectedDeviceName = null;
    /**
     * Size is set by InsertBillReport to the number of body rows, capped at PageSize.
     */
    int RequestId, StartIndex = 0, Size = 0, PageSize = 30;
    LinearLayout llTotal, llDiscount, llService, llTax, llVat;

    int LangFlag = 0;
    String defaultLng = "en";
    String DefultLng = "" , LngReturned = "";
    String DocType, DocNo, DocPayType, TableNo, Doc_Ser;
    private String BillDate;
    String PrinterSettings = "1";
    private BluetoothAdapter mBluetoothAdapter = null;
    private BluetoothService mService = null;
    private double DiscountCalculation, ServiceChargesCalculation, TaxationCalculation, Vat, Net_Amount;
    /**
     * paperWidth 48 selects the narrow 380-pixel layout and any other stored value the 576-pixel
     * one; fontSize is in sp and applied to the bill text views.
     */
    private int paperWidth , fontSize;
    /**
     * PrinterAddress is read from and written to the "BlutothAdd" preference; each connect path
     * checks it with BluetoothAdapter.checkBluetoothAddress first, so an empty or malformed value
     * starts no connection.
     */
    private String SelectedTableName, PrinterAddress, DelegateName, BranchNo;
    private boolean ishown = true;
    private int callCount = 1;
    /**
     * "1" gives single-language table headers in the app language, "2" gives HEADER_MAIN_LANG
     * headers with the foreign header on a second line, and any other value gives HEADER_MAIN_LANG
     * headers alone.
     */
    String OneLangHeader = "1";
    /**
     * Column settings in table order: index 0 name, 1 unit, 2 quantity, 3 price, 4 total.
     * getScreenWidth and both row builders read indices 0 to 4, so at least five settings rows
     * must exist.
     */
    List<BluetoothRptModel> bluetoothRptModelList = new ArrayList<>();
    /**
     * Collects bill values, header texts and body rows in GetServerData, PrepareTableHeader and
     * PrepareReportHeaderFooter before they are copied into views.
     */
    BillPrintModel BillModel = new BillPrintModel();
    private TextView tvHeader1 , tvHeader2 , tvHeader3 , tvTaxNo ,
            tvLblDelegateName , tvLblCustomerTaxCode , tvVat ;
    TextView tvDelegateName , tvCustomerTaxCode ;

    /**
     * Codes carried in Message.what from BluetoothService to mHandler; DEVICE_NAME and TOAST are
     * the Bundle keys for the connected device name and the toast text.
     */
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_WRITE = 3;
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_TOAST = 5;
    public static final int MESSAGE_CONNECTION_LOST = 6;
    public static final int MESSAGE_UNABLE_CONNECT = 7;
    public static final String DEVICE_NAME = "device_name";
    public static final String TOAST = "toast";

    /**
     * Request codes for startActivityForResult; onActivityResult handles REQUEST_CONNECT_DEVICE
     * and REQUEST_ENABLE_BT.
     */
    private static final int REQUEST_CONNECT_DEVICE = 1;
    private static final int REQUEST_ENABLE_BT = 2;
    private static final int REQUEST_CHOSE_BMP = 3;
    private static final int REQUEST_CAMER = 4;

    private static final String CHINESE = "GBK";
    private static final String THAI = "CP874";
    private static final String KOREAN = "EUC-KR";
    private static final String BIG5 = "BIG5";
    private static final int QR_WIDTH = 350;
    private static final int QR_HEIGHT = 350;

    int withoutPlan ;

    /**
     * Created with the no-argument constructor while the activity is constructed, so it runs on
     * the main thread's looper and may touch views and show toasts directly when BluetoothService
     * posts to it.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_STATE_CHANGE:
                    if (DEBUG)
                        Log.i(TAG, "MESSAGE_STATE_CHANGE: " + msg.arg1);
                    switch (msg.arg1) {
                        // On connect the address is saved, so the next launch finds a non-empty
                        // address and skips the device picker, and the print button is enabled.
                        case BluetoothService.STATE_CONNECTED: // connected
                            Toast.makeText(context, getString(R.string.title_connected_to) + " " + mConnectedDeviceName, Toast.LENGTH_SHORT).show();
                            SharedPreferenceHelper.setSharedPreferenceString(BillReportPrintActivity.this, "BlutothAdd", PrinterAddress);
                            btnPrint.setEnabled(true);
                            break;
                        case BluetoothService.STATE_CONNECTING: // connecting
                            Toast.makeText(context, R.string.title_connecting, Toast.LENGTH_SHORT).show();
                            break;
                        // Listening and idle share one not-connected toast by falling through.
                        case BluetoothService.STATE_LISTEN: // listening
                        case BluetoothService.STATE_NONE: // idle
                            Toast.makeText(context, R.string.title_not_connected, Toast.LENGTH_SHORT).show();
                            break;
                    }
                    break;
                case MESSAGE_WRITE:
                    break;
                case MESSAGE_READ:
                    break;
                case MESSAGE_DEVICE_NAME:
                    // save the connected device's name
                    mConnectedDeviceName = msg.getData().getString(DEVICE_NAME);
                    break;
                case MESSAGE_TOAST:
                    Toast.makeText(getApplicationContext(), msg.getData().getString(TOAST),
                            Toast.LENGTH_SHORT).show();
                    break;
                case MESSAGE_CONNECTION_LOST:
                    Toast.makeText(getApplicationContext(), "Device connection was lost",
                            Toast.LENGTH_SHORT).show();
                    break;
                // After a failed attempt, another connect to the same saved address starts while
                // the service is still not connected, so each failure report begins a new attempt.
                case MESSAGE_UNABLE_CONNECT:
                    Toast.makeText(getApplicationContext(), "Unable to connect device",
                            Toast.LENGTH_SHORT).show();
                    if (mService.getState() != BluetoothService.STATE_CONNECTED) {
                        if (BluetoothAdapter.checkBluetoothAddress(PrinterAddress)) {
                            BluetoothDevice device = mBluetoothAdapter
                                    .getRemoteDevice(PrinterAddress);
                            // Attempt to connect to the device
                            mService.connect(device);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Step order matters here: views must exist before GetIntentExtra hides footer rows, column
     * settings must be loaded before GetIntentExtra computes column widths, and the Intent data
     * must be read before BuildReportBill fills the table.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_report_print);
        DisplayMetrics dm = new DisplayMetrics();
        // Registered here and unregistered in onDestroy, so getResponse receives
        // BillPrintModelEvent posts only while the activity exists.
        EventBus.getDefault().register(this);

        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;

        Log.d("width", String.valueOf(width));
        context = BillReportPrintActivity.this;
        // HEADER_LANG defaults to "1", the single-language table header.
        OneLangHeader = SharedPreferenceHelper.getSharedPreferenceString(context, "HEADER_LANG","1") ;
        // The stored paper width is a numeric string; Integer.parseInt throws
        // NumberFormatException if it is not.
        paperWidth = Integer.parseInt(SharedPreferenceHelper.getSharedPreferenceString(context,
                SharedPreferenceHelper.PAPER_WIDTH,SharedPreferenceHelper.WIDTH_80));
        LngReturned = String.valueOf(getLanguageId());

        // LangFlag becomes 1 for language id 0 and 2 otherwise; SetDirectionOldVersion, run later
        // in onCreate, overwrites it with 0 or 1.
        if (LngReturned.equalsIgnoreCase("0")){
            LangFlag = 1 ;
        }else {
            LangFlag = 2 ;
        }
        if(mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
        }
        // An empty saved address opens the device picker at once; the chosen address comes back in
        // onActivityResult.
        PrinterAddress = SharedPreferenceHelper.getSharedPreferenceString(this , "BlutothAdd" , "");
        if (PrinterAddress.trim().length() == 0){
            PairToPrinter();

        }
        ll = (LinearLayout) findViewById(R.id.lltest);
        DefineViews();
        DefineTableViews();
        RealmResults<Branches> DBBranchesList = DatabaseHelper.getBranches(realm);
        // Takes the first stored branch, so at least one branch row must exist in the Realm
        // database.
        BranchNo = DBBranchesList.get(0).getCode();
        fontSize = SharedPreferenceHelper.getSharedPreferenceInt(context ,"FONTSIZE" , 9);
        // Must run before GetIntentExtra, whose getScreenWidth reads the column percentages loaded
        // here.
        GetBluetoothReportColumnSettings();
        GetIntentExtra();

        DefineToolbar(getString(R.string.scr_titl_print_bill), true, toolbar);
        // Fetched here, before onStart uses it to create the service and connect;
        // getDefaultAdapter returns null on a device without Bluetooth, and onStart then does
        // nothing.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // multipleObjectHeaders is the "data" extra read in GetIntentExtra just above.
        BuildReportBill(multipleObjectHeaders);
        DefineFontSize();
        // The logo URL is built from the user's branch number; Picasso loads it asynchronously
        // resized to 150 by 150 pixels, and both callbacks do nothing on either outcome.
        String imagePath = BaseActivity.getImageUrl("logo"+mUser.getBrnachNo());
        Picasso.with(this).load(imagePath).resize(150, 150).into(img_logo, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {

            }
        });
        // Registers the snapshot listener; the bill image is produced only after ll has been
        // measured and laid out.
        DefineBillImage();
        DefineLinearLayoutImageWidth();
        SetOnVuClickListener();
        SetDirectionOldVersion();
        // Branch headers and bilingual labels are set after the table is built;
        // PrepareBillFooterLang also replaces the print-date text set in GetIntentExtra.
        DefineBranchAddress();
        PrepareBillFooterLang();
    }

    /**
     * Looks up the branch whose Name matches CurrentBranch ignoring case and shows its three
     * header lines and tax number. Each line whose text comes out empty is hidden, and all four
     * are hidden when no branch matches, so the printed bill carries no blank header rows.
     */
    private void DefineBranchAddress() {
        RealmResults<Branches> DBBranchList = DatabaseHelper.getBranches(realm);

        Branches branches = DBBranchList.where().equalTo("Name" , BaseActivity.CurrentBranch,
                Case.INSENSITIVE).findFirst();

        if (branches != null){

            tvHeader1.setText(branches.getHeader1());
            tvHeader2.setText(branches.getHeader2());
            tvHeader3.setText(branches.getHeader3());
            tvTaxNo.setText(branches.getTaxNumber());

            if (tvHeader1.getText().toString().equalsIgnoreCase("")){
                tvHeader1.setVisibility(View.GONE);
            }
            if(tvHeader2.getText().toString().equalsIgnoreCase("")){
                tvHeader2.setVisibility(View.GONE);
            }
            if(tvHeader3.getText().toString().equalsIgnoreCase("")){
                tvHeader3.setVisibility(View.GONE);
            }
            if(tvTaxNo.getText().toString().equalsIgnoreCase("")){
                tvTaxNo.setVisibility(View.GONE);
            }

        }else {
            tvHeader1.setVisibility(View.GONE);
            tvHeader2.setVisibility(View.GONE);
            tvHeader3.setVisibility(View.GONE);
            tvTaxNo.setVisibility(View.GONE);
        }
    }

    /**
     * Lays out ll right to left when the language id is "0" and left to right otherwise.
     * setLayoutDirection exists from API 17, which the check SDK_INT > JELLY_BEAN (16) admits; on
     * API 16 the layout keeps its XML direction.
     */
    private void SetDirectionOldVersion() {
        if (LngReturned.equals("0")){
            LangFlag = 0 ;
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN){
                ll.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }
        }else {
            LangFlag = 1 ;
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN){
                ll.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
        }
    }

    /**
     * On a print tap the adapter is fetched again. If Bluetooth is off the enable dialog is shown
     * and nothing prints on that tap, because the user's answer arrives later in onActivityResult;
     * once Bluetooth is on, a later tap reaches GraphicalPrint.
     */
    private void SetOnVuClickListener() {

        btnPrint.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if(mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
                    Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
                }
                if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()){
                    GraphicalPrint();
                }

            }

        });
    }

    /**
     * Applies the user's fontSize in sp to the bill's text views so the snapshot matches the
     * chosen print size; the report title stays at a fixed 20 sp. Views not listed here, such as
     * the branch header lines and company name, keep their layout sizes.
     */
    private void DefineFontSize() {

        tvBranchName.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        tvBranchAddress.setTextSize(TypedValue.COMPLEX_UNIT_SP , fontSize);
        tvBranchTaxCode.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        tvCustomerName.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        tvTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        tvTotalBillDisc.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        tvTotalItemDisc.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        tvTotal_Vat.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        tvNetTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        tvReportTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tvBillNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

        tvLblBillType.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        tvValBillType.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        tvlblTable.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        tvValTableNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        tvPrintCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        tvPrintDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        tvDocDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        tvService.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        tvLblService.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        tvTax.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        tvLblTax.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        tvVatInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        tvLblUsername.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        tvUserName.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        tvBranchTele.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        tvBranchFax.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

        tvLblCustomerName.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        tvLblCustomerCode.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        tvCustomerCode.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        tvLblTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        tvLblTotalBillDisc.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        tvLblTotal_Vat.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        tvLblNetTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        tvLblBillNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        tvLblDocDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
    }

    /**
     * Fixes ll's width in pixels to the printer dot width, 380 when paperWidth is 48 and 576
     * otherwise, so the snapshot has exactly the print width. The same two numbers appear in
     * getScreenWidth and GraphicalPrint and must stay in step with these.
     */
    private void DefineLinearLayoutImageWidth() {

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        if (paperWidth == 48){

            ll.setLayoutParams(new FrameLayout.LayoutParams
                    (380, FrameLayout.LayoutParams.WRAP_CONTENT));
        }else {

            ll.setLayoutParams(new FrameLayout.LayoutParams
                    (576, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
    }


    /**
     * Reads the order from the Intent: "data" is the list of order lines, "orderNo" fills both
     * DocNo and Doc_Ser, and the four charge amounts default to 0.0 when absent. Net_Amount
     * arrives as a string, so a missing extra throws NullPointerException in Double.parseDouble
     * and a non-numeric one throws NumberFormatException.
     */
    private void GetIntentExtra() {

        // Document type and pay type are fixed values here, not taken from the Intent.
        DocType    = "4" ;
        DocPayType = "محلي" ;

        multipleObjectHeaders = (List<MultipleObjectHeader>) getIntent().getSerializableExtra("data");
        DocNo               = getIntent().getStringExtra("orderNo");
        Doc_Ser             = getIntent().getStringExtra("orderNo");
        TableNo             = getIntent().getStringExtra("tableNo");
        BillDate            = getIntent().getStringExtra("date");

        DiscountCalculation = getIntent().getDoubleExtra("DiscountCalculation" , 0.0) ;
        ServiceChargesCalculation = getIntent().getDoubleExtra("ServiceChargesCalculation" , 0.0) ;
        TaxationCalculation = getIntent().getDoubleExtra("TaxationCalculation" , 0.0) ;
        Vat = getIntent().getDoubleExtra("Vat" , 0.0) ;
        Net_Amount          = Double.parseDouble(getIntent().getStringExtra("Net_Amount")) ;

        // Footer rows are shown or hidden from the amounts just read, so this call must follow
        // them.
        ShowHideFooterItems();
        tvReportTitle.setText("Bill");
        tvReportTitle.setVisibility(View.GONE);
        // Column pixel widths are computed here, before BuildReportBill sizes the table cells with
        // them.
        getScreenWidth();
        llCustData.setVisibility(View.VISIBLE);
        llFooterData.setVisibility(View.VISIBLE);

        // The date appended here is lost when PrepareBillFooterLang later resets tvPrintDate and
        // appends the date again.
        tvPrintDate.setText(tvPrintDate.getText().toString() + GetTodayDate());
        // The print count is a fixed text appended to the layout's own label.
        tvPrintCount.setText(tvPrintCount.getText().toString() + " (  15 ) ");
    }

    /**
     * Hides each footer row whose amount is exactly zero. llTotal is decided twice and the last
     * block wins: with discount 0 and service 5 the first block hides llTotal but the last shows
     * it again because one amount is non-zero; it stays hidden only when all four amounts are
     * zero.
     */
    private void ShowHideFooterItems() {
        if (DiscountCalculation == 0){
            llDiscount.setVisibility(View.GONE);
            llTotal.setVisibility(View.GONE);
        }else {
            llDiscount.setVisibility(View.VISIBLE);
            llTotal.setVisibility(View.VISIBLE);
        }

        if (ServiceChargesCalculation == 0){
            llService.setVisibility(View.GONE);
        }else {
            llService.setVisibility(View.VISIBLE);
        }

        if (TaxationCalculation == 0){
            llTax.setVisibility(View.GONE);
        }else {
            llTax.setVisibility(View.VISIBLE);
        }
        if (Vat == 0){
            llVat.setVisibility(View.GONE);
            tvVatInfo.setVisibility(View.GONE);
        }else {
            llVat.setVisibility(View.VISIBLE);
            tvVatInfo.setVisibility(View.VISIBLE);
        }
        if ((DiscountCalculation == 0) && (ServiceChargesCalculation == 0) && (TaxationCalculation == 0) && (Vat == 0)){
            llTotal.setVisibility(View.GONE);
        }else {
            llTotal.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies Realm column settings into plain models, taking the 48-width columns when paperWidth
     * is 48 and the standard ones otherwise. Entries keep the order returned by
     * DatabaseHelper.getColumnSettings, which fixes each column's index; an empty table leaves
     * bluetoothRptModelList empty.
     */
    private void GetBluetoothReportColumnSettings() {
        DBbluetoothRptModelList = DatabaseHelper.getColumnSettings(realm);
        if (DBbluetoothRptModelList.size() > 0) {
            if (paperWidth == 48) {
                for (int i = 0; i < DBbluetoothRptModelList.size(); i++) {
                    bluetoothRptModelList.add(new BluetoothRptModel(DBbluetoothRptModelList.get(i).getCOLMN_NAME(),
                            DBbluetoothRptModelList.get(i).getCOLMN48_WIDTH(), DBbluetoothRptModelList.get(i).getCOLMN48_DFLT_WIDTH(),
                            DBbluetoothRptModelList.get(i).isVISIBLE()));
                }
            } else {
                for (int i = 0; i < DBbluetoothRptModelList.size(); i++) {
                    bluetoothRptModelList.add(new BluetoothRptModel(DBbluetoothRptModelList.get(i).getCOLMN_NAME(),
                            DBbluetoothRptModelList.get(i).getCOLMN_WIDTH(), DBbluetoothRptModelList.get(i).getCOLMN_DFLT_WIDTH(),
                            DBbluetoothRptModelList.get(i).isVISIBLE()));
                }
            }
        }
    }

    /**
     * Adds a global layout listener to ll that snapshots it with getBitmapFromView on the main
     * thread and hands the bitmap to ConvertListTOImage for display in billImage. The listener is
     * never removed, so each later layout pass of ll takes a new snapshot.
     */
    private void DefineBillImage() {
        ll.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        new ConvertListTOImage().execute(getBitmapFromView(ll));
                    }
                });
    }

    /**
     * Opens DeviceListActivity to choose a printer; the picked address comes back under
     * REQUEST_CONNECT_DEVICE.
     */
    private void PairToPrinter() {
        Intent serverIntent = new Intent(this, DeviceListActivity.class);
        startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
    }

    /**
     * Binds every bill view from activity_bill_report_print; must run before any method that sets
     * text, size or visibility on them.
     */
    private void DefineViews() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        btnPrint = (Button) findViewById(R.id.btnPrint);

        tvCmpName = (TextView) findViewById(R.id.tvCmpName);
        tvBranchName = (TextView) findViewById(R.id.tvBranchName);
        tvBranchAddress = (TextView) findViewById(R.id.tvBranchAddress);
        tvBranchTaxCode = (TextView) findViewById(R.id.tvBranchTaxCode);
        tvCustomerName = (TextView) findViewById(R.id.tvCustomerName);
        tvCustomerCode = (TextView) findViewById(R.id.tvCustomerCode);
        tvValTableNo = (TextView) findViewById(R.id.tvValTableNo);
        tvValBillType = (TextView) findViewById(R.id.tvValBillType);
        tvTotal = (TextView) findViewById(R.id.tvTotal);
        tvService = (TextView) findViewById(R.id.tvService);
        tvLblService = (TextView) findViewById(R.id.tvLblService);
        tvTotalBillDisc = (TextView) findViewById(R.id.tvTotalDisc);
        tvTotalItemDisc = (TextView) findViewById(R.id.tvTotalItemDisc);
        // The item discount total is always hidden on this bill.
        tvTotalItemDisc.setVisibility(View.GONE);
        tvTotal_Vat = (TextView) findViewById(R.id.tvTotal_Vat);
        tvNetTotal = (TextView) findViewById(R.id.tvNetTotal);
        tvReportTitle = (TextView) findViewById(R.id.tvReportTitle);
        tvBillNo = (TextView) findViewById(R.id.tvBillNo);
        tvlblTable = (TextView) findViewById(R.id.tvlblTable);
        tvLblBillType = (TextView) findViewById(R.id.tvLblBillType);
        tvPrintCount = (TextView) findViewById(R.id.tvPrintCount);
        tvPrintDate = (TextView) findViewById(R.id.tvPrintDate);
        tvDocDate = (TextView) findViewById(R.id.tvDocDate);

        tvBranchTele = (TextView) findViewById(R.id.tvBranchTele);
        tvBranchFax = (TextView) findViewById(R.id.tvBranchFax);

        tvLblCustomerCode = (TextView) findViewById(R.id.tvLblCustomerCode);
        tvLblCustomerName = (TextView) findViewById(R.id.tvLblCustomerName);
        tvLblTotal = (TextView) findViewById(R.id.tvLblTotal);
        tvLblTotalBillDisc = (TextView) findViewById(R.id.tvLblTotalDisc);
        tvLblTotal_Vat = (TextView) findViewById(R.id.tvLblTotal_Vat);
        tvLblNetTotal = (TextView) findViewById(R.id.tvLblNetTotal);

        tvUserName = (TextView) findViewById(R.id.tvUserName);
        tvLblUsername = (TextView) findViewById(R.id.tvLblUsername);
        tvTax = (TextView) findViewById(R.id.tvTax);
        tvLblTax = (TextView) findViewById(R.id.tvLblTax);

        tvLblBillNo = (TextView) findViewById(R.id.tvLblBillNo);
        tvLblDocDate = (TextView) findViewById(R.id.tvLblDocDate);
        tvLblSignature = (TextView) findViewById(R.id.tvLblSignature);
        billImage = (ImageView) findViewById(R.id.billImage);
        img_logo = (ImageView) findViewById(R.id.img_logo);
        llCustData = (LinearLayout) findViewById(R.id.llCustData);
        llFooterData = (LinearLayout) findViewById(R.id.llFooterData);
        ivSignatureImage = (ImageView) findViewById(R.id.ivSignatureImage);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);

        tvHeader1 = (TextView) findViewById(R.id.tvHeader1);
        tvHeader2 = (TextView) findViewById(R.id.tvHeader2);
        tvHeader3 = (TextView) findViewById(R.id.tvHeader3);
        tvTaxNo   = (TextView) findViewById(R.id.tvTaxNo);
        llTotal = (LinearLayout) findViewById(R.id.llTotal);
        llDiscount = (LinearLayout) findViewById(R.id.llDiscount);
        llService = (LinearLayout) findViewById(R.id.llService);
        llTax = (LinearLayout) findViewById(R.id.llTax);
        llVat = (LinearLayout) findViewById(R.id.llVat);
        tvVatInfo = (TextView) findViewById(R.id.tvVatInfo);
    }

    /**
     * Builds each label as header-language text, "/", foreign-language text and " :". Both
     * languages fall back to the app language, which falls back to the device locale, so with no
     * preferences set each label shows the same word twice around the slash. The VAT note puts its
     * two texts on separate lines instead.
     */
    private void PrepareBillFooterLang() {

        String defaultLang = Locale.getDefault().getLanguage();

        String Lang = SharedPreferenceHelper.getSharedPreferenceString(
                context, SharedPreferenceHelper.LANGUAGE_KEY, defaultLang);


        String HeaderMainLang = SharedPreferenceHelper.getSharedPreferenceString(
                context, "HEADER_MAIN_LANG", Lang);

        String ForgainMainLang = SharedPreferenceHelper.getSharedPreferenceString(
                context, "FOREIGN_MAIN_LANG", Lang);

        tvLblTotal.setText(GetForeignStringResource(HeaderMainLang , R.string.lbl_tv_total , BillReportPrintActivity.this)
        +"/"+GetForeignStringResource(ForgainMainLang , R.string.lbl_tv_total , BillReportPrintActivity.this)+ " :");
        tvLblTotalBillDisc.setText(GetForeignStringResource(HeaderMainLang , R.string.tv_lbl_billDisc , BillReportPrintActivity.this)
                +"/"+GetForeignStringResource(ForgainMainLang , R.string.tv_lbl_billDisc , BillReportPrintActivity.this)+ " :");
        tvLblService.setText(GetForeignStringResource(HeaderMainLang , R.string.service_charge , BillReportPrintActivity.this)
                +"/"+GetForeignStringResource(ForgainMainLang , R.string.service_charge , BillReportPrintActivity.this)+ " :");
        tvLblTax.setText(GetForeignStringResource(HeaderMainLang , R.string.tax , BillReportPrintActivity.this)
                +"/"+GetForeignStringResource(ForgainMainLang , R.string.tax , BillReportPrintActivity.this)+ " :");
        tvLblNetTotal.setText(GetForeignStringResource(HeaderMainLang , R.string.lbl_tv_net_total , BillReportPrintActivity.this)
                +"/"+GetForeignStringResource(ForgainMainLang , R.string.lbl_tv_net_total , BillReportPrintActivity.this)+ " :");
        tvLblBillNo.setText(GetForeignStringResource(HeaderMainLang , R.string.bill_no_titl , BillReportPrintActivity.this)
                +"/"+GetForeignStringResource(ForgainMainLang , R.string.bill_no_titl , BillReportPrintActivity.this)+ " :");
        tvlblTable.setText(GetForeignStringResource(HeaderMainLang , R.string.table_no_titl , BillReportPrintActivity.this)
                +"/"+GetForeignStringResource(ForgainMainLang , R.string.table_no_titl , BillReportPrintActivity.this)+ " :");
        tvLblBillType.setText(GetForeignStringResource(HeaderMainLang , R.string.bills_types_titl , BillReportPrintActivity.this)
                +"/"+GetForeignStringResource(ForgainMainLang , R.string.bills_types_titl , BillReportPrintActivity.this)+ " :");
        tvLblDocDate.setText(GetForeignStringResource(HeaderMainLang , R.string.bills_date_titl , BillReportPrintActivity.this)
                +"/"+GetForeignStringResource(ForgainMainLang , R.string.bills_date_titl , BillReportPrintActivity.this)+ " :");
        // Html.fromHtml("<br>") yields a line break, which string concatenation turns into a plain
        // newline.
        tvVatInfo.setText(GetForeignStringResource(HeaderMainLang , R.string.lbl_vat_info , BillReportPrintActivity.this) +Html.fromHtml("<br>")
                +GetForeignStringResource(ForgainMainLang , R.string.lbl_vat_info , BillReportPrintActivity.this) + " :");
        tvLblUsername.setText(GetForeignStringResource(HeaderMainLang , R.string.lbl_user_name , BillReportPrintActivity.this)
                +"/"+GetForeignStringResource(ForgainMainLang , R.string.lbl_user_name , BillReportPrintActivity.this)+ " :");
        tvPrintDate.setText(GetForeignStringResource(HeaderMainLang , R.string.lbl_tv_printdate , BillReportPrintActivity.this)
                +"/"+GetForeignStringResource(ForgainMainLang , R.string.lbl_tv_printdate , BillReportPrintActivity.this)+ " :");

        // Appends the current date and time once the label has been rebuilt.
        tvPrintDate.setText(tvPrintDate.getText().toString() + GetTodayDate());
    }

    /**
     * Formats the current time as year/month/day with 24-hour hours; Locale.ENGLISH keeps the
     * digits Latin even on an Arabic device locale.
     */
    private String GetTodayDate() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss" , Locale.ENGLISH);
        return dateFormat.format(calendar.getTime());
    }

    private void DefineTableViews() {
        mRowHeader = (TableRow) findViewById(R.id.header_row);
        mScrollView = (ScrollView) findViewById(R.id.scroll);
        DataLayout = (LinearLayout) findViewById(R.id.data_layout);
        mTableLayout = (TableLayout) findViewById(R.id.table_layout);
        ErrorMsg = (TextView) findViewById(R.id.error_msg);
        HeaderHorizontalScroll = (HorizontalScrollView) findViewById(R.id.horizontal_scrollview_header);
        BodyHorizontalScroll = (HorizontalScrollView) findViewById(R.id.horizontal_scrollview);
    }

    /**
     * Fills BillModel from the order lines, adds header texts and header/footer fields, copies
     * totals and bill details into the footer views, then builds the table. GetServerData must run
     * first because the copied values and the body rows come from it.
     */
    private void BuildReportBill(List<MultipleObjectHeader> multipleObjectHeaders) {

        GetServerData(multipleObjectHeaders);
        PrepareTableHeader(BillModel);
        PrepareReportHeaderFooter(BillModel);

        tvCmpName.setText(BillModel.getCompany());
        tvUserName.setText(mUser.getUserName());
        tvTotalBillDisc.setText(BillModel.getBillDiscount());
        tvNetTotal.setText(BillModel.getNetTotal());
        tvTotal_Vat.setText(BillModel.getVat());
        tvTax.setText(BillModel.getBillTax());
        tvTotal.setText(BillModel.getTotal());
        tvService.setText(BillModel.getBillService());
        tvDocDate.setText(BillModel.getDocDate());
        tvBillNo.setText(BillModel.getBillNo());
        tvValTableNo.setText(BillModel.getTableNo());
        tvValBillType.setText(BillModel.getBillType());
        // Builds the header row and then one table row per order line.
        InsertBillReport(BillModel);
    }

    /**
     * CurrentBranch supplies both the company and branch names; branch, address and phone get " :
     * " appended to whatever the model already holds, and TableNo comes from the Intent.
     */
    private void PrepareReportHeaderFooter(BillPrintModel BillModel) {

        String UserUnit = CurrentBranch;
        String UserCompany = CurrentBranch;

        BillModel.setCompany(UserUnit);
        BillModel.setBranch(BillModel.getBranch() + " : " + UserCompany);
        BillModel.setB_Addres(BillModel.getB_Addres() + " : ");
        BillModel.setTele(BillModel.getTele() + " : ");
        BillModel.setTableNo(TableNo);
        BillModel.setCustomerTaxNo("tax '");
        BillModel.setCustomerAddress("add '");
    }

    /**
     * Produces two five-entry header lists in column order name, unit, quantity, price, total,
     * matching the column settings index. Main headers use the app language when OneLangHeader is
     * "1" and HEADER_MAIN_LANG otherwise; foreign headers always use FOREIGN_MAIN_LANG, which
     * falls back to the app language.
     */
    private void PrepareTableHeader(BillPrintModel BillModel) {
        ArrayList<String> Headers = new ArrayList<>();

        String dfltLang =  Locale.getDefault().getLanguage();

        String Lang = SharedPreferenceHelper.getSharedPreferenceString(
                context, SharedPreferenceHelper.LANGUAGE_KEY, dfltLang);


        String HeaderMainLang = SharedPreferenceHelper.getSharedPreferenceString(
                context, "HEADER_MAIN_LANG", Lang);

        String ForgainMainLang = SharedPreferenceHelper.getSharedPreferenceString(
                context, "FOREIGN_MAIN_LANG", Lang);


        if (!OneLangHeader.equalsIgnoreCase("1")){
            Lang = HeaderMainLang ;
        }

        Headers.add(GetForeignStringResource(Lang, R.string.product_name, BillReportPrintActivity.this));
        Headers.add(GetForeignStringResource(Lang, R.string.unit, BillReportPrintActivity.this));
        Headers.add(GetForeignStringResource(Lang, R.string.hdr_quantity, BillReportPrintActivity.this));
        Headers.add(GetForeignStringResource(Lang, R.string.price, BillReportPrintActivity.this));
        Headers.add(GetForeignStringResource(Lang, R.string.hdr_total, BillReportPrintActivity.this));
        BillModel.setHeaders(Headers);


        ArrayList<String> ForeignHeaders = new ArrayList<>();
        ForeignHeaders.add(GetForeignStringResource(ForgainMainLang, R.string.product_name, BillReportPrintActivity.this));
        ForeignHeaders.add(GetForeignStringResource(ForgainMainLang, R.string.unit, BillReportPrintActivity.this));
        ForeignHeaders.add(GetForeignStringResource(ForgainMainLang, R.string.hdr_quantity, BillReportPrintActivity.this));
        ForeignHeaders.add(GetForeignStringResource(ForgainMainLang, R.string.price, BillReportPrintActivity.this));
        ForeignHeaders.add(GetForeignStringResource(ForgainMainLang, R.string.hdr_total, BillReportPrintActivity.this));
        BillModel.setForeignHeader(ForeignHeaders);

    }


    /**
     * No request is made: Intent values are stored in BillModel as strings, and each order line
     * becomes a six-string row of Arabic name, English name, unit code, quantity, price rounded by
     * RoundValueToString, and line total. The line total is computed from the rounded price, so it
     * matches the price shown beside it.
     */
    private void GetServerData(List<MultipleObjectHeader> multipleObjectHeaders) {

        BillModel.setBillNo(Doc_Ser);
        BillModel.setDocDate(BillDate);
        BillModel.setBillType(DocPayType);
        BillModel.setBillService(String.valueOf(ServiceChargesCalculation));
        BillModel.setBillTax(String.valueOf(TaxationCalculation));
        BillModel.setBillDiscount(String.valueOf(DiscountCalculation));
        BillModel.setNetTotal(String.valueOf(Net_Amount));
        BillModel.setVat(String.valueOf(Vat));
        ArrayList<ArrayList<String>> BodyList = new ArrayList<>();
        double Total = 0;
        for (int i = 0; i < multipleObjectHeaders.size(); i++) {

            ArrayList<String> Row = new ArrayList<>();
            Row.add(multipleObjectHeaders.get(i).getFoodArabicName());
            Row.add(multipleObjectHeaders.get(i).getFood_E_Name());
            Row.add(multipleObjectHeaders.get(i).getUnit_Code());
            Row.add(String.valueOf(multipleObjectHeaders.get(i).getQuantity()));
            Row.add(RoundValueToString(Double.valueOf(multipleObjectHeaders.get(i).getFoodPrice())));
            // Quantity is read through its string form so any numeric type parses; for example
            // quantity 2 with rounded price "3.5" gives a line total of 7.0, stored as "7.0".
            double qty = Double.parseDouble(String.valueOf(multipleObjectHeaders.get(i).getQuantity()));
            double price = Double.parseDouble(RoundValueToString(multipleObjectHeaders.get(i).getFoodPrice()));
            double totalPrice = qty*price ;
            // Total is the sum of all line totals; an empty order list leaves it at 0.0, stored as
            // "0.0".
            Total = Total + totalPrice ;
            Row.add(String.valueOf(totalPrice));
            BodyList.add(Row);
        }
        // With no order lines the model's body list is left as it was.
        if (BodyList.size() > 0) {
            BillModel.setBodyList(BodyList);
        }
        BillModel.setTotal(String.valueOf(Total));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_bluetooth_print, menu);
        return true;
    }

    /**
     * Home goes back; the print menu item reports the current printer when connected and otherwise
     * opens the device picker to pair one.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id){
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_print:
                if (mService != null && mService.getState() == BluetoothService.STATE_CONNECTED) {
                    Toast.makeText(this, getString(R.string.title_connected_to) + " " + mConnectedDeviceName, Toast.LENGTH_SHORT).show();
                } else {
                    PairToPrinter();
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void SetTableWidth()  {
        if (mTableLayout.getChildCount() == 1) { return; }

        mTableLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mTableLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                int tableWidth = mTableLayout.getWidth();
                Log.e("mTableLayoutWidth" , ""+mTableLayout.getWidth());

                if (tableWidth < Screenwidth) {

                    int ColLength;

                    ColLength = Screenwidth - tableWidth;
                    for (int rowIndex = 0; rowIndex < mTableLayout.getChildCount(); rowIndex++) {
                        TableRow rw = (TableRow) mTableLayout.getChildAt(rowIndex);
                        View cl = rw.getChildAt(0);
                        if (cl != null) {
                            int width = cl.getMeasuredWidth();
                            int height = cl.getMeasuredHeight();
                            cl.setLayoutParams(new TableRow.LayoutParams(width + ColLength, height));
                        }
                    }
                    View cl = mRowHeader.getChildAt((mRowHeader.getChildCount() - 1));
                    int Width = cl.getMeasuredWidth();
                    int height = cl.getMeasuredHeight();
                    cl.setLayoutParams(new TableRow.LayoutParams(Width + ColLength, height));
                    mTableLayout.invalidate();
                    mTableLayout.requestLayout();
                }
            }
        });
    }

    /**
     * Copies the measured width and height of each cell in the table's first row, the header row
     * built by InsertBillReport, onto the matching cell of mRowHeader so the two header rows line
     * up. It returns when the table holds no body rows, and changes nothing when both rows already
     * measure the same width.
     */
    private void SetHeaderWidth() {

        if (mTableLayout.getChildCount() == 1) { return; }

        TableRow rw = (TableRow) mTableLayout.getChildAt(0);
        if (rw.getMeasuredWidth() != mRowHeader.getMeasuredWidth()) {

            for (int i = 0; i < rw.getChildCount(); i++) {
                View cl = rw.getChildAt(i);
                int width = cl.getMeasuredWidth();
                int height = cl.getMeasuredHeight();
                View headerCell = mRowHeader.getChildAt(i);
                headerCell.setLayoutParams(new TableRow.LayoutParams(width, height));
            }
            mRowHeader.requestLayout();
        }
    }

    /**
     * Computes each column's pixel width from the paper width and its stored percentage with
     * integer arithmetic. Example: a 40 percent name column gives 576 × 40 / 100 = 230 (230.4
     * truncated) on wide paper and 380 × 40 / 100 = 152 when paperWidth is 48. Fewer than five
     * settings entries throw IndexOutOfBoundsException.
     */
    private void getScreenWidth() {
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int FullWidth = 576 ;
                if (paperWidth == 48){
                    FullWidth = 380 ;
                }

        // Column widths are stored as percentages of the paper width
        ItemNameCol         = (FullWidth * (bluetoothRptModelList.get(0).getColumnWidth())) / 100;
        ItemUnitCol         = (FullWidth * (bluetoothRptModelList.get(1).getColumnWidth())) / 100;
        ItemQtyCol          = (FullWidth * (bluetoothRptModelList.get(2).getColumnWidth())) / 100;
        ItemPriceCol        = (FullWidth * (bluetoothRptModelList.get(3).getColumnWidth())) / 100;
        ItemTotalCol        = (FullWidth * (bluetoothRptModelList.get(4).getColumnWidth())) / 100;
    }

    /**
     * Builds the header row as the table's first row plus a matching header in mRowHeader. For
     * index i the width is the i-th column width and the cell appears only when settings entry i
     * is visible, so a hidden column vanishes from both rows. Table cells show the main header,
     * with the foreign header on a second line when OneLangHeader is "2"; mRowHeader cells always
     * show both.
     */
    private void InsertBillReport(BillPrintModel BillModel) {
        TableRow rowNew = new TableRow(this);
        rowNew.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));

        int width = 0;
        for (int i = 0; i < BillModel.getHeaders().size(); i++) {
            if (i == 0) {
                width = ItemNameCol;
            } else if (i == 1) {
                width = ItemUnitCol;
            } else if (i == 2) {
                width = ItemQtyCol;
            } else if (i == 3) {
                width = ItemPriceCol;
            } else if (i == 4) {
                width = ItemTotalCol;
            }

            if (bluetoothRptModelList.get(i).getIsVisible()) {
                TableTextView tv = new TableTextView(context, TableTextView.TextDetailType, width , fontSize);
                if(OneLangHeader.equalsIgnoreCase("2")){
                    tv.setText(BillModel.getHeaders().get(i)+ Html.fromHtml("<br>")+BillModel.getForeignHeader().get(i));
                }else{
                    tv.setText(BillModel.getHeaders().get(i));
                }
                rowNew.addView(tv);

                TableTextView tv2 = new TableTextView(context, TableTextView.TextDetailType, width , fontSize ,true);
                tv2.setText(BillModel.getHeaders().get(i)+ Html.fromHtml("<br>")+BillModel.getForeignHeader().get(i));
                mRowHeader.addView(tv2);
            }
        }


        mTableLayout.addView(rowNew, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

        // Size records the order line count capped at PageSize, so 45 lines give 30.
        Size = BillModel.getBodyList().size();
        if (Size > PageSize) {
            Size = PageSize;
        }

        InsertBillDetailReportRows(BillModel);
        DataLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Adds one table row per body entry, emitting cells in the same index order and with the same
     * visibility tests as the header row so the columns line up. Body entry positions map as 0 and
     * 1 names, 2 unit, 3 quantity, 4 price, 5 line total.
     */
    private void InsertBillDetailReportRows(BillPrintModel BillModel) {

        for (int i = 0; i < BillModel.getBodyList().size(); i++) {
            TableRow rowDetail = new TableRow(context);
            rowDetail.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));
            // Each row is tagged with the whole body list, not with its own entry.
            rowDetail.setTag(BillModel.getBodyList());

            if (bluetoothRptModelList.get(0).getIsVisible() == true) {//ItemName+"\n"+ItemForeignName
                TableTextView tv = new TableTextView(context, TableTextView.TextDetailType, ItemNameCol, fontSize);
                // The name cell shows the Arabic and English names on two lines.
                tv.setText(BillModel.getBodyList().get(i).get(0) + Html.fromHtml("<br>") + BillModel.getBodyList().get(i).get(1));
                rowDetail.addView(tv);
            }
            if (bluetoothRptModelList.get(1).getIsVisible() == true) {
                TableTextView tv = new TableTextView(context, TableTextView.TextDetailType, ItemUnitCol, fontSize);
                tv.setText((BillModel.getBodyList().get(i).get(2)));
                rowDetail.addView(tv);
            }
            if (bluetoothRptModelList.get(2).getIsVisible() == true) {//Qty
                TableTextView tv = new TableTextView(context, TableTextView.TextDetailType, ItemQtyCol, fontSize);
                tv.setText((BillModel.getBodyList().get(i).get(3)));
                rowDetail.addView(tv);
            }
            if (bluetoothRptModelList.get(3).getIsVisible() == true) {//Price
                TableTextView tv = new TableTextView(context, TableTextView.TextDetailType, ItemPriceCol, fontSize);
                tv.setText((BillModel.getBodyList().get(i).get(4)));
                rowDetail.addView(tv);
            }
            if (bluetoothRptModelList.get(4).getIsVisible() == true) {//Total
                TableTextView tv = new TableTextView(context, TableTextView.TextDetailType, ItemTotalCol, fontSize);
                tv.setText(BillModel.getBodyList().get(i).get(5));
                rowDetail.addView(tv);
            }
            mTableLayout.addView(rowDetail, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
        }

        // Header widths are aligned only after every body row has been added.
        SetHeaderWidth();

    }

    /**
     * With Bluetooth on, creates the service once and connects to the saved printer when its
     * address is valid. With Bluetooth off it asks the user to enable it, and onActivityResult
     * then creates the service; a null adapter means no Bluetooth and nothing is done.
     */
    @Override
    public void onStart() {
        super.onStart();
        if(mBluetoothAdapter == null) {

        } else {
            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
            } else {
                if (mService == null) { mService = new BluetoothService(this, mHandler);}

                if (mService.getState() != BluetoothService.STATE_CONNECTED) {
                    if (BluetoothAdapter.checkBluetoothAddress(PrinterAddress)) {
                        BluetoothDevice device = mBluetoothAdapter
                                .getRemoteDevice(PrinterAddress);
                        // Attempt to connect to the device
                        mService.connect(device);
                    }
                }
            }
        }
    }

    /**
     * Restarts a service that has fallen back to STATE_NONE each time the activity returns to the
     * foreground.
     */
    @Override
    public synchronized void onResume() {
        super.onResume();

        if(mService != null) {
            if (mService.getState() == BluetoothService.STATE_NONE) {   mService.start(); }
        }
    }

    @Override
    public synchronized void onPause() {
        super.onPause();
        if(DEBUG) Log.e(TAG, "- ON PAUSE -");
    }

    @Override
    public void onStop() {
        super.onStop();
        if(DEBUG) Log.e(TAG, "-- ON STOP --");
    }

    /**
     * Unregisters from EventBus to balance the register call in onCreate and stops the Bluetooth
     * service along with the activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mService != null)
            mService.stop();
        if (DEBUG)
            Log.e(TAG, "--- ON DESTROY ---");
    }

    /**
     * A picked device's address is saved to the "BlutothAdd" preference before connecting, so
     * later launches reuse it; a cancelled pick keeps the old address. Refusing to enable
     * Bluetooth only logs and shows a message.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(DEBUG)  Log.d(TAG, "onActivityResult " + resultCode);
        switch (requestCode) {
            case REQUEST_CONNECT_DEVICE:
                if (resultCode == RESULT_OK) {

                    PrinterAddress = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
                    SharedPreferenceHelper.setSharedPreferenceString(this ,  "BlutothAdd",  PrinterAddress);
                    if (BluetoothAdapter.checkBluetoothAddress(PrinterAddress)) {
                        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(PrinterAddress);
                        mService.connect(device);
                    }
                }
                break;
            case REQUEST_ENABLE_BT:
                if (resultCode == RESULT_OK) {
                    // The adapter is fetched again after the user enables Bluetooth, and the
                    // service that onStart skipped while Bluetooth was off is created.
                    mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (mService == null) { mService = new BluetoothService(this, mHandler);}
                } else {
                    Log.d(TAG, "BT not enabled");
                    Toast.makeText(this, R.string.msg_err_bluetooth_enable_ask, Toast.LENGTH_SHORT).show();
                }
        }
    }

    /**
     * Starts a connection when the service is not connected, then reads the state again; only a
     * service reporting STATE_CONNECTED at that second check prints. The bill layout is
     * snapshotted and converted for a 576-dot width, or 380 dots when paperWidth is 48.
     */
    private void GraphicalPrint() {
        if (mService.getState() != BluetoothService.STATE_CONNECTED) {
            if (BluetoothAdapter.checkBluetoothAddress(PrinterAddress)) {
                BluetoothDevice device = mBluetoothAdapter
                        .getRemoteDevice(PrinterAddress);
                // Attempt to connect to the device
                mService.connect(device);
            }
        }

        if (mService.getState() == BluetoothService.STATE_CONNECTED) {
            Bitmap bitmap = getBitmapFromView(ll);
            int mWidth = 576 ;
            if (paperWidth == 48){
                mWidth = 380 ;
            }

            if (bitmap != null) {

                // Bytes go out in this order: init, line feed, the raster image, print and feed
                // 30, re-init, two line feeds and a cut; the activity then closes, so one print
                // ends the screen.
                byte[] data = PrintPicture.POS_PrintBMP(bitmap, mWidth, 0);
                SendDataByte(Command.ESC_Init);
                SendDataByte(Command.LF);
                SendDataByte(data);
                SendDataByte(PrinterCommand.POS_Set_PrtAndFeedPaper(30));
                SendDataByte(PrinterCommand.POS_Set_PrtInit());
                SendDataByte(Command.LF);
                SendDataByte(Command.LF);
                SendDataByte(PrinterCommand.POS_Set_Cut(2));
                this.finish();
            }
        }
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size, painting the view background
     * or plain white first so uncovered areas come out white. Bitmap.createBitmap throws
     * IllegalArgumentException for a zero width or height, so this must run only after ll has been
     * laid out.
     */
    private Bitmap getBitmapFromView(View view) {
        int width = view.getWidth();
        int height = view.getHeight();

        Bitmap returnedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        returnedBitmap = getImage(returnedBitmap);
        Canvas c = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();

        if (bgDrawable != null)
            bgDrawable.draw(c);
        else
            c.drawColor(Color.WHITE);
        view.draw(c);

        return returnedBitmap;
    }

    /**
     * Writes only while connected; otherwise each call shows a not-connected toast and drops its
     * bytes, so a connection lost mid-print skips every remaining command.
     */
    private void SendDataByte(byte[] data) {

        if (mService.getState() != BluetoothService.STATE_CONNECTED) {
            Toast.makeText(this, R.string.not_connected, Toast.LENGTH_SHORT).show();
            return;
        }
        mService.write(data);
    }

    private Bitmap getImage(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return bitmap;

    }

    /**
     * Acts only on bill-details responses: hides the progress bar, and on a successful non-empty
     * response rebuilds the bill from the returned lines and repeats the view setup that onCreate
     * performs. A failed response shows the error text through showSnackMsg.
     */
    @Subscribe
    public void getResponse(BillPrintModelEvent header) {

        if (header.getRequestCode() == ServerRequestManager.GET_BILLS_DETAILS_RECORDS_REQUEST_CODE){
            progressBar.setVisibility(View.GONE);
            if (CheckResponse(header.getResponseObject())){
                List<MultipleObjectHeader> multipleObjectHeaderList = header.getResponseObject().getMultipleObjectHeaderList();
                if (multipleObjectHeaderList != null && multipleObjectHeaderList.size() > 0){
                    BuildReportBill(multipleObjectHeaderList);
                    DefineFontSize();
                    DefineBillImage();
                    DefineLinearLayoutImageWidth();
                    SetOnVuClickListener();
                    SetDirectionOldVersion();
                }
            }else {
                progressBar.setVisibility(View.GONE);
                showSnackMsg(mTableLayout, getErrorMessage(header.getResponseObject() ,
                        ServerRequestManager.GET_BILLS_DETAILS_RECORDS_REQUEST_CODE, context));
            }
        }
    }

    @Subscribe
    public void GetBillPrintModelEvent(BillPrintModelEvent header) {

    }

    /**
     * Carries a snapshot from the layout listener to billImage. doInBackground only passes the
     * bitmap through; onPostExecute, on the main thread, shows it or shows a failure toast when it
     * is null, and hides the progress bar in both cases.
     */
    private class ConvertListTOImage extends AsyncTask<Bitmap, Bitmap, Bitmap> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(Bitmap... parms) {
            Bitmap image = parms[0];
            return image;
        }

        @Override
        protected void onPostExecute(final Bitmap result) {
            super.onPostExecute(result);
            if (result != null) {
                billImage.setImageBitmap(result);
                billImage.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(context, getString(R.string.fail_loading_report), Toast.LENGTH_SHORT).show();
            }
            progressBar.setVisibility(View.GONE);
        }
    }

    private class PrintDoc extends AsyncTask<Void, Integer, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            if (mService.getState() != BluetoothService.STATE_CONNECTED) {
                if (BluetoothAdapter.checkBluetoothAddress(PrinterAddress)) {

                    BluetoothDevice device = mBluetoothAdapter
                            .getRemoteDevice(PrinterAddress);
                    // Attempt to connect to the device
                    mService.connect(device);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            GraphicalPrint();
        }
    }
}
