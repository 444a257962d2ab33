/*
 * Handles the reply to saving a new meeting and, when that reply carries a meeting id, chains a
 * second request that stores one attendee record per invited address. The booking screen supplies
 * the progress bar, the two email lists, the user id, the cipher, the token and the geo code, and
 * the constructor supplies the event id. The attendee post is sent only from inside a successful
 * response, so it always follows the meeting save, and its outcome is handed to
 * SuccessMeetingCallback.
 */
package app.callbacks;

import android.view.View;

import com.wipro.bto.project.MeetingRoomBooking_NewBooking;
import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.SuccessMeetingAttendeeDataToDB;
import com.wipro.bto.project.models.SuccessMeetingDataToDBResponse;

import java.util.ArrayList;

import app.network.ApiClientFactory;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MeetingAttendeeCallback implements Callback<SuccessMeetingDataToDBResponse> {

    public final MeetingRoomBooking_NewBooking booking;
    public final String meetingEventId;

    public MeetingAttendeeCallback(MeetingRoomBooking_NewBooking booking, String meetingEventId) {
        this.booking = booking;
        this.meetingEventId = meetingEventId;
    }

    @Override
    public void onResponse(Call<SuccessMeetingDataToDBResponse> call, Response<SuccessMeetingDataToDBResponse> response) {

        // Hidden on every response before the status check, so an unsuccessful status or a missing
        // id leaves the bar hidden and sends nothing further.
        booking.progressBar.setVisibility(View.GONE);

        if (response.isSuccessful()) {

            SuccessMeetingDataToDBResponse successMeetingDataToDBResponse = response.body();

            // Without a meeting id the attendee records would have no transaction id to carry, so
            // nothing is posted in that case.
            if (successMeetingDataToDBResponse != null && successMeetingDataToDBResponse.getMeetingId() != null) {

                String meetingID = successMeetingDataToDBResponse.getMeetingId();

                // Shown again to cover the attendee post. SuccessMeetingCallback is then
                // expected to hide it.
                booking.progressBar.setVisibility(View.VISIBLE);

                WSICClient sessionClient = ApiClientFactory.createService(WSICClient.class, "https://apigateway.example/Covid-19-PROD/");

                ArrayList<SuccessMeetingAttendeeDataToDB> successMeetingAttendeeDataToDBS = new ArrayList<>();
                // One attendee entry per invited email address
                for (int i = 0; i< booking.attendeeEmails.size();i++){

                    SuccessMeetingAttendeeDataToDB successMeetingAttendeeDataToDB = new SuccessMeetingAttendeeDataToDB();

                    successMeetingAttendeeDataToDB.setMeeting_transaction_id(meetingID);
                    successMeetingAttendeeDataToDB.setMeeting_event_id(meetingEventId);
                    // unusedEmails is read at the same index i, so it must hold at least as many
                    // entries as attendeeEmails, or get throws IndexOutOfBoundsException.
                    successMeetingAttendeeDataToDB.setAttendee_user_id(booking.unusedEmails.get(i));
                    successMeetingAttendeeDataToDB.setAttendee_status("1");
                    successMeetingAttendeeDataToDB.setCancel_reason("");
                    // The same decoded booking.userId is written into every entry.
                    successMeetingAttendeeDataToDB.setLast_updated_by(booking.cipher.decode(booking.userId));
                    successMeetingAttendeeDataToDB.setAttendee_email(booking.attendeeEmails.get(i));
                    successMeetingAttendeeDataToDB.setIsemprequired("1");

                    successMeetingAttendeeDataToDBS.add(successMeetingAttendeeDataToDB);

                }

                // If attendeeEmails is empty, the loop adds nothing and an empty list is still
                // posted.
                sessionClient.postSuccessMeetingAttendeeData(booking.authToken9, successMeetingAttendeeDataToDBS, booking.geoCode11).enqueue(new SuccessMeetingCallback(booking));

            }
        }

    }

    @Override
    public void onFailure(Call<SuccessMeetingDataToDBResponse> call, Throwable t) {
        // A transport failure only clears the progress bar, and no attendee post is attempted.
        booking.progressBar.setVisibility(View.GONE);
    }

}
