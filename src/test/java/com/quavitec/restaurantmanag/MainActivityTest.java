/*
 * Checks the main screen that a logged-in user reaches, driven through Robolectric against the web
 * service started by the base class. Each test logs in through the real login screen, then builds
 * MainActivity directly rather than going through the update screen. The tests check which menu
 * buttons and tabs each user gets, how the tabs survive a trip to the charts screen and back, and
 * how a language change restarts the app. Static report flags are reset around every test because
 * they outlive the activities.
 */
package com.quavitec.restaurantmanag;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.tabs.TabLayout;
import com.quavitec.restaurantmanag.Chart.ChartActivity;
import com.quavitec.restaurantmanag.Login.LoginActivity;
import com.quavitec.restaurantmanag.Main.BillsTransactionFragement;
import com.quavitec.restaurantmanag.Main.MainActivity;
import com.quavitec.restaurantmanag.Main.ViewPagerAdapter;
import com.quavitec.restaurantmanag.Splash.SplashActivity;
import com.quavitec.restaurantmanag.Utilities.BaseActivity;
import com.quavitec.restaurantmanag.Utilities.DatabaseHelper;
import com.quavitec.restaurantmanag.Utilities.SharedPreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends JobTestBase {
    /**
     * Static fields stay set across tests in the same JVM, so they are cleared both before and
     * after each test; this keeps one test's report navigation out of the next.
     */
    @Before
    @After
    public void noReportsVisited() {
        MainActivity.ComeFromReports = false;
        BaseActivity.selectedReportFragment = 0;
    }

    /**
     * The login intent is discarded. Instead of running the update screen, the stored database
     * status is set to true, and Main is built and brought to resumed.
     */
    private ActivityController<MainActivity> main(String user, String password) {
        login(user, password);
        DatabaseHelper.SetDataBaseStatus(realm, true);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * A hidden view must be GONE; INVISIBLE fails this check just as VISIBLE does.
     */
    private static void shown(MainActivity main, int id, boolean visible) {
        assertEquals(visible ? View.VISIBLE : View.GONE, main.findViewById(id).getVisibility());
    }

    /**
     * User 2 has a waiter's rights: bills, sections and update buttons, but no indicators or
     * delivery map, and only the bills tab.
     */
    @Test
    public void waiterSeesTheButtonsOfItsRightsAndTheBillsTab() {
        MainActivity main = main("2", "2222").get();
        assertEquals("Waiter Sami", main.getSupportActionBar().getTitle());
        shown(main, R.id.mFloatingActionMenu, true);
        ((FloatingActionMenu) main.findViewById(R.id.mFloatingActionMenu)).open(false);
        // Lets work that opening the menu posted to the main looper run before visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        shown(main, R.id.fab_bills_transaction, true);
        shown(main, R.id.fab_sections, true);
        shown(main, R.id.fab_update_data, true);
        shown(main, R.id.fab_indicators, false);
        shown(main, R.id.fab_delivery_map, false);
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(1, tabs.getTabCount());
        assertEquals(main.getString(R.string.tab_bills_transaction), tabs.getTabAt(0).getText());
        ViewPager pager = main.findViewById(R.id.viewpager);
        assertTrue(((ViewPagerAdapter) pager.getAdapter()).getItem(0) instanceof BillsTransactionFragement);
        assertTrue(((ViewPagerAdapter) pager.getAdapter()).getItem(0).isResumed());

        // The first back press must leave Main open and the second must finish it.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * User 1 can open indicators, which adds a second tab.
     */
    @Test
    public void backFromTheChartsShowsTheIndicatorsTabAndBillsStillOpen() {
        ActivityController<MainActivity> controller = main("1", "1111");
        MainActivity main = controller.get();
        main.findViewById(R.id.fab_indicators).performClick();
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(main.getString(R.string.tab_indicator_title), tabs.getTabAt(1).getText());
        tabs.getTabAt(1).select();
        // Idling lets the selected page's fragment create its view, so its recycler list has tiles
        // to click.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = main.findViewById(R.id.viewpager);
        RecyclerView tiles = ((ViewPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.recyclerlist);
        tiles.getChildAt(0).performClick();
        Intent chart = shadowOf(main).getNextStartedActivity();
        assertEquals(ChartActivity.class.getName(), chart.getComponent().getClassName());

        // Follows Android's order of calls: Main is paused and stopped while the chart runs, then
        // restarted after the chart is destroyed. The added tab and its selection must survive
        // that.
        controller.pause().stop();
        Robolectric.buildActivity(ChartActivity.class, chart).setup().destroy();
        controller.restart().resume();
        assertEquals(2, tabs.getTabCount());
        assertEquals(1, tabs.getSelectedTabPosition());

        // The bills button drops back to the single bills tab.
        main.findViewById(R.id.fab_bills_transaction).performClick();
        assertEquals(1, tabs.getTabCount());
        assertEquals(main.getString(R.string.tab_bills_transaction), tabs.getTabAt(0).getText());
    }

    /**
     * Saving with English, which is already checked, must only close the dialog and leave the
     * database-updated flag as it was.
     */
    @Test
    public void languageChangeStoresTheChoiceAndRestartsAtSplash() {
        MainActivity main = main("2", "2222").get();
        shadowOf(main).clickMenuItem(R.id.mn_change_lang);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((RadioButton) dialog.findViewById(R.id.rdEnglish)).isChecked());
        dialog.findViewById(R.id.btn_dialog_saveLang).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(DatabaseHelper.getCurrentUser(realm).isDatabaseUpdated());

        shadowOf(main).clickMenuItem(R.id.mn_change_lang);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rdArabic).performClick();
        dialog.findViewById(R.id.btn_dialog_saveLang).performClick();
        assertEquals("ar", SharedPreferenceHelper.getSharedPreferenceString(main, SharedPreferenceHelper.LANGUAGE_KEY, ""));
        assertFalse(DatabaseHelper.getCurrentUser(realm).isDatabaseUpdated());
        // After choosing Arabic nothing is started at once; the restart runs later on the main
        // looper.
        assertNull(shadowOf(main).getNextStartedActivity());

        SecurityManager before = System.getSecurityManager();
        // The manager allows every permission so that restoring the previous manager still works.
        // Only exit is refused, so the app's System.exit surfaces as a SecurityException out of
        // idleFor, and the test checks that the status is 0.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            fail("the app did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // The exit is expected only after the splash intent, which clears the task, has been
        // queued and Main has been set finishing.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(main.isFinishing());
        assertTrue(DatabaseHelper.getCurrentUser(realm).isLangChanged());

        // the next start shows the login in Arabic, right to left
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        // Two seconds of looper time let the splash screen start the login screen.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        assertEquals("أدخل كلمة المرور", ((EditText) login.findViewById(R.id.ed_password)).getHint().toString());
        assertEquals(View.LAYOUT_DIRECTION_RTL, login.findViewById(R.id.ed_password).getLayoutDirection());
    }
}
