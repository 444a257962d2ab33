/*
 * Fills the purpose spinner of the booking screen from a Retrofit response holding a list of
 * purpose codes, and reacts when the user picks an entry. Each field of every code is decrypted
 * with the screen's cipher. When the "edCountry" preference is "IND", codes are filtered by
 * vaccination count, minimum dose, applied days and team flag, and ten parallel lists and arrays
 * on the screen are filled. Any other country takes a simpler path that fills four local arrays.
 * In both paths index 0 holds the header entry. A saved purpose is preselected when the roster
 * status is "Done", and the selection listener copies the chosen entry's values back onto the
 * screen before it calls refreshPurposeView.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.wipro.bto.project.DeskBooking;
import com.wipro.bto.project.R;
import com.wipro.bto.project.models.PurposeCode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles one purpose-code request for a DeskBooking screen, reading and writing many of that
 * screen's public fields directly.
 */
public class PurposeCodeCallback implements Callback<List<PurposeCode>>{

    /**
     * Screen whose views, preferences, cipher and purpose state this callback reads and
     * overwrites; every UI call and the selection listener go through it.
     */
    public final DeskBooking booking;

    /**
     * Keeps the screen so the asynchronous response can update it later.
     */
    public PurposeCodeCallback(DeskBooking deskBooking) {
        booking = deskBooking;
    }

    /**
     * Unlocks touches, hides the progress indicator and shows the spinner before it checks
     * success, so the screen is usable again on every HTTP result, including 401 and other errors.
     */
    @Override
    public void onResponse(Call<List<PurposeCode>> call, Response<List<PurposeCode>> resp) {
        booking.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        booking.progressIndicator.setVisibility(View.GONE);
        booking.purposeSpinner.setVisibility(View.VISIBLE);
        // A non-2xx status skips all list building and goes to the error handling at the end.
        if (resp.isSuccessful()) {
            // Spinner position of the saved purpose; 0 (the header) means no saved purpose was
            // found.
            int checkPos = 0;
            List<PurposeCode> codes = resp.body();
            // Only the first code's purpose text is tested here; a null body, an empty list or a
            // blank first purpose falls through to the fallback adapter at the end.
            if (codes != null && codes.size() != 0 && codes.get(0).get_purpose_of_visit() != null && codes.get(0).get_purpose_of_visit().length() != 0) {
                // These four arrays are used only on the non-IND path, sized one larger than the
                // list so slot 0 can hold the header and slots 1..n the usable codes.
                String[] pCodes = new String[codes.size() + 1];
                String[] ids = new String[codes.size() + 1];
                String[] ticketflags = new String[codes.size() + 1];
                String[] slotflags = new String[codes.size() + 1];
                // The ten lists are recreated on every response and are kept parallel: entry i of
                // each describes the same purpose, so every add and remove below touches all ten.
                booking.purposeNames = new ArrayList<String>();
                booking.purposeIds = new ArrayList<String>();
                booking.purposeTicketFlags = new ArrayList<String>();
                booking.purposeBufferDays = new ArrayList<String>();
                booking.purposeBufferDaysRestricted = new ArrayList<String>();
                booking.purposeWfoFlags = new ArrayList<String>();
                booking.purposeWfobFlags = new ArrayList<String>();
                booking.purposeTeamFlags = new ArrayList<String>();
                booking.purposeMinDoses = new ArrayList<String>();
                booking.purposeSlotFlags = new ArrayList<String>();
                // Next free position after the header; it rises only when a code is added, so it
                // ends as the number of entries including the header.
                int count = 1;
                // Header row at index 0 uses the localized Purpose label and fixed placeholder
                // values in every parallel list.
                pCodes[0] = booking.getString(R.string.Purpose);
                ids[0] = "-5";
                ticketflags[0] = "-5";
                slotflags[0] = "-5";
                booking.purposeNames.add(booking.getString(R.string.Purpose));
                booking.purposeIds.add("-5");
                booking.purposeTicketFlags.add("-5");
                booking.purposeBufferDays.add("0");
                booking.purposeBufferDaysRestricted.add("1");
                booking.purposeWfoFlags.add("false");
                booking.purposeWfobFlags.add("false");
                booking.purposeTeamFlags.add("false");
                booking.purposeMinDoses.add("2");
                booking.purposeSlotFlags.add("-5");
                if (booking.preferences.getString("edCountry", " ").equalsIgnoreCase("IND")) {
                    // A purposeVaccinationFlag of "true" overrides the stored count with "2";
                    // otherwise the stored count is read, falling back to a single space when
                    // absent.
                    if (booking.purposeVaccinationFlag != null && booking.purposeVaccinationFlag.equalsIgnoreCase("true")) {
                        booking.purposeVaccinationCount = "2";
                    } else {
                        booking.purposeVaccinationCount = booking.prefs.getString("purpose_vaccination_count", " ");
                    }
                    // Count "0" admits only codes whose decrypted min dose is "0". Team-booking
                    // codes skip the applied-days test; the others need
                    // selectedDurationAppliedDays no larger than the code's applied days, so with
                    // 5 selected a code allowing "10" is added and one allowing "3" is not.
                    if (booking.purposeVaccinationCount.equalsIgnoreCase("0")) {
                        for (PurposeCode pCode : codes) {
                            // A code missing any of these seven fields, or its min dose, is
                            // skipped whole, which keeps the ten lists the same length.
                            if (pCode.get_purpose_of_visit() != null && pCode.get_id() != null && pCode.getTicket_flag() != null && pCode.getSlot_flag() != null && pCode.get_is_wfo_booking() != null && pCode.get_is_team_booking() != null && pCode.get_is_wfob_booking() != null) {
                                if (pCode.get_min_dose_req() != null) {
                                    booking.currentEmpName = booking.cipher.decrypt(pCode.get_min_dose_req());
                                    // Team Booking Requirement

                                    if (booking.cipher.decrypt(pCode.get_is_team_booking()).equalsIgnoreCase("true") && booking.cipher.decrypt(pCode.get_min_dose_req()).equalsIgnoreCase("0")) {
                                        booking.purposeNames.add(booking.cipher.decrypt(pCode.get_purpose_of_visit()));
                                        booking.purposeIds.add(booking.cipher.decrypt(pCode.get_id()));
                                        booking.purposeTicketFlags.add(booking.cipher.decrypt(pCode.getTicket_flag()));
                                        booking.purposeBufferDays.add(booking.cipher.decrypt(pCode.get_buffer_days()));
                                        booking.purposeBufferDaysRestricted.add(booking.cipher.decrypt(pCode.get_buffer_days_restricted()));
                                        booking.purposeWfoFlags.add(booking.cipher.decrypt(pCode.get_is_wfo_booking()));
                                        booking.purposeWfobFlags.add(booking.cipher.decrypt(pCode.get_is_wfob_booking()));
                                        booking.purposeTeamFlags.add(booking.cipher.decrypt(pCode.get_is_team_booking()));
                                        booking.purposeMinDoses.add(booking.cipher.decrypt(pCode.get_min_dose_req()));
                                        booking.purposeSlotFlags.add(booking.cipher.decrypt(pCode.getSlot_flag()));
                                        // Records where the saved purpose lands, using count
                                        // before the increment so it matches that entry's index in
                                        // the lists.
                                        if (booking.rosterStatus.equalsIgnoreCase("Done") && booking.cipher.decrypt(pCode.get_id()).equalsIgnoreCase(booking.purposeCodeText)) {
                                            checkPos = count;
                                        }
                                        count++;
                                    }



                                    // Recurring Days
                                    else if (booking.cipher.decrypt(pCode.get_min_dose_req()).equalsIgnoreCase("0") && Integer.parseInt(booking.selectedDurationAppliedDays) <= Integer.parseInt(booking.cipher.decrypt(pCode.get_applied_days()))) {
                                        booking.purposeNames.add(booking.cipher.decrypt(pCode.get_purpose_of_visit()));
                                        booking.purposeIds.add(booking.cipher.decrypt(pCode.get_id()));
                                        booking.purposeTicketFlags.add(booking.cipher.decrypt(pCode.getTicket_flag()));
                                        booking.purposeBufferDays.add(booking.cipher.decrypt(pCode.get_buffer_days()));
                                        booking.purposeBufferDaysRestricted.add(booking.cipher.decrypt(pCode.get_buffer_days_restricted()));
                                        booking.purposeWfoFlags.add(booking.cipher.decrypt(pCode.get_is_wfo_booking()));
                                        booking.purposeWfobFlags.add(booking.cipher.decrypt(pCode.get_is_wfob_booking()));
                                        booking.purposeTeamFlags.add(booking.cipher.decrypt(pCode.get_is_team_booking()));
                                        booking.purposeMinDoses.add(booking.cipher.decrypt(pCode.get_min_dose_req()));
                                        booking.purposeSlotFlags.add(booking.cipher.decrypt(pCode.getSlot_flag()));

                                        if (booking.rosterStatus.equalsIgnoreCase("Done") && booking.cipher.decrypt(pCode.get_id()).equalsIgnoreCase(booking.purposeCodeText)) {
                                            checkPos = count;
                                        }
                                        count++;
                                    }
                                }
                            }
                        }
                    } else if (booking.purposeVaccinationCount.equalsIgnoreCase("1")) {
                        for (PurposeCode pCode : codes) {
                            if (pCode.get_purpose_of_visit() != null && pCode.get_id() != null && pCode.getTicket_flag() != null && pCode.getSlot_flag() != null && pCode.get_is_wfo_booking() != null && pCode.get_is_team_booking() != null && pCode.get_is_wfob_booking() != null) {
                                if (pCode.get_min_dose_req() != null) {
                                    booking.currentEmpName = booking.cipher.decrypt(pCode.get_min_dose_req());
                                    // Team Booking Requirement

                                    if (booking.cipher.decrypt(pCode.get_is_team_booking()).equalsIgnoreCase("true") && (booking.cipher.decrypt(pCode.get_min_dose_req()).equalsIgnoreCase("0") || booking.cipher.decrypt(pCode.get_min_dose_req()).equalsIgnoreCase("1"))) {
                                        booking.purposeNames.add(booking.cipher.decrypt(pCode.get_purpose_of_visit()));
                                        booking.purposeIds.add(booking.cipher.decrypt(pCode.get_id()));
                                        booking.purposeTicketFlags.add(booking.cipher.decrypt(pCode.getTicket_flag()));
                                        booking.purposeBufferDays.add(booking.cipher.decrypt(pCode.get_buffer_days()));
                                        booking.purposeBufferDaysRestricted.add(booking.cipher.decrypt(pCode.get_buffer_days_restricted()));
                                        booking.purposeWfoFlags.add(booking.cipher.decrypt(pCode.get_is_wfo_booking()));
                                        booking.purposeWfobFlags.add(booking.cipher.decrypt(pCode.get_is_wfob_booking()));
                                        booking.purposeTeamFlags.add(booking.cipher.decrypt(pCode.get_is_team_booking()));
                                        booking.purposeMinDoses.add(booking.cipher.decrypt(pCode.get_min_dose_req()));
                                        booking.purposeSlotFlags.add(booking.cipher.decrypt(pCode.getSlot_flag()));
                                        if (booking.rosterStatus.equalsIgnoreCase("Done") && booking.cipher.decrypt(pCode.get_id()).equalsIgnoreCase(booking.purposeCodeText)) {
                                            checkPos = count;
                                        }
                                        count++;
                                    }



                                    else if (booking.cipher.decrypt(pCode.get_min_dose_req()).equalsIgnoreCase("0") || booking.cipher.decrypt(pCode.get_min_dose_req()).equalsIgnoreCase("1")) {
                                        // Non-team codes with an accepted dose are still dropped
                                        // when the selected duration is longer than the code's
                                        // applied days.
                                        if (Integer.parseInt(booking.selectedDurationAppliedDays) <= Integer.parseInt(booking.cipher.decrypt(pCode.get_applied_days()))) {

                                            booking.purposeNames.add(booking.cipher.decrypt(pCode.get_purpose_of_visit()));
                                            booking.purposeIds.add(booking.cipher.decrypt(pCode.get_id()));
                                            booking.purposeTicketFlags.add(booking.cipher.decrypt(pCode.getTicket_flag()));
                                            booking.purposeBufferDays.add(booking.cipher.decrypt(pCode.get_buffer_days()));
                                            booking.purposeBufferDaysRestricted.add(booking.cipher.decrypt(pCode.get_buffer_days_restricted()));
                                            booking.purposeWfoFlags.add(booking.cipher.decrypt(pCode.get_is_wfo_booking()));
                                            booking.purposeWfobFlags.add(booking.cipher.decrypt(pCode.get_is_wfob_booking()));
                                            booking.purposeTeamFlags.add(booking.cipher.decrypt(pCode.get_is_team_booking()));
                                            booking.purposeMinDoses.add(booking.cipher.decrypt(pCode.get_min_dose_req()));
                                            booking.purposeSlotFlags.add(booking.cipher.decrypt(pCode.getSlot_flag()));

                                            if (booking.rosterStatus.equalsIgnoreCase("Done") && booking.cipher.decrypt(pCode.get_id()).equalsIgnoreCase(booking.purposeCodeText)) {
                                                checkPos = count;
                                            }
                                            count++;
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        for (PurposeCode pCode : codes) {
                            if (pCode.get_purpose_of_visit() != null && pCode.get_id() != null && pCode.getTicket_flag() != null && pCode.getSlot_flag() != null && pCode.get_is_wfo_booking() != null && pCode.get_is_team_booking() != null && pCode.get_is_wfob_booking() != null) {
                                if (booking.purposeVaccinationCount.equalsIgnoreCase("2")) {

                                    // On this branch the applied-days test comes first and applies
                                    // to team-booking codes as well, unlike the "0" and "1"
                                    // branches.
                                    if (Integer.parseInt(booking.selectedDurationAppliedDays) <= Integer.parseInt(booking.cipher.decrypt(pCode.get_applied_days()))) {
                                        if (pCode.get_min_dose_req() != null) {
                                            booking.currentEmpName = booking.cipher.decrypt(pCode.get_min_dose_req());
                                            // Count "2" accepts min dose "0", "1" or "2".
                                            if (booking.cipher.decrypt(pCode.get_min_dose_req()).equalsIgnoreCase("0") || booking.cipher.decrypt(pCode.get_min_dose_req()).equalsIgnoreCase("1") || booking.cipher.decrypt(pCode.get_min_dose_req()).equalsIgnoreCase("2")) {
                                                booking.purposeNames.add(booking.cipher.decrypt(pCode.get_purpose_of_visit()));
                                                booking.purposeIds.add(booking.cipher.decrypt(pCode.get_id()));
                                                booking.purposeTicketFlags.add(booking.cipher.decrypt(pCode.getTicket_flag()));
                                                booking.purposeBufferDays.add(booking.cipher.decrypt(pCode.get_buffer_days()));
                                                booking.purposeBufferDaysRestricted.add(booking.cipher.decrypt(pCode.get_buffer_days_restricted()));
                                                booking.purposeWfoFlags.add(booking.cipher.decrypt(pCode.get_is_wfo_booking()));
                                                booking.purposeWfobFlags.add(booking.cipher.decrypt(pCode.get_is_wfob_booking()));
                                                booking.purposeTeamFlags.add(booking.cipher.decrypt(pCode.get_is_team_booking()));
                                                booking.purposeMinDoses.add(booking.cipher.decrypt(pCode.get_min_dose_req()));
                                                booking.purposeSlotFlags.add(booking.cipher.decrypt(pCode.getSlot_flag()));
                                                if (booking.rosterStatus.equalsIgnoreCase("Done") && booking.cipher.decrypt(pCode.get_id()).equalsIgnoreCase(booking.purposeCodeText)) {
                                                    checkPos = count;
                                                }
                                                count++;
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    }

                    // purposeDescText "True" keeps only team-flagged purposes; any other value
                    // removes them. Both loops stop at index 1, so the header is never removed.
                    if (booking.purposeDescText.equalsIgnoreCase("True")) {
                        // Walking from the end lets remove(index) shift only entries already
                        // visited. For team flags [header, true, false, true], indices 3 and 1
                        // stay and index 2 goes, leaving three entries.
                        for (int index = booking.purposeIds.size() - 1; index >= 1; index--) {
                            if (!booking.purposeTeamFlags.get(index).equalsIgnoreCase("true")) {
                                booking.purposeNames.remove(index);
                                booking.purposeIds.remove(index);
                                booking.purposeTicketFlags.remove(index);
                                booking.purposeBufferDays.remove(index);
                                booking.purposeBufferDaysRestricted.remove(index);
                                booking.purposeWfoFlags.remove(index);
                                booking.purposeWfobFlags.remove(index);
                                booking.purposeTeamFlags.remove(index);
                                booking.purposeMinDoses.remove(index);
                                booking.purposeSlotFlags.remove(index);
                            }
                        }
                    } else {
                        for (int index = booking.purposeIds.size() - 1; index >= 1; index--) {
                            if (booking.purposeTeamFlags.get(index).equalsIgnoreCase("true")) {
                                booking.purposeNames.remove(index);
                                booking.purposeIds.remove(index);
                                booking.purposeTicketFlags.remove(index);
                                booking.purposeBufferDays.remove(index);
                                booking.purposeBufferDaysRestricted.remove(index);
                                booking.purposeWfoFlags.remove(index);
                                booking.purposeWfobFlags.remove(index);
                                booking.purposeTeamFlags.remove(index);
                                booking.purposeMinDoses.remove(index);
                                booking.purposeSlotFlags.remove(index);
                            }
                        }
                    }

                    // The removals above may shift entries, so the saved purpose is located again.
                    if (checkPos != 0) {
                        checkPos = 0;
                        // If the saved id sat at index 3 and index 2 was removed, it is found at
                        // 2. When several entries share the id, the last one wins; if none
                        // remains, checkPos stays 0.
                        for (int index = 1; index < booking.purposeIds.size(); index++) {
                            if (booking.purposeIds.get(index).equalsIgnoreCase(booking.purposeCodeText)) {
                                checkPos = index;
                            }
                        }
                    }

                    // The lists are copied into arrays that the adapter and the selection listener
                    // index by spinner position; towerItems receives the team flags, wingItems the
                    // minimum doses and stateItems the slot flags.
                    booking.purposeNameItems = new String[booking.purposeNames.size()];
                    booking.purposeIdItems = new String[booking.purposeIds.size()];
                    booking.purposeTicketFlagItems = new String[booking.purposeTicketFlags.size()];
                    booking.purposeBufferDayItems = new String[booking.purposeBufferDays.size()];
                    booking.purposeBufferDaysRestrictedItems = new String[booking.purposeBufferDaysRestricted.size()];
                    booking.purposeWfoFlagItems = new String[booking.purposeWfoFlags.size()];
                    booking.purposeWfobFlagItems = new String[booking.purposeWfobFlags.size()];
                    booking.towerItems = new String[booking.purposeTeamFlags.size()];
                    booking.wingItems = new String[booking.purposeMinDoses.size()];
                    booking.stateItems = new String[booking.purposeSlotFlags.size()];

                    for (int index = 0; index < booking.purposeNames.size(); index++) {
                        booking.purposeNameItems[index] = booking.purposeNames.get(index);
                        booking.purposeIdItems[index] = booking.purposeIds.get(index);
                        booking.purposeTicketFlagItems[index] = booking.purposeTicketFlags.get(index);
                        booking.purposeBufferDayItems[index] = booking.purposeBufferDays.get(index);
                        booking.purposeBufferDaysRestrictedItems[index] = booking.purposeBufferDaysRestricted.get(index);
                        booking.purposeWfoFlagItems[index] = booking.purposeWfoFlags.get(index);
                        booking.purposeWfobFlagItems[index] = booking.purposeWfobFlags.get(index);
                        booking.towerItems[index] = booking.purposeTeamFlags.get(index);
                        booking.wingItems[index] = booking.purposeMinDoses.get(index);
                        booking.stateItems[index] = booking.purposeSlotFlags.get(index);
                    }

                } else {
                    // Non-IND path: only purpose, id, ticket flag and slot flag are required, and
                    // entries go straight into the local arrays at positions 1..count-1 without
                    // any dose, day or team filtering.
                    int check = 0;
                    for (PurposeCode pCode : codes) {
                        if (pCode.get_purpose_of_visit() != null && pCode.get_id() != null && pCode.getTicket_flag() != null && pCode.getSlot_flag() != null) {
                            // Selects default saved option
                            if (booking.rosterStatus.equalsIgnoreCase("Done") && booking.cipher.decrypt(pCode.get_id()).equalsIgnoreCase(booking.purposeCodeText)) {
                                check = count;
                            }
                            // Slots for skipped codes stay null at the end of the arrays; the copy
                            // trimmed to count below drops them.
                            pCodes[count] = booking.cipher.decrypt(pCode.get_purpose_of_visit());
                            ids[count] = booking.cipher.decrypt(pCode.get_id());
                            ticketflags[count] = booking.cipher.decrypt(pCode.getTicket_flag());
                            slotflags[count] = booking.cipher.decrypt(pCode.getSlot_flag());
                            count++;
                        }
                    }
                    checkPos = check;
                }
                // The status is recomputed from whether the saved purpose is still present, so a
                // saved purpose that was filtered out stops being treated as done.
                if (checkPos != 0) {
                    booking.rosterStatus = "Done";
                } else {
                    booking.rosterStatus = "NOtDone";
                }

                // With purposeDescText "True" nothing is preselected, whatever the match above
                // found.
                if (booking.purposeDescText.equalsIgnoreCase("True")) {
                    booking.rosterStatus = "NOtDone";

                }

                // pCodes[1] is filled only on the non-IND path with at least one usable code,
                // because the IND path never writes pCodes beyond the header. Arrays.copyOf keeps
                // the first count labels.
                if (pCodes[1] != null) {
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(booking, R.layout.custom_spinner, Arrays.copyOf(pCodes, count));
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    booking.purposeSpinner.setAdapter(adapter);
                    // The empty statement means nothing else happens when the status is not
                    // "Done"; the spinner shows the header.
                    if (!(booking.rosterStatus.equalsIgnoreCase("Done")))
                        ;
                    else {
                        // Preselects the saved entry and copies its ticket and slot flags from the
                        // same index of the local arrays.
                        booking.purposeSpinner.setSelection(checkPos,true);
                        booking.ticketRequiredFlag = ticketflags[checkPos];
                        booking.bookingModeFlag = slotflags[checkPos];
                        booking.selectedPurposeId = booking.purposeCodeText;
                        //method to review selections on purpose change

                        DeskBooking.refreshPurposeView(booking);
                    }
                } else if (booking.preferences.getString("edCountry", " ").equalsIgnoreCase("IND") && booking.purposeNameItems.length > 1) {
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(booking, R.layout.custom_spinner, booking.purposeNameItems);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    booking.purposeSpinner.setAdapter(adapter);

                    // Restores every per-purpose value of the saved entry from the parallel arrays
                    // at checkPos.
                    if (booking.rosterStatus.equalsIgnoreCase("Done")) {
                        booking.purposeSpinner.setSelection(checkPos, true);
                        booking.ticketRequiredFlag = booking.purposeTicketFlagItems[checkPos];
                        booking.bookingModeFlag = booking.stateItems[checkPos];
                        booking.bufferDays = booking.purposeBufferDayItems[checkPos];
                        booking.bufferDaysRestricted = booking.purposeBufferDaysRestrictedItems[checkPos];
                        booking.selectedPurposeWfoFlag = booking.purposeWfoFlagItems[checkPos];
                        booking.selectedPurposeWfobFlag = booking.purposeWfobFlagItems[checkPos];
                        booking.selectedPurposeTeamFlag = booking.towerItems[checkPos];
                        booking.selectedPurposeMinDose = booking.wingItems[checkPos];
                        booking.selectedPurposeId = booking.purposeCodeText;
                        // Buffer check applies only when the vaccination count is "1" and the
                        // chosen purpose needs min dose "1".
                        if (booking.purposeVaccinationCount.equalsIgnoreCase("1") && booking.selectedPurposeMinDose.equalsIgnoreCase("1")) {
                            // An empty or differently formatted stored date makes parse throw
                            // ParseException; the catch below then only prints the trace, so
                            // neither countryOnlyFlag nor the view is refreshed.
                            String firstVaccinationDate = booking.prefs.getString("FirstVaccination_Date_Buffer", "");
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMMM d, yyyy");
                            try {
                                Date date1 = simpleDateFormat.parse(firstVaccinationDate);
                                // The parsed date goes through isoDateFormat, the same format used
                                // to parse the selected from and to dates, before bufferDays is
                                // added to it.
                                String finalCertificateDate = booking.isoDateFormat.format(date1);
                                Date certificateDate = booking.isoDateFormat.parse(finalCertificateDate);

                                if (date1 != null) {
                                    Date fromDate = booking.isoDateFormat.parse(booking.selectedFromDate);
                                    Date toDate = booking.isoDateFormat.parse(booking.selectedToDate);
                                    Calendar c = Calendar.getInstance();
                                    c.setTime(certificateDate);
                                    // The buffer date is the certificate date plus bufferDays;
                                    // bufferDays must be numeric or parseInt throws, and that
                                    // exception is not caught.
                                    c.add(Calendar.DATE, Integer.parseInt(booking.bufferDays));
                                    String bufferDate = booking.isoDateFormat.format(c.getTime());
                                    Date bufferDateTnd = booking.isoDateFormat.parse(bufferDate);

                                    // With the certificate on day 0 and bufferDays 14, the buffer
                                    // falls on day 14. Range days 20–25 ends after it and starts
                                    // after it, so "VA05" is sent; range 10–20 ends after it but
                                    // does not start after it, so "VA12"; range 5–12 ends on or
                                    // before it, so the else branch runs.
                                    if (toDate.after(bufferDateTnd)) {

                                        if (bufferDateTnd.before(fromDate)) {

                                            // In both message cases countryOnlyFlag follows the
                                            // purpose's bufferDaysRestricted text, true only when
                                            // it equals "true" ignoring case.
                                            booking.countryOnlyFlag = booking.bufferDaysRestricted.equalsIgnoreCase("true") ? Boolean.TRUE : Boolean.FALSE;
                                            DeskBooking.fetchQuestionsWithMessage(booking, "VA05", bufferDate);
                                        } else {
                                            booking.countryOnlyFlag = booking.bufferDaysRestricted.equalsIgnoreCase("true") ? Boolean.TRUE : Boolean.FALSE;
                                            DeskBooking.fetchQuestionsWithMessage(booking, "VA12", bufferDate);
                                        }

                                    } else {
                                        // The range ends by the buffer date, so countryOnlyFlag is
                                        // forced true and the roster status is reconciled with
                                        // whether the selected id matches the saved one.
                                        booking.countryOnlyFlag = Boolean.TRUE;

                                        if (booking.rosterStatus.equalsIgnoreCase("Done")) {
                                            // selectedPurposeId was just set to purposeCodeText,
                                            // so this comparison matches here and the status stays
                                            // as it was.
                                            if (booking.selectedPurposeId.equals(booking.purposeCodeText)) {
                                                Log.d("Nothing", "Nothing");
                                            } else {
                                                booking.rosterStatus = "NotDone";
                                            }
                                        } else {
                                            if (booking.selectedPurposeId.equals(booking.purposeCodeText)) {
                                                booking.rosterStatus = "Done";
                                            }
                                        }
                                    }
                                    // Runs in every case that got past the date parsing, after the
                                    // flags above are settled.
                                    DeskBooking.refreshPurposeView(booking);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Purposes that need no buffer check leave countryOnlyFlag true and
                            // refresh at once.
                            booking.countryOnlyFlag = Boolean.TRUE;
                            DeskBooking.refreshPurposeView(booking);

                        }
                    }
                } else {
                    // Reached when there are no usable purposes: the IND path with only the
                    // header, or the non-IND path with none. The spinner then shows
                    // purposeLabelsWithEmpty.
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(booking, R.layout.custom_spinner, booking.purposeLabelsWithEmpty);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    booking.purposeSpinner.setAdapter(adapter);
                    if (booking.preferences.getString("edCountry", " ").equalsIgnoreCase("IND")) {
                        // The stored question code is kept only for ticket codes 3, 2 or 0 and codes VA08 or VA09; otherwise VA10 is used
                        if ((booking.ticketCodeValue.equalsIgnoreCase("3") || booking.ticketCodeValue.equalsIgnoreCase("2") || booking.ticketCodeValue.equalsIgnoreCase("0"))
                                && (booking.wingText.equalsIgnoreCase("VA08") || booking.wingText.equalsIgnoreCase("VA09"))) {
                            DeskBooking.fetchQuestionsById(booking, booking.wingText);
                        } else {
                            DeskBooking.fetchQuestionsById(booking, "VA10");
                        }
                    }
                }

                // The listener is attached on both branches of a usable response; its position
                // indexes the screen arrays on the IND path and the local ids, ticketflags and
                // slotflags arrays on the other, so those arrays must line up with the adapter
                // built above.
                booking.purposeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                        // Same condition that chose the IND adapter, so position indexes the same
                        // arrays that built it.
                        if (booking.preferences.getString("edCountry", " ").equalsIgnoreCase("IND") && booking.purposeNameItems.length > 1) {


                            // Copies every per-purpose value of the picked entry onto the screen;
                            // picking the header at position 0 copies its placeholder values.
                            booking.selectedPurposeId = booking.purposeIdItems[position];
                            booking.ticketRequiredFlag = booking.purposeTicketFlagItems[position];
                            booking.bookingModeFlag = booking.stateItems[position];
                            booking.bufferDays = booking.purposeBufferDayItems[position];
                            booking.bufferDaysRestricted = booking.purposeBufferDaysRestrictedItems[position];
                            booking.selectedPurposeWfoFlag = booking.purposeWfoFlagItems[position];
                            booking.selectedPurposeWfobFlag = booking.purposeWfobFlagItems[position];
                            booking.selectedPurposeTeamFlag = booking.towerItems[position];
                            booking.selectedPurposeMinDose = booking.wingItems[position];
                            // Repeats the buffer-date check used for preselection, now for the
                            // purpose the user picked, with the same "VA05" and "VA12" outcomes.
                            if (booking.purposeVaccinationCount.equalsIgnoreCase("1") && booking.selectedPurposeMinDose.equalsIgnoreCase("1")) {
                                String firstVaccinationDate = booking.prefs.getString("FirstVaccination_Date_Buffer", "");
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMMM d, yyyy");
                                try {
                                    // A ParseException here leaves the per-purpose fields set
                                    // above but skips the flags and the refresh.
                                    Date date1 = simpleDateFormat.parse(firstVaccinationDate);
                                    String finalCertificateDate = booking.isoDateFormat.format(date1);
                                    Date certificateDate = booking.isoDateFormat.parse(finalCertificateDate);

                                    if (date1 != null) {
                                        Date fromDate = booking.isoDateFormat.parse(booking.selectedFromDate);
                                        Date toDate = booking.isoDateFormat.parse(booking.selectedToDate);
                                        Calendar c = Calendar.getInstance();
                                        c.setTime(certificateDate);
                                        c.add(Calendar.DATE, Integer.parseInt(booking.bufferDays));
                                        String bufferDate= booking.isoDateFormat.format(c.getTime());
                                        Date bufferDateTnd = booking.isoDateFormat.parse(bufferDate);

                                        if (toDate.after(bufferDateTnd)) {
                                            if (bufferDateTnd.before(fromDate)) {

                                                booking.countryOnlyFlag = booking.bufferDaysRestricted.equalsIgnoreCase("true") ? Boolean.TRUE : Boolean.FALSE;
                                                DeskBooking.fetchQuestionsWithMessage(booking, "VA05", bufferDate);
                                            } else {
                                                booking.countryOnlyFlag = booking.bufferDaysRestricted.equalsIgnoreCase("true") ? Boolean.TRUE : Boolean.FALSE;
                                                DeskBooking.fetchQuestionsWithMessage(booking, "VA12", bufferDate);
                                            }

                                        } else {
                                            booking.countryOnlyFlag = Boolean.TRUE;

                                            // Choosing the saved purpose keeps "Done"; choosing
                                            // another one while "Done" clears it, and coming back
                                            // to the saved one while not done restores it.
                                            if (booking.rosterStatus.equalsIgnoreCase("Done")) {
                                                if (booking.selectedPurposeId.equals(booking.purposeCodeText)) {
                                                    Log.d("Nothing", "Nothing");
                                                } else {
                                                    booking.rosterStatus = "NotDone";
                                                }
                                            } else {
                                                if (booking.selectedPurposeId.equals(booking.purposeCodeText)) {
                                                    booking.rosterStatus = "Done";
                                                }
                                            }
                                        }
                                        DeskBooking.refreshPurposeView(booking);
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Purposes that need no buffer check always get countryOnlyFlag
                                // true before the roster status is reconciled.
                                booking.countryOnlyFlag = Boolean.TRUE;

                                if (booking.rosterStatus.equalsIgnoreCase("Done")) {
                                    if (booking.selectedPurposeId.equals(booking.purposeCodeText)) {
                                        Log.d("Nothing", "Nothing");
                                        // Reselecting the saved purpose while already "Done"
                                        // returns without refreshing, so repeated notifications
                                        // for that entry cause no reload.
                                        return;
                                    } else {
                                        booking.rosterStatus = "NotDone";
                                    }
                                } else {
                                    if (booking.selectedPurposeId.equals(booking.purposeCodeText)) {
                                        booking.rosterStatus = "Done";
                                    }
                                }
                                DeskBooking.refreshPurposeView(booking);
                            }


                        } else {
                            // IND path with only the header: the desk options are hidden and the
                            // other spinners reset instead of reading any purpose values.
                            if (booking.preferences.getString("edCountry", " ").equalsIgnoreCase("IND") && booking.purposeNameItems.length == 1) {
                                booking.deskOptionsLayout.setVisibility(View.GONE);
                                booking.countryOnlyFlag = Boolean.TRUE;
                                booking.resetSpinners();
                            } else {
                                // Non-IND path: values come from the local arrays that were filled
                                // in step with the adapter labels, so position 0 yields the header
                                // values.
                                booking.countryOnlyFlag = Boolean.TRUE;
                                booking.selectedPurposeId = ids[position];
                                booking.ticketRequiredFlag = ticketflags[position];

                                booking.bookingModeFlag = slotflags[position];
                                // Reaching the saved id marks the roster "Done"; leaving it while
                                // "Done" marks it not done, and reselecting it while "Done"
                                // returns without a refresh.
                                if (!booking.rosterStatus.equalsIgnoreCase("Done")) {
                                    if (booking.selectedPurposeId.equals(booking.purposeCodeText))
                                        booking.rosterStatus = "Done";
                                } else {
                                    if (booking.selectedPurposeId.equals(booking.purposeCodeText)) {
                                        Log.d("Nothing", "Nothing");
                                        return;
                                    } else
                                        booking.rosterStatus = "NotDone";
                                }
                                DeskBooking.refreshPurposeView(booking);
                            }

                        }
                    }

                    @Override
                    public void onNothingSelected (AdapterView < ? > arg0){

                    }
                });

            } else {
                // Empty body, empty list or blank first purpose: the spinner falls back to
                // purposeLabelsWithEmpty and no selection listener is attached.
                ArrayAdapter<String> adapter;
                if (booking.preferences.getString("edCountry", " ").equalsIgnoreCase("IND")) {
                    booking.countryOnlyFlag = Boolean.TRUE;

                    // Only ticket code "3" triggers a question fetch here, with "VA11"; the
                    // adapter is the same in every branch.
                    if (booking.ticketCodeValue.equalsIgnoreCase("3")) {
                        DeskBooking.fetchQuestionsById(booking, "VA11");
                        adapter = new ArrayAdapter<>(booking, R.layout.custom_spinner, booking.purposeLabelsWithEmpty);
                    } else {
                        adapter = new ArrayAdapter<>(booking, R.layout.custom_spinner, booking.purposeLabelsWithEmpty);
                    }
                } else {
                    adapter = new ArrayAdapter<>(booking, R.layout.custom_spinner, booking.purposeLabelsWithEmpty);
                }
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                booking.purposeSpinner.setAdapter(adapter);

            }

        } else {
            // Unsuccessful HTTP status: 401 opens the session-expired dialog and every other code
            // shows the generic failure toast; the spinner keeps its earlier adapter.
            int code = resp.code();
            switch (code) {
                case 401:
                    booking.showSessionExpiredDialog(booking);
                    break;

                default:
                    Toast.makeText(booking, R.string.failureResponse, Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Called when no HTTP response arrives: shows the failure toast and undoes the loading state,
     * but unlike onResponse it does not make the spinner visible.
     */
    @Override
    public void onFailure(Call<List<PurposeCode>> call, Throwable t)
    {
        Toast.makeText(booking, R.string.failureResponse, Toast.LENGTH_SHORT).show();
        booking.progressIndicator.setVisibility(View.GONE);
        booking.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
