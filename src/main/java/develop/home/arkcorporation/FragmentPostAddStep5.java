/*
 * Collects the sub-contractor figures, copies the earlier step's category choices under
 * subcontractor_ keys and adds a Yes/No for matching location. It then replaces the wizard
 * container with FragmentPostAddStep4, which carries the grown Bundle.
 */
package develop.home.arkcorporation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Post wizard step for the sub-contractor requirement. It adds these parts to the Bundle from
 * FragmentPostAddStep3 and hands it on to FragmentPostAddStep4.
 */
public class FragmentPostAddStep5 extends Fragment {
    TextInputEditText edt_sub_turnover, edt_sub_single_biggest_order, edt_sub_value;
    CheckBox checkbox_match_location;
    TextView txt_next_5;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_post_add_step_5, container, false);
        edt_sub_turnover = view.findViewById(R.id.edt_sub_turnover);
        edt_sub_single_biggest_order = view.findViewById(R.id.edt_sub_single_biggest_order);
        edt_sub_value = view.findViewById(R.id.edt_sub_value);
        checkbox_match_location = view.findViewById(R.id.checkbox_match_location);
        txt_next_5 = view.findViewById(R.id.txt_next_5);

        txt_next_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A copy, so this step's own arguments stay unchanged; going back and pressing
                // Next again starts from the same values, not from the last attempt's.
                Bundle bundle = new Bundle(getArguments());
                // Text fields are trimmed and may be empty; nothing here requires a value.
                bundle.putString("sub_turnover", edt_sub_turnover.getText().toString().trim());
                bundle.putString("sub_single_biggest_order", edt_sub_single_biggest_order.getText().toString().trim());
                bundle.putString("sub_value", edt_sub_value.getText().toString().trim());
                // The main through sub_sub_sub values are duplicated under new keys, not moved;
                // FragmentPostAddStep4 sends every key, so both names reach the server.
                bundle.putString("subcontractor_main", getArguments().getString("main"));
                bundle.putString("subcontractor_sub", getArguments().getString("sub"));
                bundle.putString("subcontractor_sub_sub", getArguments().getString("sub_sub"));
                bundle.putString("subcontractor_sub_sub_sub", getArguments().getString("sub_sub_sub"));
                // An unchecked box sends "No", so this key is always present.
                bundle.putString("match_location_prefer", checkbox_match_location.isChecked() ? "Yes" : "No");
                FragmentPostAddStep4 fragmentPostAddStep4 = new FragmentPostAddStep4();
                fragmentPostAddStep4.setArguments(bundle);
                // Put on the back stack, so Back returns to this step instead of leaving the
                // wizard.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.view_pager_post, fragmentPostAddStep4, "findThisFragment").addToBackStack(null).commit();
            }
        });
        return view;
    }
}
