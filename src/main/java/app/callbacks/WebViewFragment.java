/*
 * Fragment that shows a health information web page chosen by the "from" argument, plus a button
 * that opens SelfDeclaration. The WebView gets JavaScript and DOM storage enabled, along with an
 * inner WebChromeClient for full-screen video. Showing a custom view saves the window's system UI
 * flags, adds the view over the decor view and changes orientation; hiding it reverses those steps
 * and notifies the WebView. The two state callbacks only delegate to the superclass, so no page
 * state is kept in the bundle here.
 */
package app.callbacks;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.wipro.bto.project.R;
import com.wipro.bto.project.SelfDeclaration;

public class WebViewFragment extends Fragment {


    public String currentUrl;
    public WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {


        View v = inflater.inflate(R.layout.fragment_web_view, container, false);

        webView = (WebView) v.findViewById(R.id.webview);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());

        Button btn_SelfDiagnose = (Button) v.findViewById(R.id.btn_selfDiagnose);
        btn_SelfDiagnose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), SelfDeclaration.class);
                startActivity(intent);

            }
        });

        WebSettings webSettings = webView.getSettings();
        webView.setWebChromeClient(new CustomWebChromeClient());

        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        Bundle bundle = this.getArguments();

        // With no arguments, or a "from" value not listed below, currentUrl keeps its previous
        // value; on a fresh instance that is null and nothing is loaded.
        if (bundle != null) {
            String fromWhere = bundle.getString("from");

            if (fromWhere != null) {
                switch (fromWhere) {
                    case "Local":
                        currentUrl = "https://covid-info.example/Cov19mob_news/#/news";
                        break;
                    case "Prevention":
                        currentUrl = "https://covid-info.example/Cov19mob_news/prevention.html";
                        break;
                    case "Symptoms":
                        currentUrl = "https://covid-info.example/Cov19mob_news/symptoms.html";
                        break;
                    case "Videos":
                        currentUrl = "https://covid-info.example/Cov19mob_news/prep_video.html";
                        break;
                    case "World":
                        currentUrl = "https://covid-info.example/Cov19mob_news/#/w_news";
                        break;
                    default:
                        break;
                }
            }
            if (currentUrl != null) {
                webView.loadUrl(currentUrl);
            }
        }

        return v;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }


    public class CustomWebChromeClient extends WebChromeClient {

        public View customView;
        public CustomViewCallback customViewCallback;
        public int originalSystemUiVisibility;

        @Override
        public Bitmap getDefaultVideoPoster() {
            // No poster is supplied until a custom view is showing; while one is, a drawable is
            // decoded from a fixed resource id.
            if (customView == null) {
                return null;
            }
            return BitmapFactory.decodeResource(getContext().getResources(), 2130837573);
        }

        /**
         * Relies on onShowCustomView having stored the view and the callback. The callback is told
         * the view is hidden only after the window has been restored.
         */
        @Override
        public void onHideCustomView() {
            ((FrameLayout) getActivity().getWindow().getDecorView()).removeView(this.customView);
            this.customView = null;
            getActivity().getWindow().getDecorView().setSystemUiVisibility(this.originalSystemUiVisibility);
            // Orientation is set to a fixed value rather than to one saved in onShowCustomView.
            getActivity().setRequestedOrientation(1);
            this.customViewCallback.onCustomViewHidden();
            this.customViewCallback = null;
        }

        @Override
        public void onShowCustomView(View paramView, CustomViewCallback paramCustomViewCallback) {
            // A second show request while a view is already up hides the current one and discards
            // the new view without storing its callback.
            if (this.customView != null) {
                onHideCustomView();
                return;
            }
            this.customView = paramView;
            // The current flags are saved first, so onHideCustomView can put them back after the
            // full-screen flags below replace them.
            this.originalSystemUiVisibility = getActivity().getWindow().getDecorView().getSystemUiVisibility();
            getActivity().setRequestedOrientation(0);
            // The callback is kept for onHideCustomView. The view is then added as a direct child
            // of the decor view, which both methods cast to FrameLayout.
            this.customViewCallback = paramCustomViewCallback;
            ((FrameLayout) getActivity().getWindow().getDecorView()).addView(this.customView, new FrameLayout.LayoutParams(-1, -1));
            getActivity().getWindow().getDecorView().setSystemUiVisibility(3846);
        }

    }
}
