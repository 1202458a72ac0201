/*
 * Fills one editable row per financial-year item, showing its year, its date range and a turnover
 * field with a currency-unit spinner. Edits flow straight back into the bound item: a text watcher
 * writes the typed turnover and the spinner listener writes the chosen unit label. Each holder
 * keeps the watcher of its latest bind, so that a recycled row can detach it before its text is
 * reset. The caller's list therefore carries the entered values once the user is done.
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

public class AdapterFinancialYearMasterUpdate extends RecyclerView.Adapter<AdapterFinancialYearMasterUpdate.RecyclerViewHolder> {

    /**
     * The same list the caller passed in; its items are changed in place by the watcher and the
     * spinner listener, so the caller reads the edits from it.
     */
    List<DataFinancialYearMaster> list;
    Context context;
    Fragment fragment;

    public AdapterFinancialYearMasterUpdate(Context context, List<DataFinancialYearMaster> list, Fragment fragment) {
        this.context = context;
        this.list = list;
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.layout_for_financial_year, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerViewHolder holder, int position) {
        final DataFinancialYearMaster dataFinancialYearMaster = list.get(position);

        // "FY" is joined to the year with no space between them.
        holder.txt_financial_year.setText("FY" + dataFinancialYearMaster.getFinancial_year());
        // A start A and an end B give "( A - B )".
        holder.txt_date_range.setText("( " + dataFinancialYearMaster.getStart_date() + " - " + dataFinancialYearMaster.getEnd_date() + " )");
        holder.edt_year.setHint("Enter FY" + dataFinancialYearMaster.getFinancial_year() + " year turnover");
        // The watcher of an earlier bind is removed first, else setText would fire it and write
        // this value into that earlier row's object.
        holder.edt_year.removeTextChangedListener(holder.watcher);
        holder.edt_year.setText(dataFinancialYearMaster.getTurnover_value());

        // The order fixes the spinner positions, CR at 0 through BILLION at 4, and the list is
        // rebuilt on every bind.
        final List<String> typeofCurrency = new ArrayList<String>();
        typeofCurrency.add("CR");
        typeofCurrency.add("LAC");
        typeofCurrency.add("K");
        typeofCurrency.add("MILLION");
        typeofCurrency.add("BILLION");


        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, typeofCurrency);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        holder.spinner_currency_type.setAdapter(arrayAdapter);
        String lable = dataFinancialYearMaster.getLable(); //the value you want the position for
        if (lable != null) {
            // getPosition matches by equals, so the stored label must equal one of the five
            // entries exactly, case included; otherwise it returns -1.
            int spinnerPosition = arrayAdapter.getPosition(lable);
            holder.spinner_currency_type.setSelection(spinnerPosition);
        }


        // The listener is replaced on every bind, so it writes the selected entry's text into the
        // item that this row currently shows.
        holder.spinner_currency_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                holder.spinner_currency_type.setSelection(position);
                dataFinancialYearMaster.setLable(parent.getItemAtPosition(position).toString());

            }


            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // One watcher per holder, replaced on every bind.
        holder.edt_year.addTextChangedListener(holder.watcher = new TextWatcher() {

            // beforeTextChanged stores the text as it was before the edit, but afterTextChanged
            // runs later in the same edit, so the item ends up holding the final text.
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                dataFinancialYearMaster.setTurnover_value(s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                dataFinancialYearMaster.setTurnover_value(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                dataFinancialYearMaster.setTurnover_value(s.toString());
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView txt_financial_year, txt_date_range;
        EditText edt_year;
        Spinner spinner_currency_type;
        /**
         * Holds the watcher added by the latest bind so the next bind can remove it; it is null
         * before the first bind.
         */
        TextWatcher watcher;

        public RecyclerViewHolder(View view) {
            super(view);
            txt_financial_year = view.findViewById(R.id.txt_financial_year);
            txt_date_range = view.findViewById(R.id.txt_date_range);
            edt_year = view.findViewById(R.id.edt_year);
            spinner_currency_type = view.findViewById(R.id.spinner_currency_type);

        }
    }
}
