/*
 * Shows one two-answer question: it reads a QuestionsModel from its arguments, decrypts the
 * question and both answer labels into a heading and two checkboxes, and reports which box is
 * chosen to the host. The checkboxes work as an exclusive pair. Checking one unchecks the other,
 * resets it to a black style, and colours the checked box by its decrypted colour flag. After each
 * click, checkbox() passes "cb1" or "cb2" to the CheckCheckbox listener. onAttach takes that
 * listener from the host context and onDetach clears it, so clicks are only reported while the
 * fragment is attached.
 */
package com.wipro.bto.project.models;

import app.crypto.AesEcbCipher;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.wipro.bto.project.MyApplication;
import com.wipro.bto.project.R;

import java.util.ArrayList;

public class QuestionDetails extends Fragment {
    private AesEcbCipher aes = new AesEcbCipher();
    private String NegativeAnswer;
    private String PositiveAnswer;
    private String Question;
    private CheckBox cb1;
    private CheckBox cb2;
    private CheckCheckbox checkCheckbox;


    /**
     * The host context must implement this to be attached. It receives "cb1" for the positive
     * answer or "cb2" for the negative one.
     */
    public interface CheckCheckbox{
        void question_CB(String name);
    }
    public ArrayList<QuestionsModel> mQuestionsListArr;
    private QuestionsModel mQquestionsModel;
    private TextView tv_heading;
    private String x_authToken;
    private ProgressBar progressBar;

    /**
     * The system uses this empty constructor to recreate the fragment. The question then comes
     * back only through the arguments Bundle.
     */
    public QuestionDetails() {
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = getLayoutInflater().inflate(R.layout.selfdeclaration_firstfragment, null);

        progressBar = root.findViewById(R.id.progressBar);

        aes.init();
        cb1 = root.findViewById(R.id.cb1);
        cb2 = root.findViewById(R.id.cb2);

        tv_heading = root.findViewById(R.id.tv_Heading);
        aes.init();
        // From the arguments, which the system keeps when it makes the page anew.
        mQquestionsModel = (QuestionsModel) getArguments().getSerializable("question");
        tv_heading.setText(aes.decrypt(mQquestionsModel.get_question()));
        cb1.setText(aes.decrypt(mQquestionsModel.get_positive_rsp()));
        cb2.setText(aes.decrypt(mQquestionsModel.get_negative_rsp()));

        // Falls back to an empty string when no token is stored.
        x_authToken = MyApplication.instance.backToWorkPrefs.getString("X_AUTH_TOKEN", "");

        cb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This runs only when the click left cb1 checked. Clicking a checked cb1 to
                // uncheck it keeps its colours.
                if (cb1.isChecked()){
                    cb2.setChecked(false);
                    cb2.setBackground(getResources().getDrawable(R.drawable.bg_black));
                    cb2.setTextColor(Color.parseColor("#000000"));

                    // Flag "1" gives the recovered background and "0" the wrong-option background,
                    // both with white text. Any other value keeps cb1's previous look.
                    if (aes.decrypt(mQquestionsModel.get_pos_color()).equalsIgnoreCase("1")){
                        cb1.setBackground(getResources().getDrawable(R.drawable.bg_recovered));
                        cb1.setTextColor(Color.parseColor("#ffffff"));

                    }else if (aes.decrypt(mQquestionsModel.get_pos_color()).equalsIgnoreCase("0")) {
                        cb1.setBackground(getResources().getDrawable(R.drawable.bg_selfdeclaration_wrongoption));
                        cb1.setTextColor(Color.parseColor("#ffffff"));
                    }
                }
            checkbox();
            }
        });


        cb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (cb2.isChecked()){
                    cb1.setChecked(false);
                    cb1.setBackground(getResources().getDrawable(R.drawable.bg_black));
                    cb1.setTextColor(Color.parseColor("#000000"));

                    // This uses the same mapping as cb1, with the tests in reverse order: "0"
                    // gives wrong-option and "1" gives recovered.
                    if (aes.decrypt(mQquestionsModel.get_neg_color()).equalsIgnoreCase("0")){
                        cb2.setBackground(getResources().getDrawable(R.drawable.bg_selfdeclaration_wrongoption));
                        cb2.setTextColor(Color.parseColor("#ffffff"));

                    }else if (aes.decrypt(mQquestionsModel.get_neg_color()).equalsIgnoreCase("1")) {
                        cb2.setBackground(getResources().getDrawable(R.drawable.bg_recovered));
                        cb2.setTextColor(Color.parseColor("#ffffff"));
                    }
                }
                checkbox();
            }
        });

        return root;
    }

    /**
     * The model is stored in the arguments under "question", the key onCreateView reads. This lets
     * a fragment recreated through the empty constructor get it back.
     */
    public QuestionDetails(QuestionsModel mQquestionsModel) {
    this.mQquestionsModel = mQquestionsModel;
    Bundle args = new Bundle();
    args.putSerializable("question", mQquestionsModel);
    setArguments(args);
    }

    /**
     * When neither box is checked, for example after a box is unchecked, the listener is not
     * called at all.
     */
    private void checkbox() {
        if (cb1.isChecked()){
            checkCheckbox.question_CB("cb1");
        }else if (cb2.isChecked()){
            checkCheckbox.question_CB("cb2");
        }else {
            return;
        }

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement CheckCheckbox fails with a
        // RuntimeException.
        if (context instanceof CheckCheckbox){
            checkCheckbox = (CheckCheckbox) context;
        }else {
            throw new RuntimeException(context.toString()+" must implement ButtonClickListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference so the fragment no longer points at the detached host.
        checkCheckbox = null;
    }
}
