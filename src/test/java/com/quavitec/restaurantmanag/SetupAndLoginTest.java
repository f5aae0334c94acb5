/*
 * Robolectric tests for the setup wizard and the login screen against the local web service. They
 * cover the wizard's URL, web service and database checks, its tracking of connectivity, the
 * server settings dialog that login opens, and login routing and error messages by user.
 * Activities opened with open are recorded and torn down after each test; one test calls
 * closeScreens mid-way before opening a second login screen. A throwaway HttpServer and a free
 * port from deadUrl play servers that answer wrongly or not at all. Saved results are read back
 * through DatabaseHelper on realm and through SharedPreferenceHelper.
 */
package com.quavitec.restaurantmanag;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.quavitec.restaurantmanag.DataBase.CurrentUser;
import com.sun.net.httpserver.HttpServer;
import com.quavitec.restaurantmanag.DataBase.ServerUrl;
import com.quavitec.restaurantmanag.Login.LoginActivity;
import com.quavitec.restaurantmanag.Main.MainActivity;
import com.quavitec.restaurantmanag.SetupWizard.SetupWizardActivity;
import com.quavitec.restaurantmanag.Update.UpdateActivity;
import com.quavitec.restaurantmanag.Utilities.DatabaseHelper;
import com.quavitec.restaurantmanag.Utilities.SharedPreferenceHelper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SetupAndLoginTest extends JobTestBase {
    /**
     * Controllers of the activities opened with open, kept so each can be torn down in lifecycle
     * order.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void closeScreens() {
        // Calls pause, stop, destroy in that order. Clearing the list afterwards keeps a mid-test
        // call from destroying the same screens again in the @After run.
        for (ActivityController<?> screen : screens)
            screen.pause().stop().destroy();
        screens.clear();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    private String url() {
        return "127.0.0.1:" + server.getPort();
    }

    private static String deadUrl() throws Exception {
        // Binds a free ephemeral port, reads its number and closes the socket on return, so
        // nothing listens there unless another process takes the port.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "127.0.0.1:" + socket.getLocalPort();
        }
    }

    private static void set(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    private static int image(Activity screen, int id) {
        ImageView view = screen.findViewById(id);
        // Returns 0 when the view has no drawable, so a test can compare before any icon is set.
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static EditText field(Dialog dialog, int id) {
        // Child 1 of the field container is cast to EditText; a different layout order would throw
        // ClassCastException.
        return (EditText) ((ViewGroup) dialog.findViewById(id)).getChildAt(1);
    }

    /** Runs the URL and web service checks, then types year and unit and runs the database check. */
    private static void check(Activity wizard, String url, String year, String unit) {
        set(wizard, R.id.ed_server_url, url);
        click(wizard, R.id.btn_check_serverurl);
        // The year field is enabled only once the URL and web service checks pass, so typing into
        // it earlier would be pointless.
        waitFor(() -> wizard.findViewById(R.id.ed_year).isEnabled());
        set(wizard, R.id.ed_year, year);
        set(wizard, R.id.ed_unit, unit);
        click(wizard, R.id.btn_check_database);
    }

    /** The login screen with year and unit typed and the branches loaded (password up123). */
    private LoginActivity loginScreen() {
        LoginActivity login = open(LoginActivity.class, null);
        set(login, R.id.edYear, "2025");
        set(login, R.id.edActiveNo, "1");
        set(login, R.id.ed_password, "up123");
        click(login, R.id.btn_login);
        // A filled branch spinner shows that login's first step, with year, unit and password, has
        // finished.
        waitFor(() -> ((Spinner) login.findViewById(R.id.spBranchNo)).getCount() > 0);
        return login;
    }

    private static void signIn(LoginActivity login, String user, String password, int branch) {
        ((Spinner) login.findViewById(R.id.spBranchNo)).setSelection(branch);
        set(login, R.id.edUserId, user);
        set(login, R.id.ed_password, password);
        click(login, R.id.btn_login);
    }

    private static String nextScreen(Activity screen) {
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent from the queue, so the next call sees the
        // following start.
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    private void shows(Activity screen, int text) {
        // Polls until the screen text contains the resource string.
        waitFor(() -> texts(screen).contains(app.getString(text)));
    }

    @Test
    public void wizardFromLoginPassesEveryCheckAndReturnsYearAndUnit() {
        LoginActivity login = open(LoginActivity.class, null);
        set(login, R.id.ed_password, "test123");
        // Password "test123" makes login start the wizard for a result. The intent is kept, and
        // the queue is cleared so that later nextScreen calls don't see it.
        click(login, R.id.btn_login);
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).clearNextStartedActivities();
        SetupWizardActivity wizard = open(SetupWizardActivity.class, started.intent);
        check(wizard, url(), "2025", "1");
        waitFor(() -> wizard.findViewById(R.id.btn_finishcheck).isEnabled());
        assertEquals(R.drawable.ic_checked, image(wizard, R.id.img_webservice));
        click(wizard, R.id.btn_finishcheck);

        assertTrue(wizard.isFinishing());
        // The wizard's result code and intent are handed back to login by hand, since they are
        // separate controllers.
        shadowOf(login).receiveResult(started.intent, shadowOf(wizard).getResultCode(), shadowOf(wizard).getResultIntent());
        assertEquals("2025", ((TextView) login.findViewById(R.id.edYear)).getText().toString());
        assertEquals("1", ((TextView) login.findViewById(R.id.edActiveNo)).getText().toString());
        // The default is true, so false means the wizard saved the flag off.
        assertFalse(SharedPreferenceHelper.getSharedPreferenceBoolean(app, SharedPreferenceHelper.ShowSetupWizard, true));
        assertEquals(url(), DatabaseHelper.getServerUrl(realm).getmServerurl());
        set(login, R.id.ed_password, "up123");
        click(login, R.id.btn_login);
        waitFor(() -> ((Spinner) login.findViewById(R.id.spBranchNo)).getCount() > 0);
        // Branch index 0 and user 2 lead to the update screen.
        signIn(login, "2", "2222", 0);
        assertEquals(UpdateActivity.class.getName(), nextScreen(login));
    }

    @Test
    public void wizardShowsTheFailedChecksThenFinishOpensLogin() throws Exception {
        SetupWizardActivity wizard = open(SetupWizardActivity.class,
                new Intent(app, SetupWizardActivity.class).putExtra("camefrom", "Splash"));
        set(wizard, R.id.ed_server_url, deadUrl());
        click(wizard, R.id.btn_check_serverurl);
        waitFor(() -> image(wizard, R.id.img_server_url) == R.drawable.ic_unchecked);
        assertTrue(texts(dialog().getWindow().getDecorView()).contains(app.getString(R.string.dh_server_url_help)));

        // Answers 200 at "/" and 503 at every other path with no body (-1). The URL check passes
        // while the web service check fails with 503 in its dialog.
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", exchange -> {
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/") ? 200 : 503, -1);
            exchange.close();
        });
        other.start();
        set(wizard, R.id.ed_server_url, "127.0.0.1:" + other.getAddress().getPort());
        click(wizard, R.id.btn_check_serverurl);
        waitFor(() -> image(wizard, R.id.img_webservice) == R.drawable.ic_unchecked);
        // The dialog is already shown, so the server can stop before its text is read.
        other.stop(0);
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("503"));

        // An empty year sets an error on the field instead of running the database check.
        check(wizard, url(), "", "1");
        assertEquals(app.getString(R.string.enter_year), ((TextView) wizard.findViewById(R.id.ed_year)).getError());
        set(wizard, R.id.ed_year, "1999");
        click(wizard, R.id.btn_check_database);
        // Year 1999 fails the database check; the dialog names the year and Finish stays disabled.
        waitFor(() -> image(wizard, R.id.img_database) == R.drawable.ic_unchecked);
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("1999"));
        assertFalse(wizard.findViewById(R.id.btn_finishcheck).isEnabled());

        set(wizard, R.id.ed_year, "2025");
        click(wizard, R.id.btn_check_database);
        waitFor(() -> wizard.findViewById(R.id.btn_finishcheck).isEnabled());
        click(wizard, R.id.btn_finishcheck);
        // Coming from "Splash", Finish starts the login screen rather than returning a result, and
        // that intent is reopened here.
        LoginActivity login = open(LoginActivity.class, shadowOf(wizard).getNextStartedActivity());
        assertEquals("2025", ((TextView) login.findViewById(R.id.edYear)).getText().toString());
        assertEquals("1", ((TextView) login.findViewById(R.id.edActiveNo)).getText().toString());
    }

    @Test
    public void wizardFollowsTheConnectionAndFailsTheUrlCheckOffline() {
        SetupWizardActivity wizard = open(SetupWizardActivity.class,
                new Intent(app, SetupWizardActivity.class).putExtra("camefrom", "Splash"));
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved so it can be restored later in the test.
        NetworkInfo network = manager.getActiveNetworkInfo();
        shadowOf(manager).clearAllNetworks();
        // Clearing every network and the active one makes the device look offline, so the URL
        // check fails and the connection icon shows unchecked.
        shadowOf(manager).setActiveNetworkInfo(null);
        click(wizard, R.id.btn_check_serverurl);
        waitFor(() -> image(wizard, R.id.img_server_url) == R.drawable.ic_unchecked);
        assertEquals(R.drawable.ic_unchecked, image(wizard, R.id.check_connection_status));

        // The broadcast makes the wizard react to the change: it disables and empties the URL
        // field.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> !wizard.findViewById(R.id.ed_server_url).isEnabled());
        assertEquals("", ((TextView) wizard.findViewById(R.id.ed_server_url)).getText().toString());

        shadowOf(manager).setNetworkInfo(network.getType(), network);
        shadowOf(manager).setActiveNetworkInfo(network);
        // Restoring the saved network and broadcasting again re-enables the field and marks the
        // connection checked.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> wizard.findViewById(R.id.ed_server_url).isEnabled());
        assertEquals(R.drawable.ic_checked, image(wizard, R.id.check_connection_status));
    }

    @Test
    public void loginWithoutServerAsksForItChecksItAndUsesIt() {
        // With no ServerUrl saved, the login screen opens the settings dialog at once.
        realm.beginTransaction();
        realm.delete(ServerUrl.class);
        realm.commitTransaction();
        LoginActivity login = open(LoginActivity.class, null);
        Dialog settings = dialog();
        field(settings, R.id.dhField1).setText(url());
        field(settings, R.id.dhField2).setText("Tab2");
        // The neutral button runs the server check in a second dialog, which dialog() now returns.
        settings.findViewById(R.id.dhBtnNeutral).performClick();
        Dialog check = dialog();
        TextView status = check.findViewById(R.id.tvStatus);
        waitFor(() -> status.getText().toString().equals(app.getString(R.string.tv_msg_server_ready)));
        check.findViewById(R.id.btn_done).performClick();
        // Confirming saves the URL and device name and closes the settings dialog.
        settings.findViewById(R.id.dhBtnConfirm).performClick();

        assertFalse(settings.isShowing());
        assertEquals("Tab2", DatabaseHelper.getServerUrl(realm).getmDeviceName());
        set(login, R.id.edYear, "2025");
        set(login, R.id.edActiveNo, "1");
        set(login, R.id.ed_password, "up123");
        click(login, R.id.btn_login);
        waitFor(() -> ((Spinner) login.findViewById(R.id.spBranchNo)).getCount() > 0);
        signIn(login, "2", "2222", 0);
        assertEquals(UpdateActivity.class.getName(), nextScreen(login));
    }

    @Test
    public void settingsFromLoginShowAFailedCheckAndANewUrlClearsTheBranches() throws Exception {
        LoginActivity login = loginScreen();
        // User 1 with "seting123" opens the settings dialog instead of a next screen.
        signIn(login, "1", "seting123", 0);
        Dialog settings = dialog();
        // The dialog is prefilled with the saved URL and device name "Tab1".
        assertEquals(url(), field(settings, R.id.dhField1).getText().toString());
        assertEquals("Tab1", field(settings, R.id.dhField2).getText().toString());
        String dead = deadUrl();
        field(settings, R.id.dhField1).setText(dead);
        settings.findViewById(R.id.dhBtnNeutral).performClick();
        Dialog check = dialog();
        TextView status = check.findViewById(R.id.tvStatus);
        waitFor(() -> status.getText().toString().equals(app.getString(R.string.txt_fail_chk_server)));
        assertTrue(((TextView) check.findViewById(R.id.tvServerErrorMsg)).getText().length() > 0);

        // Confirming saves the URL even though its check failed. A new URL empties the branch
        // spinner and the stored branches.
        settings.findViewById(R.id.dhBtnConfirm).performClick();
        assertEquals(dead, DatabaseHelper.getServerUrl(realm).getmServerurl());
        assertEquals(0, ((Spinner) login.findViewById(R.id.spBranchNo)).getCount());
        assertEquals(0, DatabaseHelper.getBranches(realm).size());
    }

    @Test
    public void aMistypedServerUrlIsReportedWhenTheBranchesAreLoaded() {
        LoginActivity login = loginScreen();
        signIn(login, "1", "seting123", 0);
        Dialog settings = dialog();
        // A port containing a letter is accepted on confirm; the next login shows a dialog naming
        // "80a".
        field(settings, R.id.dhField1).setText("127.0.0.1:80a");
        settings.findViewById(R.id.dhBtnConfirm).performClick();
        set(login, R.id.ed_password, "up123");
        click(login, R.id.btn_login);
        assertTrue(dialog().isShowing());
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("80a"));
    }

    @Test
    public void loginRoutesByRightsAndSelectsTheSavedBranchAgain() {
        LoginActivity login = loginScreen();
        // User 3 on branch index 1 reaches the update screen. The saved user records branch "2"
        // and active number "001" for the typed "1".
        signIn(login, "3", "3333", 1);
        assertEquals(UpdateActivity.class.getName(), nextScreen(login));
        // The first login screen is destroyed before a fresh one is opened with the saved user.
        closeScreens();
        CurrentUser user = DatabaseHelper.getCurrentUser(realm);
        assertEquals("3", user.getUserID());
        assertEquals("2", user.getBrnachNo());
        assertEquals("001", user.getActiveNo());

        LoginActivity again = open(LoginActivity.class, null);
        // The new screen preselects the saved branch and user id.
        assertEquals(1, ((Spinner) again.findViewById(R.id.spBranchNo)).getSelectedItemPosition());
        assertEquals("3", ((TextView) again.findViewById(R.id.edUserId)).getText().toString());
        signIn(again, "5", "5555", 0);
        // User 5 goes to the main screen, while user 6 only gets the contact-admin message.
        assertEquals(MainActivity.class.getName(), nextScreen(again));
        signIn(again, "6", "6666", 0);
        shows(again, R.string.contact_admin);
    }

    @Test
    public void loginChecksItsFieldsAndShowsTheServersErrors() {
        LoginActivity login = loginScreen();
        // An empty user id sets a field error; an empty year does the same on its own field.
        signIn(login, "", "2222", 0);
        assertEquals(app.getString(R.string.enter_user_id), ((TextView) login.findViewById(R.id.edUserId)).getError());
        set(login, R.id.edYear, "");
        signIn(login, "2", "2222", 0);
        assertEquals(app.getString(R.string.enter_year), ((TextView) login.findViewById(R.id.edYear)).getError());
        set(login, R.id.edYear, "2025");

        // Each case changes one input: a wrong password, an unknown user, a branch without rights,
        // then a device name "Tab9" set straight into the database.
        signIn(login, "2", "9999", 0);
        shows(login, R.string.wrong_password);
        signIn(login, "8", "2222", 0);
        shows(login, R.string.msg_err_user_not_exist);
        signIn(login, "2", "2222", 1);
        shows(login, R.string.msg_err_user_permision);
        DatabaseHelper.setServerUrl(realm, url(), "Tab9");
        signIn(login, "2", "2222", 0);
        shows(login, R.string.msg_err_device_not_registered);
        // After only failed logins, no current user is saved.
        assertEquals(null, DatabaseHelper.getCurrentUser(realm));
    }
}
