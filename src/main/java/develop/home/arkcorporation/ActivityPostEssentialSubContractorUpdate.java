/*
 * Lets the user change three sub-contractor figures of one project and post them with the
 * project's four-level work type. onCreate reads the project identity, the work type and the
 * current figures from the launching Intent. It shows the work path as one line, prefills the
 * three fields and wires the update button to updateRequirement. The work type is only displayed
 * and is sent back unchanged next to the edited figures. A 200 reply sets RESULT_OK and closes the
 * screen.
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

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits the sub-contractor requirement of a project (value, minimum turnover, single biggest
 * order) for its type of work, and saves it with SUBCONTRACTOR_REQUIREMENT.
 */
public class ActivityPostEssentialSubContractorUpdate extends AppCompatActivity {

    TextInputEditText edt_sub_value, edt_sub_turnover, edt_sub_single_biggest_order;
    TextView txt_main_type, txt_update_project;
    /**
     * All read once from the Intent; main, sub, sub_sub and sub_sub_sub are never changed here and
     * go back in the request as received.
     */
    String arkid, project_token, project_name, main, sub, sub_sub, sub_sub_sub;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_essential_sub_contractor_update);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        requestQueue = Volley.newRequestQueue(this);
        project_name = getIntent().getStringExtra("project_name");
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'> Update" + project_name + " </font>"));
        project_token = getIntent().getStringExtra("project_token");
        arkid = getIntent().getStringExtra("arkid");
        main = getIntent().getStringExtra("main_work");
        sub = getIntent().getStringExtra("sub_type_work");
        sub_sub = getIntent().getStringExtra("sub_sub_type_work");
        sub_sub_sub = getIntent().getStringExtra("sub_sub_sub_type_work");
        txt_main_type = findViewById(R.id.txt_main_type);
        edt_sub_value = findViewById(R.id.edt_sub_value);
        edt_sub_turnover = findViewById(R.id.edt_sub_turnover);
        edt_sub_single_biggest_order = findViewById(R.id.edt_sub_single_biggest_order);
        txt_update_project = findViewById(R.id.txt_update_project);
        // A missing extra appears as "null" in this text, e.g. only "Civil" as main gives "( Civil
        // -> null -> null -> null )".
        txt_main_type.setText("( " + main + " -> " + sub + " -> " + sub_sub + " -> " + sub_sub_sub + " )");
        // Prefilled with the current figures, so a field the user leaves alone is sent back as it
        // was.
        edt_sub_value.setText(getIntent().getStringExtra("sub_value"));
        edt_sub_turnover.setText(getIntent().getStringExtra("sub_turnover"));
        edt_sub_single_biggest_order.setText(getIntent().getStringExtra("sub_single_biggest_order"));
        txt_update_project.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateRequirement();
            }
        });
    }

    public void updateRequirement() {
        // Checked before any request is built; offline shows a toast and sends nothing.
        if (checkNetworkConnection()) {
            StringRequest request = new StringRequest(Request.Method.POST, ALLAPI.SUBCONTRACTOR_REQUIREMENT, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // The raw reply is shown before parsing, whatever its code.
                    Toast.makeText(getApplicationContext(), response, Toast.LENGTH_LONG).show();
                    try {
                        if (new JSONObject(response).getString("Code").equals("200")) {
                            // Only a "Code" of "200" gives the caller RESULT_OK and closes the
                            // screen; other codes leave it open.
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
                    // Volley calls getParams when it sends the request, so the three fields are
                    // read as they are at that moment, trimmed, and sent as empty strings if
                    // blank.
                    map.put("sub_value", edt_sub_value.getText().toString().trim());
                    map.put("sub_turnover", edt_sub_turnover.getText().toString().trim());
                    map.put("sub_single_biggest_order", edt_sub_single_biggest_order.getText().toString().trim());
                    // The four work-type levels are sent as they came from the Intent.
                    map.put("subcontractor_main", main);
                    map.put("subcontractor_sub", sub);
                    map.put("subcontractor_sub_sub", sub_sub);
                    map.put("subcontractor_sub_sub_sub", sub_sub_sub);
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
