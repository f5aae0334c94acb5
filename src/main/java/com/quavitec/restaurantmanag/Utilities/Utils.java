/*
 * Two unrelated helpers. One turns the theme's action bar size into pixels. The other asks Play
 * services whether the device's location settings allow a high-accuracy request and, when the user
 * can change them, shows the system dialog. That dialog's outcome returns to the calling
 * activity's onActivityResult under REQUEST_CHECK_SETTINGS.
 */
package com.quavitec.restaurantmanag.Utilities;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.content.res.TypedArray;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

public class Utils {
    public static float ZOOM_LEVEL = 18f;
    static final int REQUEST_CHECK_SETTINGS = 1;

    public static int getToolbarHeight(Context context) {
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.actionBarSize});
        // The dimension resolves to pixels for the current display; a theme without actionBarSize
        // yields the default 0.
        int toolbarHeight = (int) styledAttributes.getDimension(0, 0);
        // A TypedArray must be recycled after reading, which is why the value is copied out first.
        styledAttributes.recycle();
        return toolbarHeight;
    }

    public static void displayLocationSettingsRequest(final Activity activity) {
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(activity)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Sets updates every 10 s with a fastest rate of 5 s; here these values only shape the
        // settings being checked, since no updates are started.
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build())
                .setResultCallback(new ResultCallback<LocationSettingsResult>() {
                    @Override
                    public void onResult(LocationSettingsResult result) {
                        Status status = result.getStatus();
                        // Only RESOLUTION_REQUIRED triggers any action: every other status ends
                        // here silently, and a failure to start the dialog is only logged.
                        if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                            try {
                                status.startResolutionForResult(activity, REQUEST_CHECK_SETTINGS);
                            } catch (IntentSender.SendIntentException e) {
                                Log.i("GPS", "PendingIntent unable to execute request.");
                            }
                        }
                    }
                });
    }
}
