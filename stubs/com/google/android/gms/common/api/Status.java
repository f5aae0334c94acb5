package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.provider.Settings;

/** Stand-in for Play services' Status: the resolution opens the location settings screen. */
public class Status implements Result {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public Status getStatus() {
        return this;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Opens the settings screen directly, not the Play services resolution dialog, and never
     * throws.
     */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode);
    }
}
