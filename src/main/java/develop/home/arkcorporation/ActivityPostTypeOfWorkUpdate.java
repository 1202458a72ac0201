/*
 * Lets the user re-pick a project's four-level type of work and posts the chosen names back to the
 * server. onCreate reads the saved names from the intent into names, shows them as a one-line
 * trail, and starts the cascade with loadLevel(0, ""). Each reply fills one spinner and preselects
 * the saved name. Its selection listener then records the chosen name and requests the next level
 * with the chosen id. The names array is the shared state: loadLevel rewrites it as selections
 * change or levels come back empty, and updateTypeOfWork sends its four entries as they stand.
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
 * Edits a project's four-level type of work with the cascade of FragmentPostAddStep2 (main, sub,
 * sub sub, sub sub sub), starting from the saved names, and saves it with
 * PROJECT_UPDATE_TYPE_OF_WORK.
 */
public class ActivityPostTypeOfWorkUpdate extends AppCompatActivity {

    /**
     * urls, parentKeys, spinners and names are all indexed by level 0 to 3 in the same order.
     * parentKeys[i] is the form field that carries the parent id when level i is requested, so the
     * empty entry for level 0 is never sent.
     */
    String[] urls = {ALLAPI.MAIN_AREA_OF_OPERATION, ALLAPI.SUB_AREA_OF_OPERATION, ALLAPI.SUB_SUB_AREA_OF_OPERATION, ALLAPI.SUB_SUB_SUB_AREA_OF_OPERATION};
    String[] parentKeys = {"", "main_work_id", "sub_work_id", "sub_sub_work_id"};
    Spinner[] spinners;
    // The chosen name of each level (main, sub, sub_sub, sub_sub_sub).
    String[] names = new String[4];
    /**
     * Taken from the launching intent and sent unchanged with the update; project_name is only
     * used in the title.
     */
    String arkid, project_token, project_name;
    TextView txt_main_type, txt_update_project;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_type_of_work_update);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        requestQueue = Volley.newRequestQueue(this);
        project_name = getIntent().getStringExtra("project_name");
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'> Update" + project_name + " </font>"));
        project_token = getIntent().getStringExtra("project_token");
        arkid = getIntent().getStringExtra("arkid");
        // Seeding names with the saved values lets the first load of each level preselect what the
        // project already has; a missing extra leaves null, which matches no spinner entry.
        names[0] = getIntent().getStringExtra("main_work");
        names[1] = getIntent().getStringExtra("sub_type_work");
        names[2] = getIntent().getStringExtra("sub_sub_type_work");
        names[3] = getIntent().getStringExtra("sub_sub_sub_type_work");
        spinners = new Spinner[]{findViewById(R.id.spinner_main_type), findViewById(R.id.spinner_sub), findViewById(R.id.spinner_sub_sub), findViewById(R.id.spinner_sub_sub_sub)};
        txt_main_type = findViewById(R.id.txt_main_type);
        txt_update_project = findViewById(R.id.txt_update_project);
        // The trail is written once from the saved values and is not refreshed when the spinners
        // change.
        txt_main_type.setText("( " + names[0] + " -> " + names[1] + " -> " + names[2] + " -> " + names[3] + " )");
        // Only level 0 is requested here; deeper levels are requested one after another as each
        // spinner reports a selection.
        loadLevel(0, "");
        txt_update_project.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateTypeOfWork();
            }
        });
    }

    /**
     * Fills the spinner of one level with the children of parentId and selects the saved name; a
     * selection loads the next level. "203" (no children) hides this level and those below it.
     */
    public void loadLevel(final int level, final String parentId) {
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
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            list.add(obj.getString("name"));
                            // list and data are filled in the same order, so a spinner position
                            // indexes both the shown name and the id that is needed to request the
                            // next level.
                            data.add(new DataTypeOfWork(obj.getString("id"), parentId, obj.getString("name")));
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_list_item_1, list);
                        adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                        spinners[level].setVisibility(View.VISIBLE);
                        spinners[level].setAdapter(adapter);
                        // getPosition returns -1 when the saved name is not in the new list; the
                        // spinner then keeps its first item. Either way the spinner reports its
                        // selection on layout, so the listener attached just below still runs and
                        // loads the next level.
                        int position = adapter.getPosition(names[level]);
                        if (position >= 0) {
                            spinners[level].setSelection(position);
                        }
                        spinners[level].setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Example: the user changes main; loadLevel(1, newMainId) replies,
                                // level 1 selects the saved sub name or its first item, names[1]
                                // is overwritten, and level 2 is requested with that sub's id. The
                                // chain continues down to level 3.
                                names[level] = data.get(position).getName();
                                // Level 3 is the last, so its selection only records the name.
                                if (level < 3) {
                                    loadLevel(level + 1, data.get(position).getId());
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });
                    } else if (code.equals("203")) {
                        // Example: level 2 answers "203"; spinners 2 and 3 are hidden and names[2]
                        // and names[3] become "", so the update sends empty strings for them. Any
                        // other code leaves the spinner and names as they were.
                        for (int l = level; l < 4; l++) {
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
                // Level 0 posts an empty form; every deeper level posts one field, named by
                // parentKeys, holding the parent's id.
                if (level > 0) {
                    map.put(parentKeys[level], parentId);
                }
                return map;
            }
        };
        requestQueue.add(request);
    }

    /**
     * Posts arkid, the project token and the four current names to PROJECT_UPDATE_TYPE_OF_WORK,
     * but only when a network is connected.
     */
    public void updateTypeOfWork() {
        if (checkNetworkConnection()) {
            StringRequest request = new StringRequest(Request.Method.POST, ALLAPI.PROJECT_UPDATE_TYPE_OF_WORK, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // The raw server reply is shown for every response, before its Code is
                    // checked.
                    Toast.makeText(getApplicationContext(), response, Toast.LENGTH_LONG).show();
                    try {
                        if (new JSONObject(response).getString("Code").equals("200")) {
                            // Only a Code of "200" returns RESULT_OK, with an empty intent, and
                            // closes the screen; any other code leaves the user on the form.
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
                    map.put("main_work", names[0]);
                    map.put("sub_type_work", names[1]);
                    map.put("sub_sub_type_work", names[2]);
                    map.put("sub_sub_sub_type_work", names[3]);
                    return map;
                }
            };
            requestQueue.add(request);
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * True only when there is an active network and it reports connected; a null NetworkInfo,
     * meaning no active network, gives false.
     */
    public boolean checkNetworkConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow closes the screen. Returning true for every item marks all menu
        // items as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}
