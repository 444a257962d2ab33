/*
 * Click handler for the cough-survey result screen that hands off to
 * AssessmentDetails.submitAssessmentStatus. A JSONException from that call is caught and printed,
 * so a click never throws out of the listener.
 */
package app.assessment;

import android.view.View;

import com.wipro.bto.project.coughservey.AssessmentDetails;

import org.json.JSONException;

/**
 * Proceed button of the cough-survey result: posts the survey status, whose answer moves on to the
 * next screen.
 */
public class SurveyClickListener implements View.OnClickListener {

    /**
     * The screen that owns the survey data and sends the status.
     */
    public final AssessmentDetails activity;

    public SurveyClickListener(AssessmentDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.submitAssessmentStatus();
        } catch (JSONException e) {
            // A survey record without one of its keys is not sent.
            e.printStackTrace();
        }
    }
}
