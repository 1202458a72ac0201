/*
 * Binds project posts into rows of the project-list layout for a fragment host, showing post
 * details and letting the signed-in user open a post, place or update a bid, or shortlist it. On
 * each bind it reads the user's arkid from the "user_data" preferences and resets the row to the
 * bid and shortlist buttons. It switches to the update button when one of the post's bids is by
 * this user, then hides bid and shortlist on the user's own post. Shortlist clicks go to the
 * FragmentBoth passed in; the other clicks start activities.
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import develop.home.arkcorporation.ActivityBidAdd;
import develop.home.arkcorporation.ActivityBidUpdate;
import develop.home.arkcorporation.ActivityPostView;
import develop.home.arkcorporation.DataModal.DataBidderList;
import develop.home.arkcorporation.DataModal.DataMyPost;
import develop.home.arkcorporation.FragmentBoth;
import develop.home.arkcorporation.R;

import java.util.List;

public class AdapterProjectListBoth extends RecyclerView.Adapter<AdapterProjectListBoth.RecyclerViewHolder> {


    Context context;
    List<DataMyPost> list;
    /**
     * Must be a FragmentBoth, since the shortlist handler casts it on click.
     */
    Fragment fragment;


    public AdapterProjectListBoth(Context context, List<DataMyPost> list, Fragment fragment) {
        this.context = context;
        this.list = list;
        // Context and list are used as given; the list is held by reference, not copied.
        this.fragment=fragment;

    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_for_project_list, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        final DataMyPost dataMyPost = list.get(position);

        SharedPreferences sharedPreferences = context.getSharedPreferences("user_data", Context.MODE_PRIVATE);
        // Used both for matching bids and owner, and as the first argument of the fragment's
        // shortlisting call.
        String arkid = sharedPreferences.getString("arkid", "");
        holder.txt_area_of_operation.setText(dataMyPost.getCity());
        holder.txt_date.setText(dataMyPost.getCreated());
        holder.txt_name.setText(dataMyPost.getPost_name());
        holder.txt_order_value_in_cr.setText(dataMyPost.getTurnover());
        // This layout's single status view shows the raw status string.
        holder.txt_project_status.setText(dataMyPost.getProject_status());

        // Joined with arrows, e.g. Civil, Road, Bridge, Deck become "Civil -> Road -> Bridge ->
        // Deck".
        holder.txt_segment.setText(dataMyPost.getMain_work() + " -> " + dataMyPost.getSub_type_work() + " -> " + dataMyPost.getSub_sub_type_work() + " -> " + dataMyPost.getSub_sub_sub_type_work());
        holder.txt_type_of_work.setText(dataMyPost.getContract_type1() + ", " + dataMyPost.getContract_type2() + ", " + dataMyPost.getContract_type3() + ", " + dataMyPost.getContract_type4() + "");
        holder.txt_bid_count.setText(dataMyPost.getBidding_count());

        holder.layout_view_vendor_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started without FLAG_ACTIVITY_NEW_TASK, so context has to be an Activity for
                // this call to succeed.
                Intent intent = new Intent(context, ActivityPostView.class);
                intent.putExtra("arkid", dataMyPost.getArkid());
                intent.putExtra("project_token", dataMyPost.getProject_token());
                intent.putExtra("name", dataMyPost.getPost_name());
                context.startActivity(intent);

            }
        });

        // The bidders of this post. getDataBidderLists() must not return null, because size() is
        // called on it unconditionally below.
        List<DataBidderList> bidderLists = dataMyPost.getDataBidderLists();
        // These stay empty unless a bid by this user matches in the loop below.
        String project_token = "";
        String status = "no";
        String bidder_arkid ="";
        String description = "";
        // A recycled row starts from the bid and shortlist buttons.
        holder.txt_update.setVisibility(View.GONE);
        holder.txt_bid.setVisibility(View.VISIBLE);
        holder.txt_shortlist.setVisibility(View.VISIBLE);
            // If the current user already bid on this project, offer updating the bid instead
            for(DataBidderList bid_list :bidderLists )
            {
                // Exact matching on the user's arkid and this project's token; the matching bid
                // supplies the extras for the update button.
                if (bid_list.getBidder_arkid().equals(arkid) && bid_list.getProject_token().equals(dataMyPost.getProject_token()))
                {
                        // When several bids match, each overwrites these, so the last match wins.
                        bidder_arkid=bid_list.getBidder_arkid();
                        project_token =bid_list.getProject_token();
                        description = bid_list.getDescription();
                        // status is only logged and never drives visibility.
                        status = "yes";
                        holder.txt_update.setVisibility(View.VISIBLE);
                        holder.txt_bid.setVisibility(View.GONE);
                }
            }
        // Values are logged run together, e.g. yes, T1 and A7 give "yesT1A7".
        Log.d("status", status+project_token+bidder_arkid);
        Log.d("bid_list",bidderLists.size()+"");




        // Runs after the bid loop, so on the user's own post it hides the bid button even when the
        // loop chose it, while leaving the update button as set.
        if (arkid.equals(dataMyPost.getArkid()))
        {
            holder.txt_bid.setVisibility(View.GONE);
            holder.txt_shortlist.setVisibility(View.GONE);


        }

        // Copies that are never reassigned, because the anonymous listeners can only capture
        // effectively final locals and the originals change in the loop.
        String finalBidder_arkid = bidder_arkid;
        String finalProject_token = project_token;
        String finalDescription = description;

        // Clicking changes no visibility here; the fragment receives the user's arkid, this post's
        // token and "Project".
        holder.txt_shortlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FragmentBoth)fragment).shortlisting(arkid,dataMyPost.getProject_token(),"Project");

            }
        });

        holder.txt_bid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new bid needs only the project token.
                Intent intent = new Intent(context, ActivityBidAdd.class);
                intent.putExtra("project_token", dataMyPost.getProject_token());
                context.startActivity(intent);
            }
        });

        // With no matching bid, these extras are empty strings. The button is only shown when a
        // match was found.
        holder.txt_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    Intent intent = new Intent(context, ActivityBidUpdate.class);
                    intent.putExtra("project_token", finalProject_token);
                    intent.putExtra("bidder_arkid", finalBidder_arkid);
                    intent.putExtra("description", finalDescription);
                    context.startActivity(intent);
            }
        });

    }



    @Override
    public int getItemCount() {
        // Row count follows the list's current size.
        return list.size();
    }

    /**
     * Caches each row's views once when it is inflated, so binds reuse them.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layout_view_vendor_list;
        TextView txt_name,txt_area_of_operation,txt_segment,txt_type_of_work,txt_order_value_in_cr,txt_date,txt_project_status,
                txt_bid_count,txt_shortlist,txt_update,txt_bid;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            layout_view_vendor_list = itemView.findViewById(R.id.layout_view_vendor_list);
            txt_name = itemView.findViewById(R.id.txt_name);
            txt_area_of_operation = itemView.findViewById(R.id.txt_area_of_operation);
            txt_segment = itemView.findViewById(R.id.txt_segment);
            txt_type_of_work = itemView.findViewById(R.id.txt_type_of_work);
            txt_order_value_in_cr = itemView.findViewById(R.id.txt_order_value_in_cr);
            txt_date = itemView.findViewById(R.id.txt_date);
            // txt_project_status must exist in the layout, as every bind writes to it.
            txt_project_status = itemView.findViewById(R.id.txt_project_status);
            txt_bid_count= itemView.findViewById(R.id.txt_bid_count);
            txt_shortlist = itemView.findViewById(R.id.txt_shortlist);
            txt_update = itemView.findViewById(R.id.txt_update);
            txt_bid =itemView.findViewById(R.id.txt_bid);

        }
    }

}
