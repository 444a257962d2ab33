// Stand-in for Play services Maps: GoogleMap; no tiles are drawn, the camera, each circle and each marker show as a line of text in the map's view.
package com.google.android.gms.maps;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {
    private final SupportMapFragment fragment;
    private final UiSettings uiSettings = new UiSettings();
    private CameraUpdate camera;
    private boolean myLocationEnabled;

    GoogleMap(SupportMapFragment fragment) {
        this.fragment = fragment;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        View view = fragment.getView();
        if (view != null) view.setPadding(left, top, right, bottom);
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
        label("camera " + update.target.latitude + "," + update.target.longitude + " zoom " + update.zoom);
    }

    /**
     * Only stored, with no permission check, while the Maps SDK throws SecurityException when
     * location permission is missing.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public Marker addMarker(MarkerOptions options) {
        if (options.getTitle() != null) label("marker " + options.getTitle());
        return new Marker(options);
    }

    public Circle addCircle(CircleOptions options) {
        label("circle " + (int) options.getRadius() + " m around " + options.getCenter().latitude + "," + options.getCenter().longitude);
        return new Circle(options);
    }

    private void label(String text) {
        View view = fragment.getView();
        if (view instanceof ViewGroup) {
            TextView label = new TextView(view.getContext());
            label.setText(text);
            ((ViewGroup) view).addView(label);
        }
    }

    /**
     * This also removes the camera line, while the Maps SDK's clear keeps the camera where it is.
     */
    public void clear() {
        View view = fragment.getView();
        if (view instanceof ViewGroup) ((ViewGroup) view).removeAllViews();
    }
}
