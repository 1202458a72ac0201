/*
 * Builds an editable list of credential rows for one project, then posts the filled ones back.
 * loadCredentialList and loadCredentialPreferenceList run strictly one after the other. The first
 * adds a row per subject. The second matches saved values onto those rows by subject and only then
 * attaches the adapter. updateCredentials reads the value slot of the same shared rows when the
 * button is tapped. A 200 reply returns RESULT_OK and closes the screen.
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

import develop.home.arkcorporation.Adapter.AdapterCredentialPreferedListUpdate;
import develop.home.arkcorporation.DataModal.DataAreaList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits the preferred credentials of a project: every credential subject (CREDENTIAL_LIST) with
 * the value saved for it (CREDENTIAL_PREFERENCE_VIEW). Rows hold the subject in the country slot
 * and the value in the state slot, as AdapterCredentialPreferedListUpdate expects. Subjects with a
 * value are saved with CREDENTIAL_PREFERENCE_ADD as ", "-joined subject and value lists.
 */
public class ActivityPostCredentialUpdate extends AppCompatActivity {

    RecyclerView list_credential_prefered;
    TextView txt_update_project;
    /**
     * One list object for the whole screen: both loads add to it, the adapter receives it and
     * updateCredentials reads it.
     */
    List<DataAreaList> dataCredentials;
    /**
     * Taken from the launching Intent; arkid and project_token go with both project requests.
     */
    String arkid, project_token, project_name;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_credential_update);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        requestQueue = Volley.newRequestQueue(this);
        project_name = getIntent().getStringExtra("project_name");
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'> Update" + project_name + " </font>"));
        project_token = getIntent().getStringExtra("project_token");
        arkid = getIntent().getStringExtra("arkid");
        list_credential_prefered = findViewById(R.id.list_credential_prefered);
        txt_update_project = findViewById(R.id.txt_update_project);
        dataCredentials = new ArrayList<>();
        // Starts the two-step load; the RecyclerView has no adapter until the second step
        // finishes.
        loadCredentialList();
        txt_update_project.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateCredentials();
            }
        });
    }

    /**
     * Loads the credential subjects, then the values saved for this project.
     */
    public void loadCredentialList() {
        // This request overrides no getParams, so it posts no parameters.
        StringRequest request = new StringRequest(Request.Method.POST, ALLAPI.CREDENTIAL_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("Code").equals("200")) {
                        JSONArray array = jsonObject.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            // Only "name" is read; it fills the subject slot and every other slot
                            // starts empty, so the value is "" until a saved one is matched.
                            dataCredentials.add(new DataAreaList("", "", array.getJSONObject(i).getString("name"), "", "", "", ""));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Called after the try, so saved values load even when this reply is not 200 or
                // fails to parse; a network error skips it, and the list then gets no adapter.
                loadCredentialPreferenceList();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.v("TAG", error.toString());
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
            }
        });
        requestQueue.add(request);
    }

    public void loadCredentialPreferenceList() {
        StringRequest request = new StringRequest(Request.Method.POST, ALLAPI.CREDENTIAL_PREFERENCE_VIEW, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("Code").equals("200")) {
                        // Saved values sit under data.workedPreffered, one object per subject.
                        JSONArray array = jsonObject.getJSONObject("data").getJSONArray("workedPreffered");
                        for (int i = 0; i < array.length(); i++) {
                            String subject = array.getJSONObject(i).getString("subject");
                            DataAreaList row = null;
                            // The loop does not stop at a match, so with duplicate subject names
                            // the last matching row receives the value.
                            for (DataAreaList d : dataCredentials) {
                                if (d.getCountry().equals(subject)) {
                                    row = d;
                                }
                            }
                            // A saved subject that is no longer in the list keeps its own row.
                            if (row == null) {
                                row = new DataAreaList("", "", subject, "", "", "", "");
                                dataCredentials.add(row);
                            }
                            // Overwrites the row's empty default, e.g. a saved subject "Roads"
                            // with value "3" sets the Roads row's value to "3".
                            row.setState(array.getJSONObject(i).getString("value"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // After the try, so the adapter is attached even on a non-200 code or a parse
                // error, showing whatever rows exist.
                list_credential_prefered.setLayoutManager(new LinearLayoutManager(ActivityPostCredentialUpdate.this));
                list_credential_prefered.setAdapter(new AdapterCredentialPreferedListUpdate(ActivityPostCredentialUpdate.this, dataCredentials));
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
                return map;
            }
        };
        requestQueue.add(request);
    }

    public void updateCredentials() {
        String subject = "", value = "";
        // Rows whose value is blank after trimming are left out of both strings.
        for (DataAreaList d : dataCredentials) {
            if (!d.getState().trim().equals("")) {
                // Each kept row adds its subject and trimmed value, each followed by ", ", so both
                // strings end with ", ". For rows (A,"1"), (B,"") and (C," 2 ") this gives "A, C,
                // " and "1, 2, ". With no filled row, both strings are empty and are still sent.
                subject = subject + d.getCountry() + ", ";
                value = value + d.getState().trim() + ", ";
            }
        }
        // Final copies so the anonymous request can read them in getParams.
        final String subjects = subject, values = value;
        if (checkNetworkConnection()) {
            StringRequest request = new StringRequest(Request.Method.POST, ALLAPI.CREDENTIAL_PREFERENCE_ADD, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // The raw reply is shown before it is parsed, whatever its code.
                    Toast.makeText(getApplicationContext(), response, Toast.LENGTH_LONG).show();
                    try {
                        if (new JSONObject(response).getString("Code").equals("200")) {
                            // The caller gets RESULT_OK only on code 200; other codes leave this
                            // screen open.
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
                    map.put("subject", subjects);
                    map.put("value", values);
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
        // A null result means there is no active network, which counts as offline.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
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
