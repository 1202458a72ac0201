/*
 * Collects a free-text support message and posts it to the support endpoint through Volley,
 * together with the ark id, name, email and mobile stored in the "user_data" preferences. The
 * submit control calls addSupport, which validates the text, checks connectivity and then queues
 * one POST. The reply's message is shown as a toast in every parsed case, and a Code of "200"
 * closes the screen.
 */
package develop.home.arkcorporation;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** Sends a support message with the signed-in user's details. */
public class ActivitySupport extends AppCompatActivity {
    EditText edt_message;
    TextView txt_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        setTitle("Contact Support");
        edt_message = findViewById(R.id.edt_message);
        txt_submit = findViewById(R.id.txt_submit);
        txt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addSupport();
            }
        });
    }

    /**
     * Returns early, with no request, on an empty message or when no network is active. The
     * message is held in a final local so that getParams can read it later, when Volley builds the
     * request body.
     */
    public void addSupport() {
        final String message = edt_message.getText().toString();
        if (message.equals("")) {
            edt_message.setError("Message is not Empty");
            return;
        }
        if (!checkNetworkConnection()) {
            Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
            return;
        }
        // The preferences are read inside getParams, so any key missing from "user_data" is sent
        // as an empty string instead of failing.
        final SharedPreferences sharedPreferences = getSharedPreferences("user_data", Context.MODE_PRIVATE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ALLAPI.SUPPORT_ADD, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The server's message is shown whatever the outcome. A reply without
                    // "message" or "Code" throws JSONException, which is only printed.
                    Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                    // Only Code "200" finishes the activity; any other code leaves the form open
                    // with the text kept, so the user can try again.
                    if (jsonObject.getString("Code").equals("200")) {
                        finish();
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
                Map<String, String> params = new HashMap<>();
                params.put("arkid", sharedPreferences.getString("arkid", ""));
                params.put("name", sharedPreferences.getString("name", ""));
                params.put("email", sharedPreferences.getString("email", ""));
                params.put("mobile", sharedPreferences.getString("mobile", ""));
                params.put("message", message);
                return params;
            }
        };
        // Each submit builds a fresh request queue from this activity and adds the single POST to
        // it.
        Volley.newRequestQueue(this).add(stringRequest);
    }

    /**
     * True only when an active network exists and reports itself connected; a null NetworkInfo, as
     * when no network is active, gives false.
     */
    public boolean checkNetworkConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }
}
