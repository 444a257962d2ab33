/*
 * Bottom sheet that lists filter names from a string array and swaps a child fragment into
 * fragment_container to match the tapped row. Apply and Clear both dismiss the sheet and forward
 * the action to the host through FilterSheetListener. The host context must implement that
 * interface, which onAttach checks. onDetach drops the reference.
 */
package app.callbacks;

import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.wipro.bto.project.R;

public class FilterBottomSheet extends BottomSheetDialogFragment {

    public FilterSheetListener listener;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = getLayoutInflater().inflate(R.layout.activity_helpline_filter, null);
        ListView listView = (ListView) v.findViewById(R.id.listview);
        Button btnApply = (Button) v.findViewById(R.id.btn_apply);
        Button btnClear = (Button) v.findViewById(R.id.btn_clear);

        // The sheet opens on ElderlyCareFragment, which matches row 0 of the list.
        ElderlyCareFragment fragment = new ElderlyCareFragment();
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, fragment);
        ft.commit();

        String[] filterName = getActivity().getResources().getStringArray(R.array.filter);

        ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, filterName);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener((parent, view, position, id) -> {
            Fragment fragment1 = null;
            // Row 0 maps to ElderlyCareFragment. Any other position, including rows later added to
            // the filter array, maps to SortFragment.
            switch (position) {
                case 0:
                    fragment1 = new ElderlyCareFragment();
                    break;
                default:
                    fragment1 = new SortFragment();
                    break;
            }

            FragmentTransaction ft1 = getChildFragmentManager().beginTransaction();
            ft1.replace(R.id.fragment_container, fragment1);
            ft1.commit();

        });

        // listener is set in onAttach, so it is non-null while the sheet is attached and these
        // buttons can be tapped.
        btnApply.setOnClickListener(view -> {
            dismiss();
            listener.onApply();
        });

        btnClear.setOnClickListener(view -> {
            dismiss();
            listener.onClear();
        });

        return v;

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails at attach time instead of on a later
        // button tap.
        if (context instanceof FilterSheetListener) {
            listener = (FilterSheetListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement ClickListener");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public interface FilterSheetListener {
        void onApply();

        void onClear();
    }
}
