/*
 * Removes one attendee from a meeting through a confirmation dialog. A click is refused when only
 * one attendee remains. Otherwise it writes the remaining attendee emails into the activity's
 * attendeeEmails list and fills the activity's shared dialog with a confirm layout that includes a
 * reason field. The Yes button hands the list and the removed email to
 * MeetingAttendeeClickListener, while No just dismisses the dialog.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.wipro.bto.project.MeetingRoomBooking_Main;
import com.wipro.bto.project.R;
import com.wipro.bto.project.models.Attendee;

import java.util.ArrayList;
import java.util.List;

import app.util.StringUtils;

/**
 * Remove Attendee from a meet
 */
public class RemoveAttendeeClickListener implements View.OnClickListener {
    private final MeetingRoomBooking_Main.AttendeeAdapter holder;
    private final Attendee attendee;

    public RemoveAttendeeClickListener(MeetingRoomBooking_Main.AttendeeAdapter attendeeAdapter, Attendee item) {
        holder = attendeeAdapter;
        attendee = item;
    }

    @Override
    public void onClick(View view) {
        // A one-person meeting cannot lose its last member, so the click only shows a toast.
        if (holder.attendees.size() == 1) {
            Toast.makeText(holder.main, "Atleast one Member should be a part of the meeting", Toast.LENGTH_SHORT).show();
        } else {
            // Popup Dialog with delete field
            holder.main.attendeeEmails = new ArrayList<>();
            String attendeeToBeRemoved = attendee.getEmailAddress().getAddress();
            for (int i = 0; i < holder.attendees.size(); i++) {
                // Matching ignores case, and every entry with the same address is dropped, so
                // duplicates of the removed email all disappear; for example, four attendees with
                // one match leave three emails.
                if (holder.attendees.get(i).getEmailAddress().getAddress().equalsIgnoreCase(attendeeToBeRemoved)) {
                    continue;
                } else {
                    holder.main.attendeeEmails.add(holder.attendees.get(i).getEmailAddress().getAddress());
                }
            }
            for (int i = 0; i < holder.main.attendeeEmails.size(); i++) {
                Log.d("NewAttendeeList", holder.main.attendeeEmails.get(i));
            }

            // Dialog Box Interactions
            List<String> attendees = holder.main.attendeeEmails;
            String deletedEmail = attendeeToBeRemoved;

            Button cancelButton;
            Button delete_cancel;
            TextView question;
            // The activity reuses one dialog, so its content view is reset here before its buttons
            // and text are looked up.
            holder.main.dialog.setContentView(R.layout.mrb_bookasattendee_popup);

            cancelButton = (Button) holder.main.dialog.findViewById(R.id.btn_No);
            delete_cancel = (Button) holder.main.dialog.findViewById(R.id.btn_Yes);
            question = (TextView) holder.main.dialog.findViewById(R.id.tv_cancelHeading);
            EditText editText = (EditText) holder.main.dialog.findViewById(R.id.ed_reason);
            editText.setVisibility(View.VISIBLE);
            question.setText("Confirm to remove this attendee from this meeting ?");
            delete_cancel.setOnClickListener(new MeetingAttendeeClickListener(
                    holder.main,
                    editText,
                    attendees,
                    deletedEmail));
            cancelButton.setOnClickListener(new DismissDialogClickListener(holder.main));

            // Add Window Features for the dialog box
            StringUtils.setWindowBackground(0, holder.main.dialog.getWindow());
            holder.main.dialog.setCancelable(true);
            holder.main.dialog.show();
            // Sizing runs after show(), making the dialog full width with its height wrapping its
            // content.
            holder.main.dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
