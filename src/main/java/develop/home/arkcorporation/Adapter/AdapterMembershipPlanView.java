/*
 * Shows each membership plan as a card with its name, its currency and price, a nested list of its
 * features, a validity label and a payment button. The payment button first gets a listener that
 * opens the thank-you screen, but later in the same bind that listener is overwritten. The
 * listener that stays joins the plan's feature names and statuses into two strings and passes
 * them, with the plan's id, name, price, validity and currency, to the hosting activity's
 * membershipAddPlan. The context must therefore be an ActivityMembershipPlanView, or the cast in
 * the click handler fails.
 */
package develop.home.arkcorporation.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import develop.home.arkcorporation.ActivityMembershipPlanView;
import develop.home.arkcorporation.ActivityThankYou;
import develop.home.arkcorporation.DataModal.DataFeatures;
import develop.home.arkcorporation.DataModal.DataMembershipPlan;
import develop.home.arkcorporation.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterMembershipPlanView extends RecyclerView.Adapter<AdapterMembershipPlanView.RecyclerViewHolder> {
    Context context;
    List<DataMembershipPlan> list;

    public AdapterMembershipPlanView(Context context, List<DataMembershipPlan> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_for_membership_plan, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final DataMembershipPlan dataMembershipPlan = list.get(position);

        holder.txt_plan_name.setText(dataMembershipPlan.getName());
        // Joins currency and price with one space, so currency "INR" and price "500" display as
        // "INR 500".
        holder.txt_plan_price.setText(dataMembershipPlan.getCurrency()+" "+dataMembershipPlan.getPrice());

        List<DataFeatures> arrayList = new ArrayList<>();
        final List<DataFeatures> finalDataFeatures = dataMembershipPlan.getDataFeatures();


        // Each bind builds a fresh inner adapter and layout manager, so a recycled card's feature
        // list is swapped for this plan's features.
        AdapterMembershipPlanFeatures adapterMembershipPlanFeatures = new AdapterMembershipPlanFeatures(context, finalDataFeatures);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        holder.list_membership_plan_features.setAdapter(adapterMembershipPlanFeatures);
        holder.list_membership_plan_features.setLayoutManager(linearLayoutManager);


        holder.txt_make_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityThankYou.class);
                context.startActivity(intent);
            }
        });



        // Validity is compared as a day-count string: "365" shows Yearly, "183" Half Yearly and
        // "91" the label spelled as written. Any other value sets no text, so a recycled card
        // keeps the label from its previous plan.
        if (dataMembershipPlan.getValidity().equals("365")){
            holder.txt_validity.setText("Yearly");
        }else if (dataMembershipPlan.getValidity().equals("183")){
            holder.txt_validity.setText("Half Yearly");
        }else if (dataMembershipPlan.getValidity().equals("91")){
            holder.txt_validity.setText("Qaurterly");
        }



        // These are one-element arrays because the anonymous listener cannot reassign captured
        // locals, but it can change an array's contents.
        final String[] Name = new String[1];
        final String[] Status = new String[1];


        // Replaces the listener set above
        holder.txt_make_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each pass appends, so every feature's name and status, each followed by ", ",
                // reach membershipAddPlan. With no features both are "".
                Name[0] = Status[0] = "";
                // For example, features "A" with status "Yes" and "B" with status "No" build Name
                // "A, B, " and Status "Yes, No, ".
                for(DataFeatures dataFeatures: finalDataFeatures){
                    Name[0] +=dataFeatures.getName() + ", ";
                    Status[0] +=dataFeatures.getStatus() + ", ";
                }
                ((ActivityMembershipPlanView) context).membershipAddPlan(dataMembershipPlan.getId(), Name[0], Status[0], dataMembershipPlan.getName(), dataMembershipPlan.getPrice(), dataMembershipPlan.getValidity(), dataMembershipPlan.getCurrency());

            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count comes from the list as it is now, so changes to the list show only after
        // the adapter is notified.
        return list.size();
    }

    /**
     * Looks up each row's views once when the row is inflated, and bind calls reuse them.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        TextView txt_plan_name, txt_plan_price, txt_validity, txt_make_payment;
        RecyclerView list_membership_plan_features;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);

            list_membership_plan_features = itemView.findViewById(R.id.list_membership_plan_features);
            txt_plan_price = itemView.findViewById(R.id.txt_plan_price);
            txt_plan_name = itemView.findViewById(R.id.txt_plan_name);
            txt_validity = itemView.findViewById(R.id.txt_validity);
            txt_make_payment = itemView.findViewById(R.id.txt_make_payment);
        }
    }
}
