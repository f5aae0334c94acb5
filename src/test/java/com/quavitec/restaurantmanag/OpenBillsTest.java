/*
 * Checks the open-bills screens against the base class's web service. saveBill posts orders
 * straight to that server, and main logs the admin in, runs the update and waits for Main's bills
 * table. The private helpers work on whatever bottom sheet or dialog was shown last, so each test
 * must open a bill's menu by clicking its row or card before calling item, pick or confirm. next
 * passes control from one screen to the one it started, stopping the old screen as Android does.
 * Tests can call next in a chain to walk from Main through the order, bills and item screens.
 */
package com.quavitec.restaurantmanag;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TableLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.quavitec.restaurantmanag.Bills.BillItemsActivity;
import com.quavitec.restaurantmanag.Bills.BillsActivity;
import com.quavitec.restaurantmanag.Bills.Orders.ShowOrdersActivity;
import com.quavitec.restaurantmanag.Main.MainActivity;
import com.quavitec.restaurantmanag.TabletOrder.OrderActivity;
import com.quavitec.restaurantmanag.Update.UpdateActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OpenBillsTest extends JobTestBase {

    /** Saves an order of qty x food at price 2 through the server (bill "0" opens a new bill). */
    private void saveBill(String billNo, String table, String user, int food, int qty) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort()
                + "/RestaurantWebService/Service.svc/SaveBill").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            // Each call sends exactly one detail line for branch 1, always at unit price 2.
            out.write(("{\"value\":{\"_Bill_No\":\"" + billNo + "\",\"_Branch_No\":\"1\",\"_Table_No\":\"" + table
                    + "\",\"_User_Id\":\"" + user + "\",\"BillDetails\":[{\"_Food_No\":" + food + ",\"_Quantity\":" + qty
                    + ",\"_Food_Price\":2}]}}").getBytes("UTF-8"));
        }
        // getInputStream sends the request and waits for the reply; HttpURLConnection throws here
        // on an error status, so a failed save fails the test.
        c.getInputStream().close();
    }

    /** Logs the admin in, runs the local data update and opens Main on its bills tab. */
    private ActivityController<MainActivity> main() {
        // Main is built from the intent the update screen started, as the app would open it.
        UpdateActivity update = loginAndUpdate("1", "1111");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(update).getNextStartedActivity()).setup();
        // Rows load from a server reply on the main looper. More than one child means the first
        // bill row is present, and the tests click child 1 as that bill.
        waitFor(() -> table(main.get()).getChildCount() > 1);
        return main;
    }

    private static TableLayout table(Activity main) {
        return main.findViewById(R.id.table_layout);
    }

    /** The position of the bill menu item with this id in the shown bottom sheet, or -1. */
    private static int item(int id) {
        // Entries that are not MenuItems are skipped. The -1 result lets a test assert that an
        // option is absent from the sheet.
        GridView grid = ShadowDialog.getLatestDialog().findViewById(com.cocosw.bottomsheet.R.id.bottom_sheet_gridview);
        for (int i = 0; i < grid.getCount(); i++)
            if (grid.getItemAtPosition(i) instanceof MenuItem && ((MenuItem) grid.getItemAtPosition(i)).getItemId() == id)
                return i;
        return -1;
    }

    private static void pick(int id) {
        GridView grid = ShadowDialog.getLatestDialog().findViewById(com.cocosw.bottomsheet.R.id.bottom_sheet_gridview);
        // The position and id come from the same lookup, so the click reaches the sheet's item
        // listener as a tap on that option would.
        grid.performItemClick(null, item(id), id);
    }

    /** Opens the screen the last one started, stopping that one as Android does. */
    private static <T extends Activity> ActivityController<T> next(ActivityController<?> from, Class<T> type) {
        // The class check fails fast when a click started a different screen than the test
        // expects.
        Intent intent = shadowOf(from.get()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Stopping the old screen before building the new one keeps only one screen resumed, as on
        // a device.
        from.pause().stop();
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static void confirm() {
        // Works on the last dialog shown, so it must follow the click that opened the confirm
        // dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.dhBtnConfirm).performClick();
    }

    /**
     * User 1 opens bill 5 on table 3, and user 2 opens a bill on table 4. Three children means one
     * row for each of the admin's two bills besides the first child, so user 2's bill is not
     * listed.
     */
    @Test
    public void openBillsListTheUsersSavedBills() throws Exception {
        saveBill("0", "3", "1", 2, 4);
        saveBill("0", "4", "2", 6, 1);
        MainActivity main = main().get();
        String rows = texts(table(main));
        assertEquals(3, table(main).getChildCount());
        assertTrue(rows, rows.contains("1\n10.08\n2025-01-12 13:05\n6\n"));
        // The new bill is listed last, and its table number ends the text.
        assertTrue(rows, rows.contains("5\n10.08\n") && rows.endsWith("\n3\n"));
    }

    @Test
    public void billMenuAddsMovesAndClosesTheBill() {
        MainActivity main = main().get();
        table(main).getChildAt(1).performClick();
        pick(R.id.bsAddOrder);
        Intent order = shadowOf(main).getNextStartedActivity();
        assertEquals("1", order.getStringExtra("billno"));
        // Add order passes bill 1 and its value-added tax to the order screen.
        assertEquals(1.28, order.getDoubleExtra("_TotalValueAddedTax", 0), 0.0001);

        table(main).getChildAt(1).performClick();
        pick(R.id.bsMoveBill);
        // The option is chosen by its label, not by its position, so the order of the spinner's
        // entries does not matter.
        Spinner tables = ShadowDialog.getLatestDialog().findViewById(R.id.dhSpinner);
        for (int i = 0; i < tables.getCount(); i++)
            if (tables.getItemAtPosition(i).toString().equals("Table 7"))
                tables.setSelection(i);
        confirm();
        // The table number is the last text of the row, so the move shows once the list ends with
        // 7.
        waitFor(() -> texts(table(main)).endsWith("\n7\n"));

        table(main).getChildAt(1).performClick();
        pick(R.id.btnCloseBill);
        // The close dialog shows the bill total before anything is sent.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Total: 8.0\n"));
        confirm();
        waitFor(() -> table(main).getChildCount() == 0);
        // Once the last bill is closed the table is emptied and the empty message is shown.
        assertEquals(View.VISIBLE, main.findViewById(R.id.error_msg).getVisibility());
    }

    /** waitFor in short steps: the failure message's spinner asks for frames without end. */
    private static void waitInSteps(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each step. Each step moves the looper clock by only 50
        // ms, so looper work that keeps asking for frames cannot hold the test. After 500 steps
        // the final assert fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void closeFailureIsReportedWithoutClosingAgain() throws Exception {
        MainActivity main = main().get();
        // With the server stopped, the close request must fail.
        server.stop();
        table(main).getChildAt(1).performClick();
        pick(R.id.btnCloseBill);
        confirm();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        waitInSteps(() -> !progress.isShowing());
        // Only the first progress dialog may have been shown, which proves the failed close was
        // not sent again.
        for (Dialog d : ShadowDialog.getShownDialogs())
            assertTrue(d == progress || !(d instanceof ProgressDialog));
        // The bill row stays, because the close did not take place.
        assertEquals(2, table(main).getChildCount());
    }

    @Test
    public void showOrdersListsEachOrderWithItsLines() throws Exception {
        // Six orders go onto bill 1 on table 6, with foods 2, 3, 4, 5, 1 and 2 as i runs from 1 to
        // 6.
        for (int i = 1; i <= 6; i++)
            saveBill("1", "6", "1", i % 5 + 1, 1);
        ActivityController<MainActivity> main = main();
        table(main.get()).getChildAt(1).performClick();
        pick(R.id.bsShowOrders);
        ShowOrdersActivity orders = next(main, ShowOrdersActivity.class).get();
        RecyclerView list = orders.findViewById(R.id.rvOrdersList);
        waitFor(() -> list.getChildCount() > 0);
        assertTrue(texts(orders).contains("Order No 1\nNo\nProduct\nQuantity\nUnit\nNote\n1\nشاورما\n2.0\nPiece\n"));
        // The loop scrolls to positions 6, 3 and 0 in turn so that recycled cards are checked too.
        // Each card's table has one header row and one row per line: the first order has two lines
        // and each added order has one.
        for (int p = 6; p >= 0; p -= 3) {
            list.scrollToPosition(p);
            int position = p;
            waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
            for (int i = 0; i < list.getChildCount(); i++) {
                View card = list.getChildAt(i);
                int lines = list.getChildAdapterPosition(card) == 0 ? 2 : 1;
                assertEquals(lines + 1, ((TableLayout) card.findViewById(R.id.table_layout)).getChildCount());
            }
        }
    }

    @Test
    public void billItemsShowTheLinesAndTotals() {
        ActivityController<MainActivity> main = main();
        table(main.get()).getChildAt(1).performClick();
        pick(R.id.bsShowItems);
        BillItemsActivity items = next(main, BillItemsActivity.class).get();
        // Three rows are the header and the bill's two item lines.
        waitFor(() -> ((TableLayout) items.findViewById(R.id.tlBillItems)).getChildCount() == 3);
        String shown = texts(items);
        assertTrue(shown, shown.contains("Table : 6\nDate : 2025-01-12 13:05\n"));
        assertTrue(shown, shown.contains("Shawarma\n2.0\n2.500\n5.000\nLemon Mint\n2.0\n1.500\n3.000\nTotal : 8.000\nNet total : 10.08"));
    }

    /**
     * Two more bills are opened on table 6, by user 2 and by the admin, so the table's bills list
     * holds three.
     */
    @Test
    public void tableBillsShowPickAddAndCloseTheTablesBills() throws Exception {
        ActivityController<MainActivity> main = main();
        table(main.get()).getChildAt(1).performClick();
        pick(R.id.bsAddOrder);
        ActivityController<OrderActivity> orderScreen = next(main, OrderActivity.class);
        OrderActivity order = orderScreen.get();
        waitFor(() -> texts(order).contains("Lemon Mint"));
        saveBill("0", "6", "2", 6, 1);
        saveBill("0", "6", "1", 5, 2);
        order.findViewById(R.id.btnShowTblBills).performClick();
        ActivityController<BillsActivity> billsScreen = next(orderScreen, BillsActivity.class);
        BillsActivity bills = billsScreen.get();
        RecyclerView list = bills.findViewById(R.id.bills_list);
        waitFor(() -> list.getChildCount() == 3);
        assertTrue(texts(bills).contains("Table 6 - Bills\n1\n2025-01-12 13:05\n10.08\n5\n"));

        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        // Bills picked from the table list offer no add-order option.
        assertEquals(-1, item(R.id.bsAddOrder));
        pick(R.id.bsShowItems);
        BillItemsActivity items = next(billsScreen, BillItemsActivity.class).get();
        waitFor(() -> texts(items).contains("Kunafa"));
        // Looking at another bill's items must not change the bill loaded in the order screen.
        assertTrue(texts(order).contains("Bill No:1") && texts(order).contains("Lemon Mint") && !texts(order).contains("Kunafa"));
        // The bills screen was stopped by next, so it is brought back as when returning from the
        // items screen.
        billsScreen.start().resume();

        list.findViewHolderForAdapterPosition(2).itemView.performLongClick();
        pick(R.id.btnCloseBill);
        confirm();
        waitFor(() -> list.getChildCount() == 2);

        bills.findViewById(R.id.add_bill).performClick();
        Intent newBill = shadowOf(bills).getNextStartedActivity();
        assertEquals("0", newBill.getStringExtra("billno"));
        assertEquals("6", newBill.getStringExtra("tableNo"));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(bills.isFinishing());
        // Passing the bills screen's own intent lets Robolectric match it to the request the order
        // screen made. This delivers the result that the click at position 1 set before the bills
        // screen finished.
        shadowOf(order).receiveResult(billsScreen.getIntent(), Activity.RESULT_OK, shadowOf(bills).getResultIntent());
        waitFor(() -> texts(order).contains("Kunafa"));
        // The order screen switches to the chosen bill 5 and drops bill 1's lines.
        assertTrue(texts(order).contains("Bill No:5") && !texts(order).contains("Lemon Mint"));
        assertEquals("2.520", ((TextView) order.findViewById(R.id.edOrderNetTotal)).getText().toString());
    }
}
