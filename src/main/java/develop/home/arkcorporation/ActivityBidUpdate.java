/*
 * Reuses the bid form to edit an existing bid. After the parent's onCreate, it switches the submit
 * url to BID_UPDATE, replaces arkid with the bidder_arkid extra, and fills in the description from
 * the intent. viewBid then asks BID_VIEW for the stored bid and, on Code 200, overwrites the
 * filled-in text with the server's description. Submitting runs the inherited addBid with these
 * changed fields.
 */
package develop.home.arkcorporation;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the bid of the extras project_token / bidder_arkid (BID_VIEW) and saves its changed description (BID_UPDATE).
 */
public class ActivityBidUpdate extends ActivityBidAdd {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'>Update Bid </font>"));
        // This must come after super.onCreate, which set url and arkid to the values for adding a
        // bid. addBid reads both fields only when the user submits.
        url = ALLAPI.BID_UPDATE;
        // The bid owner comes from the intent, not the session, so both the update request and the
        // view request use the bidder_arkid extra.
        arkid = getIntent().getStringExtra("bidder_arkid");
        edt_description.setText(getIntent().getStringExtra("description"));
        txt_submit.setText("Update");
        viewBid();
    }

    public void viewBid() {
        // With no network, nothing is fetched and no toast is shown; the intent's description
        // stays in the field.
        if (checkNetworkConnection()) {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, ALLAPI.BID_VIEW,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // A non-200 answer keeps whatever description the intent supplied.
                                if (jsonObject.getString("Code").equals("200")) {
                                    edt_description.setText(jsonObject.getJSONObject("data").getString("description"));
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
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("project_token", project_token);
                    params.put("bidder_arkid", arkid);
                    return params;
                }
            };
            requestQueue.add(stringRequest);
        }
    }
}
