package com.zebra.sdk.printer;

import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.graphics.internal.ZebraImageAndroid;

/** Stand-in for the Zebra Link-OS SDK's ZebraPrinter. */
public interface ZebraPrinter {
    PrinterStatus getCurrentStatus() throws ConnectionException;

    void printImage(ZebraImageAndroid image, int x, int y, int width, int height, boolean insideFormat) throws ConnectionException;
}
