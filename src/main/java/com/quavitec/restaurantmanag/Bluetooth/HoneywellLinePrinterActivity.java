/*
 * Shows a restaurant bill on screen, renders that layout to a bitmap and sends the bitmap to a
 * Bluetooth line printer through the LinePrinter library. onCreate reads preferences and column
 * settings, binds views, fills a BillPrintModel from the intent's item list and totals, and builds
 * a table whose header labels come in one or two languages. A global layout listener keeps turning
 * the bill layout into a bitmap held in the shared bitmap field. The print button starts a
 * PrintImage task that connects to the saved printer address, checks its status and writes that
 * bitmap as a Base64 PNG. Column widths come from stored per-column percentages of the paper's dot
 * width, and both the header and body builders read those settings by position.
 */
package com.quavitec.restaurantmanag.Bluetooth;

import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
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
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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

import com.honeywell.mobility.print.LinePrinter;
import com.honeywell.mobility.print.LinePrinterException;
import com.honeywell.mobility.print.PrintProgressEvent;
import com.honeywell.mobility.print.PrintProgressListener;
import com.honeywell.mobility.print.PrinterException;
import com.squareup.picasso.Callback;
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

import io.realm.Case;
import io.realm.RealmResults;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class HoneywellLinePrinterActivity extends BaseActivity {

    /**
     * When true, onActivityResult and onDestroy write debug log lines.
     */
    private static final boolean DEBUG = true;
    private static final String TAG = HoneywellLinePrinterActivity.class.getName();
    /**
     * Created by each PrintImage run on its background thread and kept after a successful print;
     * onDestroy disconnects whichever instance is left.
     */
    private LinePrinter mLinePrinter = null;

    Context context;
    // Name of the connected device
    private String mConnectedDeviceName = null;
    HorizontalScrollView HeaderHorizontalScroll, BodyHorizontalScroll;
    TextView tvCmpName, tvBranchName, tvBranchAddress, tvBranchTaxCode, tvCustomerName, tvCustomerCode,
            tvTotal, tvTotalBillDisc, tvTotalItemDisc , tvTotal_Vat, tvNetTotal, tvBillNo, tvDocDate, tvlblTable,
            tvDelegateName, tvLblBillType;
    private TextView tvValTableNo, tvValBillType, tvUserName, tvLblUsername, tvLblSignature;

    TextView tvPrintDate, tvPrintCount;

    TextView tvBranchTele, tvBranchFax;
    private TextView tvService, tvLblService, tvTax, tvLblTax;

    TextView tvLblCustomerCode, tvCustomerTaxCode;
    private TextView tvLblCustomerName, tvLblCustomerTaxCode,
            tvLblTotal, tvLblTotalBillDisc, tvLblTotal_Vat, tvLblNetTotal, tvLblBillNo, tvLblDocDate, tvLblDelegateName;

    TextView ErrorMsg;
    private TextView tvVatInfo;
    TableRow mRowHeader;
    TableLayout mTableLayout;
    ScrollView mScrollView;
    ImageView img_logo, billImage, ivSignatureImage;
    private ProgressBar progressBar;
    LinearLayout ll, DataLayout, llCustData, llFooterData, llTotal, llDiscount, llService, llTax, llVat;

    /**
     * BillNo and OrderNo both come from the intent, but GetServerData shows OrderNo as the bill
     * number; BillType and BillPayType are fixed values set in GetIntentExtra.
     */
    String BillNo, OrderNo, BillPayType, BillType;
    private String TableNo, PrinterAddress, SelectedTableName, BillDate, DelegateName, BranchNo;

    /**
     * Raw Realm rows of column settings; GetBluetoothReportColumnSettings copies them into
     * bluetoothRptModelList with the widths for the current paper.
     */
    RealmResults<Bluetooth_rpt_column_settings> DBbluetoothRptModelList;

    private TextView tvHeader1, tvHeader2, tvHeader3, tvTaxNo;

    /**
     * Latest image of the bill layout, written by ConvertListTOImage and read by GraphicalPrint;
     * it stays null until the first layout pass has been rendered, and a print started before then
     * sends no graphic.
     */
    Bitmap bitmap;
    private List<MultipleObjectHeader> multipleObjectHeaders;
    /**
     * Shared by getBlackWhiteBitmap, which sets all of its stroke settings again on every call.
     */
    private Paint paint = new Paint(Paint.DITHER_FLAG);
    /**
     * Column settings in database order; indices 0 to 4 are read as name, unit, quantity, price
     * and total, so at least five entries are needed before getScreenWidth or InsertBillReport
     * runs.
     */
    List<BluetoothRptModel> bluetoothRptModelList = new ArrayList<>();
    /**
     * Holds the bill content that is shown and printed; every builder method fills or reads this
     * instance.
     */
    BillPrintModel BillModel = new BillPrintModel();
    BillPrintModel billPrintModel = new BillPrintModel();
    private static final int REQUEST_ENABLE_BT = 2;

    private BluetoothAdapter mBluetoothAdapter = null;
    private BluetoothService mService = null;
    private Button mPrintBtn;
    private EditText mPrinterIdET;
    private TextView mTextMessageTV;
    private static final int REQUEST_CHOSE_BMP = 3;
    private static final float STROKE_WIDTH = 6.0f;
    private EditText mPrinterMacAddressET;
    /**
     * Paper width code from preferences; 48 selects the narrow column widths and 380 dots, any
     * other value the regular widths and 576 dots.
     */
    private int paperWidth;
    private int fontSize;
    /**
     * Footer amounts taken from the intent; a zero hides the matching footer row in
     * ShowHideFooterItems.
     */
    private double DiscountCalculation = 0, ServiceChargesCalculation = 0,
            TaxationCalculation = 0, Vat = 0 , Net_Amount = 0;
    /**
     * The five Item*Col values are pixel widths of the table columns, filled by getScreenWidth.
     */
    int Screenwidth, VoucherHeaderCol, VoucherDataCol,
            ItemNameCol, ItemUnitCol, ItemPriceCol, ItemQtyCol, ItemTotalCol;
    public static final String DEVICE_NAME = "device_name";
    public static final String TOAST = "toast";

    private static final int REQUEST_CONNECT_DEVICE = 1;
    /**
     * PageSize caps Size, the body row count computed in InsertBillReport; LangFlag is 1 when the
     * language id is 0 and 2 otherwise.
     */
    int StartIndex = 0, Size = 0, PageSize = 30, LangFlag = 0;
    String defaultLng = "en", DefultLng = "", LngReturned = "", PrinterSettings = "1";
    DisplayMetrics displayMetrics;
    /**
     * Header language mode from preferences: "1" keeps the table header in one language, and "2"
     * stacks main and foreign labels in the in-table header row.
     */
    String OneLangHeader = "1";
    /**
     * Contents of the printer profile asset, passed to the LinePrinter constructor; stays null if
     * the asset can't be read, in which case the error is appended to the status text.
     */
    private String mJsonCmdAttributeStr = null;
    /** Type of printer. */
    String PRINTER_TYPE = "PR3";
    String PRINTER_MAC_ADDRESS = "";
    /** BASE64 PNG of the bill image sent to the printer. */
    private String base64BillPng = null;

    int RequestId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_honeywell_line_printer);


        // The measured screen width is only logged here.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Log.d("width", String.valueOf(metrics.widthPixels));

        context = this;

        // Read before the table header is built, which depends on it.
        OneLangHeader = SharedPreferenceHelper.getSharedPreferenceString(context, "HEADER_LANG", "1");

        // Integer.parseInt throws if the stored paper width isn't a number, which would stop
        // onCreate.
        paperWidth = Integer.parseInt(SharedPreferenceHelper.getSharedPreferenceString(context, SharedPreferenceHelper.PAPER_WIDTH, SharedPreferenceHelper.WIDTH_80));


        LngReturned = String.valueOf(getLanguageId());
        if (LngReturned.equalsIgnoreCase("0"))
            LangFlag = 1;
        else
            LangFlag = 2;


        // Get local Bluetooth adapter
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
// If the adapter is null, then Bluetooth is not supported
        if (mBluetoothAdapter != null) {
            // Only asks to enable Bluetooth; the answer arrives later in onActivityResult under
            // REQUEST_ENABLE_BT.
            if (!mBluetoothAdapter.isEnabled()) {//Enable Bluetooth
                Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
            }
        }


        // Without an adapter nothing can be printed, so the screen closes before any view or data
        // setup runs.
        if (mBluetoothAdapter == null) {
            Toast.makeText(context, "This Device Has no Bluetooth", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // onActivityResult saves the address after a device is picked, so the picker only opens
        // while no address is stored.
        PrinterAddress = SharedPreferenceHelper.getSharedPreferenceString(this, "BlutothAdd", "");
        if (PrinterAddress.trim().length() == 0) {
            PairToPrinter();
        }

        // Takes the code of the first stored branch, so at least one branch must exist.
        BranchNo = DatabaseHelper.getBranches(realm).get(0).getCode();

        fontSize = SharedPreferenceHelper.getSharedPreferenceInt(context, "FONTSIZE", 14);

        // Must run before GetIntentExtra and BuildReportBill, which read column widths and
        // visibility from bluetoothRptModelList.
        GetBluetoothReportColumnSettings();


        // Views must be bound before DefineFontSize and the bill builders touch them; DefineViews
        // also loads the printer profile and shows PrinterAddress, which is why the address is
        // read above.
        DefineViews();
        DefineTableViews();
        DefineToolbar(getString(R.string.scr_titl_print_bill), true, toolbar);
        DefineFontSize();

        // The logo URL is keyed by the user's branch number and resized to 150 by 150; if loading
        // fails the launcher icon is shown instead.
        Picasso.with(this).load(BaseActivity.getImageUrl("logo" + mUser.getBrnachNo())).resize(150, 150).into(img_logo, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {
                img_logo.setImageResource(R.mipmap.ic_launcher);

            }
        });


        // GetIntentExtra must come first: it loads the item list and totals and computes the
        // column widths that BuildReportBill uses, and DefineBillImage then renders the filled
        // layout on each layout pass.
        GetIntentExtra();
        BuildReportBill();
        DefineBillImage();
        DefineLinearLayoutImageWidth();
        DefineBranchAddress();
        PrepareBillFooterLang();
    }

    /**
     * Applies the stored font size, default 14 sp, to the header, customer, footer and label
     * views; table cells get the same size through the TableTextView constructor.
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

    private void DefineTableViews() {
        mRowHeader = (TableRow) findViewById(R.id.header_row);
        mScrollView = (ScrollView) findViewById(R.id.scroll);
        DataLayout = findViewById(R.id.data_layout);
        mTableLayout = (TableLayout) findViewById(R.id.table_layout);
        // All columns stretch to share any spare width of the table.
        mTableLayout.setStretchAllColumns(true);
        ErrorMsg = findViewById(R.id.error_msg);
        HeaderHorizontalScroll = findViewById(R.id.horizontal_scrollview_header);
        BodyHorizontalScroll = findViewById(R.id.horizontal_scrollview);
    }

    /**
     * Binds the bill views, reads the printer profile asset, wires the print button and shows the
     * stored printer address in the status line.
     */
    private void DefineViews() {
        mPrintBtn = (Button) findViewById(R.id.btnPrint);
        mTextMessageTV = (TextView) findViewById(R.id.mTextMessageTV);

        //Graphic print
        billImage = findViewById(R.id.billImage);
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
        // The item discount line is hidden in every case.
        tvTotalItemDisc.setVisibility(View.GONE);
        tvTotal_Vat = (TextView) findViewById(R.id.tvTotal_Vat);
        tvNetTotal = (TextView) findViewById(R.id.tvNetTotal);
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
        tvLblUsername = (TextView) findViewById(R.id.tvLblUsername);
        tvLblSignature = (TextView) findViewById(R.id.tvLblSignature);

        llTotal = (LinearLayout) findViewById(R.id.llTotal);
        llDiscount = (LinearLayout) findViewById(R.id.llDiscount);
        llService = (LinearLayout) findViewById(R.id.llService);
        tvLblService = (TextView) findViewById(R.id.tvLblService);
        tvService = (TextView) findViewById(R.id.tvService);
        llTax = (LinearLayout) findViewById(R.id.llTax);
        tvLblTax = (TextView) findViewById(R.id.tvLblTax);
        tvTax = (TextView) findViewById(R.id.tvTax);
        tvVatInfo = (TextView) findViewById(R.id.tvVatInfo);
        llVat = (LinearLayout) findViewById(R.id.llVat);
        tvlblTable = (TextView) findViewById(R.id.tvlblTable);
        tvLblBillType = (TextView) findViewById(R.id.tvLblBillType);
        tvHeader1 = (TextView) findViewById(R.id.tvHeader1);
        tvHeader2 = (TextView) findViewById(R.id.tvHeader2);
        tvHeader3 = (TextView) findViewById(R.id.tvHeader3);
        tvTaxNo = (TextView) findViewById(R.id.tvTaxNo);

        // Loads the printer profile once per screen; each PrintImage run hands it to a new
        // LinePrinter.
        ReadAssetFiles();// get printer profiles
        SetOnVuClickListener();

        // Shows the stored address as connected even though no connection is made until a print
        // starts.
        String connectedMsg = getString(R.string.title_connected_to) + " " + PrinterAddress;
        mTextMessageTV.setText(connectedMsg);


    }

    /**
     * Fills the three header lines and tax number of the branch whose name matches CurrentBranch,
     * ignoring case, and hides each header line left empty; with no matching branch all four views
     * are hidden.
     */
    private void DefineBranchAddress() {
        // The app language falls back to the device locale, and the main and foreign header
        // languages fall back to the app language, so with nothing stored both halves of each
        // label use the same language.
        String StngLang = SharedPreferenceHelper.getSharedPreferenceString(context, SharedPreferenceHelper.LANGUAGE_KEY, Locale.getDefault().getLanguage());
        String HeaderMainLng = SharedPreferenceHelper.getSharedPreferenceString(context, "HEADER_MAIN_LANG", StngLang);
        String ForeignMainLang = SharedPreferenceHelper.getSharedPreferenceString(context, "FOREIGN_MAIN_LANG", StngLang);

        Branches branches = (DatabaseHelper.getBranches(realm).where().equalTo("Name", CurrentBranch, Case.INSENSITIVE).findFirst());
        if (branches != null) {
            tvHeader1.setText(branches.getHeader1());
            tvHeader2.setText(branches.getHeader2());
            tvHeader3.setText(branches.getHeader3());
            // The label reads main-language text, a slash, foreign-language text, then " :" and
            // the branch tax number.
            tvTaxNo.setText(GetForeignStringResource(HeaderMainLng, R.string.lbl_tax_no, this) + "/" + GetForeignStringResource(ForeignMainLang, R.string.lbl_tax_no, this) + " :" + branches.getTaxNumber());
            if (tvHeader1.getText().toString().equalsIgnoreCase(""))
                tvHeader1.setVisibility(View.GONE);
            if (tvHeader2.getText().toString().equalsIgnoreCase(""))
                tvHeader2.setVisibility(View.GONE);
            if (tvHeader3.getText().toString().equalsIgnoreCase(""))
                tvHeader3.setVisibility(View.GONE);

            if (tvTaxNo.getText().toString().equalsIgnoreCase(""))
                tvTaxNo.setVisibility(View.GONE);

        } else {
            tvHeader1.setVisibility(View.GONE);
            tvHeader2.setVisibility(View.GONE);
            tvHeader3.setVisibility(View.GONE);
            tvTaxNo.setVisibility(View.GONE);

        }
    }

    /**
     * Sets every footer and bill-detail label to main-language text, a slash and foreign-language
     * text followed by " :", using the same language fallbacks as DefineBranchAddress.
     */
    private void PrepareBillFooterLang() {
        String StngLang = SharedPreferenceHelper.getSharedPreferenceString(context, SharedPreferenceHelper.LANGUAGE_KEY, Locale.getDefault().getLanguage());
        String HeaderMainLng = SharedPreferenceHelper.getSharedPreferenceString(context, "HEADER_MAIN_LANG", StngLang);
        String ForeignMainLang = SharedPreferenceHelper.getSharedPreferenceString(context, "FOREIGN_MAIN_LANG", StngLang);

        tvLblTotal.setText(GetForeignStringResource(HeaderMainLng, R.string.lbl_tv_total, this) + "/" + GetForeignStringResource(ForeignMainLang, R.string.lbl_tv_total, this) + " :");
        tvLblTotalBillDisc.setText(GetForeignStringResource(HeaderMainLng, R.string.tv_lbl_billDisc, this) + "/" + GetForeignStringResource(ForeignMainLang, R.string.tv_lbl_billDisc, this) + " :");

        tvLblService.setText(GetForeignStringResource(HeaderMainLng, R.string.service_charge, this) + "/" + GetForeignStringResource(ForeignMainLang, R.string.service_charge, this) + " :");
        tvLblTax.setText(GetForeignStringResource(HeaderMainLng, R.string.tax, this) + "/" + GetForeignStringResource(ForeignMainLang, R.string.tax, this) + " :");

        tvLblNetTotal.setText(GetForeignStringResource(HeaderMainLng, R.string.lbl_tv_net_total, this) + "/" + GetForeignStringResource(ForeignMainLang, R.string.lbl_tv_net_total, this) + " :");


        tvLblBillNo.setText(GetForeignStringResource(HeaderMainLng, R.string.bill_no_titl, this) + "/" + GetForeignStringResource(ForeignMainLang, R.string.bill_no_titl, this) + " :");
        tvlblTable.setText(GetForeignStringResource(HeaderMainLng, R.string.table_no_titl, this) + "/" + GetForeignStringResource(ForeignMainLang, R.string.table_no_titl, this) + " :");

        tvLblBillType.setText(GetForeignStringResource(HeaderMainLng, R.string.bills_types_titl, this) + "/" + GetForeignStringResource(ForeignMainLang, R.string.bills_types_titl, this) + " :");
        tvLblDocDate.setText(GetForeignStringResource(HeaderMainLng, R.string.bills_date_titl, this) + "/" + GetForeignStringResource(ForeignMainLang, R.string.bills_date_titl, this) + " :");

        // Html.fromHtml("<br>") becomes a newline when joined into a string, so the VAT label puts
        // the two languages on separate lines.
        tvVatInfo.setText(GetForeignStringResource(HeaderMainLng, R.string.lbl_vat_info, this) + Html.fromHtml("<br>") + GetForeignStringResource(ForeignMainLang, R.string.lbl_vat_info, this) + " :");

        tvLblUsername.setText(GetForeignStringResource(HeaderMainLng, R.string.lbl_user_name, this) + "/" + GetForeignStringResource(ForeignMainLang, R.string.lbl_user_name, this) + " :");

        // The next setText appends the current date and time to the label set here, so the order
        // of these two calls matters.
        tvPrintDate.setText(GetForeignStringResource(HeaderMainLng, R.string.lbl_tv_printdate, this) + "/" + GetForeignStringResource(ForeignMainLang, R.string.lbl_tv_printdate, this) + " :");
        tvPrintDate.setText(tvPrintDate.getText().toString() + GetTodayDate());
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
// Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_bluetooth_print, menu);
        return true;
    }

    /**
     * The print menu item does not print: it only reports the stored address or, when none is
     * stored, opens the device picker.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_print:
                if (!PrinterAddress.equalsIgnoreCase("")) {
                    Toast.makeText(this, getString(R.string.title_connected_to) + " " + PrinterAddress, Toast.LENGTH_SHORT).show();
                } else {
                    PairToPrinter();
                }

                break;

            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens DeviceListActivity; the chosen address comes back in onActivityResult under
     * REQUEST_CONNECT_DEVICE.
     */
    private void PairToPrinter() {
        Intent serverIntent = new Intent(this, DeviceListActivity.class);
        startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
    }


    @Override
    public void onStart() {
        // Asks again to enable Bluetooth each time the screen starts while it is off.
        super.onStart();

        // If BT is not on, request that it be enabled.
        if (mBluetoothAdapter != null) {
            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
            }
        }


    }

    @Override
    public void onDestroy() {
        // Closes the printer connection left open by a successful print; a PrinterException here
        // is only logged.
        super.onDestroy();

        try {
            if (mLinePrinter != null) {
                mLinePrinter.disconnect();
            }
        } catch (PrinterException e) {
            e.printStackTrace();
        }
        if (DEBUG) Log.e(TAG, "--- ON DESTROY ---");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (DEBUG) Log.d(TAG, "onActivityResult " + resultCode);
        switch (requestCode) {
            case REQUEST_CONNECT_DEVICE:
                // When DeviceListActivity returns with a device to connect
                if (resultCode == Activity.RESULT_OK) {
                    // Get the device MAC address
                    PrinterAddress = data.getExtras()
                            .getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
                    // Storing the address lets the next launch of this screen skip the picker.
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
                    // Bluetooth is now enabled, refresh the adapter
                    mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

                } else {
                    // User did not enable Bluetooth or an error occurred
                    Log.d(TAG, "BT not enabled");
                    // The screen stays open; the print button asks for Bluetooth again on the next
                    // tap.
                    Toast.makeText(this, R.string.msg_err_bluetooth_enable_ask, Toast.LENGTH_SHORT).show();

                }
        }
    }


    /**
     * Sends the bill image to the printer and closes the screen.
     */
    private void GraphicalPrint() throws PrinterException {
        // With no rendered bitmap yet, nothing is written and no exception is raised, so the task
        // still reports the bytes sent.
        if (bitmap != null) {
            try {
                // The encoded image is also kept in base64BillPng.
                base64BillPng = getBase64EncodedPNG(bitmap);
                mLinePrinter.setBold(true);
                // The image text must be Base64 PNG as produced by getBase64EncodedPNG; only the
                // first number is named by the code, as the x position.
                mLinePrinter.writeGraphicBase64(base64BillPng
                        , 0 //x position
                        , 15
                        ,570
                        ,0);
                mLinePrinter.newLine(1);
                // The screen closes as soon as the image is sent. On a PrinterException the screen
                // stays open and the print task reports the failure.
                finish();
            } catch (PrinterException pe) {
                pe.printStackTrace();
                // Rethrown so the catch in PrintImage disconnects the printer and reports the
                // message.
                throw pe;
            }
        }
    }

    /**
     * Returns a new ARGB_8888 image the size of the argument with a white background and the
     * shared bill bitmap drawn at its top-left corner, so transparent areas come out white in the
     * PNG.
     */
    public Bitmap getBlackWhiteBitmap(Bitmap myBitmap) {
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(STROKE_WIDTH);

        Bitmap bw = Bitmap.createBitmap(myBitmap.getWidth(), myBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bw);
        canvas.drawColor(Color.WHITE);

        canvas.drawBitmap(bitmap, 0, 0, paint);
        return bw;
    }

    /**
     * Return the BASE64 encoded PNG of the given bitmap, or null on failure.
     */
    public String getBase64EncodedPNG(Bitmap myBitmap) {
        ByteArrayOutputStream tByteArrayOS = new ByteArrayOutputStream();
        String PNGStr = null;
        // Any exception, or a PNG compression that returns false, leaves the result null; the
        // exception is only printed.
        try {
            Bitmap bw = getBlackWhiteBitmap(myBitmap);
            if (bw.compress(Bitmap.CompressFormat.PNG, 100, tByteArrayOS)) {
                // Base64.DEFAULT breaks the encoded text into lines.
                PNGStr = Base64.encodeToString(tByteArrayOS.toByteArray(), Base64.DEFAULT);
            }
        } catch (Exception ioe) {
            ioe.printStackTrace();
        }
        return PNGStr;
    }

    /**
     * Hides each footer row whose amount is exactly zero. llTotal is set twice: first by the
     * discount alone, then shown when any of the four amounts is non-zero; for example discount 0
     * and VAT 5 first hide it, then show it again.
     */
    private void ShowHideFooterItems() {

        if (DiscountCalculation == 0) {
            llDiscount.setVisibility(View.GONE);
            llTotal.setVisibility(View.GONE);
        } else {
            llDiscount.setVisibility(View.VISIBLE);
            llTotal.setVisibility(View.VISIBLE);
        }


        if (ServiceChargesCalculation == 0)
            llService.setVisibility(View.GONE);
        else
            llService.setVisibility(View.VISIBLE);

        if (TaxationCalculation == 0)
            llTax.setVisibility(View.GONE);
        else
            llTax.setVisibility(View.VISIBLE);

        // The VAT row and its bilingual info label are shown or hidden together.
        if (Vat == 0) {
            llVat.setVisibility(View.GONE);
            tvVatInfo.setVisibility(View.GONE);
        } else {
            llVat.setVisibility(View.VISIBLE);
            tvVatInfo.setVisibility(View.VISIBLE);
        }


        if (DiscountCalculation == 0 && ServiceChargesCalculation == 0 && TaxationCalculation == 0 && Vat == 0)
            llTotal.setVisibility(View.GONE);
        else
            llTotal.setVisibility(View.VISIBLE);


    }

    /**
     * Reads the bill data from the intent, applies footer visibility and computes column widths.
     * Net_Amount arrives as a string and is parsed, so a missing or non-numeric value throws and
     * stops onCreate, while the other amounts default to 0.
     */
    private void GetIntentExtra() {

        BillType = "4";
        BillPayType = "محلي";
        // The item list comes as a serializable extra under "data"; GetServerData walks it, so it
        // must be present.
        multipleObjectHeaders = (List<MultipleObjectHeader>) getIntent().getSerializableExtra("data");
        BillNo = getIntent().getStringExtra("billno");
        OrderNo = getIntent().getStringExtra("orderNo");
        TableNo = getIntent().getStringExtra("tableNo");
        BillDate = getIntent().getStringExtra("date");


        DiscountCalculation = getIntent().getDoubleExtra("DiscountCalculation", 0);
        ServiceChargesCalculation = getIntent().getDoubleExtra("ServiceChargesCalculation", 0);
        TaxationCalculation = getIntent().getDoubleExtra("TaxationCalculation", 0);
        Vat = getIntent().getDoubleExtra("Vat", 0);
        Net_Amount = Double.parseDouble(getIntent().getStringExtra("Net_Amount"));

        ShowHideFooterItems();
        // Needs bluetoothRptModelList filled, which GetBluetoothReportColumnSettings did earlier
        // in onCreate.
        getScreenWidth(BillType);

        llCustData.setVisibility(View.VISIBLE);
        llFooterData.setVisibility(View.VISIBLE);
    }

    /**
     * Sizes the bill layout to 3.4 inches of screen width, since xdpi is pixels per inch; for
     * example xdpi 320 gives round(1088.0) = 1088 pixels.
     */
    private void DefineLinearLayoutImageWidth() {
        displayMetrics = new DisplayMetrics();//Dimensions in pixels
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int PrintWidth = (int) Math.round(displayMetrics.xdpi * 3.4);
        ll.setLayoutParams(new FrameLayout.LayoutParams(PrintWidth, FrameLayout.LayoutParams.WRAP_CONTENT));
    }


    // Set Click Listener
    private void SetOnVuClickListener() {


        mPrintBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Get local Bluetooth adapter
                mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (mBluetoothAdapter == null) {
                    return;// If the adapter is null, then Bluetooth is not supported
                }

                // The enable dialog appears asynchronously, so when Bluetooth was off the check
                // below normally fails and this tap ends without printing.
                if (!mBluetoothAdapter.isEnabled()) {//Enable Bluetooth
                    Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
                }

                if (mBluetoothAdapter.isEnabled()) {
                    String printerId = PRINTER_TYPE;
                    PrintImage mPrintImage = new PrintImage();
                    // The printer type and the stored address become the task's two arguments.
                    String[] params = {printerId, PrinterAddress};

                    mPrintImage.execute(params);
                }
            }
        });
    }


    /**
     * Return true if the specified service is running
     */
    private boolean isServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service :
                manager.getRunningServices(Integer.MAX_VALUE)) {
            if ("com.example.MyNeatoIntentService".equals
                    (service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Reads each listed asset fully into memory through a 1024-byte buffer; only the first file,
     * at rc 0, is kept, in mJsonCmdAttributeStr.
     */
    private void ReadAssetFiles() {
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOS = null;
        String[] fileNames = {"printer_profiles.JSON"};
        AssetManager assetManager = getAssets();
        byte[] buffer = new byte[1024];
        int rc = 0;
        int len;

        try {
            for (String fileName : fileNames) {
                inputStream = assetManager.open(fileName);
                // Sets only the initial capacity: 8000 bytes for the first file and 2500 for any
                // later one; the stream grows as needed.
                len = rc == 0 ? 8000 : 2500;
                byteArrayOS = new ByteArrayOutputStream(len);

                while ((len = inputStream.read(buffer)) > 0) {
                    byteArrayOS.write(buffer, 0, len);
                }
                inputStream.close();
                inputStream = null;
                byteArrayOS.flush();
                byteArrayOS.close();

                switch (rc) {
                    case 0:
                        mJsonCmdAttributeStr = byteArrayOS.toString();
                        break;
                }
                rc++;
            }
        } catch (Exception e) {
            // rc still indexes the file that failed, since it is only advanced after a file has
            // been read completely.
            mTextMessageTV.append("Error reading asset file: " + fileNames[rc]);
        } finally {
            // Closes whatever is still open after a failure; errors while closing are ignored.
            try {
                if (inputStream != null) inputStream.close();
                if (byteArrayOS != null) byteArrayOS.close();
            } catch (IOException e) {
            }
        }
    }


    /**
     * Builds the bill model, the table headers and the header and footer texts, copies them into
     * the views and then adds the table rows. The branch label must be set first because
     * PrepareReportHeaderFooter appends the restaurant name to it.
     */
    private void BuildReportBill() {
        BillModel.setBranch(getResources().getString(R.string.tv_branch));
        GetServerData(multipleObjectHeaders);
        PrepareTableHeader(BillModel);
        PrepareReportHeaderFooter(BillModel);

        tvCmpName.setText(BillModel.getCompany());
        tvBranchName.setText(BillModel.getBranch());
        tvBranchAddress.setText(BillModel.getB_Addres());
        tvBranchTaxCode.setText(BillModel.getB_Tax_Code());
        tvCustomerName.setText(BillModel.getCustomerName());
        tvCustomerCode.setText("" + BillModel.getCustCode());
        tvTotal.setText(BillModel.getBranch());
        tvTotalBillDisc.setText(BillModel.getBillDiscount());
        tvTotalItemDisc.setText(BillModel.getItemDiscount());
        tvNetTotal.setText(BillModel.getNetTotal());
        tvTotal_Vat.setText(BillModel.getVat());
        tvService.setText(BillModel.getBillService());
        tvTax.setText(BillModel.getBillTax());
        // tvTotal is set twice; this second value, the items total, is the one shown.
        tvTotal.setText(BillModel.getTotal());
        tvDocDate.setText(BillModel.getDocDate());
        // Shows OrderNo, which GetServerData stored as the bill number.
        tvBillNo.setText(BillModel.getBillNo());
        tvValTableNo.setText(BillModel.getTableNo());
        tvValBillType.setText(BillModel.getBillType());
        tvUserName.setText(mUser.getUserName());
        InsertBillReport(BillModel);
    }

    /**
     * Loads the first logo image found in the external storage folder.
     */
    public Bitmap getLogoImage() {
        // Tries logo.png, logo.gif, logo.bmp and logo.jpg in that order in a folder on external
        // storage and decodes the first that exists; returns null when none exists, when decoding
        // fails or on any exception.
        try {
            String[] names = new String[4];
            names[0] = "logo.png";
            names[1] = "logo.gif";
            names[2] = "logo.bmp";
            names[3] = "logo.jpg";

            File file = null;
            StringBuilder dir = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath());
            dir.append("/OnyxDistributionv2/");

            for (String name : names) {
                File candidate = new File(dir.toString() + name);
                if (candidate.exists()) {
                    file = candidate;
                    dir.append(name);
                    break;
                }
            }

            if (file == null) {
                return null;
            }

            return BitmapFactory.decodeFile(dir.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Called with BillModel itself, so the parameter and the field are the same object. Company
     * and branch both show the restaurant name, the branch text becoming the branch label, " : "
     * and that name.
     */
    private void PrepareReportHeaderFooter(BillPrintModel billPrintModel) {
        String scrCompanyName = mUser.getRestaurnatName();

        String scrBranchName = mUser.getRestaurnatName();
        billPrintModel.setCompany(scrCompanyName);
        billPrintModel.setBranch(BillModel.getBranch() + " : " + scrBranchName);
        billPrintModel.setB_Addres(BillModel.getB_Addres() + " : ");
        billPrintModel.setTele(BillModel.getTele() + " : ");
        billPrintModel.setTableNo( TableNo);
        // The customer tax number and address are set to fixed literal texts.
        BillModel.setCustomerTaxNo("tax '");
        BillModel.setCustomerAddress("add '");
    }


    /**
     * Builds two parallel five-item header lists in the order name, unit, quantity, price, total,
     * matching the width and visibility indices used later. When OneLangHeader isn't "1" the main
     * list uses the header main language instead of the app language; the second list always uses
     * the foreign language.
     */
    private void PrepareTableHeader(BillPrintModel billPrintModel) {
        ArrayList<String> Header = new ArrayList<>();

        String StngLang = SharedPreferenceHelper.getSharedPreferenceString(context, SharedPreferenceHelper.LANGUAGE_KEY, Locale.getDefault().getLanguage());
        String HeaderMainLng = SharedPreferenceHelper.getSharedPreferenceString(context, "HEADER_MAIN_LANG", StngLang);
        String ForeignMainLang = SharedPreferenceHelper.getSharedPreferenceString(context, "FOREIGN_MAIN_LANG", StngLang);


        if (!OneLangHeader.equalsIgnoreCase("1")) {
            StngLang = HeaderMainLng;
        }

        Header.add(GetForeignStringResource(StngLang, R.string.product_name, this));
        Header.add(GetForeignStringResource(StngLang, R.string.unit, this));
        Header.add(GetForeignStringResource(StngLang, R.string.hdr_quantity, this));
        Header.add(GetForeignStringResource(StngLang, R.string.price, this));
        Header.add(GetForeignStringResource(StngLang, R.string.hdr_total, this));
        billPrintModel.setHeaders(Header);


        ArrayList<String> ForeignLangHeader = new ArrayList<>();
        ForeignLangHeader.add(GetForeignStringResource(ForeignMainLang, R.string.product_name, this));
        ForeignLangHeader.add(GetForeignStringResource(ForeignMainLang, R.string.unit, this));
        ForeignLangHeader.add(GetForeignStringResource(ForeignMainLang, R.string.hdr_quantity, this));
        ForeignLangHeader.add(GetForeignStringResource(ForeignMainLang, R.string.price, this));
        ForeignLangHeader.add(GetForeignStringResource(ForeignMainLang, R.string.hdr_total, this));
        billPrintModel.setForeignHeader(ForeignLangHeader);

    }


    /**
     * Copies intent values into BillModel as strings, so a zero amount shows as "0.0", and turns
     * each ordered item into a six-value row.
     */
    private void GetServerData(List<MultipleObjectHeader> multipleObjectHeaders) {
        BillModel.setBillNo(OrderNo);
        BillModel.setDocDate(BillDate);
        BillModel.setBillType(BillPayType);
        BillModel.setBillService(String.valueOf(ServiceChargesCalculation));
        BillModel.setBillTax(String.valueOf(TaxationCalculation));
        BillModel.setBillDiscount(String.valueOf(DiscountCalculation));
        BillModel.setNetTotal(String.valueOf(Net_Amount));
        BillModel.setVat(String.valueOf(Vat));


        // Each row holds Arabic name, English name, unit, quantity, rounded price and line total,
        // and InsertBillDetailReportRows reads these positions.
        ArrayList<ArrayList<String>> itemValues = new ArrayList<>();
        double AllTotal = 0, Total;
        for (int i = 0; i < multipleObjectHeaders.size(); i++) {
            ArrayList<String> objItem = new ArrayList<>();

            objItem.add(multipleObjectHeaders.get(i).getFoodArabicName());
            objItem.add(multipleObjectHeaders.get(i).getFood_E_Name());
            objItem.add(multipleObjectHeaders.get(i).getUnit_Code());

            objItem.add(String.valueOf(multipleObjectHeaders.get(i).getQuantity()));
            objItem.add(RoundValueToString(Double.valueOf(multipleObjectHeaders.get(i).getFoodPrice())));
            // Line total is the rounded price times the quantity; for example price 5 and quantity
            // 3 give 15.0, which String.valueOf writes as "15.0" and which is added to AllTotal.
            Total = Double.parseDouble(RoundValueToString(multipleObjectHeaders.get(i).getFoodPrice())) * Double.parseDouble(String.valueOf(multipleObjectHeaders.get(i).getQuantity()));
            AllTotal += Total;
            objItem.add(String.valueOf(Total));
            itemValues.add(objItem);
        }
        // The body list is only set when at least one item exists.
        if (itemValues.size() > 0)
            BillModel.setBodyList(itemValues);

        // The items total is the plain sum of line totals, before discount, service, tax and VAT.
        BillModel.setTotal(String.valueOf(AllTotal));
    }

    /**
     * Adds an in-table header row as the first table child and a matching fixed header in
     * mRowHeader, each holding only visible columns, then adds the body rows. The in-table header
     * is bilingual only in mode "2", while the fixed header is always bilingual.
     */
    private void InsertBillReport(BillPrintModel billPrintModel) {
        TableRow tr = new TableRow(this);
        tr.setLayoutParams(new TableRow.LayoutParams(
                TableRow.LayoutParams.FILL_PARENT,
                TableRow.LayoutParams.FILL_PARENT));
        int columnWidth = 0;
        for (int i = 0; i < billPrintModel.getHeaders().size(); i++) {
            // The header index picks the column width: 0 name, 1 unit, 2 quantity, 3 price, 4
            // total.
            if (i == 0)
                columnWidth = ItemNameCol;
            else if (i == 1)
                columnWidth = ItemUnitCol;
            else if (i == 2)
                columnWidth = ItemQtyCol;
            else if (i == 3)
                columnWidth = ItemPriceCol;
            else if (i == 4)
                columnWidth = ItemTotalCol;

            // Visibility comes from the setting at the same index, so a hidden column is left out
            // of both header rows and of every body row.
            if (bluetoothRptModelList.get(i).getIsVisible()) {
                TableTextView tvHeaderLabel = new TableTextView(context, TableTextView.TextDetailType, columnWidth, fontSize);
                if (OneLangHeader.equalsIgnoreCase("2"))
                    tvHeaderLabel.setText(billPrintModel.getHeaders().get(i) + Html.fromHtml("<br>") + billPrintModel.getForeignHeader().get(i));
                else
                    tvHeaderLabel.setText(billPrintModel.getHeaders().get(i));
                tr.addView(tvHeaderLabel);

                TableTextView tvHeaderLabel2 = new TableTextView(context, TableTextView.TextDetailType, columnWidth, fontSize, true);
                tvHeaderLabel2.setText(billPrintModel.getHeaders().get(i) + Html.fromHtml("<br>") + billPrintModel.getForeignHeader().get(i));
                mRowHeader.addView(tvHeaderLabel2);
            }

        }
        mTableLayout.addView(tr, new TableLayout.LayoutParams(
                TableRow.LayoutParams.FILL_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT));

        // Size counts body rows up to PageSize; for example 45 items give Size 30.
        Size = billPrintModel.getBodyList().size();
        if (Size > PageSize) {
            Size = PageSize;
        }

        InsertBillDetailReportRows(billPrintModel);
        DataLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Adds one table row per body item, reading positions 0 and 1 for the stacked Arabic and
     * English names, 2 unit, 3 quantity, 4 price and 5 total. Hidden columns are skipped exactly
     * as in the header so cells line up, and the fixed header widths are synced at the end.
     */
    private void InsertBillDetailReportRows( BillPrintModel billPrintModel) {
        // Row values: Arabic name, English name, unit, quantity, price, total
        for (int i = 0; i < billPrintModel.getBodyList().size(); i++) {
            TableRow trData = new TableRow(context);
            trData.setLayoutParams(new TableRow.LayoutParams(
                    TableRow.LayoutParams.FILL_PARENT,
                    TableRow.LayoutParams.FILL_PARENT));

            trData.setTag(billPrintModel.getBodyList());
            if (bluetoothRptModelList.get(0).getIsVisible()) {
                TableTextView tvName = new TableTextView(context, TableTextView.TextDetailType, ItemNameCol, fontSize);
                tvName.setText(billPrintModel.getBodyList().get(i).get(0) + Html.fromHtml("<br>") + billPrintModel.getBodyList().get(i).get(1));

                trData.addView(tvName);
            }

            if (bluetoothRptModelList.get(1).getIsVisible()) {
                TableTextView tvUnit = new TableTextView(context, TableTextView.TextDetailType, ItemUnitCol, fontSize);
                tvUnit.setText(billPrintModel.getBodyList().get(i).get(2));
                trData.addView(tvUnit);
            }

            if (bluetoothRptModelList.get(2).getIsVisible()) {
                TableTextView tvQty = new TableTextView(context, TableTextView.TextDetailType, ItemQtyCol, fontSize);
                tvQty.setText(billPrintModel.getBodyList().get(i).get(3));
                trData.addView(tvQty);
            }
            if (bluetoothRptModelList.get(3).getIsVisible()) {
                TableTextView tvPrice = new TableTextView(context, TableTextView.TextDetailType, ItemPriceCol, fontSize);
                tvPrice.setText(billPrintModel.getBodyList().get(i).get(4));
                trData.addView(tvPrice);
            }

            if (bluetoothRptModelList.get(4).getIsVisible()) {
                TableTextView tvTotal = new TableTextView(context, TableTextView.TextDetailType, ItemTotalCol, fontSize);
                tvTotal.setText(billPrintModel.getBodyList().get(i).get(5));
                trData.addView(tvTotal);
            }

            mTableLayout.addView(trData, new TableLayout.LayoutParams(
                    TableRow.LayoutParams.FILL_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT));

        }
        SetHeaderWidth();

    }

    /**
     * After the next layout pass, if the table is narrower than Screenwidth, widens the last cell
     * of every row and of the fixed header by the difference; for example a 500-pixel table and
     * Screenwidth 576 add 76 pixels. With only the header row present nothing is done.
     */
    private void SetTableWidth() {
        if (mTableLayout.getChildCount() == 1) return;
        mTableLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        // removeOnGlobalLayoutListener exists from API 16, so only there does the
                        // listener remove itself and run once.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            mTableLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }

                        int mTableLayoutWidth = mTableLayout.getWidth();
                        Log.e("mTableLayoutWidth", "" + mTableLayout.getWidth());
                        if (mTableLayoutWidth < Screenwidth) {
                            int dif = Screenwidth - mTableLayoutWidth;
                            for (int i = 0; i < mTableLayout.getChildCount(); i++) {
                                TableRow row = (TableRow) mTableLayout.getChildAt(i);
                                View child = row.getChildAt(row.getChildCount() - 1);
                                if (null != child) {
                                    int width = child.getMeasuredWidth();
                                    int height = child.getMeasuredHeight();
                                    child.setLayoutParams(new TableRow.LayoutParams(width + dif, height));
                                }
                            }

                            View headerChild = mRowHeader.getChildAt(mRowHeader.getChildCount() - 1);
                            int width = headerChild.getMeasuredWidth();
                            int height = headerChild.getMeasuredHeight();
                            headerChild.setLayoutParams(new TableRow.LayoutParams(width + dif, height));

                            mTableLayout.invalidate();
                            mTableLayout.requestLayout();
                        }
                    }
                }
        );
    }

    /**
     * Gives each cell of the fixed header the measured size of the cell at the same index in the
     * table's first row, the in-table header. Does nothing when the table holds only that row or
     * when both rows already measure the same width.
     */
    private void SetHeaderWidth() {
        if (mTableLayout.getChildCount() == 1) return;
        int rowIndex = 0;
        TableRow row = (TableRow) mTableLayout.getChildAt(rowIndex);
        if (row.getMeasuredWidth() != mRowHeader.getMeasuredWidth()) {
            for (int cellIndex = 0; cellIndex < row.getChildCount(); cellIndex++) {
                View cell = row.getChildAt(cellIndex);
                int width = cell.getMeasuredWidth();
                int height = cell.getMeasuredHeight();

                // Both rows got one cell per visible column, so the indices match.
                View headerCell = mRowHeader.getChildAt(cellIndex);
                headerCell.setLayoutParams(new TableRow.LayoutParams(width, height));
            }
            mRowHeader.requestLayout();
        }
    }


    /*
     * ----------------------------------------------------------------
     * AsyncTask to printer
     * ----------------------------------------------------------------
     */
    private class PrintImage extends AsyncTask<String, Integer, String> {
        /**
         * Status strings are resolved when the task is created on the UI thread, each ending in a
         * newline so they can be appended to the status text.
         */
        private final String PROGRESS_CANCEL_MSG = getString(R.string.lbl_intermc_cancel) + "\n";
        private final String PROGRESS_COMPLETE_MSG = getString(R.string.lbl_intermc_print_complete) + "\n";
        private final String PROGRESS_END_DOC_MSG = getString(R.string.lbl_intermc_end_doc) + "\n";
        private final String PROGRESS_FINISHED_MSG = getString(R.string.lbl_intermc_con_close) + "\n";
        private final String PROGRESS_NONE_MSG = getString(R.string.lbl_intermc_unkown) + "\n";
        private final String PROGRESS_START_DOC_MSG = getString(R.string.lbl_intermc_start_print) + "\n";

        /**
         * Clears the status text and disables the print button, so no second job can start until
         * onPostExecute enables it again.
         */
        protected void onPreExecute() {
            mTextMessageTV.setText("");
            mPrintBtn.setEnabled(false);
            setProgressBarIndeterminateVisibility(true);
        }

        protected String doInBackground(String... args) {
            String results = null;
            String printerId = args[0];
            String macAddress = args[1];
            String uri = "";
            int index = 0;
            char macAddData[] = new char[17];
            // Use the MAC address, but add the colons to it
            if (!macAddress.contains(":") && macAddress.length() == 12) {
                for (int startPosition = 0; startPosition < 12; startPosition += 2) {
                    macAddress.getChars(startPosition, startPosition + 2, macAddData, index);
                    index += 2;
                    if (index < macAddData.length) {
                        macAddData[index++] = ':';
                    }
                }
                macAddress = new String(macAddData);
            }
            uri = "bt://" + macAddress;

            LinePrinter.ExtraSettings exSettings = new LinePrinter.ExtraSettings();
            // The library receives this activity as its context.
            exSettings.setContext(HoneywellLinePrinterActivity.this);

            // Call PrintProgressListener to listen for asyncronous events
            final PrintProgressListener listener = new PrintProgressListener() {
                @Override
                public void receivedStatus(PrintProgressEvent aEvent) {
                    publishProgress(aEvent.getMessageType());
                }
            };

            try {
                mLinePrinter = new LinePrinter(mJsonCmdAttributeStr,
                        printerId,
                        uri,
                        exSettings);
                mLinePrinter.addPrintProgressListener(listener);


                // Up to two connection attempts will be made, then a last one that may throw
                int numberTries = 0;
                for (int count = 0; count < 2; ++count) {
                    try {
                        mLinePrinter.connect();
                        break;
                    } catch (LinePrinterException lpe) {
                        ++numberTries;
                        Thread.sleep(1000);
                    }
                }
                if (numberTries == 2) {
                    mLinePrinter.connect();
                }


                // Check status of printer
                int status[];
                // A status value of 223 or 227 aborts before printing; the outer catch turns it
                // into "Unexpected exception: Paper out" or "Unexpected exception: Printer lid
                // open".
                if ((status = mLinePrinter.getStatus()) != null) {
                    for (int value : status) {
                        if (value == 223) {
                            throw (new Exception("Paper out"));
                        } else if (value == 227) {
                            throw (new Exception("Printer lid open"));
                        }
                    }
                }

                // Sends the shared bitmap set by ConvertListTOImage and finishes the activity once
                // it is written.
                GraphicalPrint();


                // On success the connection and listener stay in place until onDestroy
                // disconnects.
                results = "Number of bytes sent to printer: " + mLinePrinter.getBytesWritten();
            } catch (Exception ex) {
                // The listener is removed only on failure, and the printer is disconnected so a
                // new print can connect again.
                if (mLinePrinter != null) {
                    mLinePrinter.removePrintProgressListener(listener);
                    try {
                        mLinePrinter.disconnect();
                    } catch (PrinterException pe) {
                        pe.printStackTrace();
                    }
                }
                results = "Unexpected exception: " + ex.getMessage();
            }
            return results;
        }


        // Message from LinePrinter
        protected void onProgressUpdate(Integer... progress) {
            // Maps library message types to status lines; type 1 also shows the printer address,
            // and any type without a case adds the unknown-status line.
            int intValue = progress[0];
            switch (intValue) {
                case 1: // start of document
                    String connectedMsg = getString(R.string.title_connected_to) + " " + PrinterAddress + "\n";
                    mTextMessageTV.append(connectedMsg);
                    mTextMessageTV.append(PROGRESS_START_DOC_MSG);
                    break;
                case 4: // end of document
                    mTextMessageTV.append(PROGRESS_END_DOC_MSG);
                    break;
                case 6: // cancelled
                    mTextMessageTV.append(PROGRESS_CANCEL_MSG);
                    break;
                case 7: // connection closed
                    mTextMessageTV.append(PROGRESS_FINISHED_MSG);
                    break;
                case 8: // print complete
                    mTextMessageTV.append(PROGRESS_COMPLETE_MSG);
                    break;
                default:
                    mTextMessageTV.append(PROGRESS_NONE_MSG);
            }
        }

        /**
         * Appends the byte count or the error text and re-enables the print button.
         */
        protected void onPostExecute(String result) {
            if (result != null) {
                mTextMessageTV.append(result);
            }
            setProgressBarIndeterminateVisibility(false);
            mPrintBtn.setEnabled(true);
        }
    }

    /*********************************************Start Asyc Tasks******************************************************/
    /*
 Prepare  Bitmap To Print
*/
    private class ConvertListTOImage extends AsyncTask<Bitmap, Bitmap, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(Bitmap... bitmaps) {
            // Only stores the given bitmap in the shared field and returns it; the image was
            // already drawn on the UI thread by getBitmapFromView.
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
                Toast.makeText(HoneywellLinePrinterActivity.this, getString(R.string.fail_loading_report), Toast.LENGTH_SHORT).show();
            }

            progressBar.setVisibility(View.GONE);
        }
    }


    /**
     * Renders the bill layout to an image after each layout pass.
     */
    private void DefineBillImage() {

        // The listener is never removed, so each layout pass of ll renders a new bitmap and starts
        // another ConvertListTOImage task, and the most recent one replaces bitmap.
        ll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                new ConvertListTOImage().execute(getBitmapFromView(ll));
            }
        });
    }


    /**
     * Draws the view's background, or white when it has none, then the view itself, into a new
     * ARGB_8888 bitmap of the view's current size. Bitmap.createBitmap rejects a zero width or
     * height, so the view must already be laid out, which the layout-listener caller provides.
     */
    private Bitmap getBitmapFromView(View view) {
        //Define a bitmap with the same size as the view
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        //Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        //Get the view's background
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        } else {
            //does not have background drawable, then draw white background on the canvas
            canvas.drawColor(Color.WHITE);
        }
        // draw the view on the canvas
        view.draw(canvas);
        //return the bitmap
        return returnedBitmap;
    }


    /**
     * Copies each stored column row into bluetoothRptModelList with its name, visibility and width
     * pair, taking the 48 widths when paperWidth is 48 and the regular ones otherwise. An empty
     * table leaves the list empty.
     */
    private void GetBluetoothReportColumnSettings() {
        DBbluetoothRptModelList = DatabaseHelper.getColumnSettings(realm);
        if (DBbluetoothRptModelList.size() > 0) {
            if (paperWidth == 48)
                for (int i = 0; i < DBbluetoothRptModelList.size(); i++) {
                    bluetoothRptModelList.add(new BluetoothRptModel(DBbluetoothRptModelList.get(i).getCOLMN_NAME(),
                            DBbluetoothRptModelList.get(i).getCOLMN48_WIDTH(),
                            DBbluetoothRptModelList.get(i).getCOLMN48_DFLT_WIDTH(),
                            DBbluetoothRptModelList.get(i).isVISIBLE()));
                }
            else
                for (int i = 0; i < DBbluetoothRptModelList.size(); i++) {
                    bluetoothRptModelList.add(new BluetoothRptModel(DBbluetoothRptModelList.get(i).getCOLMN_NAME(),
                            DBbluetoothRptModelList.get(i).getCOLMN_WIDTH(),
                            DBbluetoothRptModelList.get(i).getCOLMN_DFLT_WIDTH(),
                            DBbluetoothRptModelList.get(i).isVISIBLE()));
                }
        }
    }

    /**
     * Converts each column's stored width, a percentage of the paper, into dots with integer
     * division; for example 40 on 576-dot paper gives 40 * 576 / 100 = 230. Reads indices 0 to 4,
     * so five settings must exist.
     */
    private void getScreenWidth(String BillType) {
        displayMetrics = new DisplayMetrics();//Dimensions in pixels
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Printable width in dots for the selected paper
        int paperDots;
        if (paperWidth == 48)
            paperDots = 380;
        else
            paperDots = 576;

        ItemNameCol = bluetoothRptModelList.get(0).getColumnWidth() * paperDots / 100;
        ItemUnitCol = bluetoothRptModelList.get(1).getColumnWidth() * paperDots / 100;
        ItemQtyCol = bluetoothRptModelList.get(2).getColumnWidth() * paperDots / 100;
        ItemPriceCol = bluetoothRptModelList.get(3).getColumnWidth() * paperDots / 100;
        ItemTotalCol = bluetoothRptModelList.get(4).getColumnWidth() * paperDots / 100;
    }

    /**
     * Formats the current time as year/month/day and 24-hour time with seconds; Locale.ENGLISH
     * keeps the digits Western whatever the device language.
     */
    private String GetTodayDate() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH);
        return simpleDateFormat.format(calendar.getTime());

    }
}
