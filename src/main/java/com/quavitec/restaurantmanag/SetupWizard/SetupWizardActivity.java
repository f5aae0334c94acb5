/*
 * Hosts the SetupWizard view and relays server replies and network changes to it through EventBus.
 * onCreate registers for events, stores where the wizard was opened from in the static CameFrom
 * (read by the wizard's Finish and Skip buttons) and builds the view with the NoYears flag from
 * the intent. Web service and database replies are told apart by request code and advance or fail
 * the matching wizard step.
 */
package com.quavitec.restaurantmanag.SetupWizard;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.quavitec.restaurantmanag.EventBusObjects.NetworkConnectionEvent;
import com.quavitec.restaurantmanag.EventBusObjects.SetupWizardActivityEvent;
import com.quavitec.restaurantmanag.R;
import com.quavitec.restaurantmanag.ServerConnection.ServerRequestManager;
import com.quavitec.restaurantmanag.Utilities.BaseActivity;
import com.quavitec.restaurantmanag.Utilities.GlobalMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SetupWizardActivity extends BaseActivity {
    Context context;
    SetupWizard setupWizard;
    /**
     * Static so SetupWizard can read it without a reference to this activity. The value "Login"
     * makes the wizard return a result instead of starting LoginActivity.
     */
    public static String CameFrom;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        CameFrom = getIntent().getStringExtra("camefrom");
        // Defaults to false when the extra is absent, which keeps the year field shown.
        NoYears = getIntent().getBooleanExtra("NoYears", false);
        context = this;
        setupWizard = new SetupWizard(this, NoYears);
        setContentView(setupWizard);

    }

    /**
     * Successful replies advance the wizard only while its web service step is still enabled, so a
     * reply arriving after the URL was edited or cleared is ignored. Failures are always applied.
     */
    @Subscribe
    public void getTestWebservice(SetupWizardActivityEvent event) {
        switch (event.getRequestCode()) {
            case ServerRequestManager.TEST_WEBSERVICE_REQUEST_CODE:
                if (CheckResponse(event.getResponseObject())) {
                    if (setupWizard.IsBtnCheckWebServiceEnables())
                        setupWizard.StartDatabaseCheck();
                } else {
                    setupWizard.FailWebService();
                }
                break;
            case ServerRequestManager.TEST_DATABASE_REQUEST_CODE:
                if (CheckResponse(event.getResponseObject())) {
                    if (setupWizard.IsBtnCheckWebServiceEnables())
                        setupWizard.FinishCheck();
                } else {
                    // The server's error text is shown only when both the reply and its result
                    // object exist; the step is marked failed either way.
                    if (event.getResponseObject() != null && event.getResponseObject().getResult() != null) {
                        GlobalMessage gm = new GlobalMessage(context);
                        gm.msgCustom(getString(R.string.error_), event.getResponseObject().getResult().getErrorMessage());
                    }
                    setupWizard.FailDataBase();
                }
                break;
        }
    }

    /**
     * Network changes either restart the wizard from the connection check or disable its server
     * step.
     */
    @Subscribe
    public void HandleNetwork(NetworkConnectionEvent event) {
        if (event.isConnected()) {
            setupWizard.ConnectionEstablished();
        } else {
            setupWizard.ConnectionDisconnected();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering mirrors the registration in onCreate, so no events reach the destroyed
        // view.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
