/*
 * Shows sections and their tables from the server and keeps them in Realm. Loading runs as a
 * chain: getSections sends the sections request. Its response in getResponse saves the sections
 * and then calls getBenches. The benches response saves the tables, reads the sections back from
 * the database into sectionsDatas and refreshes the adapter. A CheckTableEvent or MergeTablesEvent
 * posted on the EventBus sends a request too, and its reply comes back through getResponse. Events
 * only arrive between the register call in onCreate and the unregister call in onDestroy.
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
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;

import com.andexert.expandablelayout.library.ExpandableLayoutListView;
import com.quavitec.restaurantmanag.DataBase.Sections;
import com.quavitec.restaurantmanag.EventBusObjects.CheckTableEvent;
import com.quavitec.restaurantmanag.EventBusObjects.MergeTablesEvent;
import com.quavitec.restaurantmanag.EventBusObjects.UpdateActivityEvent;
import com.quavitec.restaurantmanag.R;
import com.quavitec.restaurantmanag.ServerConnection.RequestObject;
import com.quavitec.restaurantmanag.ServerConnection.ServerRequestManager;
import com.quavitec.restaurantmanag.TabletOrder.OrderActivity;
import com.quavitec.restaurantmanag.Utilities.BaseActivity;
import com.quavitec.restaurantmanag.Utilities.DatabaseHelper;
import com.quavitec.restaurantmanag.Utilities.DialogHelper;

import io.realm.RealmList;
import io.realm.RealmResults;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SectionsAndTablesActivity extends BaseActivity {
    Context context;
    ProgressBar progressBar;
    ExpandableLayoutListView sectionsList;
    /**
     * Full list that the adapter shows when no search is active. It is cleared and refilled in
     * place rather than replaced, so the adapter bound to it sees each change after
     * notifyDataSetChanged.
     */
    RealmList<Sections> sectionsDatas = new RealmList<>();

    SectionsTablesAdapter sectionsTablesAdapter;
    SearchView searchView;
    /**
     * Holds the last table-check event, so the response handler can read its section and table
     * numbers and send the same check again after a failure.
     */
    CheckTableEvent mCheckTableEvent;
    /**
     * Attempts left for a table check; it is reset to 3 after a success or once it runs out. Three
     * failures in a row go 3→2 (resend), 2→1 (resend), then 1→0 (show error), so at most three
     * requests are sent per check.
     */
    int CheckTableRetryCount = 3;
    /**
     * Filtered copy of the sections; it backs the adapter while a search query is applied.
     */
    RealmList<Sections> SearchSectionsData = new RealmList<>();
    /**
     * Stays false through the first onResume after onCreate, so that resume does not repeat the
     * getSections call onCreate already made.
     */
    private boolean NotFirstTime;
    boolean isExpanded = false;
    ViewGroup viewGroup;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sections_tables_layout);
        Log.e("SectionActivity","SectionsAndTablesActivity");
        // Registered before the first request is sent, so the UpdateActivityEvent carrying the
        // reply can reach getResponse.
        EventBus.getDefault().register(this);
        context = SectionsAndTablesActivity.this;
        DefineToolbar(getString(R.string.title_sections_and_Table));
        DefineViews();
        // Binds an adapter to the still-empty list; the benches response fills it later.
        DefineSectionsView("", sectionsDatas);
        getSections();
        NotFirstTime = false;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.section_tables_menu, menu);
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchmenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchmenuItem.getActionView();
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Filtering only runs when a table matching the query exists. Otherwise the query
                // is cleared and a toast is shown.
                if (DatabaseHelper.CheckTablesExist(realm,sectionsDatas,query)) {
                    // Copies the full list in, filters it through the database and then replaces
                    // the contents with the results. The adapter is rebuilt with the query.
                    SearchSectionsData.addAll(sectionsDatas);
                    RealmResults<Sections> sections = DatabaseHelper.getSectionsWithSearchTable(realm,SearchSectionsData, query);
                    SearchSectionsData.clear();
                    SearchSectionsData.addAll(sections);
                    DefineSectionsView(query, SearchSectionsData);
                }else {
                    searchView.setQuery("",false);
                    Toast.makeText(context, R.string.msg_err_notable,Toast.LENGTH_SHORT).show();
                }
                // Returning false leaves the SearchView's default submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the search puts back an adapter over the full, unfiltered list.
                DefineSectionsView("", sectionsDatas);
                return false;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_refresh:
                // Old rows are cleared before the reload, so the list stays empty until fresh data
                // arrives.
                if (sectionsDatas != null&& sectionsDatas.size()>0){
                    sectionsDatas.clear();
                    sectionsTablesAdapter.notifyDataSetChanged();
                }
                getSections();
                break;
            case R.id.action_merge:
                DialogHelper dialogHelper=new DialogHelper(context);
                // The merge dialog gets the activity's Realm instance to work with.
                dialogHelper.setMergeTablesDialog(realm);
                dialogHelper.show();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On every resume after the first, the search is reset and both lists are emptied before
        // loading again. That way a list changed elsewhere is not shown stale.
        if (NotFirstTime) {
            if (sectionsDatas!=null&& sectionsDatas.size()>0){
                searchView.setQuery("",false);
                searchView.setIconified(true);
                SearchSectionsData.clear();
                sectionsDatas.clear();
                sectionsTablesAdapter.notifyDataSetChanged();
            }
            getSections();
        }
        NotFirstTime = true;
    }

    private void DefineViews() {
        viewGroup = findViewById(R.id.viewgroup);
        progressBar = findViewById(R.id.progressbar);
    }

    private void DefineSectionsView(String query, RealmList<Sections> data) {
        // Each call builds a new adapter, so sectionsTablesAdapter always refers to the adapter
        // for whichever list is on screen.
        sectionsList = findViewById(R.id.sections_list);
        sectionsTablesAdapter = new SectionsTablesAdapter(viewGroup, context, data, realm, query);
        sectionsList.setAdapter(sectionsTablesAdapter);
    }

    private void getBenches() {
        // Second step of the loading chain, called only after a successful sections response has
        // been saved. It sends the same user fields and "-1" section value as getSections.
        RequestObject requestObject = new RequestObject();
        requestObject.setRequestCode(ServerRequestManager.GET_BENCHES_REQUEST_CODE);
        requestObject.setYear(mUser.getYear());
        requestObject.setActiveNo(mUser.getActiveNo());
        requestObject.setBrnachNo(mUser.getBrnachNo());
        requestObject.setSectionNo("-1");
        SendRequestsToServer(requestObject);
    }

    ///get all sections
    private void getSections() {
        // The progress bar shown here is hidden by the benches response, or by a failed sections
        // response.
        progressBar.setVisibility(View.VISIBLE);
        RequestObject requestObject = new RequestObject();
        requestObject.setRequestCode(ServerRequestManager.GET_SECTIONS_DETAILS_REQUEST_CODE);
        requestObject.setYear(mUser.getYear());
        requestObject.setActiveNo(mUser.getActiveNo());
        requestObject.setBrnachNo(mUser.getBrnachNo());
        requestObject.setSectionNo("-1");
        SendRequestsToServer(requestObject);

    }

    ///check whether the table can be opened
    @Subscribe
    public void CheckTableevent(CheckTableEvent event) {
        // Stored before sending, because the availability response and any retry both depend on
        // this event.
        mCheckTableEvent = event;
        RequestObject requestObject = new RequestObject();
        requestObject.setRequestCode(ServerRequestManager.CHECK_TABLES_AVAILABILITY_REQUEST_CODE);
        requestObject.setBenchNo(event.getTableNo());
        requestObject.setSectionNo(event.getSectionNo());
        requestObject.setBrnachNo(mUser.getBrnachNo());
        requestObject.setUserID(mUser.getUserID());
        SendRequestsToServer(requestObject);

    }

    ///merge tables
    @Subscribe
    public void MergeTablesevent(MergeTablesEvent mMergeTablesEvent) {
        // Builds a merge payload from the branch, the target table code and the list of checked
        // tables taken from the event.
        RequestObject requestObject = new RequestObject();
        requestObject.setRequestCode(ServerRequestManager.MERGE_TABLES_REQUEST_CODE);
        MergeTablesPost mergeTablesPost=new MergeTablesPost();
        MergeTableValue mergeTableValue=new MergeTableValue();
        mergeTableValue.set_Branch_No(mUser.getBrnachNo());
        mergeTableValue.set_Table_No(mMergeTablesEvent.getToTableCode());
        mergeTableValue.setTablesList(mMergeTablesEvent.getCheckedTables());
        mergeTablesPost.setValue(mergeTableValue);
        requestObject.setMergeTablesPost(mergeTablesPost);
        SendRequestsToServer(requestObject);
    }

    @Subscribe
    public void getResponse(UpdateActivityEvent event) {
        // Each server reply is routed by the request code it was sent with.
        switch (event.getRequestCode()) {
//            get sections
            case ServerRequestManager.GET_SECTIONS_DETAILS_REQUEST_CODE:
                if (CheckResponse(event.getResponseObject())) {
                    // Benches are requested only after the sections are saved, so a failed
                    // sections call stops the chain there.
                    DatabaseHelper.SaveSections(realm, event.getResponseObject().getMultipleObjectHeaderList());
                    getBenches();
                } else {
                    progressBar.setVisibility(View.GONE);
                    showSnackMsg(progressBar, getErrorMessage(event.getResponseObject(), ServerRequestManager.GET_SECTIONS_DETAILS_REQUEST_CODE,context));
                }
                break;

//            get benches
            case ServerRequestManager.GET_BENCHES_REQUEST_CODE:
                progressBar.setVisibility(View.GONE);
                if (CheckResponse(event.getResponseObject())) {
                    DatabaseHelper.SaveBenchesData(realm,event.getResponseObject().getMultipleObjectHeaderList());
                    // The shown list is rebuilt from what the database now holds, not straight
                    // from the response. Each section is copied into sectionsDatas, and the
                    // adapter is notified once at the end.
                    RealmResults<Sections> sectionsFromDB=DatabaseHelper.getSectionsWithUser(realm);
                    if (sectionsFromDB!=null||sectionsFromDB.size()>0){
                        if (sectionsDatas!=null&&sectionsDatas.size()>0){
                            sectionsDatas.clear();
                            sectionsTablesAdapter.notifyDataSetChanged();
                        }
                        for (int i=0;i<sectionsFromDB.size();i++){
                            sectionsDatas.add(sectionsFromDB.get(i));
                        }
                        sectionsTablesAdapter.notifyDataSetChanged();
                    }

                } else {
                    progressBar.setVisibility(View.GONE);
                    showSnackMsg(progressBar, getErrorMessage(event.getResponseObject(), ServerRequestManager.GET_BENCHES_REQUEST_CODE,context));
                }
                break;

//              check if table is open
            case ServerRequestManager.CHECK_TABLES_AVAILABILITY_REQUEST_CODE:
                if (CheckResponse(event.getResponseObject())) {
                    // A successful reply restores the full retry budget for the next check.
                    CheckTableRetryCount = 3;
                    HideProgress();
                    // If the table cannot be opened, a toast is shown. If it can, the section and
                    // table are saved first. A busy table then only gets a toast, and a free one
                    // opens OrderActivity with "0" bill, order and OneBill extras.
                    if (event.getResponseObject().getSingleObjectHeader().get_CanOpenTable()) {
                        DatabaseHelper.SaveSectionAndTable(realm, mCheckTableEvent.getSectionNo(), mCheckTableEvent.getTableNo());
                        if (event.getResponseObject().getSingleObjectHeader().get_IsBusy()) {
                            Toast.makeText(context, R.string.Cannot_add_new_bill, Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(context, OrderActivity.class);
                            intent.putExtra("billno", "0");
                            intent.putExtra("orderNo", "0");
                            intent.putExtra("OneBill", "0");
                            // Work type "1" sends tableNo "-1". Other work types send the saved
                            // table number, and that record is loaded through getSectionAndTableNo
                            // if it was not loaded yet.
                            if (mUser.getWork_Type().equalsIgnoreCase("1")) {
                                intent.putExtra("tableNo", "-1");
                            } else {
                                if (mSavedSectionAndTables == null) {
                                    getSectionAndTableNo();
                                }
                                intent.putExtra("tableNo", mSavedSectionAndTables.getTableNo());
                            }
                            startActivity(intent);
                        }
                    } else {
                        Toast.makeText(context, R.string.cannot_open_table_owner, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A failed check is sent again until CheckTableRetryCount runs out, then the
                    // error is shown.
                    --CheckTableRetryCount;
                    if (CheckTableRetryCount == 0) {
                        CheckTableRetryCount = 3;
                        showSnackMsg(progressBar, getErrorMessage(event.getResponseObject(), ServerRequestManager.CHECK_TABLES_AVAILABILITY_REQUEST_CODE, context));
                    } else {
                        CheckTableevent(mCheckTableEvent);
                    }
                }
                break;
//              merge tables
            case ServerRequestManager.MERGE_TABLES_REQUEST_CODE:
                // The progress is hidden whatever the result. Only a successful merge clears the
                // list and reloads the sections; a failed one shows the error.
                HideProgress();
                if (CheckResponse(event.getResponseObject())) {
                    if (sectionsDatas!=null&&sectionsDatas.size()>0){
                        sectionsDatas.clear();
                        sectionsTablesAdapter.notifyDataSetChanged();
                    }
                    // The progress bar is turned on again here because getSections starts the full
                    // sections-then-benches reload.
                    progressBar.setVisibility(View.VISIBLE);
                    getSections();
                } else {
                    showSnackMsg(progressBar, getErrorMessage(event.getResponseObject(), ServerRequestManager.MERGE_TABLES_REQUEST_CODE, context));
                }
                break;
        }

    }


    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no response event is delivered to the activity
        // while it is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
