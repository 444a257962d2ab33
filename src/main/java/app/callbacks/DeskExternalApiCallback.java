/*
 * Decrypts an ExternalAPIDetails reply into text fields of the booking screen and uses them at
 * once to send the employee details request, whose reply goes to VaccinationCallback. It also
 * schedules a main-thread check 3000 ms later. If teamDoneFlag is still false at that point, the
 * check sets the book button colour, exceptionDoneFlag and purposeCodeValue from
 * vaccinatedFlagText and selectedCityVaccineDose. An unsuccessful reply or a null body does
 * nothing beyond hiding the progress indicator.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.wipro.bto.project.DeskBooking;
import com.wipro.bto.project.R;
import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.ExternalAPIDetails;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.network.ApiClientFactory;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeskExternalApiCallback implements Callback<ExternalAPIDetails> {
    public final DeskBooking booking;

    public DeskExternalApiCallback(DeskBooking deskBooking) {
        this.booking = deskBooking;
    }

    @Override
    public void onResponse(Call<ExternalAPIDetails> call, Response<ExternalAPIDetails> response) {
        booking.progressIndicator.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            final ExternalAPIDetails model;
            model = response.body();

            if (model != null) {
            // Each value is decrypted only when present. A missing one leaves the booking field
            // with whatever it already held, and that value is still used in the request below.
            if (model.getVACCINE_BASE_URL() != null) {
                booking.towerText = booking.cipher.decrypt(model.getVACCINE_BASE_URL());
            }
            if (model.getVACCINE_ENDPOINT() != null) {
                booking.campusText = booking.cipher.decrypt(model.getVACCINE_ENDPOINT());
            }
            if (model.getVACCINE_ACCESSTOKEN() != null) {
                // The same decrypted value goes into both timeSlotText and stateText. timeSlotText
                // is passed to the call and stateText to fieldLoader.encrypt.
                booking.timeSlotText = booking.cipher.decrypt(model.getVACCINE_ACCESSTOKEN());
                booking.stateText = booking.cipher.decrypt(model.getVACCINE_ACCESSTOKEN());
            }
            if (model.getVACCINE_BASICAUTH() != null) {
                booking.bookingTypeText = booking.cipher.decrypt(model.getVACCINE_BASICAUTH());
            }
            if (model.getVACCINE_AUTH() != null) {
                booking.cityText = booking.cipher.decrypt(model.getVACCINE_AUTH());
            }
            if (model.getVACCINE_OCP_APIM_SUBSCRIPTION_KEY() != null) {
                booking.statusText = booking.cipher.decrypt(model.getVACCINE_OCP_APIM_SUBSCRIPTION_KEY());
            }
            if (model.getVACCINE_INITVECTOR() != null) {
                booking.countryText = booking.cipher.decrypt(model.getVACCINE_INITVECTOR());
            }

            // Cleared before the request is sent; the delayed check below acts only if the flag is
            // still false after 3000 ms.
            booking.teamDoneFlag = false;
            booking.progressIndicator.setVisibility(View.VISIBLE);
            // employeeId is held encrypted. It is decrypted, placed in a JSON object under
            // "Pernr", and then the whole JSON text is encrypted by fieldLoader with stateText and
            // countryText before being sent as application/json.
            String employeeID = booking.cipher.decrypt(booking.employeeId);
            String str = "{\"Pernr\":\" " + employeeID + "\"}";
            okhttp3.RequestBody body = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), booking.fieldLoader.encrypt(str, booking.stateText, booking.countryText));

            // towerText is the base URL of the client, and the other decrypted values are passed
            // as the call's arguments.
            ApiClientFactory.create(WSICClient.class, booking.towerText)
                    .getVaccinationDetailsnew(booking.campusText, booking.timeSlotText,
                            booking.bookingTypeText, booking.cityText, body, booking.statusText)
                    .enqueue(new VaccinationCallback(booking));

            // Runs on the main looper, so the view changes below happen on the UI thread. It is
            // scheduled whether or not the details request answers in time.
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Fall back to the defaults when the vaccination details have not arrived yet
                    if (!booking.teamDoneFlag) {
                        booking.progressIndicator.setVisibility(View.GONE);
                        // With "1" the button turns yellow before the dose rules run; any other
                        // value runs its own rules and ends with a red button.
                        if (booking.vaccinatedFlagText.equalsIgnoreCase("1")) {
                            // Any exception in this block is caught silently. For example, if
                            // LatestVaccinationDate is missing, the empty default fails to parse,
                            // which leaves exceptionDoneFlag true and purposeCodeValue unchanged
                            // while the button is already yellow.
                            try {
                                booking.bookButton.setBackground(booking.getResources().getDrawable(R.drawable.button_background_yellow));
                                if (booking.selectedCityVaccineDose.equalsIgnoreCase("2")) {

                                    booking.exceptionDoneFlag = false;
                                    booking.purposeCodeValue = "VA01";

                                } else if (booking.selectedCityVaccineDose.equalsIgnoreCase("1")) {

                                    // Starts as true and goes back to false only when the buffer
                                    // period ends before the chosen from date.
                                    booking.exceptionDoneFlag = true;

                                    Date latestVaccDate = booking.isoDateFormat.parse(booking.prefs.getString("LatestVaccinationDate", ""));
                                    Calendar c = Calendar.getInstance();
                                    c.setTime(latestVaccDate);
                                    // Example: latest vaccination on day 0 with buffer "10" gives
                                    // day 10. A from date of day 12 is later, so the result is
                                    // VA05 with the flag false; a from date of day 10 or earlier
                                    // gives VA04 and the flag stays true.
                                    c.add(Calendar.DATE, Integer.parseInt(booking.selectedCityBufferTime));

                                    // Formatting and re-parsing with yyyy-MM-dd drops the time of
                                    // day, so only calendar days are compared.
                                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");


                                    String future_date2 = sdf1.format(c.getTime());

                                    Date date1 = sdf1.parse(booking.selectedFromDate);
                                    Date date2 = sdf1.parse(future_date2);

                                    if (date2.compareTo(date1) < 0) {
                                        System.out.println("todays_date1 is Greater than my future_date2");
                                        booking.exceptionDoneFlag = false;
                                        booking.purposeCodeValue = "VA05";
                                    } else {
                                        booking.purposeCodeValue = "VA04";
                                    }
                                } else if (booking.selectedCityVaccineDose.equalsIgnoreCase("0")) {

                                    // Dose "0" sets only the flag and leaves purposeCodeValue as
                                    // it was; any other dose value changes nothing but the button.
                                    booking.exceptionDoneFlag = true;
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            // Without "1", dose "1" maps to VA03 with the flag false instead of
                            // the date comparison used above.
                            booking.bookingGeoValue = "0";
                            if (booking.selectedCityVaccineDose.equalsIgnoreCase("2")) {

                                booking.exceptionDoneFlag = false;
                                booking.purposeCodeValue = "VA01";

                            } else if (booking.selectedCityVaccineDose.equalsIgnoreCase("1")) {

                                booking.exceptionDoneFlag = false;
                                booking.purposeCodeValue = "VA03";

                            } else if (booking.selectedCityVaccineDose.equalsIgnoreCase("0")) {

                                booking.exceptionDoneFlag = true;
                            }
                            booking.bookButton.setBackground(booking.getResources().getDrawable(R.drawable.button_background_red));
                        }
                    }
                }
            }, 3000);
            }
        }
    }

    @Override
    public void onFailure(Call<ExternalAPIDetails> call, Throwable t) {
        // No delayed check is scheduled on failure, so the flags keep their earlier values.
        booking.progressIndicator.setVisibility(View.GONE);
    }
}
