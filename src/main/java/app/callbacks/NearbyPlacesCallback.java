/*
 * Handles a place-details response on the nearby-locations screen. When a result is present, it
 * replaces the category list with the selected-place panel, shows the place's address, and sets
 * the call icon to open the dialer with the place's phone number. A network failure, a null body,
 * or a body without a result all lead to the same error dialog, shown after the progress bar is
 * hidden.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.wipro.bto.project.NearbyLocationActivity;
import com.wipro.bto.project.R;
import com.wipro.bto.project.models.google_api_models.MainResponsePlaces;
import com.wipro.bto.project.models.google_api_models.ResultsPlaces;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NearbyPlacesCallback implements Callback<MainResponsePlaces> {
    public final NearbyLocationActivity nearbyActivity;

    public NearbyPlacesCallback(NearbyLocationActivity nearbyActivity) {
        this.nearbyActivity = nearbyActivity;
    }

    @Override
    public void onFailure(Call<MainResponsePlaces> call, Throwable t) {
        nearbyActivity.progressBar.setVisibility(View.GONE);
        Log.d("On", "Failure");
        nearbyActivity.showErrorDialog(nearbyActivity.getString(R.string.failureResponse));
    }

    @Override
    public void onResponse(Call<MainResponsePlaces> call, Response<MainResponsePlaces> response) {
        nearbyActivity.progressBar.setVisibility(View.GONE);
        MainResponsePlaces placesResponse = response.body();
        if (placesResponse != null) {
            // The panels are switched as soon as a body arrives, before the result is checked, so
            // a body without a result still leaves them switched behind the error dialog.
            nearbyActivity.selectedItemFrame.setVisibility(View.VISIBLE);
            nearbyActivity.backButton.setVisibility(View.VISIBLE);
            nearbyActivity.showResultsButton.setVisibility(View.GONE);
            nearbyActivity.categoryGroup.setVisibility(View.GONE);
            nearbyActivity.covidInfoView.setVisibility(View.GONE);
            ResultsPlaces result = placesResponse.getResult();
            if (result != null) {
                nearbyActivity.placeAddressView.setText(result.getFormatted_address());
                // The phone number is captured when the response arrives, so a tap dials this
                // place's number.
                String phoneNumber = result.getFormatted_phone_number();
                nearbyActivity.callImage.setVisibility(View.VISIBLE);
                nearbyActivity.callImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call.
                        Intent callIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phoneNumber));
                        nearbyActivity.startActivity(callIntent);
                    }
                });
                // Returning here skips the shared error dialog below, which runs only when the
                // body or the result is missing.
                return;
            }
        }

        nearbyActivity.showErrorDialog(nearbyActivity.getString(R.string.failureResponse));
    }
}
