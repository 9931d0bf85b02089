// Stand-in for the Google Maps SDK (see README): it draws the map as text, for Robolectric.
package com.google.android.gms.maps;

/** The text map has no gestures and no compass, so these settings change nothing it draws. */
public final class UiSettings {
    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }
}
