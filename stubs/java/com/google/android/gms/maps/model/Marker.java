// Stand-in for Play services Maps: Marker, a marker placed on a GoogleMap.
package com.google.android.gms.maps.model;

public final class Marker {
    /** Made by GoogleMap.addMarker. */
    public Marker(MarkerOptions options) {
    }
}
