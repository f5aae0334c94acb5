package com.honeywell.mobility.print;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Honeywell LinePrinter SDK: opens the printer at the "bt://" address given and
 * writes each graphic it is sent as a PNG file in printer-output/ (or system property
 * printer.output.dir).
 */
public class LinePrinter {
    private static final int MSG_START_DOC = 1;
    private static final int MSG_CLOSED = 7;
    private static final int MSG_COMPLETE = 8;

    private static int jobs;
    private final String address;
    private final List<PrintProgressListener> listeners = new ArrayList<>();
    private boolean connected;
    private int bytesWritten;

    /**
     * Only the address is kept, and the command attributes, printer id and settings are ignored.
     */
    public LinePrinter(String commandAttributes, String printerId, String uri, ExtraSettings settings) {
        address = uri.startsWith("bt://") ? uri.substring(5) : uri;
    }

    public void addPrintProgressListener(PrintProgressListener listener) {
        listeners.add(listener);
    }

    public void removePrintProgressListener(PrintProgressListener listener) {
        listeners.remove(listener);
    }

    private void report(int messageType) {
        for (PrintProgressListener listener : new ArrayList<>(listeners))
            listener.receivedStatus(new PrintProgressEvent(messageType));
    }

    public void connect() throws LinePrinterException {
        // Only the address format is checked and no Bluetooth link is opened, so a printer that is
        // not there still connects.
        if (!BluetoothAdapter.checkBluetoothAddress(address))
            throw new LinePrinterException("Invalid Bluetooth address: " + address);
        connected = true;
        report(MSG_START_DOC);
    }

    public void disconnect() throws PrinterException {
        if (connected)
            report(MSG_CLOSED);
        connected = false;
    }

    public int[] getStatus() throws PrinterException {
        checkConnected();
        // A fixed single zero, because no printer is queried.
        return new int[]{0};
    }

    public int getBytesWritten() {
        return bytesWritten;
    }

    public void setBold(boolean enabled) throws PrinterException {
        checkConnected();
    }

    public void newLine(int lines) throws PrinterException {
        checkConnected();
    }

    /**
     * Position and size are ignored, and the decoded PNG is saved to a file rather than printed.
     */
    public void writeGraphicBase64(String base64Png, int x, int y, int width, int height) throws PrinterException {
        checkConnected();
        byte[] png = Base64.decode(base64Png, Base64.DEFAULT);
        File dir = new File(System.getProperty("printer.output.dir", "printer-output"));
        dir.mkdirs();
        synchronized (LinePrinter.class) {
            File file = new File(dir, "honeywell-" + System.currentTimeMillis() + "-" + ++jobs + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(png);
            } catch (IOException e) {
                throw new PrinterException(e.getMessage());
            }
        }
        bytesWritten += png.length;
        report(MSG_COMPLETE);
    }

    private void checkConnected() throws PrinterException {
        if (!connected)
            throw new PrinterException("Printer not connected");
    }

    public static class ExtraSettings {
        private Context context;

        public void setContext(Context context) {
            this.context = context;
        }
    }
}
