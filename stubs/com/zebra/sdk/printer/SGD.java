package com.zebra.sdk.printer;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;

/** Stand-in for the Zebra Link-OS SDK's SGD settings access. */
public class SGD {
    public static String GET(String setting, Connection connection) throws ConnectionException {
        if (!connection.isConnected())
            throw new ConnectionException("Connection is not open");
        return "device.languages".equals(setting) ? "zpl" : "";
    }
}
