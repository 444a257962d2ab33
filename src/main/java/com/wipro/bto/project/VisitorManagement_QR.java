/*
 * Shows a list of QR codes for visitor bookings. onCreate reads the auth token, a geocode and the
 * booking id list passed in the intent, then shows the progress bar and requests QR data, with
 * VisitorQRCallback receiving this activity to handle the reply. VisitorQrAdapter displays each
 * entry as a decrypted visitor name plus a 150 by 150 QR bitmap drawn from the decrypted code
 * text. Back and the toolbar home button both reopen VisitorManagement and clear this task's
 * activities.
 */
package com.wipro.bto.project;

import app.network.ApiClientFactory;
import app.callbacks.BaseActivity;
import app.callbacks.VisitorQRCallback;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.VisitorBookingInput;
import com.wipro.bto.project.models.VisitorQROutput;

import java.util.List;

public class VisitorManagement_QR extends BaseActivity {
    public List<VisitorQROutput> visitorQrOutputs;
    public ProgressBar progressBar;
    public Bitmap QR_bitmap;
    public RecyclerView recyclerView;
    public VisitorQrAdapter adapter;
    public TextView noDataView;
    public List<String> visitorList;
    /**
     * The " " default is replaced in onCreate by the stored geocode, or by an empty string if none
     * is stored.
     */
    public String authToken, geoCode=" ";
    public SharedPreferences firebasePrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_management__q_r);
        Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_white);
            }
        progressBar = findViewById(R.id.ProgressBar);
        recyclerView = findViewById(R.id.rcv_BookingHistory);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        noDataView = findViewById(R.id.tv_no_data);
        authToken = prefs.getString("X_AUTH_TOKEN", "");
        firebasePrefs = this.getSharedPreferences("FIREBASE_TOKEN", Context.MODE_PRIVATE);
        // The geocode comes from the separate FIREBASE_TOKEN preferences file, not from the
        // inherited prefs that hold the token.
        geoCode = firebasePrefs.getString("GEO_CODE", "");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // If the intent has no extras, visitorList stays null and is passed to the request
            // unchanged.
            visitorList = extras.getStringArrayList("VISITOR_LIST");
        }
        visitorListQR(visitorList);
    }


    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, VisitorManagement.class));
        // The new activity is started first; finishAffinity then finishes this activity and those
        // below it in the task, so back does not return here.
        finishAffinity();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                startActivity(new Intent(this, VisitorManagement.class));
                finishAffinity();
                // Returns false after handling home, so the switch never falls through to super
                // for this item.
                return false;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Sends the booking ids as a single request. The progress bar is shown here and left visible
     * for the reply handler.
     */
    private void visitorListQR(final List<String> input)
    {
        progressBar.setVisibility(View.VISIBLE);
        WSICClient api = ApiClientFactory.create(WSICClient.class, "https://apigateway.example/Covid-19-PROD/");
        VisitorBookingInput request = new VisitorBookingInput();
        request.set_booking_id(input);
        api.getVisitorQR(authToken, request,geoCode).enqueue(new VisitorQRCallback(this));
    }
    public class VisitorQrAdapter extends RecyclerView.Adapter {
        public List<VisitorQROutput> visitors;
        /**
         * Keeps a reference to the given list, so getItemCount and binding read whatever that list
         * holds at the time.
         */
        public VisitorQrAdapter(List<VisitorQROutput> data) {
            visitors = data;
        }
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final LayoutInflater inflater = getLayoutInflater();
            final View view = inflater.inflate(R.layout.vistor_qr_listitem, parent, false);
            final VisitorNameViewHolder viewHolder = new VisitorNameViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final VisitorNameViewHolder viewHolder = (VisitorNameViewHolder) holder;
            final VisitorQROutput object = visitors.get(position);

            if (object.getVisitor_name() != null) {
                // Names are stored encrypted and decrypted with the inherited cipher for display;
                // a null name shows "NA".
                viewHolder.nameView.setText("Visitor Name - " + cipher.decrypt(object.getVisitor_name()));
            } else {
                viewHolder.nameView.setText("Visitor Name - NA ");
            }
            if (object.get_qr() != null) {
                String QR_Code = cipher.decrypt(object.get_qr());
                if (QR_Code != null) {
                    try {

                        MultiFormatWriter qrCodeWriter = new MultiFormatWriter();
                        // Encodes at a requested 150 by 150. The real size is then read back from
                        // the matrix rather than assumed.
                        BitMatrix bitMatrix = qrCodeWriter.encode(QR_Code, BarcodeFormat.QR_CODE,150,150,null);

                        int bitMatrixWidth = bitMatrix.getWidth();

                        int bitMatrixHeight = bitMatrix.getHeight();

                        int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];

                        // Rows are stored one after another, so the pixel at row i, column j sits
                        // at i * width + j; for example, row 2, column 5 of a 150-wide matrix is
                        // index 305. bitMatrix.get takes the column first.
                        for (int i = 0; i < bitMatrixHeight; i++) {
                            int offset = i * bitMatrixWidth;
                            for (int j = 0; j < bitMatrixWidth; j++) {
                                pixels[offset + j] = bitMatrix.get(j, i) ? Color.BLACK : Color.WHITE;
                            }
                        }
                        // QR_bitmap is a single field overwritten on every bind. Each ImageView
                        // keeps its own reference, so earlier rows keep their images.
                        QR_bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_8888);

                        // A stride equal to the width matches the row layout built above.
                        QR_bitmap.setPixels(pixels, 0, bitMatrixWidth, 0, 0, bitMatrixWidth, bitMatrixHeight);

                        viewHolder.qrImageView.setImageBitmap(QR_bitmap);
                        viewHolder.qrImageView.setVisibility(View.VISIBLE);
                    } catch (WriterException e) {
                        e.printStackTrace();
                    }
                }
            } else
                viewHolder.qrImageView.setVisibility(View.GONE);

        }

        @Override
        public int getItemCount() {
            return visitors.size();
        }
    }


    /**
     * Static, so it holds no reference to the activity; it only caches the two views looked up
     * from the row layout.
     */
    public static class VisitorNameViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView qrImageView;
        public VisitorNameViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_visitor_name);
            qrImageView = itemView.findViewById(R.id.img_QR);
        }
    }

}
