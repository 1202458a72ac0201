/*
 * Binds shortlisted DataContractorList entries to contractor cards with invite and shortlist
 * actions. Each bind fills the profile text and loads the photo through Picasso from
 * ALLAPI.domain_name plus the stored path. It then sets the invite and shortlist buttons by
 * matching the contractor's invite and shortlist entries against the user id in the "user_data"
 * preferences. Invite, shortlist and unshortlist taps call the host fragment, and unshortlisting
 * also passes it the row position through cancelListId. setFilter and filterList replace the
 * displayed list and redraw it.
 */
package develop.home.arkcorporation.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import develop.home.arkcorporation.FragmentContractorShortListing;
import develop.home.arkcorporation.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterSubContractorShortListedList extends RecyclerView.Adapter<AdapterSubContractorShortListedList.RecyclerViewHolder> {

    Context context;
    List<DataContractorList> list;
    /**
     * Host fragment; the invite and shortlist buttons cast it to FragmentContractorShortListing,
     * so passing another fragment type throws ClassCastException on tap.
     */
    Fragment fragment;
    public AdapterSubContractorShortListedList(Context context, List<DataContractorList> list, Fragment fragment) {
        this.context = context;
        this.list = list;
        this.fragment = fragment;
    }

    /**
     * Search text last passed to setFilter; it starts as the four-letter string "null", not a null
     * reference.
     */
    String searchString = "null";
    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_for_vendor_list, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        final DataContractorList dataContractorList = list.get(position);
        holder.txt_designation.setText(dataContractorList.getDesignation());
        holder.txt_name.setText(dataContractorList.getName());
        holder.txt_email.setText(dataContractorList.getCompany_name());
        holder.txt_mobile_number.setText(dataContractorList.getMobile());
        // Shows both averages on one line, e.g. "Avg 3 year : 12 - Avg 5 year : 10".
        holder.txt_turnover.setText("Avg 3 year : "+dataContractorList.getAvg_3()+" - Avg 5 year : "+dataContractorList.getAvg_5());
        holder.txt_order_biggest_value.setText(dataContractorList.getBiggest_order());
        holder.txt_package_name.setText(dataContractorList.getUpdated());
        // Invite records the invite, then sends a notification with the contractor's token, name
        // and full photo URL, then flips the buttons and shows a toast. The contractor's invite
        // entries aren't changed, so a later bind with no matching entry shows invite again.
        holder.txt_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FragmentContractorShortListing)fragment).inviteUser(dataContractorList.getArkid());
                ((FragmentContractorShortListing)fragment).sendNotification(dataContractorList.getNotification_token(),dataContractorList.getName(),ALLAPI.domain_name+dataContractorList.getProfile_photo());
                holder.txt_invited.setVisibility(View.VISIBLE);
                holder.txt_invite.setVisibility(View.GONE);
                Toast.makeText(context,"Invite Sent",Toast.LENGTH_LONG).show();
            }
        });
        // Picasso loads the photo asynchronously; a new request into the same image view replaces
        // the pending one, so a recycled row doesn't end up with the old photo.
        Picasso.with(context).load(ALLAPI.domain_name+dataContractorList.getProfile_photo()).into(holder.img_profile_image);
        List<DataAreaList>dataAreaLists=dataContractorList.getArea();
        String district="";
        // Each district is put in front of the string built so far, so the result is in reverse
        // order: areas A then B give "B, A, " before trimming.
        for(DataAreaList dataAreaList:dataAreaLists){
            district=dataAreaList.getDistrict()+", "+district;
        }
        // drop the trailing ", " separator
        if(district.length()>=2){
            district=district.substring(0,district.length()-2);
        }
        holder.txt_area_of_operation.setText(dataContractorList.getCreated());
        holder.txt_profile_for.setText("( "+dataContractorList.getProfile_for()+" )");
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity, such
        // as the application context.
        holder.layout_view_vendor_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, ActivityContractorListView.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("arkid",dataContractorList.getArkid());
                context.startActivity(intent);
            }
        });
        // The ids are compared whole, so an empty stored id matches no inviter or shortlister.
        SharedPreferences sharedPreferences=context.getSharedPreferences("user_data",Context.MODE_PRIVATE);
        String arkid=sharedPreferences.getString("arkid","");
        List<DataInviteList>dataInviteLists=dataContractorList.getDataInviteLists();
        // The buttons are reset before the loop, so a recycled row shows invite unless this
        // contractor has an invite from the current user.
        holder.txt_invited.setVisibility(View.GONE);
        holder.txt_invite.setVisibility(View.VISIBLE);
        if(dataInviteLists.size()!=0){
            for(DataInviteList dataInviteList:dataInviteLists){
                if(dataInviteList.getInviter_arkid().equals(arkid)){
                    String inviter_arkid=dataInviteList.getInviter_arkid();
                    holder.txt_invited.setVisibility(View.VISIBLE);
                    holder.txt_invite.setVisibility(View.GONE);

                }
            }
        }
        List<DataShortListingTesting>dataShortListingTestings=dataContractorList.getDataShortListingTestings();
        holder.txt_shortlist_update.setVisibility(View.GONE);
        holder.txt_shortlist.setVisibility(View.VISIBLE);
        if(dataShortListingTestings.size()!=0){
            for(DataShortListingTesting dataShortListingTesting:dataShortListingTestings){
                // An entry counts when the user made it and its project token equals this
                // contractor's id; users are shortlisted by their id under the type "User".
                if(dataShortListingTesting.getShortlister_arkid().equals(arkid)&&dataShortListingTesting.getProject_token().equals(dataContractorList.getArkid())){
                    String shortlister_arkid=dataShortListingTesting.getShortlister_arkid();
                    holder.txt_shortlist_update.setVisibility(View.VISIBLE);
                    holder.txt_shortlist.setVisibility(View.GONE);

                }
            }
        }
        holder.txt_shortlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FragmentContractorShortListing)fragment).shortlisting(dataContractorList.getArkid(),"User");
                holder.txt_shortlist_update.setVisibility(View.VISIBLE);
                holder.txt_shortlist.setVisibility(View.GONE);

            }
        });
        // Unshortlist makes the same fragment call as shortlist, then asks the fragment to remove
        // this row, using the position from the bind that set this listener.
        holder.txt_shortlist_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FragmentContractorShortListing)fragment).shortlisting(dataContractorList.getArkid(),"User");
                holder.txt_shortlist_update.setVisibility(View.GONE);
                holder.txt_shortlist.setVisibility(View.VISIBLE);
                ((FragmentContractorShortListing)fragment).cancelListId(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Copies newList into a new ArrayList, so later changes to the caller's list don't reach the
     * adapter, and redraws every row.
     */
    public void setFilter(List<DataContractorList> newList, String searchString) {
        this.searchString = searchString;
        list = new ArrayList<>();
        list.addAll(newList);
        notifyDataSetChanged();
    }


   /**
    * Unlike setFilter, this keeps the caller's list object itself, so edits to it show on the next
    * redraw; searchString is left unchanged.
    */
   public void filterList(List<DataContractorList> filterList) {
        this.list = filterList;
        notifyDataSetChanged();
        }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        TextView txt_designation, txt_name, txt_email, txt_mobile_number, txt_area_of_operation, txt_type_of_contract,
                txt_turnover, txt_order_biggest_value, txt_invite, txt_shortlist,txt_package_name,txt_profile_for,txt_invited,txt_shortlist_update;
        LinearLayout layout_view_vendor_list;
        CircleImageView img_profile_image;

        public RecyclerViewHolder(View view) {
            super(view);

            layout_view_vendor_list = view.findViewById(R.id.layout_view_vendor_list);

            txt_designation = view.findViewById(R.id.txt_designation);
            txt_name = view.findViewById(R.id.txt_name);
            txt_email = view.findViewById(R.id.txt_email);
            txt_mobile_number = view.findViewById(R.id.txt_mobile_number);
            txt_area_of_operation = view.findViewById(R.id.txt_area_of_operation);
            txt_type_of_contract = view.findViewById(R.id.txt_type_of_contract);
            txt_turnover = view.findViewById(R.id.txt_turnover);
            txt_order_biggest_value = view.findViewById(R.id.txt_order_biggest_value);
            txt_invite = view.findViewById(R.id.txt_invite);
            txt_shortlist = view.findViewById(R.id.txt_shortlist);
            txt_package_name = view.findViewById(R.id.txt_package_name);
            txt_profile_for = view.findViewById(R.id.txt_profile_for);
            img_profile_image = view.findViewById(R.id.img_profile_image);
            txt_invited = view.findViewById(R.id.txt_invited);
            txt_shortlist_update = view.findViewById(R.id.txt_shortlist_update);

        }
    }
}
