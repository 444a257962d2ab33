/*
 * Restores the desk-booking screen from the employee's last active roster. On any HTTP response it
 * first unblocks touches and hides the progress indicator. When the decrypted status code is "1",
 * it sets rosterStatus to "Done" and copies each non-empty encrypted location and time-slot field
 * into the screen's last-used fields. It then always calls DeskBooking.fetchPurposes, so the
 * purposes load next. On a transport failure the screen is only unblocked.
 */
package app.callbacks;

import android.view.View;
import android.view.WindowManager;

import com.wipro.bto.project.DeskBooking;
import com.wipro.bto.project.models.LastRosterResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for fetching the Last Active Roster of the employee.
 */
public class LastRosterCallback implements Callback<LastRosterResponse> {

    private final DeskBooking booking;

    public LastRosterCallback(DeskBooking booking) {

        this.booking = booking;
    }

    @Override
    public void onResponse(Call<LastRosterResponse> call, Response<LastRosterResponse> response) {

        // Touches are restored before any parsing, so the screen becomes usable again even when
        // the body is empty or the status is not "1".
        booking.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        booking.progressIndicator.setVisibility(View.GONE);

        if (response.isSuccessful()) {

            LastRosterResponse lastRosterOutput = response.body();

            if (lastRosterOutput != null) {

                // A body without a status code is treated like a non-"1" status: nothing is
                // copied, but purposes are still fetched below.
                if (lastRosterOutput.get_status_code() != null) {

                    String roster = booking.cipher.decrypt(lastRosterOutput.get_status_code());

                    // Any other decrypted value leaves rosterStatus and every last-used field as
                    // they were.
                    if (roster.equalsIgnoreCase("1")) {
                        booking.rosterStatus = "Done";
                        // Each field is decrypted only when it is present and non-empty, so a
                        // missing value keeps the field's previous text. The response fields go
                        // into the matching booking fields (country code into lastCountryCode,
                        // and so on); keep this pairing when changing either side.
                        if (lastRosterOutput.get_purpose_code() != null && !lastRosterOutput.get_purpose_code().equalsIgnoreCase(""))
                            booking.purposeCodeText = booking.cipher.decrypt(lastRosterOutput.get_purpose_code());
                        if (lastRosterOutput.get_country_code() != null && !lastRosterOutput.get_country_code().equalsIgnoreCase(""))
                            booking.lastCountryCode = booking.cipher.decrypt(lastRosterOutput.get_country_code());
                        if (lastRosterOutput.get_state_code() != null && !lastRosterOutput.get_state_code().equalsIgnoreCase(""))
                            booking.lastStateCode = booking.cipher.decrypt(lastRosterOutput.get_state_code());
                        if (lastRosterOutput.get_city_code() != null && !lastRosterOutput.get_city_code().equalsIgnoreCase(""))
                            booking.lastCityCode = booking.cipher.decrypt(lastRosterOutput.get_city_code());
                        if (lastRosterOutput.get_campus_code() != null && !lastRosterOutput.get_campus_code().equalsIgnoreCase(""))
                            booking.lastCampusCode = booking.cipher.decrypt(lastRosterOutput.get_campus_code());
                        if (lastRosterOutput.get_tower_code() != null && !lastRosterOutput.get_tower_code().equalsIgnoreCase(""))
                            booking.lastTowerCode = booking.cipher.decrypt(lastRosterOutput.get_tower_code());
                        if (lastRosterOutput.get_floor_code() != null && !lastRosterOutput.get_floor_code().equalsIgnoreCase(""))
                            booking.lastFloorCode = booking.cipher.decrypt(lastRosterOutput.get_floor_code());
                        if (lastRosterOutput.get_wing_code() != null && !lastRosterOutput.get_wing_code().equalsIgnoreCase(""))
                            booking.lastWingCode = booking.cipher.decrypt(lastRosterOutput.get_wing_code());
                        if (lastRosterOutput.get_time_slot() != null && !lastRosterOutput.get_time_slot().equalsIgnoreCase(""))
                            booking.lastTimeSlotId = booking.cipher.decrypt(lastRosterOutput.get_time_slot());
                    }

                }
            }
        }

        // Runs after successful and unsuccessful HTTP responses alike, so fetchPurposes sees
        // whichever last-used values were set above, or the earlier ones if none were.
        DeskBooking.fetchPurposes(booking);
    }

    @Override
    public void onFailure(Call<LastRosterResponse> call, Throwable t) {

        // Unlike onResponse, this path does not go on to fetch purposes.
        booking.progressIndicator.setVisibility(View.GONE);
        booking.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
