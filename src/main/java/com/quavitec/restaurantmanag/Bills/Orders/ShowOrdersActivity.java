/*
 * Shows the orders of one bill as a list of order tables. onCreate reads the bill and order
 * numbers from the launching intent, registers with the default EventBus, measures the screen,
 * builds the toolbar and list, then sends a bill-details request. The reply arrives as a
 * BillsDetailsEvent; GetBillsDetails appends its orders to the list shared with OrdersAdapter or
 * shows an error message. The activity unregisters from EventBus in onDestroy.
 */
package com.quavitec.restaurantmanag.Bills.Orders;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavitec.restaurantmanag.EventBusObjects.BillsDetailsEvent;
import com.quavitec.restaurantmanag.R;
import com.quavitec.restaurantmanag.ServerConnection.MultipleObjectHeader;
import com.quavitec.restaurantmanag.ServerConnection.RequestObject;
import com.quavitec.restaurantmanag.ServerConnection.ResponseObject;
import com.quavitec.restaurantmanag.ServerConnection.ServerRequestManager;
import com.quavitec.restaurantmanag.Utilities.BaseActivity;
import com.quavitec.restaurantmanag.Utilities.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShowOrdersActivity extends BaseActivity {

    Context context;

    RecyclerView recyclerView;
    List<MultipleObjectHeader> mOrderList;
    OrdersAdapter ordersAdapter;

    ProgressBar progressBar;
    int Screenwidth;

    Toolbar toolbar;
    DisplayMetrics displayMetrics;
    TextView tv_error_msg;

    /**
     * BillNo goes into the request; OrderNo is used only in the toolbar title.
     */
    String BillNo = "", OrderNo = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_orders);

        BillNo = getIntent().getStringExtra("billno");
        OrderNo = getIntent().getStringExtra("orderNo");

        // Keeps the request's bill number non-null when the intent has no billno extra.
        if (BillNo == null)
            BillNo = "";


        // Registered before RequestData so the reply event can reach GetBillsDetails.
        EventBus.getDefault().register(this);
        context = this;

        // Must run before DefineViews, because the adapter is created there with Screenwidth.
        getScreenWidth();
        DefineViews();
        RequestData();
    }

    private void getScreenWidth() {
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Screenwidth = displayMetrics.widthPixels;

    }

    /**
     * Builds the bill-details request from the bill number and the user's year, active, branch and
     * POS numbers; GetBillsDetails picks out the reply by this same request code.
     */
    private void RequestData() {
        RequestObject mRequestObject = new RequestObject();

        mRequestObject.setType(mType);
        mRequestObject.setYear(mUser.getYear());
        mRequestObject.setActiveNo(mUser.getActiveNo());
        mRequestObject.setBrnachNo(mUser.getBrnachNo());
        mRequestObject.setPosNumber(mUser.getPOS_No());
        mRequestObject.setBillNo(BillNo);
        mRequestObject.setRequestCode(ServerRequestManager.GET_BILL_DETAILS_REQUEST_CODE);


        SendRequestsToServer(mRequestObject);

    }

    private void DefineViews() {

        DefineToolbar(getString(R.string.bill_no_titl) + " " + OrderNo);

        progressBar = findViewById(R.id.progressbar);
        tv_error_msg = findViewById(R.id.error_msg);

        DefineRecyclerView();
    }

    @Override
    public void DefineToolbar(String name) {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(name);
        toolbar.setTitle(name);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        // The navigation arrow closes the screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View mView) {
                finish();
            }
        });
    }

    private void DefineRecyclerView() {
        recyclerView = findViewById(R.id.rvOrdersList);
        // One span, so orders stack in a single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new DividerDecoration(context));
        recyclerView.setHasFixedSize(true);
        // The adapter keeps this same list object, so adding to mOrderList and notifying is how
        // orders reach the screen.
        mOrderList = new ArrayList<>();
        ordersAdapter = new OrdersAdapter(context, mOrderList, Screenwidth);
        recyclerView.setAdapter(ordersAdapter);
    }

    /**
     * Acts only on events with the bill-details request code and ignores the rest; the progress
     * bar is hidden whether the reply succeeds or fails.
     */
    @Subscribe
    public void GetBillsDetails(BillsDetailsEvent event) {
        ResponseObject mResponseObject = event.getResponseObject();

        if (event.getRequestCode() == ServerRequestManager.GET_BILL_DETAILS_REQUEST_CODE) {
            progressBar.setVisibility(View.GONE);
            if (CheckResponse(mResponseObject)) {
                List<MultipleObjectHeader> list =
                        event.getResponseObject().getMultipleObjectHeaderList();


                // A null or empty list leaves the screen as it is and shows no error; orders are
                // appended, so a second reply adds to those already shown.
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        mOrderList .add(list.get(i));
                    }
                    // One full refresh after all items are added.
                    ordersAdapter.notifyDataSetChanged();
                }

            } else {
                progressBar.setVisibility(View.GONE);
                tv_error_msg.setText(getErrorMessage(event.getResponseObject(), event.getRequestCode(), ShowOrdersActivity.this));
                tv_error_msg.setVisibility(View.VISIBLE);

            }
        }
    }



    @Override
    protected void onDestroy() {
        // Matches the register in onCreate, so no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
