package com.zebra.sdk.comm;

/** Stand-in for the Zebra Link-OS SDK's Connection. */
public interface Connection {
    void open() throws ConnectionException;

    void close() throws ConnectionException;

    boolean isConnected();
}
