/*
 * Logs in as several users through the base class, builds UpdateActivity from the intent the login
 * produces, and waits for its steps. It then checks the Realm rows each step stores and the
 * checkbox, progress and retry views that mark a step as done, skipped or failed. It also checks
 * when Finish may start MainActivity, including during a rerun started from the menu and after a
 * failed step.
 */
package com.quavitec.restaurantmanag;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quavitec.restaurantmanag.DataBase.*;
import com.quavitec.restaurantmanag.Main.MainActivity;
import com.quavitec.restaurantmanag.Update.UpdateActivity;
import com.quavitec.restaurantmanag.Utilities.DatabaseHelper;
import com.quavitec.restaurantmanag.Utilities.SmoothCheckBox;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.function.Function;
import java.util.stream.Collectors;

import io.realm.RealmObject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateActivityTest extends JobTestBase {
    /**
     * One checkbox per step; waitForAllSteps requires every one of them to be visible, ticked and
     * disabled.
     */
    private static final int[] BOXES = {R.id.food_group_data_checkbox, R.id.foodTypes_checkbox, R.id.food_data_checkbox,
            R.id.sections_checkbox, R.id.benches_checkbox, R.id.users_checkbox, R.id.customers_checkbox, R.id.billsTypes_checkbox};

    /**
     * Fails at once unless this login routes to UpdateActivity; the returned controller has
     * already run setup (create, start, resume, visible).
     */
    private ActivityController<UpdateActivity> update(String user, String password) {
        Intent next = login(user, password);
        assertEquals(UpdateActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(UpdateActivity.class, next).setup();
    }

    /**
     * A step counts as done only when its box is visible, ticked and no longer enabled, so a
     * ticked but still enabled box does not count; an id missing from the layout throws
     * NullPointerException.
     */
    private static boolean checked(Activity screen, int box) {
        SmoothCheckBox view = screen.findViewById(box);
        return view.getVisibility() == View.VISIBLE && view.isChecked() && !view.isEnabled();
    }

    /**
     * Joins one column of every row in the order findAll returns them, so the assertEquals checks
     * below depend on that order; an empty table gives the empty string.
     */
    private <T extends RealmObject> String rows(Class<T> table, Function<T, String> name) {
        return realm.where(table).findAll().stream().map(name).collect(Collectors.joining(","));
    }

    /**
     * The wait needs both the bills-types box and at least one stored BillsTypes row; the loop
     * then asserts every box, so a step that was skipped or left enabled fails here instead of
     * passing on the last box alone.
     */
    private void waitForAllSteps(UpdateActivity update) {
        waitFor(() -> checked(update, R.id.billsTypes_checkbox) && realm.where(BillsTypes.class).findAll().size() > 0);
        for (int box : BOXES)
            assertTrue(checked(update, box));
    }

    @Test
    public void fullUpdateFillsTheLocalDataAndOpensMain() {
        UpdateActivity update = update("1", "1111").get();
        waitForAllSteps(update);
        // Exact matches pin both the content and the order of these tables for user 1; the
        // contains checks below allow extra rows.
        assertEquals("Sandwiches,Drinks,Desserts", rows(FoodGroups.class, FoodGroups::getGroupName));
        assertEquals("Food,Beverage", rows(FoodTypes.class, FoodTypes::getName));
        assertTrue(rows(FoodData.class, FoodData::getFood_E_Name).contains("Shawarma"));
        assertTrue(rows(Sections.class, Sections::getName).contains("Terrace"));
        // Pins that a section named Garden is not stored for this user, so stored sections are not
        // simply everything that exists.
        assertFalse(rows(Sections.class, Sections::getName).contains("Garden"));
        assertTrue(rows(Benches.class, Benches::getName).contains("Table 5"));
        assertTrue(rows(Users.class, Users::getUserName).contains("Waiter Sami"));
        assertTrue(rows(Customers.class, Customers::getName).contains("Lina Haddad"));
        // Each bills type reads as number, name and branch, for example "1 Dine in 1", and the
        // three must come in this order.
        assertEquals("1 Dine in 1,2 Take away 1,3 Delivery 1",
                rows(BillsTypes.class, t -> t.getType_No() + " " + t.getType_Name() + " " + t.getBranch_No()));
        // The user's updated flag must be set once every step has finished.
        assertTrue(DatabaseHelper.getCurrentUser(realm).isDatabaseUpdated());

        // With every step done, a click on Finish must start MainActivity.
        update.findViewById(R.id.finish_layout).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(update).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void finishWaitsForTheRerunThatTheMenuStarts() {
        UpdateActivity update = update("1", "1111").get();
        waitForAllSteps(update);
        // The menu's update item starts the steps again; Finish clicked straight after must
        // neither start MainActivity nor finish the activity.
        shadowOf(update).clickMenuItem(R.id.action_update);
        update.findViewById(R.id.finish_layout).performClick();
        assertNull(shadowOf(update).getNextStartedActivity());
        assertFalse(update.isFinishing());
        // Only after the rerun has ticked every box again does Finish start MainActivity.
        waitForAllSteps(update);
        update.findViewById(R.id.finish_layout).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(update).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void billingUsersWithoutReportsStopEarlyAndTheMenuRerunsTheUpdate() {
        ActivityController<UpdateActivity> controller = update("2", "2222");
        UpdateActivity waiter = controller.get();
        // Waits on the updated flag rather than on a box, because this user does not get every
        // box.
        waitFor(() -> DatabaseHelper.getCurrentUser(realm).isDatabaseUpdated());
        // User 2's run ends after benches: the users row is GONE and no Users rows are stored.
        assertTrue(checked(waiter, R.id.benches_checkbox));
        assertEquals(View.GONE, waiter.findViewById(R.id.rlUsers).getVisibility());
        assertEquals(0, realm.where(Users.class).findAll().size());
        // Destroying the first activity before logging in as user 7 leaves only one UpdateActivity
        // alive.
        controller.destroy();

        UpdateActivity cashier = update("7", "7777").get();
        waitFor(() -> DatabaseHelper.getCurrentUser(realm).isDatabaseUpdated());
        assertTrue(checked(cashier, R.id.food_data_checkbox));
        // User 7's run ends after food data: the sections progress stays INVISIBLE, so it keeps
        // its space, while the bills-types row is GONE.
        assertEquals(View.INVISIBLE, cashier.findViewById(R.id.sections_progress_layout).getVisibility());
        assertEquals(View.GONE, cashier.findViewById(R.id.rlBillsTypes).getVisibility());

        shadowOf(cashier).clickMenuItem(R.id.action_update);
        // The rerun first hides the food-data box, so the wait below needs it shown and ticked
        // again rather than its state from the first run.
        assertEquals(View.GONE, cashier.findViewById(R.id.food_data_checkbox).getVisibility());
        waitFor(() -> checked(cashier, R.id.food_data_checkbox));
        // Three food groups remain after the rerun, the same count the full run stores for user 1.
        assertEquals(3, realm.where(FoodGroups.class).findAll().size());
    }

    @Test
    public void failedStepShowsItsErrorAndItsRetryGoesOn() throws Exception {
        Intent next = login("1", "1111");
        int deadPort;
        // Port 0 lets the OS pick a free port, and closing the socket at once leaves nothing
        // listening there, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            deadPort = socket.getLocalPort();
        }
        // Login already ran against the working server, so only the update's requests reach the
        // dead port.
        DatabaseHelper.setServerUrl(realm, "127.0.0.1:" + deadPort, "Tab1");
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, next).setup().get();
        // The food-groups progress view serves as the retry control; it becomes visible once the
        // first step fails.
        View retry = update.findViewById(R.id.progressFgroup);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(update.getString(R.string.msg_err_server_failure_titl)));
        // The failure stops the run at the first step: its box stays GONE, the next step's
        // progress stays INVISIBLE and the updated flag stays false.
        assertEquals(View.GONE, update.findViewById(R.id.food_group_data_checkbox).getVisibility());
        assertEquals(View.INVISIBLE, update.findViewById(R.id.foodTypes_progress_layout).getVisibility());
        assertFalse(DatabaseHelper.getCurrentUser(realm).isDatabaseUpdated());

        // Points the app back at the base class's server before retrying.
        DatabaseHelper.setServerUrl(realm, "127.0.0.1:" + server.getPort(), "Tab1");
        retry.performClick();
        // The retry view hides itself during the click, before any result comes back.
        assertEquals(View.GONE, retry.getVisibility());
        waitForAllSteps(update);
        assertEquals(3, realm.where(FoodGroups.class).findAll().size());
        assertTrue(DatabaseHelper.getCurrentUser(realm).isDatabaseUpdated());
    }
}
