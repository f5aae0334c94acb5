/*
 * Builds a Retrofit client for the restaurant web service, sends one asynchronous call, and posts
 * the result on EventBus as an event object chosen by a request code. Each instance is tied to the
 * single request code given to its constructor. The constructor resolves the base URL, either from
 * Realm or from a caller-supplied string, and OpenConnection creates apiService from it. A request
 * method then enqueues its call, and the shared ResponseCallBacks class passes the body, or null
 * on any error, to HandleResponse. Because the event is chosen by mRequestCode and not by which
 * method was called, callers must pair each request method with its matching code.
 */
package com.quavitec.restaurantmanag.ServerConnection;

import android.content.Context;
import android.util.Log;

import com.quavitec.restaurantmanag.Bills.CloseBillPost;
import com.quavitec.restaurantmanag.Bills.TransferBillPost;
import com.quavitec.restaurantmanag.CustomersOrders.SendNewCustomerDataPost;
import com.quavitec.restaurantmanag.Delivery.PendingOrders.SendDeliveryPost;
import com.quavitec.restaurantmanag.EventBusObjects.BillPrintModelEvent;
import com.quavitec.restaurantmanag.EventBusObjects.BillsActivityEvent;
import com.quavitec.restaurantmanag.EventBusObjects.BillsDetailsEvent;
import com.quavitec.restaurantmanag.EventBusObjects.CloseBillEvent;
import com.quavitec.restaurantmanag.EventBusObjects.CustomerDialogEvents;
import com.quavitec.restaurantmanag.EventBusObjects.LoginActivityEvent;
import com.quavitec.restaurantmanag.EventBusObjects.MainActivityEvent;
import com.quavitec.restaurantmanag.EventBusObjects.OperationsActivityEvent;
import com.quavitec.restaurantmanag.EventBusObjects.PendingOrderFragmentEvent;
import com.quavitec.restaurantmanag.EventBusObjects.ScanGpsMapEvent;
import com.quavitec.restaurantmanag.EventBusObjects.SetupWizardActivityEvent;
import com.quavitec.restaurantmanag.EventBusObjects.TableReportActivityEvent;
import com.quavitec.restaurantmanag.EventBusObjects.UpdateActivityEvent;
import com.quavitec.restaurantmanag.Map.SendGPSPost;
import com.quavitec.restaurantmanag.Operations.SaveBillPost;
import com.quavitec.restaurantmanag.R;
import com.quavitec.restaurantmanag.SectionsAndTables.MergeTablesPost;
import com.quavitec.restaurantmanag.SectionsAndTables.OneBillTableEvent;
import com.quavitec.restaurantmanag.Utilities.DatabaseHelper;
import com.quavitec.restaurantmanag.Utilities.DialogHelper;
import com.quavitec.restaurantmanag.Utilities.GlobalMessage;

import io.realm.Realm;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServerRequestManager {
    /**
     * Request codes are compared against mRequestCode in the HandleResponse switch, so every code
     * used there must have a distinct value; two equal case constants would stop the switch from
     * compiling.
     */
    public static final int LOGIN_REQUEST_CODE = 1;
    public static final int GET_BRANCHES_REQUEST_CODE = 2;
    public static final int GET_FOOD_GROUP_REQUEST_CODE = 3;
    public static final int GET_FOOD_DATA_REQUEST_CODE = 4;
    public static final int GET_USER_BILLS_REQUEST_CODE = 5;
    /**
     * Its value is out of sequence with the codes around it, but it only has to differ from every
     * other case constant; it routes to OneBillTableEvent and not to BillsActivityEvent.
     */
    public static final int GET_USER_LAST_BILLS_REQUEST_CODE = 51;
    public static final int GET_REPORTS_INDICAROTS_REQUEST_CODE = 6;
    public static final int GET_DATE_REPORTS_INDICATOR_REQUEST_CODE = 7;
    public static final int GET_BENCHES_REQUEST_CODE = 8;
    public static final int GET_SECTIONS_DETAILS_REQUEST_CODE = 9;
    public static final int GET_USERS_REQUEST_CODE = 10;
    public static final int GET_CUSTOMERS_REQUEST_CODE = 11;
    public static final int GET_FOOD_TYPES_REQUEST_CODE = 12;
    public static final int GET_SECTIONS_REQUEST_CODE = 13;
    public static final int GET_TABLES_REQUEST_CODE = 14;
    public static final int GET_BILLS_TYPES_REQUEST_CODE = 15;
    public static final int SAVE_BILL_REQUEST_CODE = 16;
    public static final int GET_BILLS_DETAILS_RECORDS_REQUEST_CODE = 17;
    public static final int TRANSFER_BILL_REQUEST_CODE = 18;
    public static final int GET_BILL_DETAILS_REQUEST_CODE = 19;
    public static final int MERGE_TABLES_REQUEST_CODE = 20;
    public static final int CLOSEBILL_REQUEST_CODE = 21;
    public static final int GET_BILLS_DELIVERY_DATA_REQUEST_CODE = 22;
    public static final int SEND_DELIVERY_REQUEST_CODE = 23;
    public static final int SEND_CUSTOMER_GPS_REQUEST_CODE = 24;
    public static final int SEND_OFFLINE_CUSTOMER_GPS_REQUEST_CODE = 25;
    public static final int CHECK_TABLES_AVAILABILITY_REQUEST_CODE = 26;
    public static final int SEARCH_CUSTOMERS_REQUEST_CODE = 27;
    public static final int ADD_CUSTOMER_DATA_REQUEST_CODE = 28;
    public static final int GET_GEO_LOCATION_REQUEST_CODE = 29;
    public static final int TEST_WEBSERVICE_REQUEST_CODE = 30;
    public static final int TEST_DATABASE_REQUEST_CODE = 31;
    public static final int GET_NOTES_REQUEST_CODE = 32;
    /**
     * Neither value appears in the HandleResponse switch, which has no default branch, so an
     * instance built with either code posts no event when its response arrives.
     */
    public static final int REPORT_SCREEN = 1000;
    public static final int CHART_SCREEN = 2000;
    /**
     * Assigned only inside OpenConnection's try block. If building the client throws, it stays
     * null, and the first request method called on this instance then throws NullPointerException
     * from its apiService call.
     */
    public MyApiEndpointInterface apiService;
    Context mContext;
    /**
     * Shows the user-facing error messages for construction failures, HTTP errors and transport
     * failures, and is bound to the context passed to the constructor.
     */
    GlobalMessage globalMessage;
    /**
     * Static and replaced each time any instance is constructed, so it holds the client of the
     * most recent instance; each instance's own apiService is unaffected by later constructions.
     */
    public static Retrofit retrofit;

    /**
     * Fixed for the lifetime of the instance, and read only when a response or failure arrives, to
     * pick which event class to post.
     */
    int mRequestCode;

    /**
     * Resolves the server address from the stored settings. A missing settings record and a record
     * with a null address both leave the empty default, so OpenConnection always receives a
     * non-null string from this constructor.
     */
    public ServerRequestManager(int RequestCode, Context context) {
        mRequestCode = RequestCode;
        mContext = context;
        globalMessage = new GlobalMessage(mContext);

        String URl = "";
        Realm realm = DatabaseHelper.OpenConnection();
        // getServerUrl is queried twice on the same open Realm, once for the null check and once
        // to read the address.
        if (DatabaseHelper.getServerUrl(realm) != null) {
            URl = DatabaseHelper.getServerUrl(realm).getmServerurl();
        }
        if (URl == null) {
            URl = "";
        }
        // The Realm is closed before the network client is built, because only the address string
        // read above is needed afterwards.
        DatabaseHelper.CloseConnection(realm);
        OpenConnection(URl);

    }

    /**
     * Bypasses Realm and uses the given address as is. A null URL makes the contains check in
     * OpenConnection throw inside its try block, so the user sees the exception message and
     * apiService stays null.
     */
    public ServerRequestManager(int RequestCode, Context context, String URL) {
        mRequestCode = RequestCode;
        mContext = context;
        globalMessage = new GlobalMessage(mContext);
        OpenConnection(URL);
    }

    /**
     * Normalises the address into a base URL, builds an OkHttp client with long timeouts, and
     * creates the apiService proxy. Any exception in these steps is shown to the user and is not
     * rethrown, so construction itself never fails.
     */
    private void OpenConnection(String URL) {

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Requests carry credentials, so their contents are not logged
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        // Connection attempts wait up to 120 seconds and reads up to 200 seconds before OkHttp
        // fails the call, which then reaches onFailure.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(200, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();

        try {
            String URLFormatted = URL;
            String scheme = URL.contains("https://") ? "https://" : "http://";
            if (URL.contains("http://") || URL.contains("https://"))
                URLFormatted = URL.replace("http://", "").replace("https://", "");


            URL = scheme + URLFormatted + "/RestaurantWebService/Service.svc/";

            // The Gson converter turns JSON replies into ResponseObject and serialises the Post
            // objects passed by SaveBill, TransferBill and the other body-taking methods.
            retrofit = new Retrofit.Builder()
                    .baseUrl(URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            apiService = retrofit.create(MyApiEndpointInterface.class);

        } catch (Exception ex) {

            // The exception message is used as both title and text of the message. Execution then
            // returns normally, leaving apiService unset.
            globalMessage.msgCustom(ex.getMessage(), ex.getMessage());
        }
    }

    /**
     * The request type fills the first argument, as in CheckTableAvailability.
     */
    public void GetBranchesData(RequestObject requestObject, int languageFlag) {
        // Besides the type, only the year, activity number and language flag are sent. Like every
        // request method here, it returns as soon as the call is queued, and the outcome arrives
        // later through ResponseCallBacks.
        Call<ResponseObject> call = apiService.GetBranchesData(requestObject.getType(), requestObject.getYear(), requestObject.getActiveNo(), languageFlag);
        call.enqueue(new ResponseCallBacks());
    }

    /**
     * Unlike GetBranchesData, the request type is a separate argument and not read from
     * requestObject.
     */
    public void CheckLogIn(String type, RequestObject requestObject) {
        // Device name is read from the public DeviceName field directly, while every other value
        // comes through a getter.
        Call<ResponseObject> call = apiService.CheckLogIn(type,
                requestObject.getYear(), requestObject.getIsTrial(), requestObject.getActiveNo(), requestObject.getBrnachNo(),
                requestObject.getPdaTime(), requestObject.getPdaDate(), requestObject.getUserID(), requestObject.DeviceName, requestObject.getPassword());
        call.enqueue(new ResponseCallBacks());
    }


    /**
     * Retrofit maps arguments by position in MyApiEndpointInterface. Here the language flag comes
     * before the year, while GetFoodData passes it after the year, so each order must match its
     * interface method.
     */
    public void GetFoodGroup(String type, int languageFlag, RequestObject requestObject) {
        Call<ResponseObject> call = apiService.GetFoodGroup(type, languageFlag, requestObject.getYear(), requestObject.getActiveNo()
                , requestObject.getBrnachNo(), requestObject.getUserID());
        call.enqueue(new ResponseCallBacks());
    }

    public void GetFoodData(String type, int languageFlag, RequestObject requestObject) {
        Call<ResponseObject> call = apiService.GetFoodData(type, requestObject.getYear(), languageFlag, requestObject.getActiveNo()
                , requestObject.getBrnachNo());
        call.enqueue(new ResponseCallBacks());
    }

    public void GetBillsOfUsers(String type, RequestObject requestObject) {
        // Sends the user ID and bench number after the branch number, so the server receives both
        // in addition to the branch.
        Call<ResponseObject> call = apiService.GetBillsOfUsers(type, requestObject.getYear(), requestObject.getActiveNo()
                , requestObject.getBrnachNo(), requestObject.getUserID(), requestObject.getBenchNo());
        call.enqueue(new ResponseCallBacks());
    }

    /**
     * This call sends the from/to codes and search fields but no branch number, unlike most
     * requests here.
     */
    public void GetReportIndicators(String type, int languageFlag, int operationType, RequestObject requestObject, String searchValue, String rowCounts, int sortOrderDirection) {
        Call<ResponseObject> call = apiService.GetReportIndicators(type, requestObject.getYear(), requestObject.getActiveNo()
                , languageFlag, operationType, requestObject.getFromCode(), requestObject.getToCode()
                , searchValue, rowCounts, sortOrderDirection);
        call.enqueue(new ResponseCallBacks());
    }

    public void GetDateReportIndicators(String type, int operationType, RequestObject requestObject, String searchValue, String rowCounts, int sortOrderDirection) {
        // Compared with GetReportIndicators, this adds the from and to dates after the code range
        // and sends no language flag. The search value, row count and sort direction stay in the
        // same trailing positions.
        Call<ResponseObject> call = apiService.GetDateReportIndicators(type, requestObject.getYear(), requestObject.getActiveNo()
                , operationType, requestObject.getFromCode(), requestObject.getToCode(), requestObject.getFromDate(), requestObject.getToDate()
                , searchValue, rowCounts, sortOrderDirection);
        call.enqueue(new ResponseCallBacks());
    }

    public void GetBenchesData(String type, RequestObject requestObject) {
        // The endpoint used is GetBenchesDetails. What reaches the caller depends on the request
        // code, which for GET_BENCHES_REQUEST_CODE is an UpdateActivityEvent.
        Call<ResponseObject> call = apiService.GetBenchesDetails(type, requestObject.getYear(), requestObject.getActiveNo()
                , requestObject.getBrnachNo(), requestObject.getSectionNo());
        call.enqueue(new ResponseCallBacks());
    }

    public void GetSectionsData(String type, int languageFlag, RequestObject requestObject) {
        Call<ResponseObject> call = apiService.GetSectionsData(type, requestObject.getYear(), requestObject.getActiveNo()
                , languageFlag, requestObject.getBrnachNo());
        call.enqueue(new ResponseCallBacks());
    }

    public void GetBillsType(String type, int languageFlag, RequestObject requestObject) {
        Call<ResponseObject> call = apiService.GetBillsType(type, requestObject.getYear(), requestObject.getActiveNo()
                , languageFlag, requestObject.getBrnachNo(), requestObject.getUserID());
        call.enqueue(new ResponseCallBacks());
    }

    public void GetUsersData(String type, RequestObject requestObject) {
        // Only the type, year and activity number are sent, with no branch, user or language
        // value.
        Call<ResponseObject> call = apiService.GetUsersData(type, requestObject.getYear(), requestObject.getActiveNo()
        );
        call.enqueue(new ResponseCallBacks());
    }

    public void GetCustomersData(String type, int languageFlag, RequestObject requestObject) {
        // The customer query and row count travel from requestObject along with the branch and
        // language flag.
        Call<ResponseObject> call = apiService.GetCustomersData(type, requestObject.getYear(), requestObject.getActiveNo()
                , languageFlag, requestObject.getBrnachNo()
                , requestObject.getCustomerQuery()
                , requestObject.getRowCount()
        );
        call.enqueue(new ResponseCallBacks());
    }

    public void GetFoodTypes(String type, int languageFlag, RequestObject requestObject) {
        Call<ResponseObject> call = apiService.GetFoodTypes(type, requestObject.getYear(), requestObject.getActiveNo(), languageFlag, requestObject.getBrnachNo());
        call.enqueue(new ResponseCallBacks());
    }

    public void GetGeoLocations(String type, int languageFlag, RequestObject requestObject) {
        Call<ResponseObject> call = apiService.GetGeoLocations(type, requestObject.getYear(), requestObject.getActiveNo(), languageFlag, requestObject.getBrnachNo());
        call.enqueue(new ResponseCallBacks());
    }

    public void GetTablesData(String type, RequestObject requestObject) {
        // The last argument is always the fixed string "-1" and is not taken from requestObject.
        Call<ResponseObject> call = apiService.GetTablesData(type, requestObject.getYear(), requestObject.getActiveNo()
                , requestObject.getBrnachNo(), "-1");
        call.enqueue(new ResponseCallBacks());
    }

    public void SaveBill(SaveBillPost saveBillPost) {
        // The whole SaveBillPost is the request body, serialised by the Gson converter, so its
        // field names shape the JSON the server receives.
        Call<ResponseObject> call = apiService.SaveBill(saveBillPost);
        call.enqueue(new ResponseCallBacks());
    }

    public void GetBillDetailsRecords(String type, RequestObject requestObject) {
        // Sends the branch number, bill number and POS number. GetBillDetails below sends the same
        // bill and POS values but no branch number.
        Call<ResponseObject> call = apiService.GetBillDetailsRecords(type, requestObject.getYear(), requestObject.getActiveNo()
                , requestObject.getBrnachNo(), requestObject.getBillNo(), requestObject.getPosNumber());
        call.enqueue(new ResponseCallBacks());
    }

    public void GetBillDetails(String type, RequestObject requestObject) {
        Call<ResponseObject> call = apiService.GetBillDetails(type, requestObject.getYear(), requestObject.getActiveNo()
                , requestObject.getBillNo(), requestObject.getPosNumber());
        call.enqueue(new ResponseCallBacks());
    }

    public void GetNotes(String type, RequestObject requestObject) {
        // Sends the group number and food number along with the branch, so both must be set on
        // requestObject before calling.
        Call<ResponseObject> call = apiService.GetNotes(type, requestObject.getYear(), requestObject.getActiveNo()
                , requestObject.getBrnachNo(), requestObject.getGroupNo(), requestObject.getFoodNo());
        call.enqueue(new ResponseCallBacks());
    }

    public void TransferBill(TransferBillPost transferBillPost) {
        Call<ResponseObject> call = apiService.TransferBill(transferBillPost);
        call.enqueue(new ResponseCallBacks());
    }

    public void MergeTables(MergeTablesPost mergeTablesPost) {
        Call<ResponseObject> call = apiService.MergeTables(mergeTablesPost);
        call.enqueue(new ResponseCallBacks());

    }

    public void CloseBill(CloseBillPost closeBillPost) {
        Call<ResponseObject> call = apiService.CloseBill(closeBillPost);
        call.enqueue(new ResponseCallBacks());
    }

    public void GetBillsDeliveryData(String type, RequestObject requestObject) {
        Call<ResponseObject> call = apiService.GetBillsDeliveryData(type, requestObject.getYear(), requestObject.getActiveNo()
                , requestObject.getBrnachNo(), requestObject.getDriverNumber());
        call.enqueue(new ResponseCallBacks());
    }

    /**
     * position and SendRequestType are not sent to the server. They are kept in the callback and
     * copied into the PendingOrderFragmentEvent, so the subscriber can tell which row and which
     * kind of send the reply belongs to.
     */
    public void SendDelivery(SendDeliveryPost sendDeliveryPost, int position, String SendRequestType) {
        Call<ResponseObject> call = apiService.SendDelivery(sendDeliveryPost);
        call.enqueue(new ResponseCallBacks(position, SendRequestType));
    }

    public void SaveCustomerGps(SendGPSPost sendGPSPost) {
        Call<ResponseObject> call = apiService.SaveCustomerGps(sendGPSPost);
        call.enqueue(new ResponseCallBacks());
    }

    public void SaveNewCustomer(SendNewCustomerDataPost sendNewCustomerDataPost) {
        Call<ResponseObject> call = apiService.SaveCustomerData(sendNewCustomerDataPost);
        call.enqueue(new ResponseCallBacks());
    }

    public void CheckTableAvailability(RequestObject requestObject) {
        // Sends section, bench and user ID with the branch. The reply is posted as an
        // UpdateActivityEvent only when the instance was built with
        // CHECK_TABLES_AVAILABILITY_REQUEST_CODE.
        Call<ResponseObject> call = apiService.CheckTableAvailability(requestObject.getType(), requestObject.getYear()
                , requestObject.getActiveNo(), requestObject.getBrnachNo(), requestObject.getSectionNo()
                , requestObject.getBenchNo(), requestObject.getUserID());
        call.enqueue(new ResponseCallBacks());
    }

    /**
     * The two test calls take their values directly, not from a RequestObject.
     */
    public void TestWebservice() {
        // Sends no parameters. When the instance holds TEST_WEBSERVICE_REQUEST_CODE, a non-success
        // HTTP status opens the troubleshooting dialog and does not show the generic message.
        Call<ResponseObject> call = apiService.TestWebservice();
        call.enqueue(new ResponseCallBacks());
    }

    public void TestDataBase(String type, String year, String activityNumber) {
        // Type, year and activity number are passed as plain strings, and the reply goes to
        // SetupWizardActivityEvent under TEST_DATABASE_REQUEST_CODE.
        Call<ResponseObject> call = apiService.TestDataBase(type, year, activityNumber);
        call.enqueue(new ResponseCallBacks());
    }

    /**
     * One instance is created per enqueued call. Each of its paths, whether success, HTTP error,
     * exception or transport failure, ends in a HandleResponse call, so the subscriber receives an
     * event even when the request fails.
     */
    private class ResponseCallBacks implements Callback<ResponseObject> {

        int position;
        String RequestType;

        /**
         * Used by every request except SendDelivery. It leaves position at 0 and RequestType null,
         * which only the SEND_DELIVERY_REQUEST_CODE branch reads.
         */
        ResponseCallBacks() {

        }

        ResponseCallBacks(int pos, String SendRequestType) {
            position = pos;
            RequestType = SendRequestType;
        }

        @Override
        public void onResponse(Call<ResponseObject> call, Response<ResponseObject> response) {
            // Retrofit on Android delivers this callback on the main thread, so the dialog and
            // message calls below can touch the UI directly.
            try {
                // Retrofit treats HTTP status codes 200 to 299 as successful. Any other status
                // takes the error branch, even when the server sent a body.
                if (response.isSuccessful()) {
                    Log.e("RESPONSE", response.message());
                    // A successful response can still have a null body, and HandleResponse then
                    // posts the same null event as an error would.
                    HandleResponse(response.body());

                } else {
                    // An empty string replaces a null message, so the text below never contains
                    // the word "null". For a 500 reply with message "Internal Server Error",
                    // errMsg becomes "500 : Internal Server Error".
                    String msg = response.message() == null ? "" : response.message();

                    String errMsg = response.code() + " : " + msg;

                    // Only the web-service test gets the troubleshooting dialog. Every other
                    // request code shows the generic failure message, built with an underscore
                    // separator such as "500_Internal Server Error".
                    if (mRequestCode == TEST_WEBSERVICE_REQUEST_CODE) {
                        Log.e("response.code()", response.code() + "");
                        DialogHelper dialogHelper = new DialogHelper(mContext);
                        dialogHelper.ShowWebServiceTroubleShoot("RestaurantWebService", errMsg);
                        dialogHelper.show();
                    } else
                        globalMessage.msgCustom(mContext.getString(R.string.msg_app_leve_failure), response.code() + "_" + msg);
                    // Posting null tells the subscriber the call failed, and it is posted after
                    // the message is shown.
                    HandleResponse(null);
                }
            } catch (Exception ex) {
                // Any exception thrown while handling the response, including one raised by a
                // subscriber during posting, lands here. The user sees the status code with the
                // exception message, and a null event follows.
                globalMessage.msgCustom(mContext.getString(R.string.error_occured), response.code() + "_" + ex.getMessage());
                Log.e("EXception", ex.getMessage());
                HandleResponse(null);

            }
        }


        @Override
        public void onFailure(Call<ResponseObject> call, Throwable t) {
            try {
                // The message is skipped when there is no context, because getString needs one,
                // but the null event is still posted below.
                if (mContext != null)
                    globalMessage.msgCustom(mContext.getString(R.string.msg_err_server_failure_titl), t.getClass().getName() + t.getMessage());
                // Any exception here, including one from the message display or a subscriber, is
                // caught and ignored, so nothing reports a failure that happens inside this
                // handler.
                HandleResponse(null);
            } catch (Exception ex) {

            }

        }

        /**
         * Maps mRequestCode to the event class its screen subscribes to, and always passes the
         * code along so subscribers sharing one event class can tell replies apart. EventBus posts
         * are not sticky, so a subscriber that is not registered when the reply arrives misses it.
         */
        private void HandleResponse(ResponseObject response) {
            // There is no default branch, so a request code not listed below posts nothing at all.
            switch (mRequestCode) {

                case LOGIN_REQUEST_CODE:

                    // Each case follows the same pattern: a null response posts the event with
                    // null and returns, and a real response posts it with the body. Because
                    // nothing follows the switch, return and break have the same effect here.
                    if (response == null) {
                        EventBus.getDefault().post(new LoginActivityEvent(null, LOGIN_REQUEST_CODE));

                        return;
                    }
                    EventBus.getDefault().post(new LoginActivityEvent(response, LOGIN_REQUEST_CODE));

                    break;

                // Login and branch loading share LoginActivityEvent, and the request code is what
                // distinguishes the two replies.
                case GET_BRANCHES_REQUEST_CODE:
                    if (response == null) {
                        EventBus.getDefault().post(new LoginActivityEvent(null, GET_BRANCHES_REQUEST_CODE));
                        return;
                    }
                    EventBus.getDefault().post(new LoginActivityEvent(response, GET_BRANCHES_REQUEST_CODE));

                    break;

                // Many codes from here on post UpdateActivityEvent, so a subscriber to it has to
                // check the code before reading the response.
                case GET_FOOD_GROUP_REQUEST_CODE:
                    if (response == null) {
                        EventBus.getDefault().post(new UpdateActivityEvent(null, GET_FOOD_GROUP_REQUEST_CODE));
                        return;
                    }
                    EventBus.getDefault().post(new UpdateActivityEvent(response, GET_FOOD_GROUP_REQUEST_CODE));
                    break;
                case GET_FOOD_DATA_REQUEST_CODE:
                    if (response == null) {
                        EventBus.getDefault().post(new UpdateActivityEvent(null, GET_FOOD_DATA_REQUEST_CODE));
                        return;
                    }
                    EventBus.getDefault().post(new UpdateActivityEvent(response, GET_FOOD_DATA_REQUEST_CODE));
                    break;
                case GET_USER_BILLS_REQUEST_CODE:
                    if (response == null) {
                        EventBus.getDefault().post(new BillsActivityEvent(null, GET_USER_BILLS_REQUEST_CODE));
                        return;
                    }
                    EventBus.getDefault().post(new BillsActivityEvent(response, GET_USER_BILLS_REQUEST_CODE));
                    break;

                // The last-bills reply goes to OneBillTableEvent, while the plain user-bills reply
                // above goes to BillsActivityEvent.
                case GET_USER_LAST_BILLS_REQUEST_CODE:
                    if (response == null) {
                        EventBus.getDefault().post(new OneBillTableEvent(null, GET_USER_LAST_BILLS_REQUEST_CODE));
                        return;
                    }
                    EventBus.getDefault().post(new OneBillTableEvent(response, GET_USER_LAST_BILLS_REQUEST_CODE));
                    break;

                // Both report codes post TableReportActivityEvent, so one screen receives the
                // plain and the date-ranged reports and tells them apart by code.
                case GET_REPORTS_INDICAROTS_REQUEST_CODE:
                    if (response == null) {
                        EventBus.getDefault().post(new TableReportActivityEvent(null, GET_REPORTS_INDICAROTS_REQUEST_CODE));
                        return;
                    }
                    EventBus.getDefault().post(new TableReportActivityEvent(response, GET_REPORTS_INDICAROTS_REQUEST_CODE));
                    break;

                case GET_DATE_REPORTS_INDICATOR_REQUEST_CODE:
                    if (response == null) {
                        EventBus.getDefault().post(new TableReportActivityEvent(null, GET_DATE_REPORTS_INDICATOR_REQUEST_CODE));
                        return;
                    }
                    EventBus.getDefault().post(new TableReportActivityEvent(response, GET_DATE_REPORTS_INDICATOR_REQUEST_CODE));
                    break;

                case GET_BENCHES_REQUEST_CODE:
                    if (response == null) {
                        EventBus.getDefault().post(new UpdateActivityEvent(null, GET_BENCHES_REQUEST_CODE));
                        return;
                    }
                    EventBus.getDefault().post(new UpdateActivityEvent(response, GET_BENCHES_REQUEST_CODE));
                    break;

                case GET_SECTIONS_DETAILS_REQUEST_CODE:
                    if (response == null) {
                        EventBus.getDefault().post(new UpdateActivityEvent(null, GET_SECTIONS_DETAILS_REQUEST_CODE));
                        return;
                    }
                    EventBus.getDefault().post(new UpdateActivityEvent(response, GET_SECTIONS_DETAILS_REQUEST_CODE));
                    break;

                case GET_USERS_REQUEST_CODE:
                    if (response == null) {
                        EventBus.getDefault().post(new UpdateActivityEvent(null, GET_USERS_REQUEST_CODE));
                        return;
                    }
                    EventBus.getDefault().post(new UpdateActivityEvent(response, GET_USERS_REQUEST_CODE));
                    break;

                case GET_CUSTOMERS_REQUEST_CODE:
                    if (response == null) {
                        EventBus.getDefault().post(new UpdateActivityEvent(null, GET_CUSTOMERS_REQUEST_CODE));
                        return;
                    }
                    EventBus.getDefault().post(new UpdateActivityEvent(response, GET_CUSTOMERS_REQUEST_CODE));
                    break;

                case GET_FOOD_TYPES_REQUEST_CODE:
                    if (response == null) {
                        EventBus.getDefault().post(new UpdateActivityEvent(null, GET_FOOD_TYPES_REQUEST_CODE));
                        return;
                    }
                    EventBus.getDefault().post(new UpdateActivityEvent(response, GET_FOOD_TYPES_REQUEST_CODE));
                    break;


                case GET_SECTIONS_REQUEST_CODE:
                    if (response == null) {
                        EventBus.getDefault().post(new UpdateActivityEvent(null, GET_SECTIONS_REQUEST_CODE));
                        return;
                    }
                    EventBus.getDefault().post(new UpdateActivityEvent(response, GET_SECTIONS_REQUEST_CODE));
                    break;
                case GET_TABLES_REQUEST_CODE:
                    if (response == null) {
                        EventBus.getDefault().post(new UpdateActivityEvent(null, GET_TABLES_REQUEST_CODE));
                        return;
                    }
                    EventBus.getDefault().post(new UpdateActivityEvent(response, GET_TABLES_REQUEST_CODE));
                    break;
                case GET_BILLS_TYPES_REQUEST_CODE:
                    if (response == null) {
                        EventBus.getDefault().post(new UpdateActivityEvent(null, GET_BILLS_TYPES_REQUEST_CODE));
                        return;
                    }
                    EventBus.getDefault().post(new UpdateActivityEvent(response, GET_BILLS_TYPES_REQUEST_CODE));
                    break;

                case SAVE_BILL_REQUEST_CODE:
                    if (response == null) {
                        EventBus.getDefault().post(new OperationsActivityEvent(null, SAVE_BILL_REQUEST_CODE));
                        return;
                    }
                    EventBus.getDefault().post(new OperationsActivityEvent(response, SAVE_BILL_REQUEST_CODE));
                    break;

                // This code notifies two subscribers. On failure the print model event is posted
                // first, and on success the operations event is posted first.
                case GET_BILLS_DETAILS_RECORDS_REQUEST_CODE:
                    if (response == null) {
                        EventBus.getDefault().post(new BillPrintModelEvent(null, GET_BILLS_DETAILS_RECORDS_REQUEST_CODE));
                        EventBus.getDefault().post(new OperationsActivityEvent(null, GET_BILLS_DETAILS_RECORDS_REQUEST_CODE));
                        return;
                    }
                    EventBus.getDefault().post(new OperationsActivityEvent(response, GET_BILLS_DETAILS_RECORDS_REQUEST_CODE));
                    EventBus.getDefault().post(new BillPrintModelEvent(response, GET_BILLS_DETAILS_RECORDS_REQUEST_CODE));
                    break;

                case TRANSFER_BILL_REQUEST_CODE:
                    if (response == null) {
                        EventBus.getDefault().post(new BillsActivityEvent(null, TRANSFER_BILL_REQUEST_CODE));
                        return;
                    }
                    EventBus.getDefault().post(new BillsActivityEvent(response, TRANSFER_BILL_REQUEST_CODE));
                    break;

                case GET_BILL_DETAILS_REQUEST_CODE:
                    if (response == null) {
                        EventBus.getDefault().post(new BillsDetailsEvent(null, GET_BILL_DETAILS_REQUEST_CODE));
                        return;
                    }
                    EventBus.getDefault().post(new BillsDetailsEvent(response, GET_BILL_DETAILS_REQUEST_CODE));

                    break;

                case MERGE_TABLES_REQUEST_CODE:
                    if (response == null) {
                        EventBus.getDefault().post(new UpdateActivityEvent(null, MERGE_TABLES_REQUEST_CODE));
                        return;
                    }
                    EventBus.getDefault().post(new UpdateActivityEvent(response, MERGE_TABLES_REQUEST_CODE));
                    break;

                case CLOSEBILL_REQUEST_CODE:
                    if (response == null) {
                        EventBus.getDefault().post(new CloseBillEvent(null, CLOSEBILL_REQUEST_CODE));
                        return;
                    }
                    EventBus.getDefault().post(new CloseBillEvent(response, CLOSEBILL_REQUEST_CODE));
                    break;

                case GET_BILLS_DELIVERY_DATA_REQUEST_CODE:
                    if (response == null) {
                        EventBus.getDefault().post(new MainActivityEvent(null, GET_BILLS_DELIVERY_DATA_REQUEST_CODE));
                        return;
                    }
                    EventBus.getDefault().post(new MainActivityEvent(response, GET_BILLS_DELIVERY_DATA_REQUEST_CODE));
                    break;

                // The position and request type stored in the callback are echoed back, whether
                // the reply is null or not.
                case SEND_DELIVERY_REQUEST_CODE:
                    if (response == null) {
                        EventBus.getDefault().post(new PendingOrderFragmentEvent(null, SEND_DELIVERY_REQUEST_CODE, position, RequestType));
                        return;
                    }
                    EventBus.getDefault().post(new PendingOrderFragmentEvent(response, SEND_DELIVERY_REQUEST_CODE, position, RequestType));
                    break;

                case SEND_CUSTOMER_GPS_REQUEST_CODE:
                    if (response == null) {
                        EventBus.getDefault().post(new ScanGpsMapEvent(null, SEND_CUSTOMER_GPS_REQUEST_CODE));
                        return;
                    }
                    EventBus.getDefault().post(new ScanGpsMapEvent(response, SEND_CUSTOMER_GPS_REQUEST_CODE));
                    break;
                // Offline GPS sends notify both the map screen and the main activity, in that
                // order, on both the failure and the success path.
                case SEND_OFFLINE_CUSTOMER_GPS_REQUEST_CODE:
                    if (response == null) {
                        EventBus.getDefault().post(new ScanGpsMapEvent(null, SEND_OFFLINE_CUSTOMER_GPS_REQUEST_CODE));
                        EventBus.getDefault().post(new MainActivityEvent(null, SEND_OFFLINE_CUSTOMER_GPS_REQUEST_CODE));
                        return;
                    }
                    EventBus.getDefault().post(new ScanGpsMapEvent(response, SEND_OFFLINE_CUSTOMER_GPS_REQUEST_CODE));
                    EventBus.getDefault().post(new MainActivityEvent(response, SEND_OFFLINE_CUSTOMER_GPS_REQUEST_CODE));
                    break;
                case CHECK_TABLES_AVAILABILITY_REQUEST_CODE:
                    if (response == null) {
                        EventBus.getDefault().post(new UpdateActivityEvent(null, CHECK_TABLES_AVAILABILITY_REQUEST_CODE));
                        return;
                    }
                    EventBus.getDefault().post(new UpdateActivityEvent(response, CHECK_TABLES_AVAILABILITY_REQUEST_CODE));
                    break;

                case SEARCH_CUSTOMERS_REQUEST_CODE:
                    if (response == null) {
                        EventBus.getDefault().post(new OperationsActivityEvent(null, SEARCH_CUSTOMERS_REQUEST_CODE));
                        return;
                    }
                    EventBus.getDefault().post(new OperationsActivityEvent(response, SEARCH_CUSTOMERS_REQUEST_CODE));
                    break;

                case ADD_CUSTOMER_DATA_REQUEST_CODE:
                    if (response == null) {
                        EventBus.getDefault().post(new CustomerDialogEvents(null, ADD_CUSTOMER_DATA_REQUEST_CODE));
                        return;
                    }
                    EventBus.getDefault().post(new CustomerDialogEvents(response, ADD_CUSTOMER_DATA_REQUEST_CODE));
                    break;

                case GET_GEO_LOCATION_REQUEST_CODE:
                    if (response == null) {
                        EventBus.getDefault().post(new OperationsActivityEvent(null, GET_GEO_LOCATION_REQUEST_CODE));
                        return;
                    }
                    EventBus.getDefault().post(new OperationsActivityEvent(response, GET_GEO_LOCATION_REQUEST_CODE));
                    break;

                // Both test codes post SetupWizardActivityEvent, so the setup screen receives the
                // web-service test and the database test through one event class.
                case TEST_WEBSERVICE_REQUEST_CODE:
                    if (response == null) {
                        EventBus.getDefault().post(new SetupWizardActivityEvent(null, TEST_WEBSERVICE_REQUEST_CODE));
                        return;
                    }
                    EventBus.getDefault().post(new SetupWizardActivityEvent(response, TEST_WEBSERVICE_REQUEST_CODE));
                    break;

                case TEST_DATABASE_REQUEST_CODE:
                    if (response == null) {
                        EventBus.getDefault().post(new SetupWizardActivityEvent(null, TEST_DATABASE_REQUEST_CODE));
                        return;
                    }
                    EventBus.getDefault().post(new SetupWizardActivityEvent(response, TEST_DATABASE_REQUEST_CODE));
                    break;


                // Notes replies go to OperationsActivityEvent, which also carries saved bills,
                // bill detail records, customer searches and geo locations, so the request code is
                // what separates them.
                case GET_NOTES_REQUEST_CODE:
                    if (response == null) {
                        EventBus.getDefault().post(new OperationsActivityEvent(null, GET_NOTES_REQUEST_CODE));
                        return;
                    }
                    EventBus.getDefault().post(new OperationsActivityEvent(response, GET_NOTES_REQUEST_CODE));
                    break;


            }
        }


    }
}
