/*
 * Shows each plan feature as its name and an icon for its status. The status "true" gives a check
 * icon with one fixed tint, and "false" gives a close icon with another. Any other status leaves
 * the icon and tint as they were, whether from the layout or from an earlier bound row.
 */
package develop.home.arkcorporation.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import develop.home.arkcorporation.DataModal.DataFeatures;
import develop.home.arkcorporation.R;

import java.util.List;

public class AdapterMembershipPlanFeatures extends RecyclerView.Adapter<AdapterMembershipPlanFeatures.RecyclerViewHolder> {

    List<DataFeatures> list;
    Context context;


    public AdapterMembershipPlanFeatures(Context context, List<DataFeatures> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_for_membership_plan_features, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerViewHolder holder, int position) {
        // The status is compared as text, so it must be non-null and exactly "true" or "false", in
        // lower case, to change the icon.
        final DataFeatures dataFeatures = list.get(position);
        holder.txt_name.setText(dataFeatures.getName());

        if (dataFeatures.getStatus().equals("true")) {
            holder.txt_value.setImageResource(R.drawable.ic_check_black_10dp);
            // The tint is set together with the image, so a recycled row never keeps the other
            // status's tint.
            holder.txt_value.setColorFilter(Color.parseColor("#0DAA2F"));
        } else if (dataFeatures.getStatus().equals("false")) {
            holder.txt_value.setImageResource(R.drawable.ic_close_black_24dp);
            holder.txt_value.setColorFilter(Color.parseColor("#FD0101"));
          }
    }

    @Override
    public int getItemCount() {
        // The count is the size of the list the plan adapter passed in, which is that plan's
        // features.
        return list.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView txt_name;
        ImageView txt_value;

        public RecyclerViewHolder(View view) {
            super(view);
            txt_name = view.findViewById(R.id.txt_name);
            txt_value = view.findViewById(R.id.txt_value);

        }
    }
}
