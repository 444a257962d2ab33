/*
 * Applies the user's overall status response to the home screen. The desk booking flag is
 * decrypted and defaults to "0" when absent. Only a "0" resets the recreation, roster, QR and
 * transport widgets to their not-booked state, stores encrypted flags in preferences and then
 * calls loadDeskStatus. Any other flag value leaves the screen as it was. A null body, an HTTP
 * error or a transport failure each show the generic failure toast.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import com.wipro.bto.project.MainActivity;
import com.wipro.bto.project.R;
import com.wipro.bto.project.models.AllDetails;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainDetailsCallback implements Callback<AllDetails> {

    /**
     * Home screen whose widgets, flags, preferences and cipher this callback uses directly.
     */
    private final MainActivity activity;

    public MainDetailsCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onResponse(Call<AllDetails> call, Response<AllDetails> response) {
        // Hidden first so that every response path ends with the bar gone; the hides in the error
        // branches repeat it.
        activity.progressBar.setVisibility(View.GONE);
        if(response.isSuccessful()){
            AllDetails bodyy = response.body();
            if(bodyy!=null){
                System.out.println("## H2 ");

                if(bodyy.getSelf_assessment_flag()!=null){
                    String dec = activity.cipher.decrypt(bodyy.getSelf_assessment_flag());
                }

                // A missing field is treated the same as an explicit "0", so an incomplete body
                // still resets the screen.
                String deskBookingFlag = "0";
                if(bodyy.getDesk_booked_flag()!=null){
                    deskBookingFlag = activity.cipher.decrypt(bodyy.getDesk_booked_flag());
                }

                if(bodyy.getTransport_booking_flag()!=null){
                    String dec = activity.cipher.decrypt(bodyy.getTransport_booking_flag());
                }

                // Compared case-insensitively against the decrypted text; for example "1" skips
                // the whole reset.
                if(deskBookingFlag.equalsIgnoreCase("0")){
                    activity.hasRecreationBooking = false;
                    activity.recreationButton.setVisibility(View.GONE);
                    activity.cancelFacilityButton.setVisibility(View.GONE);
                    activity.recreationIcon.setImageResource(R.drawable.recreation);
                    activity.recreationTitle.setText(R.string.book_recreation);
                    activity.recreationSubtitle.setText(R.string.click_to_book_gym);

                    activity.qrCodeContainer.setVisibility(View.GONE);
                    activity.selfDeclarationStatus = "ROSTER";
                    activity.selfRosterButton.setVisibility(View.VISIBLE);
                    activity.noVisitText.setVisibility(View.VISIBLE);
                    activity.hasDeskBooking = false;

                    // A missing "edCountry" falls back to a single space, which never matches, so
                    // the layout keeps its current visibility.
                    if(activity.tokenPrefs.getString("edCountry"," ").equalsIgnoreCase("PHP")) {
                        activity.selfDeclarationLayout.setVisibility(View.VISIBLE);
                    }
                    activity.selfRosterIcon.setImageResource(R.drawable.id_card);
                    activity.selfRosterIcon.setPadding(10,10,10,10);

                    activity.hasTransportBooking = false;
                    activity.transportLayout.setVisibility(View.GONE);
                    activity.transportHeadingText.setText(R.string.declare_your_transport);
                    activity.transportSubtitle.setText("Proceed to Transport Declaration");
                    activity.cancelRosterButton.setVisibility(View.GONE);
                    activity.selfRosterNewLayout.setVisibility(View.GONE);
                    activity.transportIcon.setImageResource(R.drawable.car);
                    activity.transportButton.setVisibility(View.GONE);

                    // The three flags are stored encrypted, while QR_ValidTill is cleared as plain
                    // empty text.
                    activity.prefsEditor = activity.prefs.edit();
                    activity.prefsEditor.putString("Desk Booking Flag", activity.cipher.encrypt("0"));
                    activity.prefsEditor.putString("Transport Booking Flag",activity.cipher.encrypt("0"));
                    activity.prefsEditor.putString("SelfDeclaration Flag", activity.cipher.encrypt("1"));

                    activity.prefsEditor.putString("QR_ValidTill", "");
                    // commit writes synchronously, so the new values are saved before
                    // loadDeskStatus runs.
                    activity.prefsEditor.commit();

                    activity.loadDeskStatus();
                }
            }
            else{

                Toast.makeText(activity, R.string.failureResponse, Toast.LENGTH_SHORT).show();
                activity.progressBar.setVisibility(View.GONE);
            }
        }
        else{
            Toast.makeText(activity, R.string.failureResponse, Toast.LENGTH_SHORT).show();
            activity.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(Call<AllDetails> call, Throwable t) {
        Toast.makeText(activity, R.string.failureResponse, Toast.LENGTH_SHORT).show();
        activity.progressBar.setVisibility(View.GONE);
    }
}
