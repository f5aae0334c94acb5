package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Play services' fused location: positions come from android.location.LocationManager. */
public class FusedLocationProviderApi {
    private final Map<LocationListener, android.location.LocationListener> forwards = new HashMap<>();

    /**
     * Takes the last GPS fix, or else the network one, where Play services fuses the providers.
     */
    public Location getLastLocation(GoogleApiClient client) {
        LocationManager lm = manager(client);
        Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        return location != null ? location : lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * The request's priority and intervals are ignored: updates come from GPS alone, as often as
     * it reports them.
     */
    public void requestLocationUpdates(final GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        final LocationManager lm = manager(client);
        android.location.LocationListener forward = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (client.isConnected())
                    listener.onLocationChanged(location);
                else
                    lm.removeUpdates(this);
            }
        };
        android.location.LocationListener old = forwards.put(listener, forward);
        if (old != null)
            lm.removeUpdates(old);
        lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, forward, Looper.getMainLooper());
    }

    static LocationManager manager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
