/*
 * Shows one read-only row per invoice record: the payment id, its status, its validity and a plan
 * name, along with the price. The price appears in three views, each as the currency and the price
 * joined by a single space. Rows keep no listeners or state, so each bind fully overwrites every
 * view that it sets.
 */
package develop.home.arkcorporation.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import develop.home.arkcorporation.DataModal.DataInvoiceList;
import develop.home.arkcorporation.R;

import java.util.List;

public class AdapterInvoiceList extends RecyclerView.Adapter<AdapterInvoiceList.RecyclerViewHolder> {

    /**
     * Read only; the adapter never changes the list or its items.
     */
    List<DataInvoiceList> list;
    Context context;


    public AdapterInvoiceList(Context context, List<DataInvoiceList> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_for_invoice_list, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerViewHolder holder, int position) {
        final DataInvoiceList dataInvoiceList = list.get(position);
        // A currency "INR" and a price "500" give "INR 500", and the same text goes into the
        // service amount and the summary total views.
        holder.txt_amount_final.setText(dataInvoiceList.getCurrency() + " " + dataInvoiceList.getPrice());
        holder.txt_payment_id.setText(dataInvoiceList.getPayment_id());
        holder.txt_payment_status.setText(dataInvoiceList.getPayment_status());
        holder.txt_service_amount_payable.setText(dataInvoiceList.getCurrency() + " " + dataInvoiceList.getPrice());
        holder.txt_summary_total.setText(dataInvoiceList.getCurrency() + " " + dataInvoiceList.getPrice());
        holder.txt_validity.setText(dataInvoiceList.getValidity());
        // The view named for the wallet-used amount receives the plan name.
        holder.txt_wallet_used_amount.setText(dataInvoiceList.getPlan_name());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layout_cat_view;
        TextView txt_amount_final, txt_payment_id,txt_payment_status,txt_summary_total,txt_service_amount_payable,txt_wallet_used_amount,txt_validity;

        public RecyclerViewHolder(View view) {
            super(view);
            // The holder looks up layout_cat_view, but binding never sets it.
            layout_cat_view = view.findViewById(R.id.layout_cat_view);
            txt_payment_status = view.findViewById(R.id.txt_payment_status);
            txt_payment_id = view.findViewById(R.id.txt_payment_id);
            txt_summary_total = view.findViewById(R.id.txt_summary_total);
            txt_service_amount_payable = view.findViewById(R.id.txt_service_amount_payable);
            txt_wallet_used_amount = view.findViewById(R.id.txt_wallet_used_amount);
            txt_validity = view.findViewById(R.id.txt_validity);
            txt_amount_final = view.findViewById(R.id.txt_amount_final);
        }
    }
}
