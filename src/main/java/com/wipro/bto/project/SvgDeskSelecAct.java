/*
 * Shows a floor map as SVG in a WebView so the user can pick a desk, and stores the pick in
 * preferences. onCreate reads the intent extras and builds the floor SVG URL. It uses SVG cached
 * in backToWorkPrefs under svgDataKey plus floorMapId, or else downloads it with SeatDataLoader,
 * which caches it and then calls setupWebView. setupWebView joins the decrypted desk ids, loads a
 * local HTML page, passes the SVG and ids into it once loaded, and starts a SeatDataPollTask. Page
 * clicks reach SeatJsBridge.passDeskId, which either warns about a booked seat or marks the seat
 * selected. Leaving by back or home is allowed only after a selection.
 */
package com.wipro.bto.project;

import app.callbacks.BaseActivity;
import app.callbacks.SeatDataPollTask;
import app.callbacks.SvgDeskDialogListener;
import app.network.ApiClientFactory;

import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.wipro.bto.project.models.CompareSVGSeatDetails;
import com.wipro.bto.project.models.GetSeatDataRes;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;

public class SvgDeskSelecAct extends BaseActivity {

    public WebView webView;
    public String floorMapId;
    /**
     * Scheduled in setupWebView and cancelled on every leave path; a cancelled java.util.Timer
     * rejects new schedules, so it must not be scheduled again after cancel.
     */
    public Timer refreshTimer = new Timer();
    public String authToken;
    public LinearLayout bottomMessageLayout;
    public TextView seatNoText;
    public Button confirmButton;
    public String todayDate,shiftCode;
    /**
     * getStringExtra returns null for a missing extra, so this default and floorCode's are
     * replaced by null when the intent lacks them, and a null then appears as the text "null" in
     * svgUrl.
     */
    public String geoCode= " ";
    public String floorCode =" ";
    /**
     * Becomes true once the poll task is scheduled, so a later setupWebView call does not add a
     * second schedule.
     */
    public boolean pageLoaded = false;

    public String svgUrl;
    /**
     * Written by SeatDataLoader on its background thread and read at page-finish time; stays empty
     * if both the cache and the download yield nothing.
     */
    public String svgData = "";
    public String deskIds = "";
    public String savedSvgData = "";
    /**
     * Set only by SeatSelectTask.onPostExecute; back and home stay blocked until then.
     */
    public Boolean seatSelected = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hot_desk_booking_main);
        pageLoaded = false;

        if (getIntent()!=null)
        {
            authToken = getIntent().getStringExtra("x_authToken");
            floorMapId = getIntent().getStringExtra("mFloorMapId");
            todayDate = getIntent().getStringExtra("todayAsString");
            shiftCode = getIntent().getStringExtra("selectedShiftCode");
            geoCode = getIntent().getStringExtra("GEOCode");
            floorCode = getIntent().getStringExtra("selectedFloorCode");
        }

        bottomMessageLayout = (LinearLayout) findViewById(R.id.ll_bottommsg);
        seatNoText = (TextView) findViewById(R.id.tv_seatno);

        confirmButton = (Button) findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // For example, floorMapId "12" and floorCode "F3" give a query of
        // floor_map_id=12&floor_code=F3 before the URL is resolved.
        svgUrl = ApiClientFactory.resolve("https://desk-booking.example/api/enterprise/deskbooking/floorSvg?floor_map_id="+floorMapId+"&floor_code="+floorCode);

        // Keying by floorMapId gives each floor map its own cache entry; the default "" means
        // nothing is cached yet.
        savedSvgData = MyApplication.instance.backToWorkPrefs.getString(MyApplication.instance.svgDataKey + floorMapId, "");
        if (savedSvgData!=null && !savedSvgData.equalsIgnoreCase(""))
        {
            svgData = savedSvgData;
            // A cache hit skips the network entirely and builds the page at once.
            setupWebView();
        }

        else  new SeatDataLoader().execute("");
    }

    public void setupWebView()
    {
        // Reset so that a repeated call does not append to ids from an earlier run.
        deskIds = "";
        for (int i=0; i<MyApplication.instance.seatDataList.size(); i++)
        {
            GetSeatDataRes getSeatDataRes = MyApplication.instance.seatDataList.get(i);
            String finalDeskN = cipher.decrypt(getSeatDataRes.get_deskid());
            Log.d("SEATNO FINAL",finalDeskN);
            // Decrypted ids "A1", "A2" and "A3" give "A1_A2_A3", because only the first id has no
            // leading underscore; an empty list leaves "".
            deskIds += ((i==0)?"":"_")+finalDeskN;
        }
        System.out.println("# avaDeskData "+deskIds);

        webView = (WebView) findViewById(R.id.myWebView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webView.loadUrl("file:///android_asset/svg_home.html");

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // The texts go in as quoted JavaScript strings, so a quote in them stays text.
                String myJavaScriptFunction = "load("+JSONObject.quote(svgData)+")";
                view.evaluateJavascript(myJavaScriptFunction, null);
                // Both calls read svgData and deskIds when the page finishes, not when the client
                // is set, so they get the values current at that moment.
                view.evaluateJavascript("setDefalut(" + JSONObject.quote(deskIds) + ")", null);

            }
        });

        // Exposes the bridge to the page's JavaScript under the name MyHandler, which is how seat
        // clicks come back to Java.
        webView.addJavascriptInterface(new SeatJsBridge(this, webView), "MyHandler");
        // Remote WebView debugging is on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        // the periodic task is scheduled only once per activity
        if (!pageLoaded)
        {
            // The first run starts with no delay, then every 50000 ms, that is 50 seconds, on the
            // Timer's own thread.
            refreshTimer.scheduleAtFixedRate(new SeatDataPollTask(this), 0, 50000);
            pageLoaded=true;
        }
    }

    @Override
    public void onBackPressed()
    {
        if (seatSelected)
        {
            // Stops polling before the screen closes, since the timer thread would otherwise keep
            // running.
            refreshTimer.cancel();
            finish();
        }
        else Toast.makeText(SvgDeskSelecAct.this, "Please select a available seat", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        refreshTimer.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case android.R.id.home:
                if (seatSelected)
                {
                    finish();
                    // finish only marks the activity to close and returns, so the cancel on the
                    // next line still runs.
                    refreshTimer.cancel();
                }
                else Toast.makeText(SvgDeskSelecAct.this, "Please select a available seat", Toast.LENGTH_SHORT).show();
                return false;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * doInBackground does no work; the task exists so that onPostExecute updates the views on the
     * main thread after a bridge call arrives on another thread.
     */
    public class SeatSelectTask extends AsyncTask<String, String, String>
    {
        public String deskNo,seatNumber,odcName;
        public SeatSelectTask(String deskNo,String seatNumber,String odcName)
        {
            this.deskNo=deskNo;
            this.seatNumber=seatNumber;
            this.odcName=odcName;
        }

        @Override
        public String doInBackground(String... strings) {
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            seatNoText.setText("You've selected "+deskNo);
            bottomMessageLayout.setBackground(getResources().getDrawable(R.color.colorPrimary));
            seatSelected=true;
            // seatNumber, not the display number, is what gets stored; commit writes synchronously
            // before the bottom bar is shown.
            prefs.edit().putString("SELECTEDDESKNOFROMSVG",seatNumber).commit();
            prefs.edit().putString("SELECTEDODCNAMEFROMSVG",odcName).commit();
            bottomMessageLayout.setVisibility(View.VISIBLE);
        }
    }

    public class SeatDataLoader extends AsyncTask<String, String, String>
    {

        @Override
        public String doInBackground(String... strings) {
            try {
                URL url = new URL(svgUrl);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                int responseCode = urlConnection.getResponseCode();
                // Any other status leaves svgData and the cache untouched, so onPostExecute shows
                // the failure toast.
                if(responseCode == HttpURLConnection.HTTP_OK)
                {
                    // Both fields get the same text, so the cached copy and the page data match.
                    savedSvgData = svgData = readStream(urlConnection.getInputStream());
                    // Cached under the same key onCreate reads, so the next open of this floor map
                    // skips the download.
                    MyApplication.instance.backToWorkPrefs.edit().putString(MyApplication.instance.svgDataKey + floorMapId, svgData).commit();
                }

                System.out.println("## SVG_DATA "+svgData);
            } catch (MalformedURLException ee) {
                ee.printStackTrace();
            } catch (IOException eee) {
                eee.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            // A screen destroyed meanwhile (turned or closed) has cancelled its timer.
            if (isDestroyed()) return;
            // Even on failure the page is still built, just with empty SVG, so polling starts
            // anyway.
            if (svgData.isEmpty()) Toast.makeText(SvgDeskSelecAct.this, R.string.failureResponse, Toast.LENGTH_SHORT).show();
            setupWebView();
        }

        public final String readStream(InputStream inputStream) {
            BufferedReader reader = null;
            // Lines are appended without separators, so line breaks in the response are dropped.
            StringBuffer response = new StringBuffer();
            try {
                reader = new BufferedReader(new InputStreamReader(inputStream));
                String line = "";
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // After a read error it returns whatever was read before the error.
            return response.toString();
        }

    }


    public class SeatJsBridge {

        public SeatJsBridge(SvgDeskSelecAct activity, WebView webView) {
        }

        @JavascriptInterface
        public void setResult(int result)
        {
            Log.v("mylog", "JavaScriptHandler.setResult is called : " + result);
            System.out.println("## setResult "+result);
        }


        @JavascriptInterface
        public String modifyString(String test)
        {
            test = test+" from Java side";
            return test;
        }


        /**
         * Called from page JavaScript on the WebView's own thread, so any UI work here must be
         * posted to the main thread.
         */
        @JavascriptInterface
        public void passDeskId(String _deskId)
        {

            if(_deskId.contains("Seat already book!")){
                // "Seat already book!SeatA12" splits on "!" into "Seat already book" and
                // "SeatA12", and removing "Seat" leaves "A12".
                String unbookD = _deskId.split("!")[1];
                String finalDeskN = unbookD.replace("Seat", "");
                System.out.println("## finalDeskN "+finalDeskN);

                String fromDate = "";
                String toDate = "";
                String unbookedDBy = "";
                for (int i=0; i<MyApplication.instance.seatDataList.size(); i++)
                {
                    GetSeatDataRes getSeatDataRes = MyApplication.instance.seatDataList.get(i);
                    // If several entries match, the last one's booker and dates win; if none
                    // match, the message shows empty fields.
                    if (cipher.decrypt(getSeatDataRes.get_deskid()).equalsIgnoreCase(finalDeskN))
                    {
                        unbookedDBy = cipher.decrypt(getSeatDataRes.get_booked_by());
                        toDate = cipher.decrypt(getSeatDataRes.getTo_date_());
                        fromDate = cipher.decrypt(getSeatDataRes.getFrom_date_());
                    }
                }

                String ss = "";
                // For seat A12 with no matching entry this gives " To  seat A12 already book by ".
                ss = fromDate+" To "+toDate+" seat "+finalDeskN+" already book by "+unbookedDBy;
                final String message = ss;
                // The bridge runs on WebView's own thread; the dialog needs the main one.
                runOnUiThread(() -> showDialog(SvgDeskSelecAct.this, "Warning!", message, false));

            }
            else if (_deskId.equalsIgnoreCase(""))
            {
                runOnUiThread(() -> showDialog(SvgDeskSelecAct.this, "Warning!", "Seat data not found!", false));
            }
            else {
                String deskNo = _deskId;
                System.out.println("## desk no " + deskNo);

                // "SeatB7" becomes "B7"; replace removes every "Seat" in the id, not just a
                // leading one.
                String finalDeskN = _deskId.replace("Seat", "");
                System.out.println("## finalDeskN " + finalDeskN);

                // A seat with no compare details is shown and booked by its own id.
                String finalseatNumberDisplay = finalDeskN;
                String seatNumber = finalDeskN;
                String odcName = "";
                // Matching ignores case, and the last matching detail decides the display number,
                // seat number and ODC name.
                for (CompareSVGSeatDetails details : MyApplication.instance.compareSeatDetails) {
                    if (finalDeskN.equalsIgnoreCase(details.getSeatNumber())) {
                        finalseatNumberDisplay = details.getSeatNumberDisplay();
                        seatNumber = details.getSeatNumber();
                        odcName = details.getODCName();
                    }
                }

                GetSeatDataRes getSeatDataRes = new GetSeatDataRes();
                getSeatDataRes.set_desk_no(finalseatNumberDisplay);
                // Hands off to SeatSelectTask so the bar, the flag and the preferences are updated
                // from the main thread.
                new SeatSelectTask(finalseatNumberDisplay, seatNumber, odcName).execute();
            }
        }

    }


    /**
     * Static and given the activity explicitly, so the bridge can call it from its runOnUiThread
     * lambdas; the OK listener receives the flag and the message.
     */
    public static void showDialog(SvgDeskSelecAct svgDeskSelecAct, String title,String msg,boolean isButtonpressrequired) {

        AlertDialog.Builder builder1 = new AlertDialog.Builder(svgDeskSelecAct);
        builder1.setMessage(msg);
        builder1.setTitle(title);
        builder1.setPositiveButton("OK",new SvgDeskDialogListener(svgDeskSelecAct,isButtonpressrequired,msg));
        builder1.create().show();
    }

}
