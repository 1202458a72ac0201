/*
 * Lets the user pick a new country, state and city for one project and post the chosen names. The
 * three levels share parallel arrays indexed 0 to 2, and loadLevel runs once per level in a chain.
 * Level 0 starts in onCreate, and each selection stores its name and id and loads the next level.
 * names starts from the saved location, so each spinner can preselect it. updateLocation sends
 * whatever names hold when it is tapped.
 */
package develop.home.arkcorporation;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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
 * Edits a project's country, state and city (loaded from COUNTRY, STATE and CITY as
 * FragmentStepperOne loads them), starting from the saved names, and saves them with
 * PROJECT_UPDATE_LOCATION.
 */
public class ActivityPostLocationUpdate extends AppCompatActivity {

    /**
     * Indexed by level, 0 country, 1 state and 2 city, matching nameKeys, spinners, names and ids.
     */
    String[] urls = {ALLAPI.COUNTRY, ALLAPI.STATE, ALLAPI.CITY};
    String[] nameKeys = {"country_name", "state_name", "city_name"};
    Spinner[] spinners;
    // The chosen name and id of each level (country, state, city).
    String[] names = new String[3];
    /**
     * Filled only by a selection; loadLevel sends ids[0] and ids[1] as the parents of the lower
     * levels.
     */
    String[] ids = new String[3];
    String arkid, project_token, project_name;
    TextView txt_update_project;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_location_update);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        requestQueue = Volley.newRequestQueue(this);
        project_name = getIntent().getStringExtra("project_name");
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'> Update" + project_name + " </font>"));
        project_token = getIntent().getStringExtra("project_token");
        arkid = getIntent().getStringExtra("arkid");
        // Seeded with the saved location so loadLevel can preselect it; a missing extra is null,
        // which matches no row.
        names[0] = getIntent().getStringExtra("country");
        names[1] = getIntent().getStringExtra("state");
        names[2] = getIntent().getStringExtra("city");
        spinners = new Spinner[]{findViewById(R.id.spinner_country), findViewById(R.id.spinner_state), findViewById(R.id.spinner_city)};
        txt_update_project = findViewById(R.id.txt_update_project);
        // Only the country level is requested here; state and city follow from selections.
        loadLevel(0);
        txt_update_project.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateLocation();
            }
        });
    }

    /**
     * Fills the spinner of one level (the states of the chosen country, the cities of the chosen
     * state) and selects the saved name; a selection loads the next level. "203" (none) hides this
     * level and the one below it.
     */
    public void loadLevel(final int level) {
        StringRequest request = new StringRequest(Request.Method.POST, urls[level], new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("Code");
                    if (code.equals("200")) {
                        JSONArray array = jsonObject.getJSONArray("data");
                        List<String> list = new ArrayList<>();
                        List<DataTypeOfWork> data = new ArrayList<>();
                        // list and data are filled in the same order, so one spinner position
                        // indexes both.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            list.add(obj.getString(nameKeys[level]));
                            data.add(new DataTypeOfWork(obj.getString("id"), "", obj.getString(nameKeys[level])));
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_list_item_1, list);
                        adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                        // Shown again in case an earlier empty reply had hidden this level.
                        spinners[level].setVisibility(View.VISIBLE);
                        spinners[level].setAdapter(adapter);
                        // getPosition needs an exact match, e.g. a saved state "Goa" at row 4
                        // selects row 4, while a name not in the list leaves the spinner on its
                        // first row.
                        int position = adapter.getPosition(names[level]);
                        if (position >= 0) {
                            spinners[level].setSelection(position);
                        }
                        // Attached after the selection is set; when the spinner reports that
                        // selection, this listener records the row and starts the next level.
                        spinners[level].setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Replaces the seeded name with the row actually chosen; level 2
                                // is the last, so choosing a city loads nothing more.
                                names[level] = data.get(position).getName();
                                ids[level] = data.get(position).getId();
                                if (level < 2) {
                                    loadLevel(level + 1);
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });
                    } else if (code.equals("203")) {
                        // Clears this level and every level below it, e.g. an empty state reply
                        // (level 1) hides the state and city spinners, and both are then sent as
                        // empty strings.
                        for (int l = level; l < 3; l++) {
                            spinners[l].setVisibility(View.GONE);
                            names[l] = "";
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.v("TAG", error.toString());
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // Level 1 sends the chosen country id, level 2 sends the country and state ids,
                // and level 0 sends nothing.
                if (level > 0) {
                    map.put("country_id", ids[0]);
                }
                if (level > 1) {
                    map.put("state_id", ids[1]);
                }
                return map;
            }
        };
        requestQueue.add(request);
    }

    public void updateLocation() {
        if (checkNetworkConnection()) {
            StringRequest request = new StringRequest(Request.Method.POST, ALLAPI.PROJECT_UPDATE_LOCATION, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // The raw reply is shown before parsing, whatever its code.
                    Toast.makeText(getApplicationContext(), response, Toast.LENGTH_LONG).show();
                    try {
                        if (new JSONObject(response).getString("Code").equals("200")) {
                            // Only a "Code" of "200" gives the caller RESULT_OK and closes the
                            // screen.
                            setResult(RESULT_OK, new Intent());
                            finish();
                            Toast.makeText(getApplicationContext(), "Successfully Update !!!", Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.v("TAG", error.toString());
                    Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> map = new HashMap<>();
                    map.put("arkid", arkid);
                    map.put("project_token", project_token);
                    // Names, not ids, are sent; a hidden level goes as an empty string.
                    map.put("country", names[0]);
                    map.put("state", names[1]);
                    map.put("city", names[2]);
                    return map;
                }
            };
            requestQueue.add(request);
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    public boolean checkNetworkConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network, or one not connected, counts as offline.
        return (networkInfo != null && networkInfo.isConnected());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Every item is reported as handled, home or not.
        return true;
    }
}
