// Stand-in for Play services Maps: GoogleMap; no tiles are drawn, each marker shows as a line of text in the map's view.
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
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public Marker addMarker(MarkerOptions options) {
        View view = fragment.getView();
        if (view instanceof ViewGroup && options.getTitle() != null) {
            TextView label = new TextView(view.getContext());
            label.setText(options.getTitle());
            ((ViewGroup) view).addView(label);
        }
        return new Marker(options);
    }

    public Circle addCircle(CircleOptions options) {
        return new Circle(options);
    }

    public void clear() {
        View view = fragment.getView();
        if (view instanceof ViewGroup) ((ViewGroup) view).removeAllViews();
    }
}
