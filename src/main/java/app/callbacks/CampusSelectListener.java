/*
 * Responds to a room being picked on the new-booking screen by copying the chosen room's name,
 * email and city out of arrays held by the shared booking activity, then parsing the display name.
 * A real room, meaning any name other than the two placeholder labels, sets up the attendee list
 * once, derives a capacity value and up to three extra tokens from the name, and passes them to
 * saveRoomData. Picking a placeholder hides the add-attendee view and the book button instead.
 * Nothing happens while roomNames is null.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wipro.bto.project.MeetingRoomBooking_NewBooking;
import com.wipro.bto.project.R;
import com.wipro.bto.project.models.EmpMailsInfo;

import app.adapters.EmployeeAdapter;
import app.util.StringUtils;

public class CampusSelectListener implements AdapterView.OnItemSelectedListener {
    public final MeetingRoomBooking_NewBooking booking;

    public CampusSelectListener(MeetingRoomBooking_NewBooking booking) {
        this.booking = booking;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // roomNames, roomEmails and roomCities are read at the same position, so they must be
        // parallel arrays covering every spinner position; a null roomNames means no room list has
        // been loaded yet.
        if (booking.roomNames != null) {
            booking.roomDisplayName = booking.roomNames[position];
            booking.roomEmail = booking.roomEmails[position];
            booking.lastAdIdSeen = booking.roomCities[position];
            Log.d("MAXCOUNTOFROOM", booking.defaultOne);

            // The two placeholder labels are matched case-insensitively.
            if (!booking.roomDisplayName.equalsIgnoreCase("Meeting room") && !booking.roomDisplayName.equalsIgnoreCase("No Meeting rooms available")) {

                StringBuilder builder = StringUtils.newBuilder("Selected Campus ");
                StringUtils.logSelection(booking.roomSpinner, builder, booking.roomSpinner);
                String reservedText2 = "", reservedText3 = "", reservedText4 = "";
                // initialized works as a one-shot flag: the first real selection adds one empty
                // EmpMailsInfo row, binds the attendee RecyclerView to a new EmployeeAdapter and
                // increments memberCount, then clears the flag so later selections add no further
                // rows.
                if (booking.initialized) {
                    booking.empMailsInfos.add(new EmpMailsInfo());
                    RecyclerView rcv_teambooking = booking.findViewById(R.id.rcv_teambooking);
                    rcv_teambooking.setHasFixedSize(true);
                    booking.attendeeAdapter = new EmployeeAdapter(booking, booking, booking.empMailsInfos);
                    rcv_teambooking.setAdapter(booking.attendeeAdapter);
                    rcv_teambooking.setLayoutManager(new LinearLayoutManager(booking));
                    rcv_teambooking.setItemAnimator(new DefaultItemAnimator());
                    booking.initialized = false;
                    booking.memberCount++;
                }

                // The room capacity is given in parentheses, e.g. "Room (12)"
                String[] defaultStatusArray = booking.roomDisplayName.split("\\(");
                // Example: "Room (12)" splits on "(" into "Room " and "12)", and "12)" splits on
                // ")" to give "12", which becomes defaultStatus. A name with no "(" falls back to
                // "20". If nothing sits between the brackets, the second split yields an empty
                // array and defaultStatus keeps its previous value.
                if (defaultStatusArray != null && defaultStatusArray.length > 1 && defaultStatusArray[1] != null) {
                    String[] defaultStatusCodeArray = defaultStatusArray[1].split("\\)");
                    if (defaultStatusCodeArray != null && defaultStatusCodeArray.length > 0 && defaultStatusCodeArray[0] != null) {
                        booking.defaultStatus = defaultStatusCodeArray[0];
                    }
                } else
                    booking.defaultStatus = "20";

                // Names containing a hyphen are split on "-", all others on single spaces. Tokens
                // at indexes 2 to 4 become reservedText2 to reservedText4, which stay empty when
                // absent; for example "A-B-C" sets only reservedText2, to "C".
                if (booking.roomDisplayName.contains("-")) {
                    String[] reservedTextStrings = booking.roomDisplayName.split("-");
                    if (reservedTextStrings != null && reservedTextStrings.length > 1) {
                        String reservedText = reservedTextStrings[1];

                        if (reservedTextStrings.length > 2 && reservedTextStrings[2] != null) {
                            reservedText2 = reservedTextStrings[2];
                        }
                        if ((reservedTextStrings.length > 3) && reservedTextStrings[3] != null) {
                            reservedText3 = reservedTextStrings[3];
                        }
                        if ((reservedTextStrings.length > 4) && reservedTextStrings[4] != null) {
                            reservedText4 = reservedTextStrings[4];
                        }
                    }
                } else {
                    String[] reservedTextStrings = booking.roomDisplayName.split(" ");
                    if (reservedTextStrings != null && reservedTextStrings.length > 1) {
                        String reservedText = reservedTextStrings[1];

                        if (reservedTextStrings.length > 2 && reservedTextStrings[2] != null) {
                            reservedText2 = reservedTextStrings[2];
                        }
                        if ((reservedTextStrings.length > 3) && reservedTextStrings[3] != null) {
                            reservedText3 = reservedTextStrings[3];
                        }
                        if ((reservedTextStrings.length > 4) && reservedTextStrings[4] != null) {
                            reservedText4 = reservedTextStrings[4];
                        }
                    }
                }

                String reservedText5 = booking.roomEmail;
                String roomDisplayName = booking.roomDisplayName;
                String geoCode1 = booking.geoCode11;
                String textTowerCode = "1";
                String zeroCount;
                // zeroCount is "1" when the name contains "VCON" (case-sensitive) and "0"
                // otherwise, and is stored on the booking.
                if (booking.roomDisplayName.contains("VCON")) {
                    zeroCount = "1";
                } else {
                    zeroCount = "0";
                }
                booking.zeroCount = zeroCount;
                if (booking.lastAdIdSeen.trim().length() == 0) {
                }
                // The display name fills two argument positions, the tower code is fixed at "1",
                // and the room email goes last.
                MeetingRoomBooking_NewBooking.saveRoomData(booking, geoCode1, roomDisplayName, roomDisplayName, reservedText2, reservedText3, reservedText4, textTowerCode, booking.defaultStatus, reservedText5);

            } else {
                booking.addTeamEmailView.setVisibility(View.GONE);
                booking.bookButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
