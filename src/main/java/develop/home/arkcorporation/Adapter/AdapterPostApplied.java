/*
 * Shows one row from layout_for_post_applied for each DataCategory in the list, and binds no item
 * data to it. Binding only makes the row's layout_view_vendor_list start ActivityPostView with no
 * extras, so every row opens the same screen. The number of rows is the list size.
 */
package develop.home.arkcorporation.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import develop.home.arkcorporation.ActivityPostView;
import develop.home.arkcorporation.DataModal.DataCategory;
import develop.home.arkcorporation.R;

import java.util.List;

public class AdapterPostApplied extends RecyclerView.Adapter<AdapterPostApplied.RecyclerViewHolder> {

    Context context;
    List<DataCategory> list;

    public AdapterPostApplied(Context context, List<DataCategory> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_for_post_applied, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {

        // The item at position is never read, so all rows behave alike whatever the list holds.
        holder.layout_view_vendor_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, ActivityPostView.class);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The list is held as passed in, so its current size is the row count.
        return list.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {


        LinearLayout layout_view_vendor_list;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);

            // layout_view_vendor_list is the only view this holder keeps, as the click target for
            // the row.
            layout_view_vendor_list = itemView.findViewById(R.id.layout_view_vendor_list);
        }
    }
}
