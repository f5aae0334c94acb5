/*
 * Lists the open bills of the current table, or of no table for work type "1", in a two-column
 * grid and lets the user start a new bill. onCreate registers with the EventBus, builds the views
 * and adapter, then sends the bills request through the inherited SendRequestsToServer. The answer
 * comes back as a BillsActivityEvent that fills mBillsList, the list shared with BillsAdapter.
 * Transfer and close requests arrive as TransferBillEvent and CloseBillEvent and are sent to the
 * server; on success the list is emptied and fetched again. The activity unregisters from the bus
 * in onDestroy.
 */
package com.quavitec.restaurantmanag.Bills;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.quavitec.restaurantmanag.EventBusObjects.BillsActivityEvent;
import com.quavitec.restaurantmanag.EventBusObjects.CloseBillEvent;
import com.quavitec.restaurantmanag.EventBusObjects.TransferBillEvent;
import com.quavitec.restaurantmanag.R;
import com.quavitec.restaurantmanag.ServerConnection.MultipleObjectHeader;
import com.quavitec.restaurantmanag.ServerConnection.RequestObject;
import com.quavitec.restaurantmanag.ServerConnection.ResponseObject;
import com.quavitec.restaurantmanag.ServerConnection.ServerRequestManager;
import com.quavitec.restaurantmanag.TabletOrder.OrderActivity;
import com.quavitec.restaurantmanag.Utilities.BaseActivity;
import com.quavitec.restaurantmanag.Utilities.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BillsActivity extends BaseActivity {

    /**
     * Backing list handed to BillsAdapter by reference; it is changed in place and followed by
     * notifyDataSetChanged, so the adapter only sees changes made to this same instance.
     */
    List<MultipleObjectHeader> mBillsList;
    BillsAdapter billsAdapter;
    Context context;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    FloatingActionButton floatingActionButton;
    /**
     * Bill the caller is currently on, taken from the "BillNo" extra. The adapter compares each
     * row's bill number with it to choose between a cancel result and an OK result.
     */
    String BillNo = "";
    TextView TxtNoBills;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bills_layout);

        // A missing extra falls back to the empty string, so the adapter receives a non-null value
        // in both branches.
        if (getIntent().getStringExtra("BillNo") != null) {
            BillNo = getIntent().getStringExtra("BillNo");
        } else {
            BillNo = "";
        }

        // Registered before the first request is sent, so that its response event has a subscriber
        // to reach.
        EventBus.getDefault().register(this);
        context = this;
        // DefineViews must run before RequestData, because the response handler uses progressBar,
        // TxtNoBills, mBillsList and billsAdapter, all of which are created inside it.
        DefineViews();
        RequestData();
    }

    private void DefineViews() {

        TxtNoBills = findViewById(R.id.no_bills_txt);

        // Any work type other than "1" titles the screen with the saved table number followed by
        // the bills title.
        if (!mUser.getWork_Type().equalsIgnoreCase("1"))
            DefineToolbar(getString(R.string.table_no) + " " + mSavedSectionAndTables.getTableNo() + getString(R.string.titl_bills));
        else
            DefineToolbar(getString(R.string.scrn_titl_direct_bills));

        progressBar = findViewById(R.id.progressbar);
        floatingActionButton = findViewById(R.id.add_bill);

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new bill is refused only when both hold: the "IsBusy" extra is true (it counts
                // as true when absent) and the user's NotOpenMoreBillsOnTable setting is "1".
                if (getIntent().getBooleanExtra("IsBusy", true) && mUser.getNotOpenMoreBillsOnTable().equalsIgnoreCase("1")) {
                    Toast.makeText(context, R.string.Cannot_add_new_bill, Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent;
                    if (!IsLandScape)
                        intent = new Intent(context, OrderActivity.class);
                    else
                        intent = new Intent(context, OrderActivity.class);

                    // Bill, order and OneBill are all sent as "0". BillsMenu's add-order path
                    // differs: it sends the chosen bill's numbers and OneBill "1".
                    intent.putExtra("billno", "0");
                    intent.putExtra("orderNo", "0");
                    intent.putExtra("OneBill", "0");

                    // if work type == 1 ==> no table number
                    if (mUser.getWork_Type().equalsIgnoreCase("1"))
                        intent.putExtra("tableNo", "-1");
                    else
                        intent.putExtra("tableNo", mSavedSectionAndTables.getTableNo());


                    startActivity(intent);
                }
            }
        });
        DefineRecyclerView();

    }

    /**
     * Builds the bills query from the saved user (type, year, active number, branch), with the
     * user ID fixed at "-1". The bench number is the saved table, or "0" for work type "1". The
     * answer is handled by GetUserBillsEvent under GET_USER_BILLS_REQUEST_CODE.
     */
    private void RequestData() {
        RequestObject requestObject = new RequestObject();
        requestObject.setType(mType);
        requestObject.setYear(mUser.getYear());
        requestObject.setActiveNo(mUser.getActiveNo());
        requestObject.setBrnachNo(mUser.getBrnachNo());
        requestObject.setUserID("-1");

        if (!mUser.getWork_Type().equalsIgnoreCase("1"))
            requestObject.setBenchNo(mSavedSectionAndTables.getTableNo());
        else
            requestObject.setBenchNo("0");

        requestObject.setRequestCode(ServerRequestManager.GET_USER_BILLS_REQUEST_CODE);
        SendRequestsToServer(requestObject);
    }

    /**
     * Creates the empty mBillsList and hands that same instance to BillsAdapter, along with
     * BillNo, the realm and the user's edit-after-print flag. Later adds and clears on the list
     * show in the grid after notifyDataSetChanged.
     */
    private void DefineRecyclerView() {
        recyclerView = findViewById(R.id.bills_list);
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DividerDecoration(context));
        recyclerView.setHasFixedSize(true);

        mBillsList = new ArrayList<>();
        billsAdapter = new BillsAdapter(context, mBillsList, BillNo, realm, mUser.isCanEditAdterPrintBill(), mUser);
        recyclerView.setAdapter(billsAdapter);
    }

    @Subscribe
    public void GetUserBillsEvent(BillsActivityEvent billsActivityEvent) {
        int requestCode = billsActivityEvent.getRequestCode();
        ResponseObject responseObject = billsActivityEvent.getResponseObject();

        switch (requestCode) {
            case ServerRequestManager.GET_USER_BILLS_REQUEST_CODE: {
                // The spinner is hidden whether or not the response is accepted.
                progressBar.setVisibility(View.GONE);
                if (CheckResponse(responseObject)) {
                    // Items are appended without clearing first. A refetch relies on case 18
                    // or a close having emptied the list.
                    List<MultipleObjectHeader> list = billsActivityEvent.getResponseObject().getMultipleObjectHeaderList();
                    // A null or empty list leaves mBillsList unchanged, but the adapter is still
                    // notified. TxtNoBills is shown only when CheckResponse fails, not for an
                    // accepted empty answer.
                    if (list != null && list.size() > 0)
                        for (int i = 0; i < list.size(); i++)
                            mBillsList.add(list.get(i));
                    billsAdapter.notifyDataSetChanged();
                } else {
                    progressBar.setVisibility(View.GONE);
                    TxtNoBills.setVisibility(View.VISIBLE);
                }
                break;
            }

            case ServerRequestManager.TRANSFER_BILL_REQUEST_CODE: {
                // On success the list is emptied and the spinner shown before RequestData, so the
                // refetched bills replace the old rows instead of being appended to them. On
                // failure the server's error message is shown.
                HideProgress();
                if(CheckResponse(responseObject)){
                    mBillsList.clear();
                    billsAdapter.notifyDataSetChanged();
                    progressBar.setVisibility(View.VISIBLE);
                    RequestData();
                }else{
                    Toast.makeText(context, getErrorMessage(billsActivityEvent.getResponseObject(), billsActivityEvent.getRequestCode(), this), Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                }
                break;
            }
        }
    }

    @Subscribe
    public void TransferBill(TransferBillEvent transferBillEvent) {

        RequestObject requestObject = new RequestObject();
        requestObject.setRequestCode(ServerRequestManager.TRANSFER_BILL_REQUEST_CODE);

        TransferBillPost transferBillPost = new TransferBillPost();
        TransferBillValue value = new TransferBillValue();
        value.set_Bill_No(transferBillEvent.getBillNo());
        value.set_Table_No("" + transferBillEvent.getToTableNo());
        value.set_Branch_No(mUser.getBrnachNo());
        transferBillPost.setValue(value);

        requestObject.setTransferBillPost(transferBillPost);
        SendRequestsToServer(requestObject);
    }

    @Subscribe
    public void closeBillEvent(CloseBillEvent closeBillEvent) {
        if (closeBillEvent.getBillNo() != null) {
            RequestObject requestObject = new RequestObject();
            requestObject.setRequestCode(ServerRequestManager.CLOSEBILL_REQUEST_CODE);
            CloseBillPost closeBillPost = new CloseBillPost();
            CloseBillValue value = new CloseBillValue();
            value.set_Bill_No(closeBillEvent.getBillNo());
            value.set_Branch_No(mUser.getBrnachNo());
            closeBillPost.setValue(value);
            requestObject.setCloseBillPost(closeBillPost);
            SendRequestsToServer(requestObject);
        } else if (CheckResponse(closeBillEvent.getResponseObject())) {
            mBillsList.clear();
            billsAdapter.notifyDataSetChanged();
            progressBar.setVisibility(View.VISIBLE);
            RequestData();
        } else
            Toast.makeText(context, getErrorMessage(closeBillEvent.getResponseObject(), ServerRequestManager.CLOSEBILL_REQUEST_CODE, this), Toast.LENGTH_SHORT).show();
    }

    @Override

    protected void onDestroy() {
        // Unregistering here stops the bus from delivering events to this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
