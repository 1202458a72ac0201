/*
 * Shows the plan catalogue, the user's current plan and their invoices, and lets the user buy a
 * plan. Each of the three is fetched by its own POST on one Volley queue. onCreate reads the
 * stored arkid and fires loadPlans, viewUserPlan and loadInvoices together; their replies can
 * arrive in any order, since each fills only its own view. A purchase runs membershipAddPlan and,
 * on a 200 reply, addPlanStatus, which stores the new plan status, refreshes the current plan and
 * opens the thank-you screen. Subclasses change two things: plansAdapter picks how plans are
 * drawn, and paid decides what happens after a purchase.
 */
package develop.home.arkcorporation;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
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

import develop.home.arkcorporation.Adapter.AdapterInvoiceList;
import develop.home.arkcorporation.Adapter.AdapterMembershipPlanView;
import develop.home.arkcorporation.DataModal.DataFeatures;
import develop.home.arkcorporation.DataModal.DataInvoiceList;
import develop.home.arkcorporation.DataModal.DataMembershipPlan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.billing.Billing;

/**
 * The plans with their features, the user's current plan and invoices; a plan is bought through
 * membershipAddPlan (payment, then the plan is recorded on the user).
 */
public class ActivityMembershipPlanView extends AppCompatActivity {
    /**
     * Views and state shared by the request callbacks; loadPlans and loadInvoices fill the two
     * lists in place.
     */
    RecyclerView list_membership_plan, list_invoice;
    TextView txt_current_plan;
    RequestQueue requestQueue;
    /**
     * The user's id from the "user_data" preferences, or "" when none is stored; every request
     * except loadPlans posts it as "arkid". It is read once in onCreate, so a later change to the
     * preference isn't seen until the screen is recreated.
     */
    String arkid;
    List<DataMembershipPlan> dataMembershipPlans = new ArrayList<>();
    List<DataInvoiceList> dataInvoiceLists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership_plan_view);
        setTitle("Membership Plan");
        list_membership_plan = findViewById(R.id.list_membership_plan);
        list_invoice = findViewById(R.id.list_invoice);
        txt_current_plan = findViewById(R.id.txt_current_plan);
        SharedPreferences sharedPreferences = getSharedPreferences("user_data", Context.MODE_PRIVATE);
        arkid = sharedPreferences.getString("arkid", "");
        // One queue serves all of this screen's requests; Volley delivers their listeners on the
        // main thread, so the callbacks can touch views directly.
        requestQueue = Volley.newRequestQueue(this);
        // The three loads are independent and run in parallel; none waits for another.
        loadPlans();
        viewUserPlan();
        loadInvoices();
    }

    /**
     * Hook for subclasses: the base draws plans with AdapterMembershipPlanView, while
     * ActivityMembershipPlan2 returns AdapterMembershipPlan over the same list.
     */
    RecyclerView.Adapter plansAdapter(List<DataMembershipPlan> list) {
        return new AdapterMembershipPlanView(this, list);
    }

    public void loadPlans() {
        // Fetches the catalogue with no parameters. Each plan's "features" array becomes a list of
        // name/status pairs attached to that plan. A missing key in any plan throws a
        // JSONException, which is only printed; no adapter is then set, so the plan list stays
        // empty on screen.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ALLAPI.MEMBERSHIP_PLAN_MASTER, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("Code").equals("200")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            JSONArray features = object.getJSONArray("features");
                            List<DataFeatures> dataFeatures = new ArrayList<>();
                            for (int j = 0; j < features.length(); j++) {
                                dataFeatures.add(new DataFeatures(features.getJSONObject(j).getString("name"), features.getJSONObject(j).getString("status")));
                            }
                            // Appends without clearing, so the catalogue comes out right only
                            // because onCreate calls this once, on an empty list.
                            dataMembershipPlans.add(new DataMembershipPlan(object.getString("id"), object.getString("name"), object.getString("price"), object.getString("currency"), object.getString("validity"), dataFeatures));
                        }
                        // The adapter is attached only on a 200 reply; any other code leaves the
                        // plan list blank with no message.
                        list_membership_plan.setLayoutManager(new LinearLayoutManager(ActivityMembershipPlanView.this));
                        list_membership_plan.setAdapter(plansAdapter(dataMembershipPlans));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.v("TAG", error.toString());
                // Only this load and the purchase show network errors to the user; the other
                // requests just log them.
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
            }
        });
        requestQueue.add(stringRequest);
    }

    public void viewUserPlan() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ALLAPI.VIEW_USER_PLAN, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("Code").equals("200")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // Builds two lines: for example, plan_name "Gold" and plan_status "active"
                        // give "Gold (active)", with "start_date - end_date" on the next line.
                        txt_current_plan.setText(data.getString("plan_name") + " (" + data.getString("plan_status") + ")\n" + data.getString("start_date") + " - " + data.getString("end_date"));
                    } else {
                        // For any other code, the server's message takes the plan's place in the
                        // same text view.
                        txt_current_plan.setText(jsonObject.getString("message"));
                    }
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
    }

    public void loadInvoices() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ALLAPI.INVOICE_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Cleared first, so a reload after a purchase replaces the invoices instead of
                    // adding to them.
                    dataInvoiceLists.clear();
                    if (jsonObject.getString("Code").equals("200")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            dataInvoiceLists.add(new DataInvoiceList(object.getString("currency"), object.getString("price"), object.getString("payment_id"), object.getString("payment_status"), object.getString("validity"), object.getString("plan_name")));
                        }
                    }
                    // Set even when Code isn't 200, so such a reply shows an empty list; a new
                    // adapter is made on each load.
                    list_invoice.setLayoutManager(new LinearLayoutManager(ActivityMembershipPlanView.this));
                    list_invoice.setAdapter(new AdapterInvoiceList(ActivityMembershipPlanView.this, dataInvoiceLists));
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
    }

    /**
     * Pays for the plan, then records the purchase; only a paid purchase puts the plan on the user
     * (addPlanStatus) and shows the thank-you screen.
     */
    public void membershipAddPlan(String plan_id, String feature_name, String feature_status, String plan_name, String price, String validity, String currency) {
        // Checked before charging, so no payment is attempted offline.
        if (!checkNetworkConnection()) {
            Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
            return;
        }
        // Charged once, before the request is queued; getParams later reads the result's first two
        // entries as payment_id and payment_status when Volley builds the body.
        final String[] payment = Billing.charge(price, currency);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ALLAPI.MEMBERSHIP_PLAN_MASTER_USER, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The server's message is shown whatever the code.
                    Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                    // Only a 200 reply goes on to addPlanStatus; invoices reload either way, so a
                    // newly recorded invoice shows up.
                    if (jsonObject.getString("Code").equals("200")) {
                        addPlanStatus();
                    }
                    loadInvoices();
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
                params.put("arkid", arkid);
                params.put("plan_id", plan_id);
                params.put("feature_name", feature_name);
                params.put("feature_status", feature_status);
                params.put("plan_name", plan_name);
                params.put("price", price);
                params.put("validity", validity);
                params.put("currency", currency);
                params.put("payment_id", payment[0]);
                params.put("payment_status", payment[1]);
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Asks PLAN_STATUS for the user's status after a purchase. On a 200 reply it writes
     * data.plan_status into "user_data" with commit, which writes before returning. It then
     * reloads the current-plan text, opens ActivityThankYou, and calls paid last. Starting the
     * thank-you screen before paid lets a subclass that finishes itself leave the thank-you screen
     * on top. A non-200 reply changes nothing visible.
     */
    public void addPlanStatus() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ALLAPI.PLAN_STATUS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("Code").equals("200")) {
                        getSharedPreferences("user_data", Context.MODE_PRIVATE).edit().putString("plan_status", jsonObject.getJSONObject("data").getString("plan_status")).commit();
                        viewUserPlan();
                        startActivity(new Intent(ActivityMembershipPlanView.this, ActivityThankYou.class));
                        paid();
                    }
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
    }

    /** After a paid purchase this screen stays, showing the new plan and invoice. */
    void paid() {
    }

    /**
     * True only when an active network exists and reports itself connected; getActiveNetworkInfo
     * gives null with no network, which counts as offline.
     */
    public boolean checkNetworkConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }
}
