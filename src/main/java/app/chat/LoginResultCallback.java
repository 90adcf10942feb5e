package app.chat;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import c.c.c.d.g_2;

import com.miderel.stationofthecross.GroupChatActivity;

/**
 * Runs after the user record write. Group chat opens and login finishes only on success. On error,
 * the error is shown and logged, and the login screen stays.
 */
public class LoginResultCallback implements g_2.a_2 {
    public final LoginCompleteListener owner;

    public LoginResultCallback(LoginCompleteListener owner) {
        this.owner = owner;
    }

    @Override
    public void a(c.c.c.d.c_2 databaseError, g_2 databaseReference) {
        if (databaseError == null) {
            Log.e("Login : ", "Logged in Successfully");
            Toast.makeText(this.owner.activity.getApplicationContext(), "Logged in Successfully", Toast.LENGTH_SHORT).show();

            Intent intent = new Intent(this.owner.activity, GroupChatActivity.class);
            this.owner.activity.startActivity(intent);
            this.owner.activity.finish();
        } else {
            Toast.makeText(this.owner.activity, databaseError.toString(), Toast.LENGTH_SHORT).show();
            Log.e("Error is : ", databaseError.toString());
        }
    }
}
