/*
 * Lists chat threads. Each row shows the creation time, the other user's name and photo, the last
 * message and the new-message count. The photo URL is built by prefixing ALLAPI.domain_name to the
 * stored photo path and is loaded through Picasso. Tapping a row opens ActivityMessageListView and
 * passes every field of that thread's DataChatList as an intent extra, each keyed by its field
 * name.
 */
package develop.home.arkcorporation.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import develop.home.arkcorporation.ALLAPI;
import develop.home.arkcorporation.ActivityMessageListView;
import develop.home.arkcorporation.DataModal.DataChatList;
import develop.home.arkcorporation.R;

import java.util.List;

public class AdapterMessageList extends RecyclerView.Adapter<AdapterMessageList.RecyclerViewHolder> {
    Context context;
    List<DataChatList> list;

    public AdapterMessageList(Context context, List<DataChatList> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_for_message_list, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final DataChatList dataChatList = list.get(position);

        holder.txt_created.setText(dataChatList.getCreated());
        // The row title is the received user's name, not the sent user's.
        holder.txt_name.setText(dataChatList.getReceived_user_name());
        holder.txt_last_conversion.setText(dataChatList.getLast_conversation());
        holder.txt_new_message_count.setText(dataChatList.getNew_msg_count());

        // The photo path is appended directly to domain_name, so it must be a path relative to
        // that domain. Picasso loads the image in the background and sets it on the circular view
        // when ready.
        Picasso.with(context).load(ALLAPI.domain_name +dataChatList.getReceived_user_photo()).into(holder.img_message_icon);


        // The listener is set again on every bind and captures this position's dataChatList, so a
        // recycled row opens the thread it now shows.
        holder.layout_view_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityMessageListView.class);
                // These extra keys must match the keys that ActivityMessageListView reads.
                // Renaming one here without renaming it there leaves that value missing on the
                // other screen.
                intent.putExtra("id", dataChatList.getId());
                intent.putExtra("name", dataChatList.getName());
                intent.putExtra("project_token", dataChatList.getProject_token());
                intent.putExtra("title", dataChatList.getTitle());
                intent.putExtra("type", dataChatList.getType());
                intent.putExtra("value", dataChatList.getValue());
                intent.putExtra("profile_project_created", dataChatList.getProfile_project_created());
                intent.putExtra("profile_project_updated", dataChatList.getProfile_project_updated());
                intent.putExtra("sent_user_arkid", dataChatList.getSent_user_arkid());
                intent.putExtra("sent_user_name", dataChatList.getSent_user_name());
                intent.putExtra("sent_user_mobile", dataChatList.getSent_user_mobile());
                intent.putExtra("sent_user_photo", dataChatList.getSent_user_photo());
                intent.putExtra("received_user_arkid", dataChatList.getReceived_user_arkid());
                intent.putExtra("received_user_name", dataChatList.getReceived_user_name());
                intent.putExtra("received_user_mobile", dataChatList.getReceived_user_mobile());
                intent.putExtra("received_user_photo", dataChatList.getReceived_user_photo());
                intent.putExtra("last_conversation", dataChatList.getLast_conversation());
                intent.putExtra("new_msg_count", dataChatList.getNew_msg_count());
                intent.putExtra("status", dataChatList.getStatus());
                intent.putExtra("created", dataChatList.getCreated());
                intent.putExtra("updated", dataChatList.getUpdated());
                context.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the row's avatar, text views and the clickable container that opens the thread.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        CircleImageView img_message_icon;
        TextView txt_name, txt_created, txt_last_conversion, txt_new_message_count;
        LinearLayout layout_view_message;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);

            img_message_icon = itemView.findViewById(R.id.img_message_icon);
            txt_name = itemView.findViewById(R.id.txt_name);
            txt_created = itemView.findViewById(R.id.txt_created);
            txt_last_conversion = itemView.findViewById(R.id.txt_last_conversion);
            txt_new_message_count = itemView.findViewById(R.id.txt_new_message_count);
            layout_view_message = itemView.findViewById(R.id.layout_view_message);
        }
    }
}
