/*
 * Lists contractors and sends each row's actions back to the hosting fragment, which the invite
 * and shortlist handlers cast to FragmentOne. Every bind reads the current user's "name" and
 * "arkid" from the "user_data" preferences. The name goes into the invite notification, and the
 * arkid is matched against the item's invite and shortlist records to choose which button of each
 * pair is visible. Shortlist taps flip that pair at once, while the invite pair changes only when
 * a later bind finds a matching record. setFilter and filterList replace the shown list and redraw
 * every row.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import develop.home.arkcorporation.ALLAPI;
import develop.home.arkcorporation.ActivityContractorListView;
import develop.home.arkcorporation.DataModal.DataAreaList;
import develop.home.arkcorporation.DataModal.DataContractorList;
import develop.home.arkcorporation.DataModal.DataInviteList;
import develop.home.arkcorporation.DataModal.DataShortListingTesting;
import develop.home.arkcorporation.FragmentOne;
import develop.home.arkcorporation.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterContractorList extends RecyclerView.Adapter<AdapterContractorList.RecyclerViewHolder> {

    Context context;
    List<DataContractorList> list;
    /**
     * Must be a FragmentOne, or the invite and shortlist clicks fail on the cast.
     */
    Fragment fragment;
    /**
     * Set by setFilter; it starts as the text "null", not a null reference.
     */
    String searchString = "null";


    public AdapterContractorList(Context context, List<DataContractorList> list, Fragment fragment) {

        this.context = context;
        this.list = list;
        this.fragment = fragment;


    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.layout_for_vendor_list, parent, false);
        return new RecyclerViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {

        DataContractorList dataContractorList = list.get(position);

        holder.txt_designation.setText(dataContractorList.getDesignation());
        // Read on every bind rather than once, so a changed stored name or arkid appears on the
        // next bind.
        SharedPreferences sharedPreferences = context.getSharedPreferences("user_data", Context.MODE_PRIVATE);

        String name = sharedPreferences.getString("name", "");
        // Each of these texts is set on every bind, so a recycled row does not keep the previous
        // contractor's values.
        holder.txt_type_of_contract.setText("Type of contract Preferred - " + dataContractorList.getContract_type1());
        holder.txt_name.setText(dataContractorList.getName());
        holder.txt_email.setText( dataContractorList.getCompany_name());
        holder.txt_mobile_number.setText(dataContractorList.getMobile());
        holder.txt_turnover.setText("        Last Three Year Average : " + dataContractorList.getAvg_3());
        holder.txt_order_biggest_value.setText(dataContractorList.getBiggest_order());
        holder.txt_package_name.setText(dataContractorList.getUpdated());
        // Invite asks the fragment to record the invite, then to notify the contractor's token
        // with the current user's name and the contractor's photo URL. The toast follows without
        // checking either call, and the button pair is not switched here.
        holder.txt_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((FragmentOne) fragment).inviteUser(dataContractorList.getArkid());
                ((FragmentOne) fragment).sendNotification(dataContractorList.getNotification_token(), name,ALLAPI.domain_name + dataContractorList.getProfile_photo());
                Toast.makeText(context, "Invite Sent", Toast.LENGTH_LONG).show();

            }
        });

        holder.txt_invited.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        holder.txt_shortlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Toast.makeText(context, "ShortListed", Toast.LENGTH_LONG).show();
            }
        });


        Picasso.with(context).load(ALLAPI.domain_name + dataContractorList.getProfile_photo()).into(holder.img_profile_image);
      String area_of_operation = "";

        List<DataAreaList> areaListList = dataContractorList.getArea();
        for (DataAreaList dataAreaList : areaListList) {
            area_of_operation = dataAreaList.getDistrict() + ", " + area_of_operation;
        }
        holder.txt_area_of_operation.setText(dataContractorList.getCreated());
        holder.txt_profile_for.setText("( " + dataContractorList.getProfile_for() + " )");

        // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an Activity.
        holder.layout_view_vendor_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, ActivityContractorListView.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("arkid", dataContractorList.getArkid());
                context.startActivity(intent);
            }
        });

        String inviter_arkid= "";
        // Defaults to an empty string when the preference is missing.
        String arkid_self = sharedPreferences.getString("arkid", "");

        // Show the invited state when the current user has already invited this contractor
        List<DataInviteList> dataInviteLists = dataContractorList.getDataInviteLists();
        // A recycled holder starts from the not-invited state, then switches to invited here.
        holder.txt_invited.setVisibility(View.GONE);
        holder.txt_invite.setVisibility(View.VISIBLE);
        // Both tests must pass: the record's inviter is the current user, and its invited user is
        // this contractor. For example, with a stored arkid of A1, a record with inviter A1 and
        // user C7 switches the row for contractor C7 to Invited, while a record with inviter B2 is
        // ignored. The loop never resets the pair, so one match anywhere keeps it on Invited.
        if (dataInviteLists.size() != 0) {

                for (DataInviteList dataInviteList : dataInviteLists) {

                    // The ids are compared whole, so an empty or shorter arkid matches no other
                    // inviter.
                    if (dataInviteList.getInviter_arkid().equals(arkid_self)){

                        if(dataInviteList.getUser_arkid().equals(dataContractorList.getArkid())) {

                            holder.txt_invited.setVisibility(View.VISIBLE);
                            holder.txt_invite.setVisibility(View.GONE);
                            // inviter_arkid here holds the value saved by an earlier matching
                            // record, and is empty on the first match.
                            Log.d("inviter_id present", inviter_arkid + dataInviteList.getUser_name());

                        }

                        inviter_arkid = dataInviteList.getInviter_arkid();
                    }


                }
        }


        // Show the shortlisted state when the current user has already shortlisted this contractor
        List<DataShortListingTesting> dataShortListingTesting = dataContractorList.getDataShortListingTestings();
        // As with invites, a recycled holder starts from the not-shortlisted state.
        holder.txt_shortlist_update.setVisibility(View.GONE);
        holder.txt_shortlist.setVisibility(View.VISIBLE);
        // A shortlist record counts when its shortlister is the current user and its project_token
        // equals this contractor's arkid; as with invites, one match is enough.
        if (dataShortListingTesting.size() != 0) {


            for (DataShortListingTesting dataShortlisting : dataShortListingTesting) {

                if (dataShortlisting.getShortlister_arkid().equals(arkid_self)) {


                    if(dataShortlisting.getProject_token().equals(dataContractorList.getArkid())) {

                        String shortlister_arkid = dataShortlisting.getShortlister_arkid();

                        holder.txt_shortlist_update.setVisibility(View.VISIBLE);
                        holder.txt_shortlist.setVisibility(View.GONE);
                    }
                }
            }
        }
                // Both shortlist buttons send the same shortlisting call with the contractor's
                // arkid and "User"; only the visible pair differs.
                holder.txt_shortlist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        ((FragmentOne) fragment).shortlisting(dataContractorList.getArkid(), "User");
                        // The flip lives only in the views. The item's shortlist records are
                        // unchanged, so the next bind of this row shows the state those records
                        // give.
                        holder.txt_shortlist_update.setVisibility(View.VISIBLE);
                        holder.txt_shortlist.setVisibility(View.GONE);

                    }
                });

                holder.txt_shortlist_update.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        ((FragmentOne) fragment).shortlisting(dataContractorList.getArkid(), "User");
                        // Tapping the shortlisted button shows the shortlist button again without
                        // touching the item's records.
                        holder.txt_shortlist_update.setVisibility(View.GONE);
                        holder.txt_shortlist.setVisibility(View.VISIBLE);
                    }
                });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Copies the filtered items into a new list, so later changes to filterList do not reach the
     * adapter, and keeps the search text.
     */
    public void setFilter(List<DataContractorList> filterList, String searchString) {

        this.searchString = searchString;
        this.list = new ArrayList<>();
        this.list.addAll(filterList);
        notifyDataSetChanged();

    }

    /**
     * Unlike setFilter, keeps the caller's list itself, so its later changes show on the next
     * redraw.
     */
    public void filterList(List<DataContractorList> filterList) {

        list = filterList;

        notifyDataSetChanged();


    }


    /**
     * Looks up every row view once when the holder is created; onBindViewHolder only fills and
     * toggles them.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layout_view_vendor_list;
        TextView txt_name;
        TextView txt_email;
        TextView txt_designation;
        TextView txt_mobile_number;
        TextView txt_area_of_operation;
        TextView txt_type_of_contract;
        TextView txt_turnover;
        TextView txt_order_biggest_value;
        TextView txt_invite;
        TextView txt_shortlist;
        TextView txt_package_name;
        TextView txt_profile_for;
        CircleImageView img_profile_image;
        TextView txt_invited;
        TextView txt_shortlist_update;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);

            layout_view_vendor_list = itemView.findViewById(R.id.layout_view_vendor_list);

            txt_name = itemView.findViewById(R.id.txt_name);
            txt_email = itemView.findViewById(R.id.txt_email);
            txt_designation = itemView.findViewById(R.id.txt_designation);
            txt_mobile_number = itemView.findViewById(R.id.txt_mobile_number);
            txt_area_of_operation = itemView.findViewById(R.id.txt_area_of_operation);
            txt_type_of_contract = itemView.findViewById(R.id.txt_type_of_contract);
            txt_turnover = itemView.findViewById(R.id.txt_turnover);
            txt_order_biggest_value = itemView.findViewById(R.id.txt_order_biggest_value);
            txt_invite = itemView.findViewById(R.id.txt_invite);
            txt_shortlist = itemView.findViewById(R.id.txt_shortlist);
            txt_package_name = itemView.findViewById(R.id.txt_package_name);
            txt_profile_for = itemView.findViewById(R.id.txt_profile_for);


            img_profile_image = itemView.findViewById(R.id.img_profile_image);
            txt_invited = itemView.findViewById(R.id.txt_invited);
            txt_shortlist_update = itemView.findViewById(R.id.txt_shortlist_update);


        }
    }
}
