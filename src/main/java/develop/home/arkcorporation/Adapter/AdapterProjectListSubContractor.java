/*
 * Turns each posted project into a card that shows its city, date, name, value, a four-level work
 * segment chain, contract type, status label and bid count. The signed-in user's arkid, read from
 * the "user_data" preferences on each bind, decides which buttons show. Bid and shortlist are
 * hidden on the user's own post. Update replaces bid when the project's bidder list has an entry
 * with that arkid and this project token. The shortlisted button replaces shortlist when the
 * shortlist list has such an entry. Shortlist clicks go to the hosting fragment, and the card, bid
 * and update buttons start other activities keyed by the project token.
 */
package develop.home.arkcorporation.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import develop.home.arkcorporation.ActivityBidAdd;
import develop.home.arkcorporation.ActivityBidUpdate;
import develop.home.arkcorporation.ActivityPostView;
import develop.home.arkcorporation.DataModal.DataBidderList;
import develop.home.arkcorporation.DataModal.DataMyPost;
import develop.home.arkcorporation.DataModal.DataShortListingTesting;
import develop.home.arkcorporation.FragmentSubContractor;
import develop.home.arkcorporation.R;

import java.util.List;

public class AdapterProjectListSubContractor extends RecyclerView.Adapter<AdapterProjectListSubContractor.RecyclerViewHolder> {

    /**
     * Used to inflate rows, read preferences, build dialogs and intents, and start activities, so
     * it must be able to start activities.
     */
    Context context;
    /**
     * Kept as the caller's list reference, so getItemCount and binding always read the caller's
     * current contents.
     */
    List<DataMyPost> list;
    /**
     * Cast to FragmentSubContractor in both shortlist click listeners, so any other Fragment type
     * throws ClassCastException on the first shortlist tap.
     */
    Fragment fragment;

    public AdapterProjectListSubContractor(Context context, List<DataMyPost> list, Fragment fragment) {

        this.context = context;
        this.list = list;
        this.fragment = fragment;

    }

    @Override
    public AdapterProjectListSubContractor.RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // only so the layout params resolve.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_for_project_list, parent, false);
        return new AdapterProjectListSubContractor.RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AdapterProjectListSubContractor.RecyclerViewHolder holder, int position) {
        // Final so the click listeners below can capture the item; position must lie within list.
        final DataMyPost dataMyPost = list.get(position);

        // Read on every bind. If nothing is stored, arkid is "", which matches no shortlist or
        // bidder entry below.
        SharedPreferences sharedPreferences = context.getSharedPreferences("user_data", Context.MODE_PRIVATE);
        String arkid = sharedPreferences.getString("arkid", "");

        holder.txt_area_of_operation.setText(dataMyPost.getCity());
        holder.txt_date.setText(dataMyPost.getCreated());
        holder.txt_name.setText(dataMyPost.getPost_name());
        // For an order value of "5" the label reads "VALUE OF WORK 5".
        holder.txt_order_value_in_cr.setText("VALUE OF WORK " + dataMyPost.getOrder_value());
        // For example "Civil", "Road", "Paving", "Asphalt" gives "Civil -> Road -> Paving ->
        // Asphalt"; a null part is printed as the text "null" by string concatenation.
        holder.txt_segment.setText(dataMyPost.getMain_work() + " -> " + dataMyPost.getSub_type_work() + " -> " + dataMyPost.getSub_sub_type_work() + " -> " + dataMyPost.getSub_sub_sub_type_work());
        holder.txt_type_of_work.setText("TYPE OF CONTRACT - " + dataMyPost.getContract_type2());

        // Each branch shows its own status label and hides the other two. A status outside these
        // three values changes nothing, and a null status throws.
        if (dataMyPost.getProject_status().equals("Urgent")) {
            holder.txt_project_status_urgent.setText(dataMyPost.getProject_status());
            holder.txt_project_status_urgent.setVisibility(View.VISIBLE);
            holder.txt_project_status_expired.setVisibility(View.GONE);
            holder.txt_project_status_regular.setVisibility(View.GONE);
        } else if (dataMyPost.getProject_status().equals("Regular")) {
            holder.txt_project_status_regular.setText(dataMyPost.getProject_status());
            holder.txt_project_status_regular.setVisibility(View.VISIBLE);
            holder.txt_project_status_expired.setVisibility(View.GONE);
            holder.txt_project_status_urgent.setVisibility(View.GONE);
        } else if (dataMyPost.getProject_status().equals("Expired")) {
            holder.txt_project_status_expired.setText(dataMyPost.getProject_status());
            holder.txt_project_status_expired.setVisibility(View.VISIBLE);
            holder.txt_project_status_urgent.setVisibility(View.GONE);
            holder.txt_project_status_regular.setVisibility(View.GONE);
        }

        holder.txt_bid_count.setText(dataMyPost.getBidding_count());

        // Opens the post view with the poster's arkid from the item, not the signed-in user's
        // arkid.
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

        // status, bidder_arkid and project_token are only written to the log below.
        String status = "no";
        // Hold the last matching bidder entry's values, or stay empty when nothing matches.
        String bidder_arkid = "";
        String project_token = "";


        List<DataBidderList> dataBidderLists = dataMyPost.getDataBidderLists();
        // A recycled holder starts from the bid and shortlist buttons; the checks below switch them.
        holder.txt_bid.setVisibility(View.VISIBLE);
        holder.txt_shortlist.setVisibility(View.VISIBLE);
        holder.txt_update.setVisibility(View.GONE);
        holder.txt_shortlist_update.setVisibility(View.GONE);
        // The poster cannot bid on or shortlist their own project
        if (arkid.equals(dataMyPost.getArkid())) {

            holder.txt_bid.setVisibility(View.GONE);
            holder.txt_shortlist.setVisibility(View.GONE);

        }
        // Both shortlist buttons make the same fragment call and differ only in which button they
        // reveal afterwards. The swap is local to this row, and the next bind recomputes it from
        // the item's shortlist data.
        holder.txt_shortlist_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((FragmentSubContractor) fragment).shortlisting(dataMyPost.getProject_token(), "Project");
                holder.txt_shortlist_update.setVisibility(View.GONE);
                holder.txt_shortlist.setVisibility(View.VISIBLE);
            }
        });
        // Shows the shortlisted state at once, without waiting for the fragment's call to finish.
        holder.txt_shortlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((FragmentSubContractor) fragment).shortlisting(dataMyPost.getProject_token(), "Project");
                holder.txt_shortlist_update.setVisibility(View.VISIBLE);
                holder.txt_shortlist.setVisibility(View.GONE);
            }
        });
        // Starts the add-bid screen with only the project token; the screen gets the bidder
        // identity elsewhere.
        holder.txt_bid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, ActivityBidAdd.class);
                intent.putExtra("project_token", dataMyPost.getProject_token());
                context.startActivity(intent);


            }
        });


        holder.txt_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, ActivityBidUpdate.class);
                // Opens the update screen on the user's bid on this project; the screen loads its description.
                intent.putExtra("project_token", dataMyPost.getProject_token());
                // The arkid read from preferences at bind time, captured because it is effectively
                // final.
                intent.putExtra("bidder_arkid", arkid);
                intent.putExtra("description", "");
                context.startActivity(intent);


            }
        });


        List<DataShortListingTesting> dataShortListingTestings = dataMyPost.getDataShortListingTestings();
        // Exact matching on the user's arkid and this project's token. The list must not be null,
        // because size() is called on it.
        if (dataShortListingTestings.size() != 0) {
            for (DataShortListingTesting dataShortListingTesting : dataShortListingTestings) {
                // On a match this switches to the shortlisted button.
                if (dataShortListingTesting.getShortlister_arkid().equals(arkid) && dataShortListingTesting.getProject_token().equals(dataMyPost.getProject_token())) {
                    status = "yes";

                    holder.txt_shortlist_update.setVisibility(View.VISIBLE);
                    holder.txt_shortlist.setVisibility(View.GONE);

                }
            }
        }
        // Runs after the shortlist loop and changes only the bid and update buttons, so the two
        // checks do not overwrite each other. size() is called here, so a null bidder list throws.
        if (dataBidderLists.size() != 0) {


            for (DataBidderList dataBidderList : dataBidderLists) {
                // Same exact rule as the shortlist loop. A match turns the bid button into
                // update. If several entries match, the last one decides the logged values.
                if (dataBidderList.getBidder_arkid().equals(arkid) && dataBidderList.getProject_token().equals(dataMyPost.getProject_token())) {


                    bidder_arkid = dataBidderList.getBidder_arkid();
                    project_token = dataBidderList.getProject_token();
                    dataBidderList.getDescription();

                    status = "yes";

                    holder.txt_update.setVisibility(View.VISIBLE);
                    holder.txt_bid.setVisibility(View.GONE);

                }
            }
            // Logged only when the bidder list is non-empty. A match logs "yes" followed by the
            // token and the arkid with no separator; no match logs just "no".
            Log.d("status", status + project_token + bidder_arkid);


            Log.d("bid_list", "" + dataBidderLists.size());


        }

    }

    @Override
    public int getItemCount() {

        // Throws if the list passed to the constructor was null.
        return list.size();
    }

    /**
     * Finds every child view once per inflated row, so binding never has to search the row's view
     * tree again.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        TextView txt_project_status, txt_name, txt_area_of_operation, txt_segment, txt_type_of_work, txt_order_value_in_cr, txt_date
                , txt_project_status_regular, txt_project_status_expired, txt_project_status_urgent
                , txt_bid_count, txt_bid, txt_shortlist_update, txt_shortlist, txt_update;
        LinearLayout layout_view_vendor_list;

        public RecyclerViewHolder(View itemView) {

            super(itemView);


            // The ids must exist in layout_for_project_list, or findViewById returns null and the
            // first bind throws when it uses that view.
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
            txt_bid_count = itemView.findViewById(R.id.txt_bid_count);
            txt_shortlist = itemView.findViewById(R.id.txt_shortlist);
            txt_update = itemView.findViewById(R.id.txt_update);
            txt_bid = itemView.findViewById(R.id.txt_bid);
            txt_shortlist_update = itemView.findViewById(R.id.txt_shortlist_update);


        }
    }
}
