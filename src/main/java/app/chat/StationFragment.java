/*
 * Shows one station at a time in a WebView: tab position N loads the asset page stationsN.html
 * and, when audio is enabled, plays the asset stations/N.mp3. TabSelectedListener sends both
 * selection and reselection to loadStation, which updates currentStation, reconfigures the static
 * WebView and replaces the MediaPlayer. AudioCompletionListener then selects the next tab when a
 * track ends, so playback moves through the stations until the one after 14. The JavaScript and
 * error handling match HomeFragment, and onDestroy and onDestroyView release the player and the
 * static view.
 */
package app.chat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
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

import com.google.android.material.tabs.TabLayout;
import com.miderel.stationofthecross.R;

import app.chat.util.PreferenceStore;

public class StationFragment extends Fragment {

    public View rootView;

    public StationFragment() {
    }

    /**
     * Static and shared by every instance; loadStation looks it up again in the given fragment's
     * root view on each call.
     */
    public static WebView webView;

    /**
     * Index of the tab being shown; loadStation sets it, and AudioCompletionListener increments it
     * before selecting the next tab.
     */
    public int currentStation = 0;

    public String url;

    public boolean audioEnabled = false;

    /**
     * Every release in this code except the one in onDestroy is followed by a new MediaPlayer, so
     * this field holds an unreleased player until the fragment is destroyed.
     */
    public MediaPlayer mediaPlayer = new MediaPlayer();

    public TabLayout tabs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_station, container, false);

        tabs = rootView.findViewById(R.id.tabs);

        tabs.setTabGravity(TabLayout.GRAVITY_FILL);
        tabs.setTabMode(TabLayout.MODE_SCROLLABLE);

        // Audio is enabled only when the arguments are non-null.
        if (getArguments() != null) {
            audioEnabled = true;
        }

        // The listener is added before select() so that the first station loads; because
        // reselection also loads, this works whether or not tab 0 is already selected.
        tabs.addOnTabSelectedListener(new TabSelectedListener(this));
        tabs.getTabAt(currentStation).select();

        return rootView;
    }

    /**
     * Needs the fragment's rootView, so it can run only after onCreateView has inflated it.
     */
    public static void loadStation(StationFragment fragment, int tabPosition) {
        /**LOAD STATION BASED ON TAB SELECTED*/
        fragment.currentStation = tabPosition;
        // Example: tab 3 gives stations3.html in the stations asset folder, with its audio taken
        // from stations/3.mp3.
        fragment.url = "file:///android_asset/stations/stations" + tabPosition + ".html";

        String url = fragment.url;
        webView = fragment.rootView.findViewById(R.id.webview);
        // Every call creates a new touch listener and new clients and reapplies all settings on
        // the same WebView.
        webView.setOnTouchListener(new StationTouchListener(fragment));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.getSettings().setDisplayZoomControls(false);
        }

        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setMinimumFontSize(PreferenceStore.INSTANCE.getInt(fragment.getContext(), "TSS", 24));
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.setWebChromeClient(fragment.new StationChromeClient());
        webView.setWebViewClient(fragment.new StationWebViewClient());
        webView.getSettings().setBuiltInZoomControls(true);
        webView.loadUrl(url);


        if (fragment.audioEnabled) {

            /** PLAY RESPECTIVE AUDIO FILE**/
            try {

                // Stops the previous station's audio, if it still plays, and releases its player
                // before this station's audio starts.
                if (fragment.mediaPlayer.isPlaying()) {
                    fragment.mediaPlayer.stop();
                }
                fragment.mediaPlayer.release();
                fragment.mediaPlayer = new MediaPlayer();
                // openFd works only for assets stored uncompressed in the package; a compressed
                // file throws here and lands in the catch.
                AssetFileDescriptor descriptor = fragment.rootView.getResources().getAssets().openFd("stations/" + fragment.currentStation + ".mp3");
                fragment.mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                // Closing right after setDataSource is allowed, because the player keeps its own
                // reference to the file.
                descriptor.close();
                // prepare() is synchronous, so the calling thread waits until the track is ready
                // to start.
                fragment.mediaPlayer.prepare();
                fragment.mediaPlayer.setVolume(1f, 1f);
                fragment.mediaPlayer.setLooping(false);
                fragment.mediaPlayer.start();

                // Set after start(); when the track ends, the listener moves to the next tab,
                // which calls this method again.
                fragment.mediaPlayer.setOnCompletionListener(new AudioCompletionListener(fragment));

            } catch (Exception e) {
                // Any failure is only logged, so the page stays loaded and the station simply has
                // no audio.
                Log.d("ERROR ON AUDIO", "playBeep: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Audio is stopped if it is still playing, and the player released, before the superclass
        // call.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The static WebView would otherwise keep the destroyed view and its activity alive.
        webView = null;
        super.onDestroyView();
    }

    private class StationChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            result.confirm();
            return true;
        }


    }

    class StationWebViewClient extends WebViewClient {

        // The enclosing fragment, reached by the dialog listeners
        final StationFragment fragment = StationFragment.this;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps every link inside this WebView.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);


        }

        public void onPageFinished(WebView view, String finishedUrl) {
            Log.d("WebView", "your current url when webpage loading.. finish" + "                " + finishedUrl);
            super.onPageFinished(view, finishedUrl);

        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            // Blanks the view before the dialog so the failed page is not shown behind it.
            view.loadUrl("about:blank");

            AlertDialog alertDialog = new AlertDialog.Builder(rootView.getContext()).create();
            alertDialog.setTitle("Update Needed");
            alertDialog.setMessage("This will take you to Playstore");


            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Proceed", new StationProceedListener(this));

            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Go Back Home", new StationGoHomeListener(this));
            alertDialog.show();

            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
}
