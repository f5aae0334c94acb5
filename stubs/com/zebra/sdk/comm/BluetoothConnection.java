package com.zebra.sdk.comm;

import android.bluetooth.BluetoothAdapter;

/** Stand-in for the Zebra Link-OS SDK's BluetoothConnection: opens only a valid Bluetooth address. */
public class BluetoothConnection implements Connection {
    private final String address;
    private boolean connected;

    public BluetoothConnection(String address) {
        this.address = address;
    }

    /**
     * Only checks the address, unlike the SDK, which also connects to the printer here.
     */
    @Override
    public void open() throws ConnectionException {
        if (!BluetoothAdapter.checkBluetoothAddress(address))
            throw new ConnectionException("Invalid Bluetooth address: " + address);
        connected = true;
    }

    @Override
    public void close() throws ConnectionException {
        connected = false;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    public String getFriendlyName() {
        return "Zebra " + address;
    }
}
