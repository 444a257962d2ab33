/*
 * Shows the saved result of a cough assessment and, when the user proceeds, posts that result to
 * the server and then moves to the next screen. onCreate reads the booking flags, auth token and
 * user id from private preferences. It also parses the saved result JSON from the app-wide
 * preferences into previous_servey_data, which both the display and the submission read.
 * submitAssessmentStatus encrypts every field before sending. After a 2xx response,
 * proceedToNextScreen decrypts the two booking flags to choose MainActivity, TransportBooking or
 * DeskBooking.
 */
package com.wipro.bto.project.coughservey;

import app.network.ApiClientFactory;
import app.assessment.SurveyClickListener;
import app.callbacks.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.wipro.bto.project.DeskBooking;
import com.wipro.bto.project.MainActivity;
import com.wipro.bto.project.MyApplication;
import com.wipro.bto.project.R;
import com.wipro.bto.project.TransportBooking;
import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.SwaasaStatusInput;
import com.wipro.bto.project.models.SwaasaStatusRes;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AssessmentDetails extends BaseActivity {

    public LinearLayout coughPatternLayout;
    public LinearLayout riskLayout;
    public LinearLayout severityLayout;
    public LinearLayout dryCoughCountLayout;
    public LinearLayout wetCoughCountLayout;
    public LinearLayout coughSeverityScoreLayout;
    public LinearLayout reportDetailsLayout;

    public TextView coughPatternView;
    public TextView riskView;
    public TextView severityView;
    public TextView dryCoughCountView;
    public TextView wetCoughCountView;
    public TextView coughSeverityScoreView;

    public Button proceedButton;
    public ProgressBar progressBar;

    /**
     * Both booking flags are kept exactly as stored and go through cipher.decrypt only when a
     * route is chosen.
     */
    public String desk_booking_flag;
    public String transport_booking_flag;
    /**
     * Stays null when the saved text can't be parsed. onCreate then closes the screen, and
     * submitAssessmentStatus reads this field with no null check.
     */
    public JSONObject previous_servey_data = null;
    /**
     * Static, so the token read by the latest onCreate is shared by every instance and is what the
     * submit request sends as its header.
     */
    public static String authToken30="";
    public String userId="";

    public SwaasaStatusInput swaasaStatusInput=null;

    public SharedPreferences prefs15;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assessment_details);

        prefs15 = getSharedPreferences("back_to_work_pref", Context.MODE_PRIVATE);
        desk_booking_flag = prefs15.getString("Desk Booking Flag", "");
        transport_booking_flag = prefs15.getString("Transport Booking Flag", "");
        authToken30= prefs15.getString("X_AUTH_TOKEN", "");
        userId = prefs15.getString("UserID", "");


        try {
            // If the stored value is missing or is not a JSON object, the constructor throws
            // JSONException. The catch swallows it, the field stays null, and the check below ends
            // the activity.
            previous_servey_data =new JSONObject( MyApplication.instance.backToWorkPrefs.getString("previous_servey_data_key", ""));


        } catch (JSONException e) {
            e.printStackTrace();
        }


        reportDetailsLayout= findViewById(R.id.reportDetails);

        TextView titleTextView = findViewById(R.id.title);

        coughPatternView = findViewById(R.id.coughPattern);
        riskView = findViewById(R.id.risk);
        severityView = findViewById(R.id.severity);
        dryCoughCountView = findViewById(R.id.dryCoughCount);
        wetCoughCountView = findViewById(R.id.wetCoughCount);
        coughSeverityScoreView = findViewById(R.id.coughSeverityScore);

        coughPatternLayout = findViewById(R.id.coughPatternLay);
        riskLayout = findViewById(R.id.riskLay);
        severityLayout = findViewById(R.id.severityLay);
        dryCoughCountLayout = findViewById(R.id.dryCoughCountLay);
        wetCoughCountLayout = findViewById(R.id.wetCoughCountLay);
        coughSeverityScoreLayout = findViewById(R.id.coughSeverityScoreLay);

        proceedButton = findViewById(R.id.afterCoughServeyProceed);
        progressBar = findViewById(R.id.myAssessmentProgressbar);

        // The listener is given the activity itself, so it can reach the public methods and fields
        // here.
        proceedButton.setOnClickListener(new SurveyClickListener(this));

        try {
            if(previous_servey_data!=null) {
                reportDetailsLayout.setVisibility(View.VISIBLE);


                // The detail rows change only when status equals SUCCESS, ignoring case; any other
                // status shows just the report container. A missing key makes getString throw, and
                // the outer catch swallows it, so rows made visible before that point keep the
                // text from their layout.
                if (previous_servey_data.getString("status").equalsIgnoreCase("SUCCESS")) {
                    coughPatternLayout.setVisibility(View.VISIBLE);
                    riskLayout.setVisibility(View.VISIBLE);
                    severityLayout.setVisibility(View.VISIBLE);
                    dryCoughCountLayout.setVisibility(View.VISIBLE);
                    wetCoughCountLayout.setVisibility(View.VISIBLE);
                    coughSeverityScoreLayout.setVisibility(View.VISIBLE);

                    coughPatternView.setText(previous_servey_data.getString("cough_pattern"));
                    riskView.setText(previous_servey_data.getString("risk"));
                    severityView.setText(previous_servey_data.getString("severity"));
                    dryCoughCountView.setText(previous_servey_data.getString("dry_cough_count"));
                    wetCoughCountView.setText(previous_servey_data.getString("wet_cough_count"));
                    coughSeverityScoreView.setText(previous_servey_data.getString("cough_severity_score"));

                }
            }else{
                Toast.makeText(getApplicationContext(),"Data not found!",Toast.LENGTH_SHORT).show();
                finish();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Desk "1" with transport "1" goes to MainActivity, desk "1" with transport "0" goes to
     * TransportBooking, and desk "0" goes to DeskBooking whatever the transport flag is. Any other
     * combination, for example desk "1" with transport "2", leaves intent null, and the method
     * returns without navigating.
     */
    public void proceedToNextScreen() {
        Intent intent = null;
        // 1. Desk Booking flag = 1 and Transport Booking flag = 1
        if (cipher.decrypt(desk_booking_flag).equalsIgnoreCase("1")) {
            if (cipher.decrypt(transport_booking_flag).equalsIgnoreCase("1")) {
                intent = new Intent(AssessmentDetails.this, MainActivity.class);
            }
                // 2. Desk Booking flag = 1 and Transport Booking flag = 0
            else if (cipher.decrypt(transport_booking_flag).equalsIgnoreCase("0")) {
                intent = new Intent(AssessmentDetails.this, TransportBooking.class);
            }

        }
        // 3. Desk Booking flag = 0, whatever the Transport Booking flag
        else if (cipher.decrypt(desk_booking_flag).equalsIgnoreCase("0")) {
            intent = new Intent(AssessmentDetails.this, DeskBooking.class);
        }

        if (intent == null) {
            return;
        }
        startActivity(intent);
        // finishAffinity closes this activity and those below it in the task that share its
        // affinity, so Back does not return here.
        finishAffinity();
    }

    /**
     * Requires previous_servey_data to hold risk, cough_pattern, severity, dry_cough_count,
     * wet_cough_count, cough_severity_score, status and assessmentId. A missing key throws
     * JSONException to the caller before any request is sent, and the progress bar, already shown,
     * stays visible.
     */
    public void submitAssessmentStatus() throws JSONException {
        progressBar.setVisibility(View.VISIBLE);
        WSICClient client = ApiClientFactory.createService(WSICClient.class, "https://gateway.example/Covid-19-PROD/");

        swaasaStatusInput = new SwaasaStatusInput();
        // Each value, including the user id, is encrypted on its own. The report fields are set on
        // the object that getReportDetails returns.
        swaasaStatusInput.setUser_id(cipher.encrypt(userId));
        swaasaStatusInput.setRisk(cipher.encrypt(previous_servey_data.getString("risk")));

        swaasaStatusInput.getReportDetails().setCough_pattern(cipher.encrypt(previous_servey_data.getString("cough_pattern")));
        swaasaStatusInput.getReportDetails().setSeverity(cipher.encrypt(previous_servey_data.getString("severity")));
        swaasaStatusInput.getReportDetails().setDry_cough_count(cipher.encrypt(previous_servey_data.getString("dry_cough_count")));
        swaasaStatusInput.getReportDetails().setWet_cough_count(cipher.encrypt(previous_servey_data.getString("wet_cough_count")));
        swaasaStatusInput.getReportDetails().setCough_severity_score(cipher.encrypt(previous_servey_data.getString("cough_severity_score")));

        swaasaStatusInput.setStatus_message(cipher.encrypt(previous_servey_data.getString("status")));
        swaasaStatusInput.setAssessmentId(cipher.encrypt(previous_servey_data.getString("assessmentId")));
        Call<SwaasaStatusRes> swaasaStatusCall = client.postSwaasaStatus(authToken30, swaasaStatusInput);
        swaasaStatusCall.enqueue(new Callback<SwaasaStatusRes>() {
            @Override
            public void onResponse(Call<SwaasaStatusRes> call, Response<SwaasaStatusRes> response) {
                progressBar.setVisibility(View.GONE);
                // A non-2xx response gets no message and no navigation; only the progress bar is
                // hidden.
                if (response.isSuccessful()) {
                    SwaasaStatusRes swaasaStatusRes = response.body();
                    // The done flag is saved only when the body carries an assessment id, but the
                    // navigation below runs for every 2xx response, even one with an empty body.
                    // commit writes synchronously, so the flag is stored before the next screen
                    // starts.
                    if (swaasaStatusRes != null && swaasaStatusRes.getAssessmentId()!=null){
                        System.out.println("# swaasaStatusRes "+cipher.decrypt(swaasaStatusRes.getAssessmentId()));
                        SharedPreferences.Editor editor = MyApplication.instance.backToWorkPrefs.edit();
                        editor.putBoolean("is_servey_done_key", true);
                        editor.commit();
                    }
                    proceedToNextScreen();

                }
            }

            // Network and conversion errors end here. The user sees the failure toast and stays on
            // this screen.
            @Override
            public void onFailure(Call<SwaasaStatusRes> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(AssessmentDetails.this, R.string.failureResponse, Toast.LENGTH_SHORT).show();
            }
        });
    }


}
