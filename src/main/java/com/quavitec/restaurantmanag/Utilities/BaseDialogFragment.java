/*
 * Supplies a base DialogFragment that opens a Realm connection, captures the activity as context
 * and loads the current user, then offers shared helpers to subclasses. Both onCreate and
 * onCreateView repeat this setup, so realm, context and mUser are set before any helper runs.
 * SendRequestsToServer depends on them and reads the activity number and year from mUser. Progress
 * display goes through the shared progressDialog field. The static CheckResponse and
 * getErrorMessage interpret a ResponseObject by its Result error number, where zero means success.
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
import androidx.fragment.app.DialogFragment;

import com.quavitec.restaurantmanag.DataBase.CurrentUser;
import com.quavitec.restaurantmanag.R;
import com.quavitec.restaurantmanag.ServerConnection.RequestObject;
import com.quavitec.restaurantmanag.ServerConnection.ResponseObject;
import com.quavitec.restaurantmanag.ServerConnection.Result;
import com.quavitec.restaurantmanag.ServerConnection.ServerRequestManager;

import io.realm.Realm;

import java.util.Locale;

public class BaseDialogFragment extends DialogFragment  {
    public Realm realm;
    public CurrentUser mUser;
    public String mYear="0";
    public String mActiveNo="0";
    public Context context;
    /**
     * Sent as the type field of outgoing posts in SendRequestsToServer.
     */
    public String mType ="SQL";
    String SearchValue="-1";
    String RowCount="10000";
    String OrderBy="-1";
    ProgressDialog progressDialog;

    public BaseDialogFragment() {
        // Required empty public constructor
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        realm = DatabaseHelper.OpenConnection();
        context = getActivity();      getUser();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Repeats the onCreate setup, so realm, context and mUser are refreshed when the view is
        // built.
        realm = DatabaseHelper.OpenConnection();
        context= getActivity();      getUser();
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    public void getUser(){
        mUser = DatabaseHelper.getCurrentUser(realm);
    }
    /**
     * Reads the stored language preference, falling back to the device locale's language code, and
     * maps it to an id. AR_LANG gives 1, EN_LANG gives 2, and any other code, e.g. "fr", gives 0.
     * The comparison ignores case.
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
        // The final true makes the dialog an indeterminate spinner. Calling this twice overwrites
        // the reference, so HideProgress can reach only the newest dialog.
        progressDialog = ProgressDialog.show(context, title, message, true);
    }
    public void HideProgress() {
        // Does nothing when no dialog was shown or it is no longer showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    /**
     * When offline it only shows a short toast and sends nothing. When online it builds a
     * ServerRequestManager for the request code. For the customer GPS code it stamps the GPS post
     * with mType and the user's activity number and year, then sends it with SaveCustomerGps. Any
     * other code creates the manager but sends nothing. mUser must be non-null on the GPS path.
     */
    public void SendRequestsToServer(final RequestObject requestObject) {
        if (ConnectionDetector.isConnectingToInternet(context)) {
            ServerRequestManager request = new ServerRequestManager(requestObject.getRequestCode(), context);
            switch (requestObject.getRequestCode()){

                case ServerRequestManager.SEND_CUSTOMER_GPS_REQUEST_CODE:
                    requestObject.getSendGPSPost().setType(mType);
                    requestObject.getSendGPSPost().setActivityNumber(mUser.getActiveNo());
                    requestObject.getSendGPSPost().setYear(mUser.getYear());
                    request.SaveCustomerGps(requestObject.getSendGPSPost());
                    break;
            }
        } else {
            Toast.makeText(context, R.string.msg_no_connection, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * True only when the response and its Result are both present and the error number is 0. A
     * null response or a null Result counts as failure.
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
     * Returns an empty string on success (error number 0) and the generic error string when the
     * response or its Result is missing. Otherwise the GPS request id goes through
     * ErrorMessages.getDefaultMessage and every other id gets the generic error string.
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
                    case ServerRequestManager.SEND_CUSTOMER_GPS_REQUEST_CODE:
                        return ErrorMessages.getDefaultMessage(context, result);

                    default:
                        return context.getString(R.string.error_occured);
                }
        } else
            return context.getString(R.string.error_occured);
    }
}
