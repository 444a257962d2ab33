/*
 * Runs the questionnaire. onCreate reads the user id, ADID, token and geo code, builds the
 * page-change handling and requests question "SD02" through SelfDeclarationWarningCallback.
 * questions and responses are the shared state: the pager adapter reads questions, answer fills
 * responses by page, and onPageSelected uses both for the counter and the back and next buttons.
 * The question pages call question_CB, which turns the name of the checked box into a positive or
 * negative answer for the page on show.
 */
package com.wipro.bto.project;

import app.callbacks.BaseActivity;
import app.callbacks.SelfDeclarationCallback;
import app.callbacks.SelfDeclarationWarningCallback;
import app.network.ApiClientFactory;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.wipro.bto.project.adapter.CustomViewPager;
import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.QuestionDetails;
import com.wipro.bto.project.models.QuestionsInput;
import com.wipro.bto.project.models.QuestionsModel;
import com.wipro.bto.project.models.SelfDeclarationSubmitNew;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The self-declaration questionnaire, one question a page. SelfDeclarationWarningCallback stores
 * the warning message and asks for all questions; SelfDeclarationAllQuestionsCallback fills the
 * pager, which only the answer, back and next buttons move. Each answer is submitted
 * (SelfDeclarationCallback). A negative answer shows the warning and ends at
 * SelfDeclarationDecline; positive answers to every question end at SelfDeclarationProceed.
 */
public class SelfDeclarationSlide extends BaseActivity implements QuestionDetails.CheckCheckbox {

    public ProgressBar progressBar;
    public String warningMessage = "";
    /**
     * Read once in onCreate and reused for every request on this screen.
     */
    public String userId, adId, authToken14, geoCode16;
    /**
     * Starts empty, so the adapter reports no pages until questions are added.
     */
    public List<QuestionsModel> questions = new ArrayList<>();
    public CustomViewPager pager;
    public ViewPager.OnPageChangeListener pageChangeListener;
    public SlidePagerAdapter pagerAdapter;
    public TextView countView;
    public View backButton, nextButton;
    /**
     * The response id chosen on each page, by page position.
     */
    public HashMap<Integer, String> responses = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_declaration_slide);
        // Registered as the app's current activity here and again in onResume, so it is current
        // again after returning from another screen.
        MyApplication.instance.currentActivity = this;
        progressBar = findViewById(R.id.progressBar);
        pager = findViewById(R.id.pager);
        countView = findViewById(R.id.tv_questionCount);
        backButton = findViewById(R.id.btn_back);
        nextButton = findViewById(R.id.btn_next);
        // Both buttons stay hidden until a page is selected.
        backButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);

        userId = prefs.getString("UserID", "");
        adId = prefs.getString("ADID", "");
        authToken14 = prefs.getString("X_AUTH_TOKEN", "");
        // The geo code comes from a separate prefs file, not from prefs.
        geoCode16 = getSharedPreferences("FIREBASE_TOKEN", MODE_PRIVATE).getString("GEO_CODE", "");

        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // For example, position 0 with 5 questions reads "Question 1 of 5".
                countView.setText("Question " + (position + 1) + " of " + questions.size());
                backButton.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
                // Next only moves over a page already answered.
                nextButton.setVisibility(responses.containsKey(position) && position < questions.size() - 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is hidden on page 0, and ViewPager clamps an out-of-range index.
                pager.setCurrentItem(pager.getCurrentItem() - 1);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
        });

        // The warning message comes first; its callback then asks for all the questions.
        progressBar.setVisibility(View.VISIBLE);
        WSICClient wsicClient = ApiClientFactory.createService(WSICClient.class, "https://apigateway.example/Covid-19-PROD/");
        QuestionsInput questionsInput = new QuestionsInput();
        // The question id is encrypted before sending; the user id is sent as stored.
        questionsInput.set_question_id(cipher.encrypt("SD02"));
        questionsInput.set_user_id(userId);
        wsicClient.getQuestionsModel(authToken14, questionsInput, geoCode16).enqueue(new SelfDeclarationWarningCallback(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.instance.currentActivity = this;
    }

    /**
     * Records and submits the answer on the given page, then moves on: a negative answer to the
     * warning and the decline screen, a positive one to the next page or, on the last page, to the
     * proceed screen. The response ids and status flag are sent as the server gave them
     * (encrypted).
     */
    public void answer(int position, boolean positive) {
        // position must be a valid index into questions, or this throws IndexOutOfBoundsException.
        QuestionsModel question = questions.get(position);
        String responseId = positive ? question.get_positive_response_id() : question.get_negative_response_id();
        // Recorded before the submit, so next unlocks for this page whatever the server replies;
        // answering the page again overwrites the entry.
        responses.put(position, responseId);
        WSICClient wsicClient = ApiClientFactory.createService(WSICClient.class, "https://apigateway.example/Covid-19-PROD/");
        SelfDeclarationSubmitNew submit = new SelfDeclarationSubmitNew();
        submit.set_ad_id(adId);
        submit.set_source_id(cipher.encrypt("A"));
        submit.set_response_id(responseId);
        submit.set_status_flag(question.get_status_flag());
        // Enqueued before any navigation, so the request goes out even when the screen finishes
        // right after; its reply goes to SelfDeclarationCallback.
        wsicClient.submitUserResponse(authToken14, submit, geoCode16).enqueue(new SelfDeclarationCallback(this));

        if (!positive) {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.Alert)
                    .setMessage(warningMessage)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            startActivity(new Intent(SelfDeclarationSlide.this, SelfDeclarationDecline.class));
                            finish();
                        }
                    }).create();
            // A tap outside does not dismiss the dialog, so OK is the way on to the decline
            // screen.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else if (position < questions.size() - 1) {
            pager.setCurrentItem(position + 1);
        } else {
            startActivity(new Intent(SelfDeclarationSlide.this, SelfDeclarationProceed.class));
            finish();
        }
    }

    /** QuestionDetails reports the checked answer of the page on show. */
    @Override
    public void question_CB(String name) {
        // "cb1" counts as positive; any other name, null included, counts as negative for the page
        // currently shown.
        answer(pager.getCurrentItem(), "cb1".equals(name));
    }

    /**
     * One QuestionDetails page per question.
     */
    public class SlidePagerAdapter extends FragmentPagerAdapter {
        public SlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return questions.size();
        }

        @Override
        public Fragment getItem(int position) {
            // A new page fragment per call; FragmentPagerAdapter calls getItem only when it holds
            // no fragment for that position.
            return new QuestionDetails(questions.get(position));
        }
    }
}
