/*
 * Manages one outgoing connection to a paired printer and the bytes written to it. connect starts
 * a ConnectThread that opens the socket off the caller's thread. On success, connected swaps it
 * for a ConnectedThread that drains a queue of byte arrays into the socket; on failure,
 * connectionFailed falls back to listen. State changes and thread swaps all run inside
 * synchronized methods. Each of the three callbacks first checks that its thread is still the
 * current one, so a thread replaced by a later connect, start or stop ends quietly.
 */
package com.quavitec.restaurantmanag.Bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Serial port (SPP) connection to a Bluetooth printer. States: 0 none, 1 listen (started, not
 * connected), 2 connecting, 3 connected. State changes, the device name, a failed connection and
 * a lost connection are sent to the handler with BillReportPrintActivity's message codes. A
 * connect to the device already being connected to is ignored. Bytes are written in order by the
 * connected thread; stop() closes the socket after the queued bytes.
 */
public class BluetoothService {
    private static final String TAG = "BluetoothService";
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public static final int STATE_NONE = 0;
    public static final int STATE_LISTEN = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    private final Handler mHandler;
    private ConnectThread mConnectThread;
    private ConnectedThread mConnectedThread;
    private int mState = STATE_NONE;

    public BluetoothService(Context context, Handler handler) {
        mHandler = handler;
    }

    /**
     * arg1 of the message is the new state and arg2 is unused (-1); the handler gets every change
     * made through this method.
     */
    private synchronized void setState(int state) {
        mState = state;
        mHandler.obtainMessage(BillReportPrintActivity.MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
    }

    public synchronized int getState() {
        return mState;
    }

    /**
     * Drops any current connection or attempt, then reports STATE_LISTEN.
     */
    public synchronized void start() {
        cancelThreads();
        setState(STATE_LISTEN);
    }

    public synchronized void connect(BluetoothDevice device) {
        // Only a repeat connect to the device already being dialled is dropped; a different
        // device, or the same one once connected, cancels the old threads and dials again.
        // mConnectThread is non-null whenever the state is connecting, because every path that
        // clears it also changes the state under the same lock.
        if (mState == STATE_CONNECTING && device.equals(mConnectThread.mmDevice)) return;
        cancelThreads();
        setState(STATE_CONNECTING);
        mConnectThread = new ConnectThread(device);
        mConnectThread.start();
    }

    public synchronized void stop() {
        cancelThreads();
        // Assigned directly, not through setState, so stopping sends no state message to the
        // handler.
        mState = STATE_NONE;
    }

    /**
     * Bytes passed while not connected are dropped. When connected they are queued and this
     * returns at once, so a write error shows up later as MESSAGE_CONNECTION_LOST.
     */
    public synchronized void write(byte[] out) {
        if (mState == STATE_CONNECTED)
            mConnectedThread.write(out);
    }

    /**
     * Not synchronized itself; start, connect and stop, its only callers, hold the service lock.
     * Cancelling the ConnectedThread lets it send the bytes already queued before it closes.
     */
    private void cancelThreads() {
        if (mConnectThread != null) {
            mConnectThread.cancel();
            mConnectThread = null;
        }
        if (mConnectedThread != null) {
            mConnectedThread.cancel();
            mConnectedThread = null;
        }
    }

    private synchronized void connected(ConnectThread thread, BluetoothSocket socket, String deviceName) {
        // A thread cancelled by a later connect, start or stop can still succeed; its socket is
        // closed and the newer state is left as it is.
        if (mConnectThread != thread) {
            thread.cancel();
            return;
        }
        mConnectThread = null;
        mConnectedThread = new ConnectedThread(socket);
        mConnectedThread.start();

        // The device name message is sent before STATE_CONNECTED, so the handler knows the name by
        // the time it sees the connected state.
        Message msg = mHandler.obtainMessage(BillReportPrintActivity.MESSAGE_DEVICE_NAME);
        Bundle bundle = new Bundle();
        bundle.putString(BillReportPrintActivity.DEVICE_NAME, deviceName);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
        setState(STATE_CONNECTED);
    }

    private synchronized void connectionFailed(ConnectThread thread) {
        // Failures of an outdated attempt, including the IOException caused by its own cancel, are
        // ignored.
        if (mConnectThread != thread) return;
        mConnectThread = null;
        setState(STATE_LISTEN);
        mHandler.sendEmptyMessage(BillReportPrintActivity.MESSAGE_UNABLE_CONNECT);
    }

    private synchronized void connectionLost(ConnectedThread thread) {
        if (mConnectedThread != thread) return;
        mConnectedThread = null;
        setState(STATE_LISTEN);
        mHandler.sendEmptyMessage(BillReportPrintActivity.MESSAGE_CONNECTION_LOST);
    }

    private class ConnectThread extends Thread {
        private final BluetoothDevice mmDevice;
        /**
         * volatile because cancel runs on the caller's thread while run assigns the socket on this
         * one; a cancel before the socket exists closes nothing, and connected then closes the
         * socket when it sees the thread is outdated.
         */
        private volatile BluetoothSocket mmSocket;

        ConnectThread(BluetoothDevice device) {
            mmDevice = device;
        }

        @Override
        public void run() {
            String deviceName;
            try {
                mmSocket = mmDevice.createRfcommSocketToServiceRecord(SPP_UUID);
                mmSocket.connect();
                deviceName = mmDevice.getName();
            } catch (IOException | SecurityException e) {
                Log.e(TAG, "unable to connect", e);
                // Closes the half-open socket before reporting the failure.
                cancel();
                connectionFailed(this);
                return;
            }
            connected(this, mmSocket, deviceName);
        }

        void cancel() {
            try {
                if (mmSocket != null) mmSocket.close();
            } catch (IOException e) {
                Log.e(TAG, "close failed", e);
            }
        }
    }

    private class ConnectedThread extends Thread {
        /**
         * A sentinel compared by reference, so an empty array passed to write is still written and
         * only cancel's own array ends the loop.
         */
        private final byte[] END = new byte[0];
        private final BluetoothSocket mmSocket;
        private final LinkedBlockingQueue<byte[]> mmQueue = new LinkedBlockingQueue<>();

        ConnectedThread(BluetoothSocket socket) {
            mmSocket = socket;
        }

        @Override
        public void run() {
            try {
                OutputStream out = mmSocket.getOutputStream();
                byte[] data;
                // take blocks until data or END arrives; each chunk is flushed at once, so the
                // printer receives the chunks in queue order.
                while ((data = mmQueue.take()) != END) {
                    out.write(data);
                    out.flush();
                }
            } catch (IOException | InterruptedException e) {
                Log.e(TAG, "connection lost", e);
                // Reported only if this thread is still current; the socket is closed below in
                // every case.
                connectionLost(this);
            }
            try {
                mmSocket.close();
            } catch (IOException e) {
                Log.e(TAG, "close failed", e);
            }
        }

        void write(byte[] data) {
            mmQueue.add(data);
        }

        void cancel() {
            mmQueue.add(END);
        }
    }
}
