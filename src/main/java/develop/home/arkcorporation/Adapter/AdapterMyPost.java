/*
 * Lists the user's own work posts. Each card shows city, creation date, post name, work value, a
 * four-level work segment path, contract type, a status badge and a bid count. Tapping the card
 * opens ActivityPostView for that post. The remove button asks for confirmation, then calls the
 * fragment's cancelListId with the bound position, arkid and project token, and redraws the list.
 * The fragment passed in must be a FragmentMyPost, or the cast in the confirm handler fails.
 */
package develop.home.arkcorporation.Adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import develop.home.arkcorporation.ActivityPostView;
import develop.home.arkcorporation.DataModal.DataMyPost;
import develop.home.arkcorporation.FragmentMyPost;
import develop.home.arkcorporation.R;

import java.util.List;

public class AdapterMyPost extends RecyclerView.Adapter<AdapterMyPost.RecyclerViewHolder> {
    Context context;
    List<DataMyPost> list;
    /**
     * The fragment is kept only so the remove confirmation can reach cancelListId.
     */
    Fragment fragment;

    public AdapterMyPost(Context context, List<DataMyPost> list, Fragment fragment) {
        this.context = context;
        this.list = list;
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_for_my_post, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final DataMyPost dataMyPost = list.get(position);

        holder.txt_area_of_operation.setText(dataMyPost.getCity());
        holder.txt_date.setText(dataMyPost.getCreated());
        holder.txt_name.setText(dataMyPost.getPost_name());
        // The raw order value follows a fixed prefix, so order value "12" reads "Value of work
        // 12".
        holder.txt_order_value_in_cr.setText("Value of work " +dataMyPost.getOrder_value());
        // Joins the four work levels with " -> ", so main, sub, sub-sub and sub-sub-sub values
        // "A", "B", "C" and "D" give "A -> B -> C -> D".
        holder.txt_segment.setText(dataMyPost.getMain_work() + " -> " +dataMyPost.getSub_type_work() + " -> " +dataMyPost.getSub_sub_type_work() + " -> " +dataMyPost.getSub_sub_sub_type_work());
        holder.txt_type_of_work.setText("Type of Contract : " +dataMyPost.getContract_type2());

        // Each status shows its own view and hides the other two. A status other than these three
        // leaves the previous row's state in place.
        if (dataMyPost.getProject_status().equals("Urgent")){
            holder.txt_project_status_urgent.setText(dataMyPost.getProject_status());
            holder.txt_project_status_urgent.setVisibility(View.VISIBLE);
            holder.txt_project_status_expired.setVisibility(View.GONE);
            holder.txt_project_status_regular.setVisibility(View.GONE);
        }else if (dataMyPost.getProject_status().equals("Regular")){
            holder.txt_project_status_regular.setText(dataMyPost.getProject_status());
            holder.txt_project_status_regular.setVisibility(View.VISIBLE);
            holder.txt_project_status_expired.setVisibility(View.GONE);
            holder.txt_project_status_urgent.setVisibility(View.GONE);
        }else if (dataMyPost.getProject_status().equals("Expired")){
            holder.txt_project_status_expired.setText(dataMyPost.getProject_status());
            holder.txt_project_status_expired.setVisibility(View.VISIBLE);
            holder.txt_project_status_urgent.setVisibility(View.GONE);
            holder.txt_project_status_regular.setVisibility(View.GONE);
        }


        // The bid count is set after the status badges and does not depend on them.
        holder.txt_bid_count.setText(dataMyPost.getBidding_count());



        // Passes only the post's arkid, project token and name, which ActivityPostView must read
        // back under these keys.
        holder.layout_view_vendor_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ActivityPostView.class);
                intent.putExtra("arkid", dataMyPost.getArkid());
                intent.putExtra("project_token", dataMyPost.getProject_token());
                intent.putExtra("name", dataMyPost.getPost_name());
                context.startActivity(intent);
            }
        });


        holder.txt_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a new confirmation dialog on every tap, using the adapter's context as
                // its host.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

                alertDialog.setMessage("Do you want to remove this work ?");

                alertDialog.setTitle("Remove");

                alertDialog.setPositiveButton("YES",
                        new DialogInterface.OnClickListener() {
                            // Uses the position captured at bind time, which is why the position
                            // parameter carries @SuppressLint("RecyclerView").
                            public void onClick(DialogInterface dialog, int which) {

                                ((FragmentMyPost) fragment).cancelListId(position, dataMyPost.getArkid(), dataMyPost.getProject_token());
                                // Redraws every row so any change cancelListId makes to the list
                                // shows without finer-grained notifications.
                                notifyDataSetChanged();

                            }
                        });

                // Choosing No only dismisses the dialog and leaves the post untouched.
                alertDialog.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                alertDialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds all of a card's text views, including the three status badges and the card container,
     * found once per inflated row.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView txt_bid_count, txt_remove, txt_project_status_urgent, txt_project_status_expired, txt_project_status_regular;
        TextView txt_name, txt_area_of_operation, txt_segment, txt_type_of_work, txt_order_value_in_cr, txt_date;
        LinearLayout layout_view_vendor_list;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);

            layout_view_vendor_list = itemView.findViewById(R.id.layout_view_vendor_list);
            txt_name = itemView.findViewById(R.id.txt_name);
            txt_area_of_operation = itemView.findViewById(R.id.txt_area_of_operation);
            txt_segment = itemView.findViewById(R.id.txt_segment);
            txt_type_of_work = itemView.findViewById(R.id.txt_type_of_work);
            txt_order_value_in_cr = itemView.findViewById(R.id.txt_order_value_in_cr);
            txt_date = itemView.findViewById(R.id.txt_date);

            txt_project_status_regular = itemView.findViewById(R.id.txt_project_status_regular);
            txt_project_status_expired = itemView.findViewById(R.id.txt_project_status_expired);
            txt_project_status_urgent = itemView.findViewById(R.id.txt_project_status_urgent);

            txt_remove = itemView.findViewById(R.id.txt_remove);
            txt_bid_count = itemView.findViewById(R.id.txt_bid_count);
        }
    }
}
