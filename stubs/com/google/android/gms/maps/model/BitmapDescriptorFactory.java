// Stand-in for the Google Maps SDK (see README): it draws the map as text, for Robolectric.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {}

    /**
     * The resource id is ignored here, unlike the SDK, which loads that image.
     */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
