/*
 * Binds ChatMessage objects to chat rows. The message text and a time string are set straight from
 * each object, while the sender name is filled in later by a ChatMessageListener watching the chat
 * topic node in Firebase. Each holder keeps its listener so that a rebind can swap it, and a long
 * press on a row opens a delete dialog that reads this adapter's list and context.
 */
package app.chat;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import com.google.firebase.auth.FirebaseAuth;
import com.miderel.stationofthecross.GroupChatActivity;
import com.miderel.stationofthecross.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter {

    /**
     * Kept as passed in, not copied, and read directly by getItemCount and binding, so changes to
     * it show only after the adapter is notified.
     */
    public List<ChatMessage> messages;
    /**
     * Reassigned by every new holder, so it holds the context of the latest row view; the
     * long-press dialog needs it, and it is null before any holder exists.
     */
    public Context context;
    public DatabaseReference reference;


    public class MessageViewHolder extends RecyclerView.ViewHolder {

        public TextView messageText;
        public TextView nameText;
        public TextView timeText;

        // Shows the sender of the message bound last; removed when the holder is bound again
        public ChatMessageListener senderListener;

        // The enclosing adapter, reached by the long-click listeners
        public final ChatAdapter adapter = ChatAdapter.this;


        public MessageViewHolder(View view) {
            super(view);

            messageText = view.findViewById(R.id.message_text_layout);
            nameText = view.findViewById(R.id.name_text_layout);
            timeText = view.findViewById(R.id.time_text_layout);
            CircleImageView profileImage = view.findViewById(R.id.message_profile_layout);
            context = view.getContext();
            view.setOnLongClickListener(new MessageLongClickListener(this, ChatAdapter.this));
        }

    }


    public ChatAdapter(List<ChatMessage> messages) {
        this.messages = messages;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_single_layout2, parent, false);


        FirebaseAuth.getInstance();
        reference = FirebaseDatabase.getInstance().getReference();

        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        MessageViewHolder holder = (MessageViewHolder) viewHolder;

        ChatMessage chatMessage = messages.get(i);


        String messageId = chatMessage.messageId;

        String from_user = chatMessage.senderName;

        long fromTime = chatMessage.timestamp;


        Calendar calendar = GregorianCalendar.getInstance(); // creates a new calendar instance
        calendar.setTimeInMillis(fromTime);


        // Slices Date.toString output, whose fields are "EEE MMM dd HH:mm:ss zzz yyyy" split on
        // spaces: index 1 is the month, index 2 the day, and index 3 the time cut to its first
        // five characters, so the text looks like "MMM,dd  HH:mm" in the default time zone.
        String post_time = (calendar.getTime().toString().split(" ")[1] + "," + calendar.getTime().toString().split(" ")[2]) + ("  ") + (calendar.getTime().toString().split(" ")[3].substring(0, 5));

        Log.e("TIME IS : ", calendar.getTime().toString());

        holder.timeText.setText(post_time);

        reference = FirebaseDatabase.getInstance().getReference().child(GroupChatActivity.chatTopic);


        // A rebound holder drops the listener of its previous message before it gets a new one.
        if (holder.senderListener != null) {
            // Without this, the old listener would keep writing the previous message's sender into
            // this recycled row whenever the topic data changes.
            reference.removeEventListener(holder.senderListener);
        }
        holder.senderListener = new ChatMessageListener(this, holder, messageId);
        reference.addValueEventListener(holder.senderListener);


        holder.messageText.setText(chatMessage.getMessage());
    }


    @Override
    public int getItemCount() {
        return messages.size();
    }


}
