/*
 * Copies the date picked in the dialog into the activity's calendar3, shows it in the vaccination
 * date field using the activity's dateFormat, then asks the activity to load the second-dose date.
 */
package app.callbacks;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.wipro.bto.project.R;
import com.wipro.bto.project.VaccineDeclarationStatusInfo;

import java.util.Calendar;

public class VaccineDatePickerListener implements DatePickerDialog.OnDateSetListener {
    public final VaccineDeclarationStatusInfo activity;

    public VaccineDatePickerListener(VaccineDeclarationStatusInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        activity.calendar3.set(Calendar.YEAR, year);
        // The picker's month is zero-based, as Calendar.MONTH is, so it is set unchanged.
        activity.calendar3.set(Calendar.MONTH, month);
        activity.calendar3.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        try {
            activity.selectedDate = activity.dateFormat.format(activity.calendar3.getTime());
            activity.vaccinationDateView.setText(activity.dateFormat.format(activity.calendar3.getTime()));
            activity.vaccinationDateView.setBackground(activity.getResources().getDrawable(R.drawable.border));
            activity.vaccinationDateView.setContentDescription("Selected visit date" + activity.selectedDate);
            // loadSecondDoseDate runs after selectedDate is updated, so it sees the new choice.
            // Any exception in this block is only logged, and the field may then keep its earlier
            // text.
            activity.loadSecondDoseDate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
