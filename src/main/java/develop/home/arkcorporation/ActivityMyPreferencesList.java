/*
 * Lists the user's saved searches and lets them be removed. onCreate reads the arkid and calls
 * loadPreferences, which posts it to LIST_PREFERENCE, turns each entry into a DataPreferenceList
 * and binds AdapterPreferenceList to the list. cancelListId takes a row position, drops that row
 * from the shared list, and asks DELETE_PREFERENCE to delete the search by arkid and search_token.
 */
package develop.home.arkcorporation;

import android.content.Context;
import android.content.SharedPreferences;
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

import develop.home.arkcorporation.Adapter.AdapterPreferenceList;
import develop.home.arkcorporation.DataModal.DataPreferenceList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's saved searches (LIST_PREFERENCE); a row runs its search, remove deletes it (DELETE_PREFERENCE).
 */
public class ActivityMyPreferencesList extends AppCompatActivity {

    String arkid;
    RequestQueue requestQueue;
    RecyclerView list_project;
    TextView txt_empty;
    /**
     * Shared with the adapter; cancelListId removes rows from it directly.
     */
    List<DataPreferenceList> dataPreferenceLists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the project-list layout for its list and its empty-message view.
        setContentView(R.layout.fragment_project_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'>My Preferences </font>"));
        requestQueue = Volley.newRequestQueue(this);
        SharedPreferences sharedPreferences = getSharedPreferences("user_data", MODE_PRIVATE);
        arkid = sharedPreferences.getString("arkid", "");
        list_project = findViewById(R.id.list_project);
        txt_empty = findViewById(R.id.txt_empty);
        list_project.setLayoutManager(new LinearLayoutManager(this));
        loadPreferences();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen; true is returned for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    public void loadPreferences() {
        // Checked up front; when offline only a toast appears and the list stays empty.
        if (checkNetworkConnection()) {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, ALLAPI.LIST_PREFERENCE, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Appends without clearing; onCreate calls this once, on an empty list.
                        if (jsonObject.getString("Code").equals("200")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject o = jsonArray.getJSONObject(i);
                                dataPreferenceLists.add(new DataPreferenceList(o.getString("arkid"), o.getString("search_token"), o.getString("value_of_work"),
                                        o.getString("country"), o.getString("state"), o.getString("city"), o.getString("type1"), o.getString("type2"),
                                        o.getString("type3"), o.getString("type4"), o.getString("main"), o.getString("sub"), o.getString("sub_sub"),
                                        o.getString("sub_sub_sub")));
                            }
                        }
                        // The server's message always goes into the empty view, but that view is
                        // visible only when no searches were parsed, for example on a non-200
                        // reply or an empty data array.
                        txt_empty.setText(jsonObject.getString("message"));
                        txt_empty.setVisibility(dataPreferenceLists.size() == 0 ? View.VISIBLE : View.GONE);
                        // A new adapter is set after parsing; a JSONException skips this line, so
                        // nothing is bound.
                        list_project.setAdapter(new AdapterPreferenceList(ActivityMyPreferencesList.this, dataPreferenceLists));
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
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("arkid", arkid);
                    return params;
                }
            };
            requestQueue.add(stringRequest);
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Takes the row off the list at once (the adapter redraws right after) and deletes the saved search.
     */
    public void cancelListId(int position, final String arkid, final String search_token) {
        // position must index dataPreferenceLists, or remove throws IndexOutOfBoundsException. The
        // row is dropped before the request is sent and whatever the server replies, and no
        // network check is made here.
        dataPreferenceLists.remove(position);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ALLAPI.DELETE_PREFERENCE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The reply only yields a toast; the list is not reloaded from the server.
                    Toast.makeText(getApplicationContext(), new JSONObject(response).getString("message"), Toast.LENGTH_SHORT).show();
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
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Sends the arkid passed in, which shadows the field of the same name.
                params.put("arkid", arkid);
                params.put("search_token", search_token);
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * True only when an active network exists and reports itself connected; a null from
     * getActiveNetworkInfo counts as offline.
     */
    public boolean checkNetworkConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }
}
