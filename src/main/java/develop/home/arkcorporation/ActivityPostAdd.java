/*
 * Collects the first step of a new post: a project name, a value with its unit, and a country,
 * state and city picked from three chained spinners. loadList fills each spinner with one POST.
 * Each selection stores the chosen name in a field and asks loadList for the level below. Next
 * checks the name, the value and the city, then packs them into a Bundle for FragmentPostAddStep2.
 * It hides the step-1 layout and shows the fragment on the back stack. A back-stack listener shows
 * the layout again once that stack is empty.
 */
package develop.home.arkcorporation;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.textfield.TextInputEditText;

import develop.home.arkcorporation.DataModal.DataTypeOfWork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * First step of the post wizard: the project name, the value with its unit and the location. Next
 * hands these on to FragmentPostAddStep2 in view_pager_post.
 */
public class ActivityPostAdd extends AppCompatActivity {
    TextInputEditText edt_project_name, edt_value;
    Spinner spinner_value_type, spinner_country, spinner_state, spinner_city;
    LinearLayout layout_step_1;
    TextView txt_next_1;
    /**
     * Names picked in the spinners; all start empty, and a non-empty district is what Next needs
     * before it moves on.
     */
    String value_type = "", country = "", state = "", district = "";
    /**
     * Each list runs parallel to its spinner's adapter: entry i is row i, which is how the
     * listeners turn a selected position back into a name and id.
     */
    List<DataTypeOfWork> data_country, data_state, data_city;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_add);
        requestQueue = Volley.newRequestQueue(ActivityPostAdd.this);

        edt_project_name = findViewById(R.id.edt_project_name);
        edt_value = findViewById(R.id.edt_value);
        spinner_value_type = findViewById(R.id.spinner_value_type);
        spinner_country = findViewById(R.id.spinner_country);
        spinner_state = findViewById(R.id.spinner_state);
        spinner_city = findViewById(R.id.spinner_city);
        layout_step_1 = findViewById(R.id.layout_step_1);
        txt_next_1 = findViewById(R.id.txt_next_1);
        data_country = new ArrayList<>();
        data_state = new ArrayList<>();
        data_city = new ArrayList<>();

        // Units the value can carry; the one picked is appended to the value in the Bundle.
        List<String> list_value_type = new ArrayList<>();
        list_value_type.add("CR");
        list_value_type.add("LAC");
        list_value_type.add("K");
        list_value_type.add("MILLION");
        list_value_type.add("BILLION");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_list_item_1, list_value_type);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_value_type.setAdapter(dataAdapter);
        spinner_value_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner also reports its initial selection once laid out, so value_type takes
                // the first unit rather than staying empty.
                value_type = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Each level loads the next one for the chosen entry; a level with no entries leaves the
        // levels below it empty.
        spinner_country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // State and district are cleared first, so a new country whose state list is empty
                // cannot keep an old state or city name.
                country = data_country.get(position).getName();
                state = "";
                district = "";
                // The response replaces data_state and the state spinner's adapter; a selection
                // there then loads the cities.
                loadList(ALLAPI.STATE, "country_id", data_country.get(position).getId(), "state_name", spinner_state, data_state);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinner_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                state = data_state.get(position).getName();
                // A new state invalidates any city chosen under the old one.
                district = "";
                loadList(ALLAPI.CITY, "state_id", data_state.get(position).getId(), "city_name", spinner_city, data_city);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinner_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The only place district gets a value, so Next passes only after a city has been
                // selected.
                district = data_city.get(position).getName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Countries have no parent, so parentKey and parentId are empty and loadList sends no
        // parameter.
        loadList(ALLAPI.COUNTRY, "", "", "country_name", spinner_country, data_country);

        // The form shows again when Back leaves step 2.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // A count of 0 means step 2 has been popped, since Next adds exactly one entry.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    layout_step_1.setVisibility(View.VISIBLE);
                }
            }
        });

        txt_next_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = edt_project_name.getText().toString();
                String value = edt_value.getText().toString();
                // Checks run in order and stop at the first failure; each later branch clears the
                // error of the field checked before it, e.g. a filled name with an empty value
                // clears the name's error and flags the value.
                if (name.equals("")) {
                    edt_project_name.setError("Project Name is Not Empty");
                    return;
                } else if (value.equals("")) {
                    edt_value.setError("Value is not Empty ");
                    edt_project_name.setError(null);
                    return;
                } else if (district.equals("")) {
                    edt_value.setError(null);
                    Toast.makeText(getApplicationContext(), "Select Location", Toast.LENGTH_LONG).show();
                    return;
                }
                FragmentPostAddStep2 fa = new FragmentPostAddStep2();
                Bundle bundle = new Bundle();
                bundle.putString("name", name);
                // Value and unit are joined with a hyphen, e.g. "12" with "LAC" becomes "12-LAC";
                // if no unit was recorded it becomes "12-".
                bundle.putString("value", value + "-" + value_type);
                bundle.putString("country", country);
                bundle.putString("state", state);
                bundle.putString("district", district);
                fa.setArguments(bundle);
                // Hidden while the fragment fills view_pager_post; the back-stack listener makes
                // it visible again.
                layout_step_1.setVisibility(View.GONE);
                // addToBackStack makes Back pop the fragment instead of finishing the activity,
                // which fires the listener above.
                getSupportFragmentManager().beginTransaction().replace(R.id.view_pager_post, fa, "findThisFragment").addToBackStack(null).commit();
            }
        });
    }

    /**
     * Fills one location spinner from COUNTRY, STATE or CITY; parentKey is the parent id sent
     * (none for countries).
     */
    public void loadList(String url, final String parentKey, final String parentId, final String nameKey, final Spinner spinner, final List<DataTypeOfWork> data) {
        // The response replaces both the spinner's adapter and the data list, building them in the
        // same order so positions match row for row.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    List<String> list = new ArrayList<>();
                    // Cleared once the response parses, so a non-200 code leaves an empty list and
                    // an empty spinner; a parse error skips this and keeps the old entries.
                    data.clear();
                    if (object.getString("Code").equals("200")) {
                        JSONArray ary = object.getJSONArray("data");
                        for (int i = 0; i < ary.length(); i++) {
                            JSONObject json = ary.getJSONObject(i);
                            list.add(json.getString(nameKey));
                            // parentId is stored with each entry; it is empty for countries.
                            data.add(new DataTypeOfWork(json.getString("id"), parentId, json.getString(nameKey)));
                        }
                    }
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_list_item_1, list);
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // A fresh adapter means a fresh selection, which runs that spinner's listener
                    // and so loads the next level.
                    spinner.setAdapter(arrayAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are logged as well as shown; the spinner keeps its old adapter.
                Log.v("TAG", error.toString());
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // An empty parentKey is how the country call sends an empty body.
                if (!parentKey.equals("")) {
                    params.put(parentKey, parentId);
                }
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }
}
