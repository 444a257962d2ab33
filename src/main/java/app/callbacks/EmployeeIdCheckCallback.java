/*
 * Checks an attendee lookup reply for the meeting room booking screen and decides whether that
 * attendee can be added. On any reply it turns touches back on and hides the progress bar. It
 * reads only the first entry: if its user id decrypts to something other than "-1", its decrypted
 * fields are copied into fields of the booking screen. A quarantine value other than "0" rejects
 * the attendee. A dose value other than "2" hands the flow to ExternalApiDetailsCallback.
 * Otherwise the attendee is recorded, and either the booking is submitted or a member row is
 * added. Each rejecting path clears selectedFlag and shows a toast.
 */
package app.callbacks;

import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import app.network.ApiClientFactory;
import com.wipro.bto.project.MeetingRoomBooking_NewBooking;
import com.wipro.bto.project.R;
import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.checkValidADIDorEmployeeIDOutput;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmployeeIdCheckCallback implements Callback<List<checkValidADIDorEmployeeIDOutput>> {
    /**
     * Used as the search term when the first entry carries no emp ad value.
     */
    public final String fallbackEmail;
    public final MeetingRoomBooking_NewBooking booking;
    public EmployeeIdCheckCallback(MeetingRoomBooking_NewBooking booking, String fallbackEmail) {
        this.booking = booking;
        this.fallbackEmail = fallbackEmail;
    }
    @Override
    public void onResponse(Call<List<checkValidADIDorEmployeeIDOutput>> call, Response<List<checkValidADIDorEmployeeIDOutput>> response) {
        // The touch-blocking flag is cleared before the status check. An unsuccessful status does
        // nothing more, so selectedFlag keeps its current value in that case.
        booking.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        booking.progressBar.setVisibility(View.GONE);

        if (response.isSuccessful()) {
            List<checkValidADIDorEmployeeIDOutput> responseBody = response.body();
            String toastMsg;

            if (responseBody != null && responseBody.size() != 0) {
                if (responseBody.get(0).getUser_id_() != null) {
                    String userId = booking.cipher.decrypt(responseBody.get(0).getUser_id_());
                    // Default stored in defaultWhitelistFlag when the reply has no whitelist flag.
                    String whitelistFlag = "-1";

                    // A user id that decrypts to "-1" (in any case) gets the same invalid-email
                    // toast as a missing id or an empty list.
                    if (!userId.equalsIgnoreCase("-1")) {
                        // The decrypted user id is stored in defaultFloor, and that value is later
                        // added to unusedEmails.
                        booking.defaultFloor = booking.cipher.decrypt(responseBody.get(0).getUser_id_());

                        if (responseBody.get(0).get_whitelist_flag() != null) {
                            whitelistFlag = booking.cipher.decrypt(responseBody.get(0).get_whitelist_flag());
                        }
                        booking.defaultWhitelistFlag = whitelistFlag;
                        String empAd;

                        if (responseBody.get(0).getEmp_ad_() != null) {
                            empAd = booking.cipher.decrypt(responseBody.get(0).getEmp_ad_());
                        } else {
                            empAd = fallbackEmail;
                        }
                        booking.searchTerm = empAd;

                        // validityFlag is true only when the decrypted latest dose equals "2". A
                        // missing value, or any other value such as "1", leaves it false.
                        if (responseBody.get(0).get_user_latest_vaccine_dose() != null) {
                            if (booking.cipher.decrypt(responseBody.get(0).get_user_latest_vaccine_dose()).equalsIgnoreCase("2")) {
                                booking.validityFlag = true;
                            } else {
                                booking.validityFlag = false;
                            }
                        } else {
                            booking.validityFlag = false;
                        }

                        // defaultTower becomes "1" only when an exception flag is present and
                        // decrypts to "1". The null check runs first, so decrypt never gets null
                        // here.
                        if (responseBody.get(0).get_vaccine_exception_flag() != null && booking.cipher.decrypt(responseBody.get(0).get_vaccine_exception_flag()).equalsIgnoreCase("1")) {
                            booking.defaultTower = "1";
                        } else {
                            booking.defaultTower = "0";
                        }
                        // A missing quarantine flag defaults to "0", which lets the check below
                        // pass.
                        if (responseBody.get(0).get_quarantine_flag() != null) {
                            booking.defaultCampus = booking.cipher.decrypt(responseBody.get(0).get_quarantine_flag());
                        } else {
                            booking.defaultCampus = "0";
                        }
                        // Quarantine is checked before dose validity. The attendee is added to
                        // attendeeEmails and unusedEmails only when both checks pass.
                        if (booking.defaultCampus.equalsIgnoreCase("0")) {
                            if (!booking.validityFlag) {
                                booking.progressBar.setVisibility(View.VISIBLE);

                                // The progress bar is shown again because the flow continues in
                                // the asynchronous external details request, which
                                // ExternalApiDetailsCallback handles.
                                ApiClientFactory.createService(WSICClient.class, "https://apigateway.example/Covid-19-PROD/").getExtApiDetails(booking.authToken9, booking.geoCode11)
                                        .enqueue(new ExternalApiDetailsCallback(booking));
                            } else {
                                booking.attendeeEmails.add(booking.lastAdidName);
                                booking.unusedEmails.add(booking.defaultFloor);
                                // With selectedFlag set, the whole booking is submitted at once.
                                // Otherwise a new member row is added and the flag is left false.
                                if (booking.selectedFlag) {
                                    MeetingRoomBooking_NewBooking.submitBooking(booking);
                                } else {
                                    booking.addMemberRow();
                                    booking.selectedFlag = false;
                                }
                            }
                        } else {
                            booking.selectedFlag = false;
                            toastMsg = booking.lastAdidName + " is a part of quarantine list";
                            Toast.makeText(booking, toastMsg, Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        booking.selectedFlag = false;
                        toastMsg = "Please provide vaild Acme Email ID";
                        Toast.makeText(booking, toastMsg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    booking.selectedFlag = false;
                    toastMsg = "Please provide vaild Acme Email ID";
                    Toast.makeText(booking, toastMsg, Toast.LENGTH_SHORT).show();
                }

            } else {
                booking.selectedFlag = false;
                toastMsg = "Please provide vaild Acme Email ID";
                Toast.makeText(booking, toastMsg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure(Call<List<checkValidADIDorEmployeeIDOutput>> call, Throwable t) {
        // On failure selectedFlag is cleared, touches are enabled again and the bar hidden.
        booking.selectedFlag = false;
        booking.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        booking.progressBar.setVisibility(View.GONE);
        Toast.makeText(booking, R.string.failureResponse, Toast.LENGTH_SHORT).show();
    }
}
