/*
 * Drives the registration and login screens under Robolectric against Firebase. Each test builds a
 * real activity, types into its layouts, clicks a button, then runs the main looper so callbacks
 * and toasts land before asserting. Results are read back from toasts, the next started intent,
 * the default preferences and, through stored(), the database itself. Because AppTestCase clears
 * Firebase after every test, an account made in one test is gone in the next.
 */
package com.miderel.stationofthecross;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.chat.util.PreferenceStore;

/** Register and log in. */
public class AccountsTest extends AppTestCase {

    /**
     * Sets the EditText inside the layout, which is where the activities read from.
     */
    private static void type(android.app.Activity activity, int layoutId, String text) {
        ((TextInputLayout) activity.findViewById(layoutId)).getEditText().setText(text);
    }

    /** The value stored at the path, as the app's own listeners read it. */
    static Object stored(String path) {
        // A list, because the anonymous listener can only capture effectively final locals and may
        // fire more than once.
        List<Object> values = new ArrayList<>();
        // The listener stays attached; only its latest delivery is returned.
        FirebaseDatabase.getInstance().getReference().child(path).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                values.add(snapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Lets queued callbacks, including this listener's delivery, run before reading.
        idle();
        // If the path never reported, values is empty and this throws IndexOutOfBoundsException.
        return values.get(values.size() - 1);
    }

    private static RegisterActivity register(String name, String email, String password) {
        // setup() takes the activity through create, start and resume, so its views exist before
        // typing.
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // editText3, editText4 and editText5 take name, email and password in that order; button3
        // submits.
        type(activity, R.id.editText3, name);
        type(activity, R.id.editText4, email);
        type(activity, R.id.editText5, password);
        activity.findViewById(R.id.button3).performClick();
        idle();
        return activity;
    }

    @Test
    public void registeringCreatesTheAccountAndItsRecordThenOpensLogin() {
        RegisterActivity activity = register("Mary", "mary@example.com", "secret1");

        assertEquals("New User is created", lastToast());
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // With CLEAR_TASK set, back from login cannot return to the registration form.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // USERNAME is the key the chat later reads the sender name from.
        assertEquals("Mary", PreferenceStore.INSTANCE.getString(activity, "USERNAME", null));
        assertEquals("mary@example.com", PreferenceStore.INSTANCE.getString(activity, "EMAIL", null));
        // Creating the account leaves it signed in, which is how its uid is found.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertEquals("Mary", stored("users/" + uid + "/name"));
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void registeringChecksTheFormAndReportsAFailedSignUp() {
        // Each of the first four attempts is refused before any account exists: empty name, empty
        // email, a five-character password where seven pass, and the name Admin. Hence no current
        // user afterwards.
        register("", "ann@example.com", "secret1");
        assertEquals("Please Fill the name", lastToast());
        register("Ann", "", "secret1");
        assertEquals("Please Fill the email", lastToast());
        register("Ann", "ann@example.com", "short");
        assertEquals("Password is too short", lastToast());
        register("Admin", "ann@example.com", "secret1");
        assertEquals("This name is reserved", lastToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        // The repeated sign-up with the same email fails in Firebase Auth and must still hide the
        // progress dialog.
        register("Ann", "ann@example.com", "secret1");
        RegisterActivity again = register("Ann", "ann@example.com", "secret1");
        assertEquals("ERROR REGISTERING USER....", lastToast());
        assertFalse(again.progressDialog.isShowing());
    }

    @Test
    public void loginWithTheRightPasswordOpensTheChatElseSaysWrongCredentials() {
        // Creating the account also signs it in; the notice still shows, since preferences are
        // fresh in each test.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("joe@example.com", "secret1");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();

        // The first-visit notice: OK marks it seen.
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(notice.isShowing());
        // True is passed as the default, so a missing key would fail; only a stored false passes.
        assertFalse(PreferenceStore.INSTANCE.getBoolean(activity, "firstChatTimers", true));

        type(activity, R.id.loginEmail, "joe@example.com");
        type(activity, R.id.loginPassword, "wrong-password");
        activity.findViewById(R.id.loginButton).performClick();
        idle();
        assertEquals("Wrong Credentials", lastToast());
        // The dialog must close on failure too, or the screen would stay blocked.
        assertFalse(activity.progressDialog.isShowing());

        type(activity, R.id.loginPassword, "secret1");
        activity.findViewById(R.id.loginButton).performClick();
        idle();
        assertEquals(GroupChatActivity.class.getName(), startedClass(activity));
        // The login screen finishes, so back from the chat does not return here.
        assertTrue(activity.isFinishing());
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // The online flag is stored as the string "true", not as a Boolean.
        assertEquals("true", stored("users/" + uid + "/online"));
    }

    @Test
    public void loginNoticeCanLeadBackToTheMainScreen() {
        // The notice shows here as well; its negative button is Back to Home.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(MainActivity.class.getName(), startedClass(activity));
        assertTrue(activity.isFinishing());

        // The finishing activity's views still respond, so the register button is checked on the
        // same instance.
        activity.findViewById(R.id.registerButton).performClick();
        assertEquals(RegisterActivity.class.getName(), startedClass(activity));
    }
}
