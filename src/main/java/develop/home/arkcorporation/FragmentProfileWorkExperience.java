package develop.home.arkcorporation;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import develop.home.arkcorporation.Adapter.AdapterTypeOfWorkViewDetails;
import develop.home.arkcorporation.DataModal.DataTypeOfWorkList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The WORK EXPERIENCE tab: the user's type-of-work rows. A row chosen in spinner_work_experience fills the
 * form for update or delete; "New" adds the form as a new row.
 */
public class FragmentProfileWorkExperience extends Fragment {
    String arkid;
    RequestQueue requestQueue;
    RecyclerView list_work_experience;
    Spinner spinner_work_experience, spinner_main_type, spinner_sub, spinner_sub_sub, spinner_sub_sub_sub;
    EditText edt_value, edt_uom;
    TextView txt_add, txt_update, txt_delete;
    List<DataTypeOfWorkList> dataTypeOfWorkLists = new ArrayList<>();
    SpinnerChain spinnerChain;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_work_experience, container, false);
        arkid = getActivity().getSharedPreferences("user_data", Context.MODE_PRIVATE).getString("arkid", "");
        requestQueue = Volley.newRequestQueue(getContext());
        list_work_experience = view.findViewById(R.id.list_work_experience);
        spinner_work_experience = view.findViewById(R.id.spinner_work_experience);
        spinner_main_type = view.findViewById(R.id.spinner_main_type);
        spinner_sub = view.findViewById(R.id.spinner_sub);
        spinner_sub_sub = view.findViewById(R.id.spinner_sub_sub);
        spinner_sub_sub_sub = view.findViewById(R.id.spinner_sub_sub_sub);
        edt_value = view.findViewById(R.id.edt_value);
        edt_uom = view.findViewById(R.id.edt_uom);
        txt_add = view.findViewById(R.id.txt_add);
        txt_update = view.findViewById(R.id.txt_update);
        txt_delete = view.findViewById(R.id.txt_delete);
        list_work_experience.setLayoutManager(new LinearLayoutManager(getContext()));
        spinnerChain = new SpinnerChain(getContext(), requestQueue, new Spinner[]{spinner_main_type, spinner_sub, spinner_sub_sub, spinner_sub_sub_sub},
                new String[]{ALLAPI.MAIN_AREA_OF_OPERATION, null, "id", "name"},
                new String[]{ALLAPI.SUB_AREA_OF_OPERATION, "main_work_id", "id", "name"},
                new String[]{ALLAPI.SUB_SUB_AREA_OF_OPERATION, "sub_work_id", "id", "name"},
                new String[]{ALLAPI.SUB_SUB_SUB_AREA_OF_OPERATION, "sub_sub_work_id", "id", "name"});

        spinner_work_experience.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                if (position > 0) {
                    DataTypeOfWorkList row = dataTypeOfWorkLists.get(position - 1);
                    spinnerChain.load(row.getMain(), row.getSub(), row.getSub_sub(), row.getSub_sub_sub());
                    edt_value.setText(row.getValue());
                    edt_uom.setText(row.getQom());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        txt_add.setOnClickListener(v -> saveWork(ALLAPI.WORK_EXPERIENCE_ADD));
        txt_update.setOnClickListener(v -> saveWork(ALLAPI.WORK_EXPERIENCE_UPDATE));
        txt_delete.setOnClickListener(v -> saveWork(ALLAPI.DELETE_WORk));
        if (checkNetworkConnection()) {
            spinnerChain.load();
        }
        postView();
        return view;
    }

    public boolean checkNetworkConnection() {
        ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public void postView() {
        if (checkNetworkConnection()) {
            StringRequest request = new StringRequest(Request.Method.POST, ALLAPI.ALL_CONTRACTOR_SUB_CONTRACTOR_VIEW, response -> {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("Code").equals("200")) {
                        dataTypeOfWorkLists.clear();
                        List<String> names = new ArrayList<>();
                        names.add("New");
                        JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("typeOfWorked");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject row = jsonArray.getJSONObject(i);
                            dataTypeOfWorkLists.add(new DataTypeOfWorkList(row.getString("id"), row.getString("arkid"), row.getString("main"),
                                    row.getString("sub"), row.getString("sub_sub"), row.getString("sub_sub_sub"), row.getString("value"), row.getString("uom")));
                            names.add((i + 1) + ". " + row.getString("main") + " -> " + row.getString("sub"));
                        }
                        list_work_experience.setAdapter(new AdapterTypeOfWorkViewDetails(getContext(), dataTypeOfWorkLists));
                        spinner_work_experience.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }, error -> Log.v("TAG", error.toString())) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> map = new HashMap<>();
                    map.put("arkid", arkid);
                    return map;
                }
            };
            requestQueue.add(request);
        }
    }

    /** Adds, updates or deletes (by url) the row chosen in spinner_work_experience, then reloads the rows. */
    public void saveWork(final String url) {
        final int position = spinner_work_experience.getSelectedItemPosition();
        if (!url.equals(ALLAPI.WORK_EXPERIENCE_ADD) && position < 1) {
            Toast.makeText(getContext(), "Select a Work Experience", Toast.LENGTH_LONG).show();
            return;
        } else if (!url.equals(ALLAPI.DELETE_WORk) && edt_value.getText().toString().equals("")) {
            edt_value.setError("Value is not Empty");
            return;
        }
        if (checkNetworkConnection()) {
            StringRequest request = new StringRequest(Request.Method.POST, url, response -> {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                    if (jsonObject.getString("Code").equals("200")) {
                        edt_value.setText("");
                        edt_uom.setText("");
                        postView();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }, error -> Toast.makeText(getContext(), error.toString(), Toast.LENGTH_LONG).show()) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> map = new HashMap<>();
                    map.put("arkid", arkid);
                    map.put("id", position > 0 ? dataTypeOfWorkLists.get(position - 1).getId() : "");
                    map.put("main", spinnerChain.name(0));
                    map.put("sub", spinnerChain.name(1));
                    map.put("sub_sub", spinnerChain.name(2));
                    map.put("sub_sub_sub", spinnerChain.name(3));
                    map.put("value", edt_value.getText().toString());
                    map.put("uom", edt_uom.getText().toString());
                    return map;
                }
            };
            requestQueue.add(request);
        }
    }
}
