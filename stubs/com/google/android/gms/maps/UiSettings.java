// Stand-in for the Google Maps SDK (see README): it draws the map as text, for Robolectric.
package com.google.android.gms.maps;

public final class UiSettings {
    boolean rotateGesturesEnabled = true;
    boolean compassEnabled = true;

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }
}
