/*
 * Lists saved search preferences, one row per DataPreferenceList, showing the city, value of work,
 * contract types three and four, and the two deepest work subtypes. Tapping a row opens
 * ActivityMyPreferenceSearch with all twelve preference fields as string extras. Remove asks for
 * confirmation, then calls cancelListId on the hosting ActivityMyPreferencesList with the row
 * position, arkid and search token, and redraws the whole list. The context passed in must
 * therefore be that activity, or the cast in the dialog handler throws.
 */
package develop.home.arkcorporation.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import develop.home.arkcorporation.ActivityMyPreferenceSearch;
import develop.home.arkcorporation.ActivityMyPreferencesList;
import develop.home.arkcorporation.DataModal.DataPreferenceList;
import develop.home.arkcorporation.R;

import java.util.List;

public class AdapterPreferenceList  extends RecyclerView.Adapter<AdapterPreferenceList.RecyclerViewHolder> {

    Context context;
    List<DataPreferenceList> list;

    public AdapterPreferenceList(Context context, List<DataPreferenceList> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_for_preferences_list, parent, false);
        return new AdapterPreferenceList.RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {

        // Every text view is set on each bind, so a recycled row shows only this item's values.
        DataPreferenceList dataPreferenceList = list.get(position);
        holder.txt_area_of_operation.setText(dataPreferenceList.getCity());
        holder.txt_name.setText(dataPreferenceList.getValue_of_work());
        // Each pair is joined with ", " as given, and a null value prints as "null". For example,
        // type3 "Civil" and a null type4 show "Civil, null".
        holder.txt_type_of_contract.setText(dataPreferenceList.getType3()+", "+dataPreferenceList.getType4());
        holder.txt_type_of_work.setText(dataPreferenceList.getSub_sub()+", "+dataPreferenceList.getSub_sub_sub());

        holder.txt_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog needs the activity context passed to the constructor to be shown.
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                builder.setMessage("Do you want to Cancel these Booking ?");
                builder.setTitle("Cancel");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        ((ActivityMyPreferencesList)context).cancelListId(position,dataPreferenceList.getArkid(),dataPreferenceList.getSearch_token());
                        // notifyDataSetChanged runs right after cancelListId returns and rebinds
                        // every row. It shows whatever that call has already done to the list; a
                        // change made later is not covered by this call.
                        notifyDataSetChanged();
                    }
                });
                // No only closes the dialog and leaves the preference in place.
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                builder.show();
            }
        });

        holder.layout_view_vendor_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The extras use the same keys as the model's field names, and the search screen
                // must read them under these exact keys.
                Intent intent = new Intent(context, ActivityMyPreferenceSearch.class);
                intent.putExtra("value_of_work",dataPreferenceList.getValue_of_work());
                intent.putExtra("country",dataPreferenceList.getCountry());
                intent.putExtra("state",dataPreferenceList.getState());
                intent.putExtra("city",dataPreferenceList.getCity());
                intent.putExtra("type1",dataPreferenceList.getType1());
                intent.putExtra("type2",dataPreferenceList.getType2());
                intent.putExtra("type3",dataPreferenceList.getType3());
                intent.putExtra("type4",dataPreferenceList.getType4());
                intent.putExtra("main",dataPreferenceList.getMain());
                intent.putExtra("sub",dataPreferenceList.getSub());
                intent.putExtra("sub_sub",dataPreferenceList.getSub_sub());
                intent.putExtra("sub_sub_sub",dataPreferenceList.getSub_sub_sub());
                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        TextView txt_name,txt_area_of_operation,txt_type_of_work,txt_type_of_contract,txt_remove;
        LinearLayout layout_view_vendor_list;

        /**
         * Each child view is found once when the row is inflated and reused on every later bind of
         * this holder.
         */
        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);

            txt_name = itemView.findViewById(R.id.txt_name);
            txt_area_of_operation = itemView.findViewById(R.id.txt_area_of_operation);
            txt_type_of_work = itemView.findViewById(R.id.txt_type_of_work);
            txt_type_of_contract = itemView.findViewById(R.id.txt_type_of_contract);
            txt_remove = itemView.findViewById(R.id.txt_remove);
            layout_view_vendor_list = itemView.findViewById(R.id.layout_view_vendor_list);
        }
    }
}
