/*
 * Opens the QR screen for one visitor booking, passing the booking's ids as the VISITOR_LIST
 * string array list. It then closes the current activity and those below it in the same task with
 * finishAffinity.
 */
package app.callbacks;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.wipro.bto.project.VisitorManagement;
import com.wipro.bto.project.VisitorManagement_QR;
import com.wipro.bto.project.models.VisitorBookingHistoryOutput;

import java.util.ArrayList;

public class VisitorQrClickListener implements View.OnClickListener {

    private final VisitorBookingHistoryOutput output;
    private final VisitorManagement.BookingAdapter parent;

    @Override
    public void onClick(View v) {
        Intent i = new Intent(parent.activity, VisitorManagement_QR.class);
        Bundle extras = new Bundle();
        // The cast succeeds only if get_booking_id returns an ArrayList at runtime; any other List
        // type throws ClassCastException.
        extras.putStringArrayList("VISITOR_LIST", (ArrayList<String>) output.get_booking_id());
        i.putExtras(extras);
        parent.activity.startActivity(i);
        // The new activity is started before finishAffinity, so the QR screen remains once the old
        // activities close.
        parent.activity.finishAffinity();
    }

    public VisitorQrClickListener(VisitorManagement.BookingAdapter parent, VisitorBookingHistoryOutput output) {
        this.parent = parent;
        this.output = output;
    }
}
