/*
 * Turns each DataAreaReDesign into two text blocks. The first is the country name, with a suffix
 * when its all-country flag is "Yes". The second is a multi-line summary with one "state :
 * districts" line per named state. The summary is rebuilt by string concatenation on every bind,
 * and no row is clickable.
 */
package develop.home.arkcorporation.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import develop.home.arkcorporation.DataModal.DataAreaDestrictReDesign;
import develop.home.arkcorporation.DataModal.DataAreaReDesign;
import develop.home.arkcorporation.DataModal.DataAreaStateReDesign;
import develop.home.arkcorporation.R;

import java.util.List;

/** One row per country of work, with a line per state listing its districts. Read-only. */
public class AdapterAreaListViewRedesignActivity extends RecyclerView.Adapter<AdapterAreaListViewRedesignActivity.RecyclerViewHolder> {
    Context context;
    List<DataAreaReDesign> list;

    public AdapterAreaListViewRedesignActivity(Context context, List<DataAreaReDesign> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_for_area_view_redesign, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        DataAreaReDesign obj = list.get(position);
        // The flag is compared with "Yes" exactly, so any other value, including different casing,
        // shows the plain country name.
        holder.txt_country.setText(obj.getIs_all_country().equals("Yes") ? obj.getCountry() + " (All Country)" : obj.getCountry());
        String states = "";
        for (DataAreaStateReDesign state : obj.getState()) {
            // States with an empty name are skipped along with their districts.
            if (state.getState().equals("")) continue;
            String districts = "";
            for (DataAreaDestrictReDesign district : state.getDistrict()) {
                // Joins the districts with ", " and no leading separator; for example A, then B,
                // then C gives "A, B, C".
                districts = districts.equals("") ? district.getDistrict() : districts + ", " + district.getDistrict();
            }
            // An all-state "Yes" replaces whatever district list was built.
            if (state.getIs_all_state().equals("Yes")) districts = "All District";
            states = states + state.getState() + " : " + districts + "\n";
        }
        // trim removes the trailing newline of the last line; with no named states the block is
        // empty.
        holder.txt_state.setText(states.trim());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView txt_country, txt_state;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_country = itemView.findViewById(R.id.txt_country);
            txt_state = itemView.findViewById(R.id.txt_state);
        }
    }
}
