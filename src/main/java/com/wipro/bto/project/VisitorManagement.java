/*
 * Lists the signed-in user's visitor bookings and links to the new-booking form. onCreate builds
 * the adapter once over the shared bookings list. loadBookingHistory then replaces that list's
 * contents in place and notifies the adapter, so the activity and the adapter always hold the same
 * list object. Each row's buttons get listeners built from the adapter and that row's booking, and
 * those listeners reach the activity through the adapter's activity field. An empty, failed or
 * unauthorised reply shows the no-data text instead of the list, and a 401 also opens the
 * session-expired dialog.
 */
package com.wipro.bto.project;

import app.callbacks.BaseActivity;
import app.callbacks.VisitorCancelClickListener;
import app.callbacks.VisitorQrClickListener;
import app.network.ApiClientFactory;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.VisitorBookingHistoryOutput;
import com.wipro.bto.project.models.VisitorBookingInput;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's visitor booking history. Each row opens the visitors' QR codes or cancels the booking;
 * the button on top opens a new booking.
 */
public class VisitorManagement extends BaseActivity {
    public ProgressBar progressBar;
    public String authToken26, geoCode31 = " ";
    public Dialog dialog;
    public RecyclerView bookingList;
    public TextView noDataView;
    /**
     * Never replaced, only cleared and refilled, because the adapter keeps a reference to this
     * exact list.
     */
    public List<VisitorBookingHistoryOutput> bookings = new ArrayList<>();
    public BookingAdapter bookingAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_management);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_white);
        }
        progressBar = findViewById(R.id.ProgressBar);
        noDataView = findViewById(R.id.tv_no_data);
        bookingList = findViewById(R.id.rcv_BookingHistory);
        bookingList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the bookings list itself, not a copy, so later changes to bookings
        // reach it.
        bookingAdapter = new BookingAdapter(bookings);
        bookingList.setAdapter(bookingAdapter);
        dialog = new Dialog(this);
        Button newBooking = findViewById(R.id.btn_newBooking);
        newBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen stays below the form in the task; the form's home button returns
                // here by finishing.
                startActivity(new Intent(VisitorManagement.this, VisitorManagement_NewBooking.class));
            }
        });
        authToken26 = prefs.getString("X_AUTH_TOKEN", "");
        // Read before loadBookingHistory, which sends it as the geo header.
        geoCode31 = getSharedPreferences("FIREBASE_TOKEN", Context.MODE_PRIVATE).getString("GEO_CODE", "");
        loadBookingHistory();
    }

    /**
     * Asks for the bookings made by the signed-in user (the stored ADID, sent as stored).
     */
    public void loadBookingHistory() {
        progressBar.setVisibility(View.VISIBLE);
        WSICClient api = ApiClientFactory.create(WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");
        VisitorBookingInput request = new VisitorBookingInput();
        // The ADID goes as stored, with no encryption here; an unset key sends an empty string.
        request.set_emp_ad_ph(prefs.getString("ADID", ""));
        api.getvisitorBookingHistory(authToken26, request, geoCode31).enqueue(new Callback<List<VisitorBookingHistoryOutput>>() {
            @Override
            public void onResponse(@NonNull Call<List<VisitorBookingHistoryOutput>> call, @NonNull Response<List<VisitorBookingHistoryOutput>> response) {
                progressBar.setVisibility(View.GONE);
                List<VisitorBookingHistoryOutput> history = response.body();
                // An empty list is treated like a failure: the no-data text shows, and rows from
                // an earlier load stay in the list but hidden.
                if (response.isSuccessful() && history != null && history.size() != 0) {
                    // Clearing first stops rows from an earlier load from appearing twice when the
                    // history reloads.
                    bookings.clear();
                    bookings.addAll(history);
                    noDataView.setVisibility(View.GONE);
                    bookingList.setVisibility(View.VISIBLE);
                    // A full refresh, because any row may have changed.
                    bookingAdapter.notifyDataSetChanged();
                } else {
                    bookingList.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                    // Only a 401 gets extra handling; any other error code just shows the empty
                    // state.
                    if (response.code() == 401) {
                        showSessionExpiredDialog(VisitorManagement.this);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<VisitorBookingHistoryOutput>> call, @NonNull Throwable t) {
                // A network failure leaves the list and the no-data view as they were and only
                // shows a toast.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(VisitorManagement.this, R.string.failureResponse, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The QR screen clears the task, so back always opens the dashboard.
        startActivity(new Intent(this, MainActivity.class));
        // Clears the task, so the dashboard becomes its root.
        finishAffinity();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            // Returning true marks the home tap as handled.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * One row per booking: company, visit date and number of visitors (decrypted), with the QR and
     * cancel buttons.
     */
    public class BookingAdapter extends RecyclerView.Adapter {
        /**
         * Gives the row listeners, which receive the adapter, a way back to the activity.
         */
        public final VisitorManagement activity = VisitorManagement.this;
        /**
         * The same object as bookings, so the activity's refills show here after
         * notifyDataSetChanged.
         */
        public List<VisitorBookingHistoryOutput> items;

        public BookingAdapter(List<VisitorBookingHistoryOutput> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.visitor_booking_listitem, parent, false);
            return new BookingViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Every holder comes from onCreateViewHolder as a BookingViewHolder, so this cast
            // always holds.
            BookingViewHolder row = (BookingViewHolder) holder;
            VisitorBookingHistoryOutput booking = items.get(position);
            // Each field is decrypted only when present; a null field shows "NA".
            row.companyView.setText(booking.get_company_name() != null ? cipher.decrypt(booking.get_company_name()) : "NA");
            row.dateView.setText("Visit Date - " + (booking.get_visit_date() != null ? cipher.decrypt(booking.get_visit_date()) : "NA"));
            row.countView.setText("Visitors - " + (booking.get_no_of_people() != null ? cipher.decrypt(booking.get_no_of_people()) : "NA"));
            // New listeners are built on every bind, so a recycled row never keeps the booking it
            // showed before.
            row.qrButton.setOnClickListener(new VisitorQrClickListener(this, booking));
            row.cancelButton.setOnClickListener(new VisitorCancelClickListener(this, booking));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Static, so it holds no reference to the activity; it only keeps the row's views.
     */
    public static class BookingViewHolder extends RecyclerView.ViewHolder {
        public TextView companyView, dateView, countView;
        public Button qrButton, cancelButton;

        public BookingViewHolder(@NonNull View itemView) {
            super(itemView);
            companyView = itemView.findViewById(R.id.tv_company_name);
            dateView = itemView.findViewById(R.id.tv_visit_date);
            countView = itemView.findViewById(R.id.tv_no_of_people);
            qrButton = itemView.findViewById(R.id.btn_viewQR);
            cancelButton = itemView.findViewById(R.id.btn_cancelBooking);
        }
    }
}
