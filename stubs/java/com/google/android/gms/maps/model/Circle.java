// Stand-in for Play services Maps: Circle, a circle drawn on a GoogleMap.
package com.google.android.gms.maps.model;

public final class Circle {
    /** Made by GoogleMap.addCircle. */
    public Circle(CircleOptions options) {
    }
}
