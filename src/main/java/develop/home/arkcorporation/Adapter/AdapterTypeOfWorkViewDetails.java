/*
 * Shows each DataTypeOfWorkList entry as a read-only row: the four category levels joined into one
 * path, and beneath it the work value followed by its unit.
 */
package develop.home.arkcorporation.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import develop.home.arkcorporation.DataModal.DataTypeOfWorkList;
import develop.home.arkcorporation.R;

import java.util.List;

/** One row per type of work: the four levels, then the value with its unit. Read-only. */
public class AdapterTypeOfWorkViewDetails extends RecyclerView.Adapter<AdapterTypeOfWorkViewDetails.RecyclerViewHolder> {
    Context context;
    List<DataTypeOfWorkList> list;

    public AdapterTypeOfWorkViewDetails(Context context, List<DataTypeOfWorkList> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_for_type_of_work_view, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        DataTypeOfWorkList obj = list.get(position);
        // The levels are joined with " -> " whatever they contain, so an empty level still gets
        // its arrow; for example Civil, Road, empty, empty gives "Civil -> Road ->  -> ".
        holder.txt_type_of_work.setText(obj.getMain() + " -> " + obj.getSub() + " -> " + obj.getSub_sub() + " -> " + obj.getSub_sub_sub());
        // String concatenation turns a null value or unit into the text "null" instead of failing.
        // A single space separates value and unit, as in "50 Km".
        holder.txt_value.setText(obj.getValue() + " " + obj.getQom());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView txt_type_of_work, txt_value;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_type_of_work = itemView.findViewById(R.id.txt_type_of_work);
            txt_value = itemView.findViewById(R.id.txt_value);
        }
    }
}
