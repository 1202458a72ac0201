package develop.home.arkcorporation.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import develop.home.arkcorporation.DataModal.DataTypeOfWork;
import develop.home.arkcorporation.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This is the same checkbox/value/save row as AdapterLabourMaster, but saving only changes the
 * label and keeps the value for loadLabour_contractor, reporting nothing else outside the row.
 */
public class AdapterLabourMasterUpdate extends RecyclerView.Adapter<AdapterLabourMasterUpdate.RecyclerViewHolder> {
    String quantity;
    String value = "";
    List<DataTypeOfWork> list;
    List<DataTypeOfWork> checked = new ArrayList<>();
    Map<DataTypeOfWork, String> saved = new HashMap<>();
    Context context;

    public AdapterLabourMasterUpdate(Context context, List<DataTypeOfWork> list) {
        this.context = context;
        this.list = list;
    }


    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.layout_for_labour_contractor, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerViewHolder holder, int position) {
        final DataTypeOfWork dataTypeOfWork = list.get(position);
        holder.checkbox.setText(dataTypeOfWork.getName());
        // The checked rows and the saved values are kept here, so a recycled row shows its own
        // checked state, visibility, value and save text.
        holder.checkbox.setChecked(checked.contains(dataTypeOfWork));
        holder.edt_value.setVisibility(checked.contains(dataTypeOfWork) ? View.VISIBLE : View.GONE);
        holder.txt_save.setVisibility(checked.contains(dataTypeOfWork) ? View.VISIBLE : View.GONE);
        holder.edt_value.setText(saved.containsKey(dataTypeOfWork) ? saved.get(dataTypeOfWork) : "");
        holder.txt_save.setText(saved.containsKey(dataTypeOfWork) ? "Saved" : "Not Save");
        holder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.checkbox.isChecked()) {
                    checked.add(dataTypeOfWork);
                    holder.edt_value.setVisibility(View.VISIBLE);
                    holder.txt_save.setVisibility(View.VISIBLE);
                } else {
                    checked.remove(dataTypeOfWork);
                    holder.edt_value.setText("");
                    holder.edt_value.setVisibility(View.GONE);
                    holder.txt_save.setVisibility(View.GONE);
                }
            }
        });

        holder.txt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.edt_value.getText().toString().equals("")) {
                    holder.edt_value.setError("Enter Value For " + holder.checkbox.getText().toString());
                } else {
                    // The label changes, and the entered value is kept with the row's name for
                    // loadLabour_contractor; it is not copied into the list item.
                    if (holder.txt_save.getText().toString().equals("Not Save")) {
                        quantity = holder.checkbox.getText().toString();
                        value = holder.edt_value.getText().toString();
                        saved.put(dataTypeOfWork, value);
                        holder.txt_save.setText("Saved");
                    }
                }


            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkbox;
        EditText edt_value;
        TextView txt_save;

        public RecyclerViewHolder(View view) {
            super(view);
            checkbox = view.findViewById(R.id.checkbox);
            edt_value = view.findViewById(R.id.edt_value);
            txt_save = view.findViewById(R.id.txt_save);
        }
    }


    /**
     * Returns at most one entry built from the value and quantity fields, which hold the last
     * saved row's value and name; none before a save.
     */
    public List<DataTypeOfWork> loadLabour_contractor() {
        List<DataTypeOfWork> list = new ArrayList<>();
        if (value.equals("")) {

        } else {
            list.add(new DataTypeOfWork("", value, quantity));
        }
        return list;
    }
}
