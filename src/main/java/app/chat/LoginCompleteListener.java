package app.chat;

import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.miderel.stationofthecross.LoginActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Sign-in completion.
 */
public class LoginCompleteListener implements c.c.b.a.l.d_2<c.c.c.b.c_2> {
    public final LoginActivity activity;

    public LoginCompleteListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(c.c.b.a.l.h<c.c.c.b.c_2> task) {
        // Dismissed before the result check, so the dialog closes on both paths.
        this.activity.progressDialog.dismiss();
        if (task.e()) {
            // On success, stores the device token and online "true" (a string) under the user id.
            String userId = this.activity.auth.a().j();
            String deviceToken = FirebaseInstanceId.b().c();
            Map<String, Object> userMap = new HashMap();
            userMap.put("device_token", deviceToken);
            userMap.put("online", "true");
            this.activity.userDatabase.a(userId).a(userMap, new LoginResultCallback(this));
            return;
        }
        // Every failed sign-in is reported as wrong credentials.
        Toast.makeText(this.activity, "Wrong Credentials", Toast.LENGTH_SHORT).show();
    }
}
