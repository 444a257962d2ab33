/*
 * Opens a yes/no confirmation dialog for cancelling one visitor booking from a list row. It reuses
 * the activity's shared dialog by swapping in the attendee popup layout and hiding its reason
 * field. It attaches VisitorCancelConfirmListener with the booking's id list to Yes and
 * VisitorDialogDismissListener to No.
 */
package app.callbacks;

import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.wipro.bto.project.R;
import com.wipro.bto.project.VisitorManagement;
import com.wipro.bto.project.models.VisitorBookingHistoryOutput;

import app.util.StringUtils;

import java.util.List;

public class VisitorCancelClickListener implements View.OnClickListener {
    /**
     * Despite its name this field is the list adapter; its activity field gives the screen that
     * owns the shared dialog.
     */
    private final VisitorManagement.BookingAdapter visitorManagement;
    private final VisitorBookingHistoryOutput bookingOutput;

    public VisitorCancelClickListener(VisitorManagement.BookingAdapter visitorManagement, VisitorBookingHistoryOutput bookingOutput) {
        this.visitorManagement = visitorManagement;
        this.bookingOutput = bookingOutput;
    }

    @Override
    public void onClick(View v) {
        VisitorManagement visitorManagement = this.visitorManagement.activity;
        // The whole id list of this row's booking is passed to the confirm listener.
        List<String> bookingId = this.bookingOutput.get_booking_id();

        // setContentView comes before the findViewById calls, so the lookups find views from the
        // popup layout.
        visitorManagement.dialog.setContentView(R.layout.mrb_bookasattendee_popup);
        final Button btn_No = visitorManagement.dialog.findViewById(R.id.btn_No);
        final Button btn_Yes = visitorManagement.dialog.findViewById(R.id.btn_Yes);
        final TextView confirmationHeading = visitorManagement.dialog.findViewById(R.id.tv_cancelHeading);
        final EditText reasonText = visitorManagement.dialog.findViewById(R.id.ed_reason);

        // The reason box from the reused layout is hidden because this confirmation asks for no
        // text.
        reasonText.setVisibility(View.GONE);
        confirmationHeading.setText("Confirm to cancel this Visitor Booking?");

        btn_Yes.setOnClickListener(new VisitorCancelConfirmListener(visitorManagement, bookingId));

        btn_No.setOnClickListener(new VisitorDialogDismissListener(visitorManagement));
        StringUtils.setWindowBackground(0, visitorManagement.dialog.getWindow());
        visitorManagement.dialog.setCancelable(true);
        visitorManagement.dialog.show();
        // Applied after show: the dialog fills the screen width, and its height wraps the content.
        visitorManagement.dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

    }
}
