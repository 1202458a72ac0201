/*
 * Runs three screens of the profile steps in one fragment, switching layouts with a step counter,
 * and ends by posting every gathered answer to CREDENTIAL. Values from earlier steps arrive in the
 * arguments Bundle and are passed through unchanged. Every spinner list comes from the server
 * through loadList, which fills a spinner and its parallel DataTypeOfWork list from the JSON keys
 * it is given. The fragment is the selection listener for every spinner that has children:
 * onItemSelected uses the chosen item's id to load the next spinner and clears the spinners
 * further down. After a successful submit the stored profile_status is updated and the activity
 * closes.
 */
package develop.home.arkcorporation;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import develop.home.arkcorporation.DataModal.DataTypeOfWork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The last profile steps: the types of contract the user is interested in, the single biggest work
 * order and the quantity achieved, one after another, then the submit of the whole credential with
 * what the steps before gathered (the Bundle from FragmentStepperFour).
 */
public class FragmentStepperThree extends Fragment implements AdapterView.OnItemSelectedListener {
    /**
     * Only one of these is visible at a time, chosen by step.
     */
    LinearLayout layout_type_of_contract, layout_biggest_order, layout_quantity;
    Spinner spinner_type_1, spinner_type_2, spinner_type_3, spinner_main_type, spinner_sub_type, spinner_sub_sub_type, spinner_sub_sub_sub_type, spinner_uom;
    EditText edt_biggest_work_order, edt_value;
    TextView txt_next_3;
    RequestQueue requestQueue;
    String area_of_work, json_financial_turnover, avg_3, avg_5;
    /**
     * 0 shows the contract types, 1 the biggest order and 2 the quantity; only the next button's
     * handler changes it.
     */
    int step = 0;
    /**
     * Each list runs parallel to its spinner's adapter, so spinner position i has its id at index
     * i.
     */
    List<DataTypeOfWork> dataType1 = new ArrayList<>(), dataType2 = new ArrayList<>(), dataType3 = new ArrayList<>(), dataMain = new ArrayList<>(),
            dataSub = new ArrayList<>(), dataSubSub = new ArrayList<>(), dataSubSubSub = new ArrayList<>(), dataUom = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fragment_stepper_three, container, false);
        requestQueue = Volley.newRequestQueue(getContext());

        // The fragment needs an arguments Bundle; without one getArguments() is null and this
        // throws.
        area_of_work = getArguments().getString("area_of_work");
        json_financial_turnover = getArguments().getString("json_financial_turnover");
        avg_3 = getArguments().getString("avg_3");
        avg_5 = getArguments().getString("avg_5");

        layout_type_of_contract = view.findViewById(R.id.layout_type_of_contract);
        layout_biggest_order = view.findViewById(R.id.layout_biggest_order);
        layout_quantity = view.findViewById(R.id.layout_quantity);
        spinner_type_1 = view.findViewById(R.id.spinner_type_1);
        spinner_type_2 = view.findViewById(R.id.spinner_type_2);
        spinner_type_3 = view.findViewById(R.id.spinner_type_3);
        spinner_main_type = view.findViewById(R.id.spinner_main_type);
        spinner_sub_type = view.findViewById(R.id.spinner_sub_type);
        spinner_sub_sub_type = view.findViewById(R.id.spinner_sub_sub_type);
        spinner_sub_sub_sub_type = view.findViewById(R.id.spinner_sub_sub_sub_type);
        spinner_uom = view.findViewById(R.id.spinner_uom);
        edt_biggest_work_order = view.findViewById(R.id.edt_biggest_work_order);
        edt_value = view.findViewById(R.id.edt_value);
        txt_next_3 = view.findViewById(R.id.txt_next_3);

        // spinner_type_3, spinner_sub_sub_sub_type and spinner_uom get no listener, since no list
        // depends on them.
        spinner_type_1.setOnItemSelectedListener(this);
        spinner_type_2.setOnItemSelectedListener(this);
        spinner_main_type.setOnItemSelectedListener(this);
        spinner_sub_type.setOnItemSelectedListener(this);
        spinner_sub_sub_type.setOnItemSelectedListener(this);

        // Only the three top lists load at start; a null key sends an empty form. The other lists
        // load as selections arrive.
        loadList(ALLAPI.TYPE_OF_CONTRACT_TYPE2, null, null, "contractor_id", "contractor_type", spinner_type_1, dataType1);
        loadList(ALLAPI.MAIN_AREA_OF_OPERATION, null, null, "id", "name", spinner_main_type, dataMain);
        loadList(ALLAPI.QOM, null, null, "id", "uom", spinner_uom, dataUom);

        // Each next shows the following step and moves the indicator on; the last one submits.
        txt_next_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: the first tap shows the biggest order and makes step 1; the second
                // shows the quantity, relabels the button SUBMIT and makes step 2; the third
                // submits and returns before step changes, so any further tap submits again.
                if (step == 0) {
                    layout_type_of_contract.setVisibility(View.GONE);
                    layout_biggest_order.setVisibility(View.VISIBLE);
                    ((ActivityProfileStepperView) getActivity()).thirdStepperActive();
                } else if (step == 1) {
                    layout_biggest_order.setVisibility(View.GONE);
                    layout_quantity.setVisibility(View.VISIBLE);
                    txt_next_3.setText("SUBMIT");
                    ((ActivityProfileStepperView) getActivity()).fourthStepperActive();
                } else {
                    addCredential();
                    return;
                }
                step++;
            }
        });
        return view;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Dispatch is by view id, because one listener serves five spinners.
        switch (adapterView.getId()) {
            case R.id.spinner_type_1:
                // spinner_type_3 is emptied at once; it refills when spinner_type_2's new list
                // arrives and its first selection loads it.
                clear(spinner_type_3, dataType3);
                // i indexes dataType1, filled in the same loop as spinner_type_1's names, so the
                // id belongs to the item shown.
                loadList(ALLAPI.TYPE_OF_CONTRACT_TYPE3, "contractor_id", dataType1.get(i).getId(), "contractor_sub_id", "contractor_type_sub", spinner_type_2, dataType2);
                break;
            case R.id.spinner_type_2:
                loadList(ALLAPI.TYPE_OF_CONTRACT_TYPE4, "contractor_sub_id", dataType2.get(i).getId(), "contractor_sub_sub_id", "contractor_type_sub_sub", spinner_type_3, dataType3);
                break;
            case R.id.spinner_main_type:
                // Both levels below sub are emptied now; sub_sub refills only after the new sub
                // list arrives and its first item is selected.
                clear(spinner_sub_sub_type, dataSubSub);
                clear(spinner_sub_sub_sub_type, dataSubSubSub);
                loadList(ALLAPI.SUB_AREA_OF_OPERATION, "main_work_id", dataMain.get(i).getId(), "id", "name", spinner_sub_type, dataSub);
                break;
            case R.id.spinner_sub_type:
                // Only the bottom level needs clearing here; sub_sub is replaced by the load
                // below.
                clear(spinner_sub_sub_sub_type, dataSubSubSub);
                loadList(ALLAPI.SUB_SUB_AREA_OF_OPERATION, "sub_work_id", dataSub.get(i).getId(), "id", "name", spinner_sub_sub_type, dataSubSub);
                break;
            case R.id.spinner_sub_sub_type:
                loadList(ALLAPI.SUB_SUB_SUB_AREA_OF_OPERATION, "sub_sub_work_id", dataSubSub.get(i).getId(), "id", "name", spinner_sub_sub_sub_type, dataSubSubSub);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /** Fills a spinner with one list (names under nameKey); "203" (no items) empties it. */
    public void loadList(String url, final String key, final String id, final String idKey, final String nameKey, final Spinner spinner, final List<DataTypeOfWork> data) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Any parsed reply drops the old list, so a non-200 Code leaves the spinner
                    // empty; a network error or an unparseable body leaves it as it was.
                    clear(spinner, data);
                    if (jsonObject.getString("Code").equals("200")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        List<String> names = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            // idKey and nameKey differ per list (the contract types use
                            // contractor_* keys, the unit list uses uom); the parent slot stays
                            // "", and only the id and name are read later.
                            data.add(new DataTypeOfWork(object.getString(idKey), "", object.getString(nameKey)));
                            names.add(object.getString(nameKey));
                        }
                        // A separate names list built in the same order as data keeps spinner
                        // positions and ids aligned.
                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names);
                        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner.setAdapter(arrayAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.v("TAG", error.toString());
                // The toast shows Volley's error text, and the spinner keeps whatever list it had.
                Toast.makeText(getContext(), error.toString(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Top-level lists pass a null key and send an empty form; child lists send their
                // parent's id under key.
                if (key != null) {
                    params.put(key, id);
                }
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    public void clear(Spinner spinner, List<DataTypeOfWork> data) {
        // Emptying the data list and the adapter together keeps both empty, so their indexes stay
        // matched.
        data.clear();
        spinner.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>()));
    }

    public String selected(Spinner spinner) {
        // getSelectedItem is null when the spinner's list is empty.
        return spinner.getSelectedItem() == null ? "" : spinner.getSelectedItem().toString();
    }

    /** Submits the whole credential: areas, turnovers and averages from the steps before, and this step's choices. */
    public void addCredential() {
        // arkid is read from these preferences inside getParams, when Volley builds the body.
        final SharedPreferences sharedPreferences = getContext().getSharedPreferences("user_data", Context.MODE_PRIVATE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ALLAPI.CREDENTIAL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                    if (jsonObject.getString("Code").equals("200")) {
                        ((ActivityProfileStepperView) getActivity()).fifthStepperActive();
                        // commit() writes synchronously, so profile_status is stored before
                        // finish() closes the activity.
                        sharedPreferences.edit().putString("profile_status", jsonObject.getJSONObject("data").getString("profile_status")).commit();
                        // The login flow opened the steps over the dashboard: back to it.
                        getActivity().finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.v("TAG", error.toString());
                Toast.makeText(getContext(), error.toString(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("arkid", sharedPreferences.getString("arkid", ""));
                params.put("area_of_work", area_of_work);
                params.put("json_financial_turnover", json_financial_turnover);
                params.put("avg_3", avg_3);
                params.put("avg_5", avg_5);
                // Spinner values are the displayed names, "" for an empty list; contract types,
                // levels and uom all go as names, not ids.
                params.put("type1", selected(spinner_type_1));
                params.put("type2", selected(spinner_type_2));
                params.put("type3", selected(spinner_type_3));
                // biggest_order and value are sent as typed, including when empty.
                params.put("biggest_order", edt_biggest_work_order.getText().toString());
                params.put("main", selected(spinner_main_type));
                params.put("sub", selected(spinner_sub_type));
                params.put("sub_sub", selected(spinner_sub_sub_type));
                params.put("sub_sub_sub", selected(spinner_sub_sub_sub_type));
                params.put("value", edt_value.getText().toString());
                params.put("uom", selected(spinner_uom));
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }
}
