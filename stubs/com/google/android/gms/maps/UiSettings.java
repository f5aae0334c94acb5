package com.google.android.gms.maps;

/** Stand-in for the Maps SDK's UiSettings. */
public class UiSettings {
    private boolean mapToolbarEnabled = true;

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }
}
