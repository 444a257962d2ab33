/*
 * Acts on the choice made in the photo source dialog. "Take Photo" starts the camera with request
 * code 1001 and tells it to write into a file in a "Public Reports" folder under the app's
 * external pictures directory, shared through a FileProvider URI kept in photoUri. Any other
 * option opens a chooser for images with request code 4.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.wipro.bto.project.PublicReportingActivity;

import java.io.File;
import java.util.Date;
import java.util.Objects;

public class PhotoPickerDialogListener implements DialogInterface.OnClickListener {

    private final CharSequence[] options;
    private final PublicReportingActivity activity;

    public PhotoPickerDialogListener(PublicReportingActivity parent, CharSequence[] options) {
        this.activity = parent;
        this.options = options;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Matches on the label text, so the options array must contain exactly "Take Photo" for
        // the camera path to run.
        if (options[which].equals("Take Photo")) {
            final Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File publicReports = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Public Reports");

            Log.i("CreateComplaint", "getOutputMediaFile: " + publicReports);
            File imageFile;
            if (!publicReports.exists()) {
                // If the folder cannot be created imageFile stays null, and requireNonNull below
                // throws NullPointerException before the camera starts.
                if (!publicReports.mkdirs()) {
                    Log.d("Public Reports", "Oops! Failed create Public Reports directory");
                    imageFile = null;
                } else {
                    String date = activity.dayMonthYearFormat.format(new Date());
                    // The name comes from the current time through dayMonthYearFormat, so captures
                    // whose times format to the same string reuse one file.
                    imageFile = new File(publicReports, "CitizenIMG_" + date + ".jpg");
                }
            } else {
                String date = activity.dayMonthYearFormat.format(new Date());
                imageFile = new File(publicReports, "CitizenIMG_" + date + ".jpg");
            }

            // The authority must match a FileProvider declared in the manifest, or getUriForFile
            // throws IllegalArgumentException.
            activity.photoUri = FileProvider.getUriForFile(activity, "com.wipro.bto.project.fileprovider", Objects.requireNonNull(imageFile));
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, activity.photoUri);
            activity.startActivityForResult(cameraIntent, 1001);
        } else {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), 4);
        }
    }

}
