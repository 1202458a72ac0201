/*
 * Fetches the advertised projects for the signed-in user, shows them in a list, and sends
 * shortlist toggles for one project. onCreate reads the arkid from the user_data preferences into
 * the shared params map and sets up the list. onResume calls loadProjects, so the list is fetched
 * again each time the screen comes back to the front. The response is parsed into DataMyPost items
 * and handed to whatever adapter() returns. Both adapter() and the url field can be overridden or
 * changed. shortlisting uses the same request queue and only reports the server's message.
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

import develop.home.arkcorporation.Adapter.AdapterProjectListAdvertiment;
import develop.home.arkcorporation.DataModal.DataMyPost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Advertised projects (ADVERTISEMENT_LIST), to view, bid on and shortlist. ActivityMyPreferenceSearch lists the
 * results of a saved search the same way.
 */
public class ActivityAdvertisementView extends AppCompatActivity {

    /**
     * loadProjects posts to whatever url holds when it runs, so changing url before onResume
     * changes the list's source. arkid is the signed-in user's id, or an empty string if none is
     * stored.
     */
    String arkid, url = ALLAPI.ADVERTISEMENT_LIST;
    /**
     * This map is filled once in onCreate and returned unchanged by every loadProjects request, so
     * whatever is put into it is sent again on each reload.
     */
    Map<String, String> params = new HashMap<>();
    RequestQueue requestQueue;
    RecyclerView list_project;
    TextView txt_empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_project_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'>Advertisement </font>"));
        requestQueue = Volley.newRequestQueue(this);
        // The user_data preferences hold the session written at login. A missing arkid becomes an
        // empty string and is sent that way.
        SharedPreferences sharedPreferences = getSharedPreferences("user_data", MODE_PRIVATE);
        arkid = sharedPreferences.getString("arkid", "");
        params.put("arkid", arkid);
        list_project = findViewById(R.id.list_project);
        txt_empty = findViewById(R.id.txt_empty);
        list_project.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs when the screen is first shown and on every return to it, so changes made on
        // other screens appear here. Each run builds a new adapter rather than adding to the old
        // one.
        loadProjects();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the action-bar up arrow finishes the screen. Every item returns true, so no item
        // reaches the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    public void loadProjects() {
        // With no network, the list keeps its last adapter and only a toast is shown.
        if (checkNetworkConnection()) {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // The list starts empty so that a non-200 Code still produces an empty
                        // list and the empty-state text, instead of leaving an old list in place.
                        List<DataMyPost> dataMyPosts = new ArrayList<>();
                        if (jsonObject.getString("Code").equals("200")) {
                            dataMyPosts = FragmentSubContractor.projects(jsonObject.getJSONArray("data"));
                        }
                        // The server's message is set whatever the Code, but it is only visible
                        // when there are no posts. For example, Code 200 with an empty data array
                        // shows the message above an empty list.
                        txt_empty.setText(jsonObject.getString("message"));
                        txt_empty.setVisibility(dataMyPosts.size() == 0 ? View.VISIBLE : View.GONE);
                        // A new adapter for each response replaces the whole old list at once.
                        list_project.setAdapter(adapter(dataMyPosts));
                    } catch (JSONException e) {
                        // A missing Code, data or message key lands here. The steps after the
                        // failed read are skipped, so the previous list and empty-state text stay
                        // as they were.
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
                    return params;
                }
            };
            requestQueue.add(stringRequest);
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Hook for the list's adapter. The default binds the posts to AdapterProjectListAdvertiment
     * with this activity as its context.
     */
    public RecyclerView.Adapter adapter(List<DataMyPost> dataMyPosts) {
        return new AdapterProjectListAdvertiment(this, dataMyPosts);
    }

    /**
     * SHORTLIST_ADD is a toggle: the same call shortlists the project and takes it off the shortlist.
     */
    public void shortlisting(final String project_token, final String type) {
        // This uses the queue made in onCreate, so onCreate must already have run. Only the
        // server's message is shown; failures are only logged.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ALLAPI.SHORTLIST_ADD, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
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
                // shortlister_arkid is the signed-in user. type is passed through from the caller
                // unchanged.
                Map<String, String> params = new HashMap<>();
                params.put("shortlister_arkid", arkid);
                params.put("project_token", project_token);
                params.put("type", type);
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Returns true only when an active network exists and reports itself connected. It does not
     * check that the server can be reached.
     */
    public boolean checkNetworkConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }
}
