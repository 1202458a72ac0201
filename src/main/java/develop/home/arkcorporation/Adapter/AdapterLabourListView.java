/*
 * Shows read-only pairs from area records, with the arkid as the subject and the country as the
 * value. Each bind sets both text views, so a recycled row keeps nothing from its earlier item.
 */
package develop.home.arkcorporation.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import develop.home.arkcorporation.DataModal.DataAreaList;
import develop.home.arkcorporation.R;

import java.util.List;

public class AdapterLabourListView extends RecyclerView.Adapter<AdapterLabourListView.RecyclerViewHolder> {

    List<DataAreaList> list;
    Context context;
    Fragment fragment;

    public AdapterLabourListView(Context context, List<DataAreaList> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.layout_for_labour_view, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerViewHolder holder, int position) {
        final DataAreaList dataAreaList = list.get(position);
        // The arkid goes into the subject view and the country into the value view.
        holder.txt_subject.setText(dataAreaList.getArkid());
        holder.txt_value.setText(dataAreaList.getCountry());
    }

    @Override
    public int getItemCount() {
        // The count follows the list given to the constructor, so changes to that list show only
        // after the caller notifies the adapter.
        return list.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView txt_subject, txt_value;

        public RecyclerViewHolder(View view) {
            super(view);

            txt_value = view.findViewById(R.id.txt_value);
            txt_subject = view.findViewById(R.id.txt_subject);
        }
    }
}
