/*
 * Turns a server Result into text for the user. Each of the four static methods switches on
 * result.getErrorNumber() and either picks a localized resource from the Context or passes through
 * the server's own text. All four share the same handling for codes 10 and 100 (raw server
 * message), 1000 to 1002 (app and service version mismatch) and a generic fallback. They differ in
 * the low codes, so the same number can produce different wording depending on which method was
 * called.
 */
package com.quavitec.restaurantmanag.Utilities;

import android.content.Context;

import com.quavitec.restaurantmanag.R;
import com.quavitec.restaurantmanag.ServerConnection.Result;

public class ErrorMessages {

    /**
     * Login variant: codes 1 through 9 each get their own login-specific resource. Example:
     * errorNumber 7 returns the wrong-password string, while 11 hits default and returns the
     * generic error text.
     */
    public static String getLoginMessage(Context mContext,Result result)
    {
        // The empty start value is never returned, because every path through the switch,
        // including default, assigns it.
        String ErrorMessage="";
        switch (result.getErrorNumber())
        {
            case 1 : ErrorMessage = mContext.getString(R.string.msg_err_server_time_not_matched);  break; //ServerTimeNotMatched
            case 2 :  ErrorMessage = mContext.getString(R.string.msg_err_server_date_not_matched);  break; //ServerDateNotMatched
            case 3 :  ErrorMessage = mContext.getString(R.string.msg_err_user_not_exist);break; //UserNotExist
            case 4 :  ErrorMessage = mContext.getString(R.string.msg_err_user_permision);break; //UserPremission
            case 5 :  ErrorMessage = mContext.getString(R.string.msg_err_current_time_is_not_in_period);    break;  //CurrentTimeIsNotInPeriod
            case 6 :  ErrorMessage = mContext.getString(R.string.msg_err_device_not_registered);    break;   //DeviceNotRegistered
            case 7 :  ErrorMessage = mContext.getString(R.string.wrong_password);    break;//WrongPassword
            case 8 :  ErrorMessage = mContext.getString(R.string.msg_err_not_cashier);    break;//NotCashier
            case 9 :  ErrorMessage = mContext.getString(R.string.msg_err_no_periods);    break;//NoPeriods
            // Codes 10 and 100 show the text carried in the Result itself rather than a resource,
            // so the wording is whatever the server sent.
            case 10 :  ErrorMessage = result.getErrorMessage();    break;//StoredProcedureException
            case 1000:  ErrorMessage = mContext.getString(R.string.msg_err_mobile_version_old);break;
            case 1001:  ErrorMessage = mContext.getString(R.string.msg_err_mobile_version_greater_webservice);break;
            case 1002:  ErrorMessage = mContext.getString(R.string.msg_err_webservice_greater_than_mobile);break;
            case 100:   ErrorMessage = result.getErrorMessage();break;
            default:    ErrorMessage = mContext.getString(R.string.error_occured);break;
        }
        return ErrorMessage;

    }

    /**
     * General variant for data requests, where only code 1 has a specific meaning. Example:
     * errorNumber 1 gives the no-data text here, whereas the same 1 in getLoginMessage gives the
     * server-time text.
     */
    public static String getDefaultMessage(Context mContext, Result result)
    {
        String ErrorMessage="";
        switch (result.getErrorNumber())
        {
            case 1:  ErrorMessage = mContext.getString(R.string.no_data_found);break;   //NoDataFound
            case 10:  ErrorMessage = result.getErrorMessage();break;//StoredProcedureException
            case 1000:  ErrorMessage = mContext.getString(R.string.msg_err_mobile_version_old);break;
            case 1001:  ErrorMessage = mContext.getString(R.string.msg_err_mobile_version_greater_webservice);break;
            case 1002:  ErrorMessage = mContext.getString(R.string.msg_err_webservice_greater_than_mobile);break;
            case 100:   ErrorMessage = result.getErrorMessage();break;
            default:    ErrorMessage = mContext.getString(R.string.error_occured);break;
        }
        return ErrorMessage;
    }

    /**
     * Save-bill variant with no low-code cases of its own, so errorNumber 1 falls through to
     * default and shows the generic error.
     */
    public static String getSaveBillMessage(Context mContext,Result result)
    {
        String ErrorMessage="";
        switch (result.getErrorNumber())
        {
            case 10:  ErrorMessage = result.getErrorMessage();break;//StoredProcedureException
            case 1000:  ErrorMessage = mContext.getString(R.string.msg_err_mobile_version_old);break;
            case 1001:  ErrorMessage = mContext.getString(R.string.msg_err_mobile_version_greater_webservice);break;
            case 1002:  ErrorMessage = mContext.getString(R.string.msg_err_webservice_greater_than_mobile);break;
            case 100:   ErrorMessage = result.getErrorMessage();break;
            default:    ErrorMessage = mContext.getString(R.string.error_occured);break;
        }
        return ErrorMessage;
    }

    /**
     * Bill-details variant: code 1 returns the empty-bill text, and every other code follows the
     * shared mapping.
     */
    public static String getGetBillDetailsMessage(Context mContext,Result result)
    {
            String ErrorMessage="";

            switch (result.getErrorNumber())
            {
                case 1:  ErrorMessage = mContext.getString(R.string.no_products_in_bill);break;   //BillDetailsNotFound
                case 10:  ErrorMessage = result.getErrorMessage();break;//StoredProcedureException
                case 1000:  ErrorMessage = mContext.getString(R.string.msg_err_mobile_version_old);break;
                case 1001:  ErrorMessage = mContext.getString(R.string.msg_err_mobile_version_greater_webservice);break;
                case 1002:  ErrorMessage = mContext.getString(R.string.msg_err_webservice_greater_than_mobile);break;
                case 100:   ErrorMessage = result.getErrorMessage();break;
                default:    ErrorMessage = mContext.getString(R.string.error_occured);break;
            }

        return ErrorMessage;
    }

}
