/*
 * Shows work types as a checkbox list and collects the ticked items in the checked list for the
 * caller to read.
 */
package develop.home.arkcorporation.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import develop.home.arkcorporation.DataModal.DataTypeOfWork;
import develop.home.arkcorporation.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows DataTypeOfWork names as checkboxes; the ticked ones are kept in checked.
 */
public class AdapterType3MultipleSelect extends RecyclerView.Adapter<AdapterType3MultipleSelect.RecyclerViewHolder> {

    Context context;
    List<DataTypeOfWork> list;
    /**
     * The selection is kept apart from the rows, so it survives recycling. contains and remove use
     * DataTypeOfWork's equals, which compares object identity unless that class overrides it.
     */
    List<DataTypeOfWork> checked = new ArrayList<>();

    public AdapterType3MultipleSelect(Context context, List<DataTypeOfWork> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_for_checked_list, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
       final DataTypeOfWork dataTypeOfWork=list.get(position);
        holder.checkbox_text.setText(dataTypeOfWork.getName());
        // The tick is restored from checked on every bind, because a recycled checkbox still shows
        // the state of the row it last held.
        holder.checkbox_text.setChecked(checked.contains(dataTypeOfWork));
        holder.checkbox_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked already reflects this click's toggle. Because the box must be cleared
                // before it can be ticked again, each item is added at most once through the UI.
                if(holder.checkbox_text.isChecked()){
                    checked.add(dataTypeOfWork);
                }
                else{
                    checked.remove(dataTypeOfWork);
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
        public RecyclerViewHolder(View view) {
            super(view);
            checkbox_text = view.findViewById(R.id.checkbox_text);
        }
    }
}
