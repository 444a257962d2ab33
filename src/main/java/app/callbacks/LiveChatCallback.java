/*
 * Handles a response whose message carries user info for an embedded chat page. The message is
 * escaped and placed inside a single-quoted script URL in an inline HTML page, which is loaded
 * into the activity's WebView. A null body or a network failure shows a toast; other unsuccessful
 * responses only hide the progress bar.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.wipro.bto.project.LiveChatActivity;
import com.wipro.bto.project.R;
import com.wipro.bto.project.models.APIResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveChatCallback implements Callback<APIResponse> {
    public final LiveChatActivity activity;

    public LiveChatCallback(LiveChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<APIResponse> call, Response<APIResponse> response) {
        activity.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            APIResponse apiResponse = response.body();
            if (apiResponse != null) {
                String msg = apiResponse.getMessage();
                // String.valueOf turns a null message into the text "null". The message is escaped
                // before it goes into the single-quoted JavaScript string.
                String myHTMLString = "<!DOCTYPE html>\n" +
                        "        <html>\n" +
                        "        <head>\n" +
                        "          <title>Web Channel</title>\n" +
                        "          <meta name=\"viewport\" content=\"width=device-width, initial-scale=1, maximum-scale=1, user-scalable=0\">\n" +
                        "        </head>\n" +
                        "        <body>\n" +
                        "         <script type=\"text/javascript\">\n" +
                        "            var AvaamoChatBot=function(t){function o(t,o){var n=document.createElement(\"script\");n.setAttribute(\"src\",t),n.onload=o,document.body.appendChild(n)}return this.options=t||{},this.load=function(t){o(this.options.url,function(){window.Avaamo.addFrame(),t&&\"function\"==typeof(t)&&t(window.Avaamo)})},this};\n" +
                        "            var chatBox = new AvaamoChatBot({url: 'https://c0.avaamo.com/web_channels/YOUR_WEB_CHANNEL_ID.js?theme=avm-messenger&user_info=" + escapeJsString(String.valueOf(msg)) + "&history=false'});\n" +
                        "            chatBox.load();\n" +
                        "          </script>\n" +
                        "        </body>\n" +
                        "      </html>\n";
                activity.webView.loadDataWithBaseURL("", myHTMLString, "text/html", "UTF-8", "");
                // The log line uses the raw message, so it differs from the page URL whenever the
                // message contains escaped characters.
                Log.d("URL", "https://c0.avaamo.com/web_channels/YOUR_WEB_CHANNEL_ID.js?theme=avm-messenger&user_info=" + msg + "&history=false");
            } else {
                // Runs only for a successful response with an empty body.
                Toast.makeText(activity, R.string.failureResponse, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure(Call<APIResponse> call, Throwable t) {
        activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity, R.string.failureResponse, Toast.LENGTH_SHORT).show();
    }

    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c < 0x20 || c == '\'' || c == '"' || c == '\\' || c == '<' || c == '>'
                    || c == '&' || c == '/' || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
