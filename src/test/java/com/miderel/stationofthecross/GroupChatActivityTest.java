/*
 * Exercises the group chat activity end to end under Robolectric. It covers access for signed-out
 * or offline users, the first page of a topic, sending text and images, paging older messages, row
 * binding with long-press delete, and the double-back exit. Messages are written straight into the
 * groupchats node before the activity opens, so its own listeners load them as live data. signIn
 * gives the activity the two things it needs to stay open: a current user and a display name under
 * USERNAME.
 */
package com.miderel.stationofthecross;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.chat.ChatAdapter;
import app.chat.ChatMessage;
import app.chat.RefreshListener;
import app.chat.util.PreferenceStore;

/** The group chat. */
public class GroupChatActivityTest extends AppTestCase {

    /**
     * Base timestamp; message i gets this plus i minutes, so m1 is the oldest.
     */
    private static final long FIRST_TIME = 1700000000000L;

    private static void signIn(String name) {
        // Creating the account signs it in, giving the activity a current user.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(name.toLowerCase() + "@example.com", "secret1");
        // The activity reads the sender name from this key, as the title and senderName checks
        // show.
        PreferenceStore.INSTANCE.putString(RuntimeEnvironment.getApplication(), "USERNAME", name);
    }

    /** Messages "m1" ... "mN" from Joe, one minute apart. */
    private static void postMessages(int count) {
        // Writes to the default topic only; a test for another topic needs its own node.
        DatabaseReference topic = FirebaseDatabase.getInstance().getReference().child("groupchats");
        for (int i = 1; i <= count; i++) {
            Map<String, Object> message = new HashMap<>();
            message.put("message", "m" + i);
            message.put("from", "Joe");
            message.put("type", "text");
            // Times rise with i and push() keys rise in creation order, so key order and time
            // order agree.
            message.put("time", FIRST_TIME + i * 60000L);
            topic.push().setValue(message);
        }
    }

    private static GroupChatActivity open(Intent intent) {
        GroupChatActivity activity = Robolectric.buildActivity(GroupChatActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static GroupChatActivity open() {
        // Without a topic extra the activity uses groupchats, as a later check shows.
        return open(new Intent(RuntimeEnvironment.getApplication(), GroupChatActivity.class));
    }

    private static List<String> texts(GroupChatActivity activity) {
        List<String> texts = new ArrayList<>();
        // Reads the activity's own list, so the asserted order is the order the adapter shows.
        for (ChatMessage message : activity.messages) {
            texts.add(message.getMessage());
        }
        return texts;
    }

    @Test
    public void chatNeedsANetworkAndASignedInUser() {
        Context context = RuntimeEnvironment.getApplication();
        // With no signed-in user, opening the chat sends the user to login and finishes.
        GroupChatActivity signedOut = open();
        assertEquals(LoginActivity.class.getName(), startedClass(signedOut));
        assertTrue(signedOut.isFinishing());

        signIn("Mary");
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow reports no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        GroupChatActivity offline = open();
        // showedToast searches every toast so far, not only the latest.
        assertTrue(ShadowToast.showedToast("No Internet connection"));
        assertEquals(MainActivity.class.getName(), startedClass(offline));
    }

    @Test
    public void chatShowsTheNewestTenMessagesOfItsTopicAndMarksTheUserOnline() {
        signIn("Mary");
        // Twelve messages against a page of ten: m1 and m2 are left out, and m3 to m12 load oldest
        // first.
        postMessages(12);
        GroupChatActivity activity = open();

        // chatTopic is static, so each opened activity overwrites it; the prayers check below
        // reads it again after the second open.
        assertEquals("groupchats", GroupChatActivity.chatTopic);
        assertEquals("Mary", activity.titleView.getText().toString());
        assertEquals(List.of("m3", "m4", "m5", "m6", "m7", "m8", "m9", "m10", "m11", "m12"), texts(activity));
        // Opening marks the user online with the string "true".
        assertEquals("true", AccountsTest.stored("users/" + activity.userId + "/online"));

        // Topic prayers has no messages, so its list stays empty while groupchats holds twelve.
        GroupChatActivity other = open(new Intent(RuntimeEnvironment.getApplication(), GroupChatActivity.class).putExtra("topic", "prayers"));
        assertEquals("prayers", GroupChatActivity.chatTopic);
        assertTrue(other.messages.isEmpty());
    }

    @Test
    public void sendingTextWritesTheMessageAndShowsIt() {
        signIn("Mary");
        GroupChatActivity activity = open();

        // Empty input is refused with a toast before anything is written.
        activity.sendButton.performClick();
        assertEquals("Message is empty", lastToast());

        activity.messageInput.setText("Hello");
        activity.sendButton.performClick();
        // Lets the write and the listener that shows it run.
        idle();
        assertEquals("Message sent", lastToast());
        // The input is cleared after a send.
        assertEquals("", activity.messageInput.getText().toString());
        // The sent message comes back through the topic listener as the only row.
        assertEquals(List.of("Hello"), texts(activity));
        ChatMessage sent = activity.messages.get(0);
        assertEquals("Mary", sent.senderName);
        // type is stored as "text" for typed messages and "image" for pictures.
        assertEquals("text", AccountsTest.stored("groupchats/" + sent.messageId + "/type"));
        // The timestamp is taken at send time, so it lies within a minute of now.
        assertTrue(Math.abs(System.currentTimeMillis() - sent.timestamp) < 60000);
    }

    @Test
    public void sendingAPickedImageUploadsItAndPostsItsAddress() throws Exception {
        signIn("Mary");
        GroupChatActivity activity = open();

        // The add button starts the chooser for a result under request code 1.
        activity.addButton.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, picker.requestCode);
        // The chooser carries the pick intent in EXTRA_INTENT.
        Intent pick = picker.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", pick.getType());

        // A three-byte file in the cache directory is returned as the picked image's uri.
        File image = new File(activity.getCacheDir(), "picked.jpg");
        Files.write(image.toPath(), new byte[] {7, 8, 9});
        // receiveResult delivers to onActivityResult as if the chooser had returned.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        idle();

        assertEquals("Message sent", lastToast());
        ChatMessage sent = activity.messages.get(0);
        assertEquals("image", AccountsTest.stored("groupchats/" + sent.messageId + "/type"));
        Uri address = Uri.parse(sent.getMessage());
        // The upload goes under groupmessage_images with the message key as its name, so the
        // address ends in that key plus .jpg.
        assertTrue(address.getPath().endsWith("groupmessage_images/" + sent.messageId + ".jpg"));
        // Reading the bytes at the address's path back checks that they arrived unchanged.
        assertArrayEquals(new byte[] {7, 8, 9}, Files.readAllBytes(new File(address.getPath()).toPath()));
    }

    @Test
    public void pullingDownLoadsTheOlderMessagesAboveInOrder() {
        signIn("Mary");
        // With 23 messages the first page is m14 to m23.
        postMessages(23);
        GroupChatActivity activity = open();
        assertEquals("m14", texts(activity).get(0));

        // onRefresh is called directly rather than by a swipe.
        new RefreshListener(activity).onRefresh();
        idle();
        // The page fetched is m5 to m14, but m14 is already shown and skipped, so nine rows are
        // added: 10 + 9 = 19.
        assertEquals(19, activity.messages.size());
        assertEquals(List.of("m5", "m6", "m7", "m8", "m9", "m10", "m11", "m12", "m13", "m14"), texts(activity).subList(0, 10));
        assertFalse(activity.refreshLayout.isRefreshing());

        // The second page fetches m1 to m5 and skips m5, adding four for 23 in all.
        new RefreshListener(activity).onRefresh();
        idle();
        assertEquals(23, activity.messages.size());
        assertEquals(List.of("m1", "m2", "m3", "m4", "m5"), texts(activity).subList(0, 5));
        // The newest stays last, so older pages went in above without reordering the rest.
        assertEquals("m23", texts(activity).get(22));
    }

    @Test
    public void rowsShowTextSenderAndTimeAndOfferDeleteOnLongPress() {
        signIn("Mary");
        postMessages(1);
        GroupChatActivity activity = open();
        // RecyclerView makes view holders only after measure and layout, so both are forced before
        // a row is looked up.
        activity.messageList.measure(0, 0);
        activity.messageList.layout(0, 0, 480, 800);
        idle();

        RecyclerView.ViewHolder row = activity.messageList.findViewHolderForAdapterPosition(0);
        ChatAdapter.MessageViewHolder holder = (ChatAdapter.MessageViewHolder) row;
        assertEquals("m1", holder.messageText.getText().toString());
        assertEquals("Joe", holder.nameText.getText().toString());
        // Uses the same pattern and m1's time, FIRST_TIME plus one minute, in the default time
        // zone like the row.
        String time = new SimpleDateFormat("MMM,dd  HH:mm", Locale.US).format(new Date(FIRST_TIME + 60000L));
        assertEquals(time, holder.timeText.getText().toString());

        // A row bound again, as in scrolling, keeps one listener for its sender's name: a change to
        // the topic (here the message is marked seen) sets the name once.
        activity.messageList.getAdapter().bindViewHolder(holder, 0);
        // Binding the same holder twice is the case that matters for the listener count.
        activity.messageList.getAdapter().bindViewHolder(holder, 0);
        idle();
        // An array, so the anonymous watcher can change the count.
        int[] nameUpdates = {0};
        holder.nameText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {}
            public void onTextChanged(CharSequence text, int start, int before, int count) {}
            public void afterTextChanged(Editable text) { nameUpdates[0]++; }
        });
        FirebaseDatabase.getInstance().getReference().child("groupchats").child(activity.messages.get(0).messageId).child("seen").setValue(true);
        idle();
        // Only the seen write happens after the watcher is attached, so exactly one name update is
        // expected.
        assertEquals(1, nameUpdates[0]);

        row.itemView.performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals("Delete this message", title.getText().toString());
        // The dialog shows a list, so its items are read from the list adapter rather than from
        // buttons.
        assertEquals("Delete", dialog.getListView().getAdapter().getItem(0).toString());
        assertEquals("Cancel", dialog.getListView().getAdapter().getItem(1).toString());
        // Choosing Delete must close the dialog.
        dialog.getListView().performItemClick(null, 0, 0);
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backTwiceWithinTwoSecondsGoesToTheMainScreen() {
        signIn("Mary");
        GroupChatActivity activity = open();
        // Clears any intent started while opening, so startedClass below reads the one started by
        // back.
        shadowOf(activity).getNextStartedActivity();

        // The first back only shows a prompt and sets exitPrompted.
        activity.onBackPressed();
        assertEquals("Please click BACK again to go to missal", lastToast());
        // After two seconds of looper time the prompt lapses and exitPrompted is cleared, so the
        // next back prompts again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(activity.exitPrompted);

        // A prompt followed by a second back within the window opens the main screen and finishes.
        activity.onBackPressed();
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), startedClass(activity));
        assertTrue(activity.isFinishing());
    }
}
