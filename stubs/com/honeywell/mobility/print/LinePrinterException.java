package com.honeywell.mobility.print;

/** Stand-in for the Honeywell LinePrinter SDK's LinePrinterException. */
public class LinePrinterException extends PrinterException {
    public LinePrinterException(String message) {
        super(message);
    }
}
