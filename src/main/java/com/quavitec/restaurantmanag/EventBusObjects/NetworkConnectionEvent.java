/*
 * Reports a connection state as a boolean. The false initializer is always overwritten by the
 * constructor argument.
 */
package com.quavitec.restaurantmanag.EventBusObjects;

public class NetworkConnectionEvent {

    boolean IsConnected =false;
    public NetworkConnectionEvent(boolean IsConnected) {
        this.IsConnected = IsConnected;
    }
    public boolean isConnected() {
        return IsConnected;
    }
}
