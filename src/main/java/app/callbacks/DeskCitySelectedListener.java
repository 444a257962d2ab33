/*
 * Reacts to a choice in the desk-booking city spinner. It copies the chosen position from
 * DeskBooking's five parallel city arrays into the selected-city fields. For a real city it then
 * fetches the campuses and sets the exception flags. For users whose stored country is "IND", the
 * login type and vaccination data decide the book button colour and the exception outcome. An AD
 * login without flag "2" hands off to an external API request handled by DeskExternalApiCallback.
 */
package app.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.wipro.bto.project.DeskBooking;
import com.wipro.bto.project.R;
import com.wipro.bto.project.common.WSICClient;

import app.network.ApiClientFactory;

public class DeskCitySelectedListener implements AdapterView.OnItemSelectedListener {
    public final DeskBooking booking;

    public DeskCitySelectedListener(DeskBooking booking) {
        this.booking = booking;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The arrays stay null until DeskCityCallback fills them, so a selection against the
        // cityLabels fallback adapter changes nothing.
        if (booking.cityNameItems != null) {
            booking.selectedCityLabel = booking.cityNameItems[position];
            booking.selectedCityCode = booking.cityCodeItems[position];
            booking.selectedCityVaccineCheck = booking.stateItems[position];
            booking.selectedCityVaccineDose = booking.wingItems[position];
            booking.selectedCityBufferTime = booking.cityBufferTimeItems[position];
            // The placeholder at index 0 has the R.string.City label, so choosing it stops here,
            // with no campus fetch and no flag changes.
            if (!booking.selectedCityLabel.equals(booking.getString(R.string.City))) {
                booking.citySpinner.setContentDescription("Selected City " + booking.citySpinner.getSelectedItem());
                DeskBooking.fetchCampusList(booking);
                booking.citySpinner.setBackgroundResource(R.drawable.border);
                // A city vaccine check of "1" marks the booking as an exception case; any other
                // value clears the mark.
                if (booking.selectedCityVaccineCheck.equalsIgnoreCase("1")) {
                    booking.exceptionCaseFlag = true;
                } else {
                    booking.exceptionCaseFlag = false;
                }
                // A missing edCountry preference reads as " ", which never equals "IND", so all
                // vaccination checks are skipped.
                if (booking.preferences.getString("edCountry", " ").equalsIgnoreCase("IND")) {
                    if (booking.loginType.equalsIgnoreCase("AD")) {
                        if (booking.vaccinatedFlagText.equalsIgnoreCase("2")) {
                            booking.bookButton.setBackground(booking.getResources().getDrawable(R.drawable.button_background_green));
                            // A fully vaccinated AD user clears the exception flag that was set
                            // just above from the city's vaccine check.
                            booking.exceptionCaseFlag = false;
                        } else {
                            // The indicator stays visible until DeskExternalApiCallback handles
                            // the reply.
                            booking.progressIndicator.setVisibility(View.VISIBLE);
                            ApiClientFactory.createService(WSICClient.class, "https://apigateway.example/Covid-19-PROD/")
                                    .getExtApiDetails(booking.authToken, booking.geoCode5)
                                    .enqueue(new DeskExternalApiCallback(booking));
                        }
                    } else {
                        // For other users, the vaccination count sets the button colour (green for
                        // 2, yellow for 1, red for 0). Together with the city's required dose
                        // (selectedCityVaccineDose), it decides whether an exception is needed.
                        if (booking.purposeVaccinationCount.equalsIgnoreCase("2")) {
                            booking.bookButton.setBackground(booking.getResources().getDrawable(R.drawable.button_background_green));
                            // With count "2", each listed dose marks the exception done. A dose
                            // outside "0" to "2", or a count outside "0" to "2", leaves
                            // exceptionDoneFlag as it was.
                            if (booking.selectedCityVaccineDose.equalsIgnoreCase("2")) {
                                booking.exceptionDoneFlag = true;
                            } else if (booking.selectedCityVaccineDose.equalsIgnoreCase("1")) {
                                booking.exceptionDoneFlag = true;
                            } else if (booking.selectedCityVaccineDose.equalsIgnoreCase("0")) {
                                booking.exceptionDoneFlag = true;
                            }
                        } else if (booking.purposeVaccinationCount.equalsIgnoreCase("1")) {
                            booking.bookButton.setBackground(booking.getResources().getDrawable(R.drawable.button_background_yellow));
                            // With one dose, a city that requires two needs an exception and
                            // records purpose code "VA06"; cities that require one or none need
                            // none.
                            if (booking.selectedCityVaccineDose.equalsIgnoreCase("2")) {
                                booking.exceptionDoneFlag = false;
                                booking.purposeCodeValue = "VA06";
                            } else if (booking.selectedCityVaccineDose.equalsIgnoreCase("1")) {
                                booking.exceptionDoneFlag = true;
                            } else if (booking.selectedCityVaccineDose.equalsIgnoreCase("0")) {
                                booking.exceptionDoneFlag = true;
                            }
                        } else if (booking.purposeVaccinationCount.equalsIgnoreCase("0")) {
                            booking.bookButton.setBackground(booking.getResources().getDrawable(R.drawable.button_background_red));
                            // With no doses, a city requiring two records "VA06" and a city
                            // requiring one records "VA07"; only a city requiring none marks the
                            // exception done.
                            if (booking.selectedCityVaccineDose.equalsIgnoreCase("2")) {
                                booking.exceptionDoneFlag = false;
                                booking.purposeCodeValue = "VA06";
                            } else if (booking.selectedCityVaccineDose.equalsIgnoreCase("1")) {
                                booking.exceptionDoneFlag = false;
                                booking.purposeCodeValue = "VA07";
                            } else if (booking.selectedCityVaccineDose.equalsIgnoreCase("0")) {
                                booking.exceptionDoneFlag = true;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Clearing the selection does nothing, so the previous selected-city fields stay in place.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
