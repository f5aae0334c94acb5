package com.zebra.sdk.printer;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;

/** Stand-in for the Zebra Link-OS SDK's ZebraPrinterFactory. */
public class ZebraPrinterFactory {
    /**
     * Skips the SDK's printer-language query, so never throws
     * ZebraPrinterLanguageUnknownException.
     */
    public static ZebraPrinter getInstance(Connection connection) throws ConnectionException, ZebraPrinterLanguageUnknownException {
        if (!connection.isConnected())
            throw new ConnectionException("Connection is not open");
        return new LinkOsPrinter(connection);
    }

    public static ZebraPrinterLinkOs createLinkOsPrinter(ZebraPrinter printer) {
        return printer instanceof ZebraPrinterLinkOs ? (ZebraPrinterLinkOs) printer : null;
    }
}
