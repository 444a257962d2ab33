/*
 * Reuses MainActivity's shared popupDialog to ask the user to confirm cancelling a facility
 * booking. It swaps in the cancel layout, wires Yes to CancelBookingClickListener and No to
 * MainDismissClickListener, then shows the dialog.
 */
package app.callbacks;

import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.wipro.bto.project.MainActivity;
import com.wipro.bto.project.R;

import app.util.StringUtils;

public class CancelRosterMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final MainActivity activity;

    public CancelRosterMenuListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // setContentView must come first, because the findViewById calls below look up views in
        // this layout rather than in whatever layout the dialog held before.
        activity.popupDialog.setContentView(R.layout.cancel_self_roster_popup);
        Button noBtn = activity.popupDialog.findViewById(R.id.btn_No);
        Button yesBtn = activity.popupDialog.findViewById(R.id.btn_Yes);
        TextView txtHeading = activity.popupDialog.findViewById(R.id.tv_cancelHeading);
        TextView txtDetail = activity.popupDialog.findViewById(R.id.tv_last_generated);
        txtHeading.setVisibility(View.GONE);
        txtDetail.setText("Are you sure you want to cancel this facility booking? ");
        yesBtn.setOnClickListener(new CancelBookingClickListener(activity));
        noBtn.setOnClickListener(new MainDismissClickListener(activity));
        StringUtils.setWindowBackground(0, activity.popupDialog.getWindow());
        activity.popupDialog.setCancelable(true);
        activity.popupDialog.show();
        // The size is set after show(), once the window is on screen, making it full width and as
        // tall as its content.
        activity.popupDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Returning true marks the menu click as handled.
        return true;
    }

}
