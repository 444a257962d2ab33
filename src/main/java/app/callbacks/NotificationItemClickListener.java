/*
 * Handles a tap on one notification row. It clears MainActivity's static pushNotificationReceived
 * flag, hides the row's image, and resets the stored Count preference to 0. It then opens
 * NotificationActivity with the notification's title and message as the Title and Content extras.
 * The activity is reached through the adapter's activity field.
 */
package app.callbacks;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.wipro.bto.project.MainActivity;
import com.wipro.bto.project.NotificationActivity;
import com.wipro.bto.project.NotificationActivityFirebase;
import com.wipro.bto.project.models.NotificationOutput;

public class NotificationItemClickListener implements View.OnClickListener {

    private final NotificationActivityFirebase.NotificationViewHolder holder;
    private final NotificationActivityFirebase.NotificationAdapter parent;
    private final NotificationOutput notification;

    @Override
    public void onClick(View v) {
        Log.d("NOTIFICATION", parent.activity.count + "");
        MainActivity.pushNotificationReceived = false;
        holder.imageView.setVisibility(View.GONE);
        Intent notificationactivity = new Intent(parent.activity, NotificationActivity.class);
        notificationactivity.putExtra("Title", notification.get_out_title());
        notificationactivity.putExtra("Content", notification.get_out_message());
        parent.activity.editor3 = parent.activity.prefs.edit();
        parent.activity.editor3.putInt("Count", 0);
        // commit() writes synchronously, so Count is already 0 when the next screen starts.
        parent.activity.editor3.commit();
        parent.activity.startActivity(notificationactivity);
    }

    public NotificationItemClickListener(NotificationActivityFirebase.NotificationAdapter parent, NotificationActivityFirebase.NotificationViewHolder holder, NotificationOutput notification) {
        this.parent = parent;
        this.holder = holder;
        this.notification = notification;
    }
}
