/*
 * Shows one project's details. onCreate reads the project_token, arkid and name extras and the
 * stored user arkid, binds the views, hides the details block, then calls postView. postView
 * checks connectivity and posts project_token and arkid to ALLAPI.VIEW_PROJECT through the
 * activity's Volley queue. The success listener parses the JSON, fills the text views and only
 * then reveals layout_view. A network error shows a toast, but a non-200 code or a parse failure
 * leaves the block hidden with no message.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import develop.home.arkcorporation.DataModal.DataCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityPostViewUpdate extends AppCompatActivity {
TextView txt_type_of_work_quantity,txt_type_of_work_type5,txt_name,txt_project_status,txt_estimated_value_of_work,
txt_area_available,txt_type_of_work,txt_type_of_contract,txt_turnover_achievement,txt_order_biggest_value,txt_description,
txt_city,txt_date;
/**
 * project_token, arkid and name come from the launching intent, and arkid2 is the logged-in user's
 * arkid from the user_data preferences, which defaults to "" when none is saved.
 */
String project_token,arkid,name,arkid2;
    RequestQueue requestQueue;
    RecyclerView list_similar_vendor,list_credential_prefered;
    List<DataCategory> dataCategories;
    LinearLayout layout_view,layout_bottom;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_view);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SharedPreferences sharedPreferences=getSharedPreferences("user_data", Context.MODE_PRIVATE);
        arkid2=sharedPreferences.getString("arkid","");
        // One queue, on the activity context, carries every request in this screen; onDestroy
        // stops it.
        requestQueue = Volley.newRequestQueue(this);
        list_similar_vendor=findViewById(R.id.list_similar_vendor);
        // getStringExtra returns null when an extra is absent; postView later sends project_token
        // and arkid as form parameters.
        project_token=getIntent().getStringExtra("project_token");
        arkid=getIntent().getStringExtra("arkid");
        name=getIntent().getStringExtra("name");
        // The name is wrapped in a white font tag so the title renders white; a missing name extra
        // is concatenated as the text "null".
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'>"+name+" </font>"));
        txt_type_of_work_quantity=findViewById(R.id.txt_type_of_work_quantity);
        txt_type_of_work_type5=findViewById(R.id.txt_type_of_work_type5);
        txt_name=findViewById(R.id.txt_name);
        txt_project_status=findViewById(R.id.txt_project_status);
        txt_estimated_value_of_work=findViewById(R.id.txt_order_biggest_value);
        txt_area_available=findViewById(R.id.txt_area_available);
        txt_type_of_work=findViewById(R.id.txt_type_of_work);
        txt_type_of_contract=findViewById(R.id.txt_type_of_contract);
        txt_turnover_achievement=findViewById(R.id.txt_turnover_achievement);
        txt_order_biggest_value=findViewById(R.id.txt_order_biggest_value);
        txt_description=findViewById(R.id.txt_description);
        txt_city=findViewById(R.id.txt_city);
        txt_date=findViewById(R.id.txt_date);
        layout_view=findViewById(R.id.layout_view);
        layout_bottom=findViewById(R.id.layout_bottom);
        // The details stay hidden until a 200 response has been parsed, so a failed or partial
        // load never shows empty fields.
        layout_view.setVisibility(View.GONE);
        dataCategories = new ArrayList<>();
        // The owner viewing their own project gets no bottom actions
        if(arkid2.equals(arkid)){
            layout_bottom.setVisibility(View.GONE);
        }
        postView();
    }
    /**
     * Returns false when getActiveNetworkInfo gives null or the network is not connected; postView
     * then shows a toast and sends no request.
     */
    public boolean checkNetworkConnection() {
        ConnectivityManager connMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }
    public void postView() {
        if (checkNetworkConnection()) {
            // Volley delivers both listeners on the main thread, so the views can be updated
            // directly inside them.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, ALLAPI.VIEW_PROJECT, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());

                        // "Code" is compared as a string; any value other than "200" ends the
                        // handler with nothing shown.
                        String code = jsonObject.getString("Code");
                        if (code.equals("200")) {
                            JSONObject jsonObject_message = jsonObject.getJSONObject("data");
                            // The results of the bare getString calls are not kept, but getString
                            // still throws JSONException when a key is missing, which skips every
                            // setText below and leaves layout_view hidden.
                            jsonObject_message.getString("arkid");
                            jsonObject_message.getString("project_token");
                            jsonObject_message.getString("profile_for");
                            String project_name = jsonObject_message.getString("project_name");
                            String value = jsonObject_message.getString("value");
                            String country = jsonObject_message.getString("country");
                            String state = jsonObject_message.getString("state");
                            String city = jsonObject_message.getString("city");
                            String main_work = jsonObject_message.getString("main_work");
                            String sub_type_work = jsonObject_message.getString("sub_type_work");
                            String sub_sub_type_work = jsonObject_message.getString("sub_sub_type_work");
                            String sub_sub_sub_type_work = jsonObject_message.getString("sub_sub_sub_type_work");
                            String contract_type1 = jsonObject_message.getString("contract_type1");
                            String contract_type2 = jsonObject_message.getString("contract_type2");
                            String contract_type3 = jsonObject_message.getString("contract_type3");
                            String contract_type4 = jsonObject_message.getString("contract_type4");
                            String turnover_achivement = jsonObject_message.getString("turnover_achivement");
                            String description = jsonObject_message.getString("description");
                            String type5_main = jsonObject_message.getString("type5_main");
                            String type5_sub = jsonObject_message.getString("type5_sub");
                            String type5_sub_sub = jsonObject_message.getString("type5_sub_sub");
                            String type5_sub_sub_sub = jsonObject_message.getString("type5_sub_sub_sub");
                            String quantity = jsonObject_message.getString("quantity");
                            String numbers = jsonObject_message.getString("numbers");
                            String project_status = jsonObject_message.getString("project_status");
                            String created = jsonObject_message.getString("created");
                            jsonObject_message.getString("updated");
                            // Each entry must be an object with "subject" and "value" keys or
                            // parsing stops here; nothing read from this array is put on screen.
                            JSONArray jsonArray = jsonObject_message.getJSONArray("workedPreffered");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                jsonObject1.getString("subject");
                                jsonObject1.getString("value");
                            }

                            txt_name.setText(project_name);
                            txt_project_status.setText(project_status);
                            txt_estimated_value_of_work.setText(value);
                            // Joins the four work levels with commas and adds a space only before
                            // the last one, so "A", "B", "C", "D" becomes "A,B,C, D".
                            txt_type_of_work.setText(main_work + "," + sub_type_work + "," + sub_sub_type_work + ", " + sub_sub_sub_type_work);
                            // Country, state and city are separated by single spaces, for example
                            // "India Kerala Kochi".
                            txt_area_available.setText(country +" "+ state +" "+ city);
                            txt_type_of_work_type5.setText(type5_main + "," + type5_sub + "," + type5_sub_sub + ", " + type5_sub_sub_sub);
                            // All four contract types are joined with ", ", so empty values still
                            // leave their separators, as in "X, , , ".
                            txt_type_of_contract.setText(contract_type1+ ", "+contract_type2+ ", "+contract_type3+ ", "+contract_type4);
                            txt_turnover_achievement.setText(turnover_achivement);
                            txt_order_biggest_value.setText(value);
                            txt_description.setText(description);
                            txt_city.setText(city);
                            txt_date.setText(created);
                            // Quantity and numbers are joined by a space, so "50" and "units"
                            // become "50 units".
                            txt_type_of_work_quantity.setText(quantity+" "+numbers);
                            txt_description.setText(description);
                            txt_description.setText(description);
                            // This runs only after every field above has been set, so the block
                            // appears already filled.
                            layout_view.setVisibility(View.VISIBLE);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network, timeout and HTTP errors arrive here; the error text is logged and
                    // shown as a long toast.
                    Log.v("TAG", error.toString());

                    Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("project_token", project_token);
                    params.put("arkid", arkid);
                    return params;
                }
            };
            requestQueue.add(stringRequest);
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers, so requests that are still queued are not
        // processed after the activity is gone.
        requestQueue.stop();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled by returning true; only the home (up) item acts, by
        // finishing the activity.
        int id = item.getItemId();
        if(id == android.R.id.home){
            finish();
        }
        return true;
    }
}
