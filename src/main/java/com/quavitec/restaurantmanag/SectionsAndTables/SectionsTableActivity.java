/*
 * Shows the restaurant's sections in a list and the tables (benches) of one section in a grid, and
 * sends a chosen table on to the order screen. Data comes from the server in a chain: getSections
 * sends a sections request, its reply saves the sections to Realm and calls getBenches, and the
 * benches reply loads the user's sections from Realm into sectionsDatas and shows the first
 * section's tables. Server replies and the table, merge and grid requests all reach this activity
 * through EventBus subscribers, so it registers in onCreate and unregisters in onDestroy. A table
 * check either opens OrderActivity directly with a new bill, or first fetches the last bill of a
 * busy table through RequestData and GetOneBillEvents.
 */
package com.quavitec.restaurantmanag.SectionsAndTables;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavitec.restaurantmanag.DataBase.Benches;
import com.quavitec.restaurantmanag.DataBase.Sections;
import com.quavitec.restaurantmanag.EventBusObjects.CheckTableEvent;
import com.quavitec.restaurantmanag.EventBusObjects.DefineBenchesRVevent;
import com.quavitec.restaurantmanag.EventBusObjects.MergeTablesEvent;
import com.quavitec.restaurantmanag.EventBusObjects.UpdateActivityEvent;
import com.quavitec.restaurantmanag.R;
import com.quavitec.restaurantmanag.ServerConnection.MultipleObjectHeader;
import com.quavitec.restaurantmanag.ServerConnection.RequestObject;
import com.quavitec.restaurantmanag.ServerConnection.ServerRequestManager;
import com.quavitec.restaurantmanag.TabletOrder.OrderActivity;
import com.quavitec.restaurantmanag.Utilities.BaseActivity;
import com.quavitec.restaurantmanag.Utilities.DatabaseHelper;
import com.quavitec.restaurantmanag.Utilities.DialogHelper;
import com.quavitec.restaurantmanag.Utilities.DividerDecoration;

import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SectionsTableActivity extends BaseActivity{
    /**
     * Lets onResume skip its reload on the first call, since onCreate has just requested the
     * sections; every onResume sets it to true at its end.
     */
    private boolean NotFirstTime;
    /**
     * Tables shown in the grid; DefineTableRecyclerView replaces it with the list it is given and
     * passes that same list to the table adapter.
     */
    RealmList<Benches> tables = new RealmList<>();
    SearchView searchView;
    ViewGroup viewGroup;
    ProgressBar progressBar;
    /**
     * Full section list, filled from Realm after the benches reply; the section adapter built in
     * onCreate, and again after a search is closed, is bound to this same list object, so clearing
     * or filling it and then calling notifyDataSetChanged updates the list view.
     */
    RealmList<Sections> sectionsDatas = new RealmList<Sections>();
    /**
     * Sections that hold tables matching the last submitted search; its first entry also supplies
     * the tables shown when the search is closed.
     */
    RealmList<Sections> SearchSectionsData = new RealmList<Sections>();
    ListView sectionList;
    Context context;
    SectionsAdapter sectionsAdapter;
    private RecyclerView mRecyclerTablesList;
    TableItemsAdapter tableItemsAdapter;
    /**
     * Last table check sent, kept so a failed reply can resend it and a successful one can save
     * its section and table numbers.
     */
    CheckTableEvent mCheckTableEvent;
    /**
     * Tries left for the current table check; reset to 3 after a success or after the error has
     * been shown.
     */
    int CheckTableRetryCount = 3;
    /**
     * Last bill from the most recent last-bills reply, used to fill the OrderActivity extras.
     */
    MultipleObjectHeader mBill;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sections_table);
        Log.e("SectionActivity", "SectionsAndTablesActivity");
        // Registered before the first request is sent so that the reply event is delivered to
        // getResponse.
        EventBus.getDefault().register(this);
        context = this;
        DefineToolbar(getString(R.string.title_sections_and_Table));
        DefineViews();
        // Binds the section list to the still empty sectionsDatas so the adapter already exists
        // when the server reply fills that list and calls notifyDataSetChanged on it.
        DefineSectionsView("", sectionsDatas);
        getSections();
        // Kept false so the onResume that follows onCreate does not send a second sections
        // request.
        NotFirstTime = false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.section_tables_menu, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Users without the merge permission never see the merge action, so only they can reach
        // the merge dialog who hold it.
        if (!mUser.Can_Merge_Table())
            menu.findItem(R.id.action_merge).setVisible(false);
        searchView =
                (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(
                new SearchView.OnQueryTextListener() {

                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // A query that matches no table in the loaded sections clears the search
                        // box and shows a message, and the views are not narrowed.
                        if (DatabaseHelper.CheckTablesExist(realm, sectionsDatas, query)) {
                            // The current sections are copied into SearchSectionsData and narrowed
                            // in Realm to those with matching tables; the list is then refilled
                            // with that result and bound to the section list with the query as its
                            // key.
                            SearchSectionsData.addAll(sectionsDatas);
                            RealmResults<Sections> sections = DatabaseHelper.getSectionsWithSearchTable(realm, SearchSectionsData, query);
                            SearchSectionsData.clear();
                            SearchSectionsData.addAll(sections);
                            DefineSectionsView(query, SearchSectionsData);
                            tables.clear();
                            // The grid shows the matching tables of the first section in the
                            // search result.
                            tables = getTables(SearchSectionsData.get(0), query);
                            DefineTableRecyclerView(tables);

                        } else {
                            searchView.setQuery("", false);
                            Toast.makeText(context, R.string.msg_err_notable, Toast.LENGTH_SHORT).show();
                        }
                        // Returning false lets the SearchView also carry out its default submit
                        // handling.
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        return false;
                    }

                }
        );

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the search rebinds the full section list with no key and shows all
                // tables of the first section from the last search result; if no search was made,
                // the grid is rebuilt from the current tables.
                DefineSectionsView("", sectionsDatas);
                sectionsAdapter.notifyDataSetChanged();
                if (SearchSectionsData != null && SearchSectionsData.size() > 0) {
                    tables = getTables(SearchSectionsData.get(0), "");
                }
                DefineTableRecyclerView(tables);
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_merge:
                DialogHelper dialogHelper = new DialogHelper(context, String.valueOf(getLanguageId()), mUser.getUserID());
                dialogHelper.setMergeTablesDialog(realm);
                dialogHelper.show();
                break;

            case R.id.action_refresh:
                // Refresh empties the section list view at once, then runs the same
                // sections-then-benches request chain as onCreate.
                if (sectionsDatas != null && sectionsDatas.size() > 0) {
                    sectionsDatas.clear();
                    sectionsAdapter.notifyDataSetChanged();
                }
                getSections();
                break;

        }
        // Every item, unknown ids included, is reported as handled.
        return true;
    }

    /**
     * Returns all of the section's tables for an empty query and only the matching ones otherwise,
     * copied from the Realm results into a new RealmList that the caller can clear or replace.
     */
    private RealmList<Benches> getTables(Sections select_sections, String query) {

        RealmResults<Benches> tables = null;
        if (query.equalsIgnoreCase("")) {
            tables = DatabaseHelper.getBenchesData(realm, select_sections);
        } else {
            tables = DatabaseHelper.getFilteredBenchesData(realm, select_sections, query);
        }

        RealmList<Benches> benchesList = new RealmList<>();
        if (tables != null || tables.size() > 0) {
            for (int i = 0; i < tables.size(); i++) {
                benchesList.add(tables.get(i));
            }
        }
        return benchesList;

    }

    @Override
    protected void onResume() {
        super.onResume();
        // On a return to this screen the search is cleared and collapsed and all held sections and
        // tables are dropped, and then the sections are fetched again so the views are rebuilt
        // from new server data.
        if (NotFirstTime) {
            if (sectionsDatas != null && sectionsDatas.size() > 0) {
                searchView.setQuery("", false);
                searchView.setIconified(true);
                SearchSectionsData.clear();
                sectionsDatas.clear();
                tables.clear();
                tableItemsAdapter = null;
                sectionsAdapter.notifyDataSetChanged();
            }
            getSections();
        }
        NotFirstTime = true;
    }

    private void DefineViews() {
        viewGroup = findViewById(R.id.viewgroup);
        progressBar = findViewById(R.id.progressbar);
    }

    /**
     * Builds a new section adapter on each call and binds it to the given list, passing the search
     * key on to the adapter.
     */
    private void DefineSectionsView(String key, RealmList<Sections> sectionsList) {
        sectionList = findViewById(R.id.sectionList);
        sectionsAdapter = new SectionsAdapter(viewGroup, context, sectionsList, realm, key);
        sectionList.setAdapter(sectionsAdapter);
    }

    /**
     * Asks for the benches of all sections (section number "-1") for the user's year, active
     * number and branch; it is sent only after the sections reply has been saved.
     */
    private void getBenches() {
        RequestObject requestObject = new RequestObject();
        requestObject.setRequestCode(ServerRequestManager.GET_BENCHES_REQUEST_CODE);
        requestObject.setYear(mUser.getYear());
        requestObject.setActiveNo(mUser.getActiveNo());
        requestObject.setBrnachNo(mUser.getBrnachNo());
        requestObject.setSectionNo("-1");
        SendRequestsToServer(requestObject);
    }

    /**
     * Starts the load chain and shows the progress bar, which the benches reply or a failed
     * sections reply hides again.
     */
    private void getSections() {
        progressBar.setVisibility(View.VISIBLE);
        RequestObject requestObject = new RequestObject();
        requestObject.setRequestCode(ServerRequestManager.GET_SECTIONS_DETAILS_REQUEST_CODE);
        requestObject.setYear(mUser.getYear());
        requestObject.setActiveNo(mUser.getActiveNo());
        requestObject.setBrnachNo(mUser.getBrnachNo());
        requestObject.setSectionNo("-1");
        SendRequestsToServer(requestObject);
    }

    @Subscribe
    public void getDefineBenchesEvent(DefineBenchesRVevent event) {
        tableItemsAdapter = null;
        DefineTableRecyclerView(event.getTables());
    }

    /**
     * Builds the table grid with 4 columns in landscape and 2 in portrait and binds a new
     * TableItemsAdapter to the given list, which also becomes the tables field.
     */
    private void DefineTableRecyclerView(RealmList<Benches> tables) {
        // A null or empty list returns early, leaving the current grid, adapter and tables field
        // unchanged.
        if (tables == null || tables.size() == 0) {
            return;
        }
        mRecyclerTablesList = viewGroup.findViewById(R.id.mRecyclerTablesList);
        RecyclerView.LayoutManager mLayoutManager;
        if (IsLandScape)
            mLayoutManager = new GridLayoutManager(context, 4);
        else
            mLayoutManager = new GridLayoutManager(context, 2);
        mRecyclerTablesList.setLayoutManager(mLayoutManager);
        mRecyclerTablesList.addItemDecoration(new DividerDecoration(context));
        mRecyclerTablesList.setHasFixedSize(true);
        this.tables = tables;
        tableItemsAdapter = new TableItemsAdapter(context, this.tables, realm);
        mRecyclerTablesList.setAdapter(tableItemsAdapter);
    }

    @Subscribe
    public void CheckTableevent(CheckTableEvent checkTableEvent) {
        mCheckTableEvent = checkTableEvent;
        RequestObject requestObject = new RequestObject();
        requestObject.setRequestCode(ServerRequestManager.CHECK_TABLES_AVAILABILITY_REQUEST_CODE);
        requestObject.setBenchNo(checkTableEvent.getTableNo());
        requestObject.setSectionNo(checkTableEvent.getSectionNo());
        requestObject.setBrnachNo(mUser.getBrnachNo());
        requestObject.setUserID(mUser.getUserID());
        SendRequestsToServer(requestObject);
    }

    /**
     * Asks for the user's last bills on one table with user id "-1"; GetOneBillEvents handles the
     * reply, matching it by this request code.
     */
    private void RequestData() {
        ShowProgress(getString(R.string.msg_loading_bill), getString(R.string.prog_loading));
        RequestObject requestObject = new RequestObject();
        requestObject.setType(mType);
        requestObject.setYear(mUser.getYear());
        requestObject.setActiveNo(mUser.getActiveNo());
        requestObject.setBrnachNo(mUser.getBrnachNo());
        requestObject.setUserID("-1");
        // Work type "1" sends table "0"; any other work type sends the saved table number, and
        // reads the saved section and table first if none is held.
        if (!mUser.getWork_Type().equalsIgnoreCase("1")) {
            if (mSavedSectionAndTables == null) {
                getSectionAndTableNo();
            }
            requestObject.setBenchNo(mSavedSectionAndTables.getTableNo());
        } else {
            requestObject.setBenchNo("0");
        }
        requestObject.setRequestCode(ServerRequestManager.GET_USER_LAST_BILLS_REQUEST_CODE);
        SendRequestsToServer(requestObject);
    }

    @Subscribe
    public void MergeTablesevent(MergeTablesEvent mergeTablesEvent) {
        RequestObject requestObject = new RequestObject();
        requestObject.setRequestCode(ServerRequestManager.MERGE_TABLES_REQUEST_CODE);
        MergeTablesPost post = new MergeTablesPost();
        MergeTableValue mergeTableValue = new MergeTableValue();
        mergeTableValue.set_Branch_No(mUser.getBrnachNo());
        mergeTableValue.set_Table_No(mergeTablesEvent.getToTableCode());
        mergeTableValue.setTablesList(mergeTablesEvent.getCheckedTables());
        post.setValue(mergeTableValue);
        requestObject.setMergeTablesPost(post);
        SendRequestsToServer(requestObject);
    }

    @Subscribe
    public void getResponse(UpdateActivityEvent event) {

        switch (event.getRequestCode()) {
            case ServerRequestManager.GET_BENCHES_REQUEST_CODE://GetBenches
                progressBar.setVisibility(View.GONE);
                if (CheckResponse(event.getResponseObject())) {
                    // Benches are saved first; the sections are then read from Realm and copied
                    // into sectionsDatas, and the grid shows the first section's tables.
                    DatabaseHelper.SaveBenchesData(realm, event.getResponseObject().getMultipleObjectHeaderList());
                    RealmResults<Sections> sections = DatabaseHelper.getSectionsWithUser(realm);
                    // If Realm returns no sections, the list and the grid are left as they were.
                    if (sections != null && sections.size() > 0) {
                        if (sectionsDatas != null && sectionsDatas.size() > 0) {
                            sectionsDatas.clear();
                            sectionsAdapter.notifyDataSetChanged();
                        }
                        for (int i = 0; i < sections.size(); i++) {
                            sectionsDatas.add(sections.get(i));
                        }
                        sectionsAdapter.notifyDataSetChanged();
                        DefineTableRecyclerView(getFilterdBenches(sectionsDatas.get(0)));
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                    showSnackMsg(progressBar, getErrorMessage(event.getResponseObject(), ServerRequestManager.GET_BENCHES_REQUEST_CODE, context));
                }
                break;
            case ServerRequestManager.GET_SECTIONS_DETAILS_REQUEST_CODE:
                if (CheckResponse(event.getResponseObject())) {
                    // A successful sections reply leaves the progress bar showing; it saves the
                    // sections and goes straight on to the benches request.
                    DatabaseHelper.SaveSections(realm, event.getResponseObject().getMultipleObjectHeaderList());
                    getBenches();
                } else {
                    progressBar.setVisibility(View.GONE);
                    showSnackMsg(progressBar, getErrorMessage(event.getResponseObject(), ServerRequestManager.GET_SECTIONS_DETAILS_REQUEST_CODE, context));
                }
                break;
            case ServerRequestManager.CHECK_TABLES_AVAILABILITY_REQUEST_CODE:
                if (CheckResponse(event.getResponseObject())) {
                    // A successful reply resets the retry budget for the next check.
                    CheckTableRetryCount = 3;
                    HideProgress();
                    // A table is saved as the current section and table only when the server lets
                    // this user open it; otherwise a message says the table cannot be opened.
                    if (event.getResponseObject().getSingleObjectHeader().get_CanOpenTable()) {
                        DatabaseHelper.SaveSectionAndTable(realm, mCheckTableEvent.getSectionNo(), mCheckTableEvent.getTableNo());
                        if (event.getResponseObject().getSingleObjectHeader().get_IsBusy()) {
                            // For a busy table, a NotOpenMoreBillsOnTable setting of "1" loads the
                            // table's last bill through RequestData; any other value opens a new
                            // bill on it.
                            if (mUser.getNotOpenMoreBillsOnTable().equalsIgnoreCase("1")) {
                                // Busy table: load its existing bill instead of opening a new one.
                                RequestData();
                            } else {
                                Intent intent = new Intent(context, OrderActivity.class);
                                // Bill number "0", order number "0" and OneBill "0" mark a new
                                // bill, and work type "1" sends table "-1".
                                intent.putExtra("billno", "0");
                                intent.putExtra("orderNo", "0");
                                intent.putExtra("OneBill", "0");
                                if (mUser.getWork_Type().equalsIgnoreCase("1"))
                                    intent.putExtra("tableNo", "-1");

                                else {
                                    if (mSavedSectionAndTables == null) {
                                        getSectionAndTableNo();
                                    }
                                    intent.putExtra("tableNo", mSavedSectionAndTables.getTableNo());
                                }
                                // The grid's list is emptied before the screen is left, and
                                // onResume rebuilds it when it reloads the sections.
                                tableItemsAdapter = null;
                                tables.clear();
                                mRecyclerTablesList.getAdapter().notifyDataSetChanged();
                                startActivity(intent);
                            }
                        } else {
                            // intent to Orderactivity to work on creating the new bill for new bill.
                            Intent intent = new Intent(context, OrderActivity.class);
                            intent.putExtra("billno", "0");
                            intent.putExtra("orderNo", "0");
                            intent.putExtra("OneBill", "0");
                            if (mUser.getWork_Type().equalsIgnoreCase("1"))
                                intent.putExtra("tableNo", "-1");
                            else {
                                if (mSavedSectionAndTables == null) {
                                    getSectionAndTableNo();
                                }
                                intent.putExtra("tableNo", mSavedSectionAndTables.getTableNo());
                            }
                            tableItemsAdapter = null;
                            tables.clear();
                            mRecyclerTablesList.getAdapter().notifyDataSetChanged();
                            startActivity(intent);
                        }
                    } else {
                        Toast.makeText(context, R.string.cannot_open_table_owner, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A failed check resends the stored event until CheckTableRetryCount runs out,
                    // then the error is shown.
                    --CheckTableRetryCount;
                    // With the start value 3, the first two failures resend the check and the
                    // third shows the error, so at most three requests are sent for one check.
                    if (CheckTableRetryCount == 0) {
                        CheckTableRetryCount = 3;
                        showSnackMsg(progressBar, getErrorMessage(event.getResponseObject(), ServerRequestManager.CHECK_TABLES_AVAILABILITY_REQUEST_CODE, context));
                    } else {
                        CheckTableevent(mCheckTableEvent);
                    }
                }
                break;
            case ServerRequestManager.MERGE_TABLES_REQUEST_CODE:
                HideProgress();
                if (CheckResponse(event.getResponseObject())) {
                    if (sectionsDatas != null && sectionsDatas.size() > 0) {
                        sectionsDatas.clear();
                        sectionsAdapter.notifyDataSetChanged();
                    }
                    // A successful merge empties the section list and reloads the sections and
                    // benches so the new table layout is shown.
                    progressBar.setVisibility(View.VISIBLE);
                    getSections();
                } else {
                    showSnackMsg(progressBar, getErrorMessage(event.getResponseObject(), ServerRequestManager.MERGE_TABLES_REQUEST_CODE, context));
                }
                break;
        }
    }

    @Subscribe
    public void GetOneBillEvents(OneBillTableEvent event) {
        if (event.getRequestCode() == ServerRequestManager.GET_USER_LAST_BILLS_REQUEST_CODE) {
            HideProgress();
            if (CheckResponse(event.getResponseObject())) {
                List<MultipleObjectHeader> ResponseData = event.getResponseObject().getMultipleObjectHeaderList();
                if ((ResponseData != null) && (ResponseData.size() > 0)) {
                    // The last entry of the reply is taken as the bill to open; for example, with
                    // three bills the third one is used.
                    mBill = ResponseData.get(ResponseData.size() - 1);
                    Intent intent = new Intent(context, OrderActivity.class);
                    intent.putExtra("billno", mBill.getBill_No());
                    intent.putExtra("orderNo", String.valueOf(mBill.get_OrderNumber()));
                    // OneBill "1" with the real bill and order numbers marks an existing bill,
                    // unlike the "0" values used for new bills; putBillAmounts adds the bill's
                    // amounts to the extras.
                    intent.putExtra("OneBill", "1");
                    OrderActivity.putBillAmounts(intent, mBill);
                    // Work type "1" takes the table number from the bill itself; other work types
                    // use the saved table number.
                    if (mUser.getWork_Type().equalsIgnoreCase("1"))
                        intent.putExtra("tableNo", mBill.getTable_No());
                    else {
                        if (mSavedSectionAndTables == null) {
                            getSectionAndTableNo();
                        }
                        intent.putExtra("tableNo", mSavedSectionAndTables.getTableNo());
                    }
                    tableItemsAdapter = null;
                    tables.clear();
                    mRecyclerTablesList.getAdapter().notifyDataSetChanged();
                    startActivity(intent);
                }
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    private RealmList<Benches> getFilterdBenches(Sections sections) {
        RealmResults<Benches> benches = DatabaseHelper.getBenchesData(realm, sections);
        RealmList<Benches> list = new RealmList<>();
        list.addAll(benches.subList(0, benches.size()));
        return list;
    }

    @Override
    protected void onDestroy() {
        // Unregistering before the base teardown stops EventBus from delivering replies to this
        // activity after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
