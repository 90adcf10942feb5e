package com.miderel.stationofthecross;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import b.a.a.o;
import b.u.Q;

import c.c.c.b.a.a.X;
import c.c.c.d.d.c.u;
import c.c.c.d.f.k;
import c.c.c.d.f.n;
import c.c.c.d.f.w;
import c.c.c.d.g_2;
import c.c.c.k.j;
import app.chat.ChatAdapter;
import app.chat.ChatMessage;
import app.chat.prefs.PreferenceStore;
import app.chat.SendClickListener;
import app.chat.AddClickListener;
import app.chat.NewMessagesListener;
import app.chat.ImageUploadListener;
import app.chat.ClearFlagRunnable;
import app.chat.RefreshListener;
import app.chat.InitialMessagesListener;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class GroupChatActivity extends o {
    /**
     * Static, so it is shared by every instance and by queryMessages; the latest onCreate decides
     * it.
     */
    public static String chatTopic;
    public g_2 dbRef;
    public g_2 usersRef;
    public j storageRef;
    public FirebaseAuth auth;
    public String userId;
    public ImageButton sendButton,addButton;
    public EditText messageInput;
    public LinearLayoutManager layoutManager;

    public int page = 1, offset = 0;
    public String cursorKey = "", endKey = "";
    public ChatAdapter adapter;
    public final List<ChatMessage> messages = new ArrayList<>();
    public RecyclerView messageList;
    public ProgressDialog progressDialog;
    public TextView titleView;

    public SwipeRefreshLayout refreshLayout;

    /**
     * Orders chatTopic by n.a, ends at cursorKey, limits to 10 results and hands them to
     * NewMessagesListener.
     */
    public static void queryMessages(GroupChatActivity act) {
        // orderBy on the topic query
        c.c.c.d.o query = act.dbRef.a(chatTopic);
        // A query can take only one ordering; a second call throws.
        if (query.d) {
            throw new IllegalArgumentException("You can't combine multiple orderBy calls!");
        }
        c.c.c.d.d.d.j params = query.c_4;
        n index = n.a;
        c.c.c.d.d.d.j orderedParams = params.a();
        orderedParams.h = index;
        query.a(orderedParams);
        c.c.c.d.o orderedQuery = new c.c.c.d.o(query.a, query.b_4, orderedParams, true);

        // endAt the cursor key
        String cursor = act.cursorKey;
        c.c.c.d.f.s endNode;
        // A null cursor ends at k.e instead of a keyed node.
        if (cursor != null) {
            endNode = new w(cursor, k.e);
        } else {
            endNode = k.e;
        }
        u.a((String) null);
        if (!endNode.d() && !endNode.isEmpty()) {
            throw new IllegalArgumentException("Can only use simple values for endAt()");
        }
        // The end bound can be set only once per query.
        if (orderedQuery.c_4.h()) {
            throw new IllegalArgumentException("Can't call endAt() or equalTo() multiple times");
        }
        c.c.c.d.d.d.j endParams = orderedQuery.c_4.a(endNode, null);
        if (endParams.j() && endParams.h() && endParams.i() && !endParams.g()) {
            throw new IllegalArgumentException("Can't combine startAt(), endAt() and limit(). Use limitToFirst() or limitToLast() instead");
        }
        orderedQuery.a(endParams);

        // Page size 10 matches the first load of page * 10 in onCreate.
        new c.c.c.d.o(orderedQuery.a, orderedQuery.b_4, endParams, orderedQuery.d)
                .a(10)
                .a(new NewMessagesListener(act));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        //network checker
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        // finish() does not leave onCreate, so the setup below still runs after MainActivity is
        // started.
        if(!isConnected){
            Toast.makeText(getApplicationContext(), "No Internet connection", Toast.LENGTH_LONG).show();
            startActivity(new Intent(getApplicationContext(),MainActivity.class));
            finish();
        }

        chatTopic = "groupchats";
        // Defaults to "groupchats" unless the launching intent names a topic.
        if(getIntent().hasExtra("topic")) chatTopic = getIntent().getStringExtra("topic");

        Toast.makeText(this.getApplicationContext(), "Forum: " + chatTopic, Toast.LENGTH_LONG).show();

        addButton = (ImageButton) findViewById(R.id.chatAddButton);
        sendButton = (ImageButton) findViewById(R.id.chatSendButton);
        messageInput = (EditText) findViewById(R.id.chatMessageView);



        // define user reference
        usersRef = c.c.c.d.j.b().c().a("users");

        b.a.a.a_2 actionBar = j();
        actionBar.a(16);
        actionBar.c(true);

         // use layout
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(this.LAYOUT_INFLATER_SERVICE);
        View actionBarLayout = inflater.inflate(R.layout.app_bar_layout, null);
        actionBar.a(actionBarLayout);
        titleView = (TextView)actionBarLayout.findViewById(R.id.textView3);
        TextView statusView = (TextView)actionBarLayout.findViewById(R.id.textView5);
        CircleImageView imageView = (CircleImageView)actionBarLayout.findViewById(R.id.circleImageView);

        String username = PreferenceStore.instance.getString(this.getApplicationContext(),"USERNAME","GUEST");

        titleView.setText(username);


        dbRef = c.c.c.d.j.b().c();

        FirebaseApp instance = FirebaseApp.getInstance();
        // Both checks guard the same instance before its options are read.
        Q.a(instance != null, "You must call FirebaseApp.initialize() first.");
        Q.a(instance != null, "Null is not a valid value for the FirebaseApp.");
        String bucket = instance.e().f_3;
        c.c.c.k.b_2 firebaseStorage;
        // With no bucket configured, the check below throws once the storage instance has an empty
        // bucket name.
        if (bucket == null) {
            firebaseStorage = c.c.c.k.b_2.a(instance, null);
        } else {
            try {
                firebaseStorage = c.c.c.k.b_2.a(instance, X.c("gs://" + instance.e().f_3));
            } catch (UnsupportedEncodingException e) {
                Log.e("FirebaseStorage", "Unable to parse bucket:" + bucket, e);
                throw new IllegalArgumentException("The storage Uri could not be parsed.");
            }
        }
        if (TextUtils.isEmpty(firebaseStorage.c)) {
            throw new IllegalStateException("FirebaseApp was not initialized with a bucket name.");
        }
        // reference to the bucket root
        Uri rootUri = new Uri.Builder().scheme("gs").authority(firebaseStorage.c).path("/").build();
        Q.a((Object) rootUri, (Object) "uri must not be null");
        String bucketName = firebaseStorage.c;
        // Holds by construction, since the authority was built from this same bucket name.
        Q.a(TextUtils.isEmpty(bucketName) || rootUri.getAuthority().equalsIgnoreCase(bucketName),
                "The supplied bucketname does not match the storage bucket of the current instance.");
        storageRef = new j(rootUri, firebaseStorage);
        auth = FirebaseAuth.getInstance();
        try {
             // userId stays null when no user is signed in; the exception is dropped.
             userId = auth.a().j();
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
            // Showing can throw if the window is not ready; loading goes on without the spinner.
            progressDialog.show();
        } catch(Exception ignored) { /*Ignored*/ }


        // receive messages
        try {
            // First load fetches page * 10 messages, 10 while page is 1.
            dbRef.a(chatTopic)
                    .a(page * 10)
                    .a(new InitialMessagesListener(this));
        } catch (Exception e) { Log.d("ERRORRR",  "onCreate: " + e.toString()); }

        // set send button click event
        sendButton.setOnClickListener(new SendClickListener(this));
        addButton.setOnClickListener(new AddClickListener(this));

        refreshLayout.setOnRefreshListener(new RefreshListener(this));
    }

    @Override
    public void onStart() {

        super.onStart();
        // A signed-out user is sent to login; otherwise users/<uid>/online is set to the string
        // "true".
        c.c.c.b.o currentUser = FirebaseAuth.getInstance().a();
        if(currentUser == null){
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else {
            usersRef.a(currentUser.j()).a("online").a((Object) "true");
        }
    }

    /**
     * Static accessors let the listener classes read and change this activity's paging state.
     */
    public static int setOffset(GroupChatActivity act, int offset) { act.offset = offset; return offset; }
    public static EditText getMessageInput(GroupChatActivity act) { return act.messageInput; }
    public static String setCursorKey(GroupChatActivity act, String s) { act.cursorKey = s; return s; }
    public static boolean setExitPrompted(GroupChatActivity act, boolean b) { act.exitPrompted = b; return b; }
    public static g_2 getDbRef(GroupChatActivity act) { return act.dbRef; }
    public static String setEndKey(GroupChatActivity act, String s) { act.endKey = s; return s; }
    public static SwipeRefreshLayout getRefreshLayout(GroupChatActivity act) { return act.refreshLayout; }
    public static LinearLayoutManager getLayoutManager(GroupChatActivity act) { return act.layoutManager; }
    public static int getOffset(GroupChatActivity act) { return act.offset; }
    /**
     * Post-increment: returns the old value, so offset 0 returns 0 and leaves 1.
     */
    public static int nextOffset(GroupChatActivity act) { return act.offset++; }
    /**
     * Post-increment as well: returns the current page, then advances it.
     */
    public static int nextPage(GroupChatActivity act) { return act.page++; }
    public static String getCursorKey(GroupChatActivity act) { return act.cursorKey; }
    public static String getEndKey(GroupChatActivity act) { return act.endKey; }
    public static List getMessages(GroupChatActivity act) { return act.messages; }
    public static ChatAdapter getAdapter(GroupChatActivity act) { return act.adapter; }
    public static RecyclerView getMessageList(GroupChatActivity act) { return act.messageList; }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the image pick; cancelled or other results are ignored.
        if(requestCode == 1 && resultCode == this.RESULT_OK){
            Uri imagePath = data.getData();
            // A fresh push key under the topic names both the image file and, through the
            // listener, its message.
            String pushID = dbRef.a(chatTopic).b().a();
            // Stored as groupmessage_images/<pushID>.jpg.
            j imageRef = storageRef.a("groupmessage_images").a(pushID + ".jpg");

            imageRef.a(imagePath).a_6(
                    new ImageUploadListener(this, imageRef, pushID)
            );

        }
    }

    public boolean exitPrompted;
    @Override
    public void onBackPressed() {
        // A second press while the flag is set leaves for MainActivity.
        if(exitPrompted){
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }

        this.exitPrompted = true;
        Toast.makeText(this, "Please click BACK again to go to missal", Toast.LENGTH_SHORT).show();

        // exitResetTask runs 2000 ms later on this thread's looper.
        new Handler().postDelayed(exitResetTask, 2000);
    }

    /**
     * Created with the activity, so every back press posts the same task.
     */
    public final Runnable exitResetTask = new ClearFlagRunnable(this);
    @Override
    public void onStop() {
        super.onStop();
    }

}
