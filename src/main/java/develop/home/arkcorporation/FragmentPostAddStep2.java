/*
 * Collects a four-level category choice from chained spinners and passes it, with answers from
 * earlier steps, to FragmentPostAddStep3. onCreateView reads the earlier answers from the
 * arguments, queues loadMain and wires the spinners, so that a pick on one level queues the loader
 * for the next level with the picked entry's id. Each loader fills a list of names and a matching
 * list of DataTypeOfWork entries, and the selection listeners map a picked name back to its id
 * through those lists. The Next button saves the four picked names to shared preferences and sends
 * them on in the step-three arguments.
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

public class FragmentPostAddStep2 extends Fragment {
    /**
     * name through district come from the arguments and are only passed on; main through
     * sub_sub_sub hold the name last picked on each spinner level, and these are what Next saves
     * and sends.
     */
    String name, value, country, state, district, main, sub, sub_sub, sub_sub_sub;
    TextView txt_next_2;
    Spinner spinner_main_type, spinner_sub, spinner_sub_sub, spinner_sub_sub_sub;
    /**
     * On each level, list_* holds the names given to the spinner adapter and data_* holds the
     * matching DataTypeOfWork entries in the same order, because one loop fills both.
     */
    List<String> list_main, list_sub, list_sub_sub, list_sub_sub_sub;
    List<DataTypeOfWork> data_main, data_sub, data_sub_sub, data_sub_sub_sub;
    /**
     * Built anew in each onCreateView and stopped in onDestroyView; every loader queues its
     * request here.
     */
    RequestQueue requestQueue;
    /**
     * Fragments are re-created through this no-argument constructor. Starting every field as an
     * empty string means Next sends "" rather than null for a level that was never picked, or when
     * there were no arguments.
     */
    public FragmentPostAddStep2() {
        this.name = "";
        this.value = "";
        this.country = "";
        this.state = "";
        this.district = "";
        this.main = "";
        this.sub = "";
        this.sub_sub = "";
        this.sub_sub_sub = "";

    }
    /**
     * Builds the view, reads the earlier answers, queues the main list and attaches the listeners.
     * It returns before any answer arrives, so the spinners start with no entries.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_post_add_step_2,container,false);
        // A fresh queue each time the view is built, because onDestroyView stops the previous one.
        requestQueue = Volley.newRequestQueue(getContext());
        // Without arguments the five earlier answers stay empty strings. With arguments, a missing
        // key makes getString return null, and that null is passed on to step three.
        if (getArguments() != null) {
            this.name = getArguments().getString("name");
            this.value = getArguments().getString("value");
            this.country = getArguments().getString("country");
            this.state = getArguments().getString("state");
            this.district = getArguments().getString("district");
        }
        spinner_main_type = view.findViewById(R.id.spinner_main_type);
        spinner_sub = view.findViewById(R.id.spinner_sub);
        spinner_sub_sub = view.findViewById(R.id.spinner_sub_sub);
        spinner_sub_sub_sub = view.findViewById(R.id.spinner_sub_sub_sub);

        // The lists are recreated with each view, so loadMain, which only appends, starts from
        // empty lists.
        list_main= new ArrayList<>();
        list_sub = new ArrayList<>();
        list_sub_sub = new ArrayList<>();
        list_sub_sub_sub = new ArrayList<>();

        data_main = new ArrayList<>();
        data_sub = new ArrayList<>();
        data_sub_sub = new ArrayList<>();
        data_sub_sub_sub = new ArrayList<>();

        txt_next_2 = view.findViewById(R.id.txt_next_2);
        // Only the main level is loaded up front. Every lower level is loaded on demand from the
        // selection listener one level above it.
        loadMain();
        txt_next_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit writes synchronously, before the transaction starts. The four values are
                // whatever the listeners last stored, or "" for a level that was never picked or
                // was reset by a "203" answer.
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("project_data", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("main", main);
                editor.putString("sub", sub);
                editor.putString("sub_sub", sub_sub);
                editor.putString("sub_sub_sub", sub_sub_sub);
                editor.commit();
                // Step three gets the same four names as the preferences, plus the five earlier
                // answers.
                FragmentPostAddStep3 fragmentPostAddStep3 = new FragmentPostAddStep3();
                Bundle bundle = new Bundle();
                bundle.putString("name", name);
                bundle.putString("value", value);
                bundle.putString("country", country);
                bundle.putString("state", state);
                bundle.putString("district", district);
                bundle.putString("main", main);
                bundle.putString("sub", sub);
                bundle.putString("sub_sub", sub_sub);
                bundle.putString("sub_sub_sub", sub_sub_sub);
                fragmentPostAddStep3.setArguments(bundle);
                // Replaces the content of view_pager_post with step three and records the change
                // on the back stack. Back then returns to this instance: its view is rebuilt, a
                // new queue is made and the main list is loaded again, while the picked-name
                // fields keep their values.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.view_pager_post, fragmentPostAddStep3, "findThisFragment").addToBackStack(null).commit();
            }
        });
        spinner_main_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spinner_main_type.setSelection(position);
                // The name is stored before the lookup, so Next sends it even if the request for
                // the next level fails.
                main = parent.getItemAtPosition(position).toString();
                // If two entries share the picked name, each one queues its own loadSub call.
                for (DataTypeOfWork d: data_main) {
                    // The name must match exactly, so one pick starts one loadSub call, for the
                    // picked entry only, not for every entry whose name contains it.
                    if (d.getName().equals(main)){
                        loadSub(d.getId());
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_sub.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                spinner_sub.setSelection(position);
                // The id for this name comes from data_sub, which loadSub fills in the same order
                // as the adapter's names.
                sub = parent.getItemAtPosition(position).toString();
                for (DataTypeOfWork d: data_sub) {
                    // An exact match like the one for the main level, so only the picked entry
                    // queues a loadSubSub request.
                    if (d.getName().equals(sub)){
                        loadSubSub(d.getId());
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_sub_sub.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                spinner_sub_sub.setSelection(position);
                // The id for this name comes from data_sub_sub. The picked name is kept even when
                // loadSubSubSub then answers "203".
                sub_sub = parent.getItemAtPosition(position).toString();
                for (DataTypeOfWork d: data_sub_sub) {
                    // An exact match, so only the picked entry queues a loadSubSubSub request.
                    if (d.getName().equals(sub_sub)){
                        loadSubSubSub(d.getId());

                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinner_sub_sub_sub.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                spinner_sub_sub_sub.setSelection(position);
                // Only the name is kept for the last level; no request follows from this pick.
                sub_sub_sub = parent.getItemAtPosition(position).toString();
                for (DataTypeOfWork d: data_sub_sub_sub) {
                    if (d.getName().contains(sub_sub_sub)){
                        String count = d.getId();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        return view;
    }

    /**
     * Answers still on their way would build adapters and toasts from getContext(), which is null
     * once the fragment has left, so they are cancelled with the view and the queue is stopped;
     * onCreateView makes a new queue and loads again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        requestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                // Returning true for every request cancels all pending ones, whatever their tag.
                return true;
            }
        });
        requestQueue.stop();
    }

    /**
     * Posts to MAIN_AREA_OF_OPERATION with no form fields, because the top level depends on no
     * earlier choice. It then fills spinner_main_type from the answer's data array.
     */
    public void loadMain(){
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ALLAPI.MAIN_AREA_OF_OPERATION, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // getString throws JSONException when Code is missing, and the catch only
                    // prints it. Any code other than "200" leaves the top spinner with no entries
                    // and shows no message.
                    String code = jsonObject.getString("Code");
                    if (code.equals("200")){
                        JSONArray jsonArrayDetails = jsonObject.getJSONArray("data");
                        // Example: an entry with id "7" and name "Plumbing" adds "Plumbing" to
                        // list_main and an entry built from ("7", "", "Plumbing") to data_main.
                        // Picking Plumbing later calls loadSub("7").
                        for (int i = 0; i < jsonArrayDetails.length(); i++) {
                            JSONObject obj = jsonArrayDetails.getJSONObject(i);
                            String id = obj.getString("id");
                            String name = obj.getString("name");
                            list_main.add(name);
                            // The main level has no parent, so an empty string takes the parent-id
                            // place.
                            DataTypeOfWork dataTypeOfWork = new DataTypeOfWork(id, "", name);
                            data_main.add(dataTypeOfWork);
                        }
                        // The adapter needs a Context; answers that come after the view was
                        // destroyed are cancelled in onDestroyView.
                        ArrayAdapter<String> arrayAdapter_main = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, list_main);
                        arrayAdapter_main.setDropDownViewResource(android.R.layout.simple_list_item_1);
                        spinner_main_type.setAdapter(arrayAdapter_main);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.v("TAG", error.toString());
                // Errors leave the spinners and the picked names as they were. Only the log line
                // and a long toast with the error text report them.
                Toast.makeText(getContext(), error.toString(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // Only this request adds a Content-Type header. The lower-level requests rely on
                // Volley's default body type.
                map.put("Content-Type", "application/x-www-form-urlencoded");
                return map;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * This clears the sub lists in the response, right before they are refilled, so the old sub
     * adapter keeps its entries while the request runs.
     */
    public void loadSub(String s){
        // s is the id of the picked main entry, sent as main_work_id.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ALLAPI.SUB_AREA_OF_OPERATION, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    String code = jsonObject.getString("Code");
                    // With "200", all three lower spinners become visible, but only spinner_sub
                    // gets new data here. The deeper spinners keep their previous adapters (none
                    // after a "203") until a sub selection reloads them.
                    if (code.equals("200")){
                        list_sub.clear();
                        list_sub.removeAll(list_sub);
                        data_sub.clear();
                        JSONArray jsonArrayDetails = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArrayDetails.length(); i++) {
                            JSONObject obj = jsonArrayDetails.getJSONObject(i);
                            String id = obj.getString("id");
                            // Sub entries record their parent's id from main_work_id, so each
                            // DataTypeOfWork holds the entry id, the parent id and the name.
                            String main_id = obj.getString("main_work_id");
                            String name = obj.getString("name");
                            list_sub.add(name);
                            DataTypeOfWork dataTypeOfWork = new DataTypeOfWork(id, main_id, name);
                            data_sub.add(dataTypeOfWork);
                        }
                        spinner_sub.setVisibility(View.VISIBLE);
                        spinner_sub_sub.setVisibility(View.VISIBLE);
                        spinner_sub_sub_sub.setVisibility(View.VISIBLE);
                        // The new adapter replaces the old entries. sub changes only when
                        // spinner_sub then reports a selection, and that selection queues
                        // loadSubSub. The fields sub, sub_sub and sub_sub_sub are not reset in
                        // this branch.
                        ArrayAdapter<String> arrayAdapter_sub = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, list_sub);
                        arrayAdapter_sub.setDropDownViewResource(android.R.layout.simple_list_item_1);
                        spinner_sub.setAdapter(arrayAdapter_sub);
                    }else if (code.equals("203")){
                        spinner_sub.setVisibility(View.GONE);
                        spinner_sub_sub.setVisibility(View.GONE);
                        spinner_sub_sub_sub.setVisibility(View.GONE);
                        list_sub.clear();
                        sub = "";
                        sub_sub = "";
                        sub_sub_sub = "";
                        list_sub_sub.clear();
                        list_sub_sub_sub.clear();
                        data_sub.clear();
                        data_sub_sub.clear();
                        data_sub_sub_sub.clear();
                        // With null adapters the hidden spinners hold no items, so their listeners
                        // have nothing left to report.
                        spinner_sub.setAdapter(null);
                        spinner_sub_sub.setAdapter(null);
                        spinner_sub_sub_sub.setAdapter(null);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.v("TAG", error.toString());
                Toast.makeText(getContext(), error.toString(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("main_work_id", s);
                return map;
            }
        };
        requestQueue.add(stringRequest);
    }
    /**
     * Does the same job as loadSub one level down. It posts the picked sub entry's id as
     * sub_work_id and fills spinner_sub_sub. On "203" it hides and empties the sub_sub and
     * sub_sub_sub levels, while the sub level and its picked name stay.
     */
    public void loadSubSub(String s){
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ALLAPI.SUB_SUB_AREA_OF_OPERATION, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    String code = jsonObject.getString("Code");
                    if (code.equals("200")){
                        list_sub_sub.clear();
                        data_sub_sub.clear();
                        list_sub_sub.removeAll(list_sub_sub);
                        JSONArray jsonArrayDetails = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArrayDetails.length(); i++) {
                            JSONObject obj = jsonArrayDetails.getJSONObject(i);
                            String id = obj.getString("id");
                            // This level reads the parent id from sub_work_id.
                            String main_id = obj.getString("sub_work_id");
                            String name = obj.getString("name");
                            list_sub_sub.add(name);
                            DataTypeOfWork dataTypeOfWork = new DataTypeOfWork(id, main_id, name);
                            data_sub_sub.add(dataTypeOfWork);
                        }
                        // spinner_sub_sub_sub is shown again here, but it keeps its previous
                        // adapter until a sub_sub pick runs loadSubSubSub.
                        spinner_sub_sub.setVisibility(View.VISIBLE);
                        spinner_sub_sub_sub.setVisibility(View.VISIBLE);
                        ArrayAdapter<String> arrayAdapter_sub_sub = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, list_sub_sub);
                        arrayAdapter_sub_sub.setDropDownViewResource(android.R.layout.simple_list_item_1);
                        spinner_sub_sub.setAdapter(arrayAdapter_sub_sub);
                    }else if (code.equals("203")){
                        spinner_sub_sub.setVisibility(View.GONE);
                        list_sub_sub.clear();
                        sub_sub = "";
                        spinner_sub_sub.setVisibility(View.GONE);
                        spinner_sub_sub_sub.setVisibility(View.GONE);
                        sub_sub = "";
                        sub_sub_sub = "";
                        list_sub_sub.clear();
                        list_sub_sub_sub.clear();
                        data_sub_sub.clear();
                        data_sub_sub_sub.clear();
                        spinner_sub_sub.setAdapter(null);
                        spinner_sub_sub_sub.setAdapter(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.v("TAG", error.toString());
                // As in loadMain, a failure changes no spinner or field and only logs and shows
                // the error text.
                Toast.makeText(getContext(), error.toString(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // The id of the picked sub entry, taken from data_sub.
                map.put("sub_work_id", s);
                return map;
            }
        };
        requestQueue.add(stringRequest);
    }
    /**
     * The last level posts the picked sub_sub entry's id as sub_sub_work_id and fills
     * spinner_sub_sub_sub. Its listener queues nothing further, so the chain ends here.
     */
    public void loadSubSubSub(String s){
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ALLAPI.SUB_SUB_SUB_AREA_OF_OPERATION, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    String code = jsonObject.getString("Code");
                    if (code.equals("200")){
                        list_sub_sub_sub.clear();
                        data_sub_sub_sub.clear();
                        list_sub_sub_sub.removeAll(list_sub_sub_sub);
                        JSONArray jsonArrayDetails = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArrayDetails.length(); i++) {
                            JSONObject obj = jsonArrayDetails.getJSONObject(i);
                            String id = obj.getString("id");
                            // The parent id for this level is read from sub_sub_work_id.
                            String main_id = obj.getString("sub_sub_work_id");
                            String name = obj.getString("name");
                            list_sub_sub_sub.add(name);
                            DataTypeOfWork dataTypeOfWork = new DataTypeOfWork(id, main_id, name);
                            data_sub_sub_sub.add(dataTypeOfWork);
                        }
                        // Only the last spinner is shown; the upper spinners keep their visibility
                        // and adapters.
                        spinner_sub_sub_sub.setVisibility(View.VISIBLE);
                        ArrayAdapter<String> arrayAdapter_sub_sub_sub = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, list_sub_sub_sub);
                        arrayAdapter_sub_sub_sub.setDropDownViewResource(android.R.layout.simple_list_item_1);
                        spinner_sub_sub_sub.setAdapter(arrayAdapter_sub_sub_sub);
                    }else if(code.equals("203")){
                        spinner_sub_sub_sub.setVisibility(View.GONE);
                        list_sub_sub_sub.clear();
                        sub_sub_sub = "";
                        spinner_sub_sub_sub.setVisibility(View.GONE);
                        sub_sub_sub = "";
                        list_sub_sub_sub.clear();
                        data_sub_sub_sub.clear();
                        spinner_sub_sub_sub.setAdapter(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.v("TAG", error.toString());
                // The answer reaches getContext only if the view is still alive, since
                // onDestroyView cancels pending requests.
                Toast.makeText(getContext(), error.toString(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // The id of the picked sub_sub entry, taken from data_sub_sub.
                map.put("sub_sub_work_id", s);
                return map;
            }
        };
        requestQueue.add(stringRequest);
    }
}
