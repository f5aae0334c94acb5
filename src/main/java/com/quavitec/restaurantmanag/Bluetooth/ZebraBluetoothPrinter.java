/*
 * Renders a restaurant bill into an on-screen receipt layout, captures that layout as a bitmap and
 * prints the bitmap on a Bluetooth printer through the Zebra SDK. onCreate reads preferences,
 * Realm column settings and intent extras, fills a BillPrintModel and builds the item table. It
 * then waits for layout to capture the receipt view into the shared bitmap field. The print button
 * starts ConnectToBluetooth, which runs connect, sendBillImage and disconnect off the main thread;
 * those three share the connection and printer fields. Column settings must be loaded before
 * widths are computed and the model is built, and the settings list is addressed by fixed indices
 * 0 to 4.
 */
package com.quavitec.restaurantmanag.Bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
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

import com.squareup.picasso.Picasso;
import com.quavitec.restaurantmanag.DataBase.Bluetooth_rpt_column_settings;
import com.quavitec.restaurantmanag.DataBase.Branches;
import com.quavitec.restaurantmanag.R;
import com.quavitec.restaurantmanag.ServerConnection.MultipleObjectHeader;
import com.quavitec.restaurantmanag.Utilities.BaseActivity;
import com.quavitec.restaurantmanag.Utilities.BluetoothRptModel;
import com.quavitec.restaurantmanag.Utilities.ControllerViews.TableTextView;
import com.quavitec.restaurantmanag.Utilities.DatabaseHelper;
import com.quavitec.restaurantmanag.Utilities.SharedPreferenceHelper;
import com.zebra.sdk.comm.BluetoothConnection;
import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.graphics.internal.ZebraImageAndroid;
import com.zebra.sdk.printer.PrinterStatus;
import com.zebra.sdk.printer.SGD;
import com.zebra.sdk.printer.ZebraPrinter;
import com.zebra.sdk.printer.ZebraPrinterFactory;
import com.zebra.sdk.printer.ZebraPrinterLanguageUnknownException;
import com.zebra.sdk.printer.ZebraPrinterLinkOs;

import io.realm.Case;
import io.realm.RealmResults;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * All bill values, views and printer handles live in fields because the build steps in onCreate,
 * the layout callback and the background print task all read them.
 */
public class ZebraBluetoothPrinter extends BaseActivity {
    LinearLayout DataLayout;
    private static final String TAG = ZebraBluetoothPrinter.class.getName();
    private static final boolean DEBUG = true;
    public static final String TOAST = "toast";
    public static final String DEVICE_NAME = "device_name";
    // Layout Views
    private TextView mTextMessageTV;
    private Button mPrintBtn;
    private EditText mPrinterIdET;
    private EditText mPrinterMacAddressET;
    private ProgressBar progressBar;
    LinearLayout ll;
    ImageView ivSignatureImage;
    ImageView img_logo;
    TextView tvReportTitle;
    TextView tvCmpName;
    TextView tvBranchName;
    TextView tvBranchAddress;
    TextView tvBranchTaxCode;
    TextView tvCustomerCode;
    TextView tvCustomerName;
    TextView tvBillNo;
    TextView tvDocDate;
    TextView tvTotal;
    TextView tvTotalBillDisc;
    TextView tvTotalItemDisc;
    TextView tvTotal_Vat;
    TextView tvNetTotal;
    private TextView tvUserName;
    TextView tvDelegateName;
    private TextView tvTaxNo;
    TextView tvService, tvLblService, tvTax, tvLblTax;
    private TextView tvValTableNo;
    private TextView tvValBillType;
    TextView tvPrintCount;
    TextView tvPrintDate;
    TextView tvlblTable;
    TextView tvLblBillType;
    TextView tvLblUsername;
    TextView tvBranchTele;
    TextView tvBranchFax;
    TextView tvLblCustomerCode;
    private TextView tvLblTotal;
    private TextView tvLblTotalBillDisc;
    private TextView tvLblTotal_Vat;
    private TextView tvLblNetTotal;
    private TextView tvLblBillNo;
    private TextView tvLblDocDate;
    private TextView tvHeader1;
    private TextView tvHeader2;
    private TextView tvHeader3;
    private TextView tvLblDelegateName;
    private TextView tvLblSignature;
    private TextView tvLblCustomerName;
    private TextView tvVatInfo;
    private TextView tvLblCustomerTaxCode;
    TableRow mRowHeader;
    ScrollView mScrollView;
    TableLayout mTableLayout;
    LinearLayout llCustData;
    LinearLayout llDiscount;
    LinearLayout llService;
    LinearLayout llTax;
    LinearLayout llTotal;
    LinearLayout llFooterData;
    LinearLayout llVat;
    private String PrinterAddress;
    private String TableNo;
    private double DiscountCalculation;
    private double ServiceChargesCalculation;
    private double TaxationCalculation;
    private double Net_Amount;
    private String DelegateName, SelectedTableName;
    private double Vat;
    Context context;
    HorizontalScrollView HeaderHorizontalScroll, BodyHorizontalScroll;
    private Connection connection;
    private Connection printerConnection;
    int Screenwidth;
    TextView ErrorMsg;
    private String BillDate;
    RealmResults<Bluetooth_rpt_column_settings> DBbluetoothRptModelList;
    int StartIndex = 0, Size = 0, PageSize = 30;
    String defaultLng = "en";
    String DefultLng = "";
    int LangFlag = 0;
    int RequestId;
    DisplayMetrics displayMetrics;
    private String mConnectedDeviceName = null;
    private BluetoothAdapter mBluetoothAdapter = null;
    private BluetoothService mService = null;
    private String mJsonCmdAttributeStr = null;
    private String base64LogoPng = null;
    private Paint paint = new Paint(Paint.DITHER_FLAG);
    private List<MultipleObjectHeader> multipleObjectHeaders;
    String DocNo;
    private String BranchNo;
    String DocType;
    int withoutPlan;
    String Doc_Ser;
    String DocPayType;
    String LngReturned = "";
    String PrinterSettings = "1";
    String PRINTER_TYPE = "PR3";
    /**
     * Parsed from the PAPER_WIDTH preference. 48 selects the narrow layout (a 380 px view and 384
     * passed to printImage), and every other value is handled as the 80 layout (576 px).
     */
    private int paperWidth;
    private int fontSize;

    /**
     * Pixel widths of the five item columns. getScreenWidth sets them from the stored percentages,
     * and every header and body cell uses them.
     */
    int ItemNameCol, ItemUnitCol, ItemQtyCol, ItemPriceCol, ItemTotalCol, VoucherHeaderCol, VoucherDataCol;
    /**
     * Latest capture of the receipt layout. ConvertListTOImage writes it and sendBillImage reads
     * it; it stays null until the first capture finishes.
     */
    Bitmap bitmap;
    ImageView billImage;
    public ZebraPrinter printer = null;
    /**
     * The one model that GetServerData, PrepareTableHeader and PrepareReportHeaderFooter fill in
     * turn before BuildReportBill copies it into the views.
     */
    BillPrintModel BillModel = new BillPrintModel();
    BillPrintModel billPrintModel = new BillPrintModel();
    /**
     * Header language mode from the HEADER_LANG preference. With "1" the main headers use the app
     * language; with "2" the report header row shows the main and foreign headings on two lines.
     */
    String OneLangHeader = "1";
    /**
     * Column settings copied from Realm in stored order: index 0 is item name, 1 unit, 2 quantity,
     * 3 price and 4 total. The table code reads these five indices directly, so at least five
     * settings must exist.
     */
    List<BluetoothRptModel> bluetoothRptModelList = new ArrayList<>();
    int retry = 5;

    // Intent request codes
    private static final int REQUEST_CONNECT_DEVICE = 1;
    private static final int REQUEST_ENABLE_BT = 2;
    private static final int REQUEST_CHOSE_BMP = 3;

    private static final float STROKE_WIDTH = 6f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zebra_bluetooth_printer);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        Log.d("width", String.valueOf(width));
        context = this;
        // Read before the headers are built, because PrepareTableHeader and InsertBillReport
        // branch on it.
        OneLangHeader = SharedPreferenceHelper.getSharedPreferenceString(context, "HEADER_LANG", "1");

        String defaultLang = Locale.getDefault().getLanguage();
        if (defaultLang.equals("ar")) {
        } else if (defaultLang.equals("en")) {
        }
        // LangFlag becomes 1 only when getLanguageId yields "ar", compared ignoring case; any
        // other value gives 2.
        LngReturned = String.valueOf(getLanguageId());
        if (LngReturned.equalsIgnoreCase("ar")) {
            LangFlag = 1;
        } else
            LangFlag = 2;
        // Get local Bluetooth adapter
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // When Bluetooth exists but is off, the system enable dialog is requested; the answer
        // arrives in onActivityResult under REQUEST_ENABLE_BT.
        if (mBluetoothAdapter != null) {
            // If BT is not on, request that it be enabled.
            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
            }
        }
        // If the adapter is null, then Bluetooth is not supported
        if (mBluetoothAdapter == null) {
            // Without an adapter the activity closes before any view or model setup, so none of
            // the later steps run.
            Toast.makeText(context, "This Device Has no Bluetooth", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // The printer MAC address that onActivityResult saves. With none saved, the device picker
        // opens now while the bill is still built behind it.
        PrinterAddress = SharedPreferenceHelper.getSharedPreferenceString(this, "BlutothAdd", "");
        if (PrinterAddress.trim().length() == 0)
            PairToPrinter();
        // Takes the code of the first stored branch, so Realm must hold at least one branch row.
        BranchNo = DatabaseHelper.getBranches(realm).get(0).getCode();
        fontSize = SharedPreferenceHelper.getSharedPreferenceInt(context, "FONTSIZE", 16);

        // The stored width string is parsed as an int. It must be loaded before
        // GetBluetoothReportColumnSettings, which picks the 48 or 80 column widths from it.
        String ps = SharedPreferenceHelper.getSharedPreferenceString(context, SharedPreferenceHelper.PAPER_WIDTH, SharedPreferenceHelper.WIDTH_80);
        paperWidth = Integer.parseInt(ps);
        // The order below matters. Settings feed the column widths computed inside GetIntentExtra,
        // views must be bound before any setter runs, the layout width must be fixed before
        // capture, and BuildReportBill needs the intent values.
        GetBluetoothReportColumnSettings();
        DefineViews();
        DefineLinearLayoutImageWidth();
        /**
         * Start to initialize table columns settings GUI
         */
        DefineTableViews();
        // The logo URL is built from the user's branch number and the image is scaled to 150 by
        // 150; on failure the launcher icon is shown so the receipt still carries a logo.
        String imageUrl = getImageUrl("logo" + mUser.getBrnachNo());
        Picasso
                .with(this)
                .load(imageUrl)
                .resize(150, 150)
                .into(img_logo, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError() {
                        img_logo.setImageResource(R.mipmap.ic_launcher);
                    }
                });
        DefineFontSize();
        GetIntentExtra();
        // DefineBillImage runs after the table is built so that the layout listener it registers
        // captures the filled receipt.
        BuildReportBill();
        DefineBillImage();
        DefineToolbar(getString(R.string.scr_titl_print_bill), true, toolbar);
        DefineBranchAddress();
        // Runs last because it resets tvPrintDate to the label plus the current time, replacing
        // the text GetIntentExtra appended, so the time appears once.
        PrepareBillFooterLang();
    }

    /**
     * Applies the fontSize preference, 16 sp by default, to the receipt texts, while the title is
     * fixed at 20 sp; table cells get the same size through the TableTextView constructor.
     */
    private void DefineFontSize() {
        tvBranchName.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        tvBranchAddress.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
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
     * Binds the table containers; stretching all columns lets the cells share any width left over
     * by their fixed pixel widths.
     */
    private void DefineTableViews() {
        mRowHeader = (TableRow) findViewById(R.id.header_row);
        mScrollView = (ScrollView) findViewById(R.id.scroll);
        DataLayout = (LinearLayout) findViewById(R.id.data_layout);
        mTableLayout = (TableLayout) findViewById(R.id.table_layout);
        mTableLayout.setStretchAllColumns(true);
        ErrorMsg = (TextView) findViewById(R.id.error_msg);
        HeaderHorizontalScroll = (HorizontalScrollView) findViewById(R.id.horizontal_scrollview_header);
        BodyHorizontalScroll = (HorizontalScrollView) findViewById(R.id.horizontal_scrollview);
    }

    /**
     * Looks up the receipt views, hides the item discount field and wires the print button. It
     * also shows the current printer address, which is empty when no printer has been paired yet.
     */
    private void DefineViews() {
        tvService = (TextView) findViewById(R.id.tvService);
        tvLblService = (TextView) findViewById(R.id.tvLblService);
        tvlblTable = (TextView) findViewById(R.id.tvlblTable);
        tvLblBillType = (TextView) findViewById(R.id.tvLblBillType);
        tvLblUsername = (TextView) findViewById(R.id.tvLblUsername);
        tvTax = (TextView) findViewById(R.id.tvTax);
        tvLblTax = (TextView) findViewById(R.id.tvLblTax);
        mPrintBtn = (Button) findViewById(R.id.btnPrint);
        mTextMessageTV = (TextView) findViewById(R.id.mTextMessageTV);
        billImage = (ImageView) findViewById(R.id.billImage);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        ll = (LinearLayout) findViewById(R.id.lltest);
        tvCmpName = (TextView) findViewById(R.id.tvCmpName);
        tvBranchName = (TextView) findViewById(R.id.tvBranchName);
        tvBranchAddress = (TextView) findViewById(R.id.tvBranchAddress);
        tvBranchTaxCode = (TextView) findViewById(R.id.tvBranchTaxCode);
        tvCustomerName = (TextView) findViewById(R.id.tvCustomerName);
        tvCustomerCode = (TextView) findViewById(R.id.tvCustomerCode);
        tvValTableNo = (TextView) findViewById(R.id.tvValTableNo);
        tvValBillType = (TextView) findViewById(R.id.tvValBillType);
        tvTotal = (TextView) findViewById(R.id.tvTotal);
        tvTotalBillDisc = (TextView) findViewById(R.id.tvTotalDisc);
        tvTotalItemDisc = (TextView) findViewById(R.id.tvTotalItemDisc);
        tvTotalItemDisc.setVisibility(View.GONE);
        tvTotal_Vat = (TextView) findViewById(R.id.tvTotal_Vat);
        tvNetTotal = (TextView) findViewById(R.id.tvNetTotal);
        tvReportTitle = (TextView) findViewById(R.id.tvReportTitle);
        tvBillNo = (TextView) findViewById(R.id.tvBillNo);
        tvPrintCount = (TextView) findViewById(R.id.tvPrintCount);
        tvPrintDate = (TextView) findViewById(R.id.tvPrintDate);
        tvDocDate = (TextView) findViewById(R.id.tvDocDate);
        tvBranchTele = (TextView) findViewById(R.id.tvBranchTele);
        tvBranchFax = (TextView) findViewById(R.id.tvBranchFax);
        img_logo = (ImageView) findViewById(R.id.img_logo);
        llCustData = (LinearLayout) findViewById(R.id.llCustData);
        llFooterData = (LinearLayout) findViewById(R.id.llFooterData);

        ivSignatureImage = (ImageView) findViewById(R.id.ivSignatureImage);
        tvLblCustomerCode = (TextView) findViewById(R.id.tvLblCustomerCode);
        tvLblCustomerName = (TextView) findViewById(R.id.tvLblCustomerName);
        tvLblTotal = (TextView) findViewById(R.id.tvLblTotal);
        tvLblTotalBillDisc = (TextView) findViewById(R.id.tvLblTotalDisc);
        tvLblTotal_Vat = (TextView) findViewById(R.id.tvLblTotal_Vat);
        tvLblNetTotal = (TextView) findViewById(R.id.tvLblNetTotal);
        tvLblBillNo = (TextView) findViewById(R.id.tvLblBillNo);
        tvLblDocDate = (TextView) findViewById(R.id.tvLblDocDate);
        tvUserName = (TextView) findViewById(R.id.tvUserName);
        tvLblSignature = (TextView) findViewById(R.id.tvLblSignature);
        llTotal = (LinearLayout) findViewById(R.id.llTotal);
        llDiscount = (LinearLayout) findViewById(R.id.llDiscount);
        llService = (LinearLayout) findViewById(R.id.llService);
        llTax = (LinearLayout) findViewById(R.id.llTax);
        tvVatInfo = (TextView) findViewById(R.id.tvVatInfo);
        llVat = (LinearLayout) findViewById(R.id.llVat);

        tvService = (TextView) findViewById(R.id.tvService);
        tvLblService = (TextView) findViewById(R.id.tvLblService);
        tvlblTable = (TextView) findViewById(R.id.tvlblTable);
        tvLblBillType = (TextView) findViewById(R.id.tvLblBillType);
        tvLblUsername = (TextView) findViewById(R.id.tvLblUsername);
        tvTax = (TextView) findViewById(R.id.tvTax);
        tvLblTax = (TextView) findViewById(R.id.tvLblTax);
        tvHeader1 = (TextView) findViewById(R.id.tvHeader1);
        tvHeader2 = (TextView) findViewById(R.id.tvHeader2);
        tvHeader3 = (TextView) findViewById(R.id.tvHeader3);
        tvTaxNo = (TextView) findViewById(R.id.tvTaxNo);
        SetOnVuClickListener();
        String s = getString(R.string.title_connected_to) + " " + PrinterAddress;
        mTextMessageTV.setText(s);
    }

    /**
     * Reads the LANGUAGE_KEY, HEADER_MAIN_LANG and FOREIGN_MAIN_LANG preferences on each call, so
     * a changed language setting shows on the next opening of the screen. It must run after
     * DefineViews has bound the labels.
     */
    private void PrepareBillFooterLang() {
        String defaultLang = Locale.getDefault().getLanguage();
        String Lang = SharedPreferenceHelper.getSharedPreferenceString(context, SharedPreferenceHelper.LANGUAGE_KEY, defaultLang);
        String MainLang = SharedPreferenceHelper.getSharedPreferenceString(context, "HEADER_MAIN_LANG", Lang);
        String ForeignLang = SharedPreferenceHelper.getSharedPreferenceString(context, "FOREIGN_MAIN_LANG", Lang);
        // Each label shows the main language, then the foreign one, as "main/foreign :". Both
        // languages default to the app language, which defaults to the device language.
        tvLblTotal.setText(GetForeignStringResource(MainLang, R.string.lbl_tv_total, this) + "/" + GetForeignStringResource(ForeignLang, R.string.lbl_tv_total, this) + " :");
        tvLblTotalBillDisc.setText(GetForeignStringResource(MainLang, R.string.tv_lbl_billDisc, this) + "/" + GetForeignStringResource(ForeignLang, R.string.tv_lbl_billDisc, this) + " :");
        tvLblService.setText(GetForeignStringResource(MainLang, R.string.service_charge, this) + "/" + GetForeignStringResource(ForeignLang, R.string.service_charge, this) + " :");
        tvLblTax.setText(GetForeignStringResource(MainLang, R.string.tax, this) + "/" + GetForeignStringResource(ForeignLang, R.string.tax, this) + " :");
        tvLblNetTotal.setText(GetForeignStringResource(MainLang, R.string.lbl_tv_net_total, this) + "/" + GetForeignStringResource(ForeignLang, R.string.lbl_tv_net_total, this) + " :");
        tvLblBillNo.setText(GetForeignStringResource(MainLang, R.string.bill_no_titl, this) + "/" + GetForeignStringResource(ForeignLang, R.string.bill_no_titl, this) + " :");
        tvlblTable.setText(GetForeignStringResource(MainLang, R.string.table_no_titl, this) + "/" + GetForeignStringResource(ForeignLang, R.string.table_no_titl, this) + " :");
        tvLblBillType.setText(GetForeignStringResource(MainLang, R.string.bills_types_titl, this) + "/" + GetForeignStringResource(ForeignLang, R.string.bills_types_titl, this) + " :");
        tvLblDocDate.setText(GetForeignStringResource(MainLang, R.string.bills_date_titl, this) + "/" + GetForeignStringResource(ForeignLang, R.string.bills_date_titl, this) + " :");
        // The VAT note puts the two languages on separate lines with a line break instead of a
        // slash.
        tvVatInfo.setText(GetForeignStringResource(MainLang, R.string.lbl_vat_info, this) + Html.fromHtml("<br>") + GetForeignStringResource(ForeignLang, R.string.lbl_vat_info, this) + " :");
        tvLblUsername.setText(GetForeignStringResource(MainLang, R.string.lbl_user_name, this) + "/" + GetForeignStringResource(ForeignLang, R.string.lbl_user_name, this) + " :");
        tvPrintDate.setText(GetForeignStringResource(MainLang, R.string.lbl_tv_printdate, this) + "/" + GetForeignStringResource(ForeignLang, R.string.lbl_tv_printdate, this) + " :");
        // Appends the time in the fixed format of GetTodayDate directly after the label.
        tvPrintDate.setText(tvPrintDate.getText().toString() + GetTodayDate());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_bluetooth_print, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The print menu item does not print. It only reports the saved address, or opens the
            // device picker when no address is saved.
            case R.id.action_print:
                // Launch the DeviceListActivity to see devices and do scan
                if (!PrinterAddress.equalsIgnoreCase("")) {
                    Toast.makeText(this, getString(R.string.title_connected_to) + " " + PrinterAddress, Toast.LENGTH_SHORT).show();
                } else {
                    PairToPrinter();
                }
                break;


            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The picked address comes back through onActivityResult with REQUEST_CONNECT_DEVICE.
     */
    private void PairToPrinter() {
        Intent serverIntent = new Intent(this, DeviceListActivity.class);
        startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
    }

    /**
     * Repeats the enable request on each start, so coming back to the screen with Bluetooth still
     * off asks again.
     */
    @Override
    public void onStart() {
        super.onStart();
        // If BT is not on, request that it be enabled.
        if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (DEBUG)
            Log.e(TAG, "--- ON DESTROY ---");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (DEBUG)
            Log.d(TAG, "onActivityResult " + resultCode);
        switch (requestCode) {
            // Saves the chosen address under the same BlutothAdd key that onCreate reads, so later
            // launches skip the picker. connect reads PrinterAddress, so the next print goes to
            // the new device.
            case REQUEST_CONNECT_DEVICE:
                // When DeviceListActivity returns with a device to connect
                if (resultCode == Activity.RESULT_OK) {
                    // Get the device MAC address
                    PrinterAddress = data.getExtras()
                            .getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
                    SharedPreferenceHelper.setSharedPreferenceString(this, "BlutothAdd", PrinterAddress);
                    // Get the BluetoothDevice object
                    if (BluetoothAdapter.checkBluetoothAddress(PrinterAddress)) {
                        mBluetoothAdapter.getRemoteDevice(PrinterAddress);
                    }
                }
                break;
            case REQUEST_ENABLE_BT:
                // When the request to enable Bluetooth returns
                if (resultCode == Activity.RESULT_OK) {
                    // Re-reads the adapter after the user turned Bluetooth on. A refusal only
                    // shows a message, and the print button checks the state again on the next
                    // tap.
                    mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                } else {
                    // User did not enable Bluetooth or an error occured
                    Log.d(TAG, "BT not enabled");
                    Toast.makeText(this, R.string.msg_err_bluetooth_enable_ask, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Reads the bill from the intent. The data extra must be a serialized list of
     * MultipleObjectHeader, and Net_Amount must be a numeric string because it goes through
     * Double.parseDouble. The other amounts default to 0, which hides their footer rows.
     */
    private void GetIntentExtra() {
        // Document type and pay type are fixed here instead of coming from the intent, and the pay
        // type string is what the receipt shows as the bill type.
        DocType = "4";
        DocPayType = "محلي";
        multipleObjectHeaders = (List<MultipleObjectHeader>) getIntent().getSerializableExtra("data");
        DocNo = getIntent().getStringExtra("billno");
        Doc_Ser = getIntent().getStringExtra("orderNo");
        TableNo = getIntent().getStringExtra("tableNo");
        BillDate = getIntent().getStringExtra("date");
        tvReportTitle.setText("Bill");
        tvReportTitle.setVisibility(View.GONE);
        DiscountCalculation = getIntent().getDoubleExtra("DiscountCalculation", 0);

        ServiceChargesCalculation = getIntent().getDoubleExtra("ServiceChargesCalculation", 0);
        TaxationCalculation = getIntent().getDoubleExtra("TaxationCalculation", 0);
        Vat = getIntent().getDoubleExtra("Vat", 0);
        Net_Amount = Double.parseDouble(getIntent().getStringExtra("Net_Amount"));
        ShowHideFooterItems();
        // Computes the column pixel widths here, which needs bluetoothRptModelList already filled
        // by GetBluetoothReportColumnSettings.
        getScreenWidth();
        tvPrintDate.setText(tvPrintDate.getText().toString() + GetTodayDate());

    }
    /**
     * Shows each footer row only when its amount is nonzero. The total row is first tied to the
     * discount and then the last check decides it. With discount 0 and VAT 5, for example, it is
     * hidden and then shown again; only all four amounts being 0 leaves it hidden.
     */
    private void ShowHideFooterItems() {
        if (DiscountCalculation == 0) {
            llDiscount.setVisibility(View.GONE);
            llTotal.setVisibility(View.GONE);
        } else {
            llDiscount.setVisibility(View.VISIBLE);
            llTotal.setVisibility(View.VISIBLE);
        }
        if (ServiceChargesCalculation == 0) {
            llService.setVisibility(View.GONE);
        } else {
            llService.setVisibility(View.VISIBLE);
        }
        if (TaxationCalculation == 0) {
            llTax.setVisibility(View.GONE);
        } else {
            llTax.setVisibility(View.VISIBLE);
        }
        if (Vat == 0) {
            llVat.setVisibility(View.GONE);
            tvVatInfo.setVisibility(View.GONE);
        } else {
            llVat.setVisibility(View.VISIBLE);
            tvVatInfo.setVisibility(View.VISIBLE);
        }
        if (DiscountCalculation == 0 && ServiceChargesCalculation == 0 && TaxationCalculation == 0 && Vat == 0) {
            llTotal.setVisibility(View.GONE);
        } else {
            llTotal.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Finds the branch whose Name matches CurrentBranch, ignoring case. Each header line and the
     * tax number are hidden when empty, and all four are hidden when no branch matches.
     */
    private void DefineBranchAddress() {
        Branches branches = DatabaseHelper.getBranches(realm).where().equalTo("Name", CurrentBranch, Case.INSENSITIVE).findFirst();
        if (branches != null) {
            tvHeader1.setText(branches.getHeader1());
            tvHeader2.setText(branches.getHeader2());
            tvHeader3.setText(branches.getHeader3());
            tvTaxNo.setText(branches.getTaxNumber());
            if (tvHeader1.getText().toString().equalsIgnoreCase("")) {
                tvHeader1.setVisibility(View.GONE);
            }
            if (tvHeader2.getText().toString().equalsIgnoreCase("")) {
                tvHeader2.setVisibility(View.GONE);
            }
            if (tvHeader3.getText().toString().equalsIgnoreCase("")) {
                tvHeader3.setVisibility(View.GONE);
            }
            if (tvTaxNo.getText().toString().equalsIgnoreCase("")) {
                tvTaxNo.setVisibility(View.GONE);
            }
        } else {
            tvHeader1.setVisibility(View.GONE);
            tvHeader2.setVisibility(View.GONE);
            tvHeader3.setVisibility(View.GONE);
            tvTaxNo.setVisibility(View.GONE);
        }
    }

    /**
     * Fixes the receipt view at 380 px for 48 paper and 576 px otherwise. These are the same bases
     * getScreenWidth uses, so column percentages that add up to 100 fill the view up to integer
     * rounding.
     */
    private void DefineLinearLayoutImageWidth() {
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        if (paperWidth == 48)
        {
            ll.setLayoutParams(new FrameLayout.LayoutParams(380, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        else {//80
            ll.setLayoutParams(new FrameLayout.LayoutParams(576, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * The tap first asks to enable Bluetooth when it is off. Because the second check reads the
     * current state, printing starts on this tap only if the adapter already reports enabled.
     */
    private void SetOnVuClickListener() {
        mPrintBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (mBluetoothAdapter != null) {
                    if (!mBluetoothAdapter.isEnabled()) {
                        Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
                    }
                    if (mBluetoothAdapter.isEnabled()) {
                        setStatus("Connecting please wait...", Color.YELLOW);
                        // Connecting and printing run in ConnectToBluetooth so that the Bluetooth
                        // calls stay off the main thread.
                        new ConnectToBluetooth().execute();
                    }
                }
            }
        });
    }

    /**
     * Fills BillModel in three steps and copies it into the views. The order must stay as is:
     * PrepareReportHeaderFooter appends to the branch and phone values, and InsertBillReport needs
     * the headers and body list.
     */
    private void BuildReportBill() {

        GetServerData(multipleObjectHeaders);
        PrepareTableHeader(BillModel);
        PrepareReportHeaderFooter(BillModel);

        tvCmpName.setText(BillModel.getCompany());
        tvBranchTaxCode.setText(BillModel.getB_Tax_Code());
        tvCustomerName.setText(BillModel.getCustomerName());
        tvCustomerCode.setText("" + BillModel.getCustCode());
        BillModel.setNetTotal(String.valueOf(Net_Amount));
        tvBranchTele.setText(BillModel.getTele());
        tvBranchFax.setText(BillModel.getFax());

        tvTotal.setText(BillModel.getBranch());
        tvTotalBillDisc.setText(BillModel.getBillDiscount());
        tvTotalItemDisc.setText(BillModel.getItemDiscount());
        tvNetTotal.setText(BillModel.getNetTotal());
        tvTotal_Vat.setText(BillModel.getVat());
        tvService.setText(BillModel.getBillService());
        tvTax.setText(BillModel.getBillTax());
        // tvTotal was given the branch text above; this second assignment replaces it with the
        // computed item total.
        tvTotal.setText(BillModel.getTotal());
        tvDocDate.setText(BillModel.getDocDate());
        tvBillNo.setText(BillModel.getBillNo());
        tvValTableNo.setText(BillModel.getTableNo());
        tvValBillType.setText(BillModel.getBillType());
        tvUserName.setText(mUser.getUserName());
        InsertBillReport(BillModel);
    }

    /**
     * Looks for logo.png, logo.gif, logo.bmp and logo.jpg, in that order, in a fixed folder on
     * external storage and decodes the first file that exists. With both the gif and the jpg
     * present, for example, the gif is used. Returns null when no file exists or on any exception.
     */
    public Bitmap getLogoImage() {
        try {
            String FILEPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/OnyxDistributionv2/";
            String[] imagePaths = {"logo.png", "logo.gif", "logo.bmp", "logo.jpg"};
            File file = null;

            for (String imagePath : imagePaths) {
                File candidate = new File(FILEPATH + imagePath);
                if (candidate.exists()) {
                    file = candidate;
                    FILEPATH += imagePath;
                    break;
                }
            }

            if (file == null) {
                return null;
            }

            return BitmapFactory.decodeFile(FILEPATH);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Model is BillModel here, so reading BillModel and writing Model touch the same object. The
     * branch becomes its previous text, then " : ", then the restaurant name, and the address and
     * phone each get " : " appended. Calling this twice appends twice.
     */
    private void PrepareReportHeaderFooter(BillPrintModel Model) {
        String Name = mUser.getRestaurnatName();
        String Name_e = mUser.getRestaurnatName();
        Model.setCompany(Name);
        Model.setBranch(BillModel.getBranch() + " : " + Name_e);
        Model.setB_Addres(BillModel.getB_Addres() + " : ");
        Model.setTele(BillModel.getTele() + " : ");
        Model.setTableNo(TableNo);
        BillModel.setCustomerTaxNo("tax '");
        BillModel.setCustomerAddress("add '");
    }

    /**
     * Builds the five column headings in both languages, in the fixed order name, unit, quantity,
     * price, total that the bluetoothRptModelList indices follow. The main list uses the app
     * language when OneLangHeader is "1" and HEADER_MAIN_LANG otherwise; the foreign list always
     * uses FOREIGN_MAIN_LANG.
     */
    private void PrepareTableHeader(BillPrintModel Model) {
        ArrayList<String> MainHeaders = new ArrayList<>();

        String defaultLang = Locale.getDefault().getLanguage();
        String Lang = SharedPreferenceHelper.getSharedPreferenceString(context, SharedPreferenceHelper.LANGUAGE_KEY, defaultLang);
        String MainLang = SharedPreferenceHelper.getSharedPreferenceString(context, "HEADER_MAIN_LANG", Lang);
        String ForeignLang = SharedPreferenceHelper.getSharedPreferenceString(context, "FOREIGN_MAIN_LANG", Lang);

        /*Main Header Text Fill*/
        if (!OneLangHeader.equalsIgnoreCase("1"))
            Lang = MainLang;
        MainHeaders.add(GetForeignStringResource(Lang, R.string.product_name, this));
        MainHeaders.add(GetForeignStringResource(Lang, R.string.unit, this));
        MainHeaders.add(GetForeignStringResource(Lang, R.string.hdr_quantity, this));
        MainHeaders.add(GetForeignStringResource(Lang, R.string.price, this));
        MainHeaders.add(GetForeignStringResource(Lang, R.string.hdr_total, this));
        Model.setHeaders(MainHeaders);
        ArrayList<String> ForeignHeader = new ArrayList<>();
        ForeignHeader.add(GetForeignStringResource(ForeignLang, R.string.product_name, this));
        ForeignHeader.add(GetForeignStringResource(ForeignLang, R.string.unit, this));
        ForeignHeader.add(GetForeignStringResource(ForeignLang, R.string.hdr_quantity, this));
        ForeignHeader.add(GetForeignStringResource(ForeignLang, R.string.price, this));
        ForeignHeader.add(GetForeignStringResource(ForeignLang, R.string.hdr_total, this));
        Model.setForeignHeader(ForeignHeader);
    }

    /**
     * Copies the intent amounts into BillModel as strings and turns each ordered item into a
     * six-field row. The line total multiplies quantity by the price after RoundValueToString, so
     * it agrees with the printed price: quantity 2 at price 12.5 gives "25.0". The bill total is
     * the sum of these products, and an empty list leaves the body list unset and the total at
     * "0.0".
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
        double total = 0;
        for (int i = 0; i < multipleObjectHeaders.size(); i++) {
            ArrayList<String> row = new ArrayList<>();
            row.add(multipleObjectHeaders.get(i).getFoodArabicName());
            row.add(multipleObjectHeaders.get(i).getFood_E_Name());
            row.add(multipleObjectHeaders.get(i).getUnit_Code());
            row.add(String.valueOf(multipleObjectHeaders.get(i).getQuantity()));
            row.add(RoundValueToString(Double.valueOf(multipleObjectHeaders.get(i).getFoodPrice())));
            double qty = Double.parseDouble(String.valueOf(multipleObjectHeaders.get(i).getQuantity()));
            double price = Double.parseDouble(RoundValueToString(multipleObjectHeaders.get(i).getFoodPrice()));
            double itemTotal = price * qty;
            total += itemTotal;
            row.add(String.valueOf(itemTotal));


            BodyList.add(row);

        }
        if (BodyList.size() > 0) {
            BillModel.setBodyList(BodyList);

        }
        BillModel.setTotal(String.valueOf(total));
    }

    /**
     * Adds a report header row and the page header row, with one cell per visible column, each as
     * wide as its computed pixel width. The report header shows both languages only in mode "2",
     * while the page header always shows both.
     */
    private void InsertBillReport(BillPrintModel Model) {
        TableRow tr = new TableRow(this);
        tr.setLayoutParams(new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.MATCH_PARENT));

        // layoutWidth keeps its last value for any index above 4, so a sixth heading would reuse
        // the total column width.
        int layoutWidth = 0;
        for (int i = 0; i < Model.getHeaders().size(); i++) {
            if (i == 0) {
                layoutWidth = ItemNameCol;
            } else if (i == 1) {
                layoutWidth = ItemUnitCol;
            } else if (i == 2) {
                layoutWidth = ItemQtyCol;
            } else if (i == 3) {
                layoutWidth = ItemPriceCol;
            } else if (i == 4) {
                layoutWidth = ItemTotalCol;
            }

            // Visibility is looked up by the same index as the heading, so the heading order and
            // the settings order must match.
            if (bluetoothRptModelList.get(i).getIsVisible()) {
                /******************Insert Report Header******************/
                TableTextView tvTxtDetail = new TableTextView(context, TableTextView.TextDetailType, layoutWidth, fontSize);
                if (OneLangHeader.equalsIgnoreCase("2")) {
                    tvTxtDetail.setText(Model.getHeaders().get(i) + Html.fromHtml("<br>") + Model.getForeignHeader().get(i));
                } else {
                    tvTxtDetail.setText(Model.getHeaders().get(i));
                }
                tr.addView(tvTxtDetail);
                /******************End Report Header******************/
                /******************Insert Page Header******************/
                TableTextView tvPageTxtDetail = new TableTextView(context, TableTextView.TextDetailType, layoutWidth, fontSize, true);

                tvPageTxtDetail.setText(Model.getHeaders().get(i) + Html.fromHtml("<br>") + Model.getForeignHeader().get(i));

                mRowHeader.addView(tvPageTxtDetail);
                /********************************************************/
            }

        }

        mTableLayout.addView(tr, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

        // Size is capped at PageSize: 45 body rows give 30, while 12 rows stay at 12.
        Size = Model.getBodyList().size();
        if (Size > PageSize) {
            Size = PageSize;
        }
        InsertBillDetailReportRows(Model);
        DataLayout.setVisibility(View.VISIBLE);
    }

    // Body row layout: 0 Arabic name, 1 English name, 2 unit, 3 quantity, 4 price, 5 line total
    private void InsertBillDetailReportRows(BillPrintModel billPrintModel) {
        // Creates one table row per body line. A column's cell is skipped when its setting is
        // hidden, which keeps each row consistent with the headers, and the name cell shows the
        // Arabic and English names on two lines.
        for (int i = 0; i < billPrintModel.getBodyList().size(); i++) {
            TableRow tr1 = new TableRow(context);
            tr1.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));
            tr1.setTag(billPrintModel.getBodyList());
            if (bluetoothRptModelList.get(0).getIsVisible()) {
                TableTextView tvTxtDetail = new TableTextView(context, TableTextView.TextDetailType, ItemNameCol, fontSize);
                tvTxtDetail.setText(billPrintModel.getBodyList().get(i).get(0) + Html.fromHtml("<br>") + billPrintModel.getBodyList().get(i).get(1));
                tr1.addView(tvTxtDetail);
            }
            if (bluetoothRptModelList.get(1).getIsVisible()) {
                TableTextView tvUnit = new TableTextView(context, TableTextView.TextDetailType, ItemUnitCol, fontSize);
                tvUnit.setText(billPrintModel.getBodyList().get(i).get(2));
                tr1.addView(tvUnit);
            }
            if (bluetoothRptModelList.get(2).getIsVisible()) {
                TableTextView tvQty = new TableTextView(context, TableTextView.TextDetailType, ItemQtyCol, fontSize);
                tvQty.setText(billPrintModel.getBodyList().get(i).get(3));
                tr1.addView(tvQty);
            }
            if (bluetoothRptModelList.get(3).getIsVisible()) {
                TableTextView tvPrice = new TableTextView(context, TableTextView.TextDetailType, ItemPriceCol, fontSize);
                tvPrice.setText(billPrintModel.getBodyList().get(i).get(4));
                tr1.addView(tvPrice);
            }
            if (bluetoothRptModelList.get(4).getIsVisible()) {
                TableTextView tvTotal = new TableTextView(context, TableTextView.TextDetailType, ItemTotalCol, fontSize);
                tvTotal.setText(billPrintModel.getBodyList().get(i).get(5));
                tr1.addView(tvTotal);
            }
            mTableLayout.addView(tr1, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
        }
        // Aligns the page header cells with the first table row once all rows are in place.
        SetHeaderWidth();

    }

    /**
     * Updates the status on the UI
     *
     * @param message - Message to display to the user.
     * @param color   - Color to display
     */
    private void setStatus(final String message, final int color) {
        // Posts the text and colour to the UI thread, so the background print task can call it.
        runOnUiThread(new Runnable() {
            public void run() {
                mTextMessageTV.setBackgroundColor(color);
                mTextMessageTV.setText(message);
            }
        });
        UISleeper.sleep(1000);
    }

    /**
     * After the next layout pass, if the table is narrower than Screenwidth, widens the last cell
     * of each row and of the page header by the gap. A 900 px table against a 1080 px Screenwidth
     * adds 180 px. Nothing happens when the table holds only its header row.
     */
    private void SetTableWidth() {
        if (mTableLayout.getChildCount() == 1) {
            return;
        }

        ViewTreeObserver vto = mTableLayout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // Removing the listener makes the widening run once; the removal method needs
                    // API 16, so below that the listener stays registered.
                    mTableLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                int layout_width = mTableLayout.getWidth();
                Log.e("mTableLayoutWidth", mTableLayout.getWidth() + "");
                if (layout_width < Screenwidth) {
                    int gap = Screenwidth - layout_width;

                    for (int i = 0; i < mTableLayout.getChildCount(); i++) {
                        TableRow row = (TableRow) mTableLayout.getChildAt(i);
                        View v = row.getChildAt(row.getChildCount() - 1);
                        // A row with no cells yields null here and is skipped.
                        if (v != null) {
                            int titleWidth = v.getMeasuredWidth();
                            int titleHeight = v.getMeasuredHeight();
                            TableRow.LayoutParams params = new TableRow.LayoutParams(titleWidth + gap, titleHeight);
                            v.setLayoutParams(params);
                        }
                    }

                    View v = mRowHeader.getChildAt(mRowHeader.getChildCount() - 1);
                    int titleWidth = v.getMeasuredWidth();
                    int titleHeight = v.getMeasuredHeight();
                    TableRow.LayoutParams params = new TableRow.LayoutParams(titleWidth + gap, titleHeight);
                    v.setLayoutParams(params);

                    mTableLayout.invalidate();
                    mTableLayout.requestLayout();
                }
            }
        });
    }

    /**
     * Copies the measured cell widths of the table's first row, the report header, onto the page
     * header cells when the two rows differ in width. It returns early when the table holds only
     * one row.
     */
    private void SetHeaderWidth() {
        if (mTableLayout.getChildCount() == 1) {
            return;
        }
        TableRow row = (TableRow) mTableLayout.getChildAt(0);
        if (row.getMeasuredWidth() != mRowHeader.getMeasuredWidth()) {
            for (int i = 0; i < row.getChildCount(); i++) {
                View v = row.getChildAt(i);
                int titleWidth = v.getMeasuredWidth();
                int titleHeight = v.getMeasuredHeight();
                TableRow.LayoutParams params = new TableRow.LayoutParams(titleWidth, titleHeight);
                mRowHeader.getChildAt(i).setLayoutParams(params);
            }
            mRowHeader.requestLayout();
        }
    }
    /**
     * Copies each Realm column setting into bluetoothRptModelList in stored order, using the 48
     * width fields when paperWidth is 48 and the standard ones otherwise. With no stored settings
     * the list stays empty, and the index lookups that follow need at least five entries.
     */
    private void GetBluetoothReportColumnSettings() {
        DBbluetoothRptModelList = DatabaseHelper.getColumnSettings(realm);
        if (DBbluetoothRptModelList.size() > 0) {
            if (paperWidth == 48) {
                for (int i = 0; i < DBbluetoothRptModelList.size(); i++) {
                    bluetoothRptModelList.add(new BluetoothRptModel(DBbluetoothRptModelList.get(i).getCOLMN_NAME(), DBbluetoothRptModelList.get(i).getCOLMN48_WIDTH(), DBbluetoothRptModelList.get(i).getCOLMN48_DFLT_WIDTH(), DBbluetoothRptModelList.get(i).isVISIBLE()));
                }

            }
            else{
                for (int i = 0; i < DBbluetoothRptModelList.size(); i++) {
                    bluetoothRptModelList.add(new BluetoothRptModel(DBbluetoothRptModelList.get(i).getCOLMN_NAME(), DBbluetoothRptModelList.get(i).getCOLMN_WIDTH(), DBbluetoothRptModelList.get(i).getCOLMN_DFLT_WIDTH(), DBbluetoothRptModelList.get(i).isVISIBLE()));
                }
            }

        }
    }
    /**
     * Turns each column percentage into pixels against 380 or 576 with integer arithmetic,
     * dropping the fraction. For example, 40 percent gives 40 * 576 / 100 = 230 on 80 paper and 40
     * * 380 / 100 = 152 on 48 paper.
     */
    private void getScreenWidth() {
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        if (paperWidth == 48)
        {
            ItemNameCol = (bluetoothRptModelList.get(0).getColumnWidth() * 380 / 100);
            ItemUnitCol = (bluetoothRptModelList.get(1).getColumnWidth() * 380 / 100);
            ItemQtyCol = (bluetoothRptModelList.get(2).getColumnWidth() * 380 / 100);
            ItemPriceCol = (bluetoothRptModelList.get(3).getColumnWidth() * 380 / 100);
            ItemTotalCol = (bluetoothRptModelList.get(4).getColumnWidth() * 380 / 100);
        }
        else{//80
            ItemNameCol = (bluetoothRptModelList.get(0).getColumnWidth() * 576 / 100);
            ItemUnitCol = (bluetoothRptModelList.get(1).getColumnWidth() * 576 / 100);
            ItemQtyCol = (bluetoothRptModelList.get(2).getColumnWidth() * 576 / 100);
            ItemPriceCol = (bluetoothRptModelList.get(3).getColumnWidth() * 576 / 100);
            ItemTotalCol = (bluetoothRptModelList.get(4).getColumnWidth() * 576 / 100);
        }
    }
    /**
     * Formats the current time as year/month/day with 24-hour time; the English locale keeps ASCII
     * digits whatever the device language.
     */
    private String GetTodayDate() {
        final Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH);
        return sdf.format(c.getTime());
    }

    /**
     * Captures the receipt view once layout has given it a size. The listener is not removed, so
     * each later layout pass of the view tree captures again and refreshes both the preview and
     * the bitmap field.
     */
    private void DefineBillImage() {
        ViewTreeObserver vto = ll.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                new ConvertListTOImage().execute(getBitmapFromView(ll));
            }
        });
    }

    /**
     * Stores the captured bitmap in the shared field on a worker thread and then shows it as the
     * preview and hides the progress bar; sendBillImage later prints that same field.
     */
    private class ConvertListTOImage extends AsyncTask<Bitmap, Bitmap, Bitmap> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(Bitmap... bitmaps) {
            bitmap = bitmaps[0];
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (bitmap != null) {
                billImage.setImageBitmap(bitmap);
                billImage.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(ZebraBluetoothPrinter.this, getString(R.string.fail_loading_report), Toast.LENGTH_SHORT).show();
            }
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Draws the view, over its own background or over white, into a bitmap of the view's current
     * size. Bitmap.createBitmap rejects a zero width or height, so this must run after layout.
     */
    private Bitmap getBitmapFromView(View view) {
        //Define a bitmap with the same size as the view
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        //Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        //Get the view's background
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null)
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        else
            //does not have background drawable, then draw white background on the canvas
            canvas.drawColor(Color.WHITE);
        // draw the view on the canvas
        view.draw(canvas);
        //return the bitmap
        return returnedBitmap;
    }

    /**
     * Runs connect and then sendBillImage when a printer was obtained. When connect returns null,
     * it calls disconnect to close the connection and re-enable the print button.
     */
    private class ConnectToBluetooth extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            setStatus(getString(R.string.msg_zbra_conect_printer), Color.YELLOW);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            printer = connect();
            if (printer != null) {
                sendBillImage(bitmap);
            } else {
                disconnect();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

        }
    }

    /**
     * Asks for status through the Link-OS interface when the printer supports it and through the
     * basic interface otherwise. Only a ready printer receives the image, after which the activity
     * closes. Otherwise one message is shown, checked in the order head open, paused, paper out,
     * and other not-ready states show none. The finally block disconnects in every case.
     */
    private void sendBillImage(Bitmap originalBitmap) {
        try {
            ZebraPrinterLinkOs linkOsPrinter = ZebraPrinterFactory.createLinkOsPrinter(printer);

            PrinterStatus printerStatus = (linkOsPrinter != null) ? linkOsPrinter.getCurrentStatus() : printer.getCurrentStatus();

            if (printerStatus.isReadyToPrint) {
                // The two paper paths differ only in the 384 or 576 passed to printImage.
                if (paperWidth == 48) {
                    printer.printImage(new ZebraImageAndroid(originalBitmap), 5, 0, 0, 384, false);
                } else {
                    printer.printImage(new ZebraImageAndroid(originalBitmap), 5, 0, 0, 576, false);
                }
                setStatus(getString(R.string.msg_zbra_sending_data), Color.BLUE);
                // finish is requested right after the image is sent; the finally block below still
                // closes the connection.
                finish();
            } else if (printerStatus.isHeadOpen) {
                setStatus(getString(R.string.msg_zbra_head_opn), Color.RED);
            } else if (printerStatus.isPaused) {
                setStatus(getString(R.string.msg_zbra_paused), Color.RED);

            } else if (printerStatus.isPaperOut) {
                setStatus(getString(R.string.msg_zbra_media_out), Color.RED);
            }
            UISleeper.sleep(1500);
            // connect only ever assigns a BluetoothConnection, so after a connect this shows the
            // printer's friendly name.
            if (connection instanceof BluetoothConnection) {
                String friendlyName = ((BluetoothConnection) connection).getFriendlyName();
                setStatus(friendlyName, Color.MAGENTA);
                UISleeper.sleep(500);
            }
        } catch (ConnectionException e) {
            setStatus(e.getMessage(), Color.RED);
        } finally {
            disconnect();
        }
    }

    /**
     * Builds an unopened connection to the saved address; connect creates its own connection
     * instead of calling this.
     */
    private Connection getZebraPrinterConn() {
        return new BluetoothConnection(PrinterAddress);
    }


    /**
     * Opens a Bluetooth connection to PrinterAddress and reports each step through setStatus. It
     * returns a printer only when both the open and the language detection succeed; every failure
     * disconnects and returns null. The device.languages value is read only to show it in the
     * status text.
     */
    public ZebraPrinter connect() {
        ZebraPrinter printer = null;
        // The connection is kept in a field so that sendBillImage and disconnect can reach it.
        // Each call replaces it with a new, unopened BluetoothConnection.
        connection = null;
        connection = new BluetoothConnection(PrinterAddress);

        try {
            connection.open();
            setStatus(getString(R.string.msg_zbra_connected), Color.GREEN);
        } catch (ConnectionException e) {
            setStatus(getString(R.string.msg_zbra_Comm_err), Color.RED);
            UISleeper.sleep(1000);
            disconnect();
        }

        // After a failed open isConnected is false, so detection is skipped and null is returned.
        if (connection.isConnected()) {
            try {
                ZebraPrinter instance = ZebraPrinterFactory.getInstance(connection);
                setStatus(getString(R.string.msg_zbra_printer_lang), Color.YELLOW);
                String pl = SGD.GET("device.languages", connection);
                setStatus(getString(R.string.msg_zbra_set_printer_lang) + pl, Color.BLUE);
                printer = instance;
            } catch (ConnectionException e) {
                setStatus(getString(R.string.R_string_msg_zbra_unknow_printer_lang), Color.RED);
                UISleeper.sleep(1000);
                disconnect();
            } catch (ZebraPrinterLanguageUnknownException e) {
                setStatus(getString(R.string.R_string_msg_zbra_unknow_printer_lang), Color.RED);
                UISleeper.sleep(1000);
                disconnect();
            }
        }

        return printer;
    }

    /**
     * Closes the current connection, if any, and reports the result. The finally block re-enables
     * the print button even when closing throws. One attempt can reach this twice, for example
     * from a failed open in connect and again from ConnectToBluetooth.
     */
    public void disconnect() {
        try {
            setStatus(getString(R.string.msg_zbra_disconnect), Color.RED);
            if (connection != null) {
                connection.close();
            }
            setStatus(getString(R.string.title_not_connected), Color.RED);

        } catch (ConnectionException e) {
            setStatus(getString(R.string.msg_zbra_Comm_err), Color.RED);
        } finally {
            enablePrintButton(true);
        }
    }

    /**
     * Posts the change to the UI thread because disconnect runs on the print task's worker thread.
     */
    private void enablePrintButton(final boolean enabled) {
        runOnUiThread(new Runnable() {
            public void run() {
                mPrintBtn.setEnabled(enabled);
            }
        });
    }

    private void doConnectionTest() {
    }
}
