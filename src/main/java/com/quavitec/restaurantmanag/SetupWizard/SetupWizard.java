/*
 * Builds a four-step connection wizard as a custom LinearLayout: device network, server
 * reachability, web service test and database test, each success unlocking the next step. A step
 * is activated by restyling its title and circle and enabling its inputs and button. The matching
 * Stop/Disable methods gray it out and clear its result, and resetting cascades downward, so
 * stopping the web service step also resets the database step. The server ping runs in
 * PingServerAsynTask here. The web service and database tests go through ServerRequestManager, and
 * their replies come back through SetupWizardActivity, which calls StartDatabaseCheck, FinishCheck
 * or the Fail methods. Finish saves the URL and hands year and unit on to login.
 */
package com.quavitec.restaurantmanag.SetupWizard;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quavitec.restaurantmanag.DataBase.CurrentUser;
import com.quavitec.restaurantmanag.Login.LoginActivity;
import com.quavitec.restaurantmanag.R;
import com.quavitec.restaurantmanag.ServerConnection.ServerRequestManager;
import com.quavitec.restaurantmanag.Utilities.DatabaseHelper;
import com.quavitec.restaurantmanag.Utilities.DialogHelper;
import com.quavitec.restaurantmanag.Utilities.SharedPreferenceHelper;

import io.realm.Realm;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Locale;

public class SetupWizard extends LinearLayout {
    String URL;
    Button BtnCheckConnection, BtnCheckServerUrl, BtnCheckWebSerive, BtnCheckDatabase, BtnFinishCheck, BtnSkip;
    ImageView ImgCheckConnection, ImgCheckServerUrl, ImgCheckWebSerive, ImgCheckDatabase;
    EditText edServerUrl, edUnit, edYear;
    ProgressBar prgServerUrl, prgWebService, prgCheckConnection, prgDatabase;
    TextView txtServerTitle, txtWebSeriveTitle, txtDatabaseTitle, txtDataBaseSubTitle, txtServerCircle, txtWebSeriveCircle, txtDatabaseCircle, txtWebServiceSubTitle;
    Context mContext;
    /**
     * Holds the most recent ping connection so the next ping can disconnect it before opening a
     * new one; it is written from the AsyncTask's background thread.
     */
    HttpURLConnection urlc;
    /**
     * When true, the year field is hidden and forced to "-1", so the database check sends "-1_220"
     * as its year argument.
     */
    private boolean NoYears;

    /**
     * Every constructor stores the context and runs init, and the ownerContext parameter is never
     * read. Only the (Context, boolean) form sets NoYears, so the others leave it false.
     */
    public SetupWizard(Context context, AttributeSet attrs, int defStyleAttr, Context ownerContext) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public SetupWizard(Context context, AttributeSet attrs, Context ownerContext) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public SetupWizard(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();

    }

    /**
     * Used by SetupWizardActivity. NoYears must be assigned before init because
     * DefineDataBaseViews reads it while wiring the year field.
     */
    public SetupWizard(Context context, boolean NoYears) {
        super(context);
        mContext = context;
        this.NoYears = NoYears;
        init();
    }

    /**
     * All view lookups must finish before the automatic click on the connection button, since that
     * click can run StartServerCheck, and the stop methods it triggers touch web service and
     * database views. getData runs last so saved values land in fields the click may already have
     * reset.
     */
    private void init() {
        inflate(getContext(), R.layout.setup_wizard, this);
        DefineConnectionViews();
        DefineServerViews();
        DefineWebSeriveViews();
        DefineDataBaseViews();
        DefineFinishCheck();
        DefineSkip();
        BtnCheckConnection.performClick();
        getData();

    }

    /**
     * Prefills the server URL, unit and year from the local Realm store, opening and closing its
     * own connection. The URL is written before unit and year: once StartServerCheck has attached
     * its watcher, changing the URL runs StopDataBase, which empties both fields, so writing them
     * afterwards keeps the saved values.
     */
    private void getData() {
        Realm realm = DatabaseHelper.OpenConnection();
        if (DatabaseHelper.getServerUrl(realm) != null) {
            edServerUrl.setText(DatabaseHelper.getServerUrl(realm).getmServerurl());
        }
        if (DatabaseHelper.getCurrentUser(realm) != null) {
            CurrentUser user = DatabaseHelper.getCurrentUser(realm);
            edUnit.setText(user.getActiveNo());
            edYear.setText(user.getYear());
        }
        DatabaseHelper.CloseConnection(realm);

    }

    /**
     * Finish starts disabled and is enabled only by FinishCheck after a successful database test.
     * DisableFinishCheck turns it off again when the URL changes or the web service fails.
     */
    private void DefineFinishCheck() {
        BtnFinishCheck = findViewById(R.id.btn_finishcheck);
        BtnFinishCheck.setEnabled(false);
        BtnFinishCheck.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferenceHelper.setSharedPreferenceBoolean(mContext, SharedPreferenceHelper.ShowSetupWizard, false);
                Realm realm = DatabaseHelper.OpenConnection();
                // Stores the trimmed URL and carries over the device name saved with any previous
                // URL, or an empty string when none exists.
                DatabaseHelper.setServerUrl(realm, edServerUrl.getText().toString().trim(),
                        DatabaseHelper.getServerUrl(realm) == null ? "" : DatabaseHelper.getServerUrl(realm).getmDeviceName());
                // When opened from login, the wizard returns year and unit as result extras to the
                // waiting activity; otherwise it launches LoginActivity with the same extras. Both
                // branches finish the host, which requires mContext to be an AppCompatActivity.
                if (SetupWizardActivity.CameFrom.equalsIgnoreCase("Login")) {
                    Intent intent = new Intent();
                    intent.putExtra("year", edYear.getText().toString());
                    intent.putExtra("unit", edUnit.getText().toString());
                    ((AppCompatActivity) mContext).setResult(AppCompatActivity.RESULT_OK, intent);
                    ((AppCompatActivity) mContext).finish();
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class)
                            .putExtra("year", edYear.getText().toString())
                            .putExtra("unit", edUnit.getText().toString()));
                    ((AppCompatActivity) mContext).finish();
                }
            }
        });

    }

    /**
     * Skip also clears the show-wizard flag, but it saves nothing and passes no year or unit: it
     * returns an empty result to login or opens LoginActivity plainly.
     */
    private void DefineSkip() {
        BtnSkip = findViewById(R.id.btn_skip);
        BtnSkip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferenceHelper.setSharedPreferenceBoolean(mContext, SharedPreferenceHelper.ShowSetupWizard, false);
                if (SetupWizardActivity.CameFrom.equalsIgnoreCase("Login")) {
                    Intent intent = new Intent();
                    ((AppCompatActivity) mContext).setResult(AppCompatActivity.RESULT_OK, intent);
                    ((AppCompatActivity) mContext).finish();
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    ((AppCompatActivity) mContext).finish();
                }
            }
        });


    }

    /**
     * Turns Finish off and restores its gray look; FinishCheck is the only place that turns it
     * back on.
     */
    private void DisableFinishCheck() {
        BtnFinishCheck.setEnabled(false);
        BtnFinishCheck.setBackgroundResource(R.drawable.circle_background_gray);
    }

    private void DefineConnectionViews() {
        BtnCheckConnection = findViewById(R.id.btn_check_connection);
        ImgCheckConnection = findViewById(R.id.check_connection_status);
        prgCheckConnection = findViewById(R.id.prg_checkconnection);
        // Runs on the automatic click from init and on every ConnectionEstablished call. Success
        // unlocks the server step; failure only marks the icon and shows a toast, without
        // resetting later steps.
        BtnCheckConnection.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                prgCheckConnection.setVisibility(View.GONE);
                if (isConnectingToInternet(mContext)) {
                    ImgCheckConnection.setImageResource(R.drawable.ic_checked);
                    StartServerCheck();
                } else {
                    ImgCheckConnection.setImageResource(R.drawable.ic_unchecked);
                    Toast.makeText(mContext, mContext.getString(R.string.msg_no_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void DefineServerViews() {
        txtServerTitle = findViewById(R.id.server_title);
        txtServerCircle = findViewById(R.id.server_circle);
        edServerUrl = findViewById(R.id.ed_server_url);
        BtnCheckServerUrl = findViewById(R.id.btn_check_serverurl);
        ImgCheckServerUrl = findViewById(R.id.img_server_url);
        prgServerUrl = findViewById(R.id.prg_server_url);
    }

    /**
     * Activates the server step. Any edit to the URL hides the server result and grays out the web
     * service and database steps, so the chain must be rerun for the new address.
     */
    private void StartServerCheck() {
        txtServerTitle.setTextColor(getResources().getColor(R.color.text_black));
        txtServerCircle.setBackgroundResource(R.drawable.circle_background_blue);
        edServerUrl.setEnabled(true);
        edServerUrl.setFocusableInTouchMode(true);
        edServerUrl.setFocusable(true);
        edServerUrl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                DisableFinishCheck();
                StopServerUrlCheck();
                StopWebServiceCheck();
            }
        });
        BtnCheckServerUrl.setEnabled(true);
        BtnCheckServerUrl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StopServerUrlCheck();
                StopWebServiceCheck();
                // Blank input stops here with an inline error, after the earlier results have
                // already been cleared.
                if (edServerUrl.getText().toString().trim().length() == 0) {
                    edServerUrl.setError(getContext().getString(R.string.enter_url));
                    return;
                }
                String ServerUrl = edServerUrl.getText().toString().trim();
                if (!ServerUrl.startsWith("http://") && !ServerUrl.startsWith("https://"))
                    ServerUrl = "http://" + ServerUrl;
                // The visible progress bar also marks this ping as current: onPostExecute ignores
                // results that arrive after the bar was hidden.
                prgServerUrl.setVisibility(View.VISIBLE);
                new PingServerAsynTask().execute(ServerUrl);
            }
        });
    }

    /**
     * Used when the network drops: it empties and locks the URL field and clears the result.
     * Emptying the text also fires the URL watcher if StartServerCheck attached one, which resets
     * the web service and database steps.
     */
    private void DisableServerUrl() {
        txtServerTitle.setTextColor(getResources().getColor(R.color.line_gray));
        txtServerCircle.setBackgroundResource(R.drawable.circle_background_gray);
        edServerUrl.setText("");
        edServerUrl.setEnabled(false);
        edServerUrl.setFocusableInTouchMode(false);
        edServerUrl.setFocusable(false);
        BtnCheckServerUrl.setEnabled(false);
        // Setting resource 0, a null bitmap and a null drawable together leaves the icon empty;
        // the same three calls recur wherever a result is cleared.
        ImgCheckServerUrl.setImageResource(0);
        ImgCheckServerUrl.setImageBitmap(null);
        ImgCheckServerUrl.setImageDrawable(null);
        prgServerUrl.setVisibility(View.GONE);
    }

    /**
     * Clears only the server result and hides its progress bar, leaving the URL field editable.
     * Hiding the bar also makes any in-flight ping's result be discarded.
     */
    private void StopServerUrlCheck() {
        ImgCheckServerUrl.setImageResource(0);
        ImgCheckServerUrl.setImageBitmap(null);
        ImgCheckServerUrl.setImageDrawable(null);
        prgServerUrl.setVisibility(View.GONE);
    }

    private void DefineWebSeriveViews() {
        txtWebSeriveTitle = findViewById(R.id.webservice_title);
        txtWebSeriveCircle = findViewById(R.id.webservice_circle);
        BtnCheckWebSerive = findViewById(R.id.btn_check_webservices);
        ImgCheckWebSerive = findViewById(R.id.img_webservice);
        prgWebService = findViewById(R.id.prg_webservice);
        txtWebServiceSubTitle = findViewById(R.id.webservice_sub_title);

    }

    /**
     * Receives the URL that passed the ping, including any prepended scheme. It activates the
     * step, wires the retry button to that same URL and fires the first test immediately. The
     * answer arrives later as a SetupWizardActivityEvent handled by SetupWizardActivity.
     */
    private void StartWebServiceCheck(final String Url) {
        txtWebSeriveTitle.setTextColor(getResources().getColor(R.color.text_black));
        txtWebSeriveCircle.setBackgroundResource(R.drawable.circle_background_blue);
        txtWebServiceSubTitle.setTextColor(getResources().getColor(R.color.text_black));
        BtnCheckWebSerive.setEnabled(true);
        BtnCheckWebSerive.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnectingToInternet(mContext)) {
                    ImgCheckWebSerive.setImageResource(0);
                    ImgCheckWebSerive.setImageBitmap(null);
                    ImgCheckWebSerive.setImageDrawable(null);
                    prgWebService.setVisibility(View.VISIBLE);
                    // A retry first resets the database step, so an earlier database success
                    // cannot stand for a new web service result.
                    StopDataBase();
                    CheckWebService(Url);
                } else {
                    // Without a network, it is the connection step's icon that is marked failed,
                    // not this step's.
                    ImgCheckConnection.setImageResource(R.drawable.ic_unchecked);
                    Toast.makeText(mContext, mContext.getString(R.string.msg_no_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });
        CheckWebService(Url);
    }

    /**
     * The retry button and the first call share this path. The request code tells the activity
     * which kind of reply it is receiving.
     */
    public void CheckWebService(String Url) {
        prgWebService.setVisibility(View.VISIBLE);
        ServerRequestManager manager = new ServerRequestManager(ServerRequestManager.TEST_WEBSERVICE_REQUEST_CODE, mContext, Url);
        manager.TestWebservice();
    }

    /**
     * Disabling the button is also the signal that SetupWizardActivity checks through
     * IsBtnCheckWebServiceEnables, so web service or database replies that arrive after a reset
     * are not applied.
     */
    private void StopWebServiceCheck() {
        txtWebSeriveTitle.setTextColor(getResources().getColor(R.color.line_gray));
        txtWebSeriveCircle.setBackgroundResource(R.drawable.circle_background_gray);
        txtWebServiceSubTitle.setTextColor(getResources().getColor(R.color.line_gray));
        BtnCheckWebSerive.setEnabled(false);
        ImgCheckWebSerive.setImageResource(0);
        ImgCheckWebSerive.setImageBitmap(null);
        ImgCheckWebSerive.setImageDrawable(null);
        prgWebService.setVisibility(View.GONE);
        StopDataBase();
    }

    /**
     * Called by the activity on a failed web service reply. It also revokes Finish but leaves the
     * retry button enabled.
     */
    public void FailWebService() {
        DisableFinishCheck();
        prgWebService.setVisibility(View.GONE);
        ImgCheckWebSerive.setImageResource(R.drawable.ic_unchecked);

    }

    /**
     * Reports whether the web service step is still active; the activity uses this to drop replies
     * that belong to a step reset since the request was sent.
     */
    public boolean IsBtnCheckWebServiceEnables() {
        return BtnCheckWebSerive.isEnabled();

    }

    private void DefineDataBaseViews() {
        txtDatabaseTitle = findViewById(R.id.database_title);
        txtDatabaseCircle = findViewById(R.id.database_circle);
        BtnCheckDatabase = findViewById(R.id.btn_check_database);
        ImgCheckDatabase = findViewById(R.id.img_database);

        edUnit = findViewById(R.id.ed_unit);
        // Editing unit or year only clears the previous database result and leaves the earlier
        // steps untouched.
        edUnit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //clear the previous database check result
                ImgCheckDatabase.setImageResource(0);
                ImgCheckDatabase.setImageBitmap(null);
                ImgCheckDatabase.setImageDrawable(null);
                prgDatabase.setVisibility(View.GONE);
            }
        });
        edYear = findViewById(R.id.ed_year);
        // With NoYears, the field is hidden and given -1 before its watcher is attached, so this
        // initial value does not fire the watcher.
        if (NoYears) {
            edYear.setVisibility(View.GONE);
            edYear.setText("-1");
        }
        edYear.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //clear the previous database check result
                ImgCheckDatabase.setImageResource(0);
                ImgCheckDatabase.setImageBitmap(null);
                ImgCheckDatabase.setImageDrawable(null);
                prgDatabase.setVisibility(View.GONE);

            }
        });
        // The watchers above reach prgDatabase only when they fire, which happens after this
        // lookup.
        prgDatabase = findViewById(R.id.prg_database);
    }

    /**
     * Called by the activity after a successful web service reply. It marks that step as checked,
     * then activates the database step and wires its button.
     */
    public void StartDatabaseCheck() {
        prgWebService.setVisibility(View.GONE);
        ImgCheckWebSerive.setImageResource(R.drawable.ic_checked);

        txtDatabaseTitle.setTextColor(getResources().getColor(R.color.text_black));
        txtDatabaseCircle.setBackgroundResource(R.drawable.circle_background_blue);

        edUnit.setEnabled(true);
        edUnit.setFocusableInTouchMode(true);
        edUnit.setFocusable(true);

        edYear.setEnabled(true);
        edYear.setFocusableInTouchMode(true);
        edYear.setFocusable(true);

        BtnCheckDatabase.setEnabled(true);
        BtnCheckDatabase.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ImgCheckDatabase.setImageResource(0);
                ImgCheckDatabase.setImageBitmap(null);
                ImgCheckDatabase.setImageDrawable(null);
                prgDatabase.setVisibility(View.VISIBLE);
                // StopDataBase empties the year field whenever earlier steps reset, so with
                // NoYears the -1 value is restored here on each click, before validation.
                if (NoYears) {
                    edYear.setVisibility(View.GONE);
                    edYear.setText("-1");
                }
                // Year is validated before unit. An empty field shows an inline error and returns
                // with the progress bar left visible.
                if (edYear.getText().toString().length() == 0) {
                    edYear.setError(mContext.getString(R.string.enter_year));
                    return;
                }
                if (edUnit.getText().toString().length() == 0) {
                    edUnit.setError(mContext.getString(R.string.enter_active_no));
                    return;
                }
                CheckDataBase();
            }
        });

    }

    public void CheckDataBase() {
        prgDatabase.setVisibility(View.VISIBLE);
        ServerRequestManager manager = new ServerRequestManager(ServerRequestManager.TEST_DATABASE_REQUEST_CODE, mContext, edServerUrl.getText().toString().trim());
        String unit = String.format(Locale.US, "%03d", Integer.parseInt(edUnit.getText().toString()));
        manager.TestDataBase("SQL", edYear.getText().toString().concat("_220"), unit);
    }

    /**
     * Resets the database step: it empties and locks unit and year, disables the step's button and
     * clears its result. Because the year is emptied, NoYears relies on the check click to refill
     * -1.
     */
    private void StopDataBase() {
        txtDatabaseTitle.setTextColor(getResources().getColor(R.color.line_gray));
        txtDatabaseCircle.setBackgroundResource(R.drawable.circle_background_gray);

        edUnit.setText("");
        edUnit.setEnabled(false);
        edUnit.setFocusableInTouchMode(false);
        edUnit.setFocusable(false);

        edYear.setText("");
        edYear.setEnabled(false);
        edYear.setFocusableInTouchMode(false);
        edYear.setFocusable(false);

        BtnCheckDatabase.setEnabled(false);

        ImgCheckDatabase.setImageResource(0);
        ImgCheckDatabase.setImageBitmap(null);
        ImgCheckDatabase.setImageDrawable(null);
        prgDatabase.setVisibility(View.GONE);
    }

    /**
     * Shows the failed mark; any server error text is displayed by the activity before this call.
     */
    public void FailDataBase() {
        prgDatabase.setVisibility(View.GONE);
        ImgCheckDatabase.setImageResource(R.drawable.ic_unchecked);
    }

    /**
     * The only path that enables Finish. It is reached when the activity gets a successful
     * database reply while the web service step is still enabled.
     */
    public void FinishCheck() {
        prgDatabase.setVisibility(View.GONE);
        ImgCheckDatabase.setImageResource(R.drawable.ic_checked);
        BtnFinishCheck.setEnabled(true);
        BtnFinishCheck.setBackgroundResource(R.drawable.circle_background_green);
    }

    /**
     * Replays the connection button so the chain restarts from the network check when connectivity
     * returns.
     */
    public void ConnectionEstablished() {
        BtnCheckConnection.performClick();
    }

    /**
     * Marks the connection as failed and disables the server step; emptying its URL cascades to
     * the later steps through the URL watcher.
     */
    public void ConnectionDisconnected() {
        ImgCheckConnection.setImageResource(R.drawable.ic_unchecked);
        Toast.makeText(mContext, mContext.getString(R.string.msg_no_connection), Toast.LENGTH_SHORT).show();
        DisableServerUrl();
    }

    /**
     * Returns true as soon as any network reported by getAllNetworkInfo is CONNECTED; a null
     * manager or null array counts as offline. Called from both the UI thread and the ping's
     * background thread.
     */
    public boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.
                getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    //Classes
    public class PingServerAsynTask extends AsyncTask<String, Void, String> {

        /**
         * Pings the URL in params[0] off the UI thread and returns either "fail" or "success,"
         * followed by the URL, which onPostExecute splits apart again.
         */
        @Override
        protected String doInBackground(String... params) {
            // Disconnects the previous ping's connection, if any, before the shared field is
            // replaced.
            if (urlc != null)
                urlc.disconnect();
            if (!isConnectingToInternet(mContext)) {
                // UI changes from this background thread are posted to the view's own thread.
                ImgCheckConnection.post(() -> ImgCheckConnection.setImageResource(R.drawable.ic_unchecked));
                return "fail";
            }
            try {
                URL url = new URL(params[0]);
                urlc = (HttpURLConnection) url.openConnection();
                // Only the connect phase gets the 3000 ms limit, and only an HTTP 200 counts as
                // reachable; any other status returns "fail".
                urlc.setConnectTimeout(3000);
                urlc.connect();
                if (urlc.getResponseCode() == 200) {
                    return "success," + params[0];
                } else {
                    return "fail";
                }
            } catch (UnknownHostException e) {
                // An unresolvable host fails quietly, without a stack trace.
                return "fail";
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return "fail";
            } catch (IOException e) {
                e.printStackTrace();
                return "fail";

            }
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String Result) {
            // A hidden bar means the check was reset or restarted after this ping began, so its
            // result is dropped.
            if (prgServerUrl.getVisibility() == View.VISIBLE) {
                prgServerUrl.setVisibility(GONE);
                if (Result.equalsIgnoreCase("fail")) {
                    ImgCheckServerUrl.setImageResource(R.drawable.ic_unchecked);
                    DialogHelper helper = new DialogHelper(mContext);
                    helper.ShowServerUrlTroubleShoot();
                    helper.show();
                } else {
                    // parts[1] holds the URL up to its first comma.
                    String[] parts = Result.split(",");
                    ImgCheckServerUrl.setImageResource(R.drawable.ic_checked);
                    StartWebServiceCheck(parts[1]);
                }

            }
        }
    }
}
