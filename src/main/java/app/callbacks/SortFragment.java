/*
 * Shows an ascending/descending radio group, preselected from the "Selected Sorting" preference,
 * and reports each change to the hosting activity through SortListener. The host must implement
 * the interface or attaching throws, and the reference is cleared on detach so no callback reaches
 * a detached host. The fragment only reads the preference; saving the new choice is left to the
 * listener.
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

public class SortFragment extends Fragment {

    public SortListener listener;
    public SharedPreferences prefs;
    public String selectedSort;

    public RadioGroup sortGroup;

    public interface SortListener {
        void onSortChanged( String sortFor);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof SortListener){
            listener = (SortListener) context;
        } else
            throw new RuntimeException(context.toString()+ " must implement SortListener");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.fragment_sort_by, null);
        sortGroup = view.findViewById(R.id.radio_sort_by);
        prefs = getActivity().getSharedPreferences("back_to_work_pref", Context.MODE_PRIVATE);
        // An absent preference defaults to ascending. Any stored value other than exactly
        // "Ascending" checks the descending button.
        selectedSort = prefs.getString("Selected Sorting", "Ascending");
        if ("Ascending".equals(selectedSort)){
            sortGroup.check(R.id.radio_button_ascending);
        }else
            sortGroup.check(R.id.radio_button_descending);

        // The change listener is attached after the initial check, so restoring the saved choice
        // does not fire onSortChanged.
        sortGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                // The button's displayed text is passed on as the sort value, so the listener
                // receives the layout's label and not a fixed key.
                selectedSort = radioButton.getText().toString() ;

                listener.onSortChanged(selectedSort);
            }
        });

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
