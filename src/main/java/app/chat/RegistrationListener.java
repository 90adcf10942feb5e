/*
 * Runs when account creation finishes. On success it saves the name and email to preferences, then
 * writes a profile map under the new user's id in the users reference, with UserCreatedListener
 * handling the result of that write. On failure it dismisses the progress dialog and shows an
 * error toast.
 */
package app.chat;

import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.iid.FirebaseInstanceId;
import com.miderel.stationofthecross.RegisterActivity;

import java.util.HashMap;
import java.util.Map;

import app.chat.util.PreferenceStore;

public class RegistrationListener implements OnCompleteListener<AuthResult> {

    public final RegisterActivity activity;

    public final String userName;

    public final String email;

    public RegistrationListener(RegisterActivity activity, String userName, String email) {
        this.activity = activity;
        this.userName = userName;
        this.email = email;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            PreferenceStore.INSTANCE.putString(activity.getApplicationContext(), "USERNAME", userName);
            PreferenceStore.INSTANCE.putString(activity.getApplicationContext(), "EMAIL", email);
            // Relies on a signed-in user after a successful creation; a null from getCurrentUser()
            // would throw here.
            String current_uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
            String deviceToken = FirebaseInstanceId.getInstance().getToken();
            // Holds the device token and the name, plus fixed starting values for status, image,
            // online and thumb_image, all stored as strings.
            Map userMap = new HashMap();
            userMap.put("device_token", deviceToken);
            userMap.put("name", userName);
            userMap.put("status", "Obembium");
            userMap.put("image", "default");
            userMap.put("online", "true");
            userMap.put("thumb_image", "default");

            // The progress dialog stays open here and is left to UserCreatedListener, which
            // dismisses it when the write succeeds.
            RegisterActivity.getUsersReference(activity).child(current_uid).setValue(userMap).addOnCompleteListener(new UserCreatedListener(this));

        } else {
            activity.progressDialog.dismiss();
            Toast.makeText(activity.getApplicationContext(), "ERROR REGISTERING USER....", Toast.LENGTH_SHORT).show();
        }
    }

}
