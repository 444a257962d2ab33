/*
 * Retrofit callback that fills the notification screen from a fetched list. On success it stores
 * the list on the activity, resets the activity's count, and registers a one-time Firebase read at
 * the mobile node and each notification's id. It then binds a new NotificationAdapter to the
 * recycler view. A null or empty body hides the list and the mark-as-read control and shows the
 * no-data view. A 401 opens the session-expired dialog; other error codes and network failures
 * show a toast.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.wipro.bto.project.NotificationActivityFirebase;
import com.wipro.bto.project.R;
import com.wipro.bto.project.models.NotificationOutput;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

public class NotificationFetchCallback implements Callback<List<NotificationOutput>> {

    private final NotificationActivityFirebase activity;

    @Override
    public void onFailure(Call<List<NotificationOutput>> call, Throwable t) {
        activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity, R.string.failureResponse, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<List<NotificationOutput>> call, Response<List<NotificationOutput>> response) {
        // The progress bar is hidden first so that it disappears on every response branch.
        activity.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            List<NotificationOutput> response_body = response.body();
            if (response_body == null || response_body.size() == 0) {
                activity.recyclerView.setVisibility(View.GONE);
                activity.markAsRead.setVisibility(View.GONE);
                activity.noDataView.setVisibility(View.VISIBLE);
            } else {
                activity.recyclerView.setVisibility(View.VISIBLE);
                activity.noDataView.setVisibility(View.GONE);

                // The adapter below reads this same list, so the activity and the adapter share
                // one list object.
                activity.notifications = response_body;
                activity.count = 0;

                for (int i = 0; i < activity.notifications.size(); i++) {
                    // These copies are final because an anonymous inner class can capture only
                    // final or effectively final locals.
                    final int position = i;
                    final NotificationOutput notificationObj = activity.notifications.get(i);
                    Log.d("I,Id", position + " " + notificationObj.get_out_notification_id());
                    // The read path is the activity's database reference, then the mobile child,
                    // then the notification id.
                    DatabaseReference query = activity.database.child(activity.mobile).child(notificationObj.get_out_notification_id());
                    // The listener does nothing with the data or a cancellation.
                    query.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshot) {
                        }

                        @Override
                        public void onCancelled(DatabaseError error) {
                        }
                    });
                }

                // The "activity.new" form is needed because NotificationAdapter is an inner class
                // and requires an enclosing activity instance.
                activity.adapter = activity.new NotificationAdapter(activity.notifications);
                activity.recyclerView.setAdapter(activity.adapter);
            }
        } else {
            // Only 401 gets special handling; every other unsuccessful code falls to the generic
            // toast.
            switch (response.code()) {
                case 401:
                    activity.showSessionExpiredDialog(activity);
                    break;
                default:
                    Toast.makeText(activity, R.string.failureResponse, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    public NotificationFetchCallback(NotificationActivityFirebase activity) {
        this.activity = activity;
    }
}
