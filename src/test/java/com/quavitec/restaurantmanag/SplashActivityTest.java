/*
 * Checks that SplashActivity picks its next screen from the ShowSetupWizard preference: the setup
 * wizard on a first run, and LoginActivity once that flag is stored as false.
 */
package com.quavitec.restaurantmanag;

import android.content.Intent;

import com.quavitec.restaurantmanag.Login.LoginActivity;
import com.quavitec.restaurantmanag.SetupWizard.SetupWizardActivity;
import com.quavitec.restaurantmanag.Splash.SplashActivity;
import com.quavitec.restaurantmanag.Utilities.SharedPreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends JobTestBase {
    /**
     * Builds a fresh splash through setup() each time it is called, so every call reads the
     * preference as it stands at that moment.
     */
    private String nextScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs two seconds of fake main-looper time, so any start the splash posts within that
        // delay has run; if nothing was started, next is null and the following line throws.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void firstRunOpensTheSetupWizardThenLogin() {
        assertEquals(SetupWizardActivity.class.getName(), nextScreen());
        // Clearing the flag before the second nextScreen call is the only change between the two
        // assertions, so it alone has to move the target from the wizard to login.
        SharedPreferenceHelper.setSharedPreferenceBoolean(RuntimeEnvironment.getApplication(),
                SharedPreferenceHelper.ShowSetupWizard, false);
        assertEquals(LoginActivity.class.getName(), nextScreen());
    }
}
