/*
 * Shared base for the app's screens. It applies the saved language, opens the Realm connection and
 * loads the current user and the saved section and table. It also sets up the toolbar and turns a
 * RequestObject into the matching ServerRequestManager call. Results come back as EventBus events,
 * which subclasses check with CheckResponse and getErrorMessage. context must be set, by onCreate
 * or by the two-argument SendRequestsToServer, before any method that uses it; while started, the
 * screen also posts a NetworkConnectionEvent for each connectivity broadcast after the first.
 */
package com.quavitec.restaurantmanag.Utilities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;
import com.quavitec.restaurantmanag.Chart.ChartActivity;
import com.quavitec.restaurantmanag.DataBase.CurrentUser;
import com.quavitec.restaurantmanag.DataBase.SavedSectionAndTables;
import com.quavitec.restaurantmanag.DataBase.ServerUrl;
import com.quavitec.restaurantmanag.EventBusObjects.NetworkConnectionEvent;
import com.quavitec.restaurantmanag.R;
import com.quavitec.restaurantmanag.Reports.TableReportsActivity;
import com.quavitec.restaurantmanag.ServerConnection.RequestObject;
import com.quavitec.restaurantmanag.ServerConnection.ResponseObject;
import com.quavitec.restaurantmanag.ServerConnection.Result;
import com.quavitec.restaurantmanag.ServerConnection.ServerRequestManager;

import io.realm.Realm;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Base activity with the same setup as its fragment siblings: Realm connection, current user,
 * saved section and table, and server requests. Also used through new BaseActivity() as a helper,
 * after loadCurrentUser and with the caller's context given to SendRequestsToServer.
 */
public class BaseActivity extends AppCompatActivity {
    public static boolean IsTrail = false;
    /**
     * Static, so it holds the orientation of the screen created last and is shared by all screens.
     */
    public static boolean IsLandScape;
    public static int LangFlag;
    public static String CurrentBranch;
    public static int selectedReportFragment;
    public static boolean ISOrderActivity;
    public boolean NoYears;
    public Realm realm;
    public CurrentUser mUser;
    public Context context;
    /**
     * Default query type, used whenever a request or post leaves its type unset.
     */
    public String mType = "SQL";
    public String mYear = "0";
    public String mActiveNo = "0";
    /**
     * Read only by the two report-indicator cases of SendRequestsToServer, which pass it along
     * with mSearchVal and mRowCounts.
     */
    public int operationType;
    public String mRowCounts = "10000";
    public String mSearchVal = "-1";
    public SavedSectionAndTables mSavedSectionAndTables;
    public Toolbar toolbar;
    ProgressDialog progressDialog;
    /**
     * Registered only between onStart and onStop, so only started screens post network events.
     */
    BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Connectivity broadcasts are sticky, so registering delivers the last one at once;
            // skipping that initial replay means an event is posted only for a broadcast that
            // arrives while the screen is started.
            if (!isInitialStickyBroadcast())
                EventBus.getDefault().post(new NetworkConnectionEvent(ConnectionDetector.isConnectingToInternet(context)));
        }
    };

    /**
     * Also used to create a helper outside the activity lifecycle, where onCreate never runs and
     * realm, mUser and context start null.
     */
    public BaseActivity() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate so that the resources carry the stored locale when the
        // activity builds its views.
        setStoredLanguage();
        super.onCreate(savedInstanceState);
        // Kept in a field because the helper form replaces it with the caller's context.
        context = this;
        IsLandScape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Must run before getSectionAndTableNo, which reads through the realm opened here.
        loadCurrentUser();
        getSectionAndTableNo();
    }

    @Override
    protected void onStart() {
        super.onStart();
        registerReceiver(connectionReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onStop() {
        unregisterReceiver(connectionReceiver);
        super.onStop();
    }

    /**
     * The stored language, or the device language when none is stored, becomes the default
     * locale. It is pushed into both the base and the application resources, so that the views
     * built next take its strings and its direction.
     */
    public void setStoredLanguage() {
        String languageToLoad = SharedPreferenceHelper.getSharedPreferenceString(getApplicationContext(), SharedPreferenceHelper.LANGUAGE_KEY,
                Locale.getDefault().getLanguage());
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.setLocale(locale);
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
        getApplicationContext()
                .getResources()
                .updateConfiguration(
                        config,
                        getBaseContext().getResources().getDisplayMetrics());
    }

    public void loadCurrentUser() {
        // Reuses an open connection, so repeated calls do not open a second one.
        if (realm == null || realm.isClosed())
            realm = DatabaseHelper.OpenConnection();
        // SendRequestsToServer copes with a null mUser, but FillPost needs one whenever the post
        // lacks a year or activity number.
        mUser = DatabaseHelper.getCurrentUser(realm);
    }

    public void getSectionAndTableNo() {
        // Uses the realm that loadCurrentUser left open, so loadCurrentUser must run first.
        mSavedSectionAndTables = DatabaseHelper.getSavedSectionAndTables(realm);
    }

    /**
     * Uses the saved language, or the device language when none is saved. "ar" gives 1, "en" gives
     * 2, and anything else gives 0, ignoring case.
     */
    public int getLanguageId() {
        String lang = SharedPreferenceHelper.getSharedPreferenceString(
                context, SharedPreferenceHelper.LANGUAGE_KEY,
                Locale.getDefault().getLanguage());
        if (lang.equalsIgnoreCase(SharedPreferenceHelper.AR_LANG)) {
            return 1;
        } else if (lang.equalsIgnoreCase(SharedPreferenceHelper.EN_LANG)) {
            return 2;
        } else {
            return 0;
        }
    }

    public void ShowProgress(String title, String message) {
        // Indeterminate dialog shown on context; the field keeps only the latest dialog, which is
        // the one HideProgress dismisses.
        progressDialog = ProgressDialog.show(context, title, message, true);
    }

    public void HideProgress() {
        // Does nothing when no dialog was shown or it is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The navigation button closes the screen.
     */
    public void DefineToolbar(String name) {
        DefineToolbar(name, true, null);
        // Set after setSupportActionBar, which installs its own navigation listener; if set
        // earlier, this listener would be replaced and the tap would go to onOptionsItemSelected
        // instead.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * A null toolbar means the layout's R.id.toolbar. With showHome the navigation button reaches
     * onOptionsItemSelected as android.R.id.home.
     */
    public void DefineToolbar(String name, boolean showHome, Toolbar mToolbar) {
        toolbar = mToolbar != null ? mToolbar : findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(showHome);
    }

    public static void showSnackMsg(View view, String msg) {
        // A null view shows nothing.
        if (view != null)
            Snackbar.make(view, msg, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Image of a food (by food number) or of a logo ("logo" + branch) on the stored server.
     */
    public static String getImageUrl(String name) {
        // Static, so it opens and closes its own Realm connection instead of using an activity's.
        Realm realm = DatabaseHelper.OpenConnection();
        ServerUrl serverUrl = DatabaseHelper.getServerUrl(realm);
        String url = serverUrl == null || serverUrl.getmServerurl() == null ? "" : serverUrl.getmServerurl();
        DatabaseHelper.CloseConnection(realm);
        String scheme = url.contains("https://") ? "https://" : "http://";
        return scheme + url.replace("http://", "").replace("https://", "")
                + "/RestaurantWebService/Images/" + name + ".jpg";
    }

    public static String getImageUrl(int id) {
        return getImageUrl(String.valueOf(id));
    }

    public static String RoundValueToString(double value) {
        // Locale.US keeps a dot as the decimal separator and ASCII digits whatever the default
        // locale is. Example: 2.5 gives "2.500" and 1.23456 gives "1.235".
        return String.format(Locale.US, "%.3f", value);
    }

    public static String GetForeignStringResource(String lang, int resId, Context context) {
        // Copies the current configuration and builds a throwaway context from it, so the lookup
        // leaves the app's own language unchanged. Example: lang "en" returns the English string
        // while the screen shows Arabic.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(lang));
        return context.createConfigurationContext(configuration).getString(resId);
    }

    /**
     * nodeId is the tile's operation type, requestId 6 (by code) or 7 (by date).
     */
    public static void OpenScreen(Context context, int nodeId, int requestId, String title, int screenType) {
        Class<?> screen;
        // A screen type other than report or chart starts nothing.
        switch (screenType) {
            case ServerRequestManager.REPORT_SCREEN:
                screen = TableReportsActivity.class;
                break;
            case ServerRequestManager.CHART_SCREEN:
                screen = ChartActivity.class;
                break;
            default:
                return;
        }
        context.startActivity(new Intent(context, screen)
                .putExtra("RequestId", requestId)
                .putExtra("opType", nodeId)
                .putExtra("screenname", title));
    }

    public void SendRequestsToServer(RequestObject requestObject, Context context) {
        // The given context stays in the field, and later calls on this object use it too, such as
        // getLanguageId and the offline toast.
        this.context = context;
        SendRequestsToServer(requestObject);
    }

    /**
     * Values the caller leaves unset are taken from mType and mUser: type, year, unit, branch and
     * user of the query, and type, year and activityNumber of a POST body. The reply is posted on
     * the EventBus by ServerRequestManager under the request code.
     */
    public void SendRequestsToServer(final RequestObject requestObject) {
        // When offline, only a toast is shown and no reply event is posted.
        if (ConnectionDetector.isConnectingToInternet(context)) {
            if (requestObject.getType() == null)
                requestObject.setType(mType);
            // Without a user, only the type is filled; year, unit, branch and user ID stay as the
            // caller set them.
            if (mUser != null) {
                if (requestObject.getYear() == null)
                    requestObject.setYear(mUser.getYear());
                if (requestObject.getActiveNo() == null)
                    requestObject.setActiveNo(mUser.getActiveNo());
                if (requestObject.getBrnachNo() == null)
                    requestObject.setBrnachNo(mUser.getBrnachNo());
                if (requestObject.getUserID() == null)
                    requestObject.setUserID(mUser.getUserID());
            }
            String type = requestObject.getType();
            int lang = getLanguageId();
            // A new manager is made for each request, bound to this request code and context.
            ServerRequestManager request = new ServerRequestManager(requestObject.getRequestCode(), context);
            if (request.apiService == null) // the URL could not be used; the manager has shown why
                return;
            // Codes with no case send nothing, and codes listed together share one call. POST
            // requests go through FillPost, while query requests use the values filled above.
            switch (requestObject.getRequestCode()) {
                case ServerRequestManager.LOGIN_REQUEST_CODE:
                    request.CheckLogIn(type, requestObject);
                    break;
                case ServerRequestManager.GET_BRANCHES_REQUEST_CODE:
                    request.GetBranchesData(requestObject, lang);
                    break;
                case ServerRequestManager.GET_FOOD_GROUP_REQUEST_CODE:
                    request.GetFoodGroup(type, lang, requestObject);
                    break;
                case ServerRequestManager.GET_FOOD_DATA_REQUEST_CODE:
                    request.GetFoodData(type, lang, requestObject);
                    break;
                case ServerRequestManager.GET_USER_BILLS_REQUEST_CODE:
                case ServerRequestManager.GET_USER_LAST_BILLS_REQUEST_CODE:
                    request.GetBillsOfUsers(type, requestObject);
                    break;
                case ServerRequestManager.GET_REPORTS_INDICAROTS_REQUEST_CODE:
                    request.GetReportIndicators(type, lang, operationType, requestObject, mSearchVal, mRowCounts, 1);
                    break;
                case ServerRequestManager.GET_DATE_REPORTS_INDICATOR_REQUEST_CODE:
                    request.GetDateReportIndicators(type, operationType, requestObject, mSearchVal, mRowCounts, 1);
                    break;
                case ServerRequestManager.GET_BENCHES_REQUEST_CODE:
                    request.GetBenchesData(type, requestObject);
                    break;
                case ServerRequestManager.GET_SECTIONS_DETAILS_REQUEST_CODE:
                    request.GetSectionsData(type, lang, requestObject);
                    break;
                case ServerRequestManager.GET_USERS_REQUEST_CODE:
                    request.GetUsersData(type, requestObject);
                    break;
                case ServerRequestManager.GET_CUSTOMERS_REQUEST_CODE:
                case ServerRequestManager.SEARCH_CUSTOMERS_REQUEST_CODE:
                    request.GetCustomersData(type, lang, requestObject);
                    break;
                case ServerRequestManager.GET_FOOD_TYPES_REQUEST_CODE:
                    request.GetFoodTypes(type, lang, requestObject);
                    break;
                case ServerRequestManager.GET_BILLS_TYPES_REQUEST_CODE:
                    request.GetBillsType(type, lang, requestObject);
                    break;
                case ServerRequestManager.SAVE_BILL_REQUEST_CODE:
                    request.SaveBill(FillPost(requestObject.getSaveBillPost()));
                    break;
                case ServerRequestManager.GET_BILLS_DETAILS_RECORDS_REQUEST_CODE:
                    request.GetBillDetailsRecords(type, requestObject);
                    break;
                case ServerRequestManager.TRANSFER_BILL_REQUEST_CODE:
                    request.TransferBill(FillPost(requestObject.getTransferBillPost()));
                    break;
                case ServerRequestManager.GET_BILL_DETAILS_REQUEST_CODE:
                    request.GetBillDetails(type, requestObject);
                    break;
                case ServerRequestManager.MERGE_TABLES_REQUEST_CODE:
                    request.MergeTables(FillPost(requestObject.getMergeTablesPost()));
                    break;
                case ServerRequestManager.CLOSEBILL_REQUEST_CODE:
                    request.CloseBill(FillPost(requestObject.getCloseBillPost()));
                    break;
                case ServerRequestManager.GET_BILLS_DELIVERY_DATA_REQUEST_CODE:
                    request.GetBillsDeliveryData(type, requestObject);
                    break;
                case ServerRequestManager.SEND_CUSTOMER_GPS_REQUEST_CODE:
                case ServerRequestManager.SEND_OFFLINE_CUSTOMER_GPS_REQUEST_CODE:
                    request.SaveCustomerGps(FillPost(requestObject.getSendGPSPost()));
                    break;
                case ServerRequestManager.CHECK_TABLES_AVAILABILITY_REQUEST_CODE:
                    request.CheckTableAvailability(requestObject);
                    break;
                case ServerRequestManager.ADD_CUSTOMER_DATA_REQUEST_CODE:
                    request.SaveNewCustomer(FillPost(requestObject.getSendNewCustomerDataPost()));
                    break;
                case ServerRequestManager.GET_GEO_LOCATION_REQUEST_CODE:
                    request.GetGeoLocations(type, lang, requestObject);
                    break;
                case ServerRequestManager.GET_NOTES_REQUEST_CODE:
                    request.GetNotes(type, requestObject);
                    break;
            }
        } else {
            Toast.makeText(context, R.string.msg_no_connection, Toast.LENGTH_SHORT).show();
        }
    }

    <T extends PostObject> T FillPost(T post) {
        // Fills only the unset values and returns the same object, typed as the caller's post
        // subclass; mUser must be set when the year or activity number is missing.
        if (post.getType() == null)
            post.setType(mType);
        if (post.getYear() == null)
            post.setYear(mUser.getYear());
        if (post.getActivityNumber() == null)
            post.setActivityNumber(mUser.getActiveNo());
        return post;
    }

    /**
     * True only when the response and its result both exist and the error number is 0.
     */
    public static boolean CheckResponse(ResponseObject responseObject) {
        // Delegates to BaseFragment so that screens and fragments judge responses by one rule.
        return BaseFragment.CheckResponse(responseObject);
    }

    /**
     * Returns "" on success. Code 1 maps to the login messages, 16 to save-bill, 17 and 19 to
     * bill-details and every other code to the default messages; a null response or result gets
     * the generic text.
     */
    public static String getErrorMessage(ResponseObject responseObject, int RequestID, Context context) {
        if (responseObject == null || responseObject.getResult() == null)
            return context.getString(R.string.error_occured);
        Result result = responseObject.getResult();
        // Checked before the code switch, so a successful result never reaches ErrorMessages.
        if (result.getErrorNumber() == 0)
            return "";
        switch (RequestID) {
            case ServerRequestManager.LOGIN_REQUEST_CODE:
                return ErrorMessages.getLoginMessage(context, result);
            case ServerRequestManager.SAVE_BILL_REQUEST_CODE:
                return ErrorMessages.getSaveBillMessage(context, result);
            case ServerRequestManager.GET_BILLS_DETAILS_RECORDS_REQUEST_CODE:
            case ServerRequestManager.GET_BILL_DETAILS_REQUEST_CODE:
                return ErrorMessages.getGetBillDetailsMessage(context, result);
            default:
                return ErrorMessages.getDefaultMessage(context, result);
        }
    }

    public static String getErrorMessageStatic(ResponseObject responseObject, int RequestID, Context context) {
        // Gives the same result as getErrorMessage.
        return getErrorMessage(responseObject, RequestID, context);
    }
}
