package develop.home.arkcorporation.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import develop.home.arkcorporation.DataModal.DataTypeOfWork;
import develop.home.arkcorporation.R;

import java.util.List;

/**
 * Shows DataTypeOfWork names as checkboxes; ticking one changes nothing in the model.
 */
public class AdapterType3MultipleSelect extends RecyclerView.Adapter<AdapterType3MultipleSelect.RecyclerViewHolder> {

    Context context;
    List<DataTypeOfWork> list;

    public AdapterType3MultipleSelect(Context context, List<DataTypeOfWork> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_for_checked_list, parent, false);
        RecyclerViewHolder recyclerViewHolder = new RecyclerViewHolder(view);
        return recyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
       final DataTypeOfWork dataTypeOfWork=list.get(position);
        holder.checkbox_text.setText(dataTypeOfWork.getName());
        holder.checkbox_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checked branch is empty, so a selection here lasts only in the view and can
                // be lost when the row is recycled.
                if(holder.checkbox_text.isChecked()){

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
