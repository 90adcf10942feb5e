/*
 * Finishes the login flow once the update to the user's record completes. On success it opens the
 * group chat and closes the login screen. On failure it reports the error by toast and log and
 * leaves the user on the login screen.
 */
package app.chat;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;

import com.miderel.stationofthecross.GroupChatActivity;

public class LoginResultCallback implements DatabaseReference.CompletionListener {
    public final LoginCompleteListener owner;

    public LoginResultCallback(LoginCompleteListener owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
        if (databaseError == null) {
            Log.e("Login : ", "Logged in Successfully");
            Toast.makeText(this.owner.activity.getApplicationContext(), "Logged in Successfully", Toast.LENGTH_SHORT).show();

            Intent intent = new Intent(this.owner.activity, GroupChatActivity.class);
            this.owner.activity.startActivity(intent);
            // Finishing the login activity removes it from the back stack, so pressing Back in the
            // chat does not return to it.
            this.owner.activity.finish();
        } else {
            Toast.makeText(this.owner.activity, databaseError.toString(), Toast.LENGTH_SHORT).show();
            Log.e("Error is : ", databaseError.toString());
        }
    }
}
