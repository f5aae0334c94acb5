package com.quavitec.restaurantmanag;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.Spinner;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.quavitec.restaurantmanag.DataBase.*;
import com.quavitec.restaurantmanag.Login.LoginActivity;
import com.quavitec.restaurantmanag.Update.UpdateActivity;
import com.quavitec.restaurantmanag.Utilities.DatabaseHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import io.realm.Realm;
import webservice.RestaurantWebService;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the web service stand-in on a free port, points the app at it with an empty local
 *  database, and drives the login screen as a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
    protected RestaurantWebService server;
    protected Realm realm;

    @Before
    public void startServer() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        server = RestaurantWebService.start(0);
        realm = DatabaseHelper.OpenConnection();
        realm.beginTransaction();
        for (Class<? extends io.realm.RealmObject> c : new Class[]{Benches.class, Bills.class, BillsToSync.class,
                BillsTypes.class, Bluetooth_rpt_column_settings.class, Branches.class, CurrentCartProduct.class,
                CurrentUser.class, CustomerOfflineData.class, Customers.class, FoodData.class, FoodGroups.class,
                FoodTypes.class, GeoLocation.class, MenuItems.class, PayTypes.class, SavedSectionAndTables.class,
                Sections.class, ServerUrl.class, Users.class})
            realm.delete(c);
        realm.commitTransaction();
        DatabaseHelper.setServerUrl(realm, "127.0.0.1:" + server.getPort(), "Tab1");
    }

    @After
    public void stopServer() {
        server.stop();
        // MainActivity's slider moves on a timer of its own; a move that lands in the next test's
        // setup, before Robolectric has an application again, fails that test.
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames())
            stopSliders(WindowManagerGlobal.getInstance().getRootView(name));
    }

    private static void stopSliders(View view) {
        if (view instanceof SliderLayout)
            ((SliderLayout) view).stopAutoCycle();
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                stopSliders(((ViewGroup) view).getChildAt(i));
    }

    /** Runs the main looper until the condition holds (server replies arrive on it). */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    /** Logs in on the login screen (loading the branches with up123 first) and returns the next screen's intent. */
    protected Intent login(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.edYear)).setText("2025");
        ((TextView) login.findViewById(R.id.edActiveNo)).setText("1");
        ((TextView) login.findViewById(R.id.ed_password)).setText("up123");
        login.findViewById(R.id.btn_login).performClick();
        Spinner branches = login.findViewById(R.id.spBranchNo);
        waitFor(() -> branches.getCount() > 0);
        ((TextView) login.findViewById(R.id.edUserId)).setText(user);
        ((TextView) login.findViewById(R.id.ed_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /** Logs in, lets the update fill the local data and returns it with the next screen's intent ready. */
    protected UpdateActivity loginAndUpdate(String user, String password) {
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, login(user, password)).setup().get();
        waitFor(() -> {
            update.findViewById(R.id.finish_layout).performClick();
            return shadowOf(update).peekNextStartedActivity() != null;
        });
        return update;
    }

    /** The view under the view that shows exactly the text, or null. */
    protected static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** All texts shown under the view, one string. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
            if (view instanceof ViewGroup)
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                    out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    protected static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
