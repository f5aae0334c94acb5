/*
 * Shows the lines of one bill in a table, fetched from the server by bill number. onCreate
 * registers on the EventBus and sets the title. DefineViews builds the header texts and the column
 * row, then RequestData sends the request. The reply arrives in GetBillItems, which adds one row
 * per item and the summed total. Registration must come before the request so the reply has a
 * subscriber, and onDestroy removes it.
 */
package com.quavitec.restaurantmanag.Bills;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.quavitec.restaurantmanag.EventBusObjects.BillPrintModelEvent;
import com.quavitec.restaurantmanag.R;
import com.quavitec.restaurantmanag.ServerConnection.MultipleObjectHeader;
import com.quavitec.restaurantmanag.ServerConnection.RequestObject;
import com.quavitec.restaurantmanag.ServerConnection.ServerRequestManager;
import com.quavitec.restaurantmanag.Utilities.BaseActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The items of one bill (extras billno, orderNo and, from the bill menu, tableNo, date and
 * Net_Amount) from GetBillDetailsRecords, with the items' total and the bill's net amount.
 */
public class BillItemsActivity extends BaseActivity {

    TableLayout tlBillItems;
    TextView tvBillInfo, tvBillTotal, tvBillNetTotal, tv_error_msg;
    ProgressBar progressBar;
    /**
     * Bill number from the "billno" extra, sent as the request's bill number.
     */
    String BillNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.printing_bill_items);
        // Registered before RequestData runs, so the reply event cannot arrive while no subscriber
        // exists.
        EventBus.getDefault().register(this);

        BillNo = getIntent().getStringExtra("billno");
        // orderNo is read as an Object and joined to the title, so it works whether the caller put
        // a string or a number.
        DefineToolbar(getString(R.string.bill_no_titl) + " " + getIntent().getExtras().get("orderNo"));
        DefineViews();
        RequestData();
    }

    private void DefineViews() {
        tlBillItems = findViewById(R.id.tlBillItems);
        tvBillInfo = findViewById(R.id.tvBillInfo);
        tvBillTotal = findViewById(R.id.tvBillTotal);
        tvBillNetTotal = findViewById(R.id.tvBillNetTotal);
        tv_error_msg = findViewById(R.id.error_msg);
        progressBar = findViewById(R.id.progressbar);

        String TableNo = getIntent().getStringExtra("tableNo");
        String Date = getIntent().getStringExtra("date");
        String NetAmount = getIntent().getStringExtra("Net_Amount");
        // Example: table "5" and no date give "<table label> : 5" plus a newline, and trim removes
        // the newline; with neither extra, info stays empty and the view is hidden.
        String info = "";
        if (TableNo != null)
            info = getString(R.string.table_no_titl) + " : " + TableNo + "\n";
        if (Date != null)
            info += getString(R.string.bills_date_titl) + " : " + Date;
        tvBillInfo.setText(info.trim());
        if (info.isEmpty())
            tvBillInfo.setVisibility(View.GONE);
        // The net amount is shown as passed in, not recomputed; tvBillTotal gets the items' own
        // sum later, so the two can differ.
        if (NetAmount != null)
            tvBillNetTotal.setText(getString(R.string.lbl_tv_net_total) + " : " + NetAmount);
        else
            tvBillNetTotal.setVisibility(View.GONE);

        // The header row is added first so that the item rows added by GetBillItems follow it.
        AddRow(true, getString(R.string.product_name), getString(R.string.quantity),
                getString(R.string.price), getString(R.string.hdr_total));
    }

    /**
     * Year, unit, branch and POS come from the current user; only the bill number comes from this
     * screen. The user ID is left unset here, so SendRequestsToServer fills it.
     */
    private void RequestData() {
        RequestObject requestObject = new RequestObject();
        requestObject.setType(mType);
        requestObject.setYear(mUser.getYear());
        requestObject.setActiveNo(mUser.getActiveNo());
        requestObject.setBrnachNo(mUser.getBrnachNo());
        requestObject.setPosNumber(mUser.getPOS_No());
        requestObject.setBillNo(BillNo);
        requestObject.setRequestCode(ServerRequestManager.GET_BILLS_DETAILS_RECORDS_REQUEST_CODE);
        SendRequestsToServer(requestObject);
    }

    /**
     * Adds one TextView per cell in argument order, so callers must pass the four columns in
     * header order; the padding is in pixels.
     */
    private void AddRow(boolean isHeader, String... cells) {
        TableRow row = new TableRow(this);
        for (String cell : cells) {
            TextView tv = new TextView(this);
            tv.setPadding(8, 8, 8, 8);
            tv.setText(cell);
            if (isHeader)
                tv.setTypeface(null, Typeface.BOLD);
            row.addView(tv);
        }
        tlBillItems.addView(row);
    }

    @Subscribe
    public void GetBillItems(BillPrintModelEvent event) {
        // Each registered subscriber of BillPrintModelEvent receives every such event, so replies
        // to other request codes are skipped here and leave the progress bar as it is.
        if (event.getRequestCode() != ServerRequestManager.GET_BILLS_DETAILS_RECORDS_REQUEST_CODE) return;
        // Hidden on failure too, since the error text takes its place.
        progressBar.setVisibility(View.GONE);
        if (CheckResponse(event.getResponseObject())) {
            List<MultipleObjectHeader> items = event.getResponseObject().getMultipleObjectHeaderList();
            double total = 0;
            // A null list leaves total at 0, shown as "0.000".
            if (items != null) {
                for (MultipleObjectHeader item : items) {
                    // Example: quantity 3 at price 2.5 gives 7.5, shown as "7.500"; total sums the
                    // unrounded line totals and is rounded only for display.
                    double lineTotal = item.getQuantity() * item.getFoodPrice();
                    total += lineTotal;
                    // Language id 1 picks the Arabic name; any other id, including 0 for an
                    // unknown language, picks the English one.
                    AddRow(false, getLanguageId() == 1 ? item.getFoodArabicName() : item.getFood_E_Name(),
                            String.valueOf(item.getQuantity()), RoundValueToString(item.getFoodPrice()),
                            RoundValueToString(lineTotal));
                }
            }
            tvBillTotal.setText(getString(R.string.lbl_tv_total) + " : " + RoundValueToString(total));
        } else {
            tv_error_msg.setText(getErrorMessage(event.getResponseObject(), ServerRequestManager.GET_BILLS_DETAILS_RECORDS_REQUEST_CODE, this));
            tv_error_msg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered here to pair the registration in onCreate, so a destroyed screen gets no
        // more replies.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
