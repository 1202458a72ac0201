/*
 * Lets the user pick three linked contract-type levels and save them to their profile.
 * onCreateView wires the spinners and calls postView, which fetches the saved type1..type3 names
 * and starts loadType1 only on a "200" answer. Each level's answer fills its name list and its
 * DataTypeOfWork list in the same order, so one spinner position indexes both lists. Choosing an
 * item in one level requests the next level with that item's id. Save posts the names shown in the
 * three spinners, not their ids.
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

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

/** The INTERESTED IN TYPE OF CONTRACT tab: the three contract-type levels, saved as type1..type3. */
public class FragmentTypeOfContract extends Fragment {
    /**
     * This is read from user_data in onCreateView and is "" when none is stored.
     */
    String arkid;
    RequestQueue requestQueue;
    Spinner spinner_type_1, spinner_type_2, spinner_type_3;
    TextView txt_save;
    /**
     * Each name list is kept in step with its data list: index i in list_type_n is the display
     * name of dataTypen.get(i).
     */
    List<String> list_type_1 = new ArrayList<>(), list_type_2 = new ArrayList<>(), list_type_3 = new ArrayList<>();
    List<DataTypeOfWork> dataType1 = new ArrayList<>(), dataType2 = new ArrayList<>(), dataType3 = new ArrayList<>();
    // the stored types, chosen once their lists are in
    String type1 = "", type2 = "", type3 = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_type_of_contract, container, false);
        arkid = getActivity().getSharedPreferences("user_data", Context.MODE_PRIVATE).getString("arkid", "");
        requestQueue = Volley.newRequestQueue(getContext());
        spinner_type_1 = view.findViewById(R.id.spinner_type_1);
        spinner_type_2 = view.findViewById(R.id.spinner_type_2);
        spinner_type_3 = view.findViewById(R.id.spinner_type_3);
        txt_save = view.findViewById(R.id.txt_save);
        spinner_type_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // The position picks the matching DataTypeOfWork, whose id is the parent key for
                // level two. This works only while list_type_1 and dataType1 are filled together.
                loadType2(dataType1.get(position).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinner_type_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Level three is loaded the same way, and spinner_type_3 gets no listener because
                // no level follows it.
                loadType3(dataType2.get(position).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // postView runs once here, not in onResume, so the stored types are fetched only when the
        // view is created.
        postView();
        txt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateContractType();
            }
        });
        return view;
    }

    public boolean checkNetworkConnection() {
        ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /** Loads the stored types, then the lists with those types chosen. */
    public void postView() {
        // When offline nothing is loaded and no message is shown, so the spinners stay empty.
        if (checkNetworkConnection()) {
            StringRequest request = new StringRequest(Request.Method.POST, ALLAPI.ALL_CONTRACTOR_SUB_CONTRACTOR_VIEW, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Any other code leaves type1..type3 as "" and never calls loadType1, so
                        // the first spinner is never filled.
                        if (jsonObject.getString("Code").equals("200")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // These values are names, later matched against the list text with
                            // contains and indexOf, not ids.
                            type1 = data.getString("type1");
                            type2 = data.getString("type2");
                            type3 = data.getString("type3");
                            // loadType1 is called only after the types are set, so the first level
                            // can preselect the stored name.
                            loadType1();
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

    public void loadType1() {
        StringRequest request = new StringRequest(Request.Method.POST, ALLAPI.TYPE_OF_CONTRACT_TYPE2, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Both lists are cleared at the start of each answer so a reload does not append
                // to old entries. If parsing fails partway, the entries read so far are still
                // shown.
                list_type_1.clear();
                dataType1.clear();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("Code").equals("200")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            list_type_1.add(obj.getString("contractor_type"));
                            dataType1.add(new DataTypeOfWork(obj.getString("contractor_id"), "", obj.getString("contractor_type")));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A new adapter is built each time, and the old one is dropped along with its
                // selection.
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, list_type_1);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_type_1.setAdapter(adapter);
                // When the stored name is found it is selected; for example, a stored name at
                // index 2 gives setSelection(2), from which the selection listener loads level two
                // under that item's id.
                if (list_type_1.contains(type1)) {
                    spinner_type_1.setSelection(list_type_1.indexOf(type1));
                } else if (list_type_1.isEmpty()) {
                    // a level with nothing in it leaves the levels below it empty too
                    loadType2("");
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

    public void loadType2(final String id) {
        StringRequest request = new StringRequest(Request.Method.POST, ALLAPI.TYPE_OF_CONTRACT_TYPE3, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                list_type_2.clear();
                dataType2.clear();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Level two comes from a POST that carries the parent id in contractor_id, and
                    // "" is sent when level one had nothing.
                    if (jsonObject.getString("Code").equals("200")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            list_type_2.add(obj.getString("contractor_type_sub"));
                            // The parent id is kept as the second field of each entry.
                            dataType2.add(new DataTypeOfWork(obj.getString("contractor_sub_id"), id, obj.getString("contractor_type_sub")));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, list_type_2);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_type_2.setAdapter(adapter);
                // As with level one, a matching stored name is preselected, and otherwise the
                // spinner keeps its default position.
                if (list_type_2.contains(type2)) {
                    spinner_type_2.setSelection(list_type_2.indexOf(type2));
                } else if (list_type_2.isEmpty()) {
                    // a level with nothing in it leaves the levels below it empty too
                    loadType3("");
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
                // id is captured as final by the anonymous request, so it still holds the parent
                // id when Volley builds the body later.
                map.put("contractor_id", id);
                return map;
            }
        };
        requestQueue.add(request);
    }

    public void loadType3(final String id) {
        StringRequest request = new StringRequest(Request.Method.POST, ALLAPI.TYPE_OF_CONTRACT_TYPE4, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                list_type_3.clear();
                dataType3.clear();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("Code").equals("200")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            list_type_3.add(obj.getString("contractor_type_sub_sub"));
                            dataType3.add(new DataTypeOfWork(obj.getString("contractor_sub_sub_id"), id, obj.getString("contractor_type_sub_sub")));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, list_type_3);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_type_3.setAdapter(adapter);
                // Nothing is loaded below this last level, so there is no empty-list branch here.
                if (list_type_3.contains(type3)) {
                    spinner_type_3.setSelection(list_type_3.indexOf(type3));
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
                // The parent key for level three is sent as contractor_sub_id.
                map.put("contractor_sub_id", id);
                return map;
            }
        };
        requestQueue.add(request);
    }

    /** The name chosen in a level's spinner, "" when the level has nothing in it. */
    public String selected(Spinner spinner) {
        // getSelectedItem is null when the adapter is empty or not yet set, so saving before a
        // level has loaded sends "" for that level.
        return spinner.getSelectedItem() == null ? "" : spinner.getSelectedItem().toString();
    }

    public void updateContractType() {
        // The names are read when the request body is built, so whatever the spinners show at that
        // moment is saved. When offline, the tap does nothing.
        if (checkNetworkConnection()) {
            StringRequest request = new StringRequest(Request.Method.POST, ALLAPI.TYPE_OF_CONTRACT_UPDATE, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // The server's message is shown whatever the code, so both success and
                        // failure are reported through it.
                        Toast.makeText(getContext(), new JSONObject(response).getString("message"), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Unlike the loads, a failed save is shown to the user as a toast of the
                    // error.
                    Toast.makeText(getContext(), error.toString(), Toast.LENGTH_LONG).show();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> map = new HashMap<>();
                    map.put("arkid", arkid);
                    map.put("type1", selected(spinner_type_1));
                    map.put("type2", selected(spinner_type_2));
                    map.put("type3", selected(spinner_type_3));
                    return map;
                }
            };
            requestQueue.add(request);
        }
    }
}
