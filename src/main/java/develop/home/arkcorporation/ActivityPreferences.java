/*
 * Collects search criteria for finding work and posts them as one preference. onCreate wires a
 * fixed value-unit spinner and a country, state and city cascade: each selection records the name,
 * clears the lower ones and loads the next list through loadLocation. Seven loadChecked calls
 * separately fill checkbox lists for four work-type levels and three contract-type levels. The
 * chosen location names and unit are kept in fields, and checked reads the ticked boxes straight
 * from the rows when saving. addPreference builds all parameters, refuses to send when no work or
 * contract type is ticked, and posts them, closing the screen on Code "200".
 */
package develop.home.arkcorporation;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.textfield.TextInputEditText;

import develop.home.arkcorporation.Adapter.AdapterCheckedList;
import develop.home.arkcorporation.Adapter.AdapterType3MultipleSelect;
import develop.home.arkcorporation.DataModal.DataTypeOfWork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The search form: value of work, country, state and city, and the work types and contract types to look for,
 * several of each, saved as a search preference (ADD_PREFERENCE).
 */
public class ActivityPreferences extends AppCompatActivity {

    TextInputEditText edt_value;
    Spinner spinner_value_type, spinner_country, spinner_state, spinner_city;
    RecyclerView list_main, list_sub, list_sub_sub, list_sub_sub_sub, list_type_2, list_type_3, list_type_4;
    TextView txt_save;
    /**
     * Each list is cleared and refilled by loadLocation on every reply, so index i always matches
     * position i of its spinner.
     */
    List<DataTypeOfWork> dataCountry, dataState, dataCity;
    List<String> list_value_type;
    /**
     * value_type starts at "CR", the first spinner entry. The location names stay empty until
     * chosen, and type1 is a fixed label that is sent only when a type2 box is ticked.
     */
    String arkid, value_type = "CR", country = "", state = "", city = "", type1 = "TYPE OF CONTRACT";
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferences);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'>Find Work </font>"));
        requestQueue = Volley.newRequestQueue(ActivityPreferences.this);
        // The user's arkid comes from the "user_data" preferences; it is an empty string if it was
        // never stored.
        SharedPreferences sharedPreferences = getSharedPreferences("user_data", MODE_PRIVATE);
        arkid = sharedPreferences.getString("arkid", "");

        edt_value = findViewById(R.id.edt_value);
        spinner_value_type = findViewById(R.id.spinner_value_type);
        spinner_country = findViewById(R.id.spinner_country);
        spinner_state = findViewById(R.id.spinner_state);
        spinner_city = findViewById(R.id.spinner_city);
        list_main = findViewById(R.id.list_main);
        list_sub = findViewById(R.id.list_sub);
        list_sub_sub = findViewById(R.id.list_sub_sub);
        list_sub_sub_sub = findViewById(R.id.list_sub_sub_sub);
        list_type_2 = findViewById(R.id.list_type_2);
        list_type_3 = findViewById(R.id.list_type_3);
        list_type_4 = findViewById(R.id.list_type_4);
        txt_save = findViewById(R.id.txt_save);
        dataCountry = new ArrayList<>();
        dataState = new ArrayList<>();
        dataCity = new ArrayList<>();

        // The unit is joined to the typed value at save time; for example, 50 with LAC is sent as
        // "50-LAC".
        list_value_type = new ArrayList<>();
        list_value_type.add("CR");
        list_value_type.add("LAC");
        list_value_type.add("K");
        list_value_type.add("MILLION");
        list_value_type.add("BILLION");
        ArrayAdapter dataAdapter = new ArrayAdapter(getApplicationContext(), android.R.layout.simple_list_item_1, list_value_type);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_value_type.setAdapter(dataAdapter);
        spinner_value_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                value_type = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinner_country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a country resets state and city and drops the city spinner's adapter,
                // so no city list from the previous country stays shown while the new states load.
                // When the state reply arrives, its spinner reports a selection, and that loads
                // the cities.
                country = dataCountry.get(position).getName();
                state = "";
                city = "";
                spinner_city.setAdapter(null);
                Map<String, String> params = new HashMap<>();
                params.put("country_id", dataCountry.get(position).getId());
                loadLocation(ALLAPI.STATE, "state_name", params, spinner_state, dataState);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinner_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                state = dataState.get(position).getName();
                city = "";
                Map<String, String> params = new HashMap<>();
                // The state reply carries no country id, so it is read again from the country
                // spinner's current position; this relies on dataCountry still matching that
                // spinner.
                params.put("country_id", dataCountry.get(spinner_country.getSelectedItemPosition()).getId());
                params.put("state_id", dataState.get(position).getId());
                loadLocation(ALLAPI.CITY, "city_name", params, spinner_city, dataCity);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinner_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                city = dataCity.get(position).getName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The country list needs no parameters. The seven checkbox lists are requested together
        // and may arrive in any order, since none depends on another.
        loadLocation(ALLAPI.COUNTRY, "country_name", new HashMap<String, String>(), spinner_country, dataCountry);
        loadChecked(ALLAPI.MAIN_AREA_OF_OPERATION, "name", list_main, false);
        loadChecked(ALLAPI.PREFERNCES_SUB_AREA_OF_OPERATION, "name", list_sub, false);
        loadChecked(ALLAPI.PREFERNCES_SUB_SUB_AREA_OF_OPERATION, "name", list_sub_sub, false);
        loadChecked(ALLAPI.PREFERNCES_SUB_SUB_SUB_AREA_OF_OPERATION, "name", list_sub_sub_sub, false);
        // The three contract-type lists use the multiple-select adapter and each reads a different
        // JSON key; the four work-type lists all read "name".
        loadChecked(ALLAPI.PREFERNCES_TYPE_OF_CONTRACT_TYPE2, "contractor_type", list_type_2, true);
        loadChecked(ALLAPI.PREFERNCES_TYPE_OF_CONTRACT_TYPE3, "contractor_type_sub", list_type_3, true);
        loadChecked(ALLAPI.PREFERNCES_TYPE_OF_CONTRACT_TYPE4, "contractor_type_sub_sub", list_type_4, true);

        txt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPreference();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    /**
     * Fills a spinner with the names of a location list; a "203" leaves it empty.
     */
    public void loadLocation(String url, final String name, final Map<String, String> params, final Spinner spinner, final List<DataTypeOfWork> data) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // data is cleared before parsing, and the spinner always gets a new adapter. So a
                // reply other than "200", or one that fails to parse, also leaves the spinner and
                // its list empty and in step.
                data.clear();
                List<String> names = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("Code").equals("200")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            data.add(new DataTypeOfWork(jsonObject1.getString("id"), "", jsonObject1.getString(name)));
                            names.add(jsonObject1.getString(name));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_1, names);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(dataAdapter);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.v("TAG", error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The caller's map is sent as it is, so the same map object must not be changed
                // before the request goes out.
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Shows a work-type or contract-type list as checkboxes.
     */
    public void loadChecked(String url, final String name, final RecyclerView recyclerView, final boolean contract) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<DataTypeOfWork> data = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("Code").equals("200")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Only the display name is kept, with an empty id and parent, because
                            // the saved preference is sent as names.
                            data.add(new DataTypeOfWork("", "", jsonArray.getJSONObject(i).getString(name)));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The layout manager and adapter are replaced on each reply; an empty or failed
                // reply shows an empty list.
                recyclerView.setLayoutManager(new LinearLayoutManager(ActivityPreferences.this));
                if (contract) {
                    recyclerView.setAdapter(new AdapterType3MultipleSelect(ActivityPreferences.this, data));
                } else {
                    recyclerView.setAdapter(new AdapterCheckedList(ActivityPreferences.this, data));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.v("TAG", error.toString());
            }
        });
        requestQueue.add(stringRequest);
    }

    /**
     * The ticked names of a checkbox list, joined with ", ".
     */
    public String checked(RecyclerView recyclerView) {
        // Walks the row views currently attached to the RecyclerView and reads the checkbox with
        // id checkbox_text in each. Nothing ticked gives "".
        String names = "";
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            CheckBox checkBox = recyclerView.getChildAt(i).findViewById(R.id.checkbox_text);
            if (checkBox.isChecked()) {
                // The separator is added only before the second and later names; ticking A and C
                // of A, B, C gives "A, C".
                names = names + (names.equals("") ? "" : ", ") + checkBox.getText().toString();
            }
        }
        return names;
    }

    public void addPreference() {
        final Map<String, String> params = new HashMap<>();
        String value = edt_value.getText().toString();
        params.put("arkid", arkid);
        // An empty value is sent as "" rather than a bare unit such as "-CR".
        params.put("value_of_work", value.equals("") ? "" : value + "-" + value_type);
        params.put("country", country);
        params.put("state", state);
        params.put("city", city);
        params.put("main", checked(list_main));
        params.put("sub", checked(list_sub));
        params.put("sub_sub", checked(list_sub_sub));
        params.put("sub_sub_sub", checked(list_sub_sub_sub));
        params.put("type2", checked(list_type_2));
        params.put("type3", checked(list_type_3));
        params.put("type4", checked(list_type_4));
        // type1 is only attached when at least one type2 box is ticked; otherwise it is sent
        // empty.
        params.put("type1", params.get("type2").equals("") ? "" : type1);
        // The seven joined strings are empty only if every list has nothing ticked. Value and
        // location alone are not enough to save.
        if ((params.get("main") + params.get("sub") + params.get("sub_sub") + params.get("sub_sub_sub") + params.get("type2") + params.get("type3") + params.get("type4")).equals("")) {
            Toast.makeText(getApplicationContext(), "Select a type of work or a type of contract", Toast.LENGTH_LONG).show();
            return;
        }
        if (checkNetworkConnection()) {
            // The dialog is shown before posting and dismissed in both the success and the error
            // listener.
            final ProgressDialog progressDialog = new ProgressDialog(ActivityPreferences.this);
            progressDialog.setMessage("Saving...");
            progressDialog.show();
            StringRequest stringRequest = new StringRequest(Request.Method.POST, ALLAPI.ADD_PREFERENCE,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            progressDialog.dismiss();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // The server's message is shown for any code, but only "200"
                                // closes the screen. A reply without "message" or "Code" is only
                                // logged, and the dialog is already gone.
                                Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                                if (jsonObject.getString("Code").equals("200")) {
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.v("TAG", error.toString());
                            Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
                            progressDialog.dismiss();
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    return params;
                }
            };
            requestQueue.add(stringRequest);
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same check as in the update screen: false when there is no active network or it is not
     * connected.
     */
    public boolean checkNetworkConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }
}
