/*
 * Shows the splash layout for two seconds, then opens the next screen and finishes itself so Back
 * does not return here. When IsTrail is set the login screen follows; otherwise the stored
 * ShowSetupWizard flag picks between the setup wizard and login.
 */
package com.quavitec.restaurantmanag.Splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.quavitec.restaurantmanag.Login.LoginActivity;
import com.quavitec.restaurantmanag.R;
import com.quavitec.restaurantmanag.SetupWizard.SetupWizardActivity;
import com.quavitec.restaurantmanag.Utilities.BaseActivity;
import com.quavitec.restaurantmanag.Utilities.SharedPreferenceHelper;

public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The Handler is created on the main thread during onCreate, so the delayed navigation
        // code runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (IsTrail ) {
                    OpenLoginScreen();
                } else {
                    // The default is true, so when no preference has been stored yet the wizard is
                    // shown.
                    boolean CheckShowSetupwizard = SharedPreferenceHelper.getSharedPreferenceBoolean(SplashActivity.this,
                            SharedPreferenceHelper.ShowSetupWizard,
                            true);
                    if (CheckShowSetupwizard) {
                        Intent IntentSetupWizard = new Intent(SplashActivity.this, SetupWizardActivity.class);
                        // The wizard receives "Splash" as its caller and the NoYears value
                        // inherited from BaseActivity.
                        IntentSetupWizard.putExtra("camefrom","Splash");
                        IntentSetupWizard.putExtra("NoYears", NoYears);
                        startActivity(IntentSetupWizard);
                        finish();
                    } else {
                        OpenLoginScreen();
                    }
                }
            }
        }, 2000);
    }

    private void OpenLoginScreen() {
        Intent loginIntent = new Intent(SplashActivity.this, LoginActivity.class);
        startActivity(loginIntent);
        finish();
    }

}
