/*
 * Shows one project record and its preferred credentials, loaded through two form POST requests on
 * a single Volley queue, and lets the user open an edit screen for each part of the project.
 * onCreate seeds a few project fields from the launching intent and binds the views. postView then
 * replaces those fields with the server's values and fills the text views, while
 * loadCredentialPreferenceList fills the credential list independently. Tapping a field starts an
 * edit activity with request code 200, handing it the field values held at that moment as extras.
 * When such a screen returns RESULT_OK, both loads run again and this screen reports RESULT_OK to
 * its own caller. With no network, either load opens a dialog whose OK button retries both loads.
 */
package develop.home.arkcorporation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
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

/**
 * Shared state lives in instance fields that the response listeners write. Volley delivers
 * responses on the main thread, so those listeners can update fields and views directly.
 */
public class ActivityPostUpdateAllLevel extends AppCompatActivity {

    /**
     * Subcontractor text views. postView writes the reply's sub_turnover, sub_single_biggest_order
     * and sub_value into them, in that order of declaration. A tap on any of them opens the
     * subcontractor edit screen.
     */
    TextView txt_turnover_minimum, txt_turnover_last_five_year, txt_single_biggest_work_executed;
    /**
     * list_labour and list_credential_prefered get a layout manager and adapter only after a
     * matching reply arrives, so until then they show no rows.
     */
    RecyclerView list_labour, list_similar_vendor, list_credential_prefered, list_bidder_user_list;
    LinearLayout layout_bidder_list, layout_subcontractor, layout_labour_contractor, layout_view, layout_details, layout_bottom;
    List<DataCategory> dataCategories;
    /**
     * Filled from the project reply. Several of these also act as tap targets that open an edit
     * screen.
     */
    TextView txt_location, txt_main_type, txt_sub, txt_name, txt_turnover_achievement, txt_date;
    TextView txt_project_status, txt_estimated_value_of_work, txt_area_available, txt_type_of_work;
    TextView txt_type_of_contract, txt_order_biggest_value, txt_description, txt_city, txt_type_of_work_type5;
    TextView txt_credential_prefered;
    TextView txt_type_of_work_quantity, txt_labour;
    String username = "", email = "", mobile = "";
    RequestQueue requestQueue;
    /**
     * Last known project values. project_name, value, description and project_status start from
     * the intent; the rest stay null until a 200 reply to postView sets them all. Edit screens get
     * whatever these hold at tap time, so a tap before the first reply forwards null for the
     * fields only the reply sets.
     */
    String project_name, country, state, city, value, main_work, sub_type_work, sub_sub_type_work,
            sub_sub_sub_type_work,
            contract_type2, contract_type3, contract_type4, description, type5_main,
            type5_sub, type5_sub_sub, type5_sub_sub_sub, quantity, numbers, sub_turnover,
            sub_single_biggest_order, sub_value, turnover_achivement, project_status;
    /**
     * Identify the project in both POST bodies and in every edit intent. Only onCreate assigns
     * them; the reply's own arkid and project_token are read and discarded, so every reload asks
     * for the same project.
     */
    String project_token, arkid;
    /**
     * progress_bar_loading is shown from the moment a credential request is queued until its
     * listener or error listener runs.
     */
    ProgBar progress_bar_empty, progress_bar_loading;


    /**
     * Backing lists handed to the labour and credential adapters. Each load clears its own list
     * before refilling it, so rows are rebuilt rather than appended.
     */
    List<DataAreaList> dataLabour, dataCredentials;
    List<DataBidderUserList> dataBidderUserLists;

    /**
     * The queue is created before any load because both loads add to it. Every view is bound
     * before postView and loadCredentialPreferenceList are called, since their listeners write to
     * those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_update_all_level);
        // The up arrow enabled here is handled in onOptionsItemSelected, which finishes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        requestQueue = Volley.newRequestQueue(this);
        project_name = getIntent().getStringExtra("project_name");
        // The name is wrapped in a font tag so that Html.fromHtml renders the title in white.
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'> " + project_name + " </font>"));
        value = getIntent().getStringExtra("value");
        description = getIntent().getStringExtra("description");
        project_status = getIntent().getStringExtra("project_status");
        project_token = getIntent().getStringExtra("project_token");
        arkid = getIntent().getStringExtra("arkid");
        list_labour = findViewById(R.id.list_labour);
        list_similar_vendor = findViewById(R.id.list_similar_vendor);
        list_credential_prefered = findViewById(R.id.list_credential_prefered);
        layout_labour_contractor = findViewById(R.id.layout_labour_contractor);
        dataLabour = new ArrayList<>();
        dataCredentials = new ArrayList<>();
        dataBidderUserLists = new ArrayList<>();
        txt_type_of_work_quantity = findViewById(R.id.txt_type_of_work_quantity);
        txt_labour = findViewById(R.id.txt_labour);
        layout_details = findViewById(R.id.layout_details);
        layout_bidder_list = findViewById(R.id.layout_bidder_list);
        layout_subcontractor = findViewById(R.id.layout_subcontractor);
        txt_turnover_last_five_year = findViewById(R.id.txt_turnover_last_five_year);
        txt_single_biggest_work_executed = findViewById(R.id.txt_single_biggest_work_executed);
        txt_location = findViewById(R.id.txt_location);
        txt_turnover_minimum = findViewById(R.id.txt_turnover_minimum);
        txt_main_type = findViewById(R.id.txt_main_type);
        txt_sub = findViewById(R.id.txt_sub);
        list_bidder_user_list = findViewById(R.id.list_bidder_user_list);
        progress_bar_empty = findViewById(R.id.progress_bar_empty);
        progress_bar_loading = findViewById(R.id.progress_bar_loading);
        txt_type_of_work_type5 = findViewById(R.id.txt_type_of_work_type5);
        txt_name = findViewById(R.id.txt_name);
        txt_project_status = findViewById(R.id.txt_project_status);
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
        layout_view = findViewById(R.id.layout_view);
        layout_bottom = findViewById(R.id.layout_bottom);
        dataCategories = new ArrayList<>();
        // Both loads start together and run independently on the queue, so either reply may arrive
        // first and neither depends on the other.
        postView();
        loadCredentialPreferenceList();

        // Opens the type-of-work editor with the base project extras plus the four-level work
        // chain. Like every tap handler here, it uses request code 200, the only code
        // onActivityResult acts on.
        txt_type_of_work.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityPostUpdateAllLevel.this, ActivityPostTypeOfWorkUpdate.class);
                intent.putExtra("value", value);
                intent.putExtra("project_name", project_name);
                intent.putExtra("project_token", project_token);
                intent.putExtra("description", description);
                intent.putExtra("project_status", project_status);
                intent.putExtra("arkid", arkid);
                intent.putExtra("sub_type_work", sub_type_work);
                intent.putExtra("sub_sub_type_work", sub_sub_type_work);
                intent.putExtra("sub_sub_sub_type_work", sub_sub_sub_type_work);
                intent.putExtra("main_work", main_work);
                startActivityForResult(intent, 200);
            }
        });

        // The contract-type, turnover-achievement and labour-quantity taps open the same
        // labour-contractor editor with the same set of extras. Changing what that editor needs
        // means changing all three handlers.
        txt_type_of_contract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityPostUpdateAllLevel.this, ActivityPostEssentialLabourContractorUpdate.class);
                intent.putExtra("value", value);
                intent.putExtra("project_name", project_name);
                intent.putExtra("project_token", project_token);
                intent.putExtra("description", description);
                intent.putExtra("project_status", project_status);
                intent.putExtra("arkid", arkid);
                intent.putExtra("contract_type2", contract_type2);
                intent.putExtra("contract_type3", contract_type3);
                intent.putExtra("contract_type4", contract_type4);
                intent.putExtra("type5_main", type5_main);
                intent.putExtra("type5_sub", type5_sub);
                intent.putExtra("type5_sub_sub", type5_sub_sub);
                intent.putExtra("type5_sub_sub_sub", type5_sub_sub_sub);
                intent.putExtra("quantity", quantity);
                intent.putExtra("numbers", numbers);
                intent.putExtra("turnover_achivement", turnover_achivement);
                intent.putExtra("sub_type_work", sub_type_work);
                intent.putExtra("sub_sub_type_work", sub_sub_type_work);
                intent.putExtra("sub_sub_sub_type_work", sub_sub_sub_type_work);
                intent.putExtra("main_work", main_work);
                startActivityForResult(intent, 200);
            }
        });

        // Same target and extras as the contract-type handler, so this tap leads to the same
        // editor state.
        txt_turnover_achievement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityPostUpdateAllLevel.this, ActivityPostEssentialLabourContractorUpdate.class);
                intent.putExtra("value", value);
                intent.putExtra("project_name", project_name);
                intent.putExtra("project_token", project_token);
                intent.putExtra("description", description);
                intent.putExtra("project_status", project_status);
                intent.putExtra("arkid", arkid);
                intent.putExtra("contract_type2", contract_type2);
                intent.putExtra("contract_type3", contract_type3);
                intent.putExtra("contract_type4", contract_type4);
                intent.putExtra("type5_main", type5_main);
                intent.putExtra("type5_sub", type5_sub);
                intent.putExtra("type5_sub_sub", type5_sub_sub);
                intent.putExtra("type5_sub_sub_sub", type5_sub_sub_sub);
                intent.putExtra("quantity", quantity);
                intent.putExtra("numbers", numbers);
                intent.putExtra("turnover_achivement", turnover_achivement);
                intent.putExtra("sub_type_work", sub_type_work);
                intent.putExtra("sub_sub_type_work", sub_sub_type_work);
                intent.putExtra("sub_sub_sub_type_work", sub_sub_sub_type_work);
                intent.putExtra("main_work", main_work);
                startActivityForResult(intent, 200);
            }
        });

        // Third entry point to the labour-contractor editor, with the same extras as the two
        // handlers before it.
        txt_type_of_work_quantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityPostUpdateAllLevel.this, ActivityPostEssentialLabourContractorUpdate.class);
                intent.putExtra("value", value);
                intent.putExtra("project_name", project_name);
                intent.putExtra("project_token", project_token);
                intent.putExtra("description", description);
                intent.putExtra("project_status", project_status);
                intent.putExtra("arkid", arkid);
                intent.putExtra("contract_type2", contract_type2);
                intent.putExtra("contract_type3", contract_type3);
                intent.putExtra("contract_type4", contract_type4);
                intent.putExtra("type5_main", type5_main);
                intent.putExtra("type5_sub", type5_sub);
                intent.putExtra("type5_sub_sub", type5_sub_sub);
                intent.putExtra("type5_sub_sub_sub", type5_sub_sub_sub);
                intent.putExtra("quantity", quantity);
                intent.putExtra("numbers", numbers);
                intent.putExtra("turnover_achivement", turnover_achivement);
                intent.putExtra("sub_type_work", sub_type_work);
                intent.putExtra("sub_sub_type_work", sub_sub_type_work);
                intent.putExtra("sub_sub_sub_type_work", sub_sub_sub_type_work);
                intent.putExtra("main_work", main_work);
                startActivityForResult(intent, 200);
            }
        });

        // The three subcontractor fields open the subcontractor editor with the base extras, the
        // work chain, sub_value, sub_turnover and sub_single_biggest_order. All three handlers
        // send the same set of extras.
        txt_turnover_minimum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityPostUpdateAllLevel.this, ActivityPostEssentialSubContractorUpdate.class);
                intent.putExtra("value", value);
                intent.putExtra("project_name", project_name);
                intent.putExtra("project_token", project_token);
                intent.putExtra("description", description);
                intent.putExtra("project_status", project_status);
                intent.putExtra("arkid", arkid);
                intent.putExtra("sub_type_work", sub_type_work);
                intent.putExtra("sub_sub_type_work", sub_sub_type_work);
                intent.putExtra("sub_sub_sub_type_work", sub_sub_sub_type_work);
                intent.putExtra("main_work", main_work);
                intent.putExtra("sub_value", sub_value);
                intent.putExtra("sub_turnover", sub_turnover);
                intent.putExtra("sub_single_biggest_order", sub_single_biggest_order);
                startActivityForResult(intent, 200);
            }
        });


        txt_turnover_last_five_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityPostUpdateAllLevel.this, ActivityPostEssentialSubContractorUpdate.class);
                intent.putExtra("value", value);
                intent.putExtra("project_name", project_name);
                intent.putExtra("project_token", project_token);
                intent.putExtra("description", description);
                intent.putExtra("project_status", project_status);
                intent.putExtra("arkid", arkid);
                intent.putExtra("sub_type_work", sub_type_work);
                intent.putExtra("sub_sub_type_work", sub_sub_type_work);
                intent.putExtra("sub_sub_sub_type_work", sub_sub_sub_type_work);
                intent.putExtra("main_work", main_work);
                intent.putExtra("sub_value", sub_value);
                intent.putExtra("sub_turnover", sub_turnover);
                intent.putExtra("sub_single_biggest_order", sub_single_biggest_order);
                startActivityForResult(intent, 200);
            }
        });

        txt_single_biggest_work_executed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityPostUpdateAllLevel.this, ActivityPostEssentialSubContractorUpdate.class);
                intent.putExtra("value", value);
                intent.putExtra("project_name", project_name);
                intent.putExtra("project_token", project_token);
                intent.putExtra("description", description);
                intent.putExtra("project_status", project_status);
                intent.putExtra("arkid", arkid);
                intent.putExtra("sub_type_work", sub_type_work);
                intent.putExtra("sub_sub_type_work", sub_sub_type_work);
                intent.putExtra("sub_sub_sub_type_work", sub_sub_sub_type_work);
                intent.putExtra("main_work", main_work);
                intent.putExtra("sub_value", sub_value);
                intent.putExtra("sub_turnover", sub_turnover);
                intent.putExtra("sub_single_biggest_order", sub_single_biggest_order);
                startActivityForResult(intent, 200);
            }
        });


        // The credential editor gets only the base project extras. Its changes appear through
        // loadCredentialPreferenceList after an OK result.
        txt_credential_prefered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityPostUpdateAllLevel.this, ActivityPostCredentialUpdate.class);
                intent.putExtra("value", value);
                intent.putExtra("project_name", project_name);
                intent.putExtra("project_token", project_token);
                intent.putExtra("description", description);
                intent.putExtra("project_status", project_status);
                intent.putExtra("arkid", arkid);
                startActivityForResult(intent, 200);
            }
        });

        // The description and name taps both open the basic editor with the same base extras.
        txt_description.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityPostUpdateAllLevel.this, ActivityPostBasicUpdate.class);
                intent.putExtra("value", value);
                intent.putExtra("project_name", project_name);
                intent.putExtra("project_token", project_token);
                intent.putExtra("description", description);
                intent.putExtra("project_status", project_status);
                intent.putExtra("arkid", arkid);
                startActivityForResult(intent, 200);
            }
        });

        // The location editor gets country, state and city, which stay null until the first 200
        // reply to postView.
        txt_area_available.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityPostUpdateAllLevel.this, ActivityPostLocationUpdate.class);
                intent.putExtra("value", value);
                intent.putExtra("project_name", project_name);
                intent.putExtra("project_token", project_token);
                intent.putExtra("description", description);
                intent.putExtra("project_status", project_status);
                intent.putExtra("arkid", arkid);
                intent.putExtra("country", country);
                intent.putExtra("state", state);
                intent.putExtra("city", city);
                startActivityForResult(intent, 200);
            }
        });

        txt_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityPostUpdateAllLevel.this, ActivityPostBasicUpdate.class);
                intent.putExtra("value", value);
                intent.putExtra("project_name", project_name);
                intent.putExtra("project_token", project_token);
                intent.putExtra("description", description);
                intent.putExtra("project_status", project_status);
                intent.putExtra("arkid", arkid);
                startActivityForResult(intent, 200);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    public boolean checkNetworkConnection() {
        // Returns true only when there is an active network and it reports connected. No active
        // network gives false without any request being made, and both loads then show the retry
        // dialog.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Sends project_token and arkid as form fields to ALLAPI.VIEW_PROJECT. On a reply whose Code
     * is the string "200", it copies the project into the fields and views. Any other Code changes
     * nothing. A JSON error only prints a stack trace and a Volley error only logs, so in both
     * cases the views keep their previous content.
     */
    public void postView() {
        if (checkNetworkConnection()) {
            // Runs on the main thread once the reply arrives, so it may call setText and
            // setVisibility directly.
            StringRequest request = new StringRequest(Request.Method.POST, ALLAPI.VIEW_PROJECT, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        // Code is read as a string and compared with "200" as text. A reply with
                        // no Code key throws and ends up in the catch block.
                        String code = jsonObject.getString("Code");
                        if (code.equals("200")) {
                            JSONObject objData = jsonObject.getJSONObject("data");
                            // Unused keys are still read so a missing key aborts the update
                            objData.getString("arkid");
                            objData.getString("project_token");
                            objData.getString("profile_for");
                            // Values read here overwrite the fields that the tap handlers forward.
                            // Edit screens therefore receive the server's latest values rather
                            // than the launching intent's.
                            project_name = objData.getString("project_name");
                            value = objData.getString("value");
                            country = objData.getString("country");
                            state = objData.getString("state");
                            city = objData.getString("city");
                            main_work = objData.getString("main_work");
                            sub_type_work = objData.getString("sub_type_work");
                            sub_sub_type_work = objData.getString("sub_sub_type_work");
                            sub_sub_sub_type_work = objData.getString("sub_sub_sub_type_work");
                            objData.getString("contract_type1");
                            contract_type2 = objData.getString("contract_type2");
                            contract_type3 = objData.getString("contract_type3");
                            contract_type4 = objData.getString("contract_type4");
                            turnover_achivement = objData.getString("turnover_achivement");
                            description = objData.getString("description");
                            type5_main = objData.getString("type5_main");
                            type5_sub = objData.getString("type5_sub");
                            type5_sub_sub = objData.getString("type5_sub_sub");
                            type5_sub_sub_sub = objData.getString("type5_sub_sub_sub");
                            quantity = objData.getString("quantity");
                            numbers = objData.getString("numbers");
                            sub_turnover = objData.getString("sub_turnover");
                            sub_single_biggest_order = objData.getString("sub_single_biggest_order");
                            objData.getString("subcontractor_main");
                            objData.getString("subcontractor_sub");
                            objData.getString("subcontractor_sub_sub");
                            objData.getString("subcontractor_sub_sub_sub");
                            objData.getString("subcontractor_uom");
                            sub_value = objData.getString("sub_value");
                            String match_location_prefer = objData.getString("match_location_prefer");
                            objData.getString("bidding_count");
                            project_status = objData.getString("project_status");
                            String created = objData.getString("created");
                            objData.getString("updated");
                            // No view is written until every key has been read. A reply missing a
                            // key therefore changes no view, although fields read before the
                            // missing key keep their new values.
                            txt_location.setText(match_location_prefer);
                            txt_single_biggest_work_executed.setText(sub_value);
                            txt_turnover_last_five_year.setText(sub_single_biggest_order);
                            txt_turnover_minimum.setText(sub_turnover);
                            // The same chain text goes into three views. For example, main_work
                            // "A" with sub levels "B", "C", "D" gives "( A -> B -> C -> D )";
                            // empty levels still keep their arrows, so "A", "B", "", "" gives "( A
                            // -> B ->  ->  )".
                            txt_main_type.setText("( " + main_work + " -> " + sub_type_work + " -> " + sub_sub_type_work + " -> " + sub_sub_sub_type_work + " )");
                            txt_sub.setText("( " + main_work + " -> " + sub_type_work + " -> " + sub_sub_type_work + " -> " + sub_sub_sub_type_work + " )");
                            txt_labour.setText("( " + main_work + " -> " + sub_type_work + " -> " + sub_sub_type_work + " -> " + sub_sub_sub_type_work + " )");

                            // This is an exact, case-sensitive match. Any other contract_type2,
                            // including an empty one, shows the subcontractor section instead, so
                            // after a 200 reply exactly one of the two sections is visible.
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
                            // Joins the location with a spaced comma, so country "C", state "S"
                            // and city "T" give "C , S , T".
                            txt_area_available.setText(country + " , " + state + " , " + city);
                            // type5_main is not part of this text. Sub levels "a", "b", "c" give "
                            // a b c", with a leading space.
                            txt_type_of_work_type5.setText(" " + type5_sub + " " + type5_sub_sub + " " + type5_sub_sub_sub);
                            // Contract types are joined only while each level is non-empty. An
                            // empty contract_type3 shows contract_type2 alone even if
                            // contract_type4 is set. For example, "LABOUR CONTRACT", "X", "" gives
                            // "LABOUR CONTRACT, X".
                            if (contract_type3.equals("")) {
                                txt_type_of_contract.setText(contract_type2);
                            } else if (contract_type4.equals("")) {
                                txt_type_of_contract.setText(contract_type2 + ", " + contract_type3);
                            } else {
                                txt_type_of_contract.setText(contract_type2 + ", " + contract_type3 + ", " + contract_type4);
                            }
                            txt_turnover_achievement.setText(turnover_achivement);
                            txt_order_biggest_value.setText(value);
                            txt_description.setText(description);
                            txt_city.setText(city);
                            txt_date.setText(created);
                            txt_description.setText(description);
                            txt_description.setText(description);
                            // The labour list is cleared when the reply is read, so rows from an
                            // earlier load never mix with the new reply, and an adapter set by an
                            // earlier load is told, so an empty quantity shows no rows.
                            dataLabour.clear();
                            if (list_labour.getAdapter() != null) {
                                list_labour.getAdapter().notifyDataSetChanged();
                            }
                            // An empty quantity builds no rows and sets no new adapter, so
                            // list_labour keeps any adapter it had, which now sees the cleared
                            // list.
                            if (!quantity.equals("")) {
                                // Both strings are split on a comma followed by a space and paired
                                // by index, so numbers needs at least as many parts as quantity;
                                // any extra parts of numbers are ignored. For example, quantity
                                // "P, Q" with numbers "4, 6" gives two rows, (P, 4) and (Q, 6),
                                // placed in the second and third DataAreaList slots.
                                String[] data_quantity = quantity.split(", ");
                                String[] data_numbers = numbers.split(", ");
                                for (int i = 0; i < data_quantity.length; i++) {
                                    DataAreaList dataAreaList = new DataAreaList("", data_quantity[i], data_numbers[i], "", "", "", "");
                                    dataLabour.add(dataAreaList);
                                }
                                // A new adapter and layout manager are set on every load that has
                                // rows, replacing whatever the list showed before.
                                AdapterLabourListView adapterLabourListView = new AdapterLabourListView(ActivityPostUpdateAllLevel.this, dataLabour);
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ActivityPostUpdateAllLevel.this);
                                list_labour.setLayoutManager(linearLayoutManager);
                                list_labour.setAdapter(adapterLabourListView);
                            }
                            // layout_view is made visible only at the end of a 200 reply that
                            // parsed without error.
                            layout_view.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network and HTTP errors are only logged under the tag "TAG". The user sees
                    // no message, and the views keep their previous content.
                    Log.v("TAG", error.toString());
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
            requestQueue.add(request);
        } else {
            // Both loads call this when offline, so with no network at startup two dialogs open,
            // one for each load.
            showCustomDialog();
        }
    }

    /**
     * Shown when there is no network. Pressing OK retries the project view and credential loads,
     * then closes the dialog.
     */
    private void showCustomDialog() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        // The content view is passed only so the inflated layout gets matching layout params;
        // attachToRoot false keeps the view out of the activity's hierarchy, and the dialog takes
        // it through setView.
        View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.my_dialog, viewGroup, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityPostUpdateAllLevel.this);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        TextView buttonOk = dialogView.findViewById(R.id.buttonOk);
        ProgressBar progress_bar = dialogView.findViewById(R.id.progress_bar);
        // The dialog's progress bar stays hidden until OK is pressed, so it shows only while a
        // retry is starting.
        progress_bar.setVisibility(View.GONE);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The spinner is shown just before the retries are queued; the dialog is dismissed
                // right after, so it appears only briefly.
                progress_bar.setVisibility(View.VISIBLE);
                // If the network is still down, each load opens a fresh dialog before this one is
                // dismissed.
                postView();
                loadCredentialPreferenceList();
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Posts arkid and project_token as form fields to ALLAPI.CREDENTIAL_PREFERENCE_VIEW, with an
     * explicit form-encoded Content-Type. On Code "200", it rebuilds the credential list from
     * data.workedPreffered. The backing list is emptied before the network check, so it is empty
     * even when the check fails and the retry dialog opens.
     */
    public void loadCredentialPreferenceList() {
        dataCredentials.clear();
        if (checkNetworkConnection()) {
            // Hidden again by the listener after parsing or by the error listener, so one of the
            // two always ends the loading state for this request.
            progress_bar_loading.setVisibility(View.VISIBLE);
            StringRequest request = new StringRequest(Request.Method.POST, ALLAPI.CREDENTIAL_PREFERENCE_VIEW, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        String code = jsonObject.getString("Code");
                        if (code.equals("200")) {
                            // Cleared again here, so answers to two loads in flight do not add
                            // the same credentials twice.
                            dataCredentials.clear();
                            // Each array entry must carry id, arkid, subject and value as strings.
                            // A missing key throws, which ends the loop and skips the visibility
                            // and adapter updates, while entries already added stay in the list.
                            JSONArray dataArray = jsonObject.getJSONObject("data").getJSONArray("workedPreffered");
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject object = dataArray.getJSONObject(i);
                                object.getString("id");
                                object.getString("arkid");
                                String CredentialPrefererdSubject = object.getString("subject");
                                String CredentialPrefererdValue = object.getString("value");
                                // subject and value go into the second and third DataAreaList
                                // slots, the same slots the labour rows use for quantity and
                                // numbers.
                                DataAreaList dataAreaList = new DataAreaList("", CredentialPrefererdSubject, CredentialPrefererdValue, "", "", "", "");
                                dataCredentials.add(dataAreaList);
                            }
                            // The header text view is hidden when the array is empty, so an empty
                            // array shows neither a header nor any rows.
                            if (dataCredentials.size() == 0) {
                                txt_credential_prefered.setVisibility(View.GONE);
                            } else {
                                txt_credential_prefered.setVisibility(View.VISIBLE);
                            }
                            // A new adapter and layout manager are set on each 200 reply, so the
                            // list always reflects the freshly filled dataCredentials.
                            AdapterCredentialPreferedListView adapterCredentialPreferedListView = new AdapterCredentialPreferedListView(getApplicationContext(), dataCredentials);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                            list_credential_prefered.setLayoutManager(linearLayoutManager);
                            list_credential_prefered.setAdapter(adapterCredentialPreferedListView);
                        } else {
                            // A non-200 Code hides the header, but list_credential_prefered keeps
                            // whatever adapter it last had.
                            txt_credential_prefered.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // This sits after the try/catch so the loading bar is hidden even when the
                    // JSON cannot be parsed.
                    progress_bar_loading.setVisibility(View.GONE);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.v("TAG", error.toString());
                    // Unlike postView, errors here are also shown to the user as a long toast
                    // containing the error text.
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
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Content-Type", "application/x-www-form-urlencoded");
                    return params;
                }
            };
            requestQueue.add(request);
        } else {
            showCustomDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            if (resultCode == RESULT_OK) {
                // A cancelled edit, or any result other than RESULT_OK, leaves the screen as it
                // was without a reload. An edit is handed on to ActivityPostView, which reloads too.
                loadCredentialPreferenceList();
                postView();
                // setResult only records the code. The caller receives RESULT_OK whenever this
                // activity later finishes, whether through the up arrow or the back button.
                setResult(RESULT_OK);
            }
        }
    }
}
