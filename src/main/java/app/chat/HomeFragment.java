/*
 * Shows a WebView page chosen from a stored date position, or from a "url" argument when arguments
 * are given, and configures the view for JavaScript, DOM storage and zoom, with a minimum font
 * size taken from preferences. The chrome client answers page alerts and prompts without showing
 * them, and the view client keeps navigation inside the WebView. A load error blanks the page and
 * opens a dialog whose two listeners reach the fragment through the client. onDestroy releases the
 * shared text-to-speech engine if one is set.
 */
package app.chat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.miderel.stationofthecross.R;

import app.chat.util.DateFormatter;
import app.chat.util.PreferenceStore;

public class HomeFragment extends Fragment {

    public View rootView;
    public WebView webView;
    public String url;
    /**
     * Static, so one engine is shared by every HomeFragment, and whichever instance is destroyed
     * stops and shuts it down.
     */
    public static TextToSpeech t1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_home, container,
                false);

        int date_position = PreferenceStore.INSTANCE.getInt(getContext(), "DATEPOSITION", 0);
        int texti_size = 16;

        // Example: with a stored position of 3, the URL is index-1.html with date set to
        // DateFormatter.formatDate(3) and textsize=16.
        url = "file:///android_asset/www/index-1.html?date=" + DateFormatter.formatDate(date_position) + "&textsize=" + texti_size;

        // Position 0, which is also the default when nothing is stored, switches to index-2.html
        // with the same query.
        if (date_position == 0) {
            url = "file:///android_asset/www/index-2.html?date=" + DateFormatter.formatDate(date_position)+ "&textsize=" + texti_size;

        }

        Bundle bundle = this.getArguments();
        // Any arguments bundle overrides the built URL with its "url" entry; a bundle without that
        // entry yields the default passed here.
        if (bundle != null) {
            url = bundle.getString("url", "");
            bundle.clear();
            bundle.remove("url");
        }


        String url = this.url;

        webView = rootView.findViewById(R.id.webview);
        webView.setOnTouchListener(new HomeTouchListener(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);

        // setDisplayZoomControls exists only from API 11, and this check keeps older devices from
        // calling it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.getSettings().setDisplayZoomControls(false);
        }

        webView.getSettings().setSupportZoom(true);
        // The minimum font size comes from the "TSS" preference and is 24 when that is unset.
        webView.getSettings().setMinimumFontSize(PreferenceStore.INSTANCE.getInt(getContext(), "TSS", 24));
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.setWebChromeClient(new HomeChromeClient());
        webView.setWebViewClient(new HomeWebViewClient());
        webView.getSettings().setBuiltInZoomControls(true);
        webView.loadUrl(url);

        return rootView;
    }

    @Override
    public void onDestroy() {
        if (t1 != null) {
            t1.stop();
            t1.shutdown();
        }

        super.onDestroy();
    }

    private class HomeChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Confirming at once and returning true means no dialog appears and the page's script
            // continues immediately.
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            result.confirm();
            return true;
        }


    }


    class HomeWebViewClient extends WebViewClient {

        // The enclosing fragment, reached by the dialog listeners
        final HomeFragment fragment = HomeFragment.this;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps every link inside this WebView instead
            // of handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            if (url.contains("/order/success")) {

            } else if (url.contains("/order/fail")) {

            }


        }

        public void onPageFinished(WebView view, String finishedUrl) {
            Log.d("WebView", "your current url when webpage loading.. finish" + "                " + finishedUrl);
            super.onPageFinished(view, finishedUrl);

        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            // Blanks the view first so the failed page is not shown behind the dialog.
            view.loadUrl("about:blank");

            AlertDialog alertDialog = new AlertDialog.Builder(rootView.getContext()).create();
            alertDialog.setTitle("Update Needed");
            alertDialog.setMessage("This will take you to Playstore");


            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Proceed", new HomeProceedListener(this));

            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Go Back Home", new HomeGoHomeListener(this));
            alertDialog.show();

            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
}
