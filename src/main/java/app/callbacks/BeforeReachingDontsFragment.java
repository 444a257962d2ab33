/*
 * Builds the "don'ts" panel by reusing the layout shared with the "dos" panel and restyling it:
 * the heading text, cross icon and don'ts background replace the layout's defaults. Four message
 * rows are filled and the fifth and sixth rows are hidden, so the panel shows exactly four
 * entries.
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

public class BeforeReachingDontsFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        // The inflater passed in is ignored in favour of the fragment's own, and the view is
        // inflated with no parent, so the root's layout parameters from the XML are not applied.
        view = getLayoutInflater().inflate(R.layout.fragment_before_reaching_office_dos, null);
        TextView txt1 = view.findViewById(R.id.tv1);
        TextView txt2 = view.findViewById(R.id.tv2);
        TextView txt3 = view.findViewById(R.id.tv3);
        TextView txt4 = view.findViewById(R.id.tv4);
        TextView txt5 = view.findViewById(R.id.tv5);
        TextView txt6 = view.findViewById(R.id.tv6);

        TextView txt_heading = view.findViewById(R.id.tv_heading);
        ImageView img = view.findViewById(R.id.img_DosDonts);
        LinearLayout linearLayout = view.findViewById(R.id.linearDosDonts);

        txt_heading.setText(R.string.donts);
        img.setImageDrawable(getResources().getDrawable(R.drawable.cross));

        linearLayout.setBackground(getResources().getDrawable(R.drawable.bg_donts));

        txt1.setText(R.string.BeforeReachingDontsMsg1);
        txt2.setText(R.string.BeforeReachingDontsMsg2);
        txt3.setText(R.string.BeforeReachingDontsMsg3);
        txt4.setText(R.string.BeforeReachingDontsMsg4);
        txt5.setVisibility(View.GONE);
        txt6.setVisibility(View.GONE);
        return view;
    }
}
