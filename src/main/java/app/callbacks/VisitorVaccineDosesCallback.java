/*
 * Fills the ten visitor dose spinners on the visitor booking screen from a list of vaccine doses.
 * A successful reply is decrypted into an array whose first slot holds the screen's default dose
 * text. Each spinner gets its own ArrayAdapter over that array, plus a per-row selection listener
 * that receives the same array. A 401 status opens the session-expired dialog. Other error
 * statuses and transport failures show a failure toast. The progress bar is hidden in every case.
 */
package app.callbacks;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.wipro.bto.project.R;
import com.wipro.bto.project.VisitorManagement_NewBooking;
import com.wipro.bto.project.models.VisitorVaccDosesListOutput;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VisitorVaccineDosesCallback implements Callback<List<VisitorVaccDosesListOutput>> {
    public final VisitorManagement_NewBooking booking;
    public VisitorVaccineDosesCallback(VisitorManagement_NewBooking booking) {
        this.booking = booking;
    }

    @Override
    public void onResponse(Call<List<VisitorVaccDosesListOutput>> call, Response<List<VisitorVaccDosesListOutput>> response) {
        // Hidden before the status check, so it is cleared for success, error statuses and empty
        // lists alike.
        booking.progressBar.setVisibility(View.GONE);

        if (response.isSuccessful()) {
            List<VisitorVaccDosesListOutput> responseBody = response.body();

            // An empty or null list changes no spinner and shows no toast.
            if (responseBody != null && responseBody.size() != 0) {
                // One extra slot holds the default text at index 0; for example, three doses give
                // an array of length 4.
                String[] dosesArray = new String[responseBody.size() + 1];
                dosesArray[0] = booking.defaultDoseText;

                // count is the next free slot. Entries with a null dose are skipped, so count ends
                // at 1 plus the number of non-null doses.
                int count = 1;
                for (VisitorVaccDosesListOutput dosesListOutput : responseBody) {
                    if (dosesListOutput.get_vaccine_dose() != null) {
                        String dosesText = booking.cipher.decrypt(dosesListOutput.get_vaccine_dose());
                        dosesArray[count] = dosesText;
                        count++;
                    }
                }
                // Slot 1 stays null only when every entry had a null dose. In that case all
                // spinners are left as they were.
                if (dosesArray[1] != null) {
                    // Cuts off the trailing empty slots left by skipped entries. For example,
                    // three entries with one null dose give count 3: the default text plus two
                    // doses.
                    dosesArray = Arrays.copyOf(dosesArray, count);
                    // Every visitor row gets its own adapter over the same dose list
                    ArrayAdapter<String> adapter1 = new ArrayAdapter<>(booking, R.layout.custom_spinner, dosesArray);
                    // The open dropdown uses the platform's simple dropdown item layout, while the
                    // closed spinner uses custom_spinner.
                    adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    booking.visitorDoseSpinner1.setAdapter(adapter1);
                    // The listener gets the trimmed array, so a selected position lines up with
                    // the adapter's item at that index.
                    booking.visitorDoseSpinner1.setOnItemSelectedListener(new FirstVisitorDoseListener(booking, dosesArray));
                    ArrayAdapter<String> adapter2 = new ArrayAdapter<>(booking, R.layout.custom_spinner, dosesArray);
                    adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    booking.visitorDoseSpinner2.setAdapter(adapter2);
                    booking.visitorDoseSpinner2.setOnItemSelectedListener(new SecondVisitorDoseListener(booking, dosesArray));
                    ArrayAdapter<String> adapter3 = new ArrayAdapter<>(booking, R.layout.custom_spinner, dosesArray);
                    adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    booking.visitorDoseSpinner3.setAdapter(adapter3);
                    booking.visitorDoseSpinner3.setOnItemSelectedListener(new ThirdVisitorDoseListener(booking, dosesArray));
                    ArrayAdapter<String> adapter4 = new ArrayAdapter<>(booking, R.layout.custom_spinner, dosesArray);
                    adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    booking.visitorDoseSpinner4.setAdapter(adapter4);
                    booking.visitorDoseSpinner4.setOnItemSelectedListener(new FourthVisitorDoseListener(booking, dosesArray));
                    ArrayAdapter<String> adapter5 = new ArrayAdapter<>(booking, R.layout.custom_spinner, dosesArray);
                    adapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    booking.visitorDoseSpinner5.setAdapter(adapter5);
                    booking.visitorDoseSpinner5.setOnItemSelectedListener(new FifthVisitorDoseListener(booking, dosesArray));
                    ArrayAdapter<String> adapter6 = new ArrayAdapter<>(booking, R.layout.custom_spinner, dosesArray);
                    adapter6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    booking.visitorDoseSpinner6.setAdapter(adapter6);
                    booking.visitorDoseSpinner6.setOnItemSelectedListener(new SixthVisitorDoseListener(booking, dosesArray));
                    ArrayAdapter<String> adapter7 = new ArrayAdapter<>(booking, R.layout.custom_spinner, dosesArray);
                    adapter7.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    booking.visitorDoseSpinner7.setAdapter(adapter7);
                    booking.visitorDoseSpinner7.setOnItemSelectedListener(new SeventhVisitorDoseListener(booking, dosesArray));
                    ArrayAdapter<String> adapter8 = new ArrayAdapter<>(booking, R.layout.custom_spinner, dosesArray);
                    adapter8.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    booking.visitorDoseSpinner8.setAdapter(adapter8);
                    booking.visitorDoseSpinner8.setOnItemSelectedListener(new EighthVisitorDoseListener(booking, dosesArray));
                    ArrayAdapter<String> adapter9 = new ArrayAdapter<>(booking, R.layout.custom_spinner, dosesArray);
                    adapter9.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    booking.visitorDoseSpinner9.setAdapter(adapter9);
                    booking.visitorDoseSpinner9.setOnItemSelectedListener(new NinthVisitorDoseListener(booking, dosesArray));
                    ArrayAdapter<String> adapter10 = new ArrayAdapter<>(booking, R.layout.custom_spinner, dosesArray);
                    adapter10.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    booking.visitorDoseSpinner10.setAdapter(adapter10);
                    booking.visitorDoseSpinner10.setOnItemSelectedListener(new TenthVisitorDoseListener(booking, dosesArray));
                }
            }
        } else if (response.code() == 401) {
            booking.showSessionExpiredDialog(booking);
        } else {
            Toast.makeText(booking, R.string.failureResponse, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On transport failure the progress bar is hidden and a failure toast is shown.
     */
    @Override
    public void onFailure(Call<List<VisitorVaccDosesListOutput>> call, Throwable t) {
        booking.progressBar.setVisibility(View.GONE);
        Toast.makeText(booking, R.string.failureResponse, Toast.LENGTH_SHORT).show();
    }
}
