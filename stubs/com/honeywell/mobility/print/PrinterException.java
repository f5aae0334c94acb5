package com.honeywell.mobility.print;

/** Stand-in for the Honeywell LinePrinter SDK's PrinterException. */
public class PrinterException extends Exception {
    public PrinterException(String message) {
        super(message);
    }
}
