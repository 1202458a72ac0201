/*
 * Lets the signed-in user write a bid description for one project and posts it to the bid
 * endpoint. onCreate reads the bidder arkid from user_data and the project_token extra, and the
 * submit view calls addBid. addBid refuses an empty description, shows a progress dialog, and
 * closes the screen only when the server answers Code 200. The url and arkid fields are read at
 * send time, so ActivityBidUpdate reuses the form by changing them after super.onCreate.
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
 * Places the signed-in user's bid on the project of the extra project_token. ActivityBidUpdate sends the same
 * form to BID_UPDATE.
 */
public class ActivityBidAdd extends AppCompatActivity {

    /**
     * ActivityBidUpdate reads and sets these views and the fields below directly.
     */
    TextInputEditText edt_description;
    TextView txt_submit;
    /**
     * description is copied from the input on each submit. project_token is null if the starting
     * intent carries no such extra.
     */
    String arkid, project_token, description, url = ALLAPI.BID_ADD;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bid_add);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'>Bid </font>"));
        requestQueue = Volley.newRequestQueue(ActivityBidAdd.this);
        SharedPreferences sharedPreferences = getSharedPreferences("user_data", MODE_PRIVATE);
        arkid = sharedPreferences.getString("arkid", "");
        project_token = getIntent().getStringExtra("project_token");

        edt_description = findViewById(R.id.edt_description);
        txt_submit = findViewById(R.id.txt_submit);

        txt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addBid();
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

    public void addBid() {
        description = edt_description.getText().toString();
        // Only an exactly empty string is rejected. A description made only of spaces passes and
        // is sent.
        if (description.equals("")) {
            edt_description.setError("Description is not Empty");
            return;
        }
        if (checkNetworkConnection()) {
            // The dialog is dismissed in both the success and the error listener, so it stays up
            // for the whole life of the request.
            final ProgressDialog progressDialog = new ProgressDialog(ActivityBidAdd.this);
            progressDialog.setMessage("Bidding...");
            progressDialog.show();
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            progressDialog.dismiss();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // The server's message is shown for every answer that parses. The
                                // screen stays open on any Code other than 200, so the user can
                                // edit and try again.
                                Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                                if (jsonObject.getString("Code").equals("200")) {
                                    finish();
                                }
                            } catch (JSONException e) {
                                // An answer that cannot be parsed leaves the dialog dismissed and
                                // the screen open, with no message shown.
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
                    // getParams runs when the request is sent and reads the fields at that moment.
                    // description was set just before sending, so it matches the submitted text.
                    Map<String, String> params = new HashMap<>();
                    params.put("project_token", project_token);
                    params.put("bidder_arkid", arkid);
                    params.put("description", description);
                    return params;
                }
            };
            requestQueue.add(stringRequest);
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * This is the same connectivity test as the other screens: it needs an active network that
     * reports itself connected.
     */
    public boolean checkNetworkConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }
}
