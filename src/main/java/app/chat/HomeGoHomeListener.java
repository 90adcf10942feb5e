/*
 * Dialog button handler for a HomeFragment load error, which finishes the hosting activity and
 * starts MainActivity.
 */
package app.chat;

import android.content.DialogInterface;
import android.content.Intent;

import com.miderel.stationofthecross.MainActivity;

public class HomeGoHomeListener implements DialogInterface.OnClickListener {

    public final HomeFragment.HomeWebViewClient webViewClient;

    public HomeGoHomeListener(HomeFragment.HomeWebViewClient webViewClient) {
        this.webViewClient = webViewClient;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any button index does this: finish the activity, then start MainActivity through the fragment.
        webViewClient.fragment.getActivity().finish();
        // finish() only schedules the activity's end, so getActivity() still returns it here as
        // the intent's context.
        Intent i = new Intent(webViewClient.fragment.getActivity(), MainActivity.class);
        webViewClient.fragment.startActivity(i);
    }
}
