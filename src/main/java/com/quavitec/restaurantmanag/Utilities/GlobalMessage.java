/*
 * Shows SweetAlertDialog pop-ups for success, error and exit-confirmation cases. Instance methods
 * use the Context given to the constructor, while msgErrCustom takes its own Context so it can be
 * called without an instance. msgCustom and msgErrCustom share one static dialog field, so a
 * dialog still on screen is reused and retitled instead of a second one being stacked. msgSuccess
 * and msgExitActivity build a fresh local dialog on every call.
 */
package com.quavitec.restaurantmanag.Utilities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.quavitec.restaurantmanag.R;

public class GlobalMessage {
    /**
     * Shared by every instance and by msgErrCustom; it keeps the Context of whichever call created
     * it.
     */
    static SweetAlertDialog pDialog;
    Context mContext;
    public static final int ALERT_DIALOG_Info = 0;
    public static final int ALERT_DIALOG_ERROR = 1;
    public static final int ALERT_DIALOG_SUCCESS = 2;
    public static final int ALERT_DIALOG_WARNING = 3;
    public static final int ALERT_DIALOG_CUSTOM=4;


    public GlobalMessage(Context context) {
        this.mContext=context;
    }



    /**
     * Fire-and-forget success dialog titled with the message; setCancelable(true) lets the back
     * key close it.
     */
    public void msgSuccess(String message) {

        SweetAlertDialog pDialog = new SweetAlertDialog(mContext, SweetAlertDialog.SUCCESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText(message);
        pDialog.setCancelable(true);
        pDialog.show();

    }



    /**
     * Error-style dialog whose body is a scrollable TextView, so long messages stay readable. It
     * is not cancelable, so only the confirm button closes it. Any exception while building or
     * showing the dialog is caught and dropped, so a failure shows nothing.
     */
    public void msgCustom(String title, String message) {

        try {
            // The shared dialog is reused only while it is showing; a hidden or never-created one
            // is replaced by a new error dialog bound to this instance's Context.
            if (pDialog != null) {
                if (!pDialog.isShowing()) {
                    pDialog = new SweetAlertDialog(mContext, SweetAlertDialog.ERROR_TYPE);
                    pDialog.dismiss();

                }
            } else {
                pDialog = new SweetAlertDialog(mContext, SweetAlertDialog.ERROR_TYPE);
            }


            TextView Message = new TextView(mContext);

            pDialog.setTitleText(title);

            Message.setText(message);
            pDialog.setCancelable(false);
            ScrollView scrollView = new ScrollView(mContext);
            scrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            linearLayout.addView(Message);
            scrollView.addView(linearLayout);
            // show() comes before the button lookup and the custom view, so the confirm button is
            // styled only once the dialog has been shown.
            pDialog.show();

            pDialog.getButton(R.id.confirm_button).setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
            pDialog.setCustomView(scrollView);



        } catch (Exception ex) {

        }

    }

    /**
     * Static twin of msgCustom that takes the Context as an argument. Unlike msgCustom, it also
     * blocks closing by touching outside and has no try/catch, so any exception reaches the
     * caller.
     */
    public static void msgErrCustom(String title,String message,Context mContext) {


        if (pDialog != null) {
            if (!pDialog.isShowing()) {
                pDialog = new SweetAlertDialog(mContext, SweetAlertDialog.ERROR_TYPE);
                pDialog.dismiss();

            }
        } else {
            pDialog = new SweetAlertDialog(mContext, SweetAlertDialog.ERROR_TYPE);
        }


        TextView Message = new TextView(mContext);

        pDialog.setTitleText(title);

        Message.setText(message);
        pDialog.setCancelable(false);
        ScrollView scrollView = new ScrollView(mContext);
        scrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        linearLayout.addView(Message);
        scrollView.addView(linearLayout);
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();

        pDialog.getButton(R.id.confirm_button).setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
        pDialog.setCustomView(scrollView);
    }

    /**
     * Asks before leaving: confirm dismisses the dialog and finishes the given activity, while
     * cancel only dismisses it. The back key and touching outside also close it without finishing.
     */
    public void msgExitActivity(Activity activity) {

        SweetAlertDialog pDialog = new SweetAlertDialog(mContext,
                SweetAlertDialog.WARNING_TYPE);

        pDialog.setTitleText(mContext.getResources().getString(R.string.msg_dlg_end_actvity_title));

        pDialog.setContentText(mContext.getResources().getString(R.string.msg_dlg_end_actvity));

        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

            @Override

            public void onClick(SweetAlertDialog sDialog) {

                // The dialog is dismissed first so it is not left attached to an activity that is
                // finishing.
                pDialog.dismiss();

                activity.finish();
            }

        });

        pDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

            @Override

            public void onClick(SweetAlertDialog sDialog) {

                pDialog.dismiss();
            }

        });

        pDialog.setConfirmText(mContext.getResources().getString(R.string.btn_Ok));

        pDialog.setCancelText(mContext.getResources().getString(R.string.btn_Cancel));

        pDialog.setCancelable(true);

        // close the dialog when touching outside it

        pDialog.setCanceledOnTouchOutside(true);

        pDialog.show();
    }

}
