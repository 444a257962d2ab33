package app.callbacks;

import android.util.Log;
import android.view.View;

import com.wipro.bto.project.MainActivity;
import com.wipro.bto.project.R;
import com.wipro.bto.project.models.TransportOuter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows today's cab roster status and marks transport as opted whenever a body arrives.
 */
public class TransportRosterCallback implements Callback<TransportOuter> {
    public final MainActivity activity;

    public TransportRosterCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<TransportOuter> call, Response<TransportOuter> response) {
        activity.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            TransportOuter rosterDetails = response.body();
            String messageRecieved = null;
            if (rosterDetails != null) {
                Log.d("RESP", rosterDetails.toString());
                List<TransportOuter.PopulateEmployeeInOutRosterDetails> clusterDetails = rosterDetails.getPopulateEmployeeInOutRosterDetailsResult();
                System.out.println(" " + clusterDetails);
                // Assumes a non-null, non-empty result list; otherwise this line throws before the
                // loop runs.
                System.out.println(clusterDetails.get(0).getAttendenceStatus());
                for (TransportOuter.PopulateEmployeeInOutRosterDetails details: clusterDetails) {
                    // Each entry overwrites the subtitle, so the last entry in the list decides
                    // the text shown.
                    if(details.getROSTERDATE()!=null&&details.getROSTERDATE().contains(activity.currentDate))
                    {
                        messageRecieved =details.getAttendenceStatusDetails();
                        // Throws if the entry has a null status detail.
                        if(messageRecieved.equalsIgnoreCase("Regular day")){
                            activity.transportSubtitle.setText("Booking status : Cab Booked");
                        } else {
                            activity.transportSubtitle.setText("Booking status : " + messageRecieved);
                        }

                    }
                    else {
                        activity.transportSubtitle.setText("Booking status : No Bookings");
                    }


                    // These lines run for every entry, so any roster entry at all marks transport
                    // as booked.
                    activity.hasTransportBooking = true;
                    activity.transportButton.setVisibility(View.GONE);
                    activity.transportHeadingText.setText("Opted " + activity.transportLabel);
                    activity.transportLayout.setClickable(false);
                    activity.transportIcon.setImageResource(R.drawable.transport_dec_complete);
                    activity.transportIcon.setPadding(0, 0, 0, 0);
                }
            }else{
                // A null body is also shown as opted, with "No Bookings".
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

    }
}
