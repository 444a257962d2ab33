/*
 * Bottom sheet for self transport that reads the saved "TransportOption" preference. When that
 * value contains the already_booked string, the title and message switch to the already-booked
 * texts. Its button opens MainActivity, finishes the host activity and those below it with the
 * same affinity, and then dismisses the sheet.
 */
package app.callbacks;

import android.content.Intent;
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

public class TransportOptionSheet extends BottomSheetDialogFragment {
    public String transportOption;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottom_dialog_self_transport, container, false);
        if (getActivity() != null) {
            // The preference is read only while attached to an activity. Otherwise transportOption
            // keeps its previous value (null on first creation), and the layout's default texts
            // stay in place.
            transportOption = MyApplication.instance.backToWorkPrefs.getString("TransportOption", "");
        }
        Button btn_Transport = v.findViewById(R.id.btn_Transport);
        TextView mTV_Title = v.findViewById(R.id.tv_title);
        TextView mTv_Message = v.findViewById(R.id.tv_message);
        if (transportOption != null && transportOption.contains(getString(R.string.already_booked))) {
            mTV_Title.setText(R.string.already_booked);
            mTv_Message.setText(R.string.transport_is_already_booked);
        }
        btn_Transport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an attached activity no navigation happens, but the sheet is still
                // dismissed.
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    getActivity().startActivity(intent);
                    getActivity().finishAffinity();
                }
                dismiss();
            }
        });
        return v;
    }
}
