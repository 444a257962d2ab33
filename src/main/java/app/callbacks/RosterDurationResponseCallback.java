/*
 * Fills the desk-booking screen's duration spinner from a list of roster duration records, then
 * works out the booking's from and to dates each time an entry is picked. onResponse decrypts each
 * record's duration, uid, applied days and code with the activity's cipher. It stores them in four
 * parallel arrays on the DeskBooking instance, and the shared index is what ties a spinner
 * position to its uid and day count. The selection listener writes selectedFromDate,
 * selectedToDate and their display forms onto the activity. Only after that does it call
 * checkExceptionalCase or fetchLastRoster, so those fields are already set when either call
 * starts.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.wipro.bto.project.DeskBooking;
import com.wipro.bto.project.R;
import com.wipro.bto.project.models.RosterDurationresponse;

import app.util.StringUtils;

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
 * Retrofit callback bound to one DeskBooking activity; it returns nothing and works only by
 * reading and writing that activity's fields and views.
 */
public class RosterDurationResponseCallback implements Callback<List<RosterDurationresponse>> {

    private final DeskBooking deskBooking;

    public RosterDurationResponseCallback(DeskBooking booking) {
        this.deskBooking = booking;
    }

    @Override
    public void onResponse(Call<List<RosterDurationresponse>> call, Response<List<RosterDurationresponse>> response) {
        // These run before the success check, so an unsuccessful HTTP status still shows the
        // spinner with whatever adapter it held before.
        deskBooking.progressIndicator.setVisibility(View.GONE);
        deskBooking.dateSpinner.setVisibility(View.VISIBLE);
        if (response.isSuccessful()) {
            List<RosterDurationresponse> responseList = response.body();

            // A null or empty body leaves the duration arrays and the spinner adapter from any
            // earlier reply untouched.
            if (null != responseList && responseList.size() != 0) {
                // Flag set: records are gathered into lists first because the kept count is only
                // known after filtering on uid "1". For example, five records with uids 1, 2, 1,
                // 3, 4 yield two entries.
                if (deskBooking.rosterFlagLoaded) {
                    deskBooking.durationOptions = new ArrayList<>();
                    deskBooking.durationUidOptions = new ArrayList<>();
                    deskBooking.durationAppliedDayOptions = new ArrayList<>();
                    deskBooking.durationCodeOptions = new ArrayList<>();
                    for (RosterDurationresponse statusResponse : responseList) {
                        // A record missing any of the four fields is skipped whole, so the four
                        // lists always grow together and stay aligned by index.
                        if (null != statusResponse.get_duration() && null != statusResponse.get_uid() &&
                                null != statusResponse.get_applied_days() && null != statusResponse.get_code()) {
                            // The uid is decrypted here for the test and decrypted again below for
                            // storage; both calls take the same input.
                            if (deskBooking.cipher.decrypt(statusResponse.get_uid()).equalsIgnoreCase("1")) {
                                deskBooking.durationOptions.add(deskBooking.cipher.decrypt(statusResponse.get_duration()));
                                deskBooking.durationUidOptions.add(deskBooking.cipher.decrypt(statusResponse.get_uid()));
                                deskBooking.durationAppliedDayOptions.add(deskBooking.cipher.decrypt(statusResponse.get_applied_days()));
                                deskBooking.durationCodeOptions.add(deskBooking.cipher.decrypt(statusResponse.get_code()));
                            }
                        }
                    }
                    // Every array is sized from durationOptions; the four lists always have equal
                    // length, so any of them would give the same size.
                    deskBooking.durationItems = new String[deskBooking.durationOptions.size()];
                    deskBooking.durationUidItems = new String[deskBooking.durationOptions.size()];
                    deskBooking.durationAppliedDayItems = new String[deskBooking.durationOptions.size()];
                    // campusCodes holds the decrypted code field and stays parallel to the other
                    // three arrays.
                    deskBooking.campusCodes = new String[deskBooking.durationOptions.size()];
                    for (int i = 0; i < deskBooking.durationOptions.size(); i++) {
                        deskBooking.durationItems[i] = deskBooking.durationOptions.get(i);
                        deskBooking.durationUidItems[i] = deskBooking.durationUidOptions.get(i);
                        deskBooking.durationAppliedDayItems[i] = deskBooking.durationAppliedDayOptions.get(i);
                        deskBooking.campusCodes[i] = deskBooking.durationCodeOptions.get(i);
                    }

                } else {
                    // Here the arrays are sized from the full reply and trimmed to the filled
                    // slots after the loop.
                    deskBooking.durationItems = new String[responseList.size()];
                    deskBooking.durationUidItems = new String[responseList.size()];
                    deskBooking.durationAppliedDayItems = new String[responseList.size()];
                    deskBooking.campusCodes = new String[responseList.size()];
                    // j counts only complete records, so kept entries are packed at the front with
                    // no gaps. For example, with four records where the third lacks a code, j ends
                    // at 3 and slots 0 to 2 are filled.
                    int j = 0;
                    for (RosterDurationresponse statusResponse : responseList) {
                        if (null != statusResponse.get_duration() && null != statusResponse.get_uid() &&
                                null != statusResponse.get_applied_days() && null != statusResponse.get_code()) {
                            deskBooking.durationItems[j] = deskBooking.cipher.decrypt(statusResponse.get_duration());
                            deskBooking.durationUidItems[j] = deskBooking.cipher.decrypt(statusResponse.get_uid());
                            deskBooking.durationAppliedDayItems[j] = deskBooking.cipher.decrypt(statusResponse.get_applied_days());
                            deskBooking.campusCodes[j] = deskBooking.cipher.decrypt(statusResponse.get_code());
                            j++;
                        }
                    }
                    // Trimming to j drops the unfilled trailing slots, which would otherwise reach
                    // the adapter as null entries.
                    deskBooking.durationItems = Arrays.copyOf(deskBooking.durationItems, j);
                    deskBooking.durationUidItems = Arrays.copyOf(deskBooking.durationUidItems, j);
                    deskBooking.durationAppliedDayItems = Arrays.copyOf(deskBooking.durationAppliedDayItems, j);
                    deskBooking.campusCodes = Arrays.copyOf(deskBooking.campusCodes, j);
                }
                // When no record survived, no adapter or listener is set, and the spinner keeps
                // its earlier contents.
                if (deskBooking.durationItems.length > 0 && null != deskBooking.durationItems[0]) {
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(deskBooking, R.layout.custom_spinner, deskBooking.durationItems);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    deskBooking.dateSpinner.setAdapter(dataAdapter);
                    deskBooking.dateSpinner.setSelection(0);
                    deskBooking.dateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                            // Blocks touches on the whole window during the follow-up step.
                            // Nothing in this listener clears the flag again.
                            deskBooking.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            deskBooking.bookButton.setVisibility(View.GONE);
                            // position indexes all three parallel arrays, so the same index gives
                            // the picked label, its uid and its applied-day count.
                            deskBooking.selectedDateValue = deskBooking.durationItems[position];
                            deskBooking.selectedDurationUid = deskBooking.durationUidItems[position];
                            deskBooking.selectedDurationAppliedDays = deskBooking.durationAppliedDayItems[position];
                            // The uid picks how dates are derived. "1" is one day on the base date
                            // and "2" is one day after it. "3" and "4" start on the base date and
                            // span the record's applied days. Any other uid runs no branch and
                            // leaves the dates from the previous pick.
                            if (deskBooking.selectedDurationUid.equalsIgnoreCase("1")) {
                                // CurrentDBDate from preferences is the base date; an empty string
                                // means none is stored, and the device clock is used instead.
                                deskBooking.rosterText = deskBooking.prefs.getString("CurrentDBDate", "");
                                if (!deskBooking.rosterText.equals("")) {
                                    // The stored text is parsed with a pattern that expects date,
                                    // time and a fractional-second part.
                                    SimpleDateFormat sdfRoster = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
                                    try {
                                        // If parsing fails, bookingDate keeps its previous value
                                        // and the formatting below uses that.
                                        deskBooking.bookingDate = sdfRoster.parse(deskBooking.rosterText);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    // From and to dates are equal for a one-day booking. The two
                                    // display fields use dayMonthYearFormat for the start and
                                    // displayDateFormat for the end.
                                    deskBooking.selectedFromDate = deskBooking.isoDateFormat.format(deskBooking.bookingDate);
                                    deskBooking.selectedToDate = deskBooking.isoDateFormat.format(deskBooking.bookingDate);
                                    deskBooking.isoSelectedFromDate = deskBooking.dayMonthYearFormat.format(deskBooking.bookingDate);
                                    deskBooking.isoSelectedToDate = deskBooking.displayDateFormat.format(deskBooking.bookingDate);
                                } else {
                                    Date todayDate = Calendar.getInstance().getTime();
                                    deskBooking.selectedFromDate = deskBooking.isoDateFormat.format(todayDate);
                                    deskBooking.selectedToDate = deskBooking.isoDateFormat.format(todayDate);
                                    deskBooking.isoSelectedFromDate = deskBooking.dayMonthYearFormat.format(todayDate);
                                    deskBooking.isoSelectedToDate = deskBooking.displayDateFormat.format(todayDate);
                                }
                                // checkExceptionalCase runs only when the stored country is "IND",
                                // the login type is "AD" and exceptionCaseValue is "1". A missing
                                // country defaults to " ", which fails the first test, so
                                // fetchLastRoster runs.
                                if (deskBooking.preferences.getString("edCountry", " ").equalsIgnoreCase("IND") &&
                                        deskBooking.loginType.equalsIgnoreCase("AD") && deskBooking.exceptionCaseValue.equals("1")) {
                                    DeskBooking.checkExceptionalCase(deskBooking);
                                } else {
                                    DeskBooking.fetchLastRoster(deskBooking);
                                }
                            } else if (deskBooking.selectedDurationUid.equalsIgnoreCase("2")) {
                                deskBooking.rosterText = deskBooking.prefs.getString("CurrentDBDate", "");
                                if (!deskBooking.rosterText.equals("")) {
                                    SimpleDateFormat sdfRoster = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
                                    try {
                                        Calendar calStartRoster = Calendar.getInstance();
                                        // The stored text is parsed with isoDateFormat, then one
                                        // day is added. Calendar.add rolls over month ends, so the
                                        // 31st becomes the 1st of the next month.
                                        calStartRoster.setTime(deskBooking.isoDateFormat.parse(deskBooking.rosterText));
                                        calStartRoster.add(Calendar.DATE, 1);
                                        deskBooking.bookingDate = calStartRoster.getTime();
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    deskBooking.selectedFromDate = deskBooking.isoDateFormat.format(deskBooking.bookingDate);
                                    deskBooking.selectedToDate = deskBooking.isoDateFormat.format(deskBooking.bookingDate);
                                    deskBooking.isoSelectedFromDate = deskBooking.dayMonthYearFormat.format(deskBooking.bookingDate);
                                    deskBooking.isoSelectedToDate = deskBooking.displayDateFormat.format(deskBooking.bookingDate);
                                } else {
                                    Calendar rosterCal = Calendar.getInstance();
                                    // With no stored date the booking is for tomorrow by the
                                    // device clock.
                                    rosterCal.add(Calendar.DATE, 1);
                                    Date nextDayDate = rosterCal.getTime();
                                    deskBooking.selectedFromDate = deskBooking.isoDateFormat.format(nextDayDate);
                                    deskBooking.selectedToDate = deskBooking.isoDateFormat.format(nextDayDate);
                                    deskBooking.isoSelectedFromDate = deskBooking.dayMonthYearFormat.format(nextDayDate);
                                    deskBooking.isoSelectedToDate = deskBooking.displayDateFormat.format(nextDayDate);
                                }
                                if (deskBooking.preferences.getString("edCountry", " ").equalsIgnoreCase("IND") &&
                                        deskBooking.loginType.equalsIgnoreCase("AD") && deskBooking.exceptionCaseValue.equals("1")) {
                                    DeskBooking.checkExceptionalCase(deskBooking);
                                } else {
                                    DeskBooking.fetchLastRoster(deskBooking);
                                }
                            } else if (deskBooking.selectedDurationUid.equalsIgnoreCase("3")) {
                                // rosterDays will hold applied days minus one, because the start
                                // day itself counts as the first day.
                                int rosterDays = 0;
                                Calendar rosterEndCal = null;
                                deskBooking.rosterText = deskBooking.prefs.getString("CurrentDBDate", "");
                                if (!deskBooking.rosterText.equals("")) {
                                    SimpleDateFormat sdfRoster = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
                                    try {
                                        deskBooking.bookingDate = sdfRoster.parse(deskBooking.rosterText);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    // In this branch selectedToDate is set only below, once the
                                    // span is added, and isoSelectedToDate is formatted from the
                                    // start date.
                                    deskBooking.selectedFromDate = deskBooking.isoDateFormat.format(deskBooking.bookingDate);
                                    deskBooking.isoSelectedFromDate = deskBooking.dayMonthYearFormat.format(deskBooking.bookingDate);
                                    deskBooking.isoSelectedToDate = deskBooking.displayDateFormat.format(deskBooking.bookingDate);
                                    try {
                                        rosterEndCal = Calendar.getInstance();
                                        // A separate calendar is parsed from the same base text,
                                        // so adding days to it leaves bookingDate unchanged.
                                        rosterEndCal.setTime(deskBooking.isoDateFormat.parse(deskBooking.rosterText));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Date todayDate = Calendar.getInstance().getTime();
                                    deskBooking.selectedFromDate = deskBooking.isoDateFormat.format(todayDate);
                                    deskBooking.isoSelectedFromDate = deskBooking.dayMonthYearFormat.format(todayDate);
                                    deskBooking.isoSelectedToDate = deskBooking.displayDateFormat.format(todayDate);
                                    try {
                                        rosterEndCal = Calendar.getInstance();
                                        // With no stored date, the end calendar starts from the
                                        // start-date string just formatted from today.
                                        rosterEndCal.setTime(deskBooking.isoDateFormat.parse(deskBooking.selectedFromDate));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Worked example: applied days "7" gives rosterDays 6, so a start
                                // on the 1st ends on the 7th, seven days inclusive.
                                // Integer.parseInt throws NumberFormatException on non-numeric
                                // text.
                                rosterDays = Integer.parseInt(deskBooking.selectedDurationAppliedDays) - 1;
                                rosterEndCal.add(Calendar.DATE, rosterDays);
                                deskBooking.selectedToDate = deskBooking.isoDateFormat.format(rosterEndCal.getTime());
                                if (deskBooking.preferences.getString("edCountry", " ").equalsIgnoreCase("IND") &&
                                        deskBooking.loginType.equalsIgnoreCase("AD") && deskBooking.exceptionCaseValue.equals("1")) {
                                    DeskBooking.checkExceptionalCase(deskBooking);
                                } else {
                                    DeskBooking.fetchLastRoster(deskBooking);
                                }
                            } else if (deskBooking.selectedDurationUid.equalsIgnoreCase("4")) {
                                // This branch derives the range the same way as uid "3": the start
                                // is the base date and the length comes from the record's applied
                                // days.
                                int rosterDays = 0;
                                Calendar rosterEndCal = null;
                                deskBooking.rosterText = deskBooking.prefs.getString("CurrentDBDate", "");
                                if (!deskBooking.rosterText.equals("")) {
                                    SimpleDateFormat sdfRoster = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
                                    try {
                                        deskBooking.bookingDate = sdfRoster.parse(deskBooking.rosterText);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    deskBooking.selectedFromDate = deskBooking.isoDateFormat.format(deskBooking.bookingDate);
                                    deskBooking.isoSelectedFromDate = deskBooking.dayMonthYearFormat.format(deskBooking.bookingDate);
                                    deskBooking.isoSelectedToDate = deskBooking.displayDateFormat.format(deskBooking.bookingDate);
                                    try {
                                        rosterEndCal = Calendar.getInstance();
                                        rosterEndCal.setTime(deskBooking.isoDateFormat.parse(deskBooking.rosterText));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Date todayDate = Calendar.getInstance().getTime();
                                    deskBooking.selectedFromDate = deskBooking.isoDateFormat.format(todayDate);
                                    deskBooking.isoSelectedFromDate = deskBooking.dayMonthYearFormat.format(todayDate);
                                    deskBooking.isoSelectedToDate = deskBooking.displayDateFormat.format(todayDate);
                                    try {
                                        rosterEndCal = Calendar.getInstance();
                                        rosterEndCal.setTime(deskBooking.isoDateFormat.parse(deskBooking.selectedFromDate));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // For example, applied days "30" gives 29 days added, so a start
                                // on the 1st of a 31-day month ends on the 30th.
                                rosterDays = Integer.parseInt(deskBooking.selectedDurationAppliedDays) - 1;
                                rosterEndCal.add(Calendar.DATE, rosterDays);
                                deskBooking.selectedToDate = deskBooking.isoDateFormat.format(rosterEndCal.getTime());
                                if (deskBooking.preferences.getString("edCountry", " ").equalsIgnoreCase("IND") &&
                                        deskBooking.loginType.equalsIgnoreCase("AD") && deskBooking.exceptionCaseValue.equals("1")) {
                                    DeskBooking.checkExceptionalCase(deskBooking);
                                } else {
                                    DeskBooking.fetchLastRoster(deskBooking);
                                }
                            }
                            // Applied after every selection, whichever uid branch ran.
                            StringUtils.setViewBackground(deskBooking, R.drawable.border, deskBooking.dateSpinner);
                            // These log whatever dates the fields now hold, which for an unmatched
                            // uid are those left by the previous selection.
                            Log.d("TT_FROMTIME", deskBooking.selectedFromDate);
                            Log.d("TT_TOTIME", deskBooking.selectedToDate);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                }
            }
        }
    }

    @Override
    public void onFailure(Call<List<RosterDurationresponse>> call, Throwable t) {
        // On a network failure only the progress indicator is hidden; the spinner stays as it was.
        deskBooking.progressIndicator.setVisibility(View.GONE);
    }
}
