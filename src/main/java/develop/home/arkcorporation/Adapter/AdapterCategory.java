/*
 * Draws one category row per list entry with the layout_for_category layout, and a tap on a row
 * opens ActivityVendorList. Binding reads nothing from the entries, so the list matters only for
 * its size.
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

import develop.home.arkcorporation.ActivityVendorList;
import develop.home.arkcorporation.DataModal.DataCategory;
import develop.home.arkcorporation.R;

import java.util.List;

public class AdapterCategory extends RecyclerView.Adapter<AdapterCategory.RecyclerViewHolder> {
    Context context;
    List<DataCategory> list;


    public AdapterCategory(Context context, List<DataCategory> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_for_category, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // The listener is set on each bind, and the intent carries no extras, so every row opens
        // the same screen with no hint of which row was tapped.
        holder.layout_cat_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, ActivityVendorList.class);
                context.startActivity(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count comes from the list size alone, since no entry field is shown.
        return list.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        /**
         * The whole row layout takes the click.
         */
        LinearLayout layout_cat_view;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            layout_cat_view = itemView.findViewById(R.id.layout_cat_view);
        }
    }
}
