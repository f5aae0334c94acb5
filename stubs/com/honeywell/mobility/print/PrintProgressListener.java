package com.honeywell.mobility.print;

/** Stand-in for the Honeywell LinePrinter SDK's PrintProgressListener. */
public interface PrintProgressListener {
    void receivedStatus(PrintProgressEvent event);
}
