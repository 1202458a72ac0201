/*
 * Draws one row per list entry with the layout_for_post_accepted layout and opens
 * ActivityContractorListView when the row's layout is tapped. Binding reads no data from the
 * DataCategory entries, so only the list's size shapes what is shown.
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

import develop.home.arkcorporation.ActivityContractorListView;
import develop.home.arkcorporation.DataModal.DataCategory;
import develop.home.arkcorporation.R;

import java.util.List;

public class AdapterContractorAccepted extends RecyclerView.Adapter<AdapterContractorAccepted.RecyclerViewHolder> {
    Context context;
    List<DataCategory> list;


    public AdapterContractorAccepted(Context context, List<DataCategory> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_for_post_accepted, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Set again on each bind; it uses no row data, so every row opens the same screen.
        holder.layout_view_vendor_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, ActivityContractorListView.class);
                // No extras are put on this intent, whereas the bidder and invite adapters open
                // the same screen with an "arkid" extra.
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        /**
         * The row layout that takes the click.
         */
        LinearLayout layout_view_vendor_list;
        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            layout_view_vendor_list = itemView.findViewById(R.id.layout_view_vendor_list);
        }
    }
}
