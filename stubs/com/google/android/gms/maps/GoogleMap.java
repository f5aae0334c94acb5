package com.google.android.gms.maps;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Stand-in for the Maps SDK's GoogleMap: each marker is a labelled view in the fragment's view, a
 * click on it goes to the marker-click listener, a click elsewhere to the map-click listener.
 */
public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    private final FrameLayout view;
    private final LinearLayout markers;
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
    private int mapType;
    private View infoWindow;
    private InfoWindowAdapter infoWindowAdapter;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnCameraIdleListener cameraIdleListener;
    private OnCameraChangeListener cameraChangeListener;

    GoogleMap(FrameLayout view) {
        this.view = view;
        markers = new LinearLayout(view.getContext());
        markers.setOrientation(LinearLayout.VERTICAL);
        view.addView(markers);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the camera target, where the Maps SDK passes the LatLng of the tapped
                // point.
                if (mapClickListener != null)
                    mapClickListener.onMapClick(camera.target);
            }
        });
        setMapType(MAP_TYPE_NORMAL);
    }

    public Marker addMarker(MarkerOptions options) {
        TextView label = new TextView(view.getContext());
        label.setTextColor(Color.BLACK);
        final Marker marker = new Marker(this, label, options);
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    showInfoWindow(marker);
                    animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), camera.zoom));
                }
            }
        });
        markers.addView(label);
        return marker;
    }

    public void showInfoWindow(final Marker marker) {
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null)
                window = infoWindowAdapter.getInfoContents(marker);
        }
        // With no adapter, or when both adapter methods give null, nothing is shown, while the
        // Maps SDK would show its default window with the title and snippet.
        if (window == null)
            return;
        view.removeView(infoWindow);
        infoWindow = window;
        window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoWindowClickListener != null)
                    infoWindowClickListener.onInfoWindowClick(marker);
            }
        });
        view.addView(window, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void clear() {
        markers.removeAllViews();
        view.removeView(infoWindow);
        infoWindow = null;
    }

    public void animateCamera(CameraUpdate update) {
        // Moves at once with no animation, and the change and idle listeners run synchronously
        // inside this call rather than later.
        camera = new CameraPosition(update.target, update.zoom);
        if (cameraChangeListener != null)
            cameraChangeListener.onCameraChange(camera);
        if (cameraIdleListener != null)
            cameraIdleListener.onCameraIdle();
    }

    /**
     * The duration and callback are ignored here, so the callback is never notified.
     */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        animateCamera(update);
    }

    public void setMapType(int type) {
        mapType = type;
        // Only a background colour is set here, and no map tiles are drawn.
        view.setBackgroundColor(type == MAP_TYPE_SATELLITE ? 0xFF3B5235 : 0xFFE8E6DF);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
    }
}
