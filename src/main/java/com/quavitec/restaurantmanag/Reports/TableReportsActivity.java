/*
 * Shows report rows in a scrollable table whose columns stay lined up with a separate floating
 * header row, in one of two modes chosen by the launching intent. In report mode, RequestData
 * sends requestObject to the server. getResponse handles the TableReportActivityEvent reply: it
 * keeps a full copy in multipleObjectHeadersSearch and renders multipleObjectHeaders PageSize rows
 * at a time, adding more as the vertical scroll reaches the bottom. In search-screen mode,
 * setOperationType or setOperationTypeWhenSearch builds a code/name list from local Realm tables
 * picked by opType, and tapping a row posts its code and name on the EventBus and closes the
 * activity. The search box, the filter dialog and the refresh action all reset paging and scroll
 * positions before rebuilding, and SetTableWidth widens the last column once layout is measured.
 */
package com.quavitec.restaurantmanag.Reports;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.DatePicker;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;

import com.quavitec.restaurantmanag.DataBase.Benches;
import com.quavitec.restaurantmanag.DataBase.BillsTypes;
import com.quavitec.restaurantmanag.DataBase.Branches;
import com.quavitec.restaurantmanag.DataBase.Customers;
import com.quavitec.restaurantmanag.DataBase.FoodData;
import com.quavitec.restaurantmanag.DataBase.FoodGroups;
import com.quavitec.restaurantmanag.DataBase.FoodTypes;
import com.quavitec.restaurantmanag.DataBase.PayTypes;
import com.quavitec.restaurantmanag.DataBase.Sections;
import com.quavitec.restaurantmanag.DataBase.Users;
import com.quavitec.restaurantmanag.EventBusObjects.FilterCriteriaEventBus;
import com.quavitec.restaurantmanag.EventBusObjects.GetDataParametersEventBus;
import com.quavitec.restaurantmanag.EventBusObjects.TableReportActivityEvent;
import com.quavitec.restaurantmanag.Main.MainActivity;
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

import io.realm.Case;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements OnDateSetListener so that onDateSet can write picked dates into DialogHelper's static
 * date fields and text views.
 */
public class TableReportsActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {
    Context context;
    /**
     * Report kind read from the "RequestId" intent extra (0 when absent); every switch in this
     * class branches on it to choose between the plain report and the date report.
     */
    private int RequestId;
    ScrollView mScrollView;
    RelativeLayout DataLayout;
    TableLayout mTableLayout;
    TableRow mRowHeader;
    ProgressBar progressBar;
    TextView ErrorMsg;
    HorizontalScrollView BodyHorizontalScroll;
    HorizontalScrollView HeaderHorizontalScroll;
    TextView tvTitle;
    /**
     * Keys of the filter cards handed to DialogHelper.showFilter; ShowHideFilter rebuilds it, and
     * its size decides whether the filter menu item is shown.
     */
    List<String> CardsList;

    Menu menu;
    SingleObjectHeader singleObjectHeader;
    RealmResults<Benches> benches;
    RealmResults<PayTypes> payTypes;
    RealmResults<Sections> sections;
    RealmResults<BillsTypes> bills;
    RealmResults<Branches> branches;
    RealmResults<Customers> customers;
    RealmResults<Users> users;
    RealmResults<FoodGroups> foodGroups;
    RealmResults<FoodTypes> foodTypes;
    RealmResults<FoodData> foodData;
    /**
     * Kept for the activity's whole life, so the code and date ranges that FilterResult stores
     * here are sent again on every later RefreshData.
     */
    RequestObject requestObject = new RequestObject();
    /**
     * Rows that are currently pageable. Body row i of mTableLayout shows element i-1, because row
     * 0 is the in-table header row. Text search replaces this list with a filtered one.
     */
    List<MultipleObjectHeader> multipleObjectHeaders = new ArrayList<>();
    /**
     * Unfiltered copy of the last successful server response, filled only in getResponse.
     * onQueryTextChange filters from it, so earlier searches never shrink the data a later search
     * sees.
     */
    List<MultipleObjectHeader> multipleObjectHeadersSearch = new ArrayList<>();
    /**
     * StartIndex and Size give the first list index and the row count of the next page that the
     * Add*Details methods append.
     */
    int StartIndex = 0;
    int Size = 0;
    /**
     * Maximum number of body rows added at once by InsertReport, InsertDateReport and each
     * scroll-triggered page; InsertFilter does not apply it.
     */
    int PageSize = 30;
    private boolean ResetStartIndex = false;
    int opType = 0;

    /**
     * When true and opType is non-zero, filter rows get a click listener that returns the picked
     * item, and bottom-of-scroll paging also appends filter rows.
     */
    private boolean openFilter;
    /**
     * Chosen by the "isSearchScreen" extra: false means server reports, true means a pick list
     * built from local Realm data.
     */
    boolean isSearchScreen = false;
    DialogHelper dialogHelper;
    private String title;
    DisplayMetrics displayMetrics;
    /**
     * Pixel width of the display, used by SetTableWidth as the minimum width the table is
     * stretched to.
     */
    int Screenwidth;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout must be set before DefineViews runs its findViewById lookups.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bills_trans_fragment);
        selectedReportFragment = 0;
        context = this;
        // Registered before the first request is sent, so that getResponse and FilterResult can
        // receive their events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        RequestId = getIntent().getIntExtra("RequestId", 0);
        DefineToolbar("");

        toolbar.setVisibility(View.VISIBLE);
        getScreenWidth();
        openFilter = false;
        opType = getIntent().getIntExtra("opType", 0);
        isSearchScreen = getIntent().getBooleanExtra("isSearchScreen", false);
        // Must run before RequestData or setOperationType, because both paths touch the table,
        // header row and progress views.
        DefineViews();
        if (isSearchScreen == false) {
            RequestData();
        } else {
            // setOperationType sets title as a side effect, which is why the toolbar is defined
            // again with it right afterwards.
            setOperationType(opType);
            DefineToolbar(title);
            tvTitle.setVisibility(View.GONE);
        }

        // Attached after the first build; bottom-of-scroll paging does nothing while
        // multipleObjectHeaders is empty.
        SetScrollViewListner();
        tvTitle.setText(getIntent().getStringExtra("screenname"));
    }

    /**
     * Reads the window's display metrics once; the width is not read again later, for example
     * after rotation.
     */
    private void getScreenWidth() {
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Screenwidth = displayMetrics.widthPixels;
    }

    /**
     * Depends on menu, so it only works once onCreateOptionsMenu has stored it. The plain report
     * filters by code only. The date report filters by date, plus code when opType is 11. Any
     * other RequestId leaves CardsList empty, and the filter action is hidden.
     */
    private void ShowHideFilter() {
        CardsList = new ArrayList<>();
        switch (RequestId) {
            case ServerRequestManager.GET_REPORTS_INDICAROTS_REQUEST_CODE:
                CardsList.add("code");
                break;
            case ServerRequestManager.GET_DATE_REPORTS_INDICATOR_REQUEST_CODE:
                if (opType == 11) {
                    CardsList.add("code");
                    CardsList.add("date");
                } else {
                    CardsList.add("date");
                }
                break;

        }
        if (CardsList != null && CardsList.size() > 0) {
            menu.findItem(R.id.action_filter).setVisible(true);
        } else {
            menu.findItem(R.id.action_filter).setVisible(false);
        }
    }

    /**
     * Stretching all columns lets TableLayout hand out spare width among columns; SetTableWidth
     * then widens the last column when the table is still narrower than the screen.
     */
    private void DefineViews() {
        tvTitle = findViewById(R.id.tvTitle);
        mRowHeader = findViewById(R.id.header_row);
        mScrollView = findViewById(R.id.scroll);
        DataLayout = findViewById(R.id.data_layout);
        mTableLayout = findViewById(R.id.table_layout);
        mTableLayout.setStretchAllColumns(true);
        progressBar = findViewById(R.id.progressbar);
        ErrorMsg = findViewById(R.id.error_msg);

        HeaderHorizontalScroll = findViewById(R.id.horizontal_scrollview_header);
        BodyHorizontalScroll = findViewById(R.id.horizontal_scrollview);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
// Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.table_menu, menu);
        // Stored before ShowHideFilter, which looks up the filter item through this field.
        this.menu = menu;
        ShowHideFilter();
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.menu_action_search));
        // Closing the search box drops the current table and floating header and rebuilds them.
        // Report mode rebuilds from the current multipleObjectHeaders; search-screen mode reloads
        // the full local list for opType.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Paging restarts at index 0, so the rebuilt table shows the first page again.
                StartIndex = 0;
                Size = 0;
                DataLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                ErrorMsg.setVisibility(View.GONE);
                if (mTableLayout.getChildCount() > 0)
                    mTableLayout.removeAllViews();
                // The floating header only holds cells after a build, and it is hidden so it
                // reappears only once the user scrolls down.
                if (mRowHeader.getChildCount() > 0) {
                    mRowHeader.setVisibility(View.GONE);
                    mRowHeader.removeAllViews();
                }
                if (!isSearchScreen) {
                    switch (RequestId) {
                        case ServerRequestManager.GET_REPORTS_INDICAROTS_REQUEST_CODE:
                            InsertReport();
                            break;
                        case ServerRequestManager.GET_DATE_REPORTS_INDICATOR_REQUEST_CODE:
                            InsertDateReport();
                            break;
                    }
                } else {
                    setOperationType(opType);
                    DefineToolbar(title);
                }
                // Scroll positions go back to the top-left so the new table and the header start
                // aligned.
                mScrollView.setScrollY(0);
                HeaderHorizontalScroll.setScrollX(0);
                BodyHorizontalScroll.setScrollX(0);
                SetTableWidth();
                // Returning false lets SearchView carry out its default close behaviour after this
                // cleanup.
                return false;
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting does nothing extra; the table is already updated on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(final String mSearchVal) {
                StartIndex = 0;
                Size = 0;
                DataLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                ErrorMsg.setVisibility(View.GONE);
                if (mTableLayout.getChildCount() > 0)
                    mTableLayout.removeAllViews();
                if (mRowHeader.getChildCount() > 0) {
                    mRowHeader.setVisibility(View.GONE);
                    mRowHeader.removeAllViews();
                }
                mScrollView.setScrollY(0);
                HeaderHorizontalScroll.setScrollX(0);
                BodyHorizontalScroll.setScrollX(0);
                multipleObjectHeaders.clear();
                StartIndex = 0;
                Size = 0;
                mTableLayout.removeAllViews();
                if (isSearchScreen == false) {
                    // The inherited mSearchVal field gets the typed text, or "-1" when the text is
                    // blank. The local filtering below uses the raw text instead.
                    if (mSearchVal.trim().length() > 0) {
                        TableReportsActivity.this.mSearchVal = mSearchVal;
                    } else {
                        TableReportsActivity.this.mSearchVal = "-1";
                    }
                    List<MultipleObjectHeader> mList;
                    switch (RequestId) {
                        case ServerRequestManager.GET_REPORTS_INDICAROTS_REQUEST_CODE:
                            // Matching is a case-insensitive substring test on name or code. For
                            // example, "ab" keeps a row named "Kabab". Empty text is contained in
                            // every string, so clearing the box brings back all rows.
                            String text = mSearchVal.toLowerCase();
                            mList = new ArrayList<>();
                            for (MultipleObjectHeader items : multipleObjectHeadersSearch) {
                                String name = items.getName().toLowerCase();
                                String code = String.valueOf(items.getCode()).toLowerCase();
                                if (name.contains(text) || code.contains(text)) {
                                    mList.add(items);
                                }
                            }
                            // The field is reassigned rather than mutated, so
                            // multipleObjectHeadersSearch keeps the full response for the next
                            // keystroke.
                            multipleObjectHeaders = mList;
                            InsertReport();
                            break;
                        case ServerRequestManager.GET_DATE_REPORTS_INDICATOR_REQUEST_CODE:
                            text = mSearchVal.toLowerCase();
                            mList = new ArrayList<>();
                            for (MultipleObjectHeader items : multipleObjectHeadersSearch) {
                                // The date report matches against the date text and the code
                                // instead of the name.
                                String date = items.getDate().toLowerCase();
                                String code = String.valueOf(items.getCode()).toLowerCase();
                                if (date.contains(text) || code.contains(text)) {
                                    mList.add(items);
                                }
                            }
                            multipleObjectHeaders = mList;
                            InsertDateReport();
                            break;
                    }
                    // Runs after the rebuild because SetTableWidth returns at once when the table
                    // has no rows.
                    SetTableWidth();
                } else {
                    // Search-screen mode queries Realm again with the text rather than filtering
                    // an in-memory copy.
                    setOperationTypeWhenSearch(opType, mSearchVal);
                }

                return true;
            }
        });


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // openFilter is raised while the dialog is set up; ShowFilterDialog clears it again.
            case R.id.action_filter:
                openFilter = true;
                ShowFilterDialog();
                break;
            case R.id.action_update:
                // Refresh resends the stored requestObject, or reloads local data on the search
                // screen.
                RefreshData();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * The dialog is built and configured only on first use. Later calls reuse it with the
     * CardsList, RequestId and opType in place at that time.
     */
    private void ShowFilterDialog() {
        if (dialogHelper == null) {
            dialogHelper = new DialogHelper(TableReportsActivity.this, "" + getLanguageId(), mUser.getUserID());
            dialogHelper.showFilter(realm, CardsList, RequestId, opType);
        }
        dialogHelper.show();
        openFilter = false;
    }

    /**
     * Resets paging, shows the progress bar and clears both header rows before reloading. In
     * report mode the table is filled later by getResponse; in search-screen mode it is refilled
     * at once from Realm, and InsertFilter hides the progress bar again.
     */
    private void RefreshData() {
        StartIndex = 0;
        Size = 0;
        DataLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        ErrorMsg.setVisibility(View.GONE);
        if (mTableLayout.getChildCount() > 0)
            mTableLayout.removeAllViews();
        if (mRowHeader.getChildCount() > 0) {
            mRowHeader.setVisibility(View.GONE);
            mRowHeader.removeAllViews();
        }
        if (isSearchScreen == false) {
            RequestData();
        } else {
            setOperationType(opType);
            DefineToolbar(title);
        }
        mScrollView.setScrollY(0);
        HeaderHorizontalScroll.setScrollX(0);
        BodyHorizontalScroll.setScrollX(0);

    }

    /**
     * Fills the parts of requestObject that come from the signed-in user, keeping any filter
     * ranges set earlier, then hands it to SendRequestsToServer; the reply is handled in
     * getResponse.
     */
    private void RequestData() {

        requestObject.setRequestCode(RequestId);
        requestObject.setYear(mUser.getYear());
        requestObject.setActiveNo(mUser.getActiveNo());
        // operationType is an inherited field, set here from the same "opType" extra that onCreate
        // read.
        operationType = getIntent().getIntExtra("opType", 0);

        SendRequestsToServer(requestObject);
    }

    /**
     * Receives the criteria chosen in the filter dialog. The branch range becomes the request's
     * code range, and the date report also takes the date range. RefreshData then resends the
     * request with these values kept in requestObject.
     */
    @Subscribe
    public void FilterResult(FilterCriteriaEventBus FilterCriteria) {
        FilterCriteria.getResponseObject();
        switch (FilterCriteria.getRequestCode()) {
            case ServerRequestManager.GET_REPORTS_INDICAROTS_REQUEST_CODE:
                requestObject.setFromCode(FilterCriteria.getFromBranch());
                requestObject.setToCode(FilterCriteria.getToBranch());
                RefreshData();
                break;
            case ServerRequestManager.GET_DATE_REPORTS_INDICATOR_REQUEST_CODE:
                requestObject.setFromCode(FilterCriteria.getFromBranch());
                requestObject.setToCode(FilterCriteria.getToBranch());
                requestObject.setFromDate(FilterCriteria.getFromDate());
                requestObject.setToDate(FilterCriteria.getToDate());
                RefreshData();
                break;
        }
    }

    /**
     * Runs only when rows exist. Widths are not known until layout, so the work waits for the next
     * global layout pass. For example, with Screenwidth 1080 and a 900 px table, x is 180, and the
     * last cell of every row and of the floating header grows by 180 px.
     */
    private void SetTableWidth() {
        if (mTableLayout.getChildCount() == 0)
            return;
        ViewTreeObserver vto = mTableLayout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // *** here you have proper measurements ****
                mTableLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int mTableLayoutWidth = mTableLayout.getWidth();
                Log.e("mTableLayoutWidth", "" + mTableLayout.getWidth());
                // Tables already as wide as the screen or wider are left unchanged; only the
                // horizontal scroll handles them.
                if (mTableLayoutWidth < Screenwidth) {
                    // stretch the last column so the table fills the screen
                    int x = Screenwidth - mTableLayoutWidth;
                    for (int i = 0; i < mTableLayout.getChildCount(); i++) {
                        TableRow tableRow = (TableRow) mTableLayout.getChildAt(i);
                        View lastCell = tableRow.getChildAt(tableRow.getChildCount() - 1);
                        int CellWidth = lastCell.getMeasuredWidth();
                        int CellHeight = lastCell.getMeasuredHeight();
                        lastCell.setLayoutParams(new TableRow.LayoutParams(CellWidth + x, CellHeight));
                    }
                    // The floating header gets the same extra width so its last column stays over
                    // the body's last column.
                    View lastCell = mRowHeader.getChildAt(mRowHeader.getChildCount() - 1);
                    if (lastCell != null) {
                        int CellWidth = lastCell.getMeasuredWidth();
                        int CellHeight = lastCell.getMeasuredHeight();
                        lastCell.setLayoutParams(new TableRow.LayoutParams(CellWidth + x, CellHeight));
                    }
                    mTableLayout.invalidate();
                    mTableLayout.requestLayout();

                }
            }


        });
    }

    /**
     * Two listeners are added. The vertical one shows the floating header and loads more rows at
     * the bottom; the horizontal one keeps the header in step with the body.
     */
    private void SetScrollViewListner() {
        mScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (multipleObjectHeaders != null && multipleObjectHeaders.size() != 0) {

                    // Once the table is scrolled away from the top, the floating header is sized
                    // to the body columns and shown.
                    if (mScrollView.getScrollY() > 0) {
                        SetHeaderWidth();
                        mRowHeader.setVisibility(View.VISIBLE);
                    }

                    View view = mScrollView.getChildAt(mScrollView.getChildCount() - 1);
                    // The last child's bottom minus the visible bottom edge. For example, a bottom
                    // of 2400 with height 1600 and scrollY 800 gives 0, meaning the end is
                    // reached.
                    int diff = (view.getBottom() - (mScrollView.getHeight() + mScrollView.getScrollY()));

                    // reached the bottom: load the next page of rows
                    if (diff == 0) {
                        // StartIndex is the number of body rows already shown, since the header
                        // row takes one child. With 75 items and 31 children (header plus 30
                        // rows), StartIndex is 30 and Size 45 is capped to 30. The next time gives
                        // StartIndex 60 and Size 15, and after that Size is 0, so nothing more is
                        // added.
                        StartIndex = mTableLayout.getChildCount() - 1;
                        Size = multipleObjectHeaders.size() - (mTableLayout.getChildCount() - 1);
                        if (Size > PageSize)
                            Size = PageSize;
                        switch (RequestId) {
                            case ServerRequestManager.GET_REPORTS_INDICAROTS_REQUEST_CODE:
                                AddReportDetails(StartIndex, Size);
                                break;
                            case ServerRequestManager.GET_DATE_REPORTS_INDICATOR_REQUEST_CODE:
                                AddDateDetails(StartIndex, Size);
                                break;
                        }
                        // Filter rows are paged as well when the pick list is active.
                        if ((opType != 0) && openFilter) {
                            AddFilterDetails(StartIndex, Size);
                        }

                    }
                }
            }
        });

        // Keeps the floating header scrolled to the same horizontal offset as the body, so column
        // headings stay over their columns.
        BodyHorizontalScroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                int scrollX = BodyHorizontalScroll.getScrollX();
                HeaderHorizontalScroll.setScrollX(scrollX);
            }


        });
    }

    /**
     * Copies each measured cell width and height of the in-table header row (row 0) onto the
     * matching cell of the floating header. Both rows must have the same number of cells, because
     * they are matched by index. Nothing is done when the widths already agree, which avoids a
     * relayout on every scroll event.
     */
    private void SetHeaderWidth() {
        if (mTableLayout.getChildCount() == 0)
            return;
        TableRow tableRow1 = (TableRow) mTableLayout.getChildAt(0);
        if (tableRow1.getMeasuredWidth() != mRowHeader.getMeasuredWidth()) {
            for (int i = 0; i < tableRow1.getChildCount(); i++) {
                View child = tableRow1.getChildAt(i);
                int width = child.getMeasuredWidth();
                int height = child.getMeasuredHeight();
                mRowHeader.getChildAt(i).setLayoutParams(new TableRow.LayoutParams(width, height));
            }
            mRowHeader.requestLayout();
        }
    }

    /**
     * Adds the headings twice: once as row 0 of the table, which sets the column widths, and once
     * in the floating header. The optional code column is added to both when opType is 11, so
     * their cell counts stay equal for SetHeaderWidth.
     */
    private void InsertDateReport() {
        TableRow tr_head = new TableRow(context);
        tr_head.setLayoutParams(new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.MATCH_PARENT));
        if (opType == 11) {
            TableTextView codeTv = new TableTextView(context, TableTextView.TextHeaderType);
            codeTv.setText(R.string.code);
            tr_head.addView(codeTv);// add the column to the table row here
        }

        TableTextView dateTv = new TableTextView(context, TableTextView.TextHeaderType);
        dateTv.setText(R.string.date_column);
        tr_head.addView(dateTv);// add the column to the table row here

        TableTextView valueTv = new TableTextView(context, TableTextView.TextHeaderType);
        valueTv.setText(R.string.value_column);
        tr_head.addView(valueTv);// add the column to the table row here


        if (opType == 11) {
            TableTextView codeTv1 = new TableTextView(context, TableTextView.TextHeaderType);
            codeTv1.setText(R.string.code);
            mRowHeader.addView(codeTv1);
        }
        TableTextView dateTv1 = new TableTextView(context, TableTextView.TextHeaderType);
        dateTv1.setText(R.string.date_column);
        mRowHeader.addView(dateTv1);// add the column to the table row here

        TableTextView valueTv1 = new TableTextView(context, TableTextView.TextHeaderType);
        valueTv1.setText(R.string.value_column);
        mRowHeader.addView(valueTv1);// add the column to the table row here
        mTableLayout.addView(tr_head, new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT));


        // The first page is capped at PageSize; for example, 12 items give 12 rows and 100 items
        // give 30.
        Size = multipleObjectHeaders.size();
        if (Size > PageSize)
            Size = PageSize;

        // StartIndex is 0 here, since every caller resets it before rebuilding.
        AddDateDetails(StartIndex, Size);
        DataLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Appends size rows from list index startIndex onward. startIndex + size must not go past the
     * list size, which the callers' caps ensure. The code cell only appears when opType is 11, to
     * match the header.
     */
    private void AddDateDetails(int startIndex, int size) {
        for (int i = 0; i < size; i++, startIndex++) {
            MultipleObjectHeader multipleObjectHeader = multipleObjectHeaders.get(startIndex);
            TableRow tr_chd = new TableRow(context);
            tr_chd.setLayoutParams(new TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.MATCH_PARENT));

            if (opType == 11) {
                TableTextView codeTv1 = new TableTextView(context, TableTextView.TextDetailType);
                codeTv1.setText(multipleObjectHeader.getCode());
                tr_chd.addView(codeTv1);
            }


            TableTextView dateTv1 = new TableTextView(context, TableTextView.TextDetailType);
            dateTv1.setText(multipleObjectHeader.getDate());
            tr_chd.addView(dateTv1);

            TableTextView valueTv1 = new TableTextView(context, TableTextView.TextDetailType);
            // The value passes through Double.valueOf and decimalFormater, so it is shown with at
            // least two integer digits and one or two decimals.
            valueTv1.setText(decimalFormater(Double.valueOf(multipleObjectHeader.getValue())));
            tr_chd.addView(valueTv1);

            mTableLayout.addView(tr_chd, new TableLayout.LayoutParams(
                    TableLayout.LayoutParams.MATCH_PARENT,
                    TableLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Builds the code, name and value header for the plain report in both the table and the
     * floating header, then the first page of rows, and shows the data area.
     */
    private void InsertReport() {
        TableRow tr_head = new TableRow(context);
        tr_head.setLayoutParams(new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.MATCH_PARENT));

        TableTextView codeTv = new TableTextView(context, TableTextView.TextHeaderType);
        codeTv.setText(R.string.code);
        tr_head.addView(codeTv);// add the column to the table row here

        TableTextView nameTv = new TableTextView(context, TableTextView.TextHeaderType);
        nameTv.setText(R.string.name_column);
        tr_head.addView(nameTv);// add the column to the table row here

        TableTextView valueTv = new TableTextView(context, TableTextView.TextHeaderType);
        valueTv.setText(R.string.value_column);
        tr_head.addView(valueTv);// add the column to the table row here


        TableTextView codeTv1 = new TableTextView(context, TableTextView.TextHeaderType);
        codeTv1.setText(R.string.code);
        mRowHeader.addView(codeTv1);

        TableTextView nameTv1 = new TableTextView(context, TableTextView.TextHeaderType);
        nameTv1.setText(R.string.name_column);
        mRowHeader.addView(nameTv1);// add the column to the table row here

        TableTextView valueTv1 = new TableTextView(context, TableTextView.TextHeaderType);
        valueTv1.setText(R.string.value_column);
        mRowHeader.addView(valueTv1);// add the column to the table row here
        mTableLayout.addView(tr_head, new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT));


        // Same first-page cap as the date report, and it starts from StartIndex, which is reset to
        // 0 before every rebuild.
        Size = multipleObjectHeaders.size();
        if (Size > PageSize)
            Size = PageSize;
        AddReportDetails(StartIndex, Size);
        DataLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Appends size code/name/value rows from list index startIndex onward. The row tag holds the
     * item's code.
     */
    private void AddReportDetails(int startIndex, int size) {
        for (int i = 0; i < size; i++, startIndex++) {
            final MultipleObjectHeader multipleObjectHeader = multipleObjectHeaders.get(startIndex);
            TableRow tr_chd = new TableRow(context);
            tr_chd.setLayoutParams(new TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.MATCH_PARENT));

            TableTextView codeTv1 = new TableTextView(context, TableTextView.TextDetailType);
            codeTv1.setText(multipleObjectHeader.getCode());
            tr_chd.addView(codeTv1);
            TableTextView nameTv1 = new TableTextView(context, TableTextView.TextDetailType);
            nameTv1.setText(multipleObjectHeader.getName());
            tr_chd.addView(nameTv1);

            TableTextView valueTv1 = new TableTextView(context, TableTextView.TextDetailType);
            valueTv1.setText(decimalFormater(Double.valueOf(multipleObjectHeader.getValue())));
            tr_chd.addView(valueTv1);

            tr_chd.setTag(multipleObjectHeader.getCode());

            mTableLayout.addView(tr_chd, new TableLayout.LayoutParams(
                    TableLayout.LayoutParams.MATCH_PARENT,
                    TableLayout.LayoutParams.WRAP_CONTENT));

            if ((opType != 0) && openFilter) {
                tr_chd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            }
        }
    }

    /**
     * The pattern forces at least two integer digits and one to two decimals. For example, 5 gives
     * "05.0", 3.14159 gives "03.14" and 123.456 gives "123.46".
     */
    private String decimalFormater(Double value) {
        DecimalFormat decim = new DecimalFormat("#00.0#");
        return decim.format(value);
    }

    /**
     * Builds the two-column code/name pick list and shows all items at once, because Size is not
     * capped to PageSize here. It also hides the progress bar that RefreshData shows before a
     * search-screen reload.
     */
    private void InsertFilter() {
        progressBar.setVisibility(View.GONE);
        TableRow tr_head = new TableRow(context);
        tr_head.setLayoutParams(new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.MATCH_PARENT));

        TableTextView codeTv = new TableTextView(context, TableTextView.TextHeaderType);
        codeTv.setText(R.string.code);
        tr_head.addView(codeTv);// add the column to the table row here

        TableTextView nameTv = new TableTextView(context, TableTextView.TextHeaderType);
        nameTv.setText(R.string.name_column);
        tr_head.addView(nameTv);// add the column to the table row here


        TableTextView codeTv1 = new TableTextView(context, TableTextView.TextHeaderType);
        codeTv1.setText(R.string.code);
        mRowHeader.addView(codeTv1);

        TableTextView nameTv1 = new TableTextView(context, TableTextView.TextHeaderType);
        nameTv1.setText(R.string.name_column);
        mRowHeader.addView(nameTv1);// add the column to the table row here
        mTableLayout.addView(tr_head, new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT));


        Size = multipleObjectHeaders.size();

        AddFilterDetails(StartIndex, Size);
        DataLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Appends code/name rows. Each row is tagged with its list index, not its code, so the click
     * handler can read the item back from multipleObjectHeaders.
     */
    private void AddFilterDetails(int startIndex, int size) {
        for (int i = 0; i < size; i++, startIndex++) {
            TableRow tr_chd = new TableRow(context);
            tr_chd.setLayoutParams(new TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.MATCH_PARENT));

            TableTextView codeTv1 = new TableTextView(context, TableTextView.TextDetailType);
            codeTv1.setText("" + multipleObjectHeaders.get(startIndex).getCode());
            tr_chd.addView(codeTv1);

            TableTextView nameTv1 = new TableTextView(context, TableTextView.TextDetailType);
            nameTv1.setText(multipleObjectHeaders.get(startIndex).getName());
            tr_chd.addView(nameTv1);

            // The index stays valid because every search rebuilds the rows from the same list that
            // the handler reads.
            tr_chd.setTag(startIndex);

            mTableLayout.addView(tr_chd, new TableLayout.LayoutParams(
                    TableLayout.LayoutParams.MATCH_PARENT,
                    TableLayout.LayoutParams.WRAP_CONTENT));


            if ((opType != 0) && openFilter) {
                tr_chd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Posts the picked item's code and name, then closes the activity; the
                        // receiving screen gets the choice from this event.
                        EventBus.getDefault().post(new GetDataParametersEventBus("" + multipleObjectHeaders.get((int) view.getTag()).getCode(), multipleObjectHeaders.get((int) view.getTag()).getName()));
                        finish();
                    }
                });
            }

        }
    }

    /**
     * The constants are declared in a different order from their numbers, so code must use
     * getValue() and never ordinal(). The values 1 to 10 match the opType cases handled below.
     */
    public enum OPERATION_TYPE {
        FOODS(1), FOODS_GROUPS(2), USERS(5), CUSTOMERS(9), SECTIONS(3), TABLES(4), PAY_TYPE(10), BILLS(7), BRANCHES(6), FOODS_TYPES(8);

        private final int value;

        OPERATION_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Maps opType to a local Realm table and fills multipleObjectHeaders with each record's code
     * and name. It then builds the pick table and widens it, and sets title and operationType for
     * the toolbar. openFilter is set so rows become clickable. Any other opType only sets
     * operationType to 0 and adds no rows.
     */
    public void setOperationType(int opType) {
        openFilter = true;
        multipleObjectHeaders = new ArrayList<>();
        switch (opType) {
            case 1:
                operationType = OPERATION_TYPE.FOODS.getValue();
                title = getString(R.string.titl_search_Food);
                foodData = DatabaseHelper.getFoods(realm);
                for (int i = 0; i < foodData.size(); i++) {
                    MultipleObjectHeader multipleObjectHeader = new MultipleObjectHeader();
                    multipleObjectHeader.setCode("" + foodData.get(i).getFoodNo());
                    multipleObjectHeader.setName(foodData.get(i).GetFoodName(LangFlag));

                    multipleObjectHeaders.add(multipleObjectHeader);
                }
                InsertFilter();
                SetTableWidth();
                break;
            case 2:
                operationType = OPERATION_TYPE.FOODS_GROUPS.getValue();
                title = getString(R.string.titl_search_Food_groups);
                foodGroups = DatabaseHelper.getFoodGroups(realm);
                for (int i = 0; i < foodGroups.size(); i++) {
                    MultipleObjectHeader multipleObjectHeader = new MultipleObjectHeader();
                    multipleObjectHeader.setCode("" + foodGroups.get(i).getGroupNo());
                    multipleObjectHeader.setName(foodGroups.get(i).getGroupName());

                    multipleObjectHeaders.add(multipleObjectHeader);
                }
                InsertFilter();
                SetTableWidth();
                break;
            case 3:
                operationType = OPERATION_TYPE.SECTIONS.getValue();
                title = getString(R.string.titl_search_Sections);
                // distinct("Code") keeps one record per code, so a section repeated under the same
                // code shows only once; tables below do the same.
                sections = DatabaseHelper.getSections(realm).where().distinct("Code").findAll();
                for (int i = 0; i < sections.size(); i++) {
                    MultipleObjectHeader multipleObjectHeader = new MultipleObjectHeader();
                    multipleObjectHeader.setCode("" + sections.get(i).getCode());
                    multipleObjectHeader.setName(sections.get(i).getName());
                    multipleObjectHeaders.add(multipleObjectHeader);
                }
                InsertFilter();
                SetTableWidth();
                break;
            case 4:
                operationType = OPERATION_TYPE.TABLES.getValue();
                title = getString(R.string.titl_search_tables);
                benches = DatabaseHelper.getBenches(realm).where().distinct("Code").findAll();
                for (int i = 0; i < benches.size(); i++) {
                    MultipleObjectHeader multipleObjectHeader = new MultipleObjectHeader();
                    multipleObjectHeader.setCode("" + benches.get(i).getCode());
                    multipleObjectHeader.setName(benches.get(i).getName());

                    multipleObjectHeaders.add(multipleObjectHeader);
                }

                InsertFilter();
                SetTableWidth();

                break;
            case 5:
                operationType = OPERATION_TYPE.USERS.getValue();
                title = getString(R.string.titl_search_users);
                users = DatabaseHelper.getUsers(realm);
                for (int i = 0; i < users.size(); i++) {
                    MultipleObjectHeader multipleObjectHeader = new MultipleObjectHeader();
                    multipleObjectHeader.setCode("" + users.get(i).getUserID());
                    multipleObjectHeader.setName(users.get(i).getUserName());

                    multipleObjectHeaders.add(multipleObjectHeader);
                }
                InsertFilter();
                SetTableWidth();
                break;
            case 6:
                operationType = OPERATION_TYPE.BRANCHES.getValue();
                title = getString(R.string.titl_search_Branches);
                branches = DatabaseHelper.getBranches(realm);
                for (int i = 0; i < branches.size(); i++) {
                    MultipleObjectHeader multipleObjectHeader = new MultipleObjectHeader();
                    multipleObjectHeader.setCode("" + branches.get(i).getCode());
                    multipleObjectHeader.setName(branches.get(i).getName());

                    multipleObjectHeaders.add(multipleObjectHeader);
                }
                InsertFilter();
                SetTableWidth();
                break;
            case 7:
                operationType = OPERATION_TYPE.BILLS.getValue();
                title = getString(R.string.titl_search_Bills);
                bills = DatabaseHelper.getBillsTypes(realm);
                for (int i = 0; i < bills.size(); i++) {
                    MultipleObjectHeader multipleObjectHeader = new MultipleObjectHeader();
                    multipleObjectHeader.setCode(bills.get(i).getType_No());
                    multipleObjectHeader.setName(bills.get(i).getType_Name());

                    multipleObjectHeaders.add(multipleObjectHeader);
                }
                InsertFilter();
                SetTableWidth();
                break;
            case 8:
                operationType = OPERATION_TYPE.FOODS_TYPES.getValue();
                title = getString(R.string.titl_search_Food_types);
                foodTypes = DatabaseHelper.getFoodTypes(realm);
                for (int i = 0; i < foodTypes.size(); i++) {
                    MultipleObjectHeader multipleObjectHeader = new MultipleObjectHeader();
                    multipleObjectHeader.setCode("" + foodTypes.get(i).getCode());
                    multipleObjectHeader.setName(foodTypes.get(i).getName());

                    multipleObjectHeaders.add(multipleObjectHeader);
                }
                InsertFilter();
                SetTableWidth();
                break;
            case 9:
                operationType = OPERATION_TYPE.CUSTOMERS.getValue();
                title = getString(R.string.titl_search_Customers);
                customers = DatabaseHelper.getCustomers(realm);
                for (int i = 0; i < customers.size(); i++) {
                    MultipleObjectHeader multipleObjectHeader = new MultipleObjectHeader();
                    multipleObjectHeader.setCode("" + customers.get(i).getCode());
                    multipleObjectHeader.setName(customers.get(i).getName());

                    multipleObjectHeaders.add(multipleObjectHeader);
                }
                InsertFilter();
                SetTableWidth();
                break;
            case 10:
                operationType = OPERATION_TYPE.PAY_TYPE.getValue();
                title = getString(R.string.titl_search_payType);
                // Pay types are loaded for the current language id, unlike the other tables.
                payTypes = DatabaseHelper.getPayTypes(realm, getLanguageId());
                for (int i = 0; i < payTypes.size(); i++) {
                    MultipleObjectHeader multipleObjectHeader = new MultipleObjectHeader();
                    multipleObjectHeader.setCode("" + payTypes.get(i).getCode());
                    multipleObjectHeader.setName(payTypes.get(i).getName());
                    multipleObjectHeaders.add(multipleObjectHeader);
                }
                InsertFilter();
                SetTableWidth();
                break;

            // With no case matched, title keeps its previous value and the table stays empty.
            default:
                operationType = 0;
        }
    }

    /**
     * Sets the MainActivity.ComeFromReports flag after the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MainActivity.ComeFromReports = true;
    }

    /**
     * Same mapping as setOperationType, but each Realm query keeps only records whose name
     * contains the text in any letter case, or whose code matches it. The code test differs by
     * table: exact text, exact number, or substring.
     */
    public void setOperationTypeWhenSearch(int opType, String itemSearch) {
        openFilter = true;
        multipleObjectHeaders = new ArrayList<>();
        switch (opType) {
            case 1:
                operationType = OPERATION_TYPE.FOODS.getValue();
                title = getString(R.string.titl_search_Food);
                // Only the FoodArabicName field is searched, even though the shown name comes from
                // GetFoodName(LangFlag).
                RealmQuery<FoodData> foodQuery = DatabaseHelper.getFoods(realm)
                        .where().contains("FoodArabicName", itemSearch, Case.INSENSITIVE);
                // The code branch is added only for text that parses as a number. Text such as
                // "12" matches both that code and names containing "12".
                try {
                    // The parsed number is turned back into text, so leading zeros drop out: "007"
                    // looks for FoodNo "7".
                    int foodNo = Integer.parseInt(itemSearch);
                    foodQuery.or().equalTo("FoodNo", String.valueOf(foodNo));
                } catch (NumberFormatException e) {
                    // non-numeric text: search by name only
                }
                foodData = foodQuery.findAll();
                for (int i = 0; i < foodData.size(); i++) {
                    MultipleObjectHeader multipleObjectHeader = new MultipleObjectHeader();
                    multipleObjectHeader.setCode("" + foodData.get(i).getFoodNo());
                    multipleObjectHeader.setName(foodData.get(i).GetFoodName(LangFlag));

                    multipleObjectHeaders.add(multipleObjectHeader);
                }
                InsertFilter();
                SetTableWidth();
                break;
            case 2:
                operationType = OPERATION_TYPE.FOODS_GROUPS.getValue();
                title = getString(R.string.titl_search_Food_groups);
                // The group code must equal the typed text exactly; there is no partial code
                // match.
                foodGroups = DatabaseHelper.getFoodGroups(realm)
                        .where().contains("GroupName", itemSearch, Case.INSENSITIVE).or()
                        .equalTo("GroupNo", itemSearch)
                        .findAll();
                for (int i = 0; i < foodGroups.size(); i++) {
                    MultipleObjectHeader multipleObjectHeader = new MultipleObjectHeader();
                    multipleObjectHeader.setCode("" + foodGroups.get(i).getGroupNo());
                    multipleObjectHeader.setName(foodGroups.get(i).getGroupName());

                    multipleObjectHeaders.add(multipleObjectHeader);
                }
                InsertFilter();
                SetTableWidth();
                break;
            case 3:
                operationType = OPERATION_TYPE.SECTIONS.getValue();
                title = getString(R.string.titl_search_Sections);
                // Duplicates by Code are removed before the text filter, as in the unfiltered
                // list.
                sections = DatabaseHelper.getSections(realm).where().distinct("Code").findAll()
                        .where().contains("Name", itemSearch, Case.INSENSITIVE).or()
                        .equalTo("Code", itemSearch)
                        .findAll();
                for (int i = 0; i < sections.size(); i++) {
                    MultipleObjectHeader multipleObjectHeader = new MultipleObjectHeader();
                    multipleObjectHeader.setCode("" + sections.get(i).getCode());
                    multipleObjectHeader.setName(sections.get(i).getName());
                    multipleObjectHeaders.add(multipleObjectHeader);
                }
                InsertFilter();
                SetTableWidth();
                break;
            case 4:
                operationType = OPERATION_TYPE.TABLES.getValue();
                title = getString(R.string.titl_search_tables);
                benches = DatabaseHelper.getBenches(realm).where().distinct("Code").findAll()
                        .where().contains("Name", itemSearch, Case.INSENSITIVE).or()
                        .equalTo("Code", itemSearch)
                        .findAll();
                for (int i = 0; i < benches.size(); i++) {
                    MultipleObjectHeader multipleObjectHeader = new MultipleObjectHeader();
                    multipleObjectHeader.setCode("" + benches.get(i).getCode());
                    multipleObjectHeader.setName(benches.get(i).getName());

                    multipleObjectHeaders.add(multipleObjectHeader);
                }

                InsertFilter();
                SetTableWidth();

                break;
            case 5:
                operationType = OPERATION_TYPE.USERS.getValue();
                title = getString(R.string.titl_search_users);
                users = DatabaseHelper.getUsers(realm)
                        .where().contains("UserName", itemSearch, Case.INSENSITIVE).or()
                        .equalTo("UserID", itemSearch)
                        .findAll();
                for (int i = 0; i < users.size(); i++) {
                    MultipleObjectHeader multipleObjectHeader = new MultipleObjectHeader();
                    multipleObjectHeader.setCode("" + users.get(i).getUserID());
                    multipleObjectHeader.setName(users.get(i).getUserName());

                    multipleObjectHeaders.add(multipleObjectHeader);
                }
                InsertFilter();
                SetTableWidth();
                break;
            case 6:
                operationType = OPERATION_TYPE.BRANCHES.getValue();
                title = getString(R.string.titl_search_Branches);
                branches = DatabaseHelper.getBranches(realm)
                        .where().contains("Name", itemSearch, Case.INSENSITIVE).or()
                        .equalTo("Code", itemSearch)
                        .findAll();
                for (int i = 0; i < branches.size(); i++) {
                    MultipleObjectHeader multipleObjectHeader = new MultipleObjectHeader();
                    multipleObjectHeader.setCode("" + branches.get(i).getCode());
                    multipleObjectHeader.setName(branches.get(i).getName());

                    multipleObjectHeaders.add(multipleObjectHeader);
                }
                InsertFilter();
                SetTableWidth();
                break;
            case 7:
                operationType = OPERATION_TYPE.BILLS.getValue();
                title = getString(R.string.titl_search_Bills);
                bills = DatabaseHelper.getBillsTypes(realm)
                        .where().contains("Type_Name", itemSearch, Case.INSENSITIVE).or()
                        .equalTo("Type_No", itemSearch)
                        .findAll();
                for (int i = 0; i < bills.size(); i++) {
                    MultipleObjectHeader multipleObjectHeader = new MultipleObjectHeader();
                    multipleObjectHeader.setCode(bills.get(i).getType_No());
                    multipleObjectHeader.setName(bills.get(i).getType_Name());

                    multipleObjectHeaders.add(multipleObjectHeader);
                }
                InsertFilter();
                SetTableWidth();
                break;
            case 8:
                operationType = OPERATION_TYPE.FOODS_TYPES.getValue();
                title = getString(R.string.titl_search_Food_types);
                RealmQuery<FoodTypes> foodTypesQuery = DatabaseHelper.getFoodTypes(realm)
                        .where().contains("Name", itemSearch, Case.INSENSITIVE);
                try {
                    // Code is compared as a number here; text that does not parse adds no code
                    // condition.
                    foodTypesQuery.or().equalTo("Code", Integer.parseInt(itemSearch));
                } catch (NumberFormatException e) {
                    // non-numeric text: search by name only
                }
                foodTypes = foodTypesQuery.findAll();
                for (int i = 0; i < foodTypes.size(); i++) {
                    MultipleObjectHeader multipleObjectHeader = new MultipleObjectHeader();
                    multipleObjectHeader.setCode("" + foodTypes.get(i).getCode());
                    multipleObjectHeader.setName(foodTypes.get(i).getName());

                    multipleObjectHeaders.add(multipleObjectHeader);
                }
                InsertFilter();
                SetTableWidth();
                break;
            case 9:
                operationType = OPERATION_TYPE.CUSTOMERS.getValue();
                title = getString(R.string.titl_search_Customers);
                // Customers match when Code contains the text, so "12" also finds codes such as
                // "112" and "120"; other tables need an exact code.
                customers = DatabaseHelper.getCustomers(realm)
                        .where().contains("Name", itemSearch, Case.INSENSITIVE).or()
                        .contains("Code", itemSearch)
                        .findAll();
                for (int i = 0; i < customers.size(); i++) {
                    MultipleObjectHeader multipleObjectHeader = new MultipleObjectHeader();
                    multipleObjectHeader.setCode("" + customers.get(i).getCode());
                    multipleObjectHeader.setName(customers.get(i).getName());

                    multipleObjectHeaders.add(multipleObjectHeader);
                }
                InsertFilter();
                SetTableWidth();
                break;
            case 10:
                operationType = OPERATION_TYPE.PAY_TYPE.getValue();
                title = getString(R.string.titl_search_payType);
                RealmQuery<PayTypes> payTypesQuery = DatabaseHelper.getPayTypes(realm, getLanguageId())
                        .where().contains("Name", itemSearch, Case.INSENSITIVE);
                try {
                    payTypesQuery.or().equalTo("Code", Integer.parseInt(itemSearch));
                } catch (NumberFormatException e) {
                    // non-numeric text: search by name only
                }
                payTypes = payTypesQuery.findAll();
                for (int i = 0; i < payTypes.size(); i++) {
                    MultipleObjectHeader multipleObjectHeader = new MultipleObjectHeader();
                    multipleObjectHeader.setCode("" + payTypes.get(i).getCode());
                    multipleObjectHeader.setName(payTypes.get(i).getName());
                    multipleObjectHeaders.add(multipleObjectHeader);
                }
                InsertFilter();
                SetTableWidth();
                break;

            default:
                operationType = 0;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the language setting before the default state saving runs.
        setStoredLanguage();
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Balances the register call in onCreate, so EventBus no longer delivers events to this
        // finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * DialogHelper.DatePickerType says which field the picker was opened for. The month from
     * DatePicker starts at 0, so one is added for the displayed text; for example, day 5 and month
     * 0 give "5/1/" followed by the year. Any other picker type is ignored.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {

        switch (DialogHelper.DatePickerType) {
            case "From":
                DialogHelper.FromMonth = month;
                DialogHelper.FromDay = day;
                String date = day + "/" + (month + 1) + "/" + year;
                DialogHelper.txFromDateValue.setText(date);
                // a new start date resets the end date
                DialogHelper.ToMonth = DialogHelper.FromMonth;
                DialogHelper.ToDay = DialogHelper.FromDay;
                DialogHelper.txToDateValue.setText("");
                break;
            case "To":
                DialogHelper.ToMonth = month;
                DialogHelper.ToDay = day;
                date = day + "/" + (month + 1) + "/" + year;
                DialogHelper.txToDateValue.setText(date);
                break;
        }

    }

    /**
     * Handles the server reply for either report. On success it clears the old rows and table,
     * copies the new list into both the display list and the search copy, and builds the table. On
     * failure it shows the error text. The progress bar is hidden in both cases.
     */
    @Subscribe
    public void getResponse(TableReportActivityEvent ActivityEvent) {
        ResponseObject responseObject = ActivityEvent.getResponseObject();
        switch (ActivityEvent.getRequestCode()) {
            case ServerRequestManager.GET_REPORTS_INDICAROTS_REQUEST_CODE:
                progressBar.setVisibility(View.GONE);
                if (CheckResponse(responseObject)) {
                    // Cleared only when it holds something; it is replaced by the response list
                    // right afterwards.
                    if (multipleObjectHeaders != null && multipleObjectHeaders.size() > 0)
                        multipleObjectHeaders.clear();
                    // Cleared even when the new response is empty, so a later search cannot bring
                    // back rows from an older response.
                    multipleObjectHeadersSearch.clear();
                    mTableLayout.removeAllViews();
                    // With a null or empty list, no rows are built and DataLayout is not made
                    // visible here.
                    if (responseObject.getMultipleObjectHeaderList() != null && responseObject.getMultipleObjectHeaderList().size() > 0) {
                        multipleObjectHeaders = responseObject.getMultipleObjectHeaderList();
                        for (int i = 0; i < multipleObjectHeaders.size(); i++)
                            multipleObjectHeadersSearch.add(multipleObjectHeaders.get(i));
                        InsertReport();
                    }
                } else {
                    // The error text comes from the response and the request code, and is shown in
                    // place of the table.
                    ErrorMsg.setText(getErrorMessage(responseObject, ActivityEvent.getRequestCode(), context));
                    ErrorMsg.setVisibility(View.VISIBLE);
                }
                break;
            case ServerRequestManager.GET_DATE_REPORTS_INDICATOR_REQUEST_CODE:
                progressBar.setVisibility(View.GONE);
                if (CheckResponse(responseObject)) {
                    if (multipleObjectHeaders != null && multipleObjectHeaders.size() > 0)
                        multipleObjectHeaders.clear();
                    multipleObjectHeadersSearch.clear();
                    mTableLayout.removeAllViews();
                    if (responseObject.getMultipleObjectHeaderList() != null && responseObject.getMultipleObjectHeaderList().size() > 0) {
                        multipleObjectHeaders = responseObject.getMultipleObjectHeaderList();
                        for (int i = 0; i < multipleObjectHeaders.size(); i++)
                            multipleObjectHeadersSearch.add(multipleObjectHeaders.get(i));
                        InsertDateReport();
                    }
                } else {
                    ErrorMsg.setText(getErrorMessage(responseObject, ActivityEvent.getRequestCode(), context));
                    ErrorMsg.setVisibility(View.VISIBLE);
                }
                break;
        }
        // Runs for both request codes; it returns early when the table is empty, as after an error
        // or an empty response.
        SetTableWidth();
    }


}
