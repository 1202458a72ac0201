/*
 * Lists bidders: each DataBidderUserList entry fills a row with the bidder's details and a photo
 * that Picasso loads from a URL built on ALLAPI.domain_name. Three controls lead out of the row.
 * Chat passes the bidder and project details to the hosting ActivityPostView's addMessage, call
 * opens the phone dialer with the bidder's number, and a tap on the layout opens
 * ActivityContractorListView for the bidder's arkid. The chat handler casts the context, so the
 * adapter must be built with an ActivityPostView as its context or that tap throws
 * ClassCastException.
 */
package develop.home.arkcorporation.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import develop.home.arkcorporation.ALLAPI;
import develop.home.arkcorporation.ActivityContractorListView;
import develop.home.arkcorporation.ActivityPostView;
import develop.home.arkcorporation.DataModal.DataBidderUserList;
import develop.home.arkcorporation.R;

import java.util.List;

public class AdapterBidderUserList extends RecyclerView.Adapter<AdapterBidderUserList.RecyclerViewHolder> {
    Context context;
    List<DataBidderUserList> list;


    public AdapterBidderUserList(Context context, List<DataBidderUserList> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_for_bidder_user_list, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Final so the listeners below can capture it; they are set again on each bind, so they
        // always act on the entry bound last.
        final DataBidderUserList obj = list.get(position);
        holder.txt_company_name.setText(obj.getBidder_company_name());
        holder.txt_description.setText(obj.getDescription());
        holder.txt_date.setText(obj.getCreated());
        holder.txt_designation.setText(obj.getBidder_designation());
        holder.txt_email.setText(obj.getBidder_email());
        holder.txt_mobile_number.setText(obj.getBidder_mobile());
        holder.txt_name.setText(obj.getBidder_name());
        // The profile value is shown in brackets, e.g. a value X appears as "( X )".
        holder.txt_profile_for.setText("( " + obj.getBidder_profile() + " )");
        holder.txt_project_count.setText(obj.getBidder_worked_completed());
      // The photo field is joined to the domain with nothing added between them, so any separating
      // slash must come from one of the two values.
      String   image = ALLAPI.domain_name + obj.getBidder_profile_photo();

        // Picasso loads off the main thread, and binding a recycled holder again starts a new
        // request for the same ImageView that replaces the earlier one.
        Picasso.with(context).load(image).into(holder.img_profile_image);


        // Sends fifteen positional values to ActivityPostView.addMessage: the created time twice,
        // three empty strings, the fixed text "Hello User" and the status "Unread". The order must
        // match that method's parameters.
        holder.txt_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((ActivityPostView) context).addMessage(obj.getBidder_name(), obj.getProject_name(),
                        "Project", obj.getValue(), obj.getCreated(), obj.getCreated(), "", "", "", obj.getBidder_arkid(), obj.getBidder_name(),
                        obj.getBidder_mobile(), "Hello User", "", "Unread");
            }
        });
        holder.txt_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only fills the dialer with the number and leaves placing the call to
                // the user.
                Intent call = new Intent(Intent.ACTION_DIAL);
                call.setData(Uri.parse("tel:" + obj.getBidder_mobile()));
                context.startActivity(call);
            }
        });
        holder.layout_view_vendor_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, ActivityContractorListView.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when context is not an
                // Activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The bidder's arkid travels under the "arkid" extra key, which the opened screen
                // must read by the same key.
                i.putExtra("arkid", obj.getBidder_arkid());
                context.startActivity(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        /**
         * The details fields are filled on bind; txt_chat and txt_call below only take click
         * listeners.
         */
        TextView txt_description, txt_name, txt_profile_for, txt_email, txt_mobile_number, txt_company_name, txt_designation, txt_date, txt_project_count;
        TextView txt_chat, txt_call;
        CircleImageView img_profile_image;
        LinearLayout layout_view_vendor_list;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_description = itemView.findViewById(R.id.txt_description);
            txt_name = itemView.findViewById(R.id.txt_name);
            txt_profile_for = itemView.findViewById(R.id.txt_profile_for);
            txt_email = itemView.findViewById(R.id.txt_email);
            txt_mobile_number = itemView.findViewById(R.id.txt_mobile_number);
            txt_company_name = itemView.findViewById(R.id.txt_company_name);
            txt_designation = itemView.findViewById(R.id.txt_designation);
            txt_date = itemView.findViewById(R.id.txt_date);
            txt_project_count = itemView.findViewById(R.id.txt_project_count);
            txt_chat = itemView.findViewById(R.id.txt_chat);
            img_profile_image = itemView.findViewById(R.id.img_profile_image);
            txt_call = itemView.findViewById(R.id.txt_call);
            layout_view_vendor_list = itemView.findViewById(R.id.layout_view_vendor_list);

        }
    }
}
