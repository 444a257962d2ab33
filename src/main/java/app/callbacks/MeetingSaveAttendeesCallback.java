/*
 * Handles the third step in saving a booking, which runs once the meeting record is stored. It
 * builds one attendee record per entry in activity.attendeeEmails and posts them all in a single
 * request, handled by MeetingRoomCallback. Each record ties the attendee to the meetingId from
 * this response and to the eventId carried from MeetingRoomSaveCallback. It marks whether the
 * attendee is required using attendeeTypes at the same index. A successful response without a body
 * or meeting id ends the chain silently.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import com.wipro.bto.project.MeetingRoomBooking_Main;
import com.wipro.bto.project.R;
import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.SuccessMeetingAttendeeDataToDB;
import com.wipro.bto.project.models.SuccessMeetingDataToDBResponse;

import java.util.ArrayList;

import app.network.ApiClientFactory;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * After the meeting record is saved, posts one attendee record per email, linked by the returned
 * meeting id and the event id.
 */
public class MeetingSaveAttendeesCallback implements Callback<SuccessMeetingDataToDBResponse> {
    public final MeetingRoomBooking_Main activity;
    /**
     * Event id passed down the chain and written into every attendee record.
     */
    public final String eventId;

    public MeetingSaveAttendeesCallback(final MeetingRoomBooking_Main activity, String eventId) {
        this.activity = activity;
        this.eventId = eventId;
    }

    @Override
    public void onResponse(Call<SuccessMeetingDataToDBResponse> call, Response<SuccessMeetingDataToDBResponse> response) {
        activity.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            SuccessMeetingDataToDBResponse myInfo = response.body();
            if (myInfo != null) {
                // A missing meeting id stops here with no toast, and the progress bar stays hidden
                // from above.
                if (myInfo.getMeetingId() != null) {
                    String meetingId = myInfo.getMeetingId();


                    // The progress bar is shown again for the follow-up attendee request.
                    activity.progressBar.setVisibility(View.VISIBLE);
                    WSICClient apiService = ApiClientFactory.create(WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");
                    ArrayList<SuccessMeetingAttendeeDataToDB> successMeetingAttendeeDataToDBList;
                    successMeetingAttendeeDataToDBList = new ArrayList<>();
                    int i = 0;
                    // attendeeTypes must have at least as many entries as attendeeEmails, because
                    // both are read at index i.
                    while (i < activity.attendeeEmails.size()) {
                        SuccessMeetingAttendeeDataToDB successMeetingAttendeeDataToDB = new SuccessMeetingAttendeeDataToDB();
                        successMeetingAttendeeDataToDB.setMeeting_transaction_id(meetingId);
                        successMeetingAttendeeDataToDB.setMeeting_event_id(eventId);
                        // Every record gets the same fixed values: user id "0", status "1" and an
                        // empty cancel reason.
                        successMeetingAttendeeDataToDB.setAttendee_user_id("0");
                        successMeetingAttendeeDataToDB.setAttendee_email(activity.attendeeEmails.get(i));
                        successMeetingAttendeeDataToDB.setAttendee_status("1");
                        successMeetingAttendeeDataToDB.setCancel_reason("");
                        // loggedInUser is held encrypted and is decrypted once per attendee for
                        // last_updated_by.
                        successMeetingAttendeeDataToDB.setLast_updated_by(activity.cipher.decrypt(activity.loggedInUser));
                        // "optional" in any case maps to isemprequired "0"; every other type maps
                        // to "1".
                        if (activity.attendeeTypes.get(i).equalsIgnoreCase("optional")) {
                            successMeetingAttendeeDataToDB.setIsemprequired("0");
                        } else {
                            successMeetingAttendeeDataToDB.setIsemprequired("1");
                        }
                        successMeetingAttendeeDataToDBList.add(successMeetingAttendeeDataToDB);
                        i++;
                    }
                    // The attendee list is still posted when there are no emails, and is then
                    // empty.
                    apiService.postSuccessMeetingAttendeeData(activity.authHeader, successMeetingAttendeeDataToDBList, activity.apiKey).enqueue(new MeetingRoomCallback(activity));

                }
            }

        } else {
            // An HTTP error ends the chain with a failure toast.
            Toast.makeText(activity, activity.getString(R.string.failure), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<SuccessMeetingDataToDBResponse> call, Throwable t) {
        // A network failure only hides the progress bar and shows no message, unlike the HTTP
        // error path.
        activity.progressBar.setVisibility(View.GONE);
    }
}
