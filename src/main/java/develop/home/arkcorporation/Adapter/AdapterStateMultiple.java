/*
 * Lists states as rows, each with a checkbox and a yes/no radio pair, and writes taps straight
 * back into the DataStateList items. The checkbox choice is stored as "Yes" or "No" in the
 * district field and the radio choice in IsAllState, so the caller reads the selections from its
 * own list afterwards.
 */
package develop.home.arkcorporation.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import develop.home.arkcorporation.DataModal.DataStateList;
import develop.home.arkcorporation.R;

import java.util.List;

public class AdapterStateMultiple extends RecyclerView.Adapter<AdapterStateMultiple.RecyclerViewHolder> {

    Context context;
    /**
     * The caller's own list; the click listeners change its items in place rather than copying
     * them.
     */
    List<DataStateList> list;

    public AdapterStateMultiple(Context context, List<DataStateList> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_for_state_multiple, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
        final DataStateList dataStateList=list.get(position);
        holder.checkbox_state.setText(dataStateList.getState_name());
 // District works as the checked flag. "Yes" checks the box, while "No" or any other value leaves
 // it clear, so a recycled row keeps no stale tick.
 holder.checkbox_state.setChecked(false);
 if(!dataStateList.getDistrict().equals("No")){

     if(dataStateList.getDistrict().equals("Yes")){
         holder.checkbox_state.setChecked(true);
        }
    }


        // Only the radio named by IsAllState is checked; values other than "Yes" or "No" leave
        // both clear.
        holder.radio_state_yes.setChecked(false);
        holder.radio_state_no.setChecked(false);
        // A null IsAllState throws here, just as a null district does at the checkbox step above.
        if(dataStateList.getIsAllState().equals("Yes")){
            holder.radio_state_yes.setChecked(true);
        }
        else if(dataStateList.getIsAllState().equals("No")){
            holder.radio_state_no.setChecked(true);
        }
        // The click has already toggled the box, so isChecked gives the new state: ticked stores
        // "Yes" and cleared stores "No".
        holder.checkbox_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(holder.checkbox_state.isChecked()){
                    dataStateList.setDistrict("Yes");
                     }
                else{
                    dataStateList.setDistrict("No");
                }
            }
        });
        // Each radio writes only its own value, and only when it is checked after the click;
        // neither listener unchecks the other radio.
        holder.radio_state_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(holder.radio_state_no.isChecked()){
                    dataStateList.setIsAllState("No");
                     }
            }
        });
        holder.radio_state_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(holder.radio_state_yes.isChecked()){
                    dataStateList.setIsAllState("Yes");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        CheckBox checkbox_state;
        RadioButton radio_state_yes,radio_state_no;
        public RecyclerViewHolder(View view) {
            super(view);
            checkbox_state = view.findViewById(R.id.checkbox_state);
            radio_state_yes = view.findViewById(R.id.radio_state_yes);
            radio_state_no = view.findViewById(R.id.radio_state_no);
        }
    }
}
