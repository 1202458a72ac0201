/*
 * Collects the contract type, labour quantities and turnover for a post, shows the area path
 * already chosen, and hands everything to FragmentPostAddStep5. Lists come from the server through
 * Volley POST requests on one requestQueue, which is made in onCreateView and stopped in
 * onDestroyView. Each spinner listener looks the picked name up in a parallel DataTypeOfWork list
 * and passes its id to the next load method. That method's answer refills the next spinner, while
 * a "203" code hides the deeper spinners and empties their state. The next button writes the picks
 * to the "project_data" shared preferences and to the new fragment's arguments before swapping
 * fragments.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import develop.home.arkcorporation.Adapter.AdapterLabourMaster;
import develop.home.arkcorporation.DataModal.DataTypeOfWork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentPostAddStep3 extends Fragment {
    /**
     * Picks from the area spinners, plus two texts built by loadLabour_contractor. Only type5_uom
     * and type5_quantity of these six are written out on next; the type5 area keys take main to
     * sub_sub_sub instead.
     */
    String type5_main = "", type5_sub = "", type5_sub_sub = "", type5_sub_sub_sub = "", type5_uom = "", type5_quantity = "";
    /**
     * Each data_ list runs parallel to the list_ of the same level. The list_ holds the names
     * given to the spinner adapter, and the data_ holds id, parent id and name. A listener can
     * then turn the picked name back into the id for the next request. data_labour feeds the
     * labour RecyclerView rather than a spinner.
     */
    List<DataTypeOfWork> data_main, data_sub, data_sub_sub, data_sub_sub_sub, data_qom, data_labour;
    List<String> list_main, list_sub, list_sub_sub, list_sub_sub_sub, list_qom, list_quantity, list_number;
    LinearLayout layout_type_5;
    /**
     * Values taken from the arguments and passed on unchanged in the bundle for the next fragment.
     */
    String name = "", value = "", country = "", state = "", district = "";
    /**
     * Area path, filled first from the arguments and then overwritten from the shared preferences
     * in onCreateView.
     */
    String main = "", sub = "", sub_sub = "", sub_sub_sub = "";
    /**
     * Every load method adds its request here, so the loads only work between onCreateView, which
     * makes the queue, and onDestroyView, which stops it.
     */
    RequestQueue requestQueue;
    RecyclerView list_quantity_labour;
    Spinner spinner_type_1, spinner_type_2, spinner_type_3, spinner_type_4, spinner_main_type, spinner_sub, spinner_sub_sub, spinner_sub_sub_sub, spinner_value_type;
    /**
     * Contract type picks. type2 to type4 are set by their spinners and reset to empty when the
     * server answers 203 for their level or a level above. All four are written out on next, with
     * type1 keeping its starting text unless assigned.
     */
    String type1 = "TYPE OF CONTRACT", type2 = "", type3 = "", type4 = "";
    List<String> list_type_1, list_type_2, list_type_3, list_type_4, list_value_type;
    List<DataTypeOfWork> dataType1, dataType2, dataType3, dataType4;
    TextView txt_next_3, txt_main_type;
    /**
     * Unit picked in spinner_value_type, joined to the turnover text with a dash when next is
     * pressed.
     */
    String value_type;
    EditText edt_turnover_achievement;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_post_add_step_4, container, false);

        // A new queue is made each time the view is made, since onDestroyView stops the old one.
        requestQueue = Volley.newRequestQueue(getContext());

        // Without arguments these strings keep their empty defaults.
        if(getArguments()!=null){
            name=getArguments().getString("name");
            value=getArguments().getString("value");
            country=getArguments().getString("country");
            state=getArguments().getString("state");
            district=getArguments().getString("district");
            main=getArguments().getString("main");
            sub=getArguments().getString("sub");
            sub_sub=getArguments().getString("sub_sub");
            sub_sub_sub=getArguments().getString("sub_sub_sub");
        }

        // Read after the arguments, so the stored area path replaces any passed in. A missing key
        // gives an empty string, and these stored values are what the header and the next fragment
        // get.
        SharedPreferences prefs=getActivity().getSharedPreferences("project_data", Context.MODE_PRIVATE);
        main= prefs.getString("main","");
        sub= prefs.getString("sub","");
        sub_sub= prefs.getString("sub_sub","");
        sub_sub_sub= prefs.getString("sub_sub_sub","");

        edt_turnover_achievement=view.findViewById(R.id.edt_turnover_achievement);

        //task working type 5
        spinner_main_type = view.findViewById(R.id.spinner_main_type);
        spinner_sub = view.findViewById(R.id.spinner_sub);
        spinner_sub_sub = view.findViewById(R.id.spinner_sub_sub);
        spinner_sub_sub_sub = view.findViewById(R.id.spinner_sub_sub_sub);
        txt_main_type = view.findViewById(R.id.txt_main_type);
        layout_type_5 = view.findViewById(R.id.layout_type_5);
        list_quantity_labour = view.findViewById(R.id.list_quantity_labour);
        // Lists are made fresh on every onCreateView. A view rebuilt after returning from the back
        // stack therefore starts from empty lists instead of adding to old ones.
        data_labour = new ArrayList<>();
        list_quantity = new ArrayList<>();
        list_number = new ArrayList<>();
        list_main = new ArrayList<>();
        list_sub = new ArrayList<>();
        list_sub_sub = new ArrayList<>();
        list_sub_sub_sub = new ArrayList<>();
        list_qom = new ArrayList<>();
        data_main = new ArrayList<>();
        data_sub = new ArrayList<>();
        data_sub_sub = new ArrayList<>();
        data_sub_sub_sub = new ArrayList<>();
        data_qom = new ArrayList<>();

        //** task working type 1
        spinner_type_1 = view.findViewById(R.id.spinner_type_1);
        spinner_type_2 = view.findViewById(R.id.spinner_type_2);
        spinner_type_3 = view.findViewById(R.id.spinner_type_3);
        spinner_type_4 = view.findViewById(R.id.spinner_type_4);
        list_type_1 = new ArrayList<>();
        list_type_2 = new ArrayList<>();
        list_type_3 = new ArrayList<>();
        list_type_4 = new ArrayList<>();
        dataType1 = new ArrayList<>();
        dataType2 = new ArrayList<>();
        dataType3 = new ArrayList<>();
        dataType4 = new ArrayList<>();
        list_value_type = new ArrayList<>();
        spinner_value_type = view.findViewById(R.id.spinner_value_type);

        // Fixed units offered for the turnover figure; whichever is selected is kept in
        // value_type.
        list_value_type.add("CR");
        list_value_type.add("LAC");
        list_value_type.add("K");
        list_value_type.add("MILLION");
        list_value_type.add("BILLION");

        ArrayAdapter<String> dataAdapter_value_type;
        dataAdapter_value_type = new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_list_item_1, list_value_type);
        dataAdapter_value_type.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_value_type.setAdapter(dataAdapter_value_type);


        // Shows the stored path, e.g. main "A", sub "B", sub_sub "C", sub_sub_sub "D" gives "( A
        // -> B -> C -> D )". With nothing stored it shows the arrows with empty gaps.
        txt_main_type.setText("( "+main+" -> "+sub+" -> "+sub_sub+" -> "+sub_sub_sub+" )");

        // Both requests start at once and answer in any order. loadType2 fills spinner_type_2,
        // whose listener then drives loadType3 and, through spinner_type_3, loadType4.
        loadLabourContractor();
        loadType2("");

        // Keeps value_type equal to the unit currently picked.
        spinner_value_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spinner_value_type.setSelection(position);
                value_type=parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {


            }
        });

        // Fixed entries for list_qom. The 203 branches of loadSub, loadSubSub and loadSubSubSub
        // empty this list, and nothing here refills it.
        list_qom.add("1");
        list_qom.add("3");
        list_qom.add("5");
        list_qom.add("8");
        list_qom.add("10");
        list_qom.add("13");
        list_qom.add("15");
        list_qom.add("17");
        list_qom.add("20");
        list_qom.add("25");
        list_qom.add("30");
        list_qom.add("35");

        // First link of the contract chain: a type2 pick sets the labour block's visibility and
        // loads the type3 entries under the picked id.
        spinner_type_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
                spinner_type_2.setSelection(position);
                type2=parent.getItemAtPosition(position).toString();

                // Only the exact text LABOUR CONTRACT shows the labour block; any other pick sets
                // it GONE, so it also takes no space in the layout.
                if(type2.equals("LABOUR CONTRACT")){
                    layout_type_5.setVisibility(View.VISIBLE);
                    ArrayAdapter<String> dataAdapter_qom;
                    dataAdapter_qom = new ArrayAdapter<String>(getContext(),
                            android.R.layout.simple_list_item_1, list_qom);
                    dataAdapter_qom.setDropDownViewResource(android.R.layout.simple_list_item_1);
                }
                else{
                    layout_type_5.setVisibility(View.GONE);
                }

                // Entries in dataType2 with the same name each start their own loadType3 request.
                // Their answers all append to list_type_3, since clearing happens only when a
                // request is sent.
                for (DataTypeOfWork dt : dataType2) {
                    // The name must match exactly, so only the picked entry starts a loadType3
                    // request, not every entry whose name includes the selected text.
                    if(dt.getName().equals(type2)) {
                        loadType3(dt.getId());
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {


            }
        });


        // Second link: a type3 pick loads the type4 entries that sit below the matching
        // contractor_sub_id.
        spinner_type_3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
                spinner_type_3.setSelection(position);
                type3=parent.getItemAtPosition(position).toString();

                for (DataTypeOfWork dt : dataType3) {
                    // Exact matching means only the picked type3 entry starts a loadType4
                    // request.
                    if(dt.getName().equals(type3)) {
                        loadType4(dt.getId());
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {


            }
        });


        // Last contract level: the pick is only recorded and starts no request.
        spinner_type_4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
                spinner_type_4.setSelection(position);
                type4 = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {


            }
        });


        txt_next_3=view.findViewById(R.id.txt_next_3);

        // Area chain start: the picked main name is matched in data_main and its id goes to
        // loadSub.
        spinner_main_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
                spinner_main_type.setSelection(position);
                type5_main = parent.getItemAtPosition(position).toString();

                for (DataTypeOfWork dt : data_main) {
                    // One loadSub request is started, for the entry of exactly the picked name.
                    if(dt.getName().equals(type5_main)) {
                        loadSub(dt.getId());
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {


            }
        });


        // A sub pick is matched by exact name in data_sub, and its id goes to loadSubSub, which
        // refills spinner_sub_sub.
        spinner_sub.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
                spinner_sub.setSelection(position);
                type5_sub = parent.getItemAtPosition(position).toString();

                for (DataTypeOfWork dt : data_sub) {
                    if(dt.getName().equals(type5_sub)) {
                        loadSubSub(dt.getId());
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {


            }
        });


        // A sub-sub pick is matched in data_sub_sub, and its id goes to loadSubSubSub for the
        // deepest spinner.
        spinner_sub_sub.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
                spinner_sub_sub.setSelection(position);
                type5_sub_sub = parent.getItemAtPosition(position).toString();

                for (DataTypeOfWork dt : data_sub_sub) {
                    if(dt.getName().equals(type5_sub_sub)) {
                        loadSubSubSub(dt.getId());
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {


            }
        });

        // Deepest area level: the pick is kept in type5_sub_sub_sub, and the loop below starts no
        // request.
        spinner_sub_sub_sub.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
                spinner_sub_sub_sub.setSelection(position);
                type5_sub_sub_sub = parent.getItemAtPosition(position).toString();

                for (DataTypeOfWork dt : data_sub_sub_sub) {
                    if(dt.getName().contains(type5_sub_sub_sub)) {
                        String id_main=dt.getId();

                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {


            }
        });


        // On next, the same values go both to the shared preferences and to the arguments of
        // FragmentPostAddStep5. The fragment swap then happens only after the preferences are
        // written.
        txt_next_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same "project_data" file as read in onCreateView, so later steps can read these
                // keys from it as well as from the bundle.
                SharedPreferences prefs=getActivity().getSharedPreferences("project_data", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor=prefs.edit();

                editor.putString("type1",type1);
                editor.putString("type2",type2);
                editor.putString("type3",type3);
                editor.putString("type4",type4);
                // The type5 area keys take main, sub, sub_sub and sub_sub_sub as read from the
                // preferences, not the type5_ fields set by the area spinners.
                editor.putString("type5_main",main);
                editor.putString("type5_sub",sub);
                editor.putString("type5_sub_sub",sub_sub);
                editor.putString("type5_sub_sub_sub",sub_sub_sub);
                // type5_nos receives the comma text built in type5_uom by loadLabour_contractor,
                // empty if it was never called or a 203 answer reset it.
                editor.putString("type5_nos",type5_uom);
                editor.putString("type5_quantity",type5_quantity);
                // Turnover text plus unit, e.g. "12" with "CR" picked gives "12-CR".
                editor.putString("type5_turnover_achievement",edt_turnover_achievement.getText().toString()+"-"+value_type);

                // commit writes synchronously, so the keys are stored before the transaction below
                // shows the next fragment.
                editor.commit();

                // The bundle repeats the preference keys and adds the arguments this fragment got.
                FragmentPostAddStep5 fragmentPostAddStep5=new FragmentPostAddStep5();
                Bundle bundle=new Bundle();
                bundle.putString("name",name);
                bundle.putString("value",value);
                bundle.putString("country",country);
                bundle.putString("state",state);
                bundle.putString("district",district);
                bundle.putString("main",main);
                bundle.putString("sub",sub);
                bundle.putString("sub_sub",sub_sub);
                bundle.putString("sub_sub_sub",sub_sub_sub);
                bundle.putString("type1",type1);
                bundle.putString("type2",type2);
                bundle.putString("type3",type3);
                bundle.putString("type4",type4);
                bundle.putString("type5_main",main);
                bundle.putString("type5_sub",sub);
                bundle.putString("type5_sub_sub",sub_sub);
                bundle.putString("type5_sub_sub_sub",sub_sub_sub);
                bundle.putString("type5_nos",type5_uom);
                bundle.putString("type5_quantity",type5_quantity);
                bundle.putString("type5_turnover_achievement",edt_turnover_achievement.getText().toString()+"-"+value_type);
                fragmentPostAddStep5.setArguments(bundle);

                // replace swaps what is shown in view_pager_post, and addToBackStack lets back
                // return here. Returning rebuilds this view through onCreateView, with a new queue
                // and fresh loads.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.view_pager_post,fragmentPostAddStep5,"findThisFragment").addToBackStack(null).commit();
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
        // A filter that answers true matches every request still in the queue.
        requestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
        // Stops the queue's dispatch threads; this queue is not used again, since onCreateView
        // makes a new one.
        requestQueue.stop();
    }


    /**
     * Loads the labour work types into data_labour and shows them in list_quantity_labour through
     * AdapterLabourMaster. The request sends no form fields.
     */
    public void loadLabourContractor(){
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ALLAPI.LABOUR_WORK_TYPE_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    // The answer is expected as an object with a "Code" value and a "data" array.
                    // getString coerces a numeric Code such as 200 to the text "200".
                    JSONObject object = new JSONObject(response.toString());
                    String code = object.getString("Code");

                    // Any code other than "200" leaves the list empty and shows nothing. A missing
                    // key or bad JSON throws JSONException, which is caught and only printed.
                    if(code.equals("200")) {
                        JSONArray ary = object.getJSONArray("data");
                        for (int i = 0; i < ary.length(); ++i) {
                            JSONObject json;
                            json = ary.getJSONObject(i);
                            String id = json.getString("id");
                            String labour_work_type = json.getString("labour_work_type");
                            // Labour types carry no parent, so the middle field is empty.
                            DataTypeOfWork dt=new DataTypeOfWork(id,"",labour_work_type);
                            data_labour.add(dt);
                        }

                        // The adapter receives this fragment as well as the list, and the layout
                        // manager is set right after the adapter so the rows can be laid out.
                        AdapterLabourMaster adapterLabourMaster=new AdapterLabourMaster(getContext(),data_labour,FragmentPostAddStep3.this);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                        list_quantity_labour.setAdapter(adapterLabourMaster);
                        list_quantity_labour.setLayoutManager(linearLayoutManager);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are logged and shown as a long toast with the error text, and the list
                // stays as it was.
                Log.v("TAG", error.toString());
                Toast.makeText(getContext(), error.toString(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Empty parameter map: the request asks for the whole list.
                Map<String, String> params = new HashMap<>();

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headerMap = new HashMap<>();
                // The form header is sent with each request.
                headerMap.put("Content-Type", "application/x-www-form-urlencoded");
                return headerMap;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Fills spinner_main_type with area names. It appends to list_main and data_main without
     * clearing them, so those lists only start empty after onCreateView makes them.
     */
    public void loadMain(){
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ALLAPI.MAIN_AREA_OF_OPERATION, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response.toString());
                    String code = object.getString("Code");

                    if(code.equals("200")) {
                        JSONArray ary = object.getJSONArray("data");
                        for (int i = 0; i < ary.length(); ++i) {
                            JSONObject json;
                            json = ary.getJSONObject(i);
                            String id=json.getString("id");
                            // This local name hides the name field, which keeps the value from the
                            // arguments.
                            String name=json.getString("name");

                            list_main.add(name);
                            DataTypeOfWork dt=new DataTypeOfWork(id,"",name);
                            data_main.add(dt);
                        }

                        ArrayAdapter<String> dataAdapter_main;
                        dataAdapter_main = new ArrayAdapter<String>(getContext(),
                                android.R.layout.simple_list_item_1, list_main);
                        dataAdapter_main.setDropDownViewResource(android.R.layout.simple_list_item_1);
                        // The spinner's listener then maps the shown name back to the id stored in
                        // data_main.
                        spinner_main_type.setAdapter(dataAdapter_main);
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

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headerMap = new HashMap<>();
                headerMap.put("Content-Type", "application/x-www-form-urlencoded");
                return headerMap;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Clears the sub names and entries before sending. Stale choices are therefore gone even if
     * the answer fails, and the answer fills the lists from empty. The picked main id is posted as
     * main_work_id.
     */
    public void loadSub(String id){
        list_sub.clear();
        list_sub.removeAll(list_sub);
        data_sub.clear();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, ALLAPI.SUB_AREA_OF_OPERATION, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response.toString());
                    String code = object.getString("Code");

                    if(code.equals("200")) {
                        JSONArray ary = object.getJSONArray("data");
                        for (int i = 0; i < ary.length(); ++i) {
                            JSONObject json;
                            json = ary.getJSONObject(i);
                            String id=json.getString("id");
                            String main_work_id=json.getString("main_work_id");
                            String name=json.getString("name");

                            list_sub.add(name);
                            DataTypeOfWork dt=new DataTypeOfWork(id,main_work_id,name);
                            data_sub.add(dt);
                        }

                        // All three deeper spinners are shown again, undoing an earlier 203
                        // answer.
                        spinner_sub.setVisibility(View.VISIBLE);
                        spinner_sub_sub.setVisibility(View.VISIBLE);
                        spinner_sub_sub_sub.setVisibility(View.VISIBLE);

                        ArrayAdapter<String> dataAdapter_sub;
                        dataAdapter_sub = new ArrayAdapter<String>(getContext(),
                                android.R.layout.simple_list_item_1, list_sub);
                        dataAdapter_sub.setDropDownViewResource(android.R.layout.simple_list_item_1);
                        // A new adapter over list_sub replaces the old one, and its listener then
                        // maps names back through data_sub.
                        spinner_sub.setAdapter(dataAdapter_sub);
                    }
                    else if(code.equals("203")) {
                        spinner_sub.setVisibility(View.GONE);
                        spinner_sub_sub.setVisibility(View.GONE);
                        spinner_sub_sub_sub.setVisibility(View.GONE);

                        list_sub.clear();
                        type5_sub = "";
                        type5_sub_sub = "";
                        type5_sub_sub_sub = "";
                        type5_uom = "";

                        list_sub_sub.clear();
                        list_sub_sub_sub.clear();
                        data_sub.clear();
                        data_sub_sub.clear();
                        data_sub_sub_sub.clear();
                        data_qom.clear();
                        list_qom.clear();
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

                // The picked main id chooses which sub entries come back.
                params.put("main_work_id",id);

                return params;
            }

        };
        requestQueue.add(stringRequest);
    }

    /**
     * Same pattern one level down: empties the sub-sub lists, posts the sub id as sub_work_id and
     * fills spinner_sub_sub from the answer.
     */
    public void loadSubSub(String id){
        list_sub_sub.clear();
        data_sub_sub.clear();
        list_sub_sub.removeAll(list_sub_sub);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, ALLAPI.SUB_SUB_AREA_OF_OPERATION, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject object = new JSONObject(response.toString());
                    String code = object.getString("Code");

                    if(code.equals("200")) {
                        JSONArray ary = object.getJSONArray("data");
                        for (int i = 0; i < ary.length(); ++i) {
                            JSONObject json;
                            json = ary.getJSONObject(i);
                            String id=json.getString("id");
                            String sub_work_id=json.getString("sub_work_id");
                            String name=json.getString("name");

                            list_sub_sub.add(name);
                            DataTypeOfWork dt=new DataTypeOfWork(id,sub_work_id,name);
                            data_sub_sub.add(dt);
                        }

                        // Only the two levels at or below sub-sub are shown again, and spinner_sub
                        // keeps its state.
                        spinner_sub_sub.setVisibility(View.VISIBLE);
                        spinner_sub_sub_sub.setVisibility(View.VISIBLE);

                        ArrayAdapter<String> dataAdapter_sub_sub;
                        dataAdapter_sub_sub = new ArrayAdapter<String>(getContext(),
                                android.R.layout.simple_list_item_1, list_sub_sub);
                        dataAdapter_sub_sub.setDropDownViewResource(android.R.layout.simple_list_item_1);
                        spinner_sub_sub.setAdapter(dataAdapter_sub_sub);
                    }
                    else if(code.equals("203")) {
                        spinner_sub_sub.setVisibility(View.GONE);
                        list_sub_sub.clear();
                        type5_sub_sub = "";

                        spinner_sub_sub.setVisibility(View.GONE);
                        spinner_sub_sub_sub.setVisibility(View.GONE);

                        type5_sub_sub = "";
                        type5_sub_sub_sub = "";
                        type5_uom = "";

                        list_sub_sub.clear();
                        list_sub_sub_sub.clear();
                        data_sub_sub.clear();
                        data_sub_sub_sub.clear();
                        data_qom.clear();
                        list_qom.clear();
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

                params.put("sub_work_id",id);

                return params;
            }

        };
        requestQueue.add(stringRequest);
    }


    /**
     * Deepest area level: empties its lists, posts the sub-sub id as sub_sub_work_id and fills
     * spinner_sub_sub_sub from the answer.
     */
    public void loadSubSubSub(String id){
        list_sub_sub_sub.clear();
        data_sub_sub_sub.clear();
        list_sub_sub_sub.removeAll(list_sub_sub_sub);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, ALLAPI.SUB_SUB_SUB_AREA_OF_OPERATION, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject object = new JSONObject(response.toString());
                    String code = object.getString("Code");

                    if(code.equals("200")) {
                        JSONArray ary = object.getJSONArray("data");
                        for (int i = 0; i < ary.length(); ++i) {
                            JSONObject json;
                            json = ary.getJSONObject(i);
                            String id=json.getString("id");
                            String sub_sub_work_id=json.getString("sub_sub_work_id");
                            String name=json.getString("name");

                            list_sub_sub_sub.add(name);
                            DataTypeOfWork dt=new DataTypeOfWork(id,sub_sub_work_id,name);
                            data_sub_sub_sub.add(dt);
                        }

                        spinner_sub_sub_sub.setVisibility(View.VISIBLE);
                        ArrayAdapter<String> dataAdapter_sub_sub_sub;
                        dataAdapter_sub_sub_sub = new ArrayAdapter<String>(getContext(),
                                android.R.layout.simple_list_item_1, list_sub_sub_sub);
                        dataAdapter_sub_sub_sub.setDropDownViewResource(android.R.layout.simple_list_item_1);
                        spinner_sub_sub_sub.setAdapter(dataAdapter_sub_sub_sub);
                    }
                    else if(code.equals("203")) {
                        spinner_sub_sub_sub.setVisibility(View.GONE);
                        list_sub_sub_sub.clear();
                        type5_sub_sub_sub = "";

                        spinner_sub_sub_sub.setVisibility(View.GONE);
                        type5_sub_sub_sub = "";
                        type5_uom = "";
                        list_sub_sub_sub.clear();
                        data_sub_sub_sub.clear();
                        data_qom.clear();
                        list_qom.clear();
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

                params.put("sub_sub_work_id",id);

                return params;
            }

        };
        requestQueue.add(stringRequest);
    }


//** Call Contractor Type Data

    public void loadType1(){
        // Fills spinner_type_1 with contractor names from data entries holding id and
        // contractor_name, appending without clearing. The request sends no form fields.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ALLAPI.TYPE_OF_CONTRACT_TYPE1, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject object = new JSONObject(response.toString());
                    String code = object.getString("Code");

                    if(code.equals("200")) {
                        JSONArray ary = object.getJSONArray("data");
                        for (int i = 0; i < ary.length(); ++i) {
                            JSONObject json;
                            json = ary.getJSONObject(i);
                            String id=json.getString("id");
                            String contractor_name=json.getString("contractor_name");

                            list_type_1.add(contractor_name);
                            DataTypeOfWork dt=new DataTypeOfWork(id,"",contractor_name);
                            dataType1.add(dt);
                        }

                        ArrayAdapter<String> dataAdapter_type1;
                        dataAdapter_type1 = new ArrayAdapter<String>(getContext(),
                                android.R.layout.simple_list_item_1, list_type_1);
                        dataAdapter_type1.setDropDownViewResource(android.R.layout.simple_list_item_1);
                        // spinner_type_1 gets no listener in this file, so a pick here starts no
                        // further load.
                        spinner_type_1.setAdapter(dataAdapter_type1);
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

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headerMap = new HashMap<>();
                headerMap.put("Content-Type", "application/x-www-form-urlencoded");
                return headerMap;
            }
        };
        requestQueue.add(stringRequest);
    }


    /**
     * Fills spinner_type_2, the top of the contract chain. It clears the lists first so each
     * answer replaces the earlier one, and its parameter is not sent.
     */
    public void loadType2(String id_main){
        list_type_2.clear();
        list_type_2.removeAll(list_type_2);
        dataType2.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ALLAPI.TYPE_OF_CONTRACT_TYPE2, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject object = new JSONObject(response.toString());
                    String code = object.getString("Code");

                    if(code.equals("200")) {
                        JSONArray ary = object.getJSONArray("data");
                        for (int i = 0; i < ary.length(); ++i) {
                            JSONObject json;
                            json = ary.getJSONObject(i);
                            String contractor_id=json.getString("contractor_id");
                            String contractor_type=json.getString("contractor_type");

                            list_type_2.add(contractor_type);
                            // contractor_id is stored as both id and parent, and the
                            // spinner_type_2 listener sends getId to loadType3 as contractor_id.
                            DataTypeOfWork dt=new DataTypeOfWork(contractor_id,contractor_id,contractor_type);
                            dataType2.add(dt);
                        }

                        // All three contract spinners are shown again, undoing an earlier 203
                        // answer.
                        spinner_type_2.setVisibility(View.VISIBLE);
                        spinner_type_3.setVisibility(View.VISIBLE);
                        spinner_type_4.setVisibility(View.VISIBLE);
                        ArrayAdapter<String> dataAdapter_type2;
                        dataAdapter_type2 = new ArrayAdapter<String>(getContext(),
                                android.R.layout.simple_list_item_1, list_type_2);
                        dataAdapter_type2.setDropDownViewResource(android.R.layout.simple_list_item_1);
                        spinner_type_2.setAdapter(dataAdapter_type2);
                    }
                    else if(code.equals("203")) {
                        spinner_type_2.setVisibility(View.GONE);
                        spinner_type_3.setVisibility(View.GONE);
                        spinner_type_4.setVisibility(View.GONE);
                        list_type_4.clear();

                        type2 = "";
                        type3 = "";
                        type4 = "";

                        list_type_2.clear();
                        list_type_3.clear();
                        dataType2.clear();
                        dataType2.clear();
                        dataType3.clear();
                        dataType4.clear();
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

                return params;
            }

        };
        requestQueue.add(stringRequest);
    }

    /**
     * Posts the picked type2 id as contractor_id and fills spinner_type_3. Entries keep
     * contractor_sub_id as id, which the type3 listener passes on to loadType4.
     */
    public void loadType3(String id){
        list_type_3.clear();
        dataType3.clear();
        list_type_3.removeAll(list_type_3);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, ALLAPI.TYPE_OF_CONTRACT_TYPE3, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject object = new JSONObject(response.toString());
                    String code = object.getString("Code");

                    if(code.equals("200")) {
                        JSONArray ary = object.getJSONArray("data");
                        for (int i = 0; i < ary.length(); ++i) {
                            JSONObject json;
                            json = ary.getJSONObject(i);
                            String contractor_sub_id=json.getString("contractor_sub_id");
                            String contractor_id=json.getString("contractor_id");
                            String contractor_type_sub=json.getString("contractor_type_sub");



                            list_type_3.add(contractor_type_sub);
                            DataTypeOfWork dt=new DataTypeOfWork(contractor_sub_id,contractor_id,contractor_type_sub);
                            dataType3.add(dt);
                        }

                        // Only the third and fourth contract spinners are shown again, and
                        // spinner_type_2 keeps its state.
                        spinner_type_3.setVisibility(View.VISIBLE);
                        spinner_type_4.setVisibility(View.VISIBLE);
                        ArrayAdapter<String> dataAdapter_type3;
                        dataAdapter_type3 = new ArrayAdapter<String>(getContext(),
                                android.R.layout.simple_list_item_1, list_type_3);
                        dataAdapter_type3.setDropDownViewResource(android.R.layout.simple_list_item_1);
                        spinner_type_3.setAdapter(dataAdapter_type3);
                    }
                    else if(code.equals("203")) {
                        spinner_type_3.setVisibility(View.GONE);
                        list_type_3.clear();

                        spinner_type_3.setVisibility(View.GONE);
                        spinner_type_4.setVisibility(View.GONE);
                        list_type_4.clear();

                        type3 = "";
                        type4 = "";
                        list_type_3.clear();
                        dataType3.clear();
                        dataType4.clear();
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

                params.put("contractor_id",id);

                return params;
            }

        };
        requestQueue.add(stringRequest);
    }

    /**
     * Posts the picked type3 id as contractor_sub_id and fills spinner_type_4, the last contract
     * level, whose listener only records the pick.
     */
    public void loadType4(String id){
        list_type_4.clear();
        dataType4.clear();
        list_type_4.removeAll(list_type_4);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, ALLAPI.TYPE_OF_CONTRACT_TYPE4, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject object = new JSONObject(response.toString());
                    String code = object.getString("Code");

                    if(code.equals("200")) {
                        JSONArray ary = object.getJSONArray("data");
                        for (int i = 0; i < ary.length(); ++i) {
                            JSONObject json;
                            json = ary.getJSONObject(i);
                            String contractor_sub_sub_id=json.getString("contractor_sub_sub_id");
                            String contractor_sub_id=json.getString("contractor_sub_id");
                            String contractor_type_sub_sub=json.getString("contractor_type_sub_sub");



                            list_type_4.add(contractor_type_sub_sub);
                            DataTypeOfWork dt=new DataTypeOfWork(contractor_sub_sub_id,contractor_sub_id,contractor_type_sub_sub);
                            dataType4.add(dt);
                        }

                        spinner_type_4.setVisibility(View.VISIBLE);
                        ArrayAdapter<String> dataAdapter_type4;
                        dataAdapter_type4 = new ArrayAdapter<String>(getContext(),
                                android.R.layout.simple_list_item_1, list_type_4);
                        dataAdapter_type4.setDropDownViewResource(android.R.layout.simple_list_item_1);
                        spinner_type_4.setAdapter(dataAdapter_type4);
                    }
                    else if(code.equals("203")) {
                        spinner_type_4.setVisibility(View.GONE);
                        list_type_4.clear();

                        type4 = "";
                        dataType4.clear();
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

                params.put("contractor_sub_id",id);

                return params;
            }

        };
        requestQueue.add(stringRequest);
    }


    /**
     * Public so that other code holding this fragment can add a row's values. Each call puts its
     * values in front of the earlier ones, separated by ", ".
     */
    public void loadLabour_contractor(String quantity,String uom){
        // Worked example from empty: uom "3" gives "3, ", and a second call with "8" gives "8, 3,
        // ". The newest entry comes first, and the text always ends in ", ". type5_quantity is
        // built the same way on the next line.
        type5_uom = uom + ", " + type5_uom;
        type5_quantity = quantity + ", " + type5_quantity;
    }

}
