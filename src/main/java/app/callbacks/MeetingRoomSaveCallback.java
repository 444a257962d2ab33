/*
 * Handles the answer to the meeting room record save, the second step in saving a booking. It
 * keeps any returned id in activity.meetingRoomId, then posts the meeting details and chains to
 * MeetingSaveAttendeesCallback with the same eventId. The six constructor values are carried from
 * the caller unchanged, except that fromDate and toDate are reformatted before sending. Any HTTP
 * error or network failure stops the chain with a failure toast.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import app.network.ApiClientFactory;
import com.wipro.bto.project.MeetingRoomBooking_Main;
import com.wipro.bto.project.R;
import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.MeetingRoomDataToDBResponse;
import com.wipro.bto.project.models.SuccessMeetingDataToDB;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * After the meeting room record is saved, converts the meeting times from UTC to local time and
 * posts the success data.
 */
public class MeetingRoomSaveCallback implements Callback<MeetingRoomDataToDBResponse> {
    public final MeetingRoomBooking_Main activity;
    /**
     * fromDate and toDate are expected in the UTC pattern parsed in onResponse; any other text is
     * forwarded unchanged.
     */
    public final String fromDate;
    public final String toDate;
    public final String subject;
    public final String eventId;
    public final String isVconSupported;

    public MeetingRoomSaveCallback(MeetingRoomBooking_Main activity, String fromDate, String toDate, String subject, String eventId, String isVconSupported) {
        this.activity = activity;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.subject = subject;
        this.eventId = eventId;
        this.isVconSupported = isVconSupported;
    }

    @Override
    public void onResponse(Call<MeetingRoomDataToDBResponse> call, Response<MeetingRoomDataToDBResponse> response) {
        // The follow-up request is sent only when this response succeeded; without an id in the
        // body the meeting room id keeps its earlier value.
        activity.progressBar.setVisibility(View.GONE);
        if (!response.isSuccessful()) {
            Toast.makeText(activity, activity.getString(R.string.failure), Toast.LENGTH_SHORT).show();
            return;
        }
        MeetingRoomDataToDBResponse responseBody = response.body();
        if (responseBody != null) {
            if (responseBody.getId() != null) {
                activity.meetingRoomId = responseBody.getId();
            }
        }
        // Both dates are reassigned only after both parses succeed, so a failure on either date
        // sends both exactly as given.
        String startDate = fromDate;
        String endDate = toDate;
        // Inputs are read as UTC with milliseconds, e.g. "2024-05-01T09:30:00.000".
        SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date start = utcFormat.parse(startDate);
            Date end = utcFormat.parse(endDate);
            SimpleDateFormat localFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            localFormat.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
            // Local output drops the milliseconds and appends seconds; in India Standard Time
            // (UTC+5:30) the example becomes "2024-05-01 15:00:00".
            startDate = localFormat.format(start) + ":00";
            endDate = localFormat.format(end) + ":00";
        } catch (Exception e) {
            // unparsable dates are sent as they were given
        }
        // The progress bar hidden at the start is shown again for the follow-up request.
        activity.progressBar.setVisibility(View.VISIBLE);
        WSICClient client = ApiClientFactory.create(WSICClient.class, "https://api.example/Covid-19-PROD/");
        SuccessMeetingDataToDB data = new SuccessMeetingDataToDB();
        // meetingRoomId is read here, so it holds either the id just returned or the value already
        // on the activity.
        data.setMeeting_room_id(activity.meetingRoomId);
        // ownerId is held encrypted on the activity and is sent decrypted; the status is always
        // "1".
        data.setOwner_id(activity.cipher.decrypt(activity.ownerId));
        data.setFrom_date(startDate);
        data.setTo_date(endDate);
        data.setSubject(subject);
        data.setStatus("1");
        data.setEvent_id(eventId);
        // The time zone sent is always India Standard Time, the zone used above.
        data.setEvent_time_zone("India Standard Time");
        data.setIsvconsupported(isVconSupported);
        // The follow-up request uses the activity's apiToken and apiKey, and its answer carries
        // the meeting id that the attendee step needs.
        client.postSuccessMeetingDataToDB(activity.apiToken, data, activity.apiKey).enqueue(new MeetingSaveAttendeesCallback(activity, eventId));
    }

    @Override
    public void onFailure(Call<MeetingRoomDataToDBResponse> call, Throwable t) {
        // A network failure here ends the chain, and no meeting details are posted.
        Toast.makeText(activity, activity.getString(R.string.failure), Toast.LENGTH_SHORT).show();
        activity.progressBar.setVisibility(View.GONE);
    }
}
