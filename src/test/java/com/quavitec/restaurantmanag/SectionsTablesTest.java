/*
 * Robolectric tests that drive the section grid and the list form of tables against the local web
 * service on server.getPort(). They check which intent a table tap starts, what search narrows the
 * screen to, how a merge moves bills, and how a failing load or table check ends in a snackbar.
 * Helpers find a table row by its exact text, read which drawable resource its icon came from, and
 * call the service over HTTP to seed or read bills. dropTables edits the service's private "db"
 * JSON by reflection and must run before the activity loads its tables.
 */
package com.quavitec.restaurantmanag;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quavitec.restaurantmanag.SectionsAndTables.SectionsAndTablesActivity;
import com.quavitec.restaurantmanag.SectionsAndTables.SectionsTableActivity;
import com.quavitec.restaurantmanag.TabletOrder.OrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import webservice.RestaurantWebService;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SectionsTablesTest extends JobTestBase {
    /**
     * Sends the body as UTF-8 only when it is non-null; setDoOutput makes HttpURLConnection send a
     * POST instead of a GET. A non-2xx status makes getInputStream throw.
     */
    private String call(String op, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort()
                + "/RestaurantWebService/Service.svc/" + op).openConnection();
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
        }
        // The "\\A" delimiter makes Scanner return the whole response as one token. An empty body
        // makes next() throw NoSuchElementException.
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** Drops the stand-in's tables of the section, or of every section for 0. */
    private void dropTables(int section) throws Exception {
        // Reads the private "db" field of the running service object by reflection and treats it
        // as a JsonObject holding a "benches" array.
        Field db = RestaurantWebService.class.getDeclaredField("db");
        db.setAccessible(true);
        JsonArray benches = ((JsonObject) db.get(server)).getAsJsonArray("benches");
        // Walks backwards so that removing an entry never shifts an index still to be visited:
        // removing index 3 of 5 leaves 0 to 2 in place.
        for (int i = benches.size() - 1; i >= 0; i--)
            if (section == 0 || benches.get(i).getAsJsonObject().get("_Section_No").getAsInt() == section)
                benches.remove(i);
    }

    private static boolean snackShown(Activity a) {
        return find(a.getWindow().getDecorView(), SnackbarContentLayout.class) != null;
    }

    /** A few looper rounds only: a check resent without end never lets the message come. */
    private static boolean snackShownSoon(Activity a) {
        // Each round drains the main looper, then sleeps 20 ms so background work can post its
        // result. 150 rounds bound the wait at about 3 seconds, and the final check is the return
        // value.
        for (int i = 0; i < 150 && !snackShown(a); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return snackShown(a);
    }

    /** Logs in as the waiter and opens the list form's first section. */
    private SectionsAndTablesActivity openListForm() {
        login("2", "2222");
        SectionsAndTablesActivity a = Robolectric.buildActivity(SectionsAndTablesActivity.class).setup().get();
        ListView list = a.findViewById(R.id.sections_list);
        // Waits until at least two rows exist, then clicks the row at position 1. The two seconds
        // of looper time let that section's table grid load.
        waitFor(() -> list.getChildCount() > 1);
        list.performItemClick(list.getChildAt(1), 1, 1);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return a;
    }

    private SectionsTableActivity open(String user, String password) {
        login(user, password);
        SectionsTableActivity a = Robolectric.buildActivity(SectionsTableActivity.class).setup().get();
        RecyclerView grid = a.findViewById(R.id.mRecyclerTablesList);
        // Ready means the adapter is set and at least one table has been laid out.
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        return a;
    }

    /**
     * A row matches only if its text is exactly the code plus a newline, so "1" never matches
     * "10". On no match it fails with the grid's whole text.
     */
    private static View table(ViewGroup grid, String code) {
        for (int i = 0; i < grid.getChildCount(); i++)
            if (texts(grid.getChildAt(i)).equals(code + "\n"))
                return grid.getChildAt(i);
        throw new AssertionError("no table " + code + " in " + texts(grid));
    }

    private static int icon(ViewGroup grid, String code) {
        // Returns the resource id the icon drawable was created from, which tests compare with
        // R.drawable.busy or R.drawable.available.
        return shadowOf(((ImageView) table(grid, code).findViewById(R.id.table_type)).getDrawable()).getCreatedFromResId();
    }

    private void showSection(Activity a, String name) {
        ViewGroup list = a.findViewById(R.id.sectionList);
        // Clicks the title of every section whose text starts with the name, not just the first.
        for (int i = 0; i < list.getChildCount(); i++)
            if (texts(list.getChildAt(i)).startsWith(name))
                list.getChildAt(i).findViewById(R.id.sectionTitle).performClick();
        waitFor(() -> true);
    }

    private static Intent tap(Activity a, View table) {
        table.performClick();
        // Stops waiting on either an activity start or a toast. A refused tap starts nothing, so
        // the method then returns null.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private static void check(RecyclerView checks, String name) {
        // Waits for pending adapter updates so the laid-out rows match the data, then toggles
        // every checkbox whose label equals the name exactly.
        waitFor(() -> !checks.hasPendingAdapterUpdates());
        for (int i = 0; i < checks.getChildCount(); i++) {
            CheckBox box = checks.getChildAt(i).findViewById(R.id.table_checkbox);
            if (box.getText().toString().equals(name))
                box.performClick();
        }
    }

    /**
     * Depth-first search in child order. Returns the first view of the type, or null when none
     * exists below v.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v))
            return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T r = find(((ViewGroup) v).getChildAt(i), type);
                if (r != null)
                    return r;
            }
        return null;
    }

    @Test
    public void tappingAFreeTableOpensTheOrderScreenForANewBill() {
        SectionsTableActivity a = open("2", "2222");
        // Both section names and tables 1 to 4 must appear in this order in the screen text.
        assertTrue(texts(a).contains("Indoor Hall\nTerrace\n1\n2\n3\n4\n"));
        Intent order = tap(a, table(a.findViewById(R.id.mRecyclerTablesList), "1"));
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        // A new bill is marked by "0" in both billno and OneBill.
        assertEquals("0", order.getStringExtra("billno"));
        assertEquals("0", order.getStringExtra("OneBill"));
        assertEquals("1", order.getStringExtra("tableNo"));
    }

    @Test
    public void searchFindsATableHeldByAnotherUserWhichIsRefused() {
        SectionsTableActivity a = open("2", "2222");
        ViewGroup grid = a.findViewById(R.id.mRecyclerTablesList);
        // Submitting "6" narrows the grid to that one table and the section list to the section
        // holding it.
        find(a.getWindow().getDecorView(), SearchView.class).setQuery("6", true);
        waitFor(() -> texts(grid).equals("6\n"));
        assertEquals("Terrace\n", texts(a.findViewById(R.id.sectionList)));
        assertEquals(R.drawable.busy, icon(grid, "6"));
        // The table is busy and owned by another user, so no activity starts and a toast explains
        // why.
        assertNull(tap(a, table(grid, "6")));
        assertEquals(a.getString(R.string.cannot_open_table_owner), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBusyTableOfTheUserOpensItsLastBill() throws Exception {
        // Seeds a bill on table 2 for user 2 with one item at 2.5 before the screen loads. The
        // regex takes the number from "_BillNo" in the reply.
        String saved = call("SaveBill", "{\"value\":{\"_Bill_No\":\"0\",\"_Branch_No\":\"1\",\"_Table_No\":\"2\",\"_User_Id\":\"2\","
                + "\"BillDetails\":[{\"_Food_No\":1,\"_Quantity\":1,\"_Food_Price\":2.5}]}}");
        String billNo = saved.replaceAll(".*\"_BillNo\":\"(\\d+)\".*", "$1");
        SectionsTableActivity a = open("2", "2222");
        ViewGroup grid = a.findViewById(R.id.mRecyclerTablesList);
        // The seeded bill makes table 2 busy, and tapping it opens that bill with OneBill "1".
        assertEquals(R.drawable.busy, icon(grid, "2"));
        Intent order = tap(a, table(grid, "2"));
        assertEquals(billNo, order.getStringExtra("billno"));
        assertEquals("1", order.getStringExtra("OneBill"));
        assertEquals("2", order.getStringExtra("tableNo"));
        assertEquals(3.15, order.getDoubleExtra("_Net_Amount", 0), 0.0001);
    }

    @Test
    public void mergingTablesMovesTheirBillsAndReloads() throws Exception {
        SectionsTableActivity a = open("2", "2222");
        showSection(a, "Terrace");
        shadowOf(a).clickMenuItem(R.id.action_merge);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView checks = find(dialog.getWindow().getDecorView(), RecyclerView.class);
        // A RecyclerView lays out only rows near the visible area, so scrolling to position 6
        // makes the "Table 7" row exist before its box is ticked.
        checks.scrollToPosition(6);
        waitFor(() -> texts(checks).contains("Table 7"));
        check(checks, "Table 6");
        check(checks, "Table 7");
        Spinner target = dialog.findViewById(R.id.dhSpinner);
        // Picks the merge target by its label, Table 5.
        for (int i = 0; i < target.getCount(); i++)
            if (target.getItemAtPosition(i).toString().equals("Table 5"))
                target.setSelection(i);
        dialog.findViewById(R.id.dhBtnConfirm).performClick();
        ViewGroup grid = a.findViewById(R.id.mRecyclerTablesList);
        // After confirming, the screen reloads; a grid starting with table 1 means the reload
        // finished.
        waitFor(() -> grid.getChildCount() > 0 && texts(grid).startsWith("1\n"));
        // Asks the service directly whether bill 1 now sits on bench 5.
        assertTrue(call("GetBillsOfUsers?branchNumber=1&benchNumber=5&userID=-1", null).contains("\"_Bill_No\":\"1\""));
        showSection(a, "Terrace");
        assertEquals(R.drawable.busy, icon(grid, "5"));
        // After the merge, the target shows busy and the merged table 6 shows free.
        assertEquals(R.drawable.available, icon(grid, "6"));
    }

    @Test
    public void theListFormOpensAFreeTableForANewBill() {
        SectionsAndTablesActivity a = openListForm();
        ListView list = a.findViewById(R.id.sections_list);
        RecyclerView grid = find(list.getChildAt(1), RecyclerView.class);
        Intent order = tap(a, table(grid, "5"));
        assertEquals("0", order.getStringExtra("billno"));
        assertEquals("0", order.getStringExtra("OneBill"));
    }

    @Test
    public void searchWorksWhenTheFirstSectionHasNoTablesAndAFailingCheckEndsWithAnError() throws Exception {
        // Removing section 1's tables leaves the first section empty while search must still find
        // table 6 in the other.
        dropTables(1);
        login("2", "2222");
        SectionsTableActivity a = Robolectric.buildActivity(SectionsTableActivity.class).setup().get();
        waitFor(() -> texts(a.findViewById(R.id.sectionList)).equals("Indoor Hall\nTerrace\n"));
        find(a.getWindow().getDecorView(), SearchView.class).setQuery("6", true);
        ViewGroup grid = a.findViewById(R.id.mRecyclerTablesList);
        waitFor(() -> texts(grid).equals("6\n"));
        // The server stops only after the grid is filtered, so only the table check fails.
        // snackShownSoon bounds the wait.
        server.stop();
        table(grid, "6").performClick();
        assertTrue(snackShownSoon(a));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void theListFormEndsItsProgressWhenTheTablesFail() throws Exception {
        // With no tables at all the list form's load fails, and its progress bar must be hidden
        // when the error snackbar shows.
        dropTables(0);
        login("2", "2222");
        SectionsAndTablesActivity a = Robolectric.buildActivity(SectionsAndTablesActivity.class).setup().get();
        waitFor(() -> snackShown(a));
        assertEquals(View.GONE, a.findViewById(R.id.progressbar).getVisibility());
    }

    @Test
    public void theListFormTableCheckThatKeepsFailingEndsWithAnError() {
        SectionsAndTablesActivity a = openListForm();
        ListView list = a.findViewById(R.id.sections_list);
        // The list is loaded first, so only the check on the tapped table meets the stopped
        // server.
        server.stop();
        table(find(list.getChildAt(1), RecyclerView.class), "6").performClick();
        assertTrue(snackShownSoon(a));
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
