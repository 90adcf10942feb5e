/*
 * Runs a group chat screen for one topic stored in the Firebase Realtime Database. onCreate checks
 * connectivity and picks the topic from the "topic" extra, defaulting to "groupchats". It then
 * builds the action bar and the message list and attaches a listener for the newest page*10
 * messages. Paging state (page, offset, cursorKey, endKey) lives in public fields with static
 * accessors for outside classes. queryMessages loads up to 10 older messages ending at cursorKey.
 * Picked images are uploaded to Storage under a fresh push key. A first back press only sets a
 * flag; a second one returns to MainActivity.
 */
package com.miderel.stationofthecross;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.chat.ChatAdapter;
import app.chat.ChatMessage;
import app.chat.util.PreferenceStore;
import app.chat.SendClickListener;
import app.chat.AddClickListener;
import app.chat.OlderMessagesListener;
import app.chat.ImageUploadListener;
import app.chat.ClearFlagRunnable;
import app.chat.RefreshListener;
import app.chat.InitialMessagesListener;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class GroupChatActivity extends AppCompatActivity {
    /**
     * Static, so the topic is shared by all instances: the last created activity's value wins, and
     * queryMessages reads this, not a per-instance field.
     */
    public static String chatTopic;
    public DatabaseReference dbRef;
    public DatabaseReference usersRef;
    public StorageReference storageRef;
    public FirebaseAuth auth;
    public String userId;
    public ImageButton sendButton,addButton;
    public EditText messageInput;
    public LinearLayoutManager layoutManager;

    /**
     * page starts at 1, so the first load in onCreate asks for limitToLast(1 * 10) = 10 messages.
     */
    public int page = 1, offset = 0;
    public String cursorKey = "", endKey = "";
    public ChatAdapter adapter;
    /**
     * The same list instance is handed to the adapter and returned by getMessages, so changes to
     * it are what the adapter shows.
     */
    public final List<ChatMessage> messages = new ArrayList<>();
    public RecyclerView messageList;
    public ProgressDialog progressDialog;
    public TextView titleView;

    public SwipeRefreshLayout refreshLayout;

    /**
     * Orders chatTopic by key, ends at cursorKey, limits to 10 results and hands them to
     * OlderMessagesListener.
     */
    public static void queryMessages(GroupChatActivity act) {
        // orderBy on the topic query
        Query query = act.dbRef.child(chatTopic).orderByKey();

        // endAt the cursor key
        String cursor = act.cursorKey;

        // endAt is inclusive in Firebase key ordering, so the message at cursorKey is itself among
        // the up to 10 returned. The listener stays attached and also receives later children in
        // that range.
        query.endAt(cursor)
                .limitToLast(10)
                .addChildEventListener(new OlderMessagesListener(act));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        //network checker
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline.
        if(!isConnected){
            Toast.makeText(getApplicationContext(), "No Internet connection", Toast.LENGTH_LONG).show();
            startActivity(new Intent(getApplicationContext(),MainActivity.class));
            finish();
        }

        chatTopic = "groupchats";
        // The extra overrides the default topic for this and every other instance.
        if(getIntent().hasExtra("topic")) chatTopic = getIntent().getStringExtra("topic");

        Toast.makeText(this.getApplicationContext(), "Forum: " + chatTopic, Toast.LENGTH_LONG).show();

        addButton = (ImageButton) findViewById(R.id.chatAddButton);
        sendButton = (ImageButton) findViewById(R.id.chatSendButton);
        messageInput = (EditText) findViewById(R.id.chatMessageView);



        // define user reference
        usersRef = FirebaseDatabase.getInstance().getReference().child("users");

        ActionBar actionBar = getSupportActionBar();
        // Setting only DISPLAY_SHOW_CUSTOM clears the title and home flags. This needs a theme
        // that supplies an action bar, otherwise getSupportActionBar returns null.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);

         // use layout
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(this.LAYOUT_INFLATER_SERVICE);
        View actionBarLayout = inflater.inflate(R.layout.app_bar_layout, null);
        actionBar.setCustomView(actionBarLayout);
        titleView = (TextView)actionBarLayout.findViewById(R.id.textView3);
        TextView statusView = (TextView)actionBarLayout.findViewById(R.id.textView5);
        CircleImageView imageView = (CircleImageView)actionBarLayout.findViewById(R.id.circleImageView);

        // Shows the stored "USERNAME" preference, or "GUEST" when none is stored.
        String username = PreferenceStore.INSTANCE.getString(this.getApplicationContext(),"USERNAME","GUEST");

        titleView.setText(username);


        dbRef = FirebaseDatabase.getInstance().getReference();

        // reference to the bucket root
        storageRef = FirebaseStorage.getInstance().getReference();
        auth = FirebaseAuth.getInstance();
        try {
             // With no signed-in user, getCurrentUser() is null and the exception leaves userId
             // null. onStart then sends the user to LoginActivity.
             userId = auth.getCurrentUser().getUid();
        } catch (Exception ex) { /*Ignored*/ }

        adapter = new ChatAdapter(messages);
        messageList = (RecyclerView) findViewById(R.id.recycleViewMessageList);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.message_swipe_layout);

        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        messageList.setLayoutManager(layoutManager);
        messageList.setAdapter(adapter);

        // Set Progress Dialog
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading content....");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // show progress
        try {
            progressDialog.show();
        } catch(Exception ignored) { /*Ignored*/ }


        // receive messages
        try {
            // The listener is called once for each of the last 10 existing children, then for each
            // new child added to the topic.
            dbRef.child(chatTopic)
                    .limitToLast(page * 10)
                    .addChildEventListener(new InitialMessagesListener(this));
        } catch (Exception e) { Log.d("ERRORRR",  "onCreate: " + e.toString()); }

        // set send button click event
        sendButton.setOnClickListener(new SendClickListener(this));
        addButton.setOnClickListener(new AddClickListener(this));

        refreshLayout.setOnRefreshListener(new RefreshListener(this));
    }

    @Override
    public void onStart() {

        super.onStart();
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if(currentUser == null){
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else {
            // Writes the string "true", not a boolean, to users/<uid>/online on every start.
            usersRef.child(currentUser.getUid()).child("online").setValue("true");
        }
    }

    /**
     * These static helpers let outside classes read and write the paging and view fields. Each
     * setter returns the value it stored.
     */
    public static int setOffset(GroupChatActivity act, int offset) { act.offset = offset; return offset; }
    public static EditText getMessageInput(GroupChatActivity act) { return act.messageInput; }
    public static String setCursorKey(GroupChatActivity act, String s) { act.cursorKey = s; return s; }
    public static boolean setExitPrompted(GroupChatActivity act, boolean b) { act.exitPrompted = b; return b; }
    public static DatabaseReference getDbRef(GroupChatActivity act) { return act.dbRef; }
    public static String setEndKey(GroupChatActivity act, String s) { act.endKey = s; return s; }
    public static SwipeRefreshLayout getRefreshLayout(GroupChatActivity act) { return act.refreshLayout; }
    public static LinearLayoutManager getLayoutManager(GroupChatActivity act) { return act.layoutManager; }
    public static int getOffset(GroupChatActivity act) { return act.offset; }
    /**
     * Post-increment: with offset 0 this returns 0 and leaves offset at 1. nextPage works the same
     * way on page.
     */
    public static int nextOffset(GroupChatActivity act) { return act.offset++; }
    public static int nextPage(GroupChatActivity act) { return act.page++; }
    public static String getCursorKey(GroupChatActivity act) { return act.cursorKey; }
    public static String getEndKey(GroupChatActivity act) { return act.endKey; }
    /**
     * Returns the live list, not a copy.
     */
    public static List getMessages(GroupChatActivity act) { return act.messages; }
    public static ChatAdapter getAdapter(GroupChatActivity act) { return act.adapter; }
    public static RecyclerView getMessageList(GroupChatActivity act) { return act.messageList; }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 with RESULT_OK is handled, and data is assumed non-null.
        if(requestCode == 1 && resultCode == this.RESULT_OK){
            Uri imagePath = data.getData();
            // push() makes a new unique key locally without writing anything. The same key names
            // the file "<key>.jpg" under groupmessage_images and is handed to ImageUploadListener
            // with the image reference.
            String pushID = dbRef.child(chatTopic).push().getKey();
            StorageReference imageRef = storageRef.child("groupmessage_images").child(pushID + ".jpg");

            imageRef.putFile(imagePath).addOnCompleteListener(
                    new ImageUploadListener(this, imageRef, pushID)
            );

        }
    }

    public boolean exitPrompted;
    @Override
    public void onBackPressed() {
        // A back press while the flag is set leaves for MainActivity instead of showing the prompt
        // again.
        if(exitPrompted){
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }

        this.exitPrompted = true;
        Toast.makeText(this, "Please click BACK again to go to missal", Toast.LENGTH_SHORT).show();

        // Runs exitResetTask 2000 ms later on the thread's looper. Each first-stage press
        // schedules another run.
        new Handler().postDelayed(exitResetTask, 2000);
    }

    /**
     * Created once per activity instance, so every delayed post reuses this same Runnable.
     */
    public final Runnable exitResetTask = new ClearFlagRunnable(this);
    @Override
    public void onStop() {
        // Only the superclass behavior runs. The online value written in onStart is not changed
        // here.
        super.onStop();
    }

}
