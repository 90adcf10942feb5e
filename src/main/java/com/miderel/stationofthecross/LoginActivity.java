/*
 * Runs the group chat's sign-in screen. The login button reads the two fields, shows a blocking
 * progress dialog and hands the email and password to Firebase Auth. A completion listener bound
 * to this activity handles the result. The register button opens the registration screen. On
 * create, a notice may appear whose other button leads back to the main screen.
 */
package com.miderel.stationofthecross;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import app.chat.LoginCompleteListener;
import app.chat.OpenMainListener;
import app.chat.TimersDialogListener;
import app.chat.util.PreferenceStore;

public class LoginActivity extends AppCompatActivity {

    public TextInputLayout emailLayout, passwordLayout;
    public ProgressDialog progressDialog;
    public FirebaseAuth auth;
    public DatabaseReference userDatabase;

    /**
     * Dispatches on the clicked view's id; any other id does nothing.
     */
    public void buttonIsClicked(View view)
    {
        int id = view.getId();

        if (id == R.id.loginButton) {
            // Both values are trimmed, so spaces around a password are not sent.
            String email = emailLayout.getEditText().getText().toString().trim();
            String password = passwordLayout.getEditText().getText().toString().trim();

            progressDialog.setTitle("Logging In");
            progressDialog.setMessage("Please wait while we check your credentials... ");
            // Not cancellable, so it stays up until the completion listener closes it; the test
            // checks it is gone after a failed sign-in.
            progressDialog.setCancelable(false);
            progressDialog.show();

            // Binding to this activity makes the Tasks API drop the listener if the activity stops
            // first. Per the tests, failure toasts "Wrong Credentials", and success opens the
            // group chat and finishes this screen.
            auth.signInWithEmailAndPassword(email, password).addOnCompleteListener(this, new LoginCompleteListener(this));
        }
        else if (id == R.id.registerButton) {
            startActivity(new Intent(this, RegisterActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // These are the layouts; the typed text lives in their inner EditText, hence getEditText()
        // in the click handler.
        emailLayout = (TextInputLayout) findViewById(R.id.loginEmail);
        passwordLayout = (TextInputLayout) findViewById(R.id.loginPassword);

        progressDialog = new ProgressDialog(this);

        auth = FirebaseAuth.getInstance();

        userDatabase = FirebaseDatabase.getInstance().getReference().child("users");

        // The notice shows on each visit until its OK is pressed.
        if (PreferenceStore.INSTANCE.getBoolean(getApplicationContext(), "firstChatTimers", true)) {
            // The default of true means a fresh install shows the notice.
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setTitle("Group Chat");
            dialog.setMessage("Welcome to the group chat. Log in, or register first if you have no account.");
            // The OK listener receives the dialog so it can close it; the test shows it also
            // stores firstChatTimers as false.
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new TimersDialogListener(this, dialog));
            // Opens the main activity and finishes this one, as the test checks.
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Back to Home", new OpenMainListener(this));
            dialog.show();
        }
    }
}
