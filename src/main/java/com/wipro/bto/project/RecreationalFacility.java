/*
 * Books a facility slot. onCreate shows today's date, reads the stored location details and posts
 * the user's ADID to fetch facilities. The facility list goes to FacilityListCallback along with
 * this activity. The activity is the SlotAdapter.SlotSelectionListener, so slot choices from the
 * list come back to it. The book button requires selectedSlotId, then sends the ADID with the
 * encrypted facility code and slot id, and the reply goes to CancelQrCallback.
 */
package com.wipro.bto.project;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.FacilitiesInput;
import com.wipro.bto.project.models.FacilityBookingInput;

import java.util.Date;

import app.adapters.SlotAdapter;
import app.callbacks.BaseActivity;
import app.callbacks.CancelQrCallback;
import app.callbacks.FacilityListCallback;
import app.network.ApiClientFactory;

/**
 * Books a recreation facility (gym and the like) for today at the booked desk's location: pick a
 * facility, then one of its slots, then book.
 */
public class RecreationalFacility extends BaseActivity implements SlotAdapter.SlotSelectionListener {
    public Spinner facilitySpinner;
    public RecyclerView timeSlotsList;
    public TextView showTimeSlotsLabel;
    public TextView dateView;
    public View bookButton;
    public ProgressBar progressBar;
    public SlotAdapter slotAdapter;
    public String[] slotIds, slotTimes;
    /**
     * Null until set; the book button refuses to send while selectedSlotId is null.
     */
    public String selectedSlotId, selectedFacilityCode, facilityCode, locationDetails;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recreational_facility);
        facilitySpinner = findViewById(R.id.spinner_facility);
        timeSlotsList = findViewById(R.id.recycler_time_slots);
        showTimeSlotsLabel = findViewById(R.id.tv_show_time_slots);
        dateView = findViewById(R.id.tv_facility_date);
        bookButton = findViewById(R.id.btn_book_facility);
        progressBar = findViewById(R.id.progress_facility);
        // Written by the dashboard when it finds today's desk booking.
        locationDetails = prefs.getString("locationDetails", "");
        // The date is only displayed; neither request here sends it.
        dateView.setText(displayDateFormat.format(new Date()));

        bookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the slot is checked; selectedFacilityCode is passed to the cipher as it
                // stands.
                if (selectedSlotId == null) {
                    Toast.makeText(RecreationalFacility.this, R.string.PleaseProvideAllDetails, Toast.LENGTH_SHORT).show();
                    return;
                }
                progressBar.setVisibility(View.VISIBLE);
                WSICClient client = ApiClientFactory.create(WSICClient.class, "https://apigw.example/Covid-19-PROD/");
                FacilityBookingInput input = new FacilityBookingInput();
                input.set_ad_id(prefs.getString("ADID", ""));
                input.set_f_code(cipher.encrypt(selectedFacilityCode));
                input.set_slot_id(cipher.encrypt(selectedSlotId));
                // Each tap sends a new request while the spinner shows, because the button is not
                // disabled here.
                client.postFacilityBooking(authToken, input).enqueue(new CancelQrCallback(RecreationalFacility.this));
            }
        });

        // Spinner shown while the facility list loads.
        progressBar.setVisibility(View.VISIBLE);
        WSICClient client = ApiClientFactory.create(WSICClient.class, "https://apigw.example/Covid-19-PROD/");
        FacilitiesInput input = new FacilitiesInput();
        input.set_adid(prefs.getString("ADID", ""));
        client.getFacilities(authToken, input).enqueue(new FacilityListCallback(this));
    }
}
