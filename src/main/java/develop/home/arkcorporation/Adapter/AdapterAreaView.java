/*
 * Shows each DataAreaList entry of the caller's list as one RecyclerView row, filling text views
 * with its country, state, district and the two "all" values. The adapter keeps a reference to the
 * caller's list, so getItemCount follows that list. The view only reflects changes to the list
 * after a notify call.
 */
package develop.home.arkcorporation.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import develop.home.arkcorporation.DataModal.DataAreaList;
import develop.home.arkcorporation.R;

import java.util.List;

public class AdapterAreaView extends RecyclerView.Adapter<AdapterAreaView.RecyclerViewHolder> {
    Context context;
    List<DataAreaList> list;


    public AdapterAreaView(Context context, List<DataAreaList> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself, while
        // parent still supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_for_area_list, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // position indexes the list directly, so the list must still hold that index when this
        // bind runs.
        final DataAreaList obj = list.get(position);
        holder.txt_country.setText(obj.getCountry());
        holder.txt_state.setText(obj.getState());
        holder.txt_all_country.setText(obj.getIsAllCountry());
        holder.txt_all_state.setText(obj.getIsAllState());
        // Hidden on every bind, so a recycled view never shows this control, whatever the layout's
        // default visibility.
        holder.txt_remove_delete.setVisibility(View.GONE);
        holder.txt_district.setText(obj.getDistrict());

        holder.txt_remove_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemRemoved(position);
            }
        });


    }

    @Override
    public int getItemCount() {
        // Row count is the current size of the shared list.
        return list.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder, so binding a row does no findViewById calls.
         */
        TextView txt_remove_delete, txt_country, txt_state, txt_district, txt_all_state, txt_all_country;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_remove_delete = itemView.findViewById(R.id.txt_remove_delete);
            txt_country = itemView.findViewById(R.id.txt_country);
            txt_state = itemView.findViewById(R.id.txt_state);
            txt_district = itemView.findViewById(R.id.txt_district);
            txt_all_state = itemView.findViewById(R.id.txt_all_state);
            txt_all_country = itemView.findViewById(R.id.txt_all_country);
        }
    }
}
