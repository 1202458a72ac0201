/*
 * Lists users from DataInviteList entries. Each row shows the user's name, company, designation,
 * contact details and a photo loaded by Picasso. The adapter also holds the hosting Fragment: the
 * chat control casts it to FragmentContractorInviteAcceptedList and calls addMessage on it. The
 * call control opens the dialer, and the row layout opens ActivityContractorListView for the
 * user's arkid. The fragment passed in must be that type, or the chat tap throws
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import develop.home.arkcorporation.ALLAPI;
import develop.home.arkcorporation.ActivityContractorListView;
import develop.home.arkcorporation.DataModal.DataInviteList;
import develop.home.arkcorporation.FragmentContractorInviteAcceptedList;
import develop.home.arkcorporation.R;

import java.util.List;

public class AdapterContractorInviteAccepted extends RecyclerView.Adapter<AdapterContractorInviteAccepted.RecyclerViewHolder> {
    Context context;
    List<DataInviteList> list;
    /**
     * Used only for the chat callback; context handles inflation, Picasso and activity launches.
     */
    Fragment fragment;

    public AdapterContractorInviteAccepted(Context context, List<DataInviteList> list, Fragment fragment) {
        this.context = context;
        this.list = list;
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_for_contractor_invite_accepted_list, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final DataInviteList obj = list.get(position);
        holder.txt_designation.setText(obj.getUser_designation());
        holder.txt_email.setText(obj.getUser_email());
        holder.txt_mobile_number.setText(obj.getUser_mobile());
        holder.txt_name.setText(obj.getUser_name());
        holder.txt_company_name.setText(obj.getUser_company());
        // Shown in brackets, so a profile value X appears as "( X )".
        holder.txt_profile_for.setText("( " + obj.getUser_profile() + " )");
        // The photo path is appended to the domain with nothing between them, so any separating
        // slash must come from one of the two values.
        String image = ALLAPI.domain_name + obj.getUser_photo();
        // The load runs off the main thread, and binding the holder again replaces any earlier
        // request for the same view.
        Picasso.with(context).load(image).into(holder.img_profile_image);
        // Passes fifteen positional values: the user's name fills the first two slots and one
        // later slot, the arkid appears twice, the created time twice, then "Hello User" and
        // "Unread". The order must match the fragment's addMessage parameters.
        holder.txt_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FragmentContractorInviteAcceptedList) fragment).addMessage(obj.getUser_name(), obj.getUser_name(),
                        "User", obj.getUser_arkid(), obj.getCreated(), obj.getCreated(), "", "", "", obj.getUser_arkid(), obj.getUser_name(),
                        obj.getUser_mobile(), "Hello User", "", "Unread");
            }
        });
        holder.txt_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL fills in the number without placing the call; an empty mobile value
                // yields "tel:" with no digits.
                Intent call = new Intent(Intent.ACTION_DIAL);
                call.setData(Uri.parse("tel:" + obj.getUser_mobile()));
                context.startActivity(call);
            }
        });

        holder.layout_view_vendor_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the bidder adapter, no FLAG_ACTIVITY_NEW_TASK is added here.
                Intent i = new Intent(context, ActivityContractorListView.class);
                // The opened screen must read the user's arkid under the same "arkid" key.
                i.putExtra("arkid", obj.getUser_arkid());
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        ImageView img_profile_image;
        /**
         * txt_chat and txt_call only take click listeners; the other text views are filled on
         * bind.
         */
        TextView txt_name, txt_profile_for, txt_email, txt_designation, txt_mobile_number,
                txt_chat, txt_call, txt_company_name;
        LinearLayout layout_view_vendor_list;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            img_profile_image = itemView.findViewById(R.id.img_profile_image);
            txt_name = itemView.findViewById(R.id.txt_name);
            txt_profile_for = itemView.findViewById(R.id.txt_profile_for);
            txt_email = itemView.findViewById(R.id.txt_email);
            txt_designation = itemView.findViewById(R.id.txt_designation);
            txt_mobile_number = itemView.findViewById(R.id.txt_mobile_number);
            txt_chat = itemView.findViewById(R.id.txt_chat);
            txt_call = itemView.findViewById(R.id.txt_call);
            txt_company_name = itemView.findViewById(R.id.txt_company_name);

            // The whole row layout takes the tap that opens the contractor screen.
            layout_view_vendor_list = itemView.findViewById(R.id.layout_view_vendor_list);
        }
    }
}
