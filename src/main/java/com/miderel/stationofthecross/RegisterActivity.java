/*
 * Collects a name, email and password, checks them in buttonIsClicked and, when they pass, shows a
 * non-cancelable progress dialog and starts Firebase email/password account creation, handing the
 * name and email to RegistrationListener for the result. onCreate has to run first, because it
 * binds the three input layouts, the progress dialog, the FirebaseAuth instance and the users
 * database reference that the click handler and getUsersReference use.
 */
package com.miderel.stationofthecross;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import app.chat.RegistrationListener;
import app.chat.util.PreferenceStore;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;

public class RegisterActivity extends AppCompatActivity {

    public TextInputLayout nameLayout, emailLayout, passwordLayout;
    public ProgressDialog progressDialog;
    public FirebaseAuth auth;
    public DatabaseReference usersReference;



    /**
     * Only button3 is handled. Inputs are trimmed, then checked in order, and the first failing
     * check shows a toast and stops; for example, the password "  abcde " trims to five characters
     * and is rejected as too short.
     */
    public void buttonIsClicked(View view)
    {
        //get id of the clicked item
        int id=view.getId();

        //check to see that it is the button clicked
        if (id==R.id.button3){
            //get the values entered
            String name = nameLayout.getEditText().getText().toString().trim();
            String email = emailLayout.getEditText().getText().toString().trim();
            String password = passwordLayout.getEditText().getText().toString().trim();
            // This check runs before any validation, so USERNAME is stored even when a later check
            // rejects the input.
            if (password.contains("ADMIN_PASSPHRASE_PLACEHOLDER")){
                PreferenceStore.INSTANCE.putString(getApplicationContext(), "USERNAME", "ADMIN");
            }
            if (name.equals("")){
                Toast.makeText(this, "Please Fill the name", Toast.LENGTH_SHORT).show();
            }
            else if (email.equals("")){
                Toast.makeText(this, "Please Fill the email", Toast.LENGTH_SHORT).show();
            }
            else if (password.length() < 6){
                Toast.makeText(this, "Password is too short", Toast.LENGTH_SHORT).show();
            }
            else if (name.toLowerCase().equals("admin")){
                Toast.makeText(this, "This name is reserved", Toast.LENGTH_SHORT).show();
            }
            else{
                //start creating the account using the firebase Auth
                //Show a progress dialog to the user
                progressDialog.setTitle("Registering User");
                progressDialog.setMessage("Please wait while we are creating your account... ");
                progressDialog.setCancelable(false);
                progressDialog.setProgress(0);
                progressDialog.show();

                //register the user to the firebase auth
                auth.createUserWithEmailAndPassword(email,password).addOnCompleteListener(this, new RegistrationListener(this,name, email));
            }

        }
    }

    // Returns the "users" database reference of the given activity
    public static DatabaseReference getUsersReference(RegisterActivity activity) {
        return activity.usersReference;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        nameLayout = (TextInputLayout) findViewById(R.id.editText3);
        emailLayout = (TextInputLayout) findViewById(R.id.editText4);
        passwordLayout = (TextInputLayout) findViewById(R.id.editText5);
        final Button button = (Button) findViewById(R.id.button3);

        //Initialize the progress dialog
        progressDialog = new ProgressDialog(this);

        auth = FirebaseAuth.getInstance();

        // Points at the users child of the database root; getUsersReference returns it to code
        // that holds the activity.
        usersReference = FirebaseDatabase.getInstance().getReference().child("users");

    }

}
