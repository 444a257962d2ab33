/*
 * Lists the user's notifications from the last 30 days. onCreate binds the views, wires the
 * mark-as-read control and calls loadNotifications. loadNotifications shows the spinner and sends
 * an encrypted date range and the user id, and the answer goes to NotificationFetchCallback along
 * with this activity. The mark-as-read handler works on the public notifications list and adapter.
 * It updates rows only once notifications is non-null, but it always clears the stored badge
 * count. NotificationAdapter binds each NotificationOutput into a NotificationViewHolder and
 * passes row taps to NotificationItemClickListener.
 */
package com.wipro.bto.project;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.NotificationInput;
import com.wipro.bto.project.models.NotificationOutput;

import java.util.Calendar;
import java.util.List;

import app.callbacks.BaseActivity;
import app.callbacks.NotificationFetchCallback;
import app.callbacks.NotificationItemClickListener;
import app.network.ApiClientFactory;

/**
 * Notification list opened from the dashboard's bell. The list comes from notification/notificationList;
 * tapping a row opens NotificationActivity with its title and message.
 */
public class NotificationActivityFirebase extends BaseActivity {
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public View markAsRead, noDataView;
    /**
     * Null until the list has been set; the mark-as-read handler checks for that before touching
     * rows.
     */
    public List<NotificationOutput> notifications;
    public int count = 0;
    public String mobile;
    public DatabaseReference database;
    public NotificationAdapter adapter;
    /**
     * A new editor is taken on every mark-as-read tap.
     */
    public SharedPreferences.Editor editor3;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        progressBar = findViewById(R.id.progress_notification);
        recyclerView = findViewById(R.id.recycler_notification);
        markAsRead = findViewById(R.id.tv_mark_as_read);
        noDataView = findViewById(R.id.tv_no_data);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Empty string when no number was stored.
        mobile = prefs.getString("Mobile", "");
        // The same "Read Message" node that MainActivity opens at start.
        database = FirebaseDatabase.getInstance().getReference().child("Read Message");

        markAsRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks every row read and clears the stored count the dashboard badge shows.
                if (notifications != null) {
                    for (NotificationOutput notification : notifications) {
                        notification.setRead(true);
                    }
                    // Rebinding every row hides each unread dot, because onBindViewHolder shows
                    // the dot only for items that are not read.
                    adapter.notifyDataSetChanged();
                }
                // Clears the static flag MainActivity keeps for a received push, whether or not
                // any rows were loaded.
                MainActivity.pushNotificationReceived = false;
                editor3 = prefs.edit();
                editor3.putInt("Count", 0);
                // commit writes synchronously, so the zero count is stored before the handler
                // returns.
                editor3.commit();
            }
        });
        loadNotifications();
    }

    public final void loadNotifications() {
        // Nothing in this method hides the spinner again.
        progressBar.setVisibility(View.VISIBLE);
        WSICClient client = ApiClientFactory.create(WSICClient.class, "https://gateway.example/Covid-19-PROD/");
        NotificationInput input = new NotificationInput();
        // The list covers the last 30 days up to today.
        Calendar from = Calendar.getInstance();
        // Subtracting from DAY_OF_MONTH lets Calendar roll back across month and year boundaries;
        // from the 10th, -30 days lands 20 days before the start of the month.
        from.add(Calendar.DAY_OF_MONTH, -30);
        // Each date is formatted and then encrypted with the shared cipher; the user id is sent as
        // stored, without encryption here.
        input.set_in_from_date(cipher.encrypt(isoDateFormat.format(from.getTime())));
        input.set_in_to_date(cipher.encrypt(isoDateFormat.format(Calendar.getInstance().getTime())));
        input.set_in_user_id(prefs.getString("UserID", ""));
        // enqueue runs the call asynchronously, so this method returns before any notifications
        // exist.
        client.getnotifications(authToken, input, geoCode).enqueue(new NotificationFetchCallback(this));
    }

    public static class NotificationViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, messageView, dateView;
        public View imageView;

        public NotificationViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_notification_title);
            messageView = view.findViewById(R.id.tv_notification_message);
            dateView = view.findViewById(R.id.tv_notification_date);
            imageView = view.findViewById(R.id.img_unread);
        }
    }

    /**
     * One row per notification; the dot shows until the row is opened or all are marked read.
     */
    public class NotificationAdapter extends RecyclerView.Adapter<NotificationViewHolder> {
        public final NotificationActivityFirebase activity = NotificationActivityFirebase.this;
        /**
         * Kept by reference rather than copied, so when it is the same list as notifications,
         * setRead changes show on the next notify.
         */
        public final List<NotificationOutput> items;

        public NotificationAdapter(List<NotificationOutput> items) {
            this.items = items;
        }

        @Override
        public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_notification, parent, false);
            return new NotificationViewHolder(view);
        }

        @Override
        public void onBindViewHolder(NotificationViewHolder holder, int position) {
            NotificationOutput notification = items.get(position);
            holder.titleView.setText(notification.get_out_title());
            holder.messageView.setText(notification.get_out_message());
            holder.dateView.setText(notification.get_out_createddatetime());
            // GONE rather than INVISIBLE frees the dot's space on read rows; both cases are set on
            // every bind, so a recycled holder never keeps a stale dot.
            holder.imageView.setVisibility(notification.isRead() ? View.GONE : View.VISIBLE);
            // A new listener is made on each bind, so a recycled row never acts on the item it
            // showed before.
            holder.itemView.setOnClickListener(new NotificationItemClickListener(this, holder, notification));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
