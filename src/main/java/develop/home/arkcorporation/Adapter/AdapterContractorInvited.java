/*
 * Shows the list of invited users, one row per record: designation, email, mobile, name, company,
 * the profile type in parentheses and a photo that Picasso loads from ALLAPI.domain_name joined
 * with the stored photo path. onCreateViewHolder inflates the row, and the holder looks up its
 * views once. onBindViewHolder fills them for a position and wires the row tap, which opens
 * ActivityContractorListView with the record's user arkid.
 */
package develop.home.arkcorporation.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import develop.home.arkcorporation.ALLAPI;
import develop.home.arkcorporation.ActivityContractorListView;
import develop.home.arkcorporation.DataModal.DataInviteList;
import develop.home.arkcorporation.R;

import java.util.List;

public class AdapterContractorInvited extends RecyclerView.Adapter<AdapterContractorInvited.RecyclerViewHolder> {

    Context context;
    List<DataInviteList> list;

    public AdapterContractorInvited(Context context, List<DataInviteList> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params and leaves attaching it to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_for_contractor_invited_list,parent,false);
   return   new RecyclerViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {

        DataInviteList dataInviteList =list.get(position);
        // The listener is set again on every bind, so a recycled row opens the record it shows
        // now, not the one it was created for.
        holder.layout_view_vendor_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, ActivityContractorListView.class);
                intent.putExtra("arkid" ,dataInviteList.getUser_arkid());
                context.startActivity(intent);
            }
        });


        holder.txt_designation.setText(dataInviteList.getUser_designation());
        holder.txt_email.setText(dataInviteList.getUser_email());
        holder.txt_mobile_number.setText(dataInviteList.getUser_mobile());
        holder.txt_name.setText(dataInviteList.getUser_name());
        // The profile type is wrapped for display, so a profile of Contractor shows as "(
        // Contractor )".
        holder.txt_profile_for.setText("( "+ dataInviteList.getUser_profile() +" )");

        // The photo path is appended to the domain as is, with no separator added between them.
        Picasso.with(context).load(ALLAPI.domain_name + dataInviteList.getUser_photo()).into(holder.img_profile_image);

        holder.txt_company_name.setText(dataInviteList.getUser_company());

    }

    @Override
    public int getItemCount() {
        // The constructor keeps the caller's list itself, so the count follows that list, and
        // changes to it show once the adapter is notified.
        return list.size();
    }

    public class RecyclerViewHolder extends  RecyclerView.ViewHolder{

        LinearLayout layout_view_vendor_list;
        TextView txt_company_name;
       ImageView img_profile_image;
        TextView txt_name;
        TextView txt_profile_for;
        TextView txt_email;
        TextView txt_designation;
        TextView txt_mobile_number;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);

            layout_view_vendor_list =itemView.findViewById(R.id.layout_view_vendor_list);
            txt_company_name =itemView.findViewById(R.id.txt_company_name);

            img_profile_image =itemView.findViewById(R.id.img_profile_image);
            txt_name =itemView.findViewById(R.id.txt_name);
            txt_profile_for =itemView.findViewById(R.id.txt_profile_for);
            txt_email =itemView.findViewById(R.id.txt_email);
            txt_designation =itemView.findViewById(R.id.txt_designation);
            txt_mobile_number =itemView.findViewById(R.id.txt_mobile_number);

        }
    }
}
