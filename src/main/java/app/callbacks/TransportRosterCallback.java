/*
 * Updates the main screen's transport card from the employee's in/out roster. A successful reply
 * with entries sets the booking status text from the entry dated today. Any successful reply marks
 * the card as opted: hasTransportBooking is set, the transport button is hidden, the layout stops
 * taking clicks and the completed icon is shown. HTTP errors leave the card unchanged, and network
 * failures show a toast.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.wipro.bto.project.MainActivity;
import com.wipro.bto.project.R;
import com.wipro.bto.project.models.TransportOuter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransportRosterCallback implements Callback<TransportOuter> {
    public final MainActivity activity;

    public TransportRosterCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<TransportOuter> call, Response<TransportOuter> response) {
        activity.progressBar.setVisibility(View.GONE);
        // HTTP errors skip both branches, so the card keeps its previous state and no message is
        // shown.
        if (response.isSuccessful()) {
            TransportOuter rosterDetails = response.body();
            String messageRecieved = null;
            // A body without roster entries is shown as a null body is.
            if (rosterDetails != null && rosterDetails.getPopulateEmployeeInOutRosterDetailsResult() != null && !rosterDetails.getPopulateEmployeeInOutRosterDetailsResult().isEmpty()) {
                Log.d("RESP", rosterDetails.toString());
                List<TransportOuter.PopulateEmployeeInOutRosterDetails> clusterDetails = rosterDetails.getPopulateEmployeeInOutRosterDetailsResult();
                System.out.println(" " + clusterDetails);
                System.out.println(clusterDetails.get(0).getAttendenceStatus());
                // Dates are compared with contains, so a roster date that holds currentDate along
                // with further text still counts as today.
                for (TransportOuter.PopulateEmployeeInOutRosterDetails details: clusterDetails) {
                    // Today's entry decides the text shown; other dates say "No Bookings" only
                    // while no entry for today has been seen.
                    if(details.getROSTERDATE()!=null&&details.getROSTERDATE().contains(activity.currentDate))
                    {
                        // An entry for today with no status detail is a booked regular day.
                        messageRecieved =details.getAttendenceStatusDetails() != null ? details.getAttendenceStatusDetails() : "Regular day";
                        // "Regular day" from the server and a missing detail both show "Cab
                        // Booked"; any other detail text is shown after the "Booking status : "
                        // prefix.
                        if(messageRecieved.equalsIgnoreCase("Regular day")){
                            activity.transportSubtitle.setText("Booking status : Cab Booked");
                        } else {
                            activity.transportSubtitle.setText("Booking status : " + messageRecieved);
                        }

                    }
                    else if (messageRecieved == null) {
                        activity.transportSubtitle.setText("Booking status : No Bookings");
                    }


                    // These card updates run once per entry with the same values, so one entry or
                    // many give the same card.
                    activity.hasTransportBooking = true;
                    activity.transportButton.setVisibility(View.GONE);
                    activity.transportHeadingText.setText("Opted " + activity.transportLabel);
                    activity.transportLayout.setClickable(false);
                    activity.transportIcon.setImageResource(R.drawable.transport_dec_complete);
                    activity.transportIcon.setPadding(0, 0, 0, 0);
                }
            }else{
                // A null body or one with no entries is also shown as opted, with "No Bookings".
                activity.transportSubtitle.setText("Booking status : No Bookings");
                activity.hasTransportBooking = true;
                activity.transportButton.setVisibility(View.GONE);
                activity.transportHeadingText.setText("Opted "+ activity.transportLabel);
                activity.transportLayout.setClickable(false);
                activity.transportIcon.setImageResource(R.drawable.transport_dec_complete);
                activity.transportIcon.setPadding(0,0,0,0);
            }

        }
    }

    @Override
    public void onFailure(Call<TransportOuter> call, Throwable t) {
        activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity, R.string.failureResponse, Toast.LENGTH_SHORT).show();
    }
}
