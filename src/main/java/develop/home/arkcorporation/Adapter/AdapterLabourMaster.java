/*
 * Lists work types as checkboxes; checking one reveals a value field and a save label. Saving a
 * non-empty value records it for that item and hands the name and value to the owning
 * FragmentPostAddStep3. It also keeps the name and value as the last save for
 * loadLabour_contractor(). Checked items and saved values live in the adapter, not in the views,
 * so recycled rows are rebuilt from them on each bind.
 */
package develop.home.arkcorporation.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import develop.home.arkcorporation.DataModal.DataTypeOfWork;
import develop.home.arkcorporation.FragmentPostAddStep3;
import develop.home.arkcorporation.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterLabourMaster extends RecyclerView.Adapter<AdapterLabourMaster.RecyclerViewHolder> {
    /**
     * The checkbox text of the last saved row; null until the first save.
     */
    String quantity;
    /**
     * Holds the value of the last save; it stays "" until then, and loadLabour_contractor treats
     * "" as nothing saved.
     */
    String value = "";
    List<DataTypeOfWork> list;
    /**
     * contains and remove rely on DataTypeOfWork equality, and each click adds or removes the item
     * once.
     */
    List<DataTypeOfWork> checked = new ArrayList<>();
    /**
     * Entries are never removed: after unchecking, a saved row still reads "Saved", and its save
     * click does nothing further.
     */
    Map<DataTypeOfWork, String> saved = new HashMap<>();
    Context context;
    /**
     * Must be a FragmentPostAddStep3, because the save click casts it to that type.
     */
    Fragment fragment;

    public AdapterLabourMaster(Context context, List<DataTypeOfWork> list, Fragment fragment) {
        this.context = context;
        this.list = list;
        this.fragment = fragment;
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
                // By the time the click listener runs, the CheckBox has already toggled, so
                // isChecked gives the new state.
                if (holder.checkbox.isChecked()) {
                    checked.add(dataTypeOfWork);
                    holder.edt_value.setVisibility(View.VISIBLE);
                    holder.txt_save.setVisibility(View.VISIBLE);
                } else {
                    checked.remove(dataTypeOfWork);
                    // Unchecking clears the field but leaves the value in saved, so a later bind
                    // refills it.
                    holder.edt_value.setText("");
                    holder.edt_value.setVisibility(View.GONE);
                    holder.txt_save.setVisibility(View.GONE);
                }
            }
        });

        holder.txt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field shows an error on the field and saves nothing.
                if (holder.edt_value.getText().toString().equals("")) {
                    holder.edt_value.setError("Enter Value For " + holder.checkbox.getText().toString());
                } else {
                    // The save goes through only while the label reads "Not Save", so a row
                    // reports at most one value, and edits made after saving are not passed on.
                    if (holder.txt_save.getText().toString().equals("Not Save")) {
                        quantity = holder.checkbox.getText().toString();
                        value = holder.edt_value.getText().toString();
                        // The value is recorded before the fragment is called, so a rebind shows
                        // the value even if that call fails.
                        saved.put(dataTypeOfWork, value);
                        ((FragmentPostAddStep3) fragment).loadLabour_contractor(holder.checkbox.getText().toString(), holder.edt_value.getText().toString());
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
        // With nothing saved the list comes back empty; otherwise it holds one entry whose first
        // argument is "".
        if (value.equals("")) {

        } else {
            list.add(new DataTypeOfWork("", value, quantity));
        }
        return list;
    }
}
