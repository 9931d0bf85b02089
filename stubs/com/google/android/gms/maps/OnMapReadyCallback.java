// Stand-in for the Google Maps SDK (see README): it draws the map as text, for Robolectric.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
