/*
 * Second step of registration, run when the user profile write finishes. Success dismisses the
 * progress dialog, shows a toast and opens LoginActivity, while failure shows only a toast.
 */
package app.chat;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.miderel.stationofthecross.LoginActivity;

public class UserCreatedListener implements OnCompleteListener<Void> {

    public final RegistrationListener registration;

    public UserCreatedListener(RegistrationListener registration) {
        this.registration = registration;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            registration.activity.progressDialog.dismiss();
            Toast.makeText(registration.activity.getApplicationContext(), "New User is created", Toast.LENGTH_SHORT).show();

            Intent mainIntent = new Intent(registration.activity, LoginActivity.class);
            // NEW_TASK together with CLEAR_TASK empties the task first, so Back from the login
            // screen does not return to registration.
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            registration.activity.startActivity(mainIntent);
            registration.activity.finish();
        } else {
            Toast.makeText(registration.activity, "YOUR NAME IS NOT REGISTERED... MAKE NEW ACCOUNT-- ", Toast.LENGTH_SHORT).show();
        }
    }
}
