// Stand-in for the Google Maps SDK (see README): it draws the map as text, for Robolectric.
package com.google.android.gms.maps.model;

public final class Marker {
    private final LatLng position;
    private final String title;
    private final String snippet;
    private final float rotation;

    /** Takes the options' values as they are when the marker is added. */
    public Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
        snippet = options.snippet;
        rotation = options.rotation;
    }

    @Override
    public String toString() {
        return "title " + title + ", snippet " + snippet + ", at " + position + ", rotation " + rotation;
    }
}
