/*
 * Bottom sheet shown after a desk booking, built from values in the app's shared preferences
 * rather than from arguments. The stored heading picks the mode. The Alert heading and the Success
 * heading each wire the button to start MainActivity and finish the affinity's activities, and
 * Success mode also shows the vaccination message when one is stored. Any other heading leaves the
 * heading text, the button text and its click handling as the layout defines them.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.wipro.bto.project.MainActivity;
import com.wipro.bto.project.MyApplication;
import com.wipro.bto.project.R;

public class SuccessBookingBottomSheet extends BottomSheetDialogFragment {


    // VARIABLES

    public TextView bookingMessageView, headingView, vaccinationMessageView;
    public Button transportButton;
    public SharedPreferences firebasePreferences, appPreferences;
    public String bookingMessage, heading, loginType;


    // Methods

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {


        View v = inflater.inflate(R.layout.success_desk_booking_bottomsheet, container, false);

        bookingMessageView = v.findViewById(R.id.tv_bookingMessage);
        vaccinationMessageView = v.findViewById(R.id.tv_vaccinationMessage);
        transportButton = v.findViewById(R.id.btn_Transport);
        headingView = v.findViewById(R.id.tv_heading);
        firebasePreferences = getActivity().getSharedPreferences("FIREBASE_TOKEN", Context.MODE_PRIVATE);

        firebasePreferences.getString("GEO_transportFlag", "");

        appPreferences = MyApplication.instance.backToWorkPrefs;
        bookingMessage = appPreferences.getString("booking_message", "");
        // The default here is the heading field itself, which is null on a fresh instance. A
        // missing "Heading" entry therefore leaves heading null, and neither branch below runs.
        heading = appPreferences.getString("Heading", heading);
        loginType = appPreferences.getString("LoginType", "");
        appPreferences.getString("OfficeTransport", "false");

        String vaccinationMessage = appPreferences.getString("VA04_message", "");


        // The stored login type is always overridden here
        loginType = "PH";

        if (bookingMessage != null) {
            bookingMessageView.setText(bookingMessage);
        }


        // Headings are matched against localized strings, so the stored value has to equal the
        // text for the current locale exactly.
        if (heading != null && heading.equals(getString(R.string.Alert))) {

            headingView.setText(heading);
            transportButton.setText(R.string.proceed_to_home);
            transportButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (getActivity() != null) {
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        getActivity().startActivity(intent);
                        // MainActivity is started first; finishAffinity then closes this activity
                        // and the ones below it in the task that share its affinity.
                        getActivity().finishAffinity();

                    }
                }
            });

        } else if (heading != null && heading.equals(getString(R.string.Success))) {

            // loginType was just forced to "PH", so this text is always set in the Success branch.
            if (loginType.equals("PH"))
                transportButton.setText(R.string.proceed_to_home);

            headingView.setText(heading);

            transportButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    if (getActivity() != null) {
                        getActivity().startActivity(intent);
                    }
                    getActivity().finishAffinity();

                }
            });

            // An empty stored message keeps the vaccination view at its layout visibility.
            if (!vaccinationMessage.equalsIgnoreCase("")) {
                vaccinationMessageView.setText(vaccinationMessage);
                vaccinationMessageView.setVisibility(View.VISIBLE);
            }

        }


        return v;
    }

}
