/*
 * Click handler for the proceed button of the location disclaimer. It closes the dialog and then
 * requests location permissions with request code 1, choosing which set to request by the platform
 * version.
 */
package app.callbacks;

import android.Manifest;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.wipro.bto.project.MainActivity;

/**
 * Proceed button of the PHP location disclaimer: closes the disclaimer and asks for location with
 * request code 1, which MainActivity's permission result handles.
 */
public class LocationPermissionClick implements View.OnClickListener {

    public final MainActivity activity;

    public LocationPermissionClick(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the request, so the system permission prompt is not stacked over the
        // disclaimer.
        activity.popupDialog.dismiss();
        // Fine and background location are the two permissions the disclaimer was shown for.
        // From Android 11 the system rejects background together with foreground, so fine is asked
        // here with coarse, which Android 12 needs beside it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            // Returns so the older request below is not also sent.
            return;
        }
        // Below Android 11, fine and background location can be requested together in a single
        // prompt.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION}, 1);
    }
}
