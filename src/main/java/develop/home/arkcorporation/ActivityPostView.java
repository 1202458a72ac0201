/*
 * Shows one project's details, its bidders and its preferred credentials, each fetched by its own
 * form-encoded POST on one shared Volley queue. onCreate reads the signed-in user from the
 * "user_data" preferences and the project token and owner id from the launching intent, binds the
 * views, then starts the three loads. Each load checks connectivity first and opens a retry dialog
 * when offline. The details response also stores project_name, value, description, project_status
 * and updated in fields, which the update screen and addMessage read later, so those only hold
 * real data once that response has arrived.
 */
package develop.home.arkcorporation;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.aseem.versatileprogressbar.ProgBar;

import develop.home.arkcorporation.Adapter.AdapterBidderUserList;
import develop.home.arkcorporation.Adapter.AdapterCredentialPreferedListView;
import develop.home.arkcorporation.Adapter.AdapterLabourListView;
import develop.home.arkcorporation.DataModal.DataAreaList;
import develop.home.arkcorporation.DataModal.DataBidderUserList;
import develop.home.arkcorporation.DataModal.DataCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityPostView extends AppCompatActivity {
    /**
     * Id of the signed-in user, read from preferences with "" as the default, so it is never null
     * and can safely be the receiver of equals in onCreate.
     */
    String arkid2;
    /**
     * Owner id taken from the launching intent. It is sent with every load request, and comparing
     * it with arkid2 decides whether the owner-only tab row is shown.
     */
    String arkid;
    RequestQueue requestQueue;
    TextView
            txt_type_of_work_type5,
            txt_name,
            txt_project_status,
            txt_estimated_value_of_work,
            txt_labour,
            txt_main_type,
            txt_date,
            txt_sub,
            txt_area_available,
            txt_type_of_work,
            txt_type_of_contract,
            txt_turnover_achievement,
            txt_order_biggest_value,
            txt_description,
            txt_turnover_last_five_year,
            txt_single_biggest_work_executed,
            txt_location,
            txt_turnover_minimum,
            txt_city,
            txt_credential_prefered,
            txt_bidder_list,
            txt_update_work,
            txt_details;
    /**
     * Both are filled by the details response and forwarded to the update screen. Before that
     * response they are still null.
     */
    String project_status,value;
    /**
     * project_name is filled by the details response, while project_token comes from the intent
     * and identifies the project in every request.
     */
    String project_name, project_token;
    LinearLayout layout_details, layout_bottom;
    LinearLayout layout_bidder_list;
    LinearLayout layout_subcontractor;
    LinearLayout layout_view;
    LinearLayout layout_tab;
    String description;
    /**
     * Rows for the labour list, built by pairing the comma-separated quantity and numbers fields
     * of the details response.
     */
    List<DataAreaList> dataLabour;
    List<DataAreaList> dataCredentials;
    LinearLayout layout_labour_contractor;
    String name;
    /**
     * updated starts as "" and is overwritten by the details response. addMessage sends it, so a
     * message sent before that response carries an empty value.
     */
    String turnover_achivement,updated = "";
    /**
     * progress_bar_loading is shown while any request runs and hidden by each response or error
     * handler. progress_bar_empty is shown when the bidder list comes back empty.
     */
    ProgBar progress_bar_empty, progress_bar_loading;
    RecyclerView list_similar_vendor, list_credential_prefered;
    List<DataCategory> dataCategories;
    RecyclerView list_labour;
    RecyclerView list_bidder_user_list;
    /**
     * Backing list for the bidder RecyclerView. The bidder tab's click handler also reads its size
     * to decide whether to show the empty dialog.
     */
    List<DataBidderUserList> dataBidderUserLists;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_view);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The "user_data" preferences supply the signed-in user's id, name, email and mobile.
        // Missing keys fall back to "".
        SharedPreferences sharedPreferences = getSharedPreferences("user_data", MODE_PRIVATE);
        arkid2 = sharedPreferences.getString("arkid", "");
        username = sharedPreferences.getString("name", "");
        email = sharedPreferences.getString("email", "");
        mobile = sharedPreferences.getString("mobile", "");
        // One queue, tied to the activity, carries all requests in this class; onDestroy stops it.
        requestQueue = Volley.newRequestQueue(this);
        list_similar_vendor = findViewById(R.id.list_similar_vendor);
        list_credential_prefered = findViewById(R.id.list_credential_prefered);
        layout_labour_contractor = findViewById(R.id.layout_labour_contractor);
        // Both extras may be null if the caller did not put them. They are sent unchanged as
        // request parameters.
        project_token = getIntent().getStringExtra("project_token");
        arkid = getIntent().getStringExtra("arkid");
        dataLabour = new ArrayList<>();
        dataCredentials = new ArrayList<>();
        dataBidderUserLists = new ArrayList<>();
        name = getIntent().getStringExtra("name");
        // The title is passed through Html.fromHtml so the font tag can colour it.
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'>Work-Details </font>"));
        txt_labour = findViewById(R.id.txt_labour);
        layout_details = findViewById(R.id.layout_details);
        layout_bidder_list = findViewById(R.id.layout_bidder_list);
        layout_tab = findViewById(R.id.layout_tab);
        layout_subcontractor = findViewById(R.id.layout_subcontractor);
        txt_turnover_last_five_year = findViewById(R.id.txt_turnover_last_five_year);
        txt_single_biggest_work_executed = findViewById(R.id.txt_single_biggest_work_executed);
        txt_location = findViewById(R.id.txt_location);
        txt_turnover_minimum = findViewById(R.id.txt_turnover_minimum);
        list_labour = findViewById(R.id.list_labour);
        txt_main_type = findViewById(R.id.txt_main_type);
        txt_sub = findViewById(R.id.txt_sub);
        list_bidder_user_list = findViewById(R.id.list_bidder_user_list);
        txt_bidder_list = findViewById(R.id.txt_bidder_list);
        txt_details = findViewById(R.id.txt_details);
        progress_bar_empty = findViewById(R.id.progress_bar_empty);
        progress_bar_loading = findViewById(R.id.progress_bar_loading);
        txt_type_of_work_type5 = findViewById(R.id.txt_type_of_work_type5);
        txt_name = findViewById(R.id.txt_name);
        txt_project_status = findViewById(R.id.txt_project_status);
        // This field is bound to the same view id as txt_order_biggest_value below. Both fields
        // therefore write to one view, and whichever setText runs last in the details response
        // decides what it shows.
        txt_estimated_value_of_work = findViewById(R.id.txt_order_biggest_value);
        txt_area_available = findViewById(R.id.txt_area_available);
        txt_type_of_work = findViewById(R.id.txt_type_of_work);
        txt_type_of_contract = findViewById(R.id.txt_type_of_contract);
        txt_turnover_achievement = findViewById(R.id.txt_turnover_achievement);
        txt_order_biggest_value = findViewById(R.id.txt_order_biggest_value);
        txt_description = findViewById(R.id.txt_description);
        txt_city = findViewById(R.id.txt_city);
        txt_credential_prefered = findViewById(R.id.txt_credential_prefered);
        txt_date = findViewById(R.id.txt_date);
        txt_update_work = findViewById(R.id.txt_update_work);
        layout_view = findViewById(R.id.layout_view);
        layout_bottom = findViewById(R.id.layout_bottom);
        dataCategories = new ArrayList<>();
        // The details/bidders tab row is only for the project owner. It is hidden whenever the
        // stored user id differs from the intent's arkid, which includes the case where that extra
        // is null.
        if (!arkid2.equals(arkid)){
            layout_tab.setVisibility(View.GONE);
        }
        // The details tab shows the details layout, hides the bidder layout and swaps the two
        // tabs' text and background colours, so the active tab is drawn filled.
        txt_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_details.setVisibility(View.VISIBLE);
                layout_bidder_list.setVisibility(View.GONE);
                txt_details.setTextColor(Color.parseColor("#ffffff"));
                txt_details.setBackgroundColor(Color.parseColor("#F19022"));
                txt_bidder_list.setTextColor(Color.parseColor("#F19022"));
                txt_bidder_list.setBackgroundColor(Color.parseColor("#ffffff"));

            }
        });
        // The mirror of the details tab: it shows the bidder layout and gives the bidder tab the
        // filled colours.
        txt_bidder_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_details.setVisibility(View.GONE);
                layout_bidder_list.setVisibility(View.VISIBLE);
                txt_details.setTextColor(Color.parseColor("#F19022"));
                txt_details.setBackgroundColor(Color.parseColor("#ffffff"));
                txt_bidder_list.setTextColor(Color.parseColor("#ffffff"));
                txt_bidder_list.setBackgroundColor(Color.parseColor("#F19022"));
                // The bidder list is filled asynchronously by loadBidderUserList. If the tab is
                // opened before that response arrives, the list is still empty and this dialog
                // appears even though bidders may exist.
                if (dataBidderUserLists.size() == 0) {
                    showEmptyDialog();
                }
            }
        });
        // Passes the values cached from the last details response, plus the signed-in user's id,
        // to the update screen. Values from a response that has not arrived yet go out as null.
        txt_update_work.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivityPostView.this, ActivityPostUpdateAllLevel.class);
                intent.putExtra("value", value);
                intent.putExtra("project_name", project_name);
                intent.putExtra("project_token", project_token);
                intent.putExtra("description", description);
                intent.putExtra("project_status", project_status);
                intent.putExtra("arkid", arkid2);
                // Started for a result so onActivityResult reloads the project after an edit.
                startActivityForResult(intent, 200);

            }
        });
        // The three loads are independent requests on one queue and can answer in any order. When
        // offline, each call opens its own retry dialog, so starting this screen with no network
        // stacks three dialogs.
        postView();
        loadBidderUserList();
        loadCredentialPreferenceList();
    }

    /**
     * Tells the owner that the project has no bidders yet. The layout is inflated against the
     * content view only to get layout parameters, and is not attached. Pressing OK just dismisses
     * the dialog.
     */
    private void showEmptyDialog() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.empty_dialog, viewGroup, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        TextView buttonOk = dialogView.findViewById(R.id.buttonOk);
        ProgressBar progressBar = dialogView.findViewById(R.id.progress_bar);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Retry dialog for the offline case. Its progress bar starts hidden and is shown when OK is
     * pressed, but the dialog is dismissed in the same click handler.
     */
    private void showCustomDialog() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.my_dialog, viewGroup, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        TextView buttonOk = dialogView.findViewById(R.id.buttonOk);
        final ProgressBar progress_bar = dialogView.findViewById(R.id.progress_bar);
        progress_bar.setVisibility(View.GONE);

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progress_bar.setVisibility(View.VISIBLE);
                // The retry repeats all three loads, not only the one that failed.
                postView();
                loadBidderUserList();
                loadCredentialPreferenceList();
                // If the device is still offline, each of the three loads above opens a new retry
                // dialog before this one closes.
                alertDialog.dismiss();
            }
        });
    }


    /**
     * getActiveNetworkInfo returns null when there is no default network, so null and "not
     * connected" both give false. This only checks the local link, not whether the server can be
     * reached.
     */
    public boolean checkNetworkConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = false;
        if (networkInfo != null && networkInfo.isConnected())
            isConnected = true;
        return isConnected;
    }

    /**
     * Fetches the project by token and owner id and fills every detail label from it. The labour
     * list is rebuilt from the same response.
     */
    public void postView() {
        if (checkNetworkConnection()) {
            progress_bar_loading.setVisibility(View.VISIBLE);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, ALLAPI.VIEW_PROJECT,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // Malformed JSON, or a missing key in any getString call below,
                                // throws a JSONException. The catch only prints it, leaving the
                                // labels as they were, and the progress bar is still hidden
                                // afterwards because that step sits after the try.
                                JSONObject jsonObject = new JSONObject(response.toString());
                                String code = jsonObject.getString("Code");
                                // Any Code other than "200" leaves the screen unchanged apart from
                                // hiding the progress bar.
                                if (code.equals("200")) {
                                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                    // These locals shadow the arkid and project_token fields, so
                                    // the response never overwrites the values sent in the
                                    // request.
                                    String arkid = jsonObject1.getString("arkid");
                                    String project_token = jsonObject1.getString("project_token");
                                    String profile_for = jsonObject1.getString("profile_for");
                                    project_name = jsonObject1.getString("project_name");
                                    value = jsonObject1.getString("value");
                                    String country = jsonObject1.getString("country");
                                    String state = jsonObject1.getString("state");
                                    String city = jsonObject1.getString("city");
                                    String main_work = jsonObject1.getString("main_work");
                                    String sub_type_work = jsonObject1.getString("sub_type_work");
                                    String sub_sub_type_work = jsonObject1.getString("sub_sub_type_work");
                                    String sub_sub_sub_type_work = jsonObject1.getString("sub_sub_sub_type_work");
                                    String contract_type1 = jsonObject1.getString("contract_type1");
                                    String contract_type2 = jsonObject1.getString("contract_type2");
                                    String contract_type3 = jsonObject1.getString("contract_type3");
                                    String contract_type4 = jsonObject1.getString("contract_type4");
                                    turnover_achivement = jsonObject1.getString("turnover_achivement");
                                    description = jsonObject1.getString("description");
                                    String type5_main = jsonObject1.getString("type5_main");
                                    String type5_sub = jsonObject1.getString("type5_sub");
                                    String type5_sub_sub = jsonObject1.getString("type5_sub_sub");
                                    String type5_sub_sub_sub = jsonObject1.getString("type5_sub_sub_sub");
                                    String quantity = jsonObject1.getString("quantity");
                                    String numbers = jsonObject1.getString("numbers");
                                    String sub_turnover = jsonObject1.getString("sub_turnover");
                                    String sub_single_biggest_order = jsonObject1.getString("sub_single_biggest_order");
                                    String subcontractor_main = jsonObject1.getString("subcontractor_main");
                                    String subcontractor_sub = jsonObject1.getString("subcontractor_sub");
                                    String subcontractor_sub_sub = jsonObject1.getString("subcontractor_sub_sub");
                                    String subcontractor_sub_sub_sub = jsonObject1.getString("subcontractor_sub_sub_sub");
                                    String subcontractor_uom = jsonObject1.getString("subcontractor_uom");
                                    String sub_value = jsonObject1.getString("sub_value");
                                    String match_location_prefer = jsonObject1.getString("match_location_prefer");
                                    String bidding_count = jsonObject1.getString("bidding_count");
                                    project_status = jsonObject1.getString("project_status");
                                    String created = jsonObject1.getString("created");
                                    // project_name, value, turnover_achivement, description,
                                    // project_status and updated are written to fields rather than
                                    // locals because the update click handler and addMessage read
                                    // them later.
                                    updated = jsonObject1.getString("updated");
                                    txt_location.setText(match_location_prefer);
                                    txt_single_biggest_work_executed.setText(sub_value);
                                    txt_turnover_last_five_year.setText(sub_single_biggest_order);
                                    txt_turnover_minimum.setText(sub_turnover);
                                    // The same four-level work path is shown in three places, once
                                    // for each layout section that may be visible.
                                    txt_main_type.setText("( " + main_work + " -> " + sub_type_work + " -> " + sub_sub_type_work + " -> " + sub_sub_sub_type_work + " )");
                                    txt_sub.setText("( " + main_work + " -> " + sub_type_work + " -> " + sub_sub_type_work + " -> " + sub_sub_sub_type_work + " )");
                                    txt_labour.setText("( " + main_work + " -> " + sub_type_work + " -> " + sub_sub_type_work + " -> " + sub_sub_sub_type_work + " )");

                                    // Only contract_type2 picks the section: exactly "LABOUR
                                    // CONTRACT" shows the labour layout, and any other value shows
                                    // the subcontractor layout.
                                    if (contract_type2.equals("LABOUR CONTRACT")) {
                                        layout_labour_contractor.setVisibility(View.VISIBLE);
                                        layout_subcontractor.setVisibility(View.GONE);
                                    } else {
                                        layout_labour_contractor.setVisibility(View.GONE);
                                        layout_subcontractor.setVisibility(View.VISIBLE);
                                    }
                                    txt_name.setText(project_name);
                                    txt_project_status.setText(project_status);
                                    txt_estimated_value_of_work.setText(value);
                                    txt_type_of_work.setText(main_work + " -> " + sub_type_work + " -> " + sub_sub_type_work + " -> " + sub_sub_sub_type_work);
                                    txt_area_available.setText(country + " , " + state + " , " + city);
                                    txt_type_of_work_type5.setText(" " + type5_sub + " " + type5_sub_sub + " " + type5_sub_sub_sub);
                                    // Joins only the non-empty contract types. For example, type2
                                    // "A" with type3 "" gives "A"; type3 "B" with type4 "" gives
                                    // "A, B"; all three filled gives "A, B, C". A filled type4
                                    // after an empty type3 is not shown, and contract_type1 is
                                    // never displayed.
                                    if (contract_type3.equals("")) {
                                        txt_type_of_contract.setText(contract_type2);
                                    } else if (contract_type4.equals("")) {
                                        txt_type_of_contract.setText(contract_type2 + ", " + contract_type3);
                                    } else {
                                        txt_type_of_contract.setText(contract_type2 + ", " + contract_type3 + ", " + contract_type4);
                                    }
                                    txt_turnover_achievement.setText(turnover_achivement);
                                    txt_order_biggest_value.setText("VALUE OF WORK - " + value);
                                    txt_description.setText(description);
                                    txt_city.setText(city);
                                    txt_date.setText(created);
                                    txt_description.setText(description);
                                    txt_description.setText(description);
                                    // The whole details view stays hidden until the first
                                    // successful response reaches this point.
                                    layout_view.setVisibility(View.VISIBLE);
                                    // dataLabour is cleared first, so a reload does not append the
                                    // same rows a second time, and an adapter set by an earlier load
                                    // is told, so an empty quantity shows no rows.
                                    dataLabour.clear();
                                    if (list_labour.getAdapter() != null) {
                                        list_labour.getAdapter().notifyDataSetChanged();
                                    }
                                    // An empty quantity produces no rows and leaves any earlier
                                    // adapter showing the now-cleared list.
                                    if (!quantity.equals("")) {
                                        // Both strings are split on ", " and paired by index, so
                                        // numbers must have at least as many parts as quantity.
                                        // For example, quantity "A, B" with numbers "4, 6" gives
                                        // the rows (A, 4) and (B, 6). A shorter numbers string
                                        // throws ArrayIndexOutOfBoundsException, which the
                                        // JSONException catch does not handle.
                                        String[] array = quantity.split(", ");
                                        String[] arrayLabouer = numbers.split(", ");
                                        for (int j = 0; j < array.length; j++) {
                                            DataAreaList dataAreaList = new DataAreaList("", array[j], arrayLabouer[j], "", "", "", "");
                                            dataLabour.add(dataAreaList);
                                        }
                                        // A new adapter and layout manager are set on each load
                                        // rather than reusing the earlier ones.
                                        AdapterLabourListView adapterLabourListView = new AdapterLabourListView(ActivityPostView.this, dataLabour);
                                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ActivityPostView.this);
                                        list_labour.setLayoutManager(linearLayoutManager);
                                        list_labour.setAdapter(adapterLabourListView);
                                    }

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            progress_bar_loading.setVisibility(View.GONE);
                        }
                    }, new Response.ErrorListener() {
                // A network or server error is only logged here; unlike the other two loads, this
                // one shows no toast.
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.v("TAG", error.toString());
                    progress_bar_loading.setVisibility(View.GONE);
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("project_token", project_token);
                    params.put("arkid", arkid);
                    return params;
                }
            };
            requestQueue.add(stringRequest);

        } else {
            showCustomDialog();
        }
    }

    /**
     * Loads the list of bidders for the project from BID_USER_LIST.
     */
    public void loadBidderUserList() {
        if (checkNetworkConnection()) {
            progress_bar_loading.setVisibility(View.VISIBLE);
            // The list is cleared when the request is sent, and again when a "200" answer fills
            // it, so a second call made before the first response returns does not add the same
            // bidders twice.
            dataBidderUserLists.clear();
            // On a "200" response the adapter is rebuilt from the parsed rows. Each array element
            // must contain all fifteen keys, or the JSONException ends parsing after the rows
            // added so far, without setting an adapter.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, ALLAPI.BID_USER_LIST,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.toString());
                                String code = jsonObject.getString("Code");
                                if (code.equals("200")) {
                                    dataBidderUserLists.clear();
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                        String id = jsonObject1.getString("id");
                                        String project_token = jsonObject1.getString("project_token");
                                        String bidder_arkid = jsonObject1.getString("bidder_arkid");
                                        String bidder_name = jsonObject1.getString("bidder_name");
                                        String bidder_mobile = jsonObject1.getString("bidder_mobile");
                                        String bidder_email = jsonObject1.getString("bidder_email");
                                        String bidder_designation = jsonObject1.getString("bidder_designation");
                                        String bidder_company_name = jsonObject1.getString("bidder_company_name");
                                        String bidder_profile = jsonObject1.getString("bidder_profile");
                                        String bidder_profile_photo = jsonObject1.getString("bidder_profile_photo");
                                        String bidder_worked_completed = jsonObject1.getString("bidder_worked_completed");
                                        String project_name = jsonObject1.getString("project_name");
                                        String value = jsonObject1.getString("value");
                                        String description = jsonObject1.getString("description");
                                        String created = jsonObject1.getString("created");
                                        DataBidderUserList dataBidderUserList = new DataBidderUserList(id, project_token, bidder_arkid, bidder_name, bidder_mobile, bidder_email, bidder_designation, bidder_company_name, bidder_profile, bidder_profile_photo, bidder_worked_completed, project_name, value, description, created);
                                        dataBidderUserLists.add(dataBidderUserList);
                                    }
                                    AdapterBidderUserList adapterBidderUserList = new AdapterBidderUserList(ActivityPostView.this, dataBidderUserLists);
                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ActivityPostView.this);
                                    list_bidder_user_list.setLayoutManager(linearLayoutManager);
                                    list_bidder_user_list.setAdapter(adapterBidderUserList);
                                    // An empty bidder array shows progress_bar_empty. Codes other
                                    // than "200" leave the list cleared and the old adapter
                                    // unchanged.
                                    if (dataBidderUserLists.size() == 0) {
                                        progress_bar_empty.setVisibility(View.VISIBLE);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            progress_bar_loading.setVisibility(View.GONE);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.v("TAG", error.toString());
                    // Errors are logged and also shown to the user as the raw VolleyError text.
                    Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
                    progress_bar_loading.setVisibility(View.GONE);
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("arkid", arkid);
                    params.put("project_token", project_token);
                    return params;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("Content-Type", "application/x-www-form-urlencoded");
                    return params;
                }
            };
            requestQueue.add(stringRequest);

        } else {
            showCustomDialog();
        }
    }

    /**
     * Loads the owner's preferred credential entries, each shown as a subject/value row. Clearing
     * before the connectivity check means the backing list is emptied even when offline, though no
     * adapter is told about it.
     */
    public void loadCredentialPreferenceList() {
        dataCredentials.clear();
        if (checkNetworkConnection()) {
            progress_bar_loading.setVisibility(View.VISIBLE);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, ALLAPI.CREDENTIAL_PREFERENCE_VIEW,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.toString());
                                String code = jsonObject.getString("Code");
                                if (code.equals("200")) {
                                    // Cleared again here, so answers to two calls in flight do not
                                    // add the same credentials twice.
                                    dataCredentials.clear();
                                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                    // The entries sit in the "workedPreffered" array inside
                                    // "data". Only subject and value are kept; id and arkid are
                                    // parsed but not stored.
                                    JSONArray jsonArray = jsonObject1.getJSONArray("workedPreffered");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                        String id = jsonObject2.getString("id");
                                        String arkid = jsonObject2.getString("arkid");
                                        String subject = jsonObject2.getString("subject");
                                        String value = jsonObject2.getString("value");
                                        DataAreaList dataAreaList = new DataAreaList("", subject, value, "", "", "", "");
                                        dataCredentials.add(dataAreaList);
                                    }
                                    // The credential heading is shown only when at least one entry
                                    // came back, and is also hidden for any Code other than "200".
                                    if (dataCredentials.size() == 0) {
                                        txt_credential_prefered.setVisibility(View.GONE);
                                    } else {
                                        txt_credential_prefered.setVisibility(View.VISIBLE);
                                    }
                                    // This adapter and layout manager get the application context
                                    // rather than the activity, unlike the other two lists.
                                    AdapterCredentialPreferedListView adapterCredentialPreferedListView = new AdapterCredentialPreferedListView(getApplicationContext(), dataCredentials);
                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                                    list_credential_prefered.setLayoutManager(linearLayoutManager);
                                    list_credential_prefered.setAdapter(adapterCredentialPreferedListView);
                                } else {
                                    txt_credential_prefered.setVisibility(View.GONE);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            progress_bar_loading.setVisibility(View.GONE);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.v("TAG", error.toString());
                    Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
                    progress_bar_loading.setVisibility(View.GONE);
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("arkid", arkid);
                    params.put("project_token", project_token);
                    return params;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("Content-Type", "application/x-www-form-urlencoded");
                    return params;
                }
            };
            requestQueue.add(stringRequest);

        } else {
            showCustomDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            if (resultCode == RESULT_OK) {
                loadCredentialPreferenceList();
                postView();
            }
        }

    }

    /**
     * These start as "" and are replaced in onCreate from preferences. They feed the sender fields
     * of addMessage.
     */
    String username = "", email = "", mobile = "";

    /**
     * Creates a conversation about this project and, on Code "200", opens the chat screen and
     * closes this one. Several parameters are not sent as given: name and title both go out as
     * project_name, value as project_token, profile_project_updated as the updated field, and the
     * sender fields come from the stored user, so postView's response should have arrived first.
     * status is only logged.
     */
    public void addMessage(String name, String title, String type, String value, String profile_project_created, String profile_project_updated, String sent_user_arkid, String sent_user_name, String sent_user_mobile, String received_user_arkid, String received_user_name, String received_user_mobile, String last_conversation, String new_msg_count, String status) {
        if (checkNetworkConnection()) {
            progress_bar_loading.setVisibility(View.VISIBLE);
            // These debug logs print the values described above. Log messages must not be null, so
            // calling this before project_name is set is a problem to check.
            Log.d("test_name", name);
            Log.d("test_title", project_name);
            Log.d("test_type", type);
            Log.d("test_value", value);
            Log.d("test_ppc", profile_project_created);
            Log.d("test_ppu", profile_project_updated);
            Log.d("test_sua", arkid2);
            Log.d("test_suu", username);
            Log.d("test_sum", mobile);
            Log.d("test_rua", received_user_arkid);
            Log.d("test_run", received_user_name);
            Log.d("test_rum", received_user_mobile);
            Log.d("test_l_c", last_conversation);
            Log.d("test_nmc", new_msg_count);
            Log.d("test_status", status);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, ALLAPI.ADD_MESSAGE,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.toString());
                                // The server's message is toasted whatever the code is. A missing
                                // "message" or "Code" key throws before the toast, and the catch
                                // only prints the exception.
                                String message = jsonObject.getString("message");
                                String code = jsonObject.getString("Code");
                                Log.d("test_code", code);
                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                                if (code.equals("200")) {
                                    // On success the chat screen is started and this activity
                                    // finishes, so returning from the chat does not come back to
                                    // these details.
                                    Intent intent = new Intent(ActivityPostView.this, ActivityChat.class);
                                    startActivity(intent);
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            progress_bar_loading.setVisibility(View.GONE);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.v("TAG", error.toString());
                    Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
                    progress_bar_loading.setVisibility(View.GONE);
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // The map is built when Volley serializes the request, so it uses the fields
                    // as they are then, not as they were when addMessage was called.
                    Map<String, String> params = new HashMap<>();
                    params.put("name", project_name);
                    params.put("title", project_name);
                    params.put("type", type);
                    params.put("value", project_token);
                    params.put("profile_project_created", profile_project_created);
                    params.put("profile_project_updated", updated);
                    params.put("sent_user_arkid", arkid2);
                    params.put("sent_user_name", username);
                    params.put("sent_user_mobile", mobile);
                    params.put("received_user_arkid", received_user_arkid);
                    params.put("received_user_name", received_user_name);
                    params.put("received_user_mobile", received_user_mobile);
                    params.put("last_conversation", last_conversation);
                    params.put("new_msg_count", new_msg_count);
                    return params;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("Content-Type", "application/x-www-form-urlencoded");
                    return params;
                }
            };
            requestQueue.add(stringRequest);

        } else {
            showCustomDialog();
        }
    }
}
