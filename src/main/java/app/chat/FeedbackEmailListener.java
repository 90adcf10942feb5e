/*
 * On click, opens a chooser for an email to the fixed feedback address with a set subject and
 * placeholder body; if no activity can take it, a short toast is shown instead.
 */
package app.chat;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

public class FeedbackEmailListener implements View.OnClickListener {

    public final ShareFragment settings;

    public FeedbackEmailListener(ShareFragment settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {


        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Station Of The Cross");
        intent.putExtra(Intent.EXTRA_TEXT, "your Message");
        // Replaces the earlier "text/plain", since setType keeps only the last value.
        intent.setType("message/rfc822");

        try {
            settings.startActivity(Intent.createChooser(intent, "Send email using..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(settings.getActivity(), "No email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }
}
