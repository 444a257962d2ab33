/*
 * Click listener for the main menu grid. It reads the login type, country, tokens and preferences
 * from the MainActivity it holds. Tiles 0 to 2 open local screens. For AD logins in IND, tile 3
 * opens a vaccination web page, tile 4 opens meeting room booking, and tile 5 starts an
 * asynchronous employee check whose result goes to UserAuthCallback. The visitor tile, remapped to
 * case 6, opens visitor management only for AD logins whose visitorFlag is "1".
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Toast;

import com.wipro.bto.project.HelplineActivity;
import com.wipro.bto.project.MainActivity;
import com.wipro.bto.project.MeetingRoomBooking_Main;
import com.wipro.bto.project.NearbyLocationActivity;
import com.wipro.bto.project.PublicReportingActivity;
import com.wipro.bto.project.VisitorManagement;
import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.CheckValidADIDorEmployeeIDInput;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.network.ApiClientFactory;

/**
 * Routes main-menu positions 0 to 6 to their screens. Positions 3 to 5 act only for AD logins with
 * edCountry "IND"; without them, position 3 is the visitor tile.
 */
public class MainMenuItemClickListener implements AdapterView.OnItemClickListener {

    private final MainActivity activity;

    @Override
    public void onItemClick(AdapterView<?> AdapterView, View view, int i, long l) {
        // Without the three IND tiles (3 to 5) the visitor tile is the fourth, at position 3.
        if (i == 3 && !(activity.tokenPrefs.getString("edCountry", " ").equalsIgnoreCase("IND") && activity.loginType.equalsIgnoreCase("AD"))) {
            // After this remap the switch handles both layouts alike. For an AD login in IND, i
            // stays 3 and opens the vaccination page; for anyone else, tapping the fourth tile
            // runs case 6.
            i = 6;
        }
        switch (i) {
            case 0:
                Intent nearbyLocation = new Intent(activity, NearbyLocationActivity.class);
                activity.startActivity(nearbyLocation);
                break;
            case 1:
                Intent helpline = new Intent(activity, HelplineActivity.class);
                activity.startActivity(helpline);
                break;
            case 2:
                Intent publicReporting = new Intent(activity, PublicReportingActivity.class);
                activity.startActivity(publicReporting);
                break;
            case 3:
                if( activity.tokenPrefs.getString("edCountry", " ").equalsIgnoreCase("IND") && activity.loginType.equalsIgnoreCase("AD")) {
                    Intent register = new Intent(Intent.ACTION_VIEW, Uri.parse("https://vaccination.example/#/covid-vaccine/portal"));
                    activity.startActivity(register);
                }
                break;
            // For logins without the IND tiles, positions 4 and 5 fail these checks and do
            // nothing.
            case 4:
                if( activity.tokenPrefs.getString("edCountry", " ").equalsIgnoreCase("IND") && activity.loginType.equalsIgnoreCase("AD")){
                    Intent meetBook = new Intent(activity, MeetingRoomBooking_Main.class);
                    activity.startActivity(meetBook);
                }
                break;
            case 5:
                if( activity.tokenPrefs.getString("edCountry", " ").equalsIgnoreCase("IND") && activity.loginType.equalsIgnoreCase("AD")) {
                    Date date;

                    // A stored CurrentDBDate is preferred to the device clock; an empty value
                    // falls back to the device clock.
                    String dbDate = activity.prefs.getString("CurrentDBDate", "");
                    if (!dbDate.equals("")) {
                        // The pattern needs date, time to seconds, and a fractional-second part
                        // after a dot; text in any other shape throws ParseException.
                        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
                        try {
                            date = df.parse(dbDate);
                        } catch (ParseException e) {
                            // If parsing fails, the device clock is used instead.
                            date = Calendar.getInstance().getTime();
                            e.printStackTrace();
                        }
                    } else {
                        date = Calendar.getInstance().getTime();
                    }

                    // One formatted string, encrypted, is used below as both the from date and the
                    // to date.
                    String formattedDate = activity.isoDateFormat.format(date);

                    activity.progressBar.setVisibility(View.VISIBLE);
                    // Touch is blocked while the check runs. UserAuthCallback is expected to
                    // clear this flag.
                    activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    // The client is built per tap against this gateway base URL; the method path
                    // comes from WSICClient.
                    WSICClient wsicClient = ApiClientFactory.create(WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");
                    CheckValidADIDorEmployeeIDInput checkValidADIDorEmployeeIDInput = new CheckValidADIDorEmployeeIDInput();
                    checkValidADIDorEmployeeIDInput.set_emp_ad_id_email(activity.adId);
                    checkValidADIDorEmployeeIDInput.set_from_date(activity.cipher.encrypt(formattedDate));
                    checkValidADIDorEmployeeIDInput.set_to_date(activity.cipher.encrypt(formattedDate));
                    // enqueue returns at once; the progress bar and touch block stay in place
                    // until UserAuthCallback handles the result.
                    wsicClient.checkValidADIDorEmployeeID(activity.authToken8, checkValidADIDorEmployeeIDInput, activity.geoCode10)
                            .enqueue(new UserAuthCallback(activity));
                }
                break;
            case 6:
                // Non-AD logins get a toast. AD logins whose visitorFlag is not "1" get no
                // response at all.
                if( activity.loginType.equalsIgnoreCase("AD") ) {
                    if (activity.visitorFlag.equalsIgnoreCase("1")) {
                        Intent visitorMgnt = new Intent(activity, VisitorManagement.class);
                        activity.startActivity(visitorMgnt);
                    }
                }else {
                    Toast.makeText(activity, "This feature is only for Core Employees", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    public MainMenuItemClickListener(MainActivity activity) {
        this.activity = activity;
    }
}
