package develop.home.arkcorporation.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import develop.home.arkcorporation.DataModal.DataCityList;
import develop.home.arkcorporation.R;

import java.util.List;

/**
 * Lists districts as tappable chips and uses the time-slot row layout.
 */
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

        // A tap highlights the chip and marks the model with value "Yes". Nothing clears it, so
        // selection is one-way, and onBind never restores the style, so recycled views can keep a
        // stale highlight.
        holder.txt_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.txt_city.setBackgroundResource(R.drawable.ic_round_background_for_gray);
                holder.txt_city.setTextColor(Color.parseColor("#212121"));
                obj.setValue("Yes");
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView txt_city;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_city = (TextView) itemView.findViewById(R.id.txt_city);

        }
    }
}
