// The host's part, not the app's: a phone's web view under Robolectric (registered in robolectric.properties).
package launcher;

import android.webkit.ValueCallback;
import android.webkit.WebView;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** A web view whose pages finish loading, as on a phone (its client hears so), and that keeps the scripts the app ran in the page since. */
@Implements(WebView.class)
public class LoadingWebView extends ShadowWebView {
    public final List<String> scripts = new ArrayList<>();

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> headers) {
        scripts.clear();
        // Callbacks fire synchronously inside loadUrl; a real WebView reports page start and
        // finish later, asynchronously.
        performSuccessfulPageLoadClientCallbacks();
        super.loadUrl(url, headers);
    }

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        scripts.add(script);
        super.evaluateJavascript(script, callback);
    }
}
