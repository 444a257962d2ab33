/*
 * Receives a location fix for the nearby-location screen. It stops further updates, stores the
 * newest latitude and longitude on the screen, centres the map on the user and fetches nearby
 * places unless the selected-item frame is showing.
 */
package app.callbacks;

import android.location.Location;
import android.view.View;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.wipro.bto.project.NearbyLocationActivity;

public class LocationUpdateCallback extends LocationCallback {
  public final NearbyLocationActivity activity;

  public LocationUpdateCallback(NearbyLocationActivity act) {
    activity = act;
  }

  @Override
  public void onLocationResult(LocationResult locationResult) {
    if (locationResult == null) return;

    // Updates stop as soon as a result arrives, so this callback acts on one result per update
    // request.
    activity.stopLocationUpdates();

    // Most recent location is the last one in the result.
    Location location = locationResult.getLocations().size() == 0 ? null
            : locationResult.getLocations().get(locationResult.getLocations().size() - 1);
    activity.userLat = location.getLatitude();
    activity.userLng = location.getLongitude();

    activity.focusOnUserLocation();

    if (activity.selectedItemFrame.getVisibility() != View.VISIBLE)
      activity.fetchNearbyPlaces();
  }
}
