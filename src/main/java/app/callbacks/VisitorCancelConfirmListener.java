/*
 * Click handler that sends a single cancellation request for a list of visitor booking ids and
 * hands the reply to VisitorBookingCallback on the same VisitorManagement screen.
 */
package app.callbacks;

import android.view.View;

import com.wipro.bto.project.VisitorManagement;
import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.VisitorBookingInput;

import java.util.List;

import app.network.ApiClientFactory;

/**
 * Cancels the given visitor bookings; the confirmation dialog closes when the answer arrives.
 */
public class VisitorCancelConfirmListener implements View.OnClickListener {
    public final VisitorManagement management;
    /**
     * Raw list, passed straight into the request.
     */
    public final List bookingIds;

    public VisitorCancelConfirmListener(VisitorManagement act, List ids) {
        management = act;
        bookingIds = ids;
    }

    @Override
    public void onClick(View v) {
        // Shown before the request; this listener never hides it.
        management.progressBar.setVisibility(View.VISIBLE);
        WSICClient client = ApiClientFactory.create(WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");
        VisitorBookingInput object = new VisitorBookingInput();
        // The whole id list is sent in one request.
        object.set_booking_id(bookingIds);
        // Uses the screen's authToken26 and geoCode31 values with the request.
        client.cancelVistorBooking(management.authToken26, object, management.geoCode31)
                .enqueue(new VisitorBookingCallback(management));
    }
}
