package com.zebra.sdk.printer;

import android.graphics.Bitmap;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.graphics.internal.ZebraImageAndroid;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for a Zebra Link-OS printer: each image printed is written as a PNG file in
 * printer-output/ (or system property printer.output.dir).
 */
class LinkOsPrinter implements ZebraPrinterLinkOs {
    private static int jobs;
    private final Connection connection;

    LinkOsPrinter(Connection connection) {
        this.connection = connection;
    }

    @Override
    public PrinterStatus getCurrentStatus() throws ConnectionException {
        check();
        return new PrinterStatus();
    }

    /**
     * Ignores x, y, width, height and insideFormat and saves the bitmap as a PNG file, whereas the
     * SDK sends the image to the printer.
     */
    @Override
    public void printImage(ZebraImageAndroid image, int x, int y, int width, int height, boolean insideFormat) throws ConnectionException {
        check();
        File dir = new File(System.getProperty("printer.output.dir", "printer-output"));
        dir.mkdirs();
        synchronized (LinkOsPrinter.class) {
            File file = new File(dir, "zebra-" + System.currentTimeMillis() + "-" + ++jobs + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                image.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                throw new ConnectionException(e.getMessage());
            }
        }
    }

    private void check() throws ConnectionException {
        if (!connection.isConnected())
            throw new ConnectionException("Connection is not open");
    }
}
