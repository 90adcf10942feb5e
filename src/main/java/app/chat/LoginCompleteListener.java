/*
 * Handles the result of a sign-in attempt and always closes the progress dialog first. A failed
 * attempt shows a "Wrong Credentials" toast. On success, the device's messaging token and an
 * online marker are written under the user's record, and LoginResultCallback receives the result
 * of that write.
 */
package app.chat;

import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.iid.FirebaseInstanceId;
import com.miderel.stationofthecross.LoginActivity;

import java.util.HashMap;
import java.util.Map;

public class LoginCompleteListener implements OnCompleteListener<AuthResult> {
    public final LoginActivity activity;

    public LoginCompleteListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        this.activity.progressDialog.dismiss();
        if (task.isSuccessful()) {
            String userId = this.activity.auth.getCurrentUser().getUid();
            String deviceToken = FirebaseInstanceId.getInstance().getToken();
            Map<String, Object> userMap = new HashMap();
            userMap.put("device_token", deviceToken);
            // The online marker is stored as the string "true", not as a boolean.
            userMap.put("online", "true");
            this.activity.userDatabase.child(userId).updateChildren(userMap, new LoginResultCallback(this));
            // Returning here keeps the failure toast below from showing after a successful
            // sign-in.
            return;
        }
        Toast.makeText(this.activity, "Wrong Credentials", Toast.LENGTH_SHORT).show();
    }
}
