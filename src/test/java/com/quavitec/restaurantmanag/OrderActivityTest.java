/*
 * Drives the order screen under Robolectric against the local web service, entirely through its
 * views. openOrder logs in, lets the update fill the local database, stores section 1 and table 3,
 * and then starts OrderActivity with the extras the tables screen sends. The helpers find list
 * items, table cells and texts, so each test can tap products, change amounts, notes, prices and
 * customers. After saving, each test checks the screen and also asks the server directly for what
 * it stored. The server's bill and lines are read back with the same query that the screen's save
 * writes to.
 */
package com.quavitec.restaurantmanag;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.quavitec.restaurantmanag.TabletOrder.OrderActivity;
import com.quavitec.restaurantmanag.Update.UpdateActivity;
import com.quavitec.restaurantmanag.Utilities.DatabaseHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class OrderActivityTest extends JobTestBase {

    /** Logs in, lets the update fill the local data, then opens the order screen of table 3 as the tables screen does. */
    protected OrderActivity openOrder(String user, String password, String billNo) {
        UpdateActivity update = loginAndUpdate(user, password);
        // Section 1 and table 3 are stored before the activity starts. That matches the "tableNo"
        // extra and the benchNumber=3 that every later server query uses.
        DatabaseHelper.SaveSectionAndTable(realm, "1", "3");
        // The tests pass "0" as billno and orderNo for a bill that has not been saved yet. The
        // reopening test passes a real bill number the same way to load a saved bill.
        Intent intent = new Intent(update, OrderActivity.class).putExtra("billno", billNo).putExtra("orderNo", billNo)
                .putExtra("tableNo", "3").putExtra("OneBill", "0");
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
        waitFor(() -> true);
        return order;
    }

    /** The list item showing the text. */
    protected static View item(View root, String text) {
        // A null result fails here with the text as the message, instead of as a later
        // NullPointerException.
        View view = find(root, text);
        assertNotNull(text, view);
        // Climbs to the direct child of the RecyclerView, the item view that takes the click. A
        // view with no RecyclerView ancestor ends in a ClassCastException once the parent is no
        // longer a View.
        while (!(view.getParent() instanceof RecyclerView))
            view = (View) view.getParent();
        return view;
    }

    /** Taps the list item showing the text. */
    protected static void tapItem(View root, String text) {
        item(root, text).performClick();
        // Runs the main looper so that the click's posted work, such as a new order row, has
        // happened before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static EditText searchField(OrderActivity order) {
        // The search EditText is taken as the first child of search_layout.
        return (EditText) ((ViewGroup) order.findViewById(R.id.search_layout)).getChildAt(0);
    }

    protected static String server(String op) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + op).openStream()) {
            // The "\A" delimiter makes next() return the whole body as one token. An empty body
            // makes next() throw NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    protected String serverAnswer(String query) throws Exception {
        return server(server.getPort() + "/RestaurantWebService/Service.svc/" + query);
    }

    /**
     * Row 0 of table_layout is the header, so an order with n lines has n + 1 children. Columns as
     * these tests use them: 0 is the name, 1 the price, 2 the quantity and 3 the note.
     */
    static String cell(OrderActivity order, int row, int column) {
        TableLayout table = order.findViewById(R.id.table_layout);
        return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(column)).getText().toString();
    }

    static String text(OrderActivity order, int id) {
        return ((TextView) order.findViewById(id)).getText().toString();
    }

    @Test
    public void newBillIsSavedAndShowsTheServersTotals() throws Exception {
        OrderActivity order = openOrder("2", "2222", "0");
        View root = order.getWindow().getDecorView();
        // Adds Shawarma as order row 1.
        tapItem(root, "Shawarma");
        // Filters the product list before tapping Lemon Mint. The following line asserts that the
        // tab count is 3 while the filter is active.
        searchField(order).setText("Lemon");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ((TabLayout) order.findViewById(R.id.tabs)).getTabCount());
        tapItem(root, "Lemon Mint");
        ((TableLayout) order.findViewById(R.id.table_layout)).getChildAt(1).performClick();
        // Row 1 starts at quantity 1, so two increases and one decrease leave it at 2. That is the
        // "2.000" asserted below.
        order.findViewById(R.id.btnIncreaseAmount).performClick();
        order.findViewById(R.id.btnIncreaseAmount).performClick();
        order.findViewById(R.id.btnDecreaseAmount).performClick();
        assertEquals("2.000", cell(order, 1, 2));
        assertEquals("6.500", text(order, R.id.edOrderTotal));

        ((TableRow) ((TableLayout) order.findViewById(R.id.table_layout)).getChildAt(1)).getChildAt(3).performClick();
        // The "Load Notes" progress shows first; the notes dialog is the one that lists the server's notes.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Extra garlic") != null);
        // Picking a note closes the dialog and writes the note into cell 3 of the selected row.
        Dialog notes = ShadowDialog.getLatestDialog();
        tapItem(notes.getWindow().getDecorView(), "No pickles");
        assertFalse(notes.isShowing());
        assertEquals("No pickles", cell(order, 1, 3));

        order.findViewById(R.id.btnSaveBill).performClick();
        // The saved bill's lines come back with a second request after the status changes.
        waitFor(() -> text(order, R.id.order_status).equals(order.getString(R.string.lbl_prv_order))
                && ((TableLayout) order.findViewById(R.id.table_layout)).getChildCount() == 3);
        // The totals come from the server's stored bill: 6.500 total + 0.650 service + 1.040 VAT =
        // 8.190, the net total the screen shows after saving.
        String bill = serverAnswer("GetBillsOfUsers?branchNumber=1&benchNumber=3&userID=2");
        assertTrue(bill, bill.contains("\"_TotalPriceCalculation\":8.19"));
        // The greedy leading .* makes the replacement keep the digits of the last _Bill_No in the
        // answer. If there is no match, the whole answer is left as it is.
        String lines = serverAnswer("GetBillDetailsRecords?billNumber=" + bill.replaceAll(".*\"_Bill_No\":\"(\\d+)\".*", "$1"));
        // Food 1 (Shawarma) carries the note "No pickles" and quantity 2.0, and food 4 (Lemon
        // Mint) follows it as the second line.
        assertTrue(lines, lines.matches(".*\"_Food_Note\":\"No pickles\",\"_Food_No\":1,.*\"_Quantity\":2\\.0.*\"_Food_No\":4,.*"));
        assertEquals("Shawarma", cell(order, 1, 0));
        assertEquals("6.500", text(order, R.id.edOrderTotal));
        assertEquals("0.650", text(order, R.id.edOrderService));
        assertEquals("1.040", text(order, R.id.edVat));
        assertEquals("8.190", text(order, R.id.edOrderNetTotal));
    }

    @Test
    public void emptyOrderIsRefusedAndASavedBillReopensAsPreviousOrder() throws Exception {
        OrderActivity order = openOrder("2", "2222", "0");
        // With only the header row present, the save is refused with a toast and nothing is sent.
        order.findViewById(R.id.btnSaveBill).performClick();
        assertEquals(order.getString(R.string.msg_order_is_emtpy), ShadowToast.getTextOfLatestToast());
        tapItem(order.getWindow().getDecorView(), "Shawarma");
        order.findViewById(R.id.btnSaveBill).performClick();
        waitFor(() -> text(order, R.id.order_status).equals(order.getString(R.string.lbl_prv_order)));
        String billNo = serverAnswer("GetBillsOfUsers?branchNumber=1&benchNumber=3&userID=2").replaceAll(".*\"_Bill_No\":\"(\\d+)\".*", "$1");
        // Reuses the first intent with the real bill number in billno, so the new screen loads the
        // saved bill instead of starting a new one.
        OrderActivity again = Robolectric.buildActivity(OrderActivity.class, order.getIntent().putExtra("billno", billNo)).setup().get();
        // A child count of 2 means the header plus the single saved Shawarma line.
        waitFor(() -> ((TableLayout) again.findViewById(R.id.table_layout)).getChildCount() == 2);
        assertEquals("Shawarma", cell(again, 1, 0));
        assertEquals(again.getString(R.string.lbl_prv_order), text(again, R.id.order_status));
        again.findViewById(R.id.btnSaveBill).performClick();
        // A bill reopened in the previous-order state cannot be saved again.
        assertEquals(again.getString(R.string.cannot_save_order), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quantityAndPriceEditsKeepTheScreenWorking() throws Exception {
        OrderActivity order = openOrder("2", "2222", "0");
        View root = order.getWindow().getDecorView();
        EditText search = searchField(order);
        tapItem(root, "Shawarma");
        search.setText("Mix");
        shadowOf(Looper.getMainLooper()).idle();
        tapItem(root, "Mixed Grill");
        search.setText("Fal");
        shadowOf(Looper.getMainLooper()).idle();
        tapItem(root, "Falafel");
        TableLayout table = order.findViewById(R.id.table_layout);
        table.getChildAt(1).performClick();
        // The 25 increases on row 1 take Shawarma from 1 to 26. That quantity must reach the
        // server as 26.0.
        for (int i = 0; i < 25; i++)
            order.findViewById(R.id.btnIncreaseAmount).performClick();
        assertEquals("26.000", cell(order, 1, 2));
        EditText quantity = (EditText) ((TableRow) table.getChildAt(2)).getChildAt(2);
        // Types the partial inputs that appear one at a time while someone enters 1.5. This
        // includes "1.", which has a trailing dot, and each step must leave the screen working.
        for (String typed : new String[]{"2", "1", "1.", "1.5"})
            quantity.setText(typed);
        // Row 3 is Falafel. Its price cell in column 1 is editable, and a lone "." has to be
        // accepted before ".5" is typed.
        EditText price = (EditText) ((TableRow) table.getChildAt(3)).getChildAt(1);
        assertTrue(price.isEnabled());
        price.setText(".");
        price.setText(".5");
        assertEquals("83.500", text(order, R.id.edOrderTotal));
        order.findViewById(R.id.btnSaveBill).performClick();
        waitFor(() -> text(order, R.id.order_status).equals(order.getString(R.string.lbl_prv_order)));
        String bill = serverAnswer("GetBillsOfUsers?branchNumber=1&benchNumber=3&userID=2");
        String lines = serverAnswer("GetBillDetailsRecords?billNumber=" + bill.replaceAll(".*\"_Bill_No\":\"(\\d+)\".*", "$1"));
        // Checks that the saved quantities are 26.0 and then 1.5, in row order.
        assertTrue(lines, lines.matches(".*\"_Quantity\":26\\.0.*\"_Quantity\":1\\.5.*"));
    }

    @Test
    public void aProductTappedWhileTheFlatListIsUpdatingIsIgnored() {
        OrderActivity order = openOrder("2", "2222", "0");
        ((android.widget.CheckBox) order.findViewById(R.id.chkBxShowInGrp)).setChecked(false);
        shadowOf(Looper.getMainLooper()).idle();
        // Keeps the Shawarma view from before the search, so the click below lands on an item that
        // the "Fal" filter is replacing.
        View shawarma = item(order.getWindow().getDecorView(), "Shawarma");
        searchField(order).setText("Fal");
        shawarma.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the header row exists, so the stale tap added nothing. A tap on the fresh Falafel
        // item afterwards still adds a line.
        assertEquals(1, ((TableLayout) order.findViewById(R.id.table_layout)).getChildCount());
        tapItem(order.getWindow().getDecorView(), "Falafel");
        assertEquals("Falafel", cell(order, 1, 0));
    }

    @Test
    public void aSaveThatCannotReachTheServerCanBeSentAgain() {
        OrderActivity order = openOrder("2", "2222", "0");
        tapItem(order.getWindow().getDecorView(), "Shawarma");
        // Stopping the server makes the save fail. The test then passes only if the save button is
        // enabled again, so the bill can be sent once more.
        server.stop();
        order.findViewById(R.id.btnSaveBill).performClick();
        waitFor(() -> order.findViewById(R.id.btnSaveBill).isEnabled());
    }

    /** The picked customer and address of the bill the order screen saves. */
    String savedCustomer(OrderActivity order) throws Exception {
        // Taps whichever product product_name shows, so that the order has a line and the save is
        // not refused as empty.
        tapItem(order.getWindow().getDecorView(), ((TextView) order.findViewById(R.id.product_name)).getText().toString());
        order.findViewById(R.id.btnSaveBill).performClick();
        waitFor(() -> text(order, R.id.order_status).equals(order.getString(R.string.lbl_prv_order)));
        // userID=4 matches the "4"/"4444" login of the customer tests. The \d* parts also match
        // empty values, so a bill with no customer still yields the two fields.
        return serverAnswer("GetBillsOfUsers?branchNumber=1&benchNumber=3&userID=4").replaceAll(".*(\"_C_Serial_No\":\"\\d*\",\"_Customer_No\":\"\\d*\").*", "$1");
    }

    @Test
    public void customerSearchPicksTheCustomerAndAddressForTheBill() throws Exception {
        OrderActivity order = openOrder("4", "4444", "0");
        // For user 4, the add-customer area is visible on the order screen.
        assertEquals(View.VISIBLE, order.findViewById(R.id.llAddCustomer).getVisibility());
        order.findViewById(R.id.btnAddCustomer).performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.dhEdSearch)).setText("lina");
        search.findViewById(R.id.dhBtnSearch).performClick();
        waitFor(() -> find(search.getWindow().getDecorView(), "Lina Haddad") != null);
        // The search for "lina" lists Lina Haddad but not Ahmad Saleh.
        assertNull(find(search.getWindow().getDecorView(), "Ahmad Saleh"));
        // The search results are shown in the same dialog, not in a newly opened one.
        assertSame(search, ShadowDialog.getLatestDialog());
        find(search.getWindow().getDecorView(), "Lina Haddad").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((android.widget.Spinner) ((ViewGroup) search.findViewById(R.id.dhSpAddress)).getChildAt(0)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        search.findViewById(R.id.dhBtnConfirm).performClick();
        assertEquals("\"_C_Serial_No\":\"4\",\"_Customer_No\":\"2\"", savedCustomer(order));
    }

    @Test
    public void newCustomerIsSavedWithAreaAndStreetAndPicked() throws Exception {
        OrderActivity order = openOrder("4", "4444", "0");
        order.findViewById(R.id.btnAddCustomer).performClick();
        // The add button inside the customer search dialog opens the registration dialog, which is
        // then the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.dhBtnAdd).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.Spinner areas = (android.widget.Spinner) ((ViewGroup) add.findViewById(R.id.area_spinner)).getChildAt(0);
        // The area spinner has two entries. Picking index 1 reloads the streets, and the street
        // spinner then shows "Rainbow St".
        assertEquals(2, areas.getCount());
        areas.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.Spinner streets = (android.widget.Spinner) ((ViewGroup) add.findViewById(R.id.street_spinner)).getChildAt(0);
        assertEquals("Rainbow St", streets.getSelectedItem());
        ((TextView) add.findViewById(R.id.tvTele)).setText("0794444444");
        ((TextView) add.findViewById(R.id.address_details)).setText("Second circle");
        add.findViewById(R.id.btn_register).performClick();
        // Registering without a name puts an error on the name field and keeps the dialog open.
        assertNotNull(((TextView) add.findViewById(R.id.ed_newCust_name)).getError());
        assertTrue(add.isShowing());
        ((TextView) add.findViewById(R.id.ed_newCust_name)).setText("Sara Nasser");
        add.findViewById(R.id.btn_register).performClick();
        waitFor(() -> !add.isShowing());
        String customer = serverAnswer("GetCustomersData?searchValue=Sara");
        // The stored customer gets code 4, the typed phone number, area 2 with street 21, and
        // address serial 5. The saved bill then points to that serial and customer.
        assertTrue(customer, customer.matches(".*\"Code\":\"4\".*\"_Tel_No\":\"0794444444\".*\"_Area_No\":\"2\",\"_S_No\":\"21\".*\"_Serial_No\":\"5\".*"));
        assertEquals("\"_C_Serial_No\":\"5\",\"_Customer_No\":\"4\"", savedCustomer(order));
    }
}
