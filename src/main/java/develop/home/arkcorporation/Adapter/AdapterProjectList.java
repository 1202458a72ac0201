/*
 * Lists posts, one row per DataMyPost, showing the city, creation date, name, value of work, the
 * four-level work segment, contract type and bid count, plus one status badge. On every bind it
 * reads the user's arkid from the "user_data" preferences and compares it with the post's bidder
 * list and owner. A bid by this user on this post swaps the bid button for update, and the user's
 * own post hides bid and shortlist. Tapping the row opens ActivityPostView, bid opens
 * ActivityBidAdd with the project token, and update opens ActivityBidUpdate with the matched bid's
 * token, bidder arkid and description.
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

import develop.home.arkcorporation.ActivityBidAdd;
import develop.home.arkcorporation.ActivityBidUpdate;
import develop.home.arkcorporation.ActivityPostView;
import develop.home.arkcorporation.DataModal.DataBidderList;
import develop.home.arkcorporation.DataModal.DataMyPost;
import develop.home.arkcorporation.R;

import java.util.List;

public class AdapterProjectList extends RecyclerView.Adapter<AdapterProjectList.RecyclerViewHolder> {

    Context context;
    List<DataMyPost> list;

    public AdapterProjectList(Context context, List<DataMyPost> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_for_project_list, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {

        DataMyPost dataMyPost = list.get(position);

        // The user's arkid comes from the "user_data" preferences. If it is missing it is "", and
        // then matches no bidder.
        SharedPreferences sharedPref = context.getSharedPreferences("user_data", Context.MODE_PRIVATE);

        String user_arkid = sharedPref.getString("arkid", "");

        holder.txt_area_of_operation.setText(dataMyPost.getCity());
        holder.txt_date.setText(dataMyPost.getCreated());
        holder.txt_name.setText(dataMyPost.getPost_name());
        holder.txt_order_value_in_cr.setText("VALUE OF WORK "+dataMyPost.getTurnover());
        // The segment joins the four work levels with " -> ", for example "Civil -> Roads ->
        // Paving -> Resurfacing".
        holder.txt_segment.setText(dataMyPost.getMain_work()+" -> "+dataMyPost.getSub_type_work()+" -> "+dataMyPost.getSub_sub_type_work()+" -> "+dataMyPost.getSub_sub_sub_type_work());
        holder.txt_type_of_work.setText("TYPE OF CONTRACT - "+dataMyPost.getContract_type2());
        holder.txt_bid_count.setText(dataMyPost.getBidding_count());

        // Each of the three known statuses shows its own badge and hides the other two. The status
        // must not be null, since equals is called on it.
        if(dataMyPost.getProject_status().equals("Urgent")){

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

        holder.layout_view_vendor_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, ActivityPostView.class);
                intent.putExtra("arkid",dataMyPost.getArkid());
                intent.putExtra("project_token",dataMyPost.getProject_token());
                intent.putExtra("name",dataMyPost.getPost_name());
                context.startActivity(intent);
            }
        });
        // The bidder list must not be null for the loop below. An empty list leaves the bid button
        // showing.
        List<DataBidderList> bidderLists = dataMyPost.getDataBidderLists();

        // These record the user's matched bid for the update button, and stay at their start
        // values when nothing matches.
        String status = "no";
        String project_token = "";
        String bidder_arkid = "";
        String description = "";
        // A recycled row starts from the bid and shortlist buttons; only the user's own bid on this
        // post, matched exactly, swaps bid for update.
        holder.txt_update.setVisibility(View.GONE);
        holder.txt_bid.setVisibility(View.VISIBLE);
        holder.txt_shortlist.setVisibility(View.VISIBLE);
        for (DataBidderList dataBidderList : bidderLists){

            // Both the bidder arkid and the project token must match; if several entries match,
            // the last one's values are kept. For example, user "A12" on post P1 with entries
            // (A12, P1) and (B7, P1): only the first matches, so update shows carrying P1, A12 and
            // that bid's description.
            if(dataBidderList.getBidder_arkid().equals(user_arkid)&&dataBidderList.getProject_token().equals(dataMyPost.getProject_token())){

               bidder_arkid = dataBidderList.getBidder_arkid();
                project_token = dataBidderList.getProject_token();
                description = dataBidderList.getDescription();

                holder.txt_update.setVisibility(View.VISIBLE);
                holder.txt_bid.setVisibility(View.GONE);
                status = "yes";
            }
        }

        // These debug logs record the match result and the bidder count for each bound row.
        Log.d("status",status+project_token+bidder_arkid);
        Log.d("bid_list",""+bidderLists.size());

        // This runs after the loop, so on the user's own post bid and shortlist are hidden
        // whatever the loop set. Update stays as the loop left it.
        if(user_arkid.equals(dataMyPost.getArkid())){

            holder.txt_bid.setVisibility(View.GONE);
            holder.txt_shortlist.setVisibility(View.GONE);
        }
        holder.txt_shortlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        holder.txt_bid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, ActivityBidAdd.class);
                intent.putExtra("project_token",dataMyPost.getProject_token());
                context.startActivity(intent);
            }
        });

        // The anonymous listener can capture only effectively final locals, so the loop results
        // are copied here.
        String finalProject_token = project_token;
        String finalBidder_arkid = bidder_arkid;
        String finalDescription = description;
        holder.txt_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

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
        return list.size();
    }

    /**
     * Holds the row's views, found once when the row is inflated and reused on each bind.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layout_view_vendor_list;
        TextView txt_name,txt_area_of_operation,txt_segment,txt_type_of_work,txt_order_value_in_cr,txt_date,txt_project_status_regular,txt_project_status_expired,txt_project_status_urgent,txt_bid_count,txt_shortlist,txt_update,txt_bid;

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
            txt_bid_count = itemView.findViewById(R.id.txt_bid_count);
            txt_shortlist = itemView.findViewById(R.id.txt_shortlist);
            txt_update = itemView.findViewById(R.id.txt_update);
            txt_bid = itemView.findViewById(R.id.txt_bid);

        }
    }
}
