/*
 * Shows entries read-only, one row with a subject and a value per item.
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

public class AdapterCredentialPreferedListView extends RecyclerView.Adapter<AdapterCredentialPreferedListView.RecyclerViewHolder> {

    Context context;
    List<DataAreaList> list;
    Fragment fragment;

    public AdapterCredentialPreferedListView(Context context, List<DataAreaList> list) {

        this.context = context;
        this.list = list;

    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated without attaching; RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_for_credential_prefered_view,parent,false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {

        DataAreaList dataAreaList =list.get(position);
        // This view reads different fields from the editable lists. Here arkid becomes the subject
        // and country the value, where those lists use country and state.
        holder.txt_subject.setText(dataAreaList.getArkid());
        holder.txt_value.setText(dataAreaList.getCountry());

    }

    @Override
    public int getItemCount() {
        // One row per item of the list given to the constructor, which is kept rather than copied.
        return list.size();
    }

    /**
     * The holder finds the two text views once, at creation.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        TextView txt_subject;
        TextView txt_value;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);

            txt_value = itemView.findViewById(R.id.txt_value);
            txt_subject = itemView.findViewById(R.id.txt_subject);

        }
    }
}
