/*
 * Manages the user's areas of work through cascading spinners: countries load first, a selected
 * country loads its states, and a selected state loads its districts. postView fetches the saved
 * rows into the list view and into spinner_area, whose entry 0 is "New". Picking a saved row
 * copies its names into country, state and district and reloads the countries. As each list
 * arrives, its level selects the stored name, which triggers the next load. saveArea posts the
 * form to the add, update or delete endpoint and calls postView again on success.
 */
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
import android.widget.CheckBox;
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
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import develop.home.arkcorporation.Adapter.AdapterAreaView;
import develop.home.arkcorporation.DataModal.DataAreaList;
import develop.home.arkcorporation.DataModal.DataTypeOfWork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The WORK AREA-INTERESTED tab: the user's areas of work (country, state, district, or all of a country
 * or state). A row chosen in spinner_area fills the form for update or delete; "New" adds the form as a new row.
 */
public class FragmentProfileAreaOfWork extends Fragment {
    /**
     * Read from user_data once per view; "" when no id is stored, and it is still sent.
     */
    String arkid;
    RequestQueue requestQueue;
    RecyclerView list_area;
    Spinner spinner_area, spinner_country, spinner_state, spinner_district;
    CheckBox checkbox_all_country, checkbox_all_state;
    TextView txt_add, txt_update, txt_delete;
    /**
     * Saved rows in server order; row i sits at spinner_area position i + 1 because position 0 is
     * "New".
     */
    List<DataAreaList> dataAreaLists = new ArrayList<>();
    /**
     * Names shown by each spinner. The data_ lists beside them hold the matching ids at the same
     * index, so a selected position gives the id for the next level's load.
     */
    List<String> list_country = new ArrayList<>(), list_state = new ArrayList<>(), list_district = new ArrayList<>();
    /**
     * For a country the second constructor value is ""; for a state or district it is the id that
     * level was loaded with.
     */
    List<DataTypeOfWork> data_country = new ArrayList<>(), data_state = new ArrayList<>(), data_district = new ArrayList<>();
    // the stored row's places, chosen once their lists are in
    String country = "", state = "", district = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_area_of_work, container, false);
        arkid = getActivity().getSharedPreferences("user_data", Context.MODE_PRIVATE).getString("arkid", "");
        requestQueue = Volley.newRequestQueue(getContext());
        list_area = view.findViewById(R.id.list_area);
        spinner_area = view.findViewById(R.id.spinner_area);
        spinner_country = view.findViewById(R.id.spinner_country);
        spinner_state = view.findViewById(R.id.spinner_state);
        spinner_district = view.findViewById(R.id.spinner_district);
        checkbox_all_country = view.findViewById(R.id.checkbox_all_country);
        checkbox_all_state = view.findViewById(R.id.checkbox_all_state);
        txt_add = view.findViewById(R.id.txt_add);
        txt_update = view.findViewById(R.id.txt_update);
        txt_delete = view.findViewById(R.id.txt_delete);
        list_area.setLayoutManager(new LinearLayoutManager(getContext()));
        // Spinner calls this when the user picks a country and also when a new non-empty adapter
        // gives it a first selection, which is how a country load moves on to loading states.
        spinner_country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                loadState(data_country.get(position).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinner_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Districts load for this state's id; nothing listens on spinner_district, since
                // it is the last level.
                loadCity(data_state.get(position).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinner_area.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Position 0 is "New": the form is left as it is, so the places already on screen
                // stay for an add.
                if (position > 0) {
                    // Example: with saved rows r0 and r1, position 2 reads index 1, r1.
                    DataAreaList row = dataAreaLists.get(position - 1);
                    country = row.getCountry();
                    state = row.getState();
                    district = row.getDistrict();
                    // Reloading rather than setting the spinners here lets each level select its
                    // stored name only after its list exists; the names wait in fields for those
                    // later responses.
                    loadCountry();
                    // The checkboxes are set at once, while the spinners follow as the loads
                    // return; only the exact string "Yes" checks a box.
                    checkbox_all_country.setChecked(row.getIsAllCountry().equals("Yes"));
                    checkbox_all_state.setChecked(row.getIsAllState().equals("Yes"));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The three buttons differ only in the endpoint passed to saveArea, which uses it to
        // decide whether a saved row must be chosen.
        txt_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveArea(ALLAPI.AREA_OF_WORK_ADD);
            }
        });
        txt_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveArea(ALLAPI.AREA_OF_WORK_UPDATE);
            }
        });
        txt_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveArea(ALLAPI.DELETE_ADDRESS);
            }
        });
        // Offline at start, the countries stay empty until a saved row is picked; postView makes
        // its own check.
        if (checkNetworkConnection()) {
            loadCountry();
        }
        postView();
        return view;
    }

    public boolean checkNetworkConnection() {
        ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Posts with no parameters. Both lists are cleared before parsing, so a non-200 reply or a
     * parse error still installs an adapter, an empty one when nothing was added.
     */
    public void loadCountry() {
        StringRequest request = new StringRequest(Request.Method.POST, ALLAPI.COUNTRY, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                list_country.clear();
                data_country.clear();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("Code").equals("200")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            list_country.add(obj.getString("country_name"));
                            data_country.add(new DataTypeOfWork(obj.getString("id"), "", obj.getString("country_name")));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, list_country);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_country.setAdapter(adapter);
                // indexOf picks the first entry with that name. When the stored name is absent,
                // the spinner keeps its default first entry, and that selection still loads the
                // states.
                if (list_country.contains(country)) {
                    spinner_country.setSelection(list_country.indexOf(country));
                } else if (list_country.isEmpty()) {
                    // a level with nothing in it leaves the levels below it empty too
                    loadState("");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.v("TAG", error.toString());
            }
        });
        requestQueue.add(request);
    }

    /**
     * id is the chosen country's id, posted as country_id; it is "" when the country list came
     * back empty.
     */
    public void loadState(final String id) {
        StringRequest request = new StringRequest(Request.Method.POST, ALLAPI.STATE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                list_state.clear();
                data_state.clear();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("Code").equals("200")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            list_state.add(obj.getString("state_name"));
                            data_state.add(new DataTypeOfWork(obj.getString("id"), id, obj.getString("state_name")));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, list_state);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_state.setAdapter(adapter);
                // Same rule as for countries: the stored state is chosen by name, and that
                // selection triggers loadCity for its id.
                if (list_state.contains(state)) {
                    spinner_state.setSelection(list_state.indexOf(state));
                } else if (list_state.isEmpty()) {
                    // a level with nothing in it leaves the levels below it empty too
                    loadCity("");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.v("TAG", error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("country_id", id);
                return map;
            }
        };
        requestQueue.add(request);
    }

    /**
     * Works like loadState one level down, posting state_id; with no level below, an empty result
     * needs no further call.
     */
    public void loadCity(final String id) {
        StringRequest request = new StringRequest(Request.Method.POST, ALLAPI.CITY, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                list_district.clear();
                data_district.clear();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("Code").equals("200")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            list_district.add(obj.getString("city_name"));
                            data_district.add(new DataTypeOfWork(obj.getString("id"), id, obj.getString("city_name")));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, list_district);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_district.setAdapter(adapter);
                // Matching the stored district completes the chain that picking a saved row
                // started.
                if (list_district.contains(district)) {
                    spinner_district.setSelection(list_district.indexOf(district));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.v("TAG", error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("state_id", id);
                return map;
            }
        };
        requestQueue.add(request);
    }

    /** The name chosen in a level's spinner, "" when the level has nothing in it. */
    public String selected(Spinner spinner) {
        // getSelectedItem is null while the adapter is empty; otherwise the item is the plain name
        // String from the level's list.
        return spinner.getSelectedItem() == null ? "" : spinner.getSelectedItem().toString();
    }

    /**
     * Fetches the profile for arkid and uses only its areaOfWorked array; offline, nothing is sent
     * and the rows stay as they were.
     */
    public void postView() {
        if (checkNetworkConnection()) {
            StringRequest request = new StringRequest(Request.Method.POST, ALLAPI.ALL_CONTRACTOR_SUB_CONTRACTOR_VIEW, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getString("Code").equals("200")) {
                            // Cleared only on a 200 reply, so any other reply keeps the earlier
                            // rows and spinner entries matched.
                            dataAreaLists.clear();
                            List<String> names = new ArrayList<>();
                            names.add("New");
                            JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("areaOfWorked");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject row = jsonArray.getJSONObject(i);
                                dataAreaLists.add(new DataAreaList(row.getString("id"), row.getString("arkid"), row.getString("country"),
                                        row.getString("state"), row.getString("district"), row.getString("is_all_country"), row.getString("is_all_state")));
                                // Example: the first row with country "X" and state "Y" becomes
                                // "1. X Y" at spinner position 1.
                                names.add((i + 1) + ". " + row.getString("country") + " " + row.getString("state"));
                            }
                            list_area.setAdapter(new AdapterAreaView(getContext(), dataAreaLists));
                            // A new adapter puts spinner_area back on "New", so after a save
                            // update or delete needs a fresh pick.
                            spinner_area.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.v("TAG", error.toString());
                }
            }) {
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

    /** Adds, updates or deletes (by url) the row chosen in spinner_area, then reloads the rows. */
    public void saveArea(final String url) {
        // Position 0 means "New". Adding works from "New" or from a saved row, while update and
        // delete require a saved row.
        final int position = spinner_area.getSelectedItemPosition();
        if (!url.equals(ALLAPI.AREA_OF_WORK_ADD) && position < 1) {
            Toast.makeText(getContext(), "Select an Area of Work", Toast.LENGTH_LONG).show();
            return;
        }
        // Read at tap time; "all country" also counts as "all state" when the district is blanked.
        final boolean allCountry = checkbox_all_country.isChecked();
        final boolean allState = allCountry || checkbox_all_state.isChecked();
        // Offline, the tap does nothing and shows no message.
        if (checkNetworkConnection()) {
            StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                        if (jsonObject.getString("Code").equals("200")) {
                            // Only a 200 reloads the rows; the server message was toasted before
                            // this check for any parsed reply.
                            postView();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(getContext(), error.toString(), Toast.LENGTH_LONG).show();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> map = new HashMap<>();
                    map.put("arkid", arkid);
                    // Adding from "New" sends an empty id; adding while a saved row is picked
                    // sends that row's id.
                    map.put("id", position > 0 ? dataAreaLists.get(position - 1).getId() : "");
                    map.put("country", selected(spinner_country));
                    // Worked cases: all-country sends state "", district "", Yes, No. All-state
                    // alone keeps the state, sends district "", No, Yes. Neither sends all three
                    // names with No, No. The country name goes in every case.
                    map.put("state", allCountry ? "" : selected(spinner_state));
                    map.put("district", allState ? "" : selected(spinner_district));
                    map.put("is_all_country", allCountry ? "Yes" : "No");
                    map.put("is_all_state", allState && !allCountry ? "Yes" : "No");
                    return map;
                }
            };
            requestQueue.add(request);
        }
    }
}
