/*
 * Shows stored entries for editing: the item's country as the subject and its state as an editable
 * value. Every edit is written straight back into the item, and the add button is hidden.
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

public class AdapterCredentialPreferedListUpdate extends RecyclerView.Adapter<AdapterCredentialPreferedListUpdate.RecyclerViewHolder> {

    Context context;
    List<DataAreaList> list;

    public AdapterCredentialPreferedListUpdate(Context context, List<DataAreaList> list) {

        this.context = context;
        // The caller's list is kept, not copied, so the edits land in the items the caller holds.
        this.list = list;

    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.layout_for_credential_prefered_update,parent,false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {

        DataAreaList dataAreaList = list.get(position);
        holder.txt_subject_update.setText(dataAreaList.getCountry());
        // With no watcher attached, setText loads the stored value without writing it back.
        holder.edt_value_update.removeTextChangedListener(holder.watcher);
        holder.edt_value_update.setText(dataAreaList.getState());
        // Hidden on every bind, so this list offers no add action.
        holder.txt_add_update.setVisibility(View.GONE);

        // The watcher of the earlier bind was removed above, so the field writes only into the item
        // it shows now.
        holder.edt_value_update.addTextChangedListener(holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // All three callbacks write, and the last one wins. Typing 5 after 12 writes 12
                // here, then 125 in onTextChanged and afterTextChanged, so the item ends with the
                // edited text.
                dataAreaList.setState(charSequence.toString());

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                dataAreaList.setState(charSequence.toString());

            }

            @Override
            public void afterTextChanged(Editable editable) {

                dataAreaList.setState(editable.toString());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        TextView txt_add_update;
        TextView txt_subject_update;

        EditText edt_value_update;
        /**
         * The watcher of the latest bind, kept so the next bind can detach it before loading new
         * text.
         */
        TextWatcher watcher;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);

            txt_add_update = itemView.findViewById(R.id.txt_add_update);
            txt_subject_update = itemView.findViewById(R.id.txt_subject_update);
            edt_value_update = itemView.findViewById(R.id.edt_value_update);

        }
    }
}
