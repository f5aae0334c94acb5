/*
 * Supplies a base Fragment that opens a Realm connection, captures getContext() as context and
 * loads the current user, then offers shared helpers to subclasses. Both onCreate and onCreateView
 * repeat this setup, so realm, context and mUser are set before the helpers are used.
 * SendRequestsToServer stamps outgoing delivery posts with values from mUser. When offline it
 * reports through both a toast and a snackbar anchored to snackbarView. Progress display goes
 * through the shared progressDialog field, and the static CheckResponse and getErrorMessage read
 * the Result error number, where zero means success.
 */
package com.quavitec.restaurantmanag.Utilities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quavitec.restaurantmanag.DataBase.CurrentUser;
import com.quavitec.restaurantmanag.R;
import com.quavitec.restaurantmanag.ServerConnection.RequestObject;
import com.quavitec.restaurantmanag.ServerConnection.ResponseObject;
import com.quavitec.restaurantmanag.ServerConnection.Result;
import com.quavitec.restaurantmanag.ServerConnection.ServerRequestManager;

import io.realm.Realm;

import java.util.Locale;

public class BaseFragment extends Fragment {
    public Realm realm;
    public CurrentUser mUser;
    public String mYear="0";
    public String mActiveNo="0";
    public Context context;
    /**
     * Sent as the type field of delivery posts in SendRequestsToServer.
     */
    public String mType ="SQL";
    String SearchValue="-1";
    String RowCount="10000";
    String OrderBy="-1";
    ProgressDialog progressDialog;
    /**
     * A subclass assigns this view so the offline message can appear as a snackbar; it starts
     * null.
     */
    View snackbarView;

    public BaseFragment() {
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        realm = DatabaseHelper.OpenConnection();
        context = getContext();      getUser();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Repeats the onCreate setup, so realm, context and mUser are refreshed when the view is
        // built.
        realm = DatabaseHelper.OpenConnection();
        context= getContext();      getUser();
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    public void getUser(){
        mUser = DatabaseHelper.getCurrentUser(realm);
    }
    /**
     * Stored language preference, else the device locale's language code, mapped
     * case-insensitively: AR_LANG gives 1, EN_LANG gives 2, and anything else, e.g. "fr", gives 0.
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
        // Keeps the indeterminate dialog in progressDialog so HideProgress can dismiss it; a
        // second call replaces the reference.
        progressDialog = ProgressDialog.show(context, title, message, true);
    }
    public void HideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    /**
     * Online, this handles only the delivery code. It fills the delivery post with mType and the
     * user's activity number and year, then calls SendDelivery, also passing the request's
     * position and request type. Any other code builds the manager but sends nothing. mUser must
     * be non-null on this path.
     */
    public void SendRequestsToServer(final RequestObject requestObject) {
        if (ConnectionDetector.isConnectingToInternet(context)) {
            ServerRequestManager request = new ServerRequestManager(requestObject.getRequestCode(), context);
            switch (requestObject.getRequestCode()){
                case ServerRequestManager.SEND_DELIVERY_REQUEST_CODE:
                    requestObject.getSendDeliveryPost().setType(mType);
                    requestObject.getSendDeliveryPost().setActivityNumber(mUser.getActiveNo());
                    requestObject.getSendDeliveryPost().setYear(mUser.getYear());
                    request.SendDelivery(requestObject.getSendDeliveryPost(),requestObject.getPosition(),requestObject.getRequestType());
                    break;
            }
        } else {
            Toast.makeText(context, R.string.msg_no_connection, Toast.LENGTH_SHORT).show();
            // Shows the same no-connection text again as a snackbar on snackbarView, in addition
            // to the toast.
            BaseActivity.showSnackMsg(snackbarView,getString(R.string.msg_no_connection));

        }
    }
    /**
     * True only for a non-null response whose non-null Result has error number 0.
     */
    public static boolean CheckResponse(ResponseObject responseObject) {
        if (responseObject == null)
            return false;
        Result result= responseObject.getResult();
        if (result != null) {
            if (result.getErrorNumber() == 0)
                return true;
        }
        return false;
    }
    /**
     * Empty string on success; generic error text when the response or Result is missing or the id
     * is unlisted. Otherwise the login, save-bill and bill-details ids use their own ErrorMessages
     * helpers, and the bills, report-indicator, date-report and close-bill ids use
     * getDefaultMessage.
     */
    public static String getErrorMessage(ResponseObject responseObject, int RequestID, Context context) {
        if (responseObject == null)
            return context.getString(R.string.error_occured);
        Result result=responseObject.getResult();
        if (result != null) {
            if (result.getErrorNumber()== 0)
                return "";
            else
                switch (RequestID) {
                    case ServerRequestManager.LOGIN_REQUEST_CODE:
                        return ErrorMessages.getLoginMessage(context, result);
                    case ServerRequestManager.GET_USER_BILLS_REQUEST_CODE:
                        return ErrorMessages.getDefaultMessage(context, result);
                    case ServerRequestManager.GET_REPORTS_INDICAROTS_REQUEST_CODE:
                        return ErrorMessages.getDefaultMessage(context, result);
                    case ServerRequestManager.GET_DATE_REPORTS_INDICATOR_REQUEST_CODE:
                        return ErrorMessages.getDefaultMessage(context, result);
                    case ServerRequestManager.SAVE_BILL_REQUEST_CODE:
                        return ErrorMessages.getSaveBillMessage(context, result);
                    case ServerRequestManager.GET_BILLS_DETAILS_RECORDS_REQUEST_CODE:
                        return ErrorMessages.getGetBillDetailsMessage(context, result);
                    case ServerRequestManager.CLOSEBILL_REQUEST_CODE:
                        return ErrorMessages.getDefaultMessage(context, result);

                    default:
                        return context.getString(R.string.error_occured);
                }
        } else
            return context.getString(R.string.error_occured);
    }
}
