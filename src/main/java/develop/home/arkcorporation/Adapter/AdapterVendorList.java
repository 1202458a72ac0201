/*
 * Renders one vendor row per list entry with no per-item content, and makes each whole row open
 * ActivityAlbumImagesList. No position or vendor data goes with the intent, so every row opens the
 * same album screen.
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

import develop.home.arkcorporation.ActivityAlbumImagesList;
import develop.home.arkcorporation.DataModal.DataCategory;
import develop.home.arkcorporation.R;

import java.util.List;

/** Vendor rows; each opens the vendor's album. No item data is bound. */
public class AdapterVendorList extends RecyclerView.Adapter<AdapterVendorList.RecyclerViewHolder> {
    Context context;
    List<DataCategory> list;

    public AdapterVendorList(Context context, List<DataCategory> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_for_vendor, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        // A new listener is set on every bind, replacing the one left on a recycled row.
        holder.layout_vendor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started from the adapter's context, which ActivityVendorList passes as the
                // activity itself, so no new-task flag is needed.
                context.startActivity(new Intent(context, ActivityAlbumImagesList.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count comes from the list size alone.
        return list.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout_vendor;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            layout_vendor = itemView.findViewById(R.id.layout_vendor);
        }
    }
}
