/*
 * Shows each DataTypeOfWork as a checkbox row labelled with its name, and records the entries the
 * user ticks in the checked list held by the adapter. Ticks live in that list rather than in the
 * views, so they survive scrolling. The list starts empty with each new adapter instance.
 */
package develop.home.arkcorporation.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import develop.home.arkcorporation.DataModal.DataTypeOfWork;
import develop.home.arkcorporation.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterCheckedList extends RecyclerView.Adapter<AdapterCheckedList.RecyclerViewHolder> {
    Context context;
    List<DataTypeOfWork> list;
    /**
     * Ticked entries; contains and remove match them through the model's equals.
     */
    List<DataTypeOfWork> checked = new ArrayList<>();


    public AdapterCheckedList(Context context, List<DataTypeOfWork> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_for_checked_list, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final DataTypeOfWork obj = list.get(position);
        holder.checkbox_text.setText(obj.getName());
        // The ticked rows are kept in checked, so a recycled view shows its own row's tick.
        holder.checkbox_text.setChecked(checked.contains(obj));
        // onClick runs after the CheckBox has already toggled itself, so isChecked here reports
        // the new state.
        holder.checkbox_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.checkbox_text.isChecked()) {
                    // Added only after a click leaves the box ticked, and bind ticks the box only
                    // when the entry is already held.
                    checked.add(obj);
                } else {
                    // remove(Object) drops the first equal entry and leaves the list unchanged if
                    // none matches.
                    checked.remove(obj);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkbox_text;
        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            checkbox_text=itemView.findViewById(R.id.checkbox_text);
        }
    }
}
