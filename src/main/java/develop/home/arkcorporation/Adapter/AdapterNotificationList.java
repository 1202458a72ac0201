/*
 * Binds each DataNotification in the supplied list to a row inflated from layout_for_notification.
 * Each row shows the receiver's company, designation, status, email, mobile and name, with the
 * photo loaded by Picasso from ALLAPI.domain_name plus the stored path. The status string decides
 * which actions show: allow and decline while invited, call and messages once accepted. Allow and
 * a confirmed decline pass the inviter's arkid, the new status and the row position to
 * updateNotification on the hosting ActivityNotification, so the context given to the constructor
 * must be that activity or the cast throws. Call opens the dialer and messages opens ActivityChat.
 */
package develop.home.arkcorporation.Adapter;

import android.content.Context;
import android.content.DialogInterface;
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
import develop.home.arkcorporation.ActivityChat;
import develop.home.arkcorporation.ActivityNotification;
import develop.home.arkcorporation.DataModal.DataNotification;
import develop.home.arkcorporation.R;

import java.util.List;

public class AdapterNotificationList extends RecyclerView.Adapter<AdapterNotificationList.RecyclerViewHolder> {
    /**
     * The context inflates rows, builds dialogs, starts activities and is cast to
     * ActivityNotification in the allow and decline handlers. The list reference is kept as given,
     * so getItemCount and onBindViewHolder read the caller's list directly.
     */
    Context context;
    List<DataNotification> list;

    public AdapterNotificationList(Context context, List<DataNotification> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_for_notification, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {


        // Every text view is rewritten on each bind because RecyclerView reuses holders. The text
        // shown in txt_profile_for is the same raw status string tested below.
        DataNotification dataNotification = list.get(position);

        holder.txt_company_name.setText(dataNotification.getReceiver_company());
        holder.txt_designation.setText(dataNotification.getReceiver_designation());
        holder.txt_profile_for.setText(dataNotification.getStatus());
        holder.txt_email.setText(dataNotification.getReceiver_email());
        holder.txt_mobile_number.setText(dataNotification.getReceiver_mobile());
        holder.txt_name.setText(dataNotification.getReceiver_name());


        String status = dataNotification.getStatus();

        // A status other than "Invited" or "Accept" hides all four buttons, so a recycled row keeps
        // none of the item it showed before. A null status throws here.
        if(status.equals("Invited")){
            holder.txt_decline.setVisibility(View.VISIBLE);
            holder.txt_allow.setVisibility(View.VISIBLE);
            holder.txt_call.setVisibility(View.GONE);
            holder.txt_messages.setVisibility(View.GONE);
        }else if(status.equals("Accept")) {
            holder.txt_decline.setVisibility(View.GONE);
            holder.txt_allow.setVisibility(View.GONE);
            holder.txt_call.setVisibility(View.VISIBLE);
            holder.txt_messages.setVisibility(View.VISIBLE);
        }else {
            holder.txt_decline.setVisibility(View.GONE);
            holder.txt_allow.setVisibility(View.GONE);
            holder.txt_call.setVisibility(View.GONE);
            holder.txt_messages.setVisibility(View.GONE);
        }

        holder.txt_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Allow switches the row to the accepted layout at once, the same four visibilities as the
        // "Accept" branch, without waiting for anything from the activity.
        holder.txt_allow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((ActivityNotification) context).updateNotification(dataNotification.getInviter_arkid(),"Accept",position);
                // These visibility changes touch only this holder. A later rebind takes its
                // buttons from the item's status again.
                holder.txt_decline.setVisibility(View.GONE);
                holder.txt_allow.setVisibility(View.GONE);
                holder.txt_call.setVisibility(View.VISIBLE);
                holder.txt_messages.setVisibility(View.VISIBLE);
            }
        });

        holder.txt_messages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // ActivityChat is started with no extras, so nothing identifying this notification
                // reaches it from here.
                Intent intent = new Intent(context, ActivityChat.class);
                context.startActivity(intent);
            }
        });

        // Decline asks for confirmation first, and only YES calls updateNotification with
        // "Decline". Unlike allow, it leaves the row's buttons as they are.
        holder.txt_decline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                builder.setMessage("Do you want to Decline these Notification ?");
                builder.setTitle("Decline");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {


                        ((ActivityNotification) context).updateNotification(dataNotification.getInviter_arkid(),"Decline",position);
                    }
                });
                // No only dismisses the dialog and leaves the notification unchanged.
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });

                builder.show();
            }
        });
        // A view holds a single click listener, so this one replaces the messages listener set
        // above. Both start ActivityChat the same way.
        holder.txt_messages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, ActivityChat.class);
                context.startActivity(intent);
            }
        });
        holder.txt_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // ACTION_DIAL opens the dialer with the number filled in rather than placing the
                // call. For example, mobile "9876543210" becomes the URI "tel:9876543210".
                Intent i = new Intent(android.content.Intent.ACTION_DIAL);
                i.setData(Uri.parse("tel:" + dataNotification.getReceiver_mobile()));
                context.startActivity(i);

            }
        });
        // The URL is the domain prefix joined directly to the stored photo path, with no separator
        // added between them.
        Picasso.with(context).load(ALLAPI.domain_name+dataNotification.getReceiver_photo()).into(holder.img_profile_image);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up every child view once when a row is inflated, so binding does not search the layout
     * again for each item.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        TextView txt_name,txt_profile_for,txt_email,txt_designation,txt_company_name,txt_mobile_number,txt_allow,txt_decline,txt_call,txt_messages,txt_remove;
        CircleImageView img_profile_image;
        LinearLayout layout_notification_view;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);

            txt_name = itemView.findViewById(R.id.txt_name);
            txt_profile_for = itemView.findViewById(R.id.txt_profile_for);
            txt_email = itemView.findViewById(R.id.txt_email);
            txt_designation = itemView.findViewById(R.id.txt_designation);
            txt_company_name = itemView.findViewById(R.id.txt_company_name);
            txt_mobile_number = itemView.findViewById(R.id.txt_mobile_number);
            txt_allow = itemView.findViewById(R.id.txt_allow);
            txt_decline = itemView.findViewById(R.id.txt_decline);
            txt_call = itemView.findViewById(R.id.txt_call);
            txt_remove = itemView.findViewById(R.id.txt_remove);
            img_profile_image = itemView.findViewById(R.id.img_profile_image);
            txt_messages = itemView.findViewById(R.id.txt_messages);
            layout_notification_view = itemView.findViewById(R.id.layout_notification_view);
        }
    }
}
