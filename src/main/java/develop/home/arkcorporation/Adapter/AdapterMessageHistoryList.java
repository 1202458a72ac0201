/*
 * Shows one conversation's messages, each row holding a sender bubble and a receiver bubble of
 * which only one is visible. The adapter picks the bubble by comparing the logged-in user's arkid,
 * read from the "user_data" preferences, with the message's sender arkid. Outgoing messages show
 * their sent time and incoming messages show their received time.
 */
package develop.home.arkcorporation.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import develop.home.arkcorporation.DataModal.DataOneToOneChatList;
import develop.home.arkcorporation.R;

import java.util.List;

public class AdapterMessageHistoryList extends RecyclerView.Adapter<AdapterMessageHistoryList.RecyclerViewHolder> {
    Context context;
    List<DataOneToOneChatList> list;

    public AdapterMessageHistoryList(Context context, List<DataOneToOneChatList> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_for_message_history, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final DataOneToOneChatList dataOneToOneChatList = list.get(position);


        // The preferences are read on every bind, so a change to the stored arkid takes effect for
        // rows bound after it.
        SharedPreferences preferences = context.getSharedPreferences("user_data", Context.MODE_PRIVATE);
        String arkid = preferences.getString("arkid","");


        // Messages sent by the logged-in user are shown on the sender side
        if (arkid.equals(dataOneToOneChatList.getSender_arkid())){
            // Both branches set both layouts' visibility, so a recycled row never shows both
            // bubbles or the wrong one.
            holder.layout_sender.setVisibility(View.VISIBLE);
            holder.layout_reciever.setVisibility(View.GONE);

            holder.txt_send_message.setText(dataOneToOneChatList.getMessage());
            holder.txt_sender_time.setText(dataOneToOneChatList.getSent_msg_time());
        }else{
            // Any message whose sender arkid differs from the stored one, including one with a
            // null sender arkid, is drawn on the receiver side.
            holder.layout_sender.setVisibility(View.GONE);
            holder.layout_reciever.setVisibility(View.VISIBLE);

            holder.txt_recieve_message.setText(dataOneToOneChatList.getMessage());
            // Incoming rows use the received time, while outgoing rows use the sent time.
            holder.txt_recieve_time.setText(dataOneToOneChatList.getReceived_msg_time());
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the two bubble layouts and their text views, found once per inflated row.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        TextView txt_send_message, txt_recieve_message, txt_recieve_time, txt_sender_time;
        LinearLayout layout_reciever, layout_sender;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);

            txt_recieve_message = itemView.findViewById(R.id.txt_recieve_message);
            txt_recieve_time = itemView.findViewById(R.id.txt_recieve_time);
            txt_send_message = itemView.findViewById(R.id.txt_send_message);
            txt_sender_time = itemView.findViewById(R.id.txt_sender_time);
            layout_reciever = itemView.findViewById(R.id.layout_reciever);
            layout_sender = itemView.findViewById(R.id.layout_sender);
        }
    }
}
