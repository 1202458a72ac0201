/*
 * Builds the first profile step, where the user chooses the area they work in: a country, then
 * either the whole country or chosen states and cities. Volley POST requests fill shared lists in
 * order. loadCountry fills dataCountry, picking a country runs loadState to refill dataState, and
 * saving the state sheet runs loadCity once per picked state, each adding a DataMultipleCity
 * group. The bottom sheets hand these same lists to their adapters. On Next the lists become an
 * "area_of_work" JSON string passed to FragmentStepperFour, and every list field is created in
 * onCreateView, so the other methods need it to have run first.
 */
package develop.home.arkcorporation;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.androidbuts.multispinnerfilter.MultiSpinnerSearch;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import develop.home.arkcorporation.Adapter.AdapterAreaList;
import develop.home.arkcorporation.Adapter.AdapterCityMultiple;
import develop.home.arkcorporation.Adapter.AdapterStateMultiple;
import develop.home.arkcorporation.DataModal.DataAreaList;
import develop.home.arkcorporation.DataModal.DataCityList;
import develop.home.arkcorporation.DataModal.DataMultipleCity;
import develop.home.arkcorporation.DataModal.DataStateList;
import develop.home.arkcorporation.DataModal.DataTypeOfWork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Selection state lives in fields shared by the listeners, request callbacks and JSON builders;
 * Volley delivers responses on the main thread, so callbacks and clicks touch these lists on the
 * same thread.
 */
public class FragmentStepperOne extends Fragment {
    TextView txt_add_more, txt_next_1, txt_select_multiple_city, txt_select_multiple_state;
    RadioButton radio_country_yes, radio_country_no, radio_state_yes, radio_state_no;
    FrameLayout container_one;
    /**
     * City text copied into each DataAreaList; loadState and loadCity reset it to "" on a 203
     * code, and nothing else here sets it.
     */
    String city = "";
    MultiSpinnerSearch spinner_district;
    Spinner spinner_state, spinner_country;

    RequestQueue requestQueue;
    /**
     * list_country holds the names shown in the country spinner, in the same order as dataCountry;
     * list_district is only ever cleared in this class.
     */
    List<String> list_district, list_country;
    RecyclerView list_area, list_state;
    /**
     * isAllCountry and isAllState hold "Yes" or "No" once a radio has been read; both start empty,
     * and while isAllCountry is empty the Next button does nothing.
     */
    String country, state, isAllCountry = "", isAllState = "";
    List<DataAreaList> dataAreaList;
    /**
     * One group per state whose cities loaded, in the order the answers arrived; empty means no
     * city request has succeeded since states were last picked.
     */
    List<DataMultipleCity> dataMultipleCities;
    /**
     * Country id and name pairs, used to turn the spinner's chosen name into the id that loadState
     * sends.
     */
    List<DataTypeOfWork> dataCountry;
    /**
     * States of the selected country; a state counts as picked when its getDistrict() returns
     * "Yes".
     */
    List<DataStateList> dataState;
    List<DataCityList> dataCity;

    /**
     * Binds the views, then creates the request queue and empty lists before starting the country
     * load, so every list exists by the time its response arrives; the listeners are wired
     * afterwards.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fragment_stepper_one, container, false);

        txt_add_more = view.findViewById(R.id.txt_add_more);
        txt_next_1 = view.findViewById(R.id.txt_next_1);
        spinner_district = view.findViewById(R.id.spinner_district);
        spinner_state = view.findViewById(R.id.spinner_state);
        container_one = view.findViewById(R.id.container_one);

        radio_country_yes = view.findViewById(R.id.radio_country_yes);
        radio_country_no = view.findViewById(R.id.radio_country_no);
        radio_state_yes = view.findViewById(R.id.radio_state_yes);
        radio_state_no = view.findViewById(R.id.radio_state_no);

        txt_select_multiple_city = view.findViewById(R.id.txt_select_multiple_city);
        txt_select_multiple_state = view.findViewById(R.id.txt_select_multiple_state);


        //rest api
        requestQueue = Volley.newRequestQueue(getContext());

        list_area = view.findViewById(R.id.list_area);
        spinner_country = view.findViewById(R.id.spinner_country);
        dataAreaList = new ArrayList<>();
        dataMultipleCities = new ArrayList<>();
        dataCountry = new ArrayList<>();
        dataState = new ArrayList<>();
        dataCity = new ArrayList<>();
        list_country = new ArrayList<>();
        list_district = new ArrayList<>();

        // The response comes back later on the main thread, after the listeners below are set, so
        // the selection it makes reaches the country listener.
        loadCountry();

        txt_select_multiple_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picking states again starts from an empty group list, so every group is rebuilt
                // by the loadCity calls that follow the sheet's Save.
                if (dataMultipleCities.size() == 0) {
                    showBottomSheetDialogMultipleState();
                } else {
                    dataMultipleCities.clear();
                    dataMultipleCities.removeAll(dataMultipleCities);
                    showBottomSheetDialogMultipleState();
                }
            }
        });

        txt_select_multiple_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cities can only be chosen from groups that loadCity has built, so while there
                // are none the state sheet opens instead.
                if (dataMultipleCities.size() == 0) {
                    showBottomSheetDialogMultipleState();
                } else {
                    showBottomSheetDialogMultipleCity();
                }

            }
        });

        spinner_country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Selecting a country loads the states of the country with exactly that name.
                // The response clears dataState before refilling it.
                spinner_country.setSelection(i);
                country = adapterView.getItemAtPosition(i).toString();
                // Every country entry with that exact name starts its own state load.
                for (DataTypeOfWork data : dataCountry) {
                    String countryName = data.getName();
                    if (countryName.equals(country)) {
                        String countryId = data.getId();
                        loadState(countryId);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinner_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                spinner_state.setSelection(i);
                // The chosen state name is kept in the state field, which the Add More button
                // copies into each DataAreaList.
                state = adapterView.getItemAtPosition(i).toString();
                for (DataStateList data : dataState) {
                    String StateName = data.getState_name();
                    if (StateName.contains(state)) {
                        String StateId = data.getState_id();
                        String CountryId = data.getCountry_id();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        txt_add_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each radio pair sets its flag only when one of its buttons is checked; with
                // neither checked the flag keeps its earlier value, "" at first.
                if (radio_country_no.isChecked()) {
                    isAllCountry = "No";
                }
                if (radio_country_yes.isChecked()) {
                    isAllCountry = "Yes";
                }
                if (radio_state_no.isChecked()) {
                    isAllState = "No";
                }
                if (radio_state_yes.isChecked()) {
                    isAllState = "Yes";
                }
                // Each click appends an entry built from the current country, state and city
                // fields, then binds a fresh adapter to the whole list, so earlier entries stay
                // shown.
                DataAreaList dataAreaList1 = new DataAreaList("", "", country, state, city, isAllCountry, isAllState);
                dataAreaList.add(dataAreaList1);
                // The adapter receives this fragment, whose cancelListId removes an entry by
                // position.
                AdapterAreaList adapter = new AdapterAreaList(getContext(), dataAreaList, FragmentStepperOne.this);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                list_area.setLayoutManager(linearLayoutManager);
                list_area.setAdapter(adapter);
            }
        });

        firstStepper();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Answers that come after the view is gone are dropped (their callbacks need this
        // fragment's context), and this view's queue is stopped; a new view makes its own.
        requestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
        requestQueue.stop();
    }

    /**
     * Wires the Next button, which reads the country radios again and chooses the JSON builder:
     * "No" needs at least one city group and sends addJsonArrayNo, "Yes" sends
     * addJsonArrayCountry. Either way FragmentStepperFour replaces the content of view_pager_non
     * and gets the string under "area_of_work".
     */
    public void firstStepper() {
        txt_next_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (radio_country_no.isChecked()) {
                    isAllCountry = "No";
                }
                if (radio_country_yes.isChecked()) {
                    isAllCountry = "Yes";
                }

                if (isAllCountry.equals("No")) {
                    if (dataMultipleCities.size() == 0) {
                        Toast.makeText(getContext(), "Please Select State and City", Toast.LENGTH_LONG).show();
                    } else {
                        // addJsonArrayState is built only for this log line; the argument passed
                        // on comes from addJsonArrayNo.
                        Log.d("area_of_work", addJsonArrayState());
                        FragmentStepperFour stepperFour = new FragmentStepperFour();
                        Bundle args = new Bundle();
                        args.putString("area_of_work", addJsonArrayNo());
                        stepperFour.setArguments(args);
                        // The host activity must be an ActivityProfileStepperView, or the cast
                        // after the commit throws ClassCastException.
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.view_pager_non, stepperFour, "findThisFragment").commit();
                        ((ActivityProfileStepperView) getActivity()).firstStepperActive();
                        Log.d("test_state", addJsonArrayNo());
                    }
                } else if (isAllCountry.equals("Yes")) {
                    FragmentStepperFour stepperFour = new FragmentStepperFour();
                    Bundle args = new Bundle();
                    args.putString("area_of_work", addJsonArrayCountry());
                    stepperFour.setArguments(args);
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.view_pager_non, stepperFour, "findThisFragment").commit();
                    ((ActivityProfileStepperView) getActivity()).firstStepperActive();
                    Log.d("test_state", addJsonArrayCountry());
                }

            }
        });
    }

    /**
     * Removes by position, so id must lie in 0..size-1 or remove throws IndexOutOfBoundsException;
     * only the list changes, and no adapter is notified in this method.
     */
    public void cancelListId(int id) {
        dataAreaList.remove(id);
    }

    //Country Api
    public void loadCountry() {
        // A "Loading" dialog is shown while the request runs, and both callbacks dismiss it.
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Loading");
        progressDialog.show();
        // POST with no form fields; the header still declares a form-encoded body.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ALLAPI.COUNTRY, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    String code = jsonObject.getString("Code");
                    // Only a "Code" of "200" fills the lists; any other code, a missing key or
                    // unparsable JSON leaves them as they were and just closes the dialog.
                    if (code.equals("200")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            String id = jsonObject1.getString("id");
                            String country_name = jsonObject1.getString("country_name");
                            // Names and id pairs are appended side by side, so spinner position i
                            // matches dataCountry entry i.
                            list_country.add(country_name);
                            DataTypeOfWork dataCountry1 = new DataTypeOfWork(id, "", country_name);
                            dataCountry.add(dataCountry1);
                        }
                        spinner_country.setVisibility(View.VISIBLE);
                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, list_country);
                        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner_country.setAdapter(arrayAdapter);

                        // Old city groups are cleared before the selection below starts a new
                        // state load.
                        dataMultipleCities.clear();

                        // getPosition gives -1 when "India" is absent; with a list of "Nepal" then
                        // "India" it gives 1, and selecting that position fires the country
                        // listener, which finds India's id and calls loadState.
                        int spinnerPosition = arrayAdapter.getPosition("India");
                        spinner_country.setSelection(spinnerPosition);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.v("TAG", error.toString());
                Toast.makeText(getContext(), error.toString(), Toast.LENGTH_LONG).show();
                // A network failure retries immediately and indefinitely while the view lives.
                // Each retry shows a new progress dialog before this one is dismissed.
                loadCountry();
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        requestQueue.add(stringRequest);
    }

    //State Api
    public void loadState(String id) {
        // Loads the states of one country, whose id is sent as the country_id form field.
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Loading");
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ALLAPI.STATE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    String code = jsonObject.getString("Code");
                    if (code.equals("200")) {
                        // The list is cleared only on success, so a failed load keeps the previous
                        // country's states.
                        dataState.clear();
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            String id = jsonObject1.getString("id");
                            String country_id = jsonObject1.getString("country_id");
                            String state_name = jsonObject1.getString("state_name");
                            // Each state stores the country name and isAllCountry flag as they are
                            // when the answer arrives, not when the request was sent.
                            DataStateList dataStateList1 = new DataStateList(id, "", country, country_id, state_name, "No", isAllCountry, "");
                            dataState.add(dataStateList1);
                        }
                    } else if (code.equals("203")) {
                        spinner_district.setVisibility(View.GONE);
                        list_district.clear();
                        dataCity.clear();
                        city = "";
                        spinner_state.setVisibility(View.GONE);
                        dataState.clear();
                        state = "";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.v("TAG", error.toString());
                Toast.makeText(getContext(), error.toString(), Toast.LENGTH_LONG).show();
                // Unlike loadCountry, a failed state load is not retried.
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("country_id", id);
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Fetches the cities of one state and, on success, appends a DataMultipleCity group for it.
     * loadCityFilter calls it once per picked state, so several requests can be in flight and
     * their groups land in whatever order the answers come back. The state name and id stored on
     * each city come from the arguments, not from the response.
     */
    public void loadCity(String country_id, String state_id, String state_name, String isAllState) {
        list_district.clear();
        dataCity.clear();
        dataCity.removeAll(dataCity);
        list_district.removeAll(list_district);
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Loading");
        // Only this dialog can be cancelled by the user; cancelling just closes it, and the
        // request keeps running.
        progressDialog.setCancelable(true);
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ALLAPI.CITY, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    String code = jsonObject.getString("Code");
                    if (code.equals("200")) {
                        // Each state gets its own city list, so other states' entries keep theirs.
                        List<DataCityList> dataCity = new ArrayList<>();
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            String id = jsonObject1.getString("id");
                            String country_id = jsonObject1.getString("country_id");
                            // The response must contain state_id, since getString throws
                            // JSONException otherwise and the whole group is dropped; the id
                            // actually stored comes from the argument.
                            jsonObject1.getString("state_id");
                            String city_name = jsonObject1.getString("city_name");
                            DataCityList dataCityList = new DataCityList(id, "", country, country_id, state_name, state_id, city_name, isAllCountry, isAllState, "");
                            dataCity.add(dataCityList);
                        }

                        // isAllCountry is read from the field at response time, while isAllState
                        // is the value passed in for this state.
                        DataMultipleCity dataMultipleCity = new DataMultipleCity(state_id, state_name, dataCity, isAllCountry, isAllState);
                        dataMultipleCities.add(dataMultipleCity);
                    } else if (code.equals("203")) {
                        spinner_district.setVisibility(View.GONE);
                        list_district.clear();
                        // Here dataCity is the field, because the local list declared above is
                        // scoped to the 200 branch.
                        dataCity.clear();
                        city = "";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.v("TAG", error.toString());
                Toast.makeText(getContext(), error.toString(), Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("country_id", country_id);
                params.put("state_id", state_id);
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Builds the payload for a whole-country choice: one entry with the selected country and empty
     * state and district. The array is stored as text under "data", so the result looks like
     * {"data":"[{...}]"}, a JSON array encoded as a string inside a JSON object that readers must
     * parse twice.
     */
    public String addJsonArrayCountry() {
        JSONObject dataObj = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();

            JSONObject obj = new JSONObject();
            obj.put("country", country);
            obj.put("state", "");
            obj.put("district", "");
            obj.put("is_all_country", "Yes");
            obj.put("is_all_state", "No");
            jsonArray.put(obj);


            dataObj.put("data", jsonArray.toString());
            Log.d("jsonArray", String.valueOf(dataObj));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return String.valueOf(dataObj);
    }

    /**
     * Builds the payload for chosen states. A picked state whose isAllState is "Yes" gives one
     * entry with an empty district; any other picked state gives one entry per matching city
     * group, listing the cities whose getValue() is "Yes". Unpicked states are skipped, and a
     * picked state with no loaded group adds nothing.
     */
    public String addJsonArrayNo() {
        JSONObject dataObj = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            for (DataStateList data : dataState) {
                String district = data.getDistrict();
                if (district.equals("Yes")) {
                    String isAllSate = data.getIsAllState();
                    if (isAllSate.equals("Yes")) {
                        JSONObject obj = new JSONObject();
                        obj.put("country", country);
                        obj.put("state", data.getState_name());
                        obj.put("district", "");
                        obj.put("is_all_country", "No");
                        obj.put("is_all_state", "Yes");
                        jsonArray.put(obj);
                    } else {

                        // Groups are matched by state name, so if two groups share a name each
                        // writes its own entry.
                        for (DataMultipleCity data1 : dataMultipleCities) {
                            if (data1.getState_name().equals(data.getState_name())) {
                                List<DataCityList> dataCityLists = data1.getDataCityLists();
                                String cityName = "";
                                for (DataCityList dataCity : dataCityLists) {
                                    // country is overwritten with each city's stored name, which
                                    // loadCity copied from this same field; the last one is what
                                    // the entry below uses.
                                    country = dataCity.getCountry_name();
                                    if (dataCity.getValue().equals("Yes")) {
                                        if (dataCity.getState_name().equals(data.getState_name())) {
                                            // New names go in front, so picks A, B, C in list
                                            // order give "C, B, A, " before the trim below.
                                            cityName = dataCity.getDistrict() + ", " + cityName;
                                        }

                                    }
                                }

                                // The trailing separator is cut, turning "C, B, A, " into "C, B,
                                // A"; with no city picked the name stays "" and the district is
                                // empty.
                                if (cityName.endsWith(", ")) {
                                    cityName = cityName.substring(0, cityName.length() - 2);
                                }

                                Log.d("test_state", isAllCountry + country + data1.getState_name() + cityName);

                                JSONObject obj = new JSONObject();
                                obj.put("country", country);
                                obj.put("state", data1.getState_name());
                                obj.put("district", cityName);
                                obj.put("is_all_country", "No");
                                obj.put("is_all_state", "No");
                                jsonArray.put(obj);
                            }

                        }
                    }


                }
            }


            // As in addJsonArrayCountry, the array goes in as text under "data".
            dataObj.put("data", jsonArray.toString());
            Log.d("jsonArray", String.valueOf(dataObj));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return String.valueOf(dataObj);
    }


    /**
     * Lists every loaded group with all of its cities, picked or not, plus the flags stored on the
     * group. Names are prepended without trimming, so cities X then Y give "Y, X, "; countryName
     * comes from the last city and stays "" for a group with no cities. Within this class its only
     * use is the log on Next.
     */
    public String addJsonArrayState() {
        JSONObject dataObj = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            for (DataMultipleCity data : dataMultipleCities) {
                List<DataCityList> dataCityLists = data.getDataCityLists();
                String cityName = "";
                String countryName = "";
                for (DataCityList dataCity : dataCityLists) {
                    countryName = dataCity.getCountry_name();
                    cityName = dataCity.getDistrict() + ", " + cityName;

                }

                JSONObject obj = new JSONObject();
                obj.put("country", countryName);
                obj.put("state", data.getState_name());
                obj.put("district", cityName);
                obj.put("is_all_country", data.getIsAllCountry());
                obj.put("is_all_state", data.getIsAllState());
                jsonArray.put(obj);

            }

            dataObj.put("data", jsonArray.toString());
            Log.d("jsonArray", String.valueOf(dataObj));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return String.valueOf(dataObj);
    }

    /**
     * Shows dataState in a bottom sheet through AdapterStateMultiple, which is given the list
     * itself, so loadCityFilter reads whatever flags its items hold. Save closes the sheet and
     * starts one city request per picked state; closing the sheet any other way loads nothing.
     */
    public void showBottomSheetDialogMultipleState() {
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_dialog_for_multiple_state, null);
        BottomSheetDialog dialog = new BottomSheetDialog(getContext());
        dialog.setContentView(view);

        // list_state is a field and always points at the list of the most recent sheet.
        list_state = view.findViewById(R.id.list_state);
        TextView txt_save = view.findViewById(R.id.txt_save);

        final AdapterStateMultiple[] adapterStateMultiple = {new AdapterStateMultiple(getContext(), dataState)};
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        list_state.setAdapter(adapterStateMultiple[0]);
        list_state.setLayoutManager(layoutManager);

        txt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                loadCityFilter();
            }
        });

        dialog.show();
    }

    /**
     * Calls loadCity for each state whose getDistrict() is "Yes", in dataState order; with none
     * flagged nothing is requested, dataMultipleCities stays empty and Next keeps showing the
     * toast.
     */
    public void loadCityFilter() {
        for (DataStateList state : dataState) {
            String district = state.getDistrict();
            if (district.equals("Yes")) {
                loadCity(state.getCountry_id(), state.getState_id(), state.getState_name(), state.getIsAllState());
            }
        }
    }

    /**
     * Shows the city groups for picking. The adapter is given dataMultipleCities itself, so any
     * value it sets on the DataCityList items is what addJsonArrayNo later reads from getValue(),
     * and Save only has to close the sheet.
     */
    public void showBottomSheetDialogMultipleCity() {
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_dialog_for_multiple_city, null);
        BottomSheetDialog dialog = new BottomSheetDialog(getContext());
        dialog.setContentView(view);

        // The city layout reuses the list_state id for its RecyclerView.
        RecyclerView list_city_multiple = view.findViewById(R.id.list_state);
        TextView txt_save = view.findViewById(R.id.txt_save);

        final AdapterCityMultiple[] adapterCityMultiple = {new AdapterCityMultiple(getContext(), dataMultipleCities)};
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        list_city_multiple.setAdapter(adapterCityMultiple[0]);
        list_city_multiple.setLayoutManager(layoutManager);

        txt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        dialog.show();
    }
}
