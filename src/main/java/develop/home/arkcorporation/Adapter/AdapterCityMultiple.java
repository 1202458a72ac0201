/*
 * Shows one row per state entry, each holding a four-column grid of that state's cities drawn by
 * AdapterCity. For each row the entry's city list is filtered by state name. A city flagged as
 * covering the whole state turns on a message line, and the other cities feed the grid. A new
 * AdapterCity and GridLayoutManager are attached on each bind, so the nested grid is rebuilt
 * whenever a row is bound or recycled.
 */
package develop.home.arkcorporation.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import develop.home.arkcorporation.DataModal.DataCityList;
import develop.home.arkcorporation.DataModal.DataMultipleCity;
import develop.home.arkcorporation.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterCityMultiple extends RecyclerView.Adapter<AdapterCityMultiple.RecyclerViewHolder> {
    Context context;
    List<DataMultipleCity> list;

    public AdapterCityMultiple(Context context, List<DataMultipleCity> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_for_city_multiple, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final DataMultipleCity obj = list.get(position);
        holder.checkbox_state.setText(obj.getState_name());
        // Built again on each bind; AdapterCity keeps this list, so taps toggle the same
        // DataCityList objects held by the state entry.
        final List<DataCityList> cityList = new ArrayList<>();
        holder.txt_show_empty.setVisibility(View.GONE);
        List<DataCityList> lists = obj.getDataCityLists();
        for (DataCityList dataCityList : lists) {
            // Cities are matched on state name with equals, so getState_name must not return null
            // for any listed city; cities whose state name differs are skipped.
            if (dataCityList.getState_name().equals(obj.getState_name())) {
                // An "all of the state" entry shows the message instead of cities; it is hidden
                // above, so any such entry shows it. getIsAllState must not be null.
                if (dataCityList.getIsAllState().equals("Yes")) {
                    holder.txt_show_empty.setText("You have selected-All over " + dataCityList.getState_name() + " state");
                    holder.txt_show_empty.setVisibility(View.VISIBLE);
                } else {
                    dataCityList.getState_id().equals(obj.getState_id());
                    cityList.add(dataCityList);
                }
            }
        }


        AdapterCity adapterCity = new AdapterCity(context, cityList);
        // Four columns, laid out vertically and not reversed; for example, six cities take one
        // line of four and one of two.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4, RecyclerView.VERTICAL, false);
        holder.list_city.setLayoutManager(gridLayoutManager);
        holder.list_city.setAdapter(adapterCity);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView checkbox_state, txt_show_empty;
        /**
         * Nested list that gets its layout manager and adapter again on every bind.
         */
        RecyclerView list_city;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            checkbox_state = itemView.findViewById(R.id.checkbox_state);
            list_city = itemView.findViewById(R.id.list_city);
            txt_show_empty = itemView.findViewById(R.id.txt_show_empty);
        }
    }
}
