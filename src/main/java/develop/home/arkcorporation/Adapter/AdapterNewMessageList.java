/*
 * Shows one row for each DataCategory, and each row's click area opens ActivityMessageListView.
 * The bind step reads no item data, so every row looks the same, and the screen is opened with no
 * extras.
 */
package develop.home.arkcorporation.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import develop.home.arkcorporation.ActivityMessageListView;
import develop.home.arkcorporation.DataModal.DataCategory;
import develop.home.arkcorporation.R;

import java.util.List;

public class AdapterNewMessageList extends RecyclerView.Adapter<AdapterNewMessageList.RecyclerViewHolder> {
    Context context;
    List<DataCategory> list;

    public AdapterNewMessageList(Context context, List<DataCategory> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_for_new_message_list, parent, false);
        return new RecyclerViewHolder(view);
    }

    /**
     * The item at position is never read, so the list only decides how many identical rows appear.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, @SuppressLint("RecyclerView") int position) {


        holder.layout_view_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the thread list, this starts the message screen with no extras, so that
                // screen gets no thread or user data from here.
                Intent intent = new Intent(context, ActivityMessageListView.class);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count is the category list's size, and an empty list shows no rows.
        return list.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {


        LinearLayout layout_view_message;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);

            layout_view_message = itemView.findViewById(R.id.layout_view_message);
        }
    }
}
