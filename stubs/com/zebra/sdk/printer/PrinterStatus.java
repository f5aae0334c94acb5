package com.zebra.sdk.printer;

/** Stand-in for the Zebra Link-OS SDK's PrinterStatus: the stand-in printer is always ready. */
public class PrinterStatus {
    public boolean isReadyToPrint = true;
    public boolean isHeadOpen;
    public boolean isPaused;
    public boolean isPaperOut;
}
