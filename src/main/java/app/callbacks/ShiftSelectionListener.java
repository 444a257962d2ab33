/*
 * Reacts to a choice in the desk-booking shift spinner. It records the shift name and time-slot id
 * at the chosen position. For a real shift, meaning not the placeholder and not "No Shifts
 * Available", it shows the book button and gives the spinner a border. Team-purpose bookings add
 * one empty team-member row the first time and show the add-member control. Other bookings go on
 * to fetch the floor map id.
 */
package app.callbacks;

import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wipro.bto.project.DeskBooking;
import com.wipro.bto.project.R;
import com.wipro.bto.project.models.EmpEmailsInfo;

import app.adapters.EmpEmailsAdapter;

public class ShiftSelectionListener implements AdapterView.OnItemSelectedListener {
        private final DeskBooking booking;

        public ShiftSelectionListener(DeskBooking booking) {
            this.booking = booking;
        }

        @Override

        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

            // shiftNameItems and towerItems are read with the same position, so both arrays must follow
            // the spinner's item order and be at least as long as it.
            if (booking.shiftNameItems != null) {

                booking.selectedShiftName = booking.shiftNameItems[pos];
                booking.selectedTimeSlotId = booking.towerItems[pos];

                // The placeholder is compared case-sensitively with the shifts string resource,
                // while the no-shifts text is matched ignoring case. Either one leaves the button
                // and the spinner unchanged.
                if (!booking.selectedShiftName.equals(booking.getString(R.string.shifts)) && !booking.selectedShiftName.equalsIgnoreCase("No Shifts Available")) {

                    // The team flag is held as a string, so only "true", in any letter case,
                    // selects the team path.
                    if (booking.selectedPurposeTeamFlag.equalsIgnoreCase("true")) {

                        // teamModeFlag is cleared once the first row is added, so picking another
                        // shift later neither adds more empty rows nor rebuilds the adapter.
                        // teamMemberCount grows by one together with that row.
                        if (booking.teamModeFlag) {

                            booking.teamEmpList.add(new EmpEmailsInfo());

                            RecyclerView teamRecyclerView = booking.findViewById(R.id.rcv_teambooking);
                            teamRecyclerView.setHasFixedSize(true);
                            // The booking screen fills both the first and the second constructor
                            // arguments.
                            booking.teamAdapter = new EmpEmailsAdapter(booking, booking, booking.teamEmpList);
                            teamRecyclerView.setAdapter(booking.teamAdapter);
                            teamRecyclerView.setLayoutManager(new LinearLayoutManager(booking));
                            teamRecyclerView.setItemAnimator(new DefaultItemAnimator());

                            booking.teamModeFlag = false;
                            booking.teamMemberCount += 1;
                        }

                        booking.addTeamAdidText.setVisibility(View.VISIBLE);
                        booking.bookButton.setVisibility(View.VISIBLE);
                        booking.shiftSpinner.setBackground(booking.getResources().getDrawable(R.drawable.border));
                        booking.shiftSpinner.setContentDescription("Selected Shift " + booking.shiftSpinner.getSelectedItem().toString());
                    } else {
                        booking.shiftSpinner.setContentDescription("Selected Shift " + booking.shiftSpinner.getSelectedItem().toString());
                        booking.bookButton.setVisibility(View.VISIBLE);
                        booking.shiftSpinner.setBackground(booking.getResources().getDrawable(R.drawable.border));
                        // Only non-team bookings request the floor map id from this listener.
                        DeskBooking.fetchFloorMapId(booking);
                    }
                }

            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }
