/*
 * Builds one row per financial year with its FY label, date range, a turnover field and a unit
 * spinner. Both the typed turnover and the chosen unit are written back into the row's item, so
 * the list the caller passed in holds what the user entered. Each bind reloads the stored turnover
 * and unit before attaching new listeners. Each holder keeps one TextWatcher so it can be swapped
 * out.
 */
package develop.home.arkcorporation.Adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import develop.home.arkcorporation.DataModal.DataFinancialYearMaster;
import develop.home.arkcorporation.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterFinancialYearMaster extends RecyclerView.Adapter<AdapterFinancialYearMaster.RecyclerViewHolder> {

    Context context;
    List<DataFinancialYearMaster> list;
    Fragment fragment;

    public AdapterFinancialYearMaster(Context context, List<DataFinancialYearMaster> list, Fragment fragment) {

        this.context = context;
        this.list = list;
        this.fragment  = fragment;

    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view  = LayoutInflater.from(context).inflate(R.layout.layout_for_financial_year,parent,false);
        return  new RecyclerViewHolder(view);


    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {

        DataFinancialYearMaster dataFinancialYearMaster = list.get(position);

        // The year is prefixed as is: a financial_year of 21 shows FY21 and the hint Enter FY21
        // year turnover.
        holder.txt_financial_year.setText("FY"+dataFinancialYearMaster.getFinancial_year());
        // The start and end dates are joined inside parentheses, as in ( start - end ).
        holder.txt_date_range.setText("( "+dataFinancialYearMaster.getStart_date()+" - "+dataFinancialYearMaster.getEnd_date()+" )");

        holder.edt_year.setHint("Enter FY"+dataFinancialYearMaster.getFinancial_year()+" year turnover");
        // The stored turnover is loaded first, with the watcher of the earlier bind removed, as it
        // would fire on setText and write this value into the earlier row.
        holder.edt_year.removeTextChangedListener(holder.watcher);
        holder.edt_year.setText(dataFinancialYearMaster.getTurnover_value());

        // A one-element array lets the anonymous listener assign the chosen unit to this local.
        String[] value_type = {""};
        // The unit list is rebuilt on each bind in a fixed order. The stored label is found by
        // exact, case-sensitive match, so LAC is found but lac is not.
        List<String> typeofCurrency = new ArrayList<>();
        typeofCurrency.add("CR");
        typeofCurrency.add("LAC");
        typeofCurrency.add("K");
        typeofCurrency.add("MILLION");
        typeofCurrency.add("BILLION");

        ArrayAdapter arrayAdapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, typeofCurrency);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The stored unit is shown again; a row with none gets item 0, so setLable is set to "CR"
        // unless the user picks another unit.
        holder.spinner_currency_type.setAdapter(arrayAdapter);
        holder.spinner_currency_type.setSelection(typeofCurrency.indexOf(dataFinancialYearMaster.getLable()));
        holder.spinner_currency_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                holder.spinner_currency_type.setSelection(i);
                value_type[0] = parent.getItemAtPosition(i).toString();
                // The item gets the same text the spinner shows, such as MILLION.
                dataFinancialYearMaster.setLable(parent.getItemAtPosition(i).toString());

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {


            }
        });
        // One watcher per holder, replaced on every bind; afterTextChanged decides the value that
        // is kept.
        holder.edt_year.addTextChangedListener(holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // All three callbacks write, and the last one wins. Deleting the 0 of 450 writes
                // 450 here, then 45 in onTextChanged and in afterTextChanged.
                dataFinancialYearMaster.setTurnover_value(charSequence.toString());

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                dataFinancialYearMaster.setTurnover_value(charSequence.toString());

            }

            @Override
            public void afterTextChanged(Editable editable) {

                dataFinancialYearMaster.setTurnover_value(editable.toString());


            }
        });



    }

    @Override
    public int getItemCount() {
        // One row per year in the caller's list, which is kept rather than copied.
        return list.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        TextView txt_financial_year;
        TextView txt_date_range;
        EditText edt_year;
        Spinner spinner_currency_type;
        /**
         * The watcher of the latest bind, kept so the next bind can remove it before loading text.
         */
        TextWatcher watcher;
        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);

            txt_financial_year = itemView.findViewById(R.id.txt_financial_year);
            txt_date_range = itemView.findViewById(R.id.txt_date_range);
            edt_year = itemView.findViewById(R.id.edt_year);
            spinner_currency_type = itemView.findViewById(R.id.spinner_currency_type);

        }
    }
}
