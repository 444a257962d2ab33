/*
 * Bottom sheet shown after a failed desk booking, offering a button to search elsewhere. The
 * hosting context must implement ButtonClickListener. The sheet holds that listener from attach to
 * detach and reports the button press through it before dismissing itself.
 */
package app.callbacks;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.wipro.bto.project.R;

public class FailedBookingBottomSheet extends BottomSheetDialogFragment {


    // VARIABLES
    public ButtonClickListener buttonClickListener;


    // Methods

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The host check runs at attach, so a host without the interface fails with a
        // RuntimeException before any view is built.
        if (context instanceof ButtonClickListener) {
            buttonClickListener = (ButtonClickListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement ButtonClickListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {


        View v = inflater.inflate(R.layout.failed_desk_booking_bottomsheet, container, false);
        Button btn_SearchOtherDates = v.findViewById(R.id.btn_SearchOtherLocation);

        btn_SearchOtherDates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told first and the sheet is dismissed afterwards; the value
                // passed is always true.
                buttonClickListener.onButtonClick(true);
                dismiss();
            }
        });

        return v;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference lets the detached host be released.
        buttonClickListener = null;
    }


    public interface ButtonClickListener {
        void onButtonClick(Boolean bool);
    }
}
