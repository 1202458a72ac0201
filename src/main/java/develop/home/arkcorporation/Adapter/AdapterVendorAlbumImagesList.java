/*
 * Sizes an album grid by its list: each entry inflates the album image layout and binding does
 * nothing, so every cell shows only what the layout itself holds. The DataCategory entries serve
 * only to set the count.
 */
package develop.home.arkcorporation.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import develop.home.arkcorporation.DataModal.DataCategory;
import develop.home.arkcorporation.R;

import java.util.List;

/** The album grid: one placeholder picture per entry. No item data is bound. */
public class AdapterVendorAlbumImagesList extends RecyclerView.Adapter<AdapterVendorAlbumImagesList.RecyclerViewHolder> {
    Context context;
    List<DataCategory> list;

    public AdapterVendorAlbumImagesList(Context context, List<DataCategory> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_for_album_image, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // The cell count equals the list size; five entries give five identical cells.
        return list.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
