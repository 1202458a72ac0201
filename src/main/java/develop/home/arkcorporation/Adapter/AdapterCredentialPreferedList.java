/*
 * Each row pairs a subject label with an editable value and an ADD button. The typed value is
 * written back into the row's item, and the added set decides the button's text and colour on
 * every bind. The field's error hint is recomputed on each bind from the text and that state, and
 * the ADD click either resets the row or reports the pair to the fragment.
 */
package develop.home.arkcorporation.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import develop.home.arkcorporation.DataModal.DataAreaList;
import develop.home.arkcorporation.FragmentPostAddStep4;
import develop.home.arkcorporation.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One editable row per entry. ADD passes the subject and the typed value to FragmentPostAddStep4,
 * which the fragment must be. The typed value is kept in the entry's state, and the added entries
 * in added, so a recycled row shows its own.
 */
public class AdapterCredentialPreferedList extends RecyclerView.Adapter<AdapterCredentialPreferedList.RecyclerViewHolder> {

    Context context;
    List<DataAreaList> list;
    Fragment fragment;
    /**
     * Items marked added; lookups use the items' equals and hashCode.
     */
    Set<DataAreaList> added = new HashSet<>();

    public AdapterCredentialPreferedList(Context context, List<DataAreaList> list, Fragment fragment) {

        this.context = context;
        this.list = list;
        this.fragment = fragment;

    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.layout_for_credential_prefered,parent,false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {

        DataAreaList dataAreaList = list.get(position);
        // In this list the item's country field carries the subject and its state field carries
        // the value.
        holder.txt_subject.setText(dataAreaList.getCountry());
        // The earlier bind's watcher is removed before setText, or loading this value would be
        // written into the item the holder showed before.
        holder.edt_value.removeTextChangedListener(holder.watcher);
        holder.edt_value.setText(dataAreaList.getState());
        holder.edt_value.addTextChangedListener(holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the text as it stands after each change is stored.
                dataAreaList.setState(editable.toString());
            }
        });
        holder.txt_add.setText(added.contains(dataAreaList) ? "ADDED" : "ADD");
        holder.txt_add.setTextColor(Color.parseColor(added.contains(dataAreaList) ? "#3ac109" : "#3B089C"));

        if (holder.edt_value.getText().toString().equals("")) {


            holder.layout_value.setError("Please Enter Value");

        } else {


            holder.layout_value.setError(null);
        }


        // This second check overrides the first for rows not yet added. The outcome is: empty text
        // gives Please Enter Value, text on a row not added gives the Add prompt, and text on an
        // added row keeps the cleared error from above.
        if (holder.txt_add.getText().equals("ADD")) {

            if (holder.edt_value.getText().toString().equals("")) {


                holder.layout_value.setError("Please Enter Value");

            } else {
                holder.layout_value.setError("Click on Add Button Adding this parameter");

            }

        }


        // An empty value removes the row from added and shows ADD without calling the fragment.
        // Any other value sends subject and value to cancelListId and marks the row added. Tapping
        // ADDED again with text sends the pair once more and leaves the row added.
        holder.txt_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (holder.edt_value.getText().toString().equals("")) {


                    holder.layout_value.setError("Please Enter Value");
                    holder.txt_add.setTextColor(Color.parseColor("#3B089C"));
                    holder.txt_add.setText("ADD");
                    added.remove(dataAreaList);
                } else {


                    ((FragmentPostAddStep4) fragment).cancelListId(holder.txt_subject.getText().toString(), holder.edt_value.getText().toString());
                    holder.layout_value.setError(null);
                    holder.txt_add.setText("ADDED");
                    holder.txt_add.setTextColor(Color.parseColor("#3ac109"));
                    added.add(dataAreaList);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        TextView txt_subject;

        TextInputEditText edt_value;
        TextInputLayout layout_value;
        TextView txt_add;
        /**
         * The watcher attached by the last bind, kept so the next bind can remove it.
         */
        TextWatcher watcher;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);

            txt_add = itemView.findViewById(R.id.txt_add);
            txt_subject = itemView.findViewById(R.id.txt_subject);
            edt_value = itemView.findViewById(R.id.edt_value);
            layout_value = itemView.findViewById(R.id.layout_value);

        }
    }
}
