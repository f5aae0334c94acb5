/*
 * Stores a server address and a device name as one Realm record, with plain getters and setters
 * that keep the text unchanged.
 */
package com.quavitec.restaurantmanag.DataBase;

import io.realm.RealmObject;

public class ServerUrl extends RealmObject {
    String mServerurl;
    String mDeviceName;

    public String getmDeviceName() {
        return mDeviceName;
    }

    public void setmDeviceName(String mDeviceName) {
        this.mDeviceName = mDeviceName;
    }

    public String getmServerurl() {
        return mServerurl;
    }

    public void setmServerurl(String mServerurl) {
        this.mServerurl = mServerurl;
    }
}
