/*
 * Shows a yes/no radio group for elderly care, preselected from the stored "Selected" preference,
 * and reports each change to the host activity. onAttach enforces that the host implements
 * CheckedListener, and the reference is held from attach to detach. Changes are reported as "true"
 * or "false" with the fixed label "Elderly care".
 */
package app.callbacks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.wipro.bto.project.R;

public class ElderlyCareFragment extends Fragment {
    public CheckedListener listener;
    public String selectedValue;

    public interface CheckedListener {
        void onSelectionChanged(String resultCode, String label);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws when the host lacks the interface, so a misconfigured host fails at attach
        // instead of on the first click.
        if (context instanceof CheckedListener) {
            listener = (CheckedListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement CheckedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View itemView = getLayoutInflater().inflate(R.layout.fragment_elderly_care, null);
        SharedPreferences pref = getActivity().getSharedPreferences("back_to_work_pref", 0);
        // A missing preference defaults to "true", so Yes is checked on first use; any stored
        // value other than "true" checks No.
        selectedValue = pref.getString("Selected", "true");
        RadioGroup elderly_care = itemView.findViewById(R.id.radio_elderly_care);
        // This check happens before the change listener is set, so restoring the saved state does
        // not call back to the host.
        elderly_care.check("true".equals(selectedValue) ? R.id.radio_btn_yes : R.id.radio_btn_no);
        elderly_care.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                // selectedValue now holds the button's label text rather than the "true"/"false"
                // form read from preferences; only a label of exactly "Yes" maps to "true".
                selectedValue = radioButton.getText().toString();
                listener.onSelectionChanged(selectedValue.equals("Yes") ? "true" : "false", "Elderly care");
            }
        });
        return itemView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
