/*
 * Binds a list of project posts into rows of the shared project-list layout and lets the signed-in
 * user open a post, bid, update an existing bid or toggle a shortlist from the row.
 * onBindViewHolder reads the user's arkid from the "user_data" preferences on every bind and fills
 * the text fields. It then sets the buttons in a fixed order: reset to bid and shortlist, switch
 * to update when a bid by this user matches, hide bid and shortlist on the user's own post, and
 * finally switch to shortlist-update when a shortlist by this user matches. Shortlist clicks go to
 * the hosting ActivityAdvertisementView; the other clicks start activities with the post's
 * project_token as an extra.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import develop.home.arkcorporation.ActivityAdvertisementView;
import develop.home.arkcorporation.ActivityBidAdd;
import develop.home.arkcorporation.ActivityBidUpdate;
import develop.home.arkcorporation.ActivityPostView;
import develop.home.arkcorporation.DataModal.DataBidderList;
import develop.home.arkcorporation.DataModal.DataMyPost;
import develop.home.arkcorporation.DataModal.DataShortListingTesting;
import develop.home.arkcorporation.R;

import java.util.List;

public class AdapterProjectListAdvertiment extends RecyclerView.Adapter<AdapterProjectListAdvertiment.RecyclerViewHolder> {
    /**
     * Used to inflate rows and start activities, and cast to ActivityAdvertisementView by both
     * shortlist handlers, so it must be that activity for those clicks to work.
     */
    Context context;
    /**
     * Held by reference, not copied, so changes the caller makes appear only after the adapter is
     * notified.
     */
    List<DataMyPost> list;

    public AdapterProjectListAdvertiment(Context context, List<DataMyPost> list) {
        this.context = context;
        this.list = list;

    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed so
        // the layout's params resolve against it.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_for_project_list, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        final DataMyPost dataMyPost = list.get(position);

        // Read again on every bind instead of cached, so a newly stored arkid applies to rows
        // bound afterwards.
        SharedPreferences sharedPreferences = context.getSharedPreferences("user_data", Context.MODE_PRIVATE);
        String arkid = sharedPreferences.getString("arkid", "");
        holder.txt_area_of_operation.setText(dataMyPost.getCity());
        holder.txt_date.setText(dataMyPost.getCreated());
        holder.txt_name.setText(dataMyPost.getPost_name());
        holder.txt_order_value_in_cr.setText(dataMyPost.getTurnover());

        // Joins the four work levels with arrows, e.g. Civil, Road, Bridge, Deck become "Civil ->
        // Road -> Bridge -> Deck"; a null level is concatenated as the text null.
        holder.txt_segment.setText(dataMyPost.getMain_work() + " -> " + dataMyPost.getSub_type_work() + " -> " + dataMyPost.getSub_sub_type_work() + " -> " + dataMyPost.getSub_sub_sub_type_work());
        // Same joining with commas for the four contract types; the trailing empty string adds
        // nothing to the text.
        holder.txt_type_of_work.setText(dataMyPost.getContract_type1() + ", " + dataMyPost.getContract_type2() + ", " + dataMyPost.getContract_type3() + ", " + dataMyPost.getContract_type4() + "");
        holder.txt_bid_count.setText(dataMyPost.getBidding_count());

        // Only the matching status view gets text and is shown. The other two are hidden.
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

        holder.layout_view_vendor_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ActivityPostView.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("arkid", dataMyPost.getArkid());
                intent.putExtra("project_token", dataMyPost.getProject_token());
                intent.putExtra("name", dataMyPost.getPost_name());
                context.startActivity(intent);

            }
        });
        // getDataBidderLists() must not return null, because size() is called on it.
        List<DataBidderList> bidderLists = dataMyPost.getDataBidderLists();
        String project_token = "";
        // status only feeds the log line below; visibility is set directly inside the loop.
        String status = "no";
        String bidder_arkid = "";
        String description = "";
        // A recycled row starts from the bid and shortlist buttons; the checks below switch them.
        holder.txt_update.setVisibility(View.GONE);
        holder.txt_bid.setVisibility(View.VISIBLE);
        holder.txt_shortlist_update.setVisibility(View.GONE);
        holder.txt_shortlist.setVisibility(View.VISIBLE);
        if (bidderLists.size() != 0) {
            // If the current user already bid on this project, offer updating the bid instead
            for (DataBidderList bid_list : bidderLists) {
                // An exact match on the user's arkid and this project's token.
                if (bid_list.getBidder_arkid().equals(arkid) && bid_list.getProject_token().equals(dataMyPost.getProject_token())) {
                    // When several bids match, each one overwrites these values, so the last match
                    // supplies the update extras.
                    status = "yes";
                    bidder_arkid = bid_list.getBidder_arkid();
                    project_token = bid_list.getProject_token();
                    description = bid_list.getDescription();
                    holder.txt_update.setVisibility(View.VISIBLE);
                    holder.txt_bid.setVisibility(View.GONE);
                }
            }
            // Logs the three values run together, e.g. status yes, token T1 and arkid A7 log as
            // "yesT1A7".
            Log.d("status", status + project_token + bidder_arkid);
            Log.d("bid_list", bidderLists.size() + "");
        }

        // Runs after the bid loop, so on the user's own post it hides the bid button even when the
        // loop chose it; the update button keeps whatever the loop set.
        if (arkid.equals(dataMyPost.getArkid())) {
            holder.txt_bid.setVisibility(View.GONE);
            holder.txt_shortlist.setVisibility(View.GONE);


        }

        // The originals are reassigned in the loop, and the anonymous listeners below can only
        // capture effectively final locals, so they get these unchanging copies.
        String finalBidder_arkid = bidder_arkid;
        String finalProject_token = project_token;
        String finalDescription = description;

        // Listeners are set again on every bind, replacing those of the row's previous item, so
        // each acts on the current dataMyPost.
        holder.txt_shortlist_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ActivityAdvertisementView) context).shortlisting(dataMyPost.getProject_token(), "Project");
                // Both shortlist buttons make the identical shortlisting call; only this local
                // swap of the two buttons differs, and it happens at once without waiting for any
                // result.
                holder.txt_shortlist_update.setVisibility(View.GONE);
                holder.txt_shortlist.setVisibility(View.VISIBLE);
            }
        });

        holder.txt_shortlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ActivityAdvertisementView) context).shortlisting(dataMyPost.getProject_token(), "Project");
                holder.txt_shortlist_update.setVisibility(View.VISIBLE);
                holder.txt_shortlist.setVisibility(View.GONE);
            }
        });

        // A new bid needs only the project token.
        holder.txt_bid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityBidAdd.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("project_token", dataMyPost.getProject_token());
                context.startActivity(intent);
            }
        });

        holder.txt_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends the values the bid loop found; with no match they stay empty strings, but
                // then this button is hidden.
                Intent intent = new Intent(context, ActivityBidUpdate.class);
                intent.putExtra("project_token", finalProject_token);
                intent.putExtra("bidder_arkid", finalBidder_arkid);
                intent.putExtra("description", finalDescription);
                context.startActivity(intent);
            }
        });


        // The shortlist state is applied after the handlers are set. It switches the row to the
        // "shortlisted" view; the row was reset to the other one above.
        List<DataShortListingTesting> listing = dataMyPost.getDataShortListingTestings();

        // With an empty list the row keeps the state set above.
        if (listing.size() != 0) {
            for (DataShortListingTesting list_shortlisting : listing) {

                // The same exact matching as the bid check.
                if (list_shortlisting.getShortlister_arkid().equals(arkid) && list_shortlisting.getProject_token().equals(dataMyPost.getProject_token())) {
                    // This runs after the own-post check, so a matching shortlist shows the
                    // shortlist-update button even on the user's own post.
                    holder.txt_shortlist_update.setVisibility(View.VISIBLE);
                    holder.txt_shortlist.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        // Row count follows the list's current size on each query.
        return list.size();
    }

    /**
     * Looks up the row's views once per inflated row, so every later bind reuses these references
     * instead of searching the layout again.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layout_view_vendor_list;
        TextView txt_name, txt_area_of_operation, txt_segment, txt_type_of_work, txt_order_value_in_cr, txt_date, txt_project_status,
                txt_bid_count, txt_shortlist, txt_update, txt_bid, txt_project_status_regular, txt_project_status_expired, txt_project_status_urgent,txt_shortlist_update;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            // Each id must exist in layout_for_project_list; findViewById returns null otherwise
            // and the bind would fail on that view.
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
            txt_shortlist_update=itemView.findViewById(R.id.txt_shortlist_update);

        }
    }
}
