/*
 * Fills the vaccine registration details screen from one server reply and draws its decrypted QR
 * text as an image requested at 150 by 150 pixels. Each text field shows its label with the
 * cipher-decrypted value, or "NA" when the field is null. The cancel button is hidden when its
 * decrypted flag is "0" and shown for any other value. The QR image is hidden when the QR field is
 * null or decrypts to "-1".
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.wipro.bto.project.R;
import com.wipro.bto.project.VaccineManagement_RegistartionDetails;
import com.wipro.bto.project.models.VaccQROutput;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VaccineQrResponseCallback implements Callback<VaccQROutput> {

    private final VaccineManagement_RegistartionDetails registrationDetails;

    public VaccineQrResponseCallback(VaccineManagement_RegistartionDetails registrationDetails) {
        this.registrationDetails = registrationDetails;
    }


    @Override
    public void onResponse(@NonNull Call<VaccQROutput> call, @NonNull Response<VaccQROutput> response) {
        registrationDetails.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            VaccQROutput responseOutput = response.body();
            if (null != responseOutput) {
                // Each field is checked for null before decryption, so decrypt is never handed a
                // null field.
                registrationDetails.fullNameText.setText(responseOutput.getName() != null ? "Full name -" + (registrationDetails.cipher.decrypt(responseOutput.getName())) : "Full name - NA");
                registrationDetails.dateText.setText(responseOutput.getOutVaccineDate() != null ? "Date - " + (registrationDetails.cipher.decrypt(responseOutput.getOutVaccineDate())) : "Date - NA");
                registrationDetails.timeSlotText.setText(responseOutput.getTimeSlot() != null ? "TimeSlot - " + (registrationDetails.cipher.decrypt(responseOutput.getTimeSlot())) : "TimeSlot - NA");
                registrationDetails.statusText.setText(responseOutput.getStatus() != null ? "Status - " + (registrationDetails.cipher.decrypt(responseOutput.getStatus())) : "Status - NA");
                // The queue text needs both queue number and average time; if either is null, both
                // are shown as NA.
                registrationDetails.queueDetailsText.setText(responseOutput.getQueueNo() != null && responseOutput.getAvgTime() != null ?
                        "Queue datails : \nQueue Postion - " + (registrationDetails.cipher.decrypt(responseOutput.getQueueNo())) + "\nAverage Time - " + (registrationDetails.cipher.decrypt(responseOutput.getAvgTime())) :
                        "Queue datails : \nQueue Postion - NA \nAverage Time - NA");
                // A null flag leaves the cancel button's visibility as it was.
                if (responseOutput.getCancle_booking_flag() != null) {
                    if (registrationDetails.cipher.decrypt(responseOutput.getCancle_booking_flag()).equalsIgnoreCase("0")) {
                        registrationDetails.cancelButton.setVisibility(View.GONE);
                    } else {
                        registrationDetails.cancelButton.setVisibility(View.VISIBLE);
                    }
                }
                // The QR value is decrypted here for the test and decrypted again below to store
                // in placeholder.
                if (responseOutput.getQr() != null && !registrationDetails.cipher.decrypt(responseOutput.getQr()).equalsIgnoreCase("-1")) {
                    registrationDetails.placeholder = registrationDetails.cipher.decrypt(responseOutput.getQr());
                    if (registrationDetails.placeholder != null) {
                        try {
                            MultiFormatWriter writer = new MultiFormatWriter();
                            // The matrix is requested at 150 by 150 with no hints; width and
                            // height are read back from the matrix rather than assumed.
                            BitMatrix bitMatrix = writer.encode(registrationDetails.placeholder, BarcodeFormat.QR_CODE, 150, 150, null);
                            int width = bitMatrix.getWidth();
                            int height = bitMatrix.getHeight();
                            // One int per module in row-major order, at index i * width + j for
                            // row i and column j. For example, with width 150, row 2 and column 5
                            // gives 305.
                            int[] pixels = new int[width * height];
                            for (int i = 0; i < height; i++) {
                                int offset = i * width;
                                for (int j = 0; j < width; j++) {
                                    // BitMatrix.get takes x then y, so the column j goes first and
                                    // the row i second.
                                    pixels[offset + j] = bitMatrix.get(j, i) ? Color.BLACK : Color.WHITE;
                                }
                            }

                            // The bitmap is stored on the activity, so it stays reachable after
                            // this callback returns.
                            registrationDetails.qrBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                            registrationDetails.qrBitmap.setPixels(pixels, 0, 150, 0, 0, width, height);
                            registrationDetails.qrImage.setImageBitmap(registrationDetails.qrBitmap);
                            registrationDetails.qrImage.setVisibility(View.VISIBLE);
                        } catch (WriterException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    registrationDetails.qrImage.setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    public void onFailure(@NonNull Call<VaccQROutput> call, @NonNull Throwable t) {
        // On a network failure the text fields, buttons and QR image keep their earlier state;
        // only the progress bar and a toast change.
        registrationDetails.progressBar.setVisibility(View.GONE);
        Toast.makeText(registrationDetails, R.string.failureResponse, Toast.LENGTH_SHORT).show();
    }
}
