/*
 * Dialog button handler for the nearby-location screen. It dismisses the dialog and then requests
 * fine location permission with request code 100; the result arrives through that activity's
 * permission callback.
 */
package app.callbacks;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.wipro.bto.project.NearbyLocationActivity;

public class LocationPermissionClickListener implements DialogInterface.OnClickListener {
  public final NearbyLocationActivity activity;

  public LocationPermissionClickListener(NearbyLocationActivity act) {
    activity = act;
  }

  @Override
  public void onClick(final DialogInterface dialog, int which) {
    dialog.dismiss();
    ActivityCompat.requestPermissions(activity, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 100);
  }
}
