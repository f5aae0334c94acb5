/*
 * Tests bill printing end to end: a cashier saves a two-Shawarma bill, the print screen chosen by
 * the printer settings opens, a paired Bluetooth printer is picked, and the bill is printed.
 * pairPrinter gives each test an enabled adapter with one bonded device, and sets
 * printer.output.dir to a temporary folder where the Honeywell and Zebra tests find their printed
 * output. openSettings chooses the printer model before the bill is saved, because saving the bill
 * decides which print screen starts. saveBill and pickPrinter then feed the device list's result
 * back to that screen. assertPreview checks the rendered bill and its column widths, and each test
 * then checks its own output.
 */
package com.quavitec.restaurantmanag;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavitec.restaurantmanag.Bluetooth.BillReportPrintActivity;
import com.quavitec.restaurantmanag.Bluetooth.DeviceListActivity;
import com.quavitec.restaurantmanag.Bluetooth.HoneywellLinePrinterActivity;
import com.quavitec.restaurantmanag.Bluetooth.PrinterCommand;
import com.quavitec.restaurantmanag.Bluetooth.ZebraBluetoothPrinter;
import com.quavitec.restaurantmanag.Main.MainActivity;
import com.quavitec.restaurantmanag.TabletOrder.OrderActivity;
import com.quavitec.restaurantmanag.Update.UpdateActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PrintBillTest extends JobTestBase {
    /**
     * The Bluetooth address of the single bonded device. The device list and the connection toasts
     * show this same string.
     */
    static final String PRINTER = "00:11:22:33:44:55";

    @Rule
    public TemporaryFolder output = new TemporaryFolder();
    BluetoothDevice printer;

    @Before
    public void pairPrinter() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        printer = ShadowBluetoothDevice.newInstance(PRINTER);
        shadowOf(printer).setName("Printer");
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        // Each test gets a fresh temporary folder, so the Honeywell test can require exactly one
        // file in it.
        System.setProperty("printer.output.dir", output.getRoot().getPath());
    }

    MainActivity openMain() {
        UpdateActivity update = loginAndUpdate("3", "3333");
        // After the update, the next started activity is Main. The helper builds Main from that
        // intent.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(update).getNextStartedActivity()).setup().get();
    }

    /** Cashier's order screen from Main: two Shawarma saved; the print screen opens. */
    <T extends Activity> T openPrint(MainActivity main, Class<T> screen) {
        // fab_sections starts the order screen from Main. It is built from Main's next started
        // intent.
        main.findViewById(R.id.fab_sections).performClick();
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> find(order.getWindow().getDecorView(), "Shawarma") != null);
        View item = find(order.getWindow().getDecorView(), "Shawarma");
        while (!(item.getParent() instanceof RecyclerView))
            item = (View) item.getParent();
        // Two taps on the same item give two order lines of quantity 1. That is why assertPreview
        // expects the same line twice.
        item.performClick();
        item.performClick();
        order.findViewById(R.id.btnSaveBill).performClick();
        // Saving the bill starts the print screen, so the test waits until an activity start has
        // been recorded.
        waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
        Intent intent = shadowOf(order).getNextStartedActivity();
        // Checks that the saved printer model led to the expected screen class.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The bill saved and the paired printer picked in the device list. */
    <T extends Activity> T saveBill(MainActivity main, Class<T> screen) {
        T print = openPrint(main, screen);
        // With Bluetooth enabled, the print screen's first started activity is the device list.
        pickPrinter(print, shadowOf(print).getNextStartedActivity());
        return print;
    }

    static void pickPrinter(Activity print, Intent pick) {
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, pick).setup().get();
        ListView devices = list.findViewById(R.id.lvPairedDevices);
        // Each device list entry is the name, a newline, and the address.
        assertEquals("Printer\n" + PRINTER, devices.getAdapter().getItem(0));
        devices.performItemClick(null, 0, 0);
        // Hands the device list's result code and intent back to the print screen, as if the list
        // had returned to it.
        shadowOf(print).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        // The preview image appears once the chosen printer is set up, so later checks can rely on
        // it.
        waitFor(() -> ((ImageView) print.findViewById(R.id.billImage)).getDrawable() != null);
    }

    /** The preview holds both lines and the totals; quantity and price columns are as wide in the header as in the lines. */
    static void assertPreview(Activity print, int paper, int columns) {
        View bill = print.findViewById(R.id.lltest);
        // Each line reads Arabic name, English name, unit (only with five columns), quantity 1.0,
        // price 2.500 and line total 2.5. It appears twice, once for each tap.
        String line = "شاورما\nShawarma\n" + (columns == 5 ? "Piece\n" : "") + "1.0\n2.500\n2.5\n";
        assertTrue(texts(bill), texts(bill).contains(line + line));
        assertEquals("5.0", ((TextView) print.findViewById(R.id.tvTotal)).getText().toString());
        assertEquals("0.5", ((TextView) print.findViewById(R.id.tvService)).getText().toString());
        assertEquals("0.0", ((TextView) print.findViewById(R.id.tvTax)).getText().toString());
        assertEquals("6.3", ((TextView) print.findViewById(R.id.tvNetTotal)).getText().toString());
        TableLayout table = print.findViewById(R.id.table_layout);
        // Three children of the table: the header and the two lines. Only rows 0 and 1 are checked
        // for widths.
        assertEquals(3, table.getChildCount());
        for (int row = 0; row < 2; row++) {
            TableRow cells = (TableRow) table.getChildAt(row);
            assertEquals(columns, cells.getChildCount());
            // The quantity and price columns are the third and second from the end. With 576 dots
            // and five columns they get 576*13/100 = 74 and 576*15/100 = 86. With 380 dots and
            // four columns they get 380*30/100 = 114 and 380*23/100 = 87, because integer division
            // truncates.
            assertEquals(paper * (columns == 5 ? 13 : 30) / 100, ((TextView) cells.getChildAt(columns - 3)).getMinWidth());
            assertEquals(paper * (columns == 5 ? 15 : 23) / 100, ((TextView) cells.getChildAt(columns - 2)).getMinWidth());
        }
    }

    static void openSettings(MainActivity main, int model) {
        // The settings dialog for the printer is opened from Main's mn_change_rotation menu item.
        shadowOf(main).clickMenuItem(R.id.mn_change_rotation);
        Dialog settings = ShadowDialog.getLatestDialog();
        ((RadioButton) settings.findViewById(model)).setChecked(true);
        if (model == R.id.rbZebraPrinter) {
            ((RadioButton) settings.findViewById(R.id.rbWidth48)).setChecked(true);
            ((EditText) settings.findViewById(R.id.edFontSize)).setText("12");
            ((CheckBox) settings.findViewById(R.id.chkTwoLangHeader)).setChecked(true);
            // Each child of llColumns is a column row, with a checkbox at index 0 and a width
            // field at index 1. Unchecking column 1 leaves four columns, and the 30 set for column
            // 2 is the quantity width that assertPreview checks for Zebra.
            LinearLayout columns = settings.findViewById(R.id.llColumns);
            ((CheckBox) ((ViewGroup) columns.getChildAt(1)).getChildAt(0)).setChecked(false);
            ((EditText) ((ViewGroup) columns.getChildAt(2)).getChildAt(1)).setText("30");
        }
        settings.findViewById(R.id.btnPrinterSettingsSave).performClick();
        // Saving closes the dialog, and the choice is stored before the bill is saved.
        assertFalse(settings.isShowing());
    }

    static void assertMenuShowsPrinter(Activity print) {
        shadowOf(print).clickMenuItem(R.id.action_print);
        // Once connected, the print menu only reports the printer's address and does not start the
        // device list again.
        assertEquals(print.getString(R.string.title_connected_to) + " " + PRINTER, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(print).peekNextStartedActivity());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void generalPrinterPrintsBillAsEscPosImage() throws Exception {
        BillReportPrintActivity print = saveBill(openMain(), BillReportPrintActivity.class);
        assertPreview(print, 576, 5);
        // Waits for the toast that reports the connection, so the print goes to a connected
        // socket.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(print.getString(R.string.title_connected_to)));

        print.findViewById(R.id.btnPrint).performClick();
        // The shadow socket collects everything the screen writes. Reading from its sink returns
        // the printed bytes.
        InputStream sink = shadowOf(printer.createRfcommSocketToServiceRecord(null)).getOutputStreamSink();
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        byte[] cut = PrinterCommand.POS_Set_Cut(2);
        byte[] buffer = new byte[1024];
        // Keeps reading until the collected bytes end with the cut command, which comes last in a
        // print. If read returns -1, write throws, and the test fails.
        while (printed.size() < cut.length || !Arrays.equals(cut, Arrays.copyOfRange(printed.toByteArray(), printed.size() - cut.length, printed.size())))
            printed.write(buffer, 0, sink.read(buffer));
        byte[] bytes = printed.toByteArray();
        // The bytes are ESC @ and LF, then a GS v 0 header whose width byte is 72. Since 72 bytes
        // × 8 = 576 dots, the raster matches the 576-dot paper in the preview.
        assertArrayEquals(new byte[]{0x1B, 0x40, 0x0A, 0x1D, 0x76, 0x30, 0, 72, 0}, Arrays.copyOf(bytes, 9));
        assertArrayEquals(cut, Arrays.copyOfRange(bytes, bytes.length - 4, bytes.length));
        assertTrue(print.isFinishing());

        // the raster (bands of GS v 0 after ESC @ LF) holds the preview's lines, grey text included
        int dots = 0;
        for (int i = 3; bytes[i] == 0x1D; ) {
            // Each band's data size is the width byte at i+4 times the little-endian 16-bit height
            // at i+6 and i+7. For example, 72 × 24 rows = 1728 bytes, and the next band starts at
            // i + 8 + 1728.
            int size = (bytes[i + 4] & 0xFF) * (bytes[i + 6] & 0xFF | (bytes[i + 7] & 0xFF) << 8);
            for (int k = i + 8; k < i + 8 + size; k++)
                dots += Integer.bitCount(bytes[k] & 0xFF);
            i += 8 + size;
        }
        Bitmap preview = ((BitmapDrawable) ((ImageView) print.findViewById(R.id.billImage)).getDrawable()).getBitmap();
        int dark = 0;
        for (int y = 0; y < preview.getHeight(); y++)
            for (int x = 0; x < preview.getWidth(); x++)
                if (Color.luminance(preview.getPixel(x, y)) < 0.75f)
                    dark++;
        // Requires more printed dots than three quarters of the preview's dark pixels. For
        // example, 10000 dark pixels need more than 7500 dots.
        assertTrue(dots + " of " + dark, dots > dark * 3 / 4);
    }

    /** Bluetooth off at start: declined, the print menu opens the device list; enabled from the print button, the picked printer connects and prints. */
    @Test
    public void generalPrinterPrintsAfterBluetoothIsEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(false);
        BillReportPrintActivity print = openPrint(openMain(), BillReportPrintActivity.class);
        // With Bluetooth off, the print screen first asks to enable it and then starts the device
        // list. The two started intents are checked in that order.
        Intent enable = shadowOf(print).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
        assertEquals(DeviceListActivity.class.getName(), shadowOf(print).getNextStartedActivity().getComponent().getClassName());
        // Declining the request leaves Bluetooth off, and the print screen stays open.
        shadowOf(print).receiveResult(enable, Activity.RESULT_CANCELED, null);

        shadowOf(print).clickMenuItem(R.id.action_print);
        // The pick intent is kept so that it can be answered later, after Bluetooth has been
        // enabled.
        Intent pick = shadowOf(print).getNextStartedActivity();
        assertEquals(DeviceListActivity.class.getName(), pick.getComponent().getClassName());

        print.findViewById(R.id.btnPrint).performClick();
        // Printing while still disconnected asks for Bluetooth again rather than sending anything.
        enable = shadowOf(print).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
        // The adapter must report enabled before RESULT_OK arrives, so the screen can go on to
        // connect.
        shadowOf(adapter).setEnabled(true);
        shadowOf(print).receiveResult(enable, Activity.RESULT_OK, null);
        pickPrinter(print, pick);
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(print.getString(R.string.title_connected_to)));
        print.findViewById(R.id.btnPrint).performClick();
        assertTrue(print.isFinishing());
    }

    @Test
    public void honeywellPrinterPrintsBillThroughLinePrinter() {
        MainActivity main = openMain();
        openSettings(main, R.id.rbHoneywellPrinter);
        HoneywellLinePrinterActivity print = saveBill(main, HoneywellLinePrinterActivity.class);
        assertPreview(print, 576, 5);
        assertMenuShowsPrinter(print);

        print.findViewById(R.id.btnPrint).performClick();
        // The message view reports the byte count once printing is done. The test waits for that
        // line.
        waitFor(() -> texts(print.findViewById(R.id.mTextMessageTV)).contains("Number of bytes sent to printer"));
        File[] files = output.getRoot().listFiles();
        assertEquals(1, files.length);
        // The byte count reported on screen must equal the size of the single file written to the
        // output folder.
        assertTrue(texts(print.findViewById(R.id.mTextMessageTV)).contains("Number of bytes sent to printer: " + files[0].length()));
        assertTrue(print.isFinishing());
    }

    @Test
    public void zebraPrinterPrintsBillWithStoredSettings() {
        MainActivity main = openMain();
        openSettings(main, R.id.rbZebraPrinter);
        ZebraBluetoothPrinter print = saveBill(main, ZebraBluetoothPrinter.class);
        // With the Zebra settings saved above, the preview layout is expected to be 380 wide.
        assertEquals(380, print.findViewById(R.id.lltest).getLayoutParams().width);
        assertPreview(print, 380, 4);
        TextView header = (TextView) ((TableRow) ((TableLayout) print.findViewById(R.id.table_layout)).getChildAt(0)).getChildAt(1);
        // The header cell holds two lines, because the two-language header is switched on. Column
        // 1 is quantity, since the second column was dropped.
        assertEquals("Qty\nQty", header.getText().toString());
        // The net total's text size must equal 12 sp converted to pixels, which is the font size
        // typed in the settings.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, print.getResources().getDisplayMetrics()),
                ((TextView) print.findViewById(R.id.tvNetTotal)).getTextSize(), 0.01);
        assertMenuShowsPrinter(print);

        print.findViewById(R.id.btnPrint).performClick();
        // Output counts as written only when a file exists and is not empty.
        waitFor(() -> output.getRoot().list().length > 0 && output.getRoot().listFiles()[0].length() > 0);
        // After printing, the message view returns to the not-connected text, and then the screen
        // finishes.
        waitFor(() -> print.getString(R.string.title_not_connected).equals(texts(print.findViewById(R.id.mTextMessageTV)).trim()));
        assertTrue(print.isFinishing());
    }
}
