package app.chat;

import android.content.DialogInterface;
import android.content.Intent;

import com.miderel.stationofthecross.MainActivity;

public class StationGoHomeListener implements DialogInterface.OnClickListener {

    public final StationFragment.StationWebViewClient webViewClient;

    public StationGoHomeListener(StationFragment.StationWebViewClient webViewClient) {
        this.webViewClient = webViewClient;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any button index does this: finish on f(), then start MainActivity through the fragment.
        webViewClient.fragment.f().finish();
        Intent i = new Intent(webViewClient.fragment.f(), MainActivity.class);
        webViewClient.fragment.a(i);
    }
}
