/*
 * Edits one text value per area record, with the record's country as its label and its state text
 * in an editable field. A watcher tied to the bound record copies every change back into that
 * record's state. Each holder keeps its current watcher, so rebinding removes the old one before
 * the text is reset; otherwise a recycled row would write into the record it showed before.
 */
package develop.home.arkcorporation.Adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import develop.home.arkcorporation.DataModal.DataAreaList;
import develop.home.arkcorporation.R;

import java.util.List;

public class AdapterLabourUpdate extends RecyclerView.Adapter<AdapterLabourUpdate.RecyclerViewHolder> {

    /**
     * Items are changed in place, so the caller reads the edited state values back from this same
     * list.
     */
    List<DataAreaList> list;
    Context context;

    public AdapterLabourUpdate(Context context, List<DataAreaList> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.layout_for_labour_update, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerViewHolder holder, int position) {
        final DataAreaList dataAreaList = list.get(position);
        // The country is shown only as a label and is never edited.
        holder.txt_subject_update.setText(dataAreaList.getCountry());
        // On a recycled holder, the watcher of the earlier bind is removed first, so this setText
        // leaves the state of that earlier row alone.
        holder.edt_value_update.removeTextChangedListener(holder.watcher);
        holder.edt_value_update.setText(dataAreaList.getState());

        // One watcher per holder, replaced on every bind.
        holder.edt_value_update.addTextChangedListener(holder.watcher = new TextWatcher() {

            // Every watcher callback stores the whole text; afterTextChanged runs last, so the
            // record keeps the final text of each edit.
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                dataAreaList.setState(s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                dataAreaList.setState(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                dataAreaList.setState(s.toString());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView txt_subject_update;
        EditText edt_value_update;
        /**
         * The watcher added by the latest bind; it is null before the first bind.
         */
        TextWatcher watcher;

        public RecyclerViewHolder(View view) {
            super(view);
            txt_subject_update = view.findViewById(R.id.txt_subject_update);
            edt_value_update = view.findViewById(R.id.edt_value_update);
        }
    }
}
