/*
 * Decides at launch where the user goes, and runs login, sign-up and the start of a session.
 * onCreate first checks the stored arkid; if there is one, it calls openDashboard and never builds
 * the form. Otherwise one form serves both modes: the switch flips the signUp flag, shows the
 * extra fields and loads the countries once. submit copies the returned user fields into
 * user_data, then either stores arkid and opens the dashboard or passes the data on for OTP.
 * openDashboard sends the push token and picks the dashboard, plus any screen stacked over it,
 * from profile_for, profile_status and plan_status.
 */
package develop.home.arkcorporation;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Launcher. With a stored session it opens the dashboard for the stored profile type; otherwise it logs in or signs up,
 * writes the session and, while the mobile number is unverified, hands on to ActivityOtpVerification (which comes back here).
 */
public class ActivityLogin extends AppCompatActivity {

    EditText edt_name, edt_email, edt_mobile, edt_password;
    Spinner spinner_profile_for, spinner_country;
    LinearLayout layout_sign_up;
    TextView txt_submit, txt_switch;
    RequestQueue requestQueue;
    /**
     * Country ids are kept in the same order as the spinner's names, so a selected position maps
     * straight to its id. The list stays empty until loadCountry succeeds.
     */
    List<String> countryIds = new ArrayList<>();
    /**
     * false means login mode; only the switch changes it.
     */
    boolean signUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Firebase settings are the google-services string resources.
        if (FirebaseApp.getApps(this).isEmpty()) FirebaseApp.initializeApp(this);

        // A non-empty stored arkid counts as signed in. openDashboard finishes this activity, and
        // the return right after it skips building the form.
        if (!getSharedPreferences("user_data", Context.MODE_PRIVATE).getString("arkid", "").equals("")) {
            openDashboard();
            return;
        }
        setContentView(R.layout.activity_login);
        setTitle("Login / SignUp");
        requestQueue = Volley.newRequestQueue(this);

        edt_name = findViewById(R.id.edt_name);
        edt_email = findViewById(R.id.edt_email);
        edt_mobile = findViewById(R.id.edt_mobile);
        edt_password = findViewById(R.id.edt_password);
        spinner_profile_for = findViewById(R.id.spinner_profile_for);
        spinner_country = findViewById(R.id.spinner_country);
        layout_sign_up = findViewById(R.id.layout_sign_up);
        txt_submit = findViewById(R.id.txt_submit);
        txt_switch = findViewById(R.id.txt_switch);

        // These three strings are what gets sent as profile_for and what openDashboard compares
        // against, so their spelling must match exactly.
        ArrayAdapter<String> profileAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new String[]{"Contractor", "Sub Contractor", "Both"});
        profileAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_profile_for.setAdapter(profileAdapter);

        txt_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signUp = !signUp;
                layout_sign_up.setVisibility(signUp ? View.VISIBLE : View.GONE);
                txt_submit.setText(signUp ? "SIGN UP" : "LOGIN");
                txt_switch.setText(signUp ? "Already registered? Login" : "New user? Sign up");
                // Countries load only when sign-up is shown while none have loaded yet, so a
                // failed load is tried again on the next switch to sign-up.
                if (signUp && countryIds.isEmpty()) loadCountry();
            }
        });

        txt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /** LOGIN or SIGN_UP; both answer with the user's row. */
    public void submit() {
        // No request is sent while offline.
        if (!checkNetworkConnection()) {
            Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
            return;
        }
        StringRequest request = new StringRequest(Request.Method.POST, signUp ? ALLAPI.SIGN_UP : ALLAPI.LOGIN, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // message is read before Code, so a response without a message skips every
                    // step below.
                    String message = jsonObject.getString("message");
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                    if (jsonObject.getString("Code").equals("200")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // The session under the names the screens read; the arkid (the signed-in mark) only once the mobile is verified.
                        SharedPreferences.Editor editor = getSharedPreferences("user_data", MODE_PRIVATE).edit();
                        // getString throws if any of these keys is missing. That aborts the whole
                        // session write, because the editor is never committed.
                        for (String key : new String[]{"name", "email", "mobile", "profile_for", "profile_status", "mobile_status", "plan_status", "country_id", "profile_photo"}) {
                            editor.putString(key, data.getString(key));
                        }
                        // Any value other than exactly Verified takes the OTP route.
                        if (data.getString("mobile_status").equals("Verified")) {
                            editor.putString("arkid", data.getString("arkid")).commit();
                            openDashboard();
                        } else {
                            // The profile fields are saved without arkid, so a restart still shows
                            // the login form.
                            editor.commit();
                            Intent intent = new Intent(ActivityLogin.this, ActivityOtpVerification.class);
                            // area, address and status are only passed on, not stored. The arkid
                            // reaches the OTP screen here even though it was not saved.
                            for (String key : new String[]{"mobile", "arkid", "name", "area", "address", "profile_photo", "status"}) {
                                intent.putExtra(key, data.getString(key));
                            }
                            startActivity(intent);
                            // Finishing takes the login form off the back stack.
                            finish();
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
                Map<String, String> params = new HashMap<>();
                params.put("mobile", edt_mobile.getText().toString());
                params.put("password", edt_password.getText().toString());
                if (signUp) {
                    params.put("name", edt_name.getText().toString());
                    params.put("email", edt_email.getText().toString());
                    params.put("profile_for", spinner_profile_for.getSelectedItem().toString());
                    // The spinner's position indexes countryIds. With no countries loaded, an
                    // empty id is sent.
                    params.put("country_id", countryIds.isEmpty() ? "" : countryIds.get(spinner_country.getSelectedItemPosition()));
                }
                return params;
            }
        };
        requestQueue.add(request);
    }

    /** Countries for the sign-up form. */
    public void loadCountry() {
        // Each success appends to countryIds, and the new adapter replaces the spinner's entries
        // with this response's names.
        StringRequest request = new StringRequest(Request.Method.POST, ALLAPI.COUNTRY, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("Code").equals("200")) {
                        JSONArray data = jsonObject.getJSONArray("data");
                        List<String> names = new ArrayList<>();
                        for (int i = 0; i < data.length(); i++) {
                            // The id and the name are added together, so the two lists stay
                            // aligned by index.
                            countryIds.add(data.getJSONObject(i).getString("id"));
                            names.add(data.getJSONObject(i).getString("country_name"));
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(ActivityLogin.this, android.R.layout.simple_list_item_1, names);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner_country.setAdapter(adapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
            }
        });
        requestQueue.add(request);
    }

    /** The dashboard for the stored profile type; the device's push token goes to the server on the way. */
    public void openDashboard() {
        final SharedPreferences sharedPreferences = getSharedPreferences("user_data", Context.MODE_PRIVATE);
        // The token request is asynchronous and can complete after this activity has finished. The
        // upload goes through MySingleton with the application context rather than requestQueue,
        // which is still null on the stored-session path.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(@NonNull Task<InstanceIdResult> task) {
                if (!task.isSuccessful()) {
                    Log.d("TAG", "getInstanceId failed", task.getException());
                    return;
                }
                final String token = task.getResult().getToken();
                // With null listeners, the response and any error are ignored. arkid is read from
                // the preferences only when the request is sent.
                MySingleton.getInstance(getApplicationContext()).addToRequestQueue(new StringRequest(Request.Method.POST, ALLAPI.NOTIFICATION_TOKEN, null, null) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<>();
                        params.put("arkid", sharedPreferences.getString("arkid", ""));
                        params.put("notification_token", token);
                        return params;
                    }
                });
            }
        });
        String profile_for = sharedPreferences.getString("profile_for", "");
        // Any profile_for other than Contractor or Sub Contractor, including an empty one, opens
        // ActivityDashboardBoth.
        Intent dashboard = new Intent(this, profile_for.equals("Contractor") ? ActivityDashboardContractor.class
                : profile_for.equals("Sub Contractor") ? ActivityDashboardSubContactor.class : ActivityDashboardBoth.class);
        // What the stored state still asks for opens over the dashboard: the credential steps, else a plan.
        if (profile_for.equals("Sub Contractor") && !sharedPreferences.getString("profile_status", "").equals("Complete")) {
            // startActivities stacks the screens so the last one is shown and back returns to the
            // dashboard. For example, a Sub Contractor whose profile_status is not Complete sees
            // the stepper first.
            startActivities(new Intent[]{dashboard, new Intent(this, ActivityProfileStepperView.class)});
        } else if (!sharedPreferences.getString("plan_status", "").equals("Active")) {
            // Every other user reaches this line, so a Sub Contractor with a complete profile but
            // no Active plan gets the plan screen.
            startActivities(new Intent[]{dashboard, new Intent(this, ActivityMembershipPlan2.class)});
        } else {
            startActivity(dashboard);
        }
        // Finishing keeps the login screen off the back stack on every path.
        finish();
    }

    public boolean checkNetworkConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }
}
