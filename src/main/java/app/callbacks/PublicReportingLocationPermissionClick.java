/*
 * Handles the positive button of a location permission rationale dialog on
 * PublicReportingActivity. It closes the dialog, then asks the system again for fine location, so
 * the grant or denial arrives in the activity's permission result handler.
 */
package app.callbacks;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.wipro.bto.project.PublicReportingActivity;

/**
 * Dialog button that dismisses the rationale dialog and asks for fine location again with request
 * code 1.
 */
public class PublicReportingLocationPermissionClick implements DialogInterface.OnClickListener {

    /**
     * The activity is kept only to host the permission request.
     */
    public final PublicReportingActivity activity;

    public PublicReportingLocationPermissionClick(PublicReportingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // Request code 1 is what the permission result callback sees for this request.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
    }
}
