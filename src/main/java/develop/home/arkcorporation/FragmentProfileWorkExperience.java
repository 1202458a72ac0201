/*
 * Lets the user view, add, change and remove type-of-work rows, each made of four nested levels
 * (main, sub, sub_sub, sub_sub_sub) plus a value and a unit. postView fetches the user's rows into
 * the list view and into spinner_work_experience, whose first entry is "New", so position p maps
 * to row p - 1. The four level spinners form a chain: loadMain fills the top one, and each
 * selection loads the next level using the chosen item's id, down to loadSubSubSub. Picking a
 * stored row saves its level names in main, sub, sub_sub and sub_sub_sub and restarts the chain,
 * so each level reselects its stored name once its list arrives. saveWork posts the form to the
 * add, update or delete URL and calls postView on success.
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
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import develop.home.arkcorporation.Adapter.AdapterTypeOfWorkViewDetails;
import develop.home.arkcorporation.DataModal.DataTypeOfWork;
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
    /**
     * Read from "user_data" in onCreateView, "" when nothing is stored; sent by postView and
     * saveWork.
     */
    String arkid;
    RequestQueue requestQueue;
    RecyclerView list_work_experience;
    Spinner spinner_work_experience, spinner_main_type, spinner_sub, spinner_sub_sub, spinner_sub_sub_sub;
    EditText edt_value, edt_uom;
    TextView txt_add, txt_update, txt_delete;
    /**
     * Rows from the last successful postView, in the same order as spinner_work_experience after
     * its leading "New" entry.
     */
    List<DataTypeOfWorkList> dataTypeOfWorkLists = new ArrayList<>();
    /**
     * Names shown in each level's spinner; index i in a list_* matches index i in the data_* list
     * of the same level, which is how a spinner position becomes an id.
     */
    List<String> list_main = new ArrayList<>(), list_sub = new ArrayList<>(), list_sub_sub = new ArrayList<>(), list_sub_sub_sub = new ArrayList<>();
    /**
     * Each DataTypeOfWork holds the item's id, the parent id it was loaded for ("" at the top
     * level) and its name; the listeners read getId() at the selected position.
     */
    List<DataTypeOfWork> data_main = new ArrayList<>(), data_sub = new ArrayList<>(), data_sub_sub = new ArrayList<>(), data_sub_sub_sub = new ArrayList<>();
    // the stored row's levels, chosen once their lists are in
    String main = "", sub = "", sub_sub = "", sub_sub_sub = "";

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
        // The row list uses a plain vertical layout; its adapter is set later by postView.
        list_work_experience.setLayoutManager(new LinearLayoutManager(getContext()));
        // A new adapter that has items gives the spinner a first selection, which reaches this
        // listener, so filling one level loads the next. That is why an empty level calls the
        // loader below it directly with "".
        spinner_main_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // position indexes data_main, filled in the same loop as list_main, so the id
                // belongs to the name shown.
                loadSub(data_main.get(position).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinner_sub.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                loadSubSub(data_sub.get(position).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinner_sub_sub.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                loadSubSubSub(data_sub_sub.get(position).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Position 0 is "New" and leaves the form and the stored level names as they are; position
        // p loads row p - 1.
        spinner_work_experience.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                if (position > 0) {
                    DataTypeOfWorkList row = dataTypeOfWorkLists.get(position - 1);
                    // These names must be set before loadMain so that each level's response can
                    // find them. They stay set after a later "New" choice, so any level reload
                    // still tries to reselect the last picked row's names.
                    main = row.getMain();
                    sub = row.getSub();
                    sub_sub = row.getSub_sub();
                    sub_sub_sub = row.getSub_sub_sub();
                    // Refetches the main list instead of reusing it, so the chain runs again from
                    // the top with the stored names to match at each level.
                    loadMain();
                    // Value and unit fill at once, while the level spinners settle only as each
                    // request returns.
                    edt_value.setText(row.getValue());
                    edt_uom.setText(row.getQom());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // All three buttons share saveWork; only the URL differs, and saveWork chooses its checks
        // by comparing that URL.
        txt_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveWork(ALLAPI.WORK_EXPERIENCE_ADD);
            }
        });
        txt_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveWork(ALLAPI.WORK_EXPERIENCE_UPDATE);
            }
        });
        txt_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveWork(ALLAPI.DELETE_WORk);
            }
        });
        // Offline, the main list is never requested here; postView checks the network itself.
        if (checkNetworkConnection()) {
            loadMain();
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
     * Sends no parameters. Each reply first clears list_main and data_main, so a non-200 Code
     * leaves an empty spinner, and a parse error partway through keeps only the items read so far.
     */
    public void loadMain() {
        StringRequest request = new StringRequest(Request.Method.POST, ALLAPI.MAIN_AREA_OF_OPERATION, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                list_main.clear();
                data_main.clear();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("Code").equals("200")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            list_main.add(obj.getString("name"));
                            // The top level has no parent, so its parent id is "".
                            data_main.add(new DataTypeOfWork(obj.getString("id"), "", obj.getString("name")));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The adapter wraps list_main itself, which keeps the names and data_main aligned
                // by index.
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, list_main);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_main_type.setAdapter(adapter);
                // Example: with list_main [A, B] and main "B", index 1 is selected and its
                // listener loads B's sub list; when main is "" or absent, the first item stays
                // selected and loads its own children.
                if (list_main.contains(main)) {
                    spinner_main_type.setSelection(list_main.indexOf(main));
                } else if (list_main.isEmpty()) {
                    // a level with nothing in it leaves the levels below it empty too
                    loadSub("");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors only reach the log; the spinner keeps its previous adapter, since
                // clearing happens only in onResponse.
                Log.v("TAG", error.toString());
            }
        });
        requestQueue.add(request);
    }

    /**
     * The same pattern one level down: id is the chosen main item's id, sent as main_work_id and
     * recorded as each sub item's parent.
     */
    public void loadSub(final String id) {
        StringRequest request = new StringRequest(Request.Method.POST, ALLAPI.SUB_AREA_OF_OPERATION, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                list_sub.clear();
                data_sub.clear();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("Code").equals("200")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            list_sub.add(obj.getString("name"));
                            data_sub.add(new DataTypeOfWork(obj.getString("id"), id, obj.getString("name")));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, list_sub);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_sub.setAdapter(adapter);
                // Matches the stored row's sub name; a name missing from the new list leaves
                // position 0 selected, which still loads that item's children.
                if (list_sub.contains(sub)) {
                    spinner_sub.setSelection(list_sub.indexOf(sub));
                } else if (list_sub.isEmpty()) {
                    // a level with nothing in it leaves the levels below it empty too
                    loadSubSub("");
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
                map.put("main_work_id", id);
                return map;
            }
        };
        requestQueue.add(request);
    }

    /**
     * Third level: sends sub_work_id and reselects sub_sub the same way.
     */
    public void loadSubSub(final String id) {
        StringRequest request = new StringRequest(Request.Method.POST, ALLAPI.SUB_SUB_AREA_OF_OPERATION, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                list_sub_sub.clear();
                data_sub_sub.clear();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("Code").equals("200")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            list_sub_sub.add(obj.getString("name"));
                            data_sub_sub.add(new DataTypeOfWork(obj.getString("id"), id, obj.getString("name")));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, list_sub_sub);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_sub_sub.setAdapter(adapter);
                if (list_sub_sub.contains(sub_sub)) {
                    spinner_sub_sub.setSelection(list_sub_sub.indexOf(sub_sub));
                } else if (list_sub_sub.isEmpty()) {
                    // a level with nothing in it leaves the levels below it empty too
                    loadSubSubSub("");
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
                map.put("sub_work_id", id);
                return map;
            }
        };
        requestQueue.add(request);
    }

    /**
     * Bottom of the chain: nothing sits below it, so an empty result needs no further call, and
     * spinner_sub_sub_sub has no selection listener.
     */
    public void loadSubSubSub(final String id) {
        StringRequest request = new StringRequest(Request.Method.POST, ALLAPI.SUB_SUB_SUB_AREA_OF_OPERATION, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                list_sub_sub_sub.clear();
                data_sub_sub_sub.clear();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("Code").equals("200")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            list_sub_sub_sub.add(obj.getString("name"));
                            data_sub_sub_sub.add(new DataTypeOfWork(obj.getString("id"), id, obj.getString("name")));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, list_sub_sub_sub);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_sub_sub_sub.setAdapter(adapter);
                if (list_sub_sub_sub.contains(sub_sub_sub)) {
                    spinner_sub_sub_sub.setSelection(list_sub_sub_sub.indexOf(sub_sub_sub));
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
                map.put("sub_sub_work_id", id);
                return map;
            }
        };
        requestQueue.add(request);
    }

    /** The name chosen in a level's spinner, "" when the level has nothing in it. */
    public String selected(Spinner spinner) {
        return spinner.getSelectedItem() == null ? "" : spinner.getSelectedItem().toString();
    }

    /**
     * Posts arkid and rebuilds both the list view and spinner_work_experience from
     * data.typeOfWorked; offline it does nothing.
     */
    public void postView() {
        if (checkNetworkConnection()) {
            StringRequest request = new StringRequest(Request.Method.POST, ALLAPI.ALL_CONTRACTOR_SUB_CONTRACTOR_VIEW, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getString("Code").equals("200")) {
                            // Cleared only on Code "200", so a failed reload keeps the previous
                            // rows and their positions.
                            dataTypeOfWorkLists.clear();
                            List<String> names = new ArrayList<>();
                            // This leading entry is why every row lookup subtracts one from the
                            // spinner position.
                            names.add("New");
                            JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("typeOfWorked");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject row = jsonArray.getJSONObject(i);
                                dataTypeOfWorkLists.add(new DataTypeOfWorkList(row.getString("id"), row.getString("arkid"), row.getString("main"),
                                        row.getString("sub"), row.getString("sub_sub"), row.getString("sub_sub_sub"), row.getString("value"), row.getString("uom")));
                                // The label is the 1-based row number with main and sub; example:
                                // a first row with main "A" and sub "B" reads "1. A -> B".
                                names.add((i + 1) + ". " + row.getString("main") + " -> " + row.getString("sub"));
                            }
                            list_work_experience.setAdapter(new AdapterTypeOfWorkViewDetails(getContext(), dataTypeOfWorkLists));
                            // A new adapter puts the selection back at position 0, "New", so after
                            // a save the form is no longer tied to a row.
                            spinner_work_experience.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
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

    /** Adds, updates or deletes (by url) the row chosen in spinner_work_experience, then reloads the rows. */
    public void saveWork(final String url) {
        // Captured at click time; getParams uses this same value when the request is built.
        final int position = spinner_work_experience.getSelectedItemPosition();
        // Update and delete need a stored row (position 1 or above); add may start from any
        // position.
        if (!url.equals(ALLAPI.WORK_EXPERIENCE_ADD) && position < 1) {
            Toast.makeText(getContext(), "Select a Work Experience", Toast.LENGTH_LONG).show();
            return;
        } else if (!url.equals(ALLAPI.DELETE_WORk) && edt_value.getText().toString().equals("")) {
            edt_value.setError("Value is not Empty");
            return;
        }
        // Offline, the click does nothing and shows no message.
        if (checkNetworkConnection()) {
            StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                        // On success the form is emptied and postView reloads the rows, which also
                        // resets the row spinner to "New".
                        if (jsonObject.getString("Code").equals("200")) {
                            edt_value.setText("");
                            edt_uom.setText("");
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
                    // The chosen row's id, or "" on "New"; add sends this field as well.
                    map.put("id", position > 0 ? dataTypeOfWorkLists.get(position - 1).getId() : "");
                    // Levels are sent by their displayed names, not ids, as each spinner shows
                    // them when the body is built, "" for an empty level.
                    map.put("main", selected(spinner_main_type));
                    map.put("sub", selected(spinner_sub));
                    map.put("sub_sub", selected(spinner_sub_sub));
                    map.put("sub_sub_sub", selected(spinner_sub_sub_sub));
                    map.put("value", edt_value.getText().toString());
                    map.put("uom", edt_uom.getText().toString());
                    return map;
                }
            };
            requestQueue.add(request);
        }
    }
}
