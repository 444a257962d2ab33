/*
 * Fills the shared dos/don'ts layout as the "dos" panel: it sets the heading, a tick icon and the
 * dos background, then writes six message strings into the six rows. BeforeReachingDontsFragment
 * uses the same layout and view ids, so a change to the layout's ids or row count affects both
 * panels.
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

public class BeforeReachingDosFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent and through the fragment's own inflater rather than the one
        // passed in, so the root's XML layout parameters are ignored.
        View view=getLayoutInflater().inflate(R.layout.fragment_before_reaching_office_dos,null);

        TextView tv1,tv2,tv3,tv4,tv5,tv6,tv_heading;
        ImageView img_DosDonts;
        LinearLayout ll_dos;

        tv1=(TextView)view.findViewById(R.id.tv1);
        tv2=(TextView)view.findViewById(R.id.tv2);
        tv3=(TextView)view.findViewById(R.id.tv3);
        tv4=(TextView)view.findViewById(R.id.tv4);
        tv5=(TextView)view.findViewById(R.id.tv5);
        tv6=(TextView)view.findViewById(R.id.tv6);
        tv_heading=(TextView)view.findViewById(R.id.tv_heading);
        img_DosDonts=(ImageView)view.findViewById(R.id.img_DosDonts);
        ll_dos=(LinearLayout)view.findViewById(R.id.linearDosDonts);

        tv_heading.setText(R.string.Dos);
        img_DosDonts.setImageDrawable(getResources().getDrawable(R.drawable.tick));
        ll_dos.setBackground(getResources().getDrawable(R.drawable.bg_dos));
        tv1.setText(R.string.BeforeReachingDosMsg1);
        tv2.setText(R.string.BeforeReachingDosMsg2);
        tv3.setText(R.string.BeforeReachingDosMsg3);
        tv4.setText(R.string.BeforeReachingDosMsg4);
        // Unlike the don'ts panel, all six rows stay visible.
        tv5.setText(R.string.BeforeReachingDosMsg5);
        tv6.setText(R.string.BeforeReachingDosMsg6);


        return view;
    }
}
