/*
 * Binds each DataMyPost in the list to a project card and wires up the card's buttons.
 * onBindViewHolder fills the text fields from the post and joins the work levels and contract
 * types into single strings. It shows one status label, then picks which action buttons to show.
 * That choice compares the user id stored under "arkid" in the "user_data" preferences with the
 * post's owner, its shortlist entries and its bidder entries. Shortlist taps call the hosting
 * fragment, while card, bid and update taps start activities keyed by the post's project token.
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
import develop.home.arkcorporation.FragmentShortListing;
import develop.home.arkcorporation.R;

import java.util.List;

public class AdapterProjectShortListing extends RecyclerView.Adapter<AdapterProjectShortListing.RecyclerViewHolder> {

    Context context;
    List<DataMyPost> list;
    /**
     * Host fragment; both shortlist buttons cast it to FragmentShortListing, so passing any other
     * fragment type throws ClassCastException on the first shortlist tap.
     */
    Fragment fragment;

    public AdapterProjectShortListing(Context context, List<DataMyPost> list, Fragment fragment) {
        this.context = context;
        this.list = list;
        this.fragment = fragment;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_for_project_list, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        final DataMyPost dataMyPost = list.get(position);
        // The current user's id is read from the "user_data" preferences on every bind; it
        // defaults to "", which matches no entry below.
        SharedPreferences sharedPreferences=context.getSharedPreferences("user_data",Context.MODE_PRIVATE);
        String arkid=sharedPreferences.getString("arkid","");
        holder.txt_area_of_operation.setText(dataMyPost.getCity());
        holder.txt_date.setText(dataMyPost.getCreated());
        holder.txt_name.setText(dataMyPost.getPost_name());
        holder.txt_order_value_in_cr.setText(dataMyPost.getTurnover());
        // Joins the four work levels with " -> ", e.g. Civil -> Road -> Paving -> Asphalt; a null
        // level shows as the text "null", since string concatenation turns null into that word.
        String segment=dataMyPost.getMain_work()+" -> "+dataMyPost.getSub_type_work()+" -> "+dataMyPost.getSub_sub_type_work()+" -> "+dataMyPost.getSub_sub_sub_type_work();
        holder.txt_segment.setText(segment);
        // Joins the four contract types with ", " the same way; an empty type still keeps its
        // separators, e.g. "A, , C, D".
        String type_of_work=dataMyPost.getContract_type1()+", "+dataMyPost.getContract_type2()+", "+dataMyPost.getContract_type3()+", "+dataMyPost.getContract_type4();
        holder.txt_type_of_work.setText(type_of_work);
        // Only the matching status label gets its text and is shown; the other two are hidden. A
        // value other than these three changes neither text nor visibility, so a recycled row keeps
        // the labels from its last bind. A null status throws here.
        if(dataMyPost.getProject_status().equals("Urgent")){
            holder.txt_project_status_urgent.setText(dataMyPost.getProject_status());
            holder.txt_project_status_urgent.setVisibility(View.VISIBLE);
            holder.txt_project_status_expired.setVisibility(View.GONE);
            holder.txt_project_status_regular.setVisibility(View.GONE);
        }
        else if(dataMyPost.getProject_status().equals("Regular")){
            holder.txt_project_status_regular.setText(dataMyPost.getProject_status());
            holder.txt_project_status_regular.setVisibility(View.VISIBLE);
            holder.txt_project_status_expired.setVisibility(View.GONE);
            holder.txt_project_status_urgent.setVisibility(View.GONE);
        }

        else if(dataMyPost.getProject_status().equals("Expired")){
            holder.txt_project_status_expired.setText(dataMyPost.getProject_status());
            holder.txt_project_status_expired.setVisibility(View.VISIBLE);
            holder.txt_project_status_urgent.setVisibility(View.GONE);
            holder.txt_project_status_regular.setVisibility(View.GONE);
        }
        holder.txt_bid_count.setText(dataMyPost.getBidding_count());
        // Tapping anywhere on the card opens ActivityPostView for this post, passing the owner's
        // id, the project token and the post name.
        holder.layout_view_vendor_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, ActivityPostView.class);
                intent.putExtra("arkid",dataMyPost.getArkid());
                intent.putExtra("project_token",dataMyPost.getProject_token());
                intent.putExtra("name",dataMyPost.getPost_name());
                context.startActivity(intent);
            }
        });
        // status becomes "yes" when either loop below finds a match; it and the matched bid fields
        // end up only in the debug log.
        String status="no";
        String bidder_arkid="";
        String project_token="";
        String description="";
        final List<DataBidderList> dataBidderLists=dataMyPost.getDataBidderLists();
        // A recycled row starts from the bid and shortlist buttons. The owner of a post gets
        // neither; the loops below switch to update and shortlisted.
        holder.txt_bid.setVisibility(View.VISIBLE);
        holder.txt_shortlist.setVisibility(View.VISIBLE);
        holder.txt_update.setVisibility(View.GONE);
        holder.txt_shortlist_update.setVisibility(View.GONE);
        // Equality is checked on the stored user id, so with the default "" no post is treated as
        // the user's own.
        if(arkid.equals(dataMyPost.getArkid())){
            holder.txt_bid.setVisibility(View.GONE);
            holder.txt_shortlist.setVisibility(View.GONE);
        }
        // Both shortlist buttons make the same fragment call with the post token and type
        // "Project"; they differ only in which button they show afterwards. The post's shortlist
        // entries aren't changed here, so a later bind before the data is reloaded shows the state
        // from those entries again.
        holder.txt_shortlist_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FragmentShortListing)fragment).shortlisting(dataMyPost.getProject_token(),"Project");
                holder.txt_shortlist_update.setVisibility(View.GONE);
                holder.txt_shortlist.setVisibility(View.VISIBLE);
            }
        });
        holder.txt_shortlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FragmentShortListing)fragment).shortlisting(dataMyPost.getProject_token(),"Project");
                holder.txt_shortlist_update.setVisibility(View.VISIBLE);
                holder.txt_shortlist.setVisibility(View.GONE);
            }
        });
        // Starts ActivityBidAdd with only the project token; the owner check above hides this
        // button on the user's own posts.
        holder.txt_bid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, ActivityBidAdd.class);
                intent.putExtra("project_token",dataMyPost.getProject_token());
                context.startActivity(intent);
            }
        });
        // The update screen is started on the user's bid on this project; it loads the description.
        holder.txt_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, ActivityBidUpdate.class);
                intent.putExtra("project_token",dataMyPost.getProject_token());
                // arkid is assigned once in this bind, so the anonymous listener can capture it.
                intent.putExtra("bidder_arkid",arkid);
                intent.putExtra("description","");
                context.startActivity(intent);
            }
        });
        final List<DataShortListingTesting> dataShortListingTestings=dataMyPost.getDataShortListingTestings();


        // Shortlisted means the entry's shortlister id is the user id and its token is this post's
        // token.
        if(dataShortListingTestings.size()!=0) {
            // Any matching entry switches to the shortlisted state and nothing in the loop
            // switches back, so several matches act like one.
            for (DataShortListingTesting dataShortListingTesting : dataShortListingTestings) {
                if (dataShortListingTesting.getShortlister_arkid().equals(arkid) && dataShortListingTesting.getProject_token().equals(dataMyPost.getProject_token())) {
                    holder.txt_shortlist_update.setVisibility(View.VISIBLE);
                    holder.txt_shortlist.setVisibility(View.GONE);
                    status = "yes";
                }
            }
        }
        if(dataBidderLists.size()!=0) {
            for (DataBidderList dataBidderList : dataBidderLists) {
                // A bid by the user on this post swaps bid for update; when several entries match,
                // the last one supplies the recorded bidder id, token and description.
                if (dataBidderList.getBidder_arkid().equals(arkid )&& dataBidderList.getProject_token().equals(dataMyPost.getProject_token())) {
                        bidder_arkid=dataBidderList.getBidder_arkid();
                        project_token=dataBidderList.getProject_token();
                        description=dataBidderList.getDescription();
                        holder.txt_update.setVisibility(View.VISIBLE);
                        holder.txt_bid.setVisibility(View.GONE);
                        status = "yes";
                        }
                    }

            // Both logs run only when the post has at least one bidder entry.
            Log.d("status",status+project_token+bidder_arkid);
            Log.d("bid_list", dataBidderLists.size() + "");
        }

    }

    @Override
    public int getItemCount() {
        // The count comes from the list passed to the constructor; the adapter keeps that same
        // list object, so changes to it appear after a notify call.
        return list.size();
    }

    /**
     * Caches one inflated row's views so each bind sets them without searching the layout again.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        TextView txt_name,txt_area_of_operation, txt_segment, txt_type_of_work, txt_order_value_in_cr, txt_date,
                txt_project_status_regular,txt_project_status_expired,txt_project_status_urgent,txt_bid_count,txt_shortlist,txt_update,txt_bid,txt_project_status,txt_shortlist_update;
        LinearLayout layout_view_vendor_list;

        public RecyclerViewHolder(View view) {
            super(view);

            layout_view_vendor_list = view.findViewById(R.id.layout_view_vendor_list);

            txt_name = view.findViewById(R.id.txt_name);
            txt_area_of_operation = view.findViewById(R.id.txt_area_of_operation);
            txt_segment = view.findViewById(R.id.txt_segment);
            txt_type_of_work = view.findViewById(R.id.txt_type_of_work);
            txt_order_value_in_cr = view.findViewById(R.id.txt_order_value_in_cr);
            txt_date = view.findViewById(R.id.txt_date);
            txt_project_status_regular = view.findViewById(R.id.txt_project_status_regular);
            txt_project_status_expired = view.findViewById(R.id.txt_project_status_expired);
            txt_project_status_urgent = view.findViewById(R.id.txt_project_status_urgent);
            txt_bid_count = view.findViewById(R.id.txt_bid_count);
            txt_shortlist = view.findViewById(R.id.txt_shortlist);
            txt_update = view.findViewById(R.id.txt_update);
            txt_bid = view.findViewById(R.id.txt_bid);
            txt_shortlist_update = view.findViewById(R.id.txt_shortlist_update);


        }
    }
}
