/*
 * Shows each DataCityList entry as a tappable district label and uses the entry's value field as
 * its selected flag. Selection is stored in the models, so it stays in the caller's list after
 * scrolling. AdapterCityMultiple builds one of these for each state row.
 */
package develop.home.arkcorporation.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import develop.home.arkcorporation.DataModal.DataCityList;
import develop.home.arkcorporation.R;

import java.util.List;

public class AdapterCity extends RecyclerView.Adapter<AdapterCity.RecyclerViewHolder> {
    Context context;
    List<DataCityList> list;

    public AdapterCity(Context context, List<DataCityList> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_for_time_slot, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final DataCityList obj = list.get(position);
        holder.txt_city.setText(obj.getDistrict());
        // "Yes" gets the gray round background. Any other value, null included, gets resource 0,
        // which clears the background so a recycled view drops the previous row's one.
        holder.txt_city.setBackgroundResource("Yes".equals(obj.getValue()) ? R.drawable.ic_round_background_for_gray : 0);
        // Selected text is dark gray, and other text takes the primary colour from the app's
        // resources.
        holder.txt_city.setTextColor("Yes".equals(obj.getValue()) ? Color.parseColor("#212121") : ContextCompat.getColor(context, R.color.colorPrimary));

        // A tap toggles the model's value between "Yes" and "No"; the bind above shows it, also on
        // a recycled view.
        holder.txt_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Yes".equals is null-safe, so a null value counts as unselected and becomes
                // "Yes" on the first tap.
                obj.setValue("Yes".equals(obj.getValue()) ? "No" : "Yes");
                // getAdapterPosition gives the row's current place, where the position captured at
                // bind time may be stale.
                notifyItemChanged(holder.getAdapterPosition());
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        /**
         * The only view in the row; the adapter writes its text, background, colour and click
         * handler.
         */
        TextView txt_city;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_city = itemView.findViewById(R.id.txt_city);

        }
    }
}
