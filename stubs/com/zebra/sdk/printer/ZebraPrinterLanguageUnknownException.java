package com.zebra.sdk.printer;

/** Stand-in for the Zebra Link-OS SDK's ZebraPrinterLanguageUnknownException. */
public class ZebraPrinterLanguageUnknownException extends Exception {
}
