// Stand-in for the Google Maps SDK (see README): it draws the map as text, for Robolectric.
// The camera has no rotate gesture here, so its bearing stays 0.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    private final Runnable redraw;
    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2, 0);
    private int mapType = 1;
    private OnMapLongClickListener longClickListener;

    GoogleMap(Runnable redraw) {
        this.redraw = redraw;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        redraw.run();
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = new CameraPosition(update.target, update.zoom, cameraPosition.bearing);
        redraw.run();
    }

    public void setMapType(int type) {
        mapType = type;
        redraw.run();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        longClickListener = listener;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /** A long press picks the point in the map's centre, the camera's target. */
    boolean longClick() {
        if (longClickListener == null) {
            return false;
        }
        longClickListener.onMapLongClick(cameraPosition.target);
        return true;
    }

    String describe() {
        // Any map type other than satellite is printed as normal, while the Maps SDK also draws
        // other types, such as hybrid and terrain.
        StringBuilder text = new StringBuilder("Map type: ")
                .append(mapType == MAP_TYPE_SATELLITE ? "satellite" : "normal")
                .append("\nCamera: ").append(cameraPosition.target)
                .append(" zoom ").append(cameraPosition.zoom);
        for (Marker marker : markers) {
            text.append("\nMarker: ").append(marker);
        }
        return text.toString();
    }
}
