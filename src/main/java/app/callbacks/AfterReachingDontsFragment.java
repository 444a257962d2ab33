/*
 * Builds the "don'ts" panel of the after-reaching-office guidance by reusing the dos layout and
 * overriding its heading, icon, background and message rows. The inflater passed in is ignored in
 * favour of getLayoutInflater(), and every onCreateView call builds a new view, so the fragment
 * holds no view state of its own.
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
 * Shows the "don'ts" list using the same layout as the dos screen, swapping heading, icon and
 * background.
 */
public class AfterReachingDontsFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // Inflated without a parent, so layout params from the root XML element are not applied
        // against the container.
        View view = getLayoutInflater().inflate(R.layout.fragment_before_reaching_office_dos, null);
        // The shared layout has six message rows. Each lookup assumes its id is present, or the
        // setText calls below throw on null.
        TextView tv1 = view.findViewById(R.id.tv1);
        TextView tv2 = view.findViewById(R.id.tv2);
        TextView tv3 = view.findViewById(R.id.tv3);
        TextView tv4 = view.findViewById(R.id.tv4);
        TextView tv5 = view.findViewById(R.id.tv5);
        TextView tv6 = view.findViewById(R.id.tv6);

        TextView tvHeading = view.findViewById(R.id.tv_heading);
        ImageView img_DosDonts = view.findViewById(R.id.img_DosDonts);
        LinearLayout linearLayout = view.findViewById(R.id.linearDosDonts);

        // Heading, icon and background are replaced together so the shared layout reads as the
        // don'ts variant. Leaving one out would mix dos styling into this screen.
        tvHeading.setText(R.string.donts);
        img_DosDonts.setImageDrawable(getResources().getDrawable(R.drawable.cross));
        linearLayout.setBackground(getResources().getDrawable(R.drawable.bg_donts));

        tv1.setText(R.string.AfterReachingDontsMsg1);
        tv2.setText(R.string.AfterReachingDontsMsg2);
        tv3.setText(R.string.AfterReachingDontsMsg3);
        tv4.setText(R.string.AfterReachingDontsMsg4);
        tv5.setText(R.string.AfterReachingDontsMsg5);
        // Only five messages exist for this list, so the sixth row is removed rather than left
        // empty.
        tv6.setVisibility(View.GONE);

        return view;
    }
}
