package com.google.android.gms.location;

import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/** Stand-in for Play services' SettingsApi: satisfied when the GPS provider is enabled. */
public class SettingsApi {
    public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client, LocationSettingsRequest request) {
        // Only whether GPS is on decides the result, so SETTINGS_CHANGE_UNAVAILABLE is never
        // returned here.
        boolean on = FusedLocationProviderApi.manager(client).isProviderEnabled(LocationManager.GPS_PROVIDER);
        return new PendingResult<>(new LocationSettingsResult(new Status(on ? LocationSettingsStatusCodes.SUCCESS
                : LocationSettingsStatusCodes.RESOLUTION_REQUIRED)));
    }
}
