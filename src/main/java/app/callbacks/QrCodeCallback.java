/*
 * Handles the reply to a meeting-room QR code request for the booking details captured at
 * construction. A successful reply with a non-empty code is decrypted with the activity's cipher
 * and passed to showMeetingQrCode. Otherwise the bookingInfo text is parsed for duration, subject,
 * meeting number, host key and message, and the result goes to saveMeetingDetails. Transport
 * failures and unsuccessful HTTP replies show a toast, and the progress bar is hidden in every
 * outcome.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import com.wipro.bto.project.MeetingRoomBooking_Main;
import com.wipro.bto.project.R;
import com.wipro.bto.project.models.GetMeetingRoomBookingQRCodeOutput;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QrCodeCallback implements Callback<GetMeetingRoomBookingQRCodeOutput> {
    public final MeetingRoomBooking_Main meetingRoom;
    public final String bookingInfo;
    public final String roomId;
    public final String bookingDate;
    public final String startTime;
    public final String organizer;
    public final String subject;
    public final String attendees;

    /**
     * Values are stored as given: bookingDate, organizer, subject and attendees reach
     * saveMeetingDetails and roomId reaches showMeetingQrCode. The parsing path uses the
     * activity's selectedRoomId instead of roomId.
     */
    public QrCodeCallback(MeetingRoomBooking_Main meetingRoom, String bookingInfo, String roomId, String bookingDate, String startTime, String organizer, String subject, String attendees) {
        this.meetingRoom = meetingRoom;
        this.bookingInfo = bookingInfo;
        this.roomId = roomId;
        this.bookingDate = bookingDate;
        this.startTime = startTime;
        this.organizer = organizer;
        this.subject = subject;
        this.attendees = attendees;
    }

    @Override
    public void onFailure(Call<GetMeetingRoomBookingQRCodeOutput> call, Throwable t) {
        Toast.makeText(meetingRoom, meetingRoom.getString(R.string.failure), Toast.LENGTH_SHORT).show();
        meetingRoom.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(Call<GetMeetingRoomBookingQRCodeOutput> call, Response<GetMeetingRoomBookingQRCodeOutput> response) {
        meetingRoom.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            GetMeetingRoomBookingQRCodeOutput qrData = response.body();
            // An absent body, a null code or an empty code all go to the parsing branch rather
            // than to an error toast.
            if (qrData != null && qrData.get_qr_code() != null && !qrData.get_qr_code().equalsIgnoreCase("")) {
                String qrCode = meetingRoom.cipher.decrypt(qrData.get_qr_code());
                MeetingRoomBooking_Main.showMeetingQrCode(meetingRoom, bookingInfo, roomId, qrCode, bookingDate, startTime);
            } else {
                String bookingDate = this.bookingDate;

                // This default is kept when bookingInfo has no "(". For example, "Room A (30) x"
                // splits into "Room A " and "30) x", and splitting "30) x" at ")" gives "30".
                String meetingDuration = "20";

                // The duration is given in brackets inside the booking info
                String []duration =bookingInfo.split("\\(");

                if (duration.length>1 && duration[1]!=null){
                    String[] strings = duration[1].split("\\)");

                    if(strings!=null && strings.length>0 && strings[0]!=null){
                        meetingDuration=strings[0];
                    }
                }
                String meetingSubject="";
                String meetingMessage="";
                String hasWebExStatus="";
                String meetingNumber="";
                String hostkey="";
                // Parts are read by position: index 1 is the subject, 2 the meeting number, 3 the
                // host key and 4 the message, and index 0 is ignored. For example,
                // "R1-Sync-123-99-Hi" gives Sync, 123, 99 and Hi, and any missing position stays
                // empty.
                if(bookingInfo.contains("-")){
                    String []stringArray=bookingInfo.split("-");
                    if (stringArray!=null&&stringArray.length>1){
                        meetingSubject=stringArray[1];
                        if(stringArray.length > 2 && stringArray[2]!=null){
                            meetingNumber=stringArray[2];
                        }
                        if(stringArray.length > 3 && stringArray[3]!=null){
                            hostkey=stringArray[3];
                        }
                        if(stringArray.length > 4 && stringArray[4]!= null){
                            meetingMessage=stringArray[4];
                        }
                    }
                }
                else{
                    // Without a dash the same positions come from space-separated words, so each
                    // field holds a single word.
                    String []stringArray=bookingInfo.split(" ");
                    if (stringArray!=null&&stringArray.length>1){
                        meetingSubject=stringArray[1];
                        if(stringArray.length > 2 && stringArray[2]!=null){
                            meetingNumber=stringArray[2];
                        }
                        if(stringArray.length > 3 && stringArray[3]!=null){
                            hostkey=stringArray[3];
                        }
                        if(stringArray.length > 4 && stringArray[4]!= null){
                            meetingMessage=stringArray[4];
                        }
                    }
                }
                String meetingSucess="1";
                String roomId=meetingRoom.selectedRoomId;

                // Any bookingInfo containing "VCON" sets the web conference flag to "1"; otherwise
                // it is "0".
                if(bookingInfo.contains("VCON")){
                    hasWebExStatus ="1";
                } else{
                    hasWebExStatus ="0";
                }
                // bookingInfo fills both of the first two arguments, and the success value is
                // fixed at "1" on this path.
                meetingRoom.saveMeetingDetails(bookingInfo,bookingInfo,meetingNumber,hostkey,meetingMessage,
                        meetingSucess,meetingDuration,organizer,subject,attendees,bookingDate,
                        roomId,hasWebExStatus);
            }
        } else {
            Toast.makeText(meetingRoom, meetingRoom.getString(R.string.failure), Toast.LENGTH_SHORT).show();
        }
    }
}
