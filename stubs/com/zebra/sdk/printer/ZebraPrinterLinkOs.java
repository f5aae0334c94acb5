package com.zebra.sdk.printer;

/** Stand-in for the Zebra Link-OS SDK's ZebraPrinterLinkOs. */
public interface ZebraPrinterLinkOs extends ZebraPrinter {
}
