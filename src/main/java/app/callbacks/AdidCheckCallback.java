/*
 * Handles the reply to an employee ADID/ID check for a DeskBooking screen. It restores touch and
 * hides the progress indicator, then reads only the first list entry, decrypting its fields with
 * booking.cipher and copying them into the booking's shared fields. Decrypted flags then choose
 * the outcome: a toast; adding the user to booking.empUserIds and then booking all members or
 * adding another row; or a second request whose reply VaccineApiCallback handles with the same
 * booking. An unsuccessful HTTP response shows no message.
 */
package app.callbacks;

import app.network.ApiClientFactory;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.wipro.bto.project.DeskBooking;
import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.ExternalAPIDetails;
import com.wipro.bto.project.models.checkValidADIDorEmployeeIDOutput;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdidCheckCallback implements Callback<List<checkValidADIDorEmployeeIDOutput>> {

    public final DeskBooking booking;
    public final String adid;

    public AdidCheckCallback(DeskBooking booking, String adid){
        this.booking = booking;
        this.adid = adid;
    }

    @Override
    public void onResponse(Call<List<checkValidADIDorEmployeeIDOutput>> call, Response<List<checkValidADIDorEmployeeIDOutput>> response) {
        // Touch and indicator are reset before any branch, so the screen is usable whatever the
        // outcome.
        booking.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        booking.progressIndicator.setVisibility(View.GONE);
        if(response.isSuccessful()){
            List<checkValidADIDorEmployeeIDOutput> body = response.body();
            // A null body, an empty list or a missing status flag all end in the invalid ADID
            // toast.
            if(body != null && body.size() != 0 && body.get(0).get_status_flag() != null){
                String statusFlag = booking.cipher.decrypt(body.get(0).get_status_flag());
                // Status "1" means a user was found; any other status shows the server's message
                // instead.
                if(statusFlag.equalsIgnoreCase("1")){
                    if(body.get(0).getUser_id_() != null){
                        String userId = booking.cipher.decrypt(body.get(0).getUser_id_());
                        // A decrypted user id of "-1" counts as not found.
                        if(!userId.equalsIgnoreCase("-1")){
                            // A missing whitelist flag becomes "-1", so the later comparisons with
                            // "3" fail and the non-whitelist branch runs.
                            booking.lastPositionText = body.get(0).get_whitelist_flag() != null ? booking.cipher.decrypt(body.get(0).get_whitelist_flag()) : "-1";
                            // Without a returned ADID, the text this callback was built with is
                            // kept.
                            booking.lastAdidText = body.get(0).getEmp_ad_() != null ? booking.cipher.decrypt(body.get(0).getEmp_ad_()) : adid;
                            // True only when the dose field is present and decrypts to "2"; a
                            // missing field gives false.
                            booking.teamValidFlag = body.get(0).get_user_latest_vaccine_dose() != null && booking.cipher.decrypt(body.get(0).get_user_latest_vaccine_dose()).equalsIgnoreCase("2");
                            // Becomes "1" only when the exception flag decrypts to "1", otherwise
                            // "0".
                            booking.currentAdidText = body.get(0).get_vaccine_exception_flag() != null && booking.cipher.decrypt(body.get(0).get_vaccine_exception_flag()).equalsIgnoreCase("1") ? "1" : "0";
                            // The user id is stored as received, still encrypted, and this is the
                            // value later added to empUserIds.
                            booking.lastToDateText = body.get(0).getUser_id_();
                            // With teamValidFlag false, a whitelist value other than "3" fetches
                            // external API details; "3" shows only the whitelist toast.
                            if(!booking.teamValidFlag){
                                if(!booking.lastPositionText.equalsIgnoreCase("3"))
                                    getExternalAPIDetails();
                                else Toast.makeText(booking, "You are a part of WFOB whitelist", Toast.LENGTH_SHORT).show();
                            }
                            else{
                                if(!booking.lastPositionText.equalsIgnoreCase("3")) {
                                    booking.empUserIds.add(booking.lastToDateText);
                                    // teamAddedFlag chooses between booking every collected member
                                    // now and adding another input row.
                                    if (booking.teamAddedFlag)
                                        DeskBooking.bookTeamMembers(booking);
                                    else {
                                        booking.addTeamMemberRow();
                                    }
                                }
                                else Toast.makeText(booking, body.get(0).get_whitelist_desc() != null ? booking.cipher.decrypt(body.get(0).get_whitelist_desc()) : "You are a part of WFOB whitelist", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else Toast.makeText(booking, "Kindly enter Valid employee ADID/ID", Toast.LENGTH_SHORT).show();
                    }
                    else Toast.makeText(booking, "Kindly enter Valid employee ADID/ID", Toast.LENGTH_SHORT).show();
                }
                else{
                    if(body.get(0).get_status_msg() != null){
                        String statusMsg = booking.cipher.decrypt(body.get(0).get_status_msg());
                        // A "$" in the message is replaced by booking.currentEmpNameValue, so "$
                        // is not eligible" names the employee.
                        if(statusMsg.contains("$"))
                            statusMsg = statusMsg.replace("$", booking.currentEmpNameValue);
                        Toast.makeText(booking, statusMsg, Toast.LENGTH_LONG).show();
                    }
                    else{
                        Toast.makeText(booking, "Kindly enter Valid employee ADID/Employee ID", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            else Toast.makeText(booking, "Kindly enter Valid employee ADID/Employee ID", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On network failure touch comes back and the indicator is hidden.
     */
    @Override
    public void onFailure(Call<List<checkValidADIDorEmployeeIDOutput>> call, Throwable t) {
        booking.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        booking.progressIndicator.setVisibility(View.GONE);
    }

    private void getExternalAPIDetails(){
        // The indicator is shown again for the second request, but touch is not blocked again.
        booking.progressIndicator.setVisibility(View.VISIBLE);
        WSICClient client = ApiClientFactory.create(WSICClient.class, "https://gateway.example/Covid-19-PROD/");
        // The booking's authToken4 and geoCode5 are sent.
        Call<ExternalAPIDetails> getExtApiDetails = client.getExtApiDetails(booking.authToken4, booking.geoCode5);
        getExtApiDetails.enqueue(new VaccineApiCallback(booking));
    }

}
