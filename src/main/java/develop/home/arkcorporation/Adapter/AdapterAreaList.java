/*
 * Binds each DataAreaList entry's country, state, district and two "all" flags into text views,
 * and gives every row a remove control. Removal is handed off: the click passes the row position
 * to FragmentStepperOne.cancelListId and then redraws all rows. The fragment passed in must
 * therefore be a FragmentStepperOne, or the cast fails when the control is clicked.
 */
package develop.home.arkcorporation.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import develop.home.arkcorporation.DataModal.DataAreaList;
import develop.home.arkcorporation.FragmentStepperOne;
import develop.home.arkcorporation.R;

import java.util.List;

/**
 * The editable area list of FragmentStepperOne: AdapterAreaView's rows with the remove control
 * shown, which takes the row out through the fragment's cancelListId.
 */
public class AdapterAreaList extends RecyclerView.Adapter<AdapterAreaList.RecyclerViewHolder> {
    Context context;
    List<DataAreaList> list;
    /**
     * Stored as a plain Fragment and cast to FragmentStepperOne on each removal click.
     */
    Fragment fragment;

    public AdapterAreaList(Context context, List<DataAreaList> list, Fragment fragment) {
        this.context = context;
        this.list = list;
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_for_area_list, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final DataAreaList obj = list.get(position);
        holder.txt_country.setText(obj.getCountry());
        holder.txt_state.setText(obj.getState());
        // The all-country and all-state flags are shown as their raw text, with no mapping to
        // labels.
        holder.txt_all_country.setText(obj.getIsAllCountry());
        holder.txt_all_state.setText(obj.getIsAllState());
        holder.txt_district.setText(obj.getDistrict());

        holder.txt_remove_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FragmentStepperOne) fragment).cancelListId(position);
                // A full refresh rebinds every row, so the listeners are rebuilt with current
                // positions. For example, if cancelListId removes index 1 of three entries, the
                // old index 2 is bound again as 1.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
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
