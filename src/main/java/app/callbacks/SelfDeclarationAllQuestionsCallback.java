/*
 * Handles the final step of the self-declaration load started by SelfDeclarationWarningCallback.
 * On success it copies the questions into slide.questions, locks the pager against swiping and
 * attaches the slide's page change listener. It then builds a SlidePagerAdapter from the slide's
 * fragment manager and sets the count text. A 401 shows the session-expired dialog, while other
 * errors and network failures show a failure toast. A successful response with a null body changes
 * nothing.
 */
package app.callbacks;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import com.wipro.bto.project.R;
import com.wipro.bto.project.SelfDeclarationSlide;
import com.wipro.bto.project.models.QuestionsModel;

import java.util.ArrayList;
import java.util.List;

import app.util.StringUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads self-declaration questions into a pager that only the slide's own buttons can move.
 */
public class SelfDeclarationAllQuestionsCallback implements Callback<List<QuestionsModel>> {

    public final SelfDeclarationSlide slide;

    public SelfDeclarationAllQuestionsCallback(SelfDeclarationSlide slide) {
        this.slide = slide;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onResponse(Call<List<QuestionsModel>> call, Response<List<QuestionsModel>> response) {
        // Hidden first on every response path, including the error paths.
        slide.progressBar.setVisibility(View.GONE);

        if (response.isSuccessful()) {
            List<QuestionsModel> questionsList = response.body();
            if (questionsList != null) {
                // Replaces any earlier list rather than appending to it.
                slide.questions = new ArrayList<>();
                slide.questions.addAll(questionsList);

                // Swiping is turned off so that answers drive navigation.
                slide.pager.setPagingEnabled(false);
                slide.pager.addOnPageChangeListener(slide.pageChangeListener);

                // SlidePagerAdapter is an inner class, so it is created through the slide
                // instance, and only after questions holds the new list.
                slide.pagerAdapter = slide.new SlidePagerAdapter(slide.getSupportFragmentManager());
                slide.pager.setAdapter(slide.pagerAdapter);

                // The count shows the full list size. An empty list reads "Question 1 of 0".
                slide.countView.setText(StringUtils.newBuilder("Question 1 of ").append(slide.questions.size()).toString());

                slide.backButton.setVisibility(View.GONE);
                // Both buttons start hidden and are expected to be shown by the page change
                // listener.
                slide.nextButton.setVisibility(View.GONE);
            }
        } else {
            switch (response.code()) {
                case 401:
                    // HTTP 401 is treated as an expired session. Every other error code shows a
                    // generic toast.
                    slide.showSessionExpiredDialog(slide);
                    break;
                default:
                    Toast.makeText(slide, R.string.failureResponse, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    @Override
    public void onFailure(Call<List<QuestionsModel>> call, Throwable t) {
        // A network failure leaves any earlier questions and pager setup in place.
        slide.progressBar.setVisibility(View.GONE);
        Toast.makeText(slide, R.string.failureResponse, Toast.LENGTH_SHORT).show();
    }
}
