/*
 * Builds the "dos" panel of the after-reaching-office guidance from the same layout the don'ts
 * fragment reuses. It sets the heading, tick icon, background and all six message rows. Each
 * onCreateView call inflates a fresh view through getLayoutInflater(); the inflater and container
 * arguments are not used.
 */
package app.callbacks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.wipro.bto.project.R;

/**
 * Shows the "dos" list with a tick icon and green-style background in the shared layout.
 */
public class AfterReachingDosFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without a parent, so root layout params from XML are ignored.
        View view = getLayoutInflater().inflate(R.layout.fragment_before_reaching_office_dos, null);

        // These row ids match those in AfterReachingDontsFragment, so renaming one in the layout
        // affects both fragments.
        TextView tv1 = view.findViewById(R.id.tv1);
        TextView tv2 = view.findViewById(R.id.tv2);
        TextView tv3 = view.findViewById(R.id.tv3);
        TextView tv4 = view.findViewById(R.id.tv4);
        TextView tv5 = view.findViewById(R.id.tv5);
        TextView tv6 = view.findViewById(R.id.tv6);

        TextView tvHeading = view.findViewById(R.id.tv_heading);
        ImageView img_DosDonts = view.findViewById(R.id.img_DosDonts);
        LinearLayout linearLayout = view.findViewById(R.id.linearDosDonts);

        // The heading, icon and background are always set here, so this screen does not rely on
        // the defaults in the layout XML.
        tvHeading.setText(R.string.Dos);
        img_DosDonts.setImageDrawable(getResources().getDrawable(R.drawable.tick));
        linearLayout.setBackground(getResources().getDrawable(R.drawable.bg_dos));

        tv1.setText(R.string.AfterReachingDoMsg1);
        tv2.setText(R.string.AfterReachingDoMsg2);
        tv3.setText(R.string.AfterReachingDoMsg3);
        tv4.setText(R.string.AfterReachingDoMsg4);
        tv5.setText(R.string.AfterReachingDoMsg5);
        // Unlike the don'ts screen, all six rows are used here.
        tv6.setText(R.string.AfterReachingDoMsg6);

        return view;
    }
}
