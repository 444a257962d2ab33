/*
 * Builds and sends a public report. onCreate wires the photo and submit buttons, requests fine
 * location if it is not held, and starts loading complaint categories through
 * ComplaintCategoryCallback. A chosen photo comes back through onActivityResult, which keeps its
 * Uri in photoUri and shows a preview. submitReport insists on a category and comments, then reads
 * the photo and location, encrypts each field and posts the request. A successful reply shows the
 * decrypted server message and closes the screen; a 401 opens the session-expired dialog.
 */
package com.wipro.bto.project;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.APIResponse;
import com.wipro.bto.project.models.PublicReportingRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.callbacks.BaseActivity;
import app.callbacks.ComplaintCategoryCallback;
import app.callbacks.PublicReportingLocationPermissionClick;
import app.callbacks.PhotoPickerDialogListener;
import app.network.ApiClientFactory;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Feedback tool (dashboard tile 2): a complaint category, comments and an optional photo, sent
 * with the device's last known location to reporting/publicReports.
 */
public class PublicReportingActivity extends BaseActivity {
    public ProgressBar progressBar;
    public Spinner categorySpinner;
    /**
     * "0" means no category has been chosen; submitReport refuses to send while it is still "0".
     */
    public String complaintId = "0";
    /**
     * Survives later results, so a cancelled pick leaves the earlier photo in place and still
     * attached to the report.
     */
    public Uri photoUri;
    public EditText commentsInput;
    public ImageView photoView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_reporting);
        progressBar = findViewById(R.id.progress_reporting);
        categorySpinner = findViewById(R.id.spinner_category);
        commentsInput = findViewById(R.id.ed_comments);
        photoView = findViewById(R.id.img_photo);
        Button photoButton = findViewById(R.id.btn_add_photo);
        Button submitButton = findViewById(R.id.btn_submit_report);

        photoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog listener receives this same array, so the index of each item matches
                // these labels.
                final CharSequence[] options = {"Take Photo", "Choose from Gallery"};
                new AlertDialog.Builder(PublicReportingActivity.this).setTitle("Add Photo")
                        .setItems(options, new PhotoPickerDialogListener(PublicReportingActivity.this, options)).show();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitReport();
            }
        });

        // The report carries the device location, so it is asked for up front (request code 1).
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // True when the user has denied the permission before without blocking further
            // requests; the explanation dialog is shown first in that case.
            if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                new androidx.appcompat.app.AlertDialog.Builder(this).setTitle(R.string.Alert)
                        .setMessage(R.string.LocationIsRequired)
                        .setPositiveButton("OK", new PublicReportingLocationPermissionClick(this)).create().show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
        }

        // Spinner shown while the categories load.
        progressBar.setVisibility(View.VISIBLE);
        WSICClient client = ApiClientFactory.create(WSICClient.class, "https://gateway.example/Covid-19-PROD/");
        client.getCategory(authToken, geoCode).enqueue(new ComplaintCategoryCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result changes nothing, including photoUri and the preview.
        if (resultCode != RESULT_OK) {
            return;
        }
        // 1001: the camera wrote to photoUri; 4: a picked image.
        if (requestCode == 4 && data != null) {
            photoUri = data.getData();
        }
        // For 1001 no intent data is read and the preview uses photoUri as it stands; a gallery
        // result with null data also falls back to the earlier photoUri.
        if ((requestCode == 1001 || requestCode == 4) && photoUri != null) {
            try (InputStream in = getContentResolver().openInputStream(photoUri)) {
                // decodeStream returns null for data it cannot decode, which leaves an empty
                // preview that is still made visible.
                photoView.setImageBitmap(BitmapFactory.decodeStream(in));
                photoView.setVisibility(View.VISIBLE);
            } catch (IOException | SecurityException e) {
                e.printStackTrace();
            }
        }
    }

    public final void submitReport() {
        // Trimmed, so comments made only of whitespace count as empty and block sending.
        String comments = commentsInput.getText().toString().trim();
        if (complaintId.equals("0") || comments.isEmpty()) {
            Toast.makeText(this, R.string.PleaseProvideAllDetails, Toast.LENGTH_SHORT).show();
            return;
        }
        PublicReportingRequest request = new PublicReportingRequest();
        // ADID is sent as stored, while every other field is encrypted here.
        request.set_AdId(prefs.getString("ADID", ""));
        request.set_complaint_id(cipher.encrypt(complaintId));
        request.set_your_comments(cipher.encrypt(comments));
        // An empty photo or location is still encrypted and sent, so the request always carries
        // both fields.
        request.set_photo(cipher.encrypt(readPhoto()));
        request.set_location(cipher.encrypt(lastLocation()));

        progressBar.setVisibility(View.VISIBLE);
        WSICClient client = ApiClientFactory.create(WSICClient.class, "https://gateway.example/Covid-19-PROD/");
        client.submitReport(authToken, request, geoCode).enqueue(new Callback<APIResponse>() {
            @Override
            public void onResponse(Call<APIResponse> call, Response<APIResponse> response) {
                progressBar.setVisibility(View.GONE);
                // A successful response with no body or no message neither shows a toast nor
                // finishes; only the spinner is hidden.
                if (response.isSuccessful()) {
                    APIResponse body = response.body();
                    if (body != null && body.getMessage() != null) {
                        Toast.makeText(PublicReportingActivity.this, cipher.decrypt(body.getMessage()), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else if (response.code() == 401) {
                    showSessionExpiredDialog(PublicReportingActivity.this);
                } else {
                    Toast.makeText(PublicReportingActivity.this, R.string.failureResponse, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<APIResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(PublicReportingActivity.this, R.string.failureResponse, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The photo as Base64 JPEG text; empty when none was added or it cannot be read.
     */
    public final String readPhoto() {
        // No photo gives an empty string.
        if (photoUri == null) {
            return "";
        }
        try (InputStream in = getContentResolver().openInputStream(photoUri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in 8 KB chunks and holds the whole file in memory. Base64 then grows it by a
            // third (every 3 bytes become 4 characters), so 3000 bytes become 4000 characters.
            byte[] buffer = new byte[8192];
            int n;
            // openInputStream may return null; the loop then reads nothing, and the empty byte
            // array encodes to an empty string.
            while (in != null && (n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // NO_WRAP keeps the Base64 text on one line, without the line breaks that DEFAULT
            // inserts.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * "lat,lng" of the last known fix; empty without permission or a fix.
     */
    public final String lastLocation() {
        // Checked again here because the permission may have been denied at start or revoked
        // since.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // GPS is tried first and the network provider is the fallback; both return cached fixes,
        // which may be old.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        // The doubles are joined with a comma; for example, 12.5 and 77.25 give "12.5,77.25".
        return location == null ? "" : location.getLatitude() + "," + location.getLongitude();
    }
}
