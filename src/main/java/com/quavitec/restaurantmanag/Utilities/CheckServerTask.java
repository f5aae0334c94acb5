/*
 * Checks a server in two stages and shows progress and results in a dialog. onPreExecute runs on
 * the UI thread, shows the dialog built by DialogHelper and binds its views into fields.
 * doInBackground then opens an HTTP connection to the URL passed to execute and returns "success"
 * for status 200, or else an error string. onPostExecute reads those fields. After success it
 * starts a Retrofit TestWebservice call against the constructor URL and updates the dialog in the
 * callbacks. The Done button stays disabled until a final outcome is shown, and pressing it
 * dismisses the dialog.
 */
package com.quavitec.restaurantmanag.Utilities;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quavitec.restaurantmanag.R;
import com.quavitec.restaurantmanag.ServerConnection.ResponseObject;
import com.quavitec.restaurantmanag.ServerConnection.ServerRequestManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckServerTask extends AsyncTask<String, Void, String> {
    /**
     * Base URL handed to ServerRequestManager for the web-service stage; the first stage uses the
     * execute argument instead, so the two can differ.
     */
    String URL;
    Context context;
    ProgressBar progBarServer,progBarWebservice;
    LinearLayout llHelpMessages,llServerHelp;
    ImageView imgVuServerArr,imgVuServer,imgVuWebService,imgVuWebServiceArr;
    TextView tvStatus,tvAlias;
    Button btnDone;
    TextView tvServerErrorMsg,tvWebServiceErrorMsg;
    public CheckServerTask(Context context,String URL) {
        this.URL = URL;
        this.context = context;
    }
    @Override
    protected String doInBackground(String... params) {
        // Only the first execute argument is used; calling execute with no arguments throws
        // ArrayIndexOutOfBoundsException.
        String SERVER_URL = params[0];
        HttpURLConnection urlc = null;
        try {
            urlc = (HttpURLConnection) new URL(SERVER_URL).openConnection();
            // The 3000 ms limit applies to establishing the connection only; no read timeout is
            // set here.
            urlc.setConnectTimeout(3000);
            urlc.connect();
            // Any status other than 200 becomes "code_message", e.g. a 503 with message "Service
            // Unavailable" yields "503_Service Unavailable". The 503 and 504 cases produce the
            // same form as the default.
            switch (urlc.getResponseCode()) {
                case 200:
                    return "success";
                case 503:
                    return urlc.getResponseCode()+ "_" + urlc.getResponseMessage();
                case 504:
                    return urlc.getResponseCode()+ "_" + urlc.getResponseMessage();
                default:
                    return urlc.getResponseCode()+ "_" + urlc.getResponseMessage();
            }
        } catch (UnknownHostException e) {
            // Network errors return the exception's own message as the result text, which
            // onPostExecute shows as the server error.
            return e.getMessage();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return e.getMessage();
        } catch (IOException e) {
            e.printStackTrace();
            return e.getMessage();
        } finally {
            // Runs on every path, including after a return inside the switch or a catch block.
            if (urlc != null)
                urlc.disconnect();
        }
    }

    @Override
    protected void onPreExecute() {

        // The dialog is shown and every view that onPostExecute touches is looked up here, before
        // the background work starts, which AsyncTask's ordering ensures.
        final DialogHelper dialogHelper = new DialogHelper(context);
         dialogHelper.checkServerDialog();
         dialogHelper.show();
         imgVuServerArr = dialogHelper.findViewById(R.id.imgVuServerArr);
         imgVuServer = dialogHelper.findViewById(R.id.imgVuServer);
         imgVuWebService = dialogHelper.findViewById(R.id.imgVuWebService);
         imgVuWebServiceArr = dialogHelper.findViewById(R.id.imgVuWebServiceArr);

         progBarServer = dialogHelper.findViewById(R.id.prgBarServer);
         progBarWebservice = dialogHelper.findViewById(R.id.progBarWebservice);

         llHelpMessages = dialogHelper.findViewById(R.id.llHelpMessages);
         llServerHelp = dialogHelper.findViewById(R.id.llServerHelp);

         btnDone =  dialogHelper.findViewById(R.id.btn_done);
         // Disabled while checks run, so the dialog can't be closed mid-check; each outcome path
         // re-enables it.
         btnDone.setEnabled(false);

         tvStatus =  dialogHelper.findViewById(R.id.tvStatus);
         tvAlias = dialogHelper.findViewById(R.id.txt_alias_name);
         tvServerErrorMsg = dialogHelper.findViewById(R.id.tvServerErrorMsg);
         tvWebServiceErrorMsg = dialogHelper.findViewById(R.id.tvWebService);

        tvStatus.setText(R.string.txt_chk_server);
        tvStatus.setTextColor(ContextCompat.getColor(context,R.color.green));

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHelper.dismiss();
            }
        });


    }
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        imgVuServerArr.setVisibility(View.VISIBLE);
        // Only the text "success", ignoring case, moves on to the web-service stage; any status or
        // error string goes to the failure branch.
        if (result.equalsIgnoreCase("success")) {
            imgVuServer.setImageResource(R.drawable.ic_server_on);
            progBarServer.setVisibility(View.GONE);
            tvStatus.setText(R.string.tv_chk_webservice);
            tvStatus.setTextColor(ContextCompat.getColor(context,R.color.green));

            //Check Web Service
            ServerRequestManager request = new ServerRequestManager(
                    ServerRequestManager.TEST_WEBSERVICE_REQUEST_CODE, context,URL);
            // Builds the second-stage request with the constructor URL and runs it asynchronously
            // with enqueue; the callbacks update the same dialog views.
            Call<ResponseObject> call;
            call = request.apiService.TestWebservice();
            call.enqueue(new Callback<ResponseObject>() {
                @Override
                public void onResponse(Call<ResponseObject> call, Response<ResponseObject> response) {
                    btnDone.setEnabled(true);

                    // A reply outside the HTTP success range counts as a web-service failure, and
                    // its status message is shown in red; the body is not inspected.
                    if (response.isSuccessful()) {
                        tvStatus.setText(R.string.tv_msg_server_ready);
                        imgVuWebService.setImageResource(R.drawable.db_on);
                        imgVuWebServiceArr.setVisibility(View.VISIBLE);
                        progBarWebservice.setVisibility(View.GONE);
                        btnDone.setVisibility(View.VISIBLE);
                    } else {

                        tvStatus.setText(R.string.txt_fail_chk_webservice);
                        tvStatus.setTextColor(Color.RED);
                        tvWebServiceErrorMsg.setText(response.message());
                        tvWebServiceErrorMsg.setTextColor(Color.RED);
                        imgVuWebService.setImageResource(R.drawable.db_off);
                        imgVuWebServiceArr.setVisibility(View.VISIBLE);
                        progBarWebservice.setVisibility(View.GONE);
                        llHelpMessages.setVisibility(View.VISIBLE);
                        btnDone.setVisibility(View.VISIBLE);

                    }

                }

                @Override
                public void onFailure(Call<ResponseObject> call, Throwable t) {
                    btnDone.setEnabled(true);
                    tvStatus.setText(R.string.txt_fail_chk_webservice);
                    tvStatus.setTextColor(Color.RED);
                    imgVuWebService.setImageResource(R.drawable.db_off);
                    imgVuWebServiceArr.setVisibility(View.VISIBLE);
                    progBarWebservice.setVisibility(View.GONE);
                    llHelpMessages.setVisibility(View.VISIBLE);
                    llHelpMessages.setAlpha(0.0f);
                    // Starts fully transparent and animates to opaque while moving down by the
                    // panel height read at this moment.
                    llHelpMessages.animate().translationY(llHelpMessages.getHeight()).alpha(1.0f)
                            .setListener(null);
                    btnDone.setVisibility(View.VISIBLE);

                }
            });
        } else {
            // The server stage failed, so the web-service stage is never attempted and is also
            // shown as off; the string from doInBackground is displayed as the error.
            tvStatus.setText(R.string.txt_fail_chk_server);
            tvServerErrorMsg.setText(result);
            tvStatus.setTextColor(Color.RED);
            tvServerErrorMsg.setTextColor(Color.RED);
            imgVuServer.setImageResource(R.drawable.ic_server_off);
            progBarServer.setVisibility(View.GONE);
            imgVuWebService.setImageResource(R.drawable.db_off);
            imgVuWebServiceArr.setVisibility(View.VISIBLE);
            progBarWebservice.setVisibility(View.GONE);
            llServerHelp.setVisibility(View.VISIBLE);

            llServerHelp.setAlpha(0.0f);
            llServerHelp.animate().translationY(llServerHelp.getHeight()).alpha(1.0f)
                    .setListener(null);

            btnDone.setVisibility(View.VISIBLE);
            btnDone.setEnabled(true);
        }

    }
}
