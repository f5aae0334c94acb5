/*
 * Shows the current user's bills in a scrollable table with a fixed header row, and lets the user
 * transfer or close bills from the same screen. onCreateView opens a Realm connection, loads the
 * user and sends the bills request. Server replies and user actions arrive through EventBus
 * handlers that are registered between onStart and onStop. A bills reply replaces the shared
 * multipleObjectHeaders list and rebuilds the table, whose row 0 is a copy of the header and whose
 * row i shows item i-1. A transfer or close that succeeds sends the bills request again, so the
 * table is rebuilt from the new list, while scroll listeners keep the fixed header aligned with
 * the body.
 */
package com.quavitec.restaurantmanag.Main;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.quavitec.restaurantmanag.Bills.BillsMenu;
import com.quavitec.restaurantmanag.Bills.CloseBillPost;
import com.quavitec.restaurantmanag.Bills.CloseBillValue;
import com.quavitec.restaurantmanag.Bills.TransferBillPost;
import com.quavitec.restaurantmanag.Bills.TransferBillValue;
import com.quavitec.restaurantmanag.DataBase.CurrentUser;
import com.quavitec.restaurantmanag.EventBusObjects.BillsActivityEvent;
import com.quavitec.restaurantmanag.EventBusObjects.CloseBillEvent;
import com.quavitec.restaurantmanag.EventBusObjects.TransferBillEvent;
import com.quavitec.restaurantmanag.R;
import com.quavitec.restaurantmanag.ServerConnection.MultipleObjectHeader;
import com.quavitec.restaurantmanag.ServerConnection.RequestObject;
import com.quavitec.restaurantmanag.ServerConnection.ResponseObject;
import com.quavitec.restaurantmanag.ServerConnection.ServerRequestManager;
import com.quavitec.restaurantmanag.ServerConnection.SingleObjectHeader;
import com.quavitec.restaurantmanag.Utilities.BaseActivity;
import com.quavitec.restaurantmanag.Utilities.ControllerViews.TableTextView;
import com.quavitec.restaurantmanag.Utilities.DatabaseHelper;
import com.quavitec.restaurantmanag.Utilities.DialogHelper;

import io.realm.Realm;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BillsTransactionFragement extends Fragment {

    /**
     * Request code under which the bills request is sent and its reply is matched in
     * GetUserBillsEvent; the bottom-scroll handler adds rows only while it holds this value.
     */
    int RequestId = ServerRequestManager.GET_USER_BILLS_REQUEST_CODE;

    ProgressBar progressBar;
    BaseActivity baseActivity;
    RequestObject requestObject = new RequestObject();
    Context context;
    TableRow mRowHeader;
    TableLayout mTableLayout;
    ScrollView mScrollView;
    RelativeLayout DataLayout;
    ProgressDialog progressDialog;
    /**
     * StartIndex and Size describe the next slice of multipleObjectHeaders to append, PageSize
     * caps that slice at 30 rows, and Screenwidth is the display width in pixels used by
     * SetTableWidth.
     */
    int StartIndex = 0, Size = 0, PageSize = 30, Screenwidth;
    DisplayMetrics displayMetrics;
    SingleObjectHeader singleObjectHeader;
    /**
     * Items of the latest successful bills reply, or null after a failure or a reply without
     * items. Row i of mTableLayout displays item i-1, and the click handlers rely on that mapping
     * when they repaint rows.
     */
    List<MultipleObjectHeader> multipleObjectHeaders;
    HorizontalScrollView HeaderHorizontalScroll, BodyHorizontalScroll;
    TextView ErrorMsg;
    DialogHelper dialogHelper;

    Realm realm;
    private CurrentUser mUser;
    /**
     * collapseToolbar reads rootLayout and appbarLayout, so both must be assigned before the list
     * is scrolled down while it holds data; behavior is overwritten on each collapse.
     */
    public static CoordinatorLayout rootLayout;
    public static AppBarLayout appbarLayout;
    public static AppBarLayout.Behavior behavior;

    private TextView tvTitle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.bills_trans_fragment, container, false);
        // Paired with CloseConnection in onDestroyView, so each created view opens exactly one
        // connection. The same Realm is handed to every BillsMenu opened from a row.
        realm   = DatabaseHelper.OpenConnection();
        context=getActivity();

        DefineViews(rootView);
        // Used here only to load the current user and type and to send requests; mUser keeps the
        // same user reference for RequestData and the row click handler.
        baseActivity = new BaseActivity();
        baseActivity.loadCurrentUser();
        mUser = baseActivity.mUser;

        // Sent before any rows exist; the table is filled later, when the reply reaches
        // GetUserBillsEvent.
        RequestData(); // request data from server

        getScreenWidth();
        // On first creation the table has no rows yet, so this returns at once; the header is
        // sized later from the scroll listener.
        SetHeaderWidth(); // set header as fixed width
        SetScrollViewListner();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        DatabaseHelper.CloseConnection(realm);
        super.onDestroyView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        // Because registration lasts only from onStart to onStop, events posted while the fragment
        // is stopped are not delivered here. The handlers use the default POSTING thread mode and
        // touch views, so they must be posted from the main thread.
        EventBus.getDefault().register(this);
        super.onStart();
    }
    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    private void DefineViews(View rootView)
    {
        mRowHeader = rootView.findViewById(R.id.header_row);
        tvTitle = rootView.findViewById(R.id.tvTitle);
        tvTitle.setVisibility(View.GONE);
        mScrollView = rootView.findViewById(R.id.scroll);
        DataLayout = rootView.findViewById(R.id.data_layout);
        mTableLayout = rootView.findViewById(R.id.table_layout);
        mTableLayout.setStretchAllColumns(true);
        progressBar = rootView.findViewById(R.id.progressbar);
        ErrorMsg = rootView.findViewById(R.id.error_msg);

        HeaderHorizontalScroll = rootView.findViewById(R.id.horizontal_scrollview_header);
        BodyHorizontalScroll = rootView.findViewById(R.id.horizontal_scrollview);

        // Stays visible until the first bills reply hides it.
        progressBar.setVisibility(View.VISIBLE);
    }

    public void collapseToolbar(){

        // Passes a vertical fling of 10000 to the app bar's behavior; nothing happens when the
        // layout params carry no AppBarLayout.Behavior.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams)  appbarLayout.getLayoutParams();

        behavior = (AppBarLayout.Behavior) params.getBehavior();
        if(behavior!=null){
            behavior.onNestedFling(rootLayout,appbarLayout,null,0,10000,true);
        }

    }

    private void SetScrollViewListner() {
        mScrollView.getViewTreeObserver().addOnScrollChangedListener(
                new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {

                        // Nothing to page through or align until a bills reply has stored items.
                        if (multipleObjectHeaders == null || multipleObjectHeaders.size() == 0) {
                            return;
                        }
                        // Any downward offset collapses the app bar and re-aligns the fixed header
                        // to row 0's measured cells before it is shown.
                        if(mScrollView.getScrollY()>0){
                            //Hide Toolbar
                            collapseToolbar();
                            SetHeaderWidth();
                            mRowHeader.setVisibility(View.VISIBLE);
                        }

                        // diff is the gap in pixels between the bottom of the last child and the
                        // bottom of the visible area, so it is 0 only at the exact end. Example:
                        // child bottom 2400, view height 1600 and scrollY 800 give 0.
                        View view = mScrollView.getChildAt(mScrollView.getChildCount() - 1);
                        int diff = (view.getBottom() - (mScrollView.getHeight() + mScrollView
                                .getScrollY()));

                        if (diff == 0) { // IF REACH THE END OF SCROLL VIEW BOTTOM //

                            // Child count minus the in-table header row is the number of items
                            // already shown, which is also the index of the next item. If 10 of 45
                            // items were shown, StartIndex would be 10 and Size 35, which is
                            // capped to 30.
                            StartIndex = mTableLayout.getChildCount() - 1;
                            Size = multipleObjectHeaders.size() - (mTableLayout.getChildCount() - 1);

                            if (Size > PageSize)
                                Size = PageSize;


                            if(RequestId==ServerRequestManager.GET_USER_BILLS_REQUEST_CODE)
                            {
                                AddBillsTransactionReprot(StartIndex,Size);
                            }
                        }
                    }
                });

        BodyHorizontalScroll.getViewTreeObserver().addOnScrollChangedListener(
                new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {

                        // Copies the body's horizontal offset onto the header scroll view so each
                        // header cell stays above its column; the sync runs only from body to
                        // header.
                        int scrollx = BodyHorizontalScroll.getScrollX();

                        HeaderHorizontalScroll.setScrollX(scrollx);
                    }
                });
    }

    private void getScreenWidth() {

        displayMetrics = new DisplayMetrics();
        // Reads the full display width in pixels from the activity's window, so the fragment must
        // be attached when this runs.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Screenwidth = displayMetrics.widthPixels;
    }

    private void RequestData()
    {
        // A new local object is built on each call, so every request carries the current user's
        // year, activity number, branch and user ID.
        RequestObject requestObject = new RequestObject();

        requestObject.setType(baseActivity.mType);
        requestObject.setYear(baseActivity.mUser.getYear());
        requestObject.setActiveNo(baseActivity.mUser.getActiveNo());
        requestObject.setBrnachNo(baseActivity.mUser.getBrnachNo());
        requestObject.setUserID(baseActivity.mUser.getUserID());

        // Work type "1" sends bench number "0" and any other value sends "-1"; getWork_Type must
        // not return null, since equalsIgnoreCase is called on it.
        if(mUser.getWork_Type().equalsIgnoreCase("1"))
            requestObject.setBenchNo("0");
        else
            requestObject.setBenchNo("-1");

        requestObject.setRequestCode(RequestId);

        // The reply is handled in GetUserBillsEvent under GET_USER_BILLS_REQUEST_CODE.
        baseActivity.SendRequestsToServer(requestObject,context);
    }

    private void InsertBillsTransactionReprot() {

        // This header row becomes child 0 of mTableLayout. That is why data rows start at child 1
        // and why SetHeaderWidth and SetTableWidth measure child 0.
        TableRow tableRow = new TableRow(context);
        tableRow.setLayoutParams(new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));

        // create a TextView Header Control //
        TableTextView headercontrol1 = new TableTextView(context, TableTextView.TextHeaderType);
        headercontrol1.setText(R.string.colmn_bill_no);
        tableRow.addView(headercontrol1);

        TableTextView headercontrol2 = new TableTextView(context,TableTextView.TextHeaderType);
        headercontrol2.setText(R.string.colmn_net_amount);
        tableRow.addView(headercontrol2);

        TableTextView headercontrol3 = new TableTextView(context, TableTextView.TextHeaderType);
        headercontrol3.setText(R.string.column_open_date);
        tableRow.addView(headercontrol3);

        TableTextView headercontrol4 = new TableTextView(context, TableTextView.TextHeaderType);
        headercontrol4.setText(R.string.colmn_tbl_no);
        tableRow.addView(headercontrol4);

        tableRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // the fixed header is rebuilt on every reload
        mRowHeader.removeAllViews();

        // The fixed header gets the same four titles in the same order, so its cells can be sized
        // to match row 0 column by column.
        TableTextView header1 = new TableTextView(context, TableTextView.TextHeaderType);
        header1.setText(R.string.colmn_bill_no);
        mRowHeader.addView(header1);

        TableTextView header2 = new TableTextView(context, TableTextView.TextHeaderType);
        header2.setText(R.string.colmn_net_amount);
        mRowHeader.addView(header2);

        TableTextView header3 = new TableTextView(context, TableTextView.TextHeaderType);
        header3.setText(R.string.column_open_date);
        mRowHeader.addView(header3);

        TableTextView header4 = new TableTextView(context, TableTextView.TextHeaderType);
        header4.setText(R.string.colmn_tbl_no);
        mRowHeader.addView(header4);

        mTableLayout.addView(tableRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT));

        // This adds every item from the first onward in one pass. After that, the bottom-scroll
        // handler works out Size 0 and its loop adds no rows.
        AddBillsTransactionReprot(0,multipleObjectHeaders.size());

        // The data area is made visible only here, after rows exist; a failed or empty reply
        // leaves its visibility unchanged.
        DataLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Appends Size rows for the items from index to index+Size-1, each showing bill number, net
     * amount, open date and table number. The caller must keep index+Size within the list, because
     * get(index) runs for every row.
     */
    private void AddBillsTransactionReprot(int index,int Size) {
        MultipleObjectHeader multipleObjectHeader;

        for (int i = 0; i < Size; i++) {
            multipleObjectHeader = multipleObjectHeaders.get(index);

            TableRow tableRow = new TableRow(context);
            tableRow.setLayoutParams(new TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.MATCH_PARENT));

            // create a TextView column 1 //
            TableTextView tablecontrol1 = new TableTextView(context, TableTextView.TextDetailType);
            // Appending an empty string turns the order number into a String before setText.
            tablecontrol1.setText(multipleObjectHeader.get_OrderNumber() + "");
            tableRow.addView(tablecontrol1);

            TableTextView tablecontrol2 = new TableTextView(context, TableTextView.TextDetailType);
            tablecontrol2.setText(multipleObjectHeader.getNet_Amount());
            tableRow.addView(tablecontrol2);

            TableTextView tablecontrol3 = new TableTextView(context, TableTextView.TextDetailType);
            tablecontrol3.setText(multipleObjectHeader.getOpenAt_Date());
            tableRow.addView(tablecontrol3);

            TableTextView tablecontrol4 = new TableTextView(context, TableTextView.TextDetailType);
            tablecontrol4.setText(multipleObjectHeader.getTable_No());
            tableRow.addView(tablecontrol4);

            // The tag is the item's position in multipleObjectHeaders, and the row click reads it
            // back to pick the bill for the menu.
            tableRow.setTag(index);

            // Printed bills get a different cell background, and both click handlers restore the
            // same choice when they clear the focus highlight.
            if(multipleObjectHeader.is_Printed())
            {
                for (int j = 0; j < tableRow.getChildCount(); j++) {
                    tableRow.getChildAt(j).setBackgroundResource(R.drawable.table_row_printed);
                }
            }
            else
            {
                for (int j = 0; j < tableRow.getChildCount(); j++) {
                    tableRow.getChildAt(j).setBackgroundResource(R.drawable.table_row_item);
                }
            }

            mTableLayout.addView(tableRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

            // Advanced after tagging, so the next row takes the next item.
            index++;

            final TableRow dataRow = tableRow; // gives the column count used by the header click

            // Header Row Click //
            mRowHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The header listener is replaced on every pass of the outer loop, so the one
                    // set for the last appended row is kept. A click restores each data row's
                    // printed or unprinted background, using item i-1 for row i, then paints the
                    // fixed header cells with the focus background. At i equal to the child count,
                    // getChildAt returns null, which fails the instanceof test and is skipped.
                    for (int i = 1; i <= mTableLayout.getChildCount(); i++) {

                        View row = mTableLayout.getChildAt(i);
                        if (row instanceof TableRow) {
                            if(i==0)
                                continue;

                            if(!multipleObjectHeaders.get(i-1).is_Printed())
                            {
                                for (int j = 0; j < ((TableRow) row).getChildCount(); j++) {
                                    ((TableRow) row).getChildAt(j).setBackgroundResource(R.drawable.table_row_item);
                                }
                            }
                            else
                            {
                                for (int j = 0; j < ((TableRow) row).getChildCount(); j++) {
                                    ((TableRow) row).getChildAt(j).setBackgroundResource(R.drawable.table_row_printed);
                                }
                            }
                        }
                    }

                    for (int i = 0; i < dataRow.getChildCount(); i++) {
                        ((TableRow) v).getChildAt(i).setBackgroundResource(R.drawable.table_row_foucs);
                    }
                }
            });

            // Table Row CLick //
            tableRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Before the clicked row is highlighted, every data row from child 1 onward is
                    // reset to its printed or unprinted background, so only one row is focused at
                    // a time.
                    for (int i = 1; i < mTableLayout.getChildCount(); i++) {
                        View row = mTableLayout.getChildAt(i);
                        if (row instanceof TableRow) {
                            if(i==0)
                                continue;

                            if(!multipleObjectHeaders.get(i-1).is_Printed())
                            {
                                for (int j = 0; j < ((TableRow) row).getChildCount(); j++) {
                                    ((TableRow) row).getChildAt(j).setBackgroundResource(R.drawable.table_row_item);
                                }
                            }
                            else
                            {
                                for (int j = 0; j < ((TableRow) row).getChildCount(); j++) {
                                    ((TableRow) row).getChildAt(j).setBackgroundResource(R.drawable.table_row_printed);
                                }
                            }
                        }
                    }

                    // Change Background of item as a focus//
                    for (int i = 0; i < tableRow.getChildCount(); i++) {
                        ((TableRow) v).getChildAt(i).setBackgroundResource(R.drawable.table_row_foucs);
                    }

                    // Opens the order menu for the clicked bill with this fragment's open Realm.
                    // The table number is parsed as an int, so getTable_No must hold a decimal
                    // integer string or Integer.parseInt throws NumberFormatException.
                    BillsMenu billsMenu = new BillsMenu(getActivity(),realm,mUser);
                    billsMenu.openOrderMenu(multipleObjectHeaders.get((Integer)v.getTag()),Integer.parseInt(multipleObjectHeaders.get((Integer)v.getTag()).getTable_No()),false);

                }
            });
        }

    }

    /**
     * Copies the measured width and height of each cell in table row 0 onto the matching fixed
     * header cell, so the header lines up with the columns below. It returns early when the table
     * is empty or when row 0 already measures as wide as the header, so repeated calls from the
     * scroll listener do little work. The fixed header needs at least as many cells as row 0.
     */
    private void SetHeaderWidth() {

        if (mTableLayout.getChildCount() == 0 ) // if No Data
            return;


        final TableRow tableRow = (TableRow) mTableLayout.getChildAt(0);

        int HeaderWidth = mRowHeader.getMeasuredWidth();

        if (tableRow.getMeasuredWidth() == HeaderWidth)  // Update header layout width one time //
            return;

        for (int i = 0; i < tableRow.getChildCount(); i++) {

            View col = tableRow.getChildAt(i);

            int width = col.getMeasuredWidth();
            int height = col.getMeasuredHeight();

            // Set Header Cell Width and Height like Row TabelLayout Cell //
            mRowHeader.getChildAt(i).setLayoutParams(new TableRow.LayoutParams(
                    width, height));
        }

        // Refresh The header layout //
        mRowHeader.requestLayout();
    }

    /**
     * Widens the cells when the table is narrower than the screen. The work waits for the next
     * global layout pass, when measured sizes are known, and the listener removes itself so it
     * runs once per call.
     */
    private void SetTableWidth() {

        if (mTableLayout.getChildCount() == 0) // if No Data
            return;

        final ViewTreeObserver observer = mTableLayout.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mTableLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int table_width = mTableLayout.getWidth();
                Log.e("mTableLayoutWidth", mTableLayout.getWidth() + "");
                if (table_width < Screenwidth) {

                    // Example: a 1080 px screen and an 800 px table give a Deficit of 280; with 4
                    // columns spl_dec is 70, which is added to every cell of every row. Integer
                    // division drops any remainder, so a Deficit of 282 also gives 70.
                    int Deficit = Screenwidth - table_width;
                    final TableRow tableRow = (TableRow) mTableLayout.getChildAt(0);
                    int childcunt = tableRow.getChildCount();

                    int spl_dec = Deficit / childcunt;

                    for (int k = 0; k < mTableLayout.getChildCount(); k++) {

                        // Each child is cast to TableRow; this class adds only TableRows to
                        // mTableLayout.
                        TableRow row = (TableRow) mTableLayout.getChildAt(k);
                        for (int i = 0; i < childcunt; i++) {
                            View col = row.getChildAt(i);

                            int width = col.getMeasuredWidth();
                            int height = col.getMeasuredHeight();
                            col.setLayoutParams(new TableRow.LayoutParams(
                                    width + spl_dec, height));
                        }

                    }

                    // add deficit to last header cell //
                    View col = mRowHeader.getChildAt(mRowHeader.getChildCount() - 1);
                    // The fixed header instead gets the whole deficit on its last cell, the full
                    // 280 px in the example above.
                    int width = col.getMeasuredWidth();
                    int height = col.getMeasuredHeight();

                    col.setLayoutParams(new TableRow.LayoutParams(
                            width + Deficit, height));

                    // The new cell sizes take effect only after the table is measured and drawn
                    // again.
                    mTableLayout.invalidate();
                    mTableLayout.requestLayout();
                }
            }
        });

    }

    ///********************** Events ***************************///
    @Subscribe()
    public void TransferBill(TransferBillEvent transferBillEvent) {
        // Runs when a TransferBillEvent is posted and sends the bill number, the target table
        // number and the user's branch. The reply is handled in GetUserBillsEvent under
        // TRANSFER_BILL_REQUEST_CODE, which asks for the bills list again on success.
        progressBar.setVisibility(View.VISIBLE);
        int RequestCode = ServerRequestManager.TRANSFER_BILL_REQUEST_CODE;
        RequestObject requestObject = new RequestObject();

        requestObject.setRequestCode(RequestCode);

        TransferBillPost transferBillPost = new TransferBillPost();
        TransferBillValue transferBillValue =new TransferBillValue();

        transferBillValue.set_Bill_No(transferBillEvent.getBillNo());
        // The target table number is turned into a String by concatenation.
        transferBillValue.set_Table_No(transferBillEvent.getToTableNo()+"");
        transferBillValue.set_Branch_No(baseActivity.mUser.getBrnachNo());


        transferBillPost.setValue(transferBillValue);
        requestObject.setTransferBillPost(transferBillPost);

        baseActivity.SendRequestsToServer(requestObject,context);
    }

    @Subscribe()
    public void closeBillEvent(CloseBillEvent closeBillEvent){

        // Both branches use CLOSEBILL_REQUEST_CODE: one to send the request, the other to build
        // the error message.
        int RequestCode = ServerRequestManager.CLOSEBILL_REQUEST_CODE;
        String Msg;

        // The same event type serves two roles. A bill number means the user asked to close a
        // bill, and none means the server's reply, null when the request failed.
        if (closeBillEvent.getBillNo() != null) { // request From Server //

            // The modal dialog covers the screen until the reply branch calls HideProgress.
            ShowProgress(context.getString(R.string.closebill), context.getString(R.string.prog_loading));

            // Post Value //

            RequestObject requestObject = new RequestObject();

            requestObject.setRequestCode(RequestCode);

            CloseBillPost closeBillPost = new CloseBillPost();

            closeBillPost.setType(baseActivity.mType);
            closeBillPost.setYear(baseActivity.mUser.getYear());
            closeBillPost.setActivityNumber(baseActivity.mUser.getActiveNo());

            CloseBillValue closeBillValue = new CloseBillValue();

            closeBillValue.set_Bill_No(closeBillEvent.getBillNo());
            closeBillValue.set_Branch_No(baseActivity.mUser.getBrnachNo());

            closeBillPost.setValue(closeBillValue);

            requestObject.setCloseBillPost(closeBillPost);

            baseActivity.SendRequestsToServer(requestObject, context);

        } else { // A Reponse From Server (Post Request) //

            // Dismissed first, so the dialog closes whether the close succeeded or not.
            HideProgress();

            if (BaseActivity.CheckResponse(closeBillEvent.getResponseObject())) {

                Toast.makeText(context, R.string.closed_bill_sucess, Toast.LENGTH_SHORT).show();

                // Paging state is reset and the list requested again, because the closed bill
                // changes it; the reply rebuilds the table from scratch.
                this.StartIndex = 0;
                this.Size = 0;

                RequestData();

            } else {
                Msg = BaseActivity.getErrorMessageStatic(closeBillEvent.getResponseObject(), RequestCode, context);

                // A failure shows a snackbar on the table, and the table keeps its current rows.
                BaseActivity.showSnackMsg(mTableLayout,Msg);
            }

        }

    }

    public void ShowProgress(String Title,String Message)
    {
        // Each call creates a new indeterminate dialog and keeps only the latest one in
        // progressDialog, so HideProgress dismisses just that one.
        progressDialog = ProgressDialog.show(context,Title,Message,true);
    }

    public void HideProgress()
    {
        // Does nothing if no dialog has been shown or the last one is already closed.
        if(progressDialog!=null)
        {
            if(progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
        }
    }

    @Subscribe()
    public void GetUserBillsEvent(final BillsActivityEvent billsActivityEvent) {

        // Replies for the bills list and for a transfer are told apart by the request code in the
        // event; any other code matches no case and only reaches SetTableWidth.
        ResponseObject responseObject = billsActivityEvent.getResponseObject();
        switch (billsActivityEvent.getRequestCode()) {

            case ServerRequestManager.GET_USER_BILLS_REQUEST_CODE: // get main Bill
                progressBar.setVisibility(View.GONE);
                // Every reply clears the table and the list, so a reply without items leaves both
                // empty.
                mTableLayout.removeAllViews();
                multipleObjectHeaders = null;
                ErrorMsg.setVisibility(View.GONE);
                // A successful reply with items stores the list and rebuilds both headers and all
                // rows. A successful reply with no items shows neither rows nor an error message.
                if (BaseActivity.CheckResponse(responseObject)) {
                    if (responseObject.getMultipleObjectHeaderList() != null && responseObject.getMultipleObjectHeaderList().size() > 0) {
                        multipleObjectHeaders = responseObject.getMultipleObjectHeaderList();
                        InsertBillsTransactionReprot();
                    }

                } else {
                    // On failure the error text takes the place of the table, which was just
                    // cleared.
                    progressBar.setVisibility(View.GONE);
                    String Msg = BaseActivity.getErrorMessageStatic(responseObject, billsActivityEvent.getRequestCode(), context);
                    ErrorMsg.setText(Msg);
                    ErrorMsg.setVisibility(View.VISIBLE);
                }
                break;

            case ServerRequestManager.TRANSFER_BILL_REQUEST_CODE: // Transfer Bill

                progressBar.setVisibility(View.GONE);
                // On success the current rows stay until the new list arrives and this handler
                // rebuilds the table under the bills request code.
                if (BaseActivity.CheckResponse(responseObject)) {

                    // request list again with defult size , as data now have been changed //
                    this.StartIndex = 0;
                    this.Size = 0;

                    RequestData();

                } else {
                    // A failed transfer shows the server's error text but keeps the existing rows.
                    progressBar.setVisibility(View.GONE);
                    String Msg = BaseActivity.getErrorMessageStatic(responseObject, billsActivityEvent.getRequestCode(), context);
                    ErrorMsg.setText(Msg);
                    ErrorMsg.setVisibility(View.VISIBLE);
                }
                break;

        }
        // Runs after every reply. It returns at once when the table has no rows; otherwise it
        // waits for the next layout pass before measuring.
        this.SetTableWidth(); // stretch the table cells to the screen width //
    }

}
