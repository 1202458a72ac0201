/*
 * Shows one card per membership plan with its name, its price, a validity label and a nested list
 * of features. Each bind creates a features adapter and a layout manager for the inner
 * RecyclerView. The payment click joins the feature names and statuses into two comma-separated
 * strings and passes them, with the plan fields, to ActivityMembershipPlan2.membershipAddPlan. The
 * context must therefore be an ActivityMembershipPlan2.
 */
package develop.home.arkcorporation.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import develop.home.arkcorporation.ActivityMembershipPlan2;
import develop.home.arkcorporation.ActivityThankYou;
import develop.home.arkcorporation.DataModal.DataFeatures;
import develop.home.arkcorporation.DataModal.DataMembershipPlan;
import develop.home.arkcorporation.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterMembershipPlan extends RecyclerView.Adapter<AdapterMembershipPlan.RecyclerViewHolder> {

    List<DataMembershipPlan> list;
    Context context;


    public AdapterMembershipPlan(Context context, List<DataMembershipPlan> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_for_membership_plan, parent, false);
        RecyclerViewHolder recyclerViewHolder = new RecyclerViewHolder(view);
        return recyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerViewHolder holder, int position) {
        final DataMembershipPlan dataMembershipPlan = list.get(position);
        holder.txt_plan_name.setText(dataMembershipPlan.getName());
        // A currency and a price are joined by one space, for example "INR 999".
        holder.txt_plan_price.setText(dataMembershipPlan.getCurrency() + " " + dataMembershipPlan.getPrice());

        new ArrayList<>();
        // The same list feeds both the nested adapter and the payment strings built below.
        final List<DataFeatures> finalDataFeatures = dataMembershipPlan.getDataFeatures();


        AdapterMembershipPlanFeatures adapterMembershipPlanFeatures = new AdapterMembershipPlanFeatures(context, finalDataFeatures);

        // The inner list gets a new vertical LinearLayoutManager on every bind.
        LinearLayoutManager llm = new LinearLayoutManager(context);

        holder.list_membership_plan_features.setAdapter(adapterMembershipPlanFeatures);
        holder.list_membership_plan_features.setLayoutManager(llm);

        holder.txt_make_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityThankYou.class);
                context.startActivity(intent);
            }
        });

        // The validity must be non-null. "365", "183" and "91" map to labels, and any other value
        // leaves the text as it was, whether from the layout or an earlier row.
        if (dataMembershipPlan.getValidity().equals("365")) {
            holder.txt_validity.setText("Yearly");
        } else if (dataMembershipPlan.getValidity().equals("183")) {
            holder.txt_validity.setText("Half Yearly");
        } else if (dataMembershipPlan.getValidity().equals("91")) {
            holder.txt_validity.setText("Qaurterly");
        }


        // One-element arrays let the anonymous listener assign these values, since captured locals
        // must be effectively final.
        final String[] name = new String[1];
        final String[] value = new String[1];
        // The cast requires the adapter to have been built with an ActivityMembershipPlan2 as its
        // context.
        holder.txt_make_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each pass appends to the ones before, so every feature reaches the call. For
                // example, features A=true and B=false give "A, B, " and "true, false, ". An
                // empty list passes "" for both.
                name[0] = value[0] = "";
                for (DataFeatures finalDataFeatures1 : finalDataFeatures) {
                    name[0] += finalDataFeatures1.getName()+", ";
                    value[0] += finalDataFeatures1.getStatus()+", ";
                }
                ((ActivityMembershipPlan2) context).membershipAddPlan(dataMembershipPlan.getId(), name[0], value[0], dataMembershipPlan.getName(), dataMembershipPlan.getPrice(), dataMembershipPlan.getValidity(), dataMembershipPlan.getCurrency());

            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView txt_plan_name, txt_plan_price, txt_validity, txt_make_payment;
        RecyclerView list_membership_plan_features;

        public RecyclerViewHolder(View view) {
            super(view);
            list_membership_plan_features = view.findViewById(R.id.list_membership_plan_features);
            txt_plan_price = view.findViewById(R.id.txt_plan_price);
            txt_plan_name = view.findViewById(R.id.txt_plan_name);
            txt_validity = view.findViewById(R.id.txt_validity);
            txt_make_payment = view.findViewById(R.id.txt_make_payment);
        }
    }
}
