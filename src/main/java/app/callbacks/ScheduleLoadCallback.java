/*
 * Loads a meeting room's booked items into the new-booking screen's list. When the first schedule
 * in the response has items, they are stored on the screen, wrapped in a new ScheduledItemsAdapter
 * and shown in place of the no-data view. An empty item list shows the no-data view instead.
 */
package app.callbacks;

import android.view.View;

import com.wipro.bto.project.MeetingRoomBooking_NewBooking;
import com.wipro.bto.project.models.GetScheduleOfRoomOutput;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScheduleLoadCallback implements Callback<GetScheduleOfRoomOutput> {

    private final MeetingRoomBooking_NewBooking booking;

    public ScheduleLoadCallback(MeetingRoomBooking_NewBooking booking) {

        this.booking = booking;
    }

    @Override
    public void onResponse(Call<GetScheduleOfRoomOutput> call, Response<GetScheduleOfRoomOutput> response) {

        booking.progressBar.setVisibility(View.GONE);

        if (response.isSuccessful()) {

            GetScheduleOfRoomOutput scheduleOfRoomOutput = response.body();

            // A missing body, a missing or empty schedule list, or an unsuccessful response leaves
            // both views as they were.
            if (scheduleOfRoomOutput != null && scheduleOfRoomOutput.getValue() != null && scheduleOfRoomOutput.getValue().size() > 0) {

                if (scheduleOfRoomOutput.getValue().get(0).getScheduleItems() != null && scheduleOfRoomOutput.getValue().get(0).getScheduleItems().size() > 0) {

                    booking.scheduledItems = scheduleOfRoomOutput.getValue().get(0).getScheduleItems();
                    // A fresh adapter is built over the replaced list on each load, so the list
                    // shows only the latest response's items rather than adding them to earlier
                    // ones.
                    booking.scheduledAdapter = booking.new ScheduledItemsAdapter(booking.scheduledItems);
                    booking.activeBookingsList.setAdapter(booking.scheduledAdapter);
                    booking.activeBookingsList.setVisibility(View.VISIBLE);
                    booking.noDataView.setVisibility(View.GONE);
                } else {

                    booking.noDataView.setVisibility(View.VISIBLE);
                    booking.activeBookingsList.setVisibility(View.GONE);
                }

            }

        }
    }

    /**
     * Failures hide the progress bar; the list and the empty view keep their previous state.
     */
    @Override
    public void onFailure(Call<GetScheduleOfRoomOutput> call, Throwable t) {

        booking.progressBar.setVisibility(View.GONE);
    }
}
