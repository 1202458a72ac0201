/*
 * Shows one sub-contractor's profile, keyed by the "arkid" string passed in the launching intent.
 * onCreate binds the views, hides the main layout and sends three independent Volley POST
 * requests, each carrying only that arkid. One fetches the profile with its type-of-work rows, one
 * a nested country/state/district area tree, and one a list of document images. Volley delivers
 * each response on the main thread in no fixed order, so each handler fills its own list and sets
 * its own RecyclerView adapter. Only the profile handler makes the layout visible, and a response
 * whose "Code" is not "200", or whose JSON lacks a key it reads, leaves its section unfilled.
 */
package develop.home.arkcorporation;

import android.content.Context;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import develop.home.arkcorporation.Adapter.AdapterAreaListViewRedesignActivity;
import develop.home.arkcorporation.Adapter.AdapterProjectPDFView;
import develop.home.arkcorporation.Adapter.AdapterTypeOfWorkViewDetails;
import develop.home.arkcorporation.DataModal.DataAreaDestrictReDesign;
import develop.home.arkcorporation.DataModal.DataAreaList;
import develop.home.arkcorporation.DataModal.DataAreaReDesign;
import develop.home.arkcorporation.DataModal.DataAreaStateReDesign;
import develop.home.arkcorporation.DataModal.DataCategory;
import develop.home.arkcorporation.DataModal.DataTypeOfWork;
import develop.home.arkcorporation.DataModal.DataTypeOfWorkList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are set in onCreate or by the response handlers; each list holds parsed rows that back
 * one RecyclerView adapter.
 */
public class ActivityContractorListView extends AppCompatActivity {
    /**
     * list_images shows documents in a two-column grid, list_type_of_contract shows the area tree,
     * and list_type_of_work shows the work rows.
     */
    RecyclerView  list_images,list_type_of_contract, list_type_of_work;
    /**
     * Type-of-work rows from the profile response, shown in list_type_of_work; loadAttachmemt
     * empties it when it is called.
     */
    List<DataTypeOfWorkList> dataTypeOfWorks;
    /**
     * Flat area rows from the profile response, one per areaOfWorked entry.
     */
    List<DataAreaList> dataAreaLists;
    /**
     * Country entries of the tree built by areaView, each holding its states and each state its
     * districts.
     */
    List<DataAreaReDesign> dataAreaReDesignList;
    /**
     * Document entries (id, arkid, image) filled by loadAttachmemt and shown in the image grid.
     */
    List<DataTypeOfWork> dataTypeOfWorks1;
    List<DataCategory> dataCategories;
    /**
     * One queue, created in onCreate, carries all three requests.
     */
    RequestQueue requestQueue;
    CircleImageView profile_image;
    TextView txt_call, txt_message, txt_name, txt_order_biggest_value, txt_avg_5, txt_avg_3, txt_area_available, txt_plan_name,
            txt_mobile_number, txt_designation, txt_email, txt_city, txt_profile_for;
    /**
     * Profile key read from the intent extra "arkid"; every request posts it as the "arkid" form
     * field.
     */
    String arkid;
    /**
     * Hidden until a profile response with Code "200" has been parsed, so half-filled views are
     * never shown.
     */
    LinearLayout layout_view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title text is wrapped in HTML font markup so it renders white.
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'>Sub Contractor Profile View</font>"));
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        arkid=getIntent().getStringExtra("arkid");

        layout_view = findViewById(R.id.layout_view);
        list_type_of_contract = findViewById(R.id.list_type_of_contract);
        list_type_of_work = findViewById(R.id.list_type_of_work);
        list_images=findViewById(R.id.list_images);
        txt_name = findViewById(R.id.txt_name);
        txt_order_biggest_value = findViewById(R.id.txt_order_biggest_value);
        txt_avg_5 = findViewById(R.id.txt_avg_5);
        txt_avg_3 = findViewById(R.id.txt_avg_3);
        txt_area_available = findViewById(R.id.txt_area_available);
        txt_message = findViewById(R.id.txt_message);
        txt_call = findViewById(R.id.txt_call);
        txt_mobile_number = findViewById(R.id.txt_mobile_number);
        txt_designation = findViewById(R.id.txt_designation);
        txt_email = findViewById(R.id.txt_email);
        txt_city = findViewById(R.id.txt_city);
        txt_profile_for = findViewById(R.id.txt_profile_for);
        profile_image = findViewById(R.id.profile_image);
        txt_plan_name = findViewById(R.id.txt_plan_name);
        layout_view.setVisibility(View.GONE);

        // The lists must exist before the requests go out, because the handlers append to them.
        // areaView and the two loops in loadAttachmemt's handler add rows without clearing first.
        dataCategories = new ArrayList<>();
        dataTypeOfWorks = new ArrayList<>();
        dataAreaLists = new ArrayList<>();
        dataTypeOfWorks1 = new ArrayList<>();
        dataAreaReDesignList = new ArrayList<>();

        // The three loaders run concurrently. Their responses may arrive in any order, and each
        // touches only its own list and view.
        postView();
        areaView();
        loadAttachmemt();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Only the toolbar Up arrow (android.R.id.home) is acted on, by finishing; every item
        // returns true, so it counts as consumed.
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }
    /**
     * True only when an active network exists and reports itself connected. With no active network
     * getActiveNetworkInfo returns null and this returns false.
     */
    public boolean checkNetworkConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
    /**
     * Builds the area tree: each areaOfWorked entry is a country with a state array, and each
     * state has a district array. When offline it returns without sending anything and shows no
     * message.
     */
    public void areaView(){
        if (checkNetworkConnection()) {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, ALLAPI.USER_PROFILE_VIEW_DATA,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.toString());
                                String Code = jsonObject.getString("Code");

                                // Any other Code leaves dataAreaReDesignList empty and sets no
                                // adapter.
                                if (Code.equals("200")){
                                    JSONObject jsonObject1=jsonObject.getJSONObject("data");
                                    JSONArray jsonArray=jsonObject1.getJSONArray("areaOfWorked");
                                    for (int i=0;i<jsonArray.length();i++){

                                        JSONObject jsonObject2=jsonArray.getJSONObject(i);
                                        // This local arkid shadows the field only inside the
                                        // handler; getParams still posts the field.
                                        String arkid=jsonObject2.getString("arkid");
                                        String country=jsonObject2.getString("country");
                                        String country_id=jsonObject2.getString("country_id");
                                        // Stays empty when the country's state array has no
                                        // entries.
                                        String is_all_country = "";
                                        JSONArray jsonArray1=jsonObject2.getJSONArray("state");
                                        List<DataAreaStateReDesign> dataAreaStateReDesignList= new ArrayList<>();
                                        for (int j=0;j<jsonArray1.length();j++){

                                            JSONObject jsonObject3=jsonArray1.getJSONObject(j);
                                            String state=jsonObject3.getString("state");
                                            String state_id=jsonObject3.getString("state_id");

                                            JSONArray jsonArray2=jsonObject3.getJSONArray("district");

                                            // A new district list for each state, so states never
                                            // share one list.
                                            List<DataAreaDestrictReDesign> districts = new ArrayList<>();
                                            for (int d=0;d<jsonArray2.length();d++){

                                                JSONObject jsonObject4=jsonArray2.getJSONObject(d);
                                                String district=jsonObject4.getString("district");
                                                DataAreaDestrictReDesign dataAreaDestrictReDesign = new DataAreaDestrictReDesign(
                                                        district
                                                );
                                                districts.add(dataAreaDestrictReDesign);

                                            }
                                            // the country flag of the last state wins
                                            is_all_country=jsonObject3.getString("is_all_country");
                                            String is_all_state = jsonObject3.getString("is_all_state");
                                            DataAreaStateReDesign dataAreaStateReDesign = new DataAreaStateReDesign(
                                                    state,
                                                    state_id,
                                                    is_all_state,
                                                    districts
                                            );
                                            dataAreaStateReDesignList.add(dataAreaStateReDesign);

                                        }

                                        // Example: a country with states S1 (two districts) and S2
                                        // (no districts) gives one entry holding two states, with
                                        // S2's is_all_country.
                                        DataAreaReDesign dataAreaReDesign=new DataAreaReDesign(
                                                arkid,
                                                country,
                                                country_id,
                                                is_all_country,
                                                dataAreaStateReDesignList
                                        );

                                        dataAreaReDesignList.add(dataAreaReDesign);

                                    }

                                    // The adapter is created only after the whole array is parsed.
                                    // If a JSONException hits part-way, no adapter is set, but the
                                    // countries already added stay in the list.
                                    AdapterAreaListViewRedesignActivity adapterArea = new AdapterAreaListViewRedesignActivity(getApplicationContext(),dataAreaReDesignList);
                                    LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getApplicationContext());
                                    list_type_of_contract.setAdapter(adapterArea);
                                    list_type_of_contract.setLayoutManager(linearLayoutManager);

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or HTTP failures are logged and shown as a long toast containing the
                    // error text.
                    Log.v("TAG", error.toString());
                    Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
                }
            }) {

                // Volley reads this map when it encodes the POST form body; arkid is the only
                // field.
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> parms = new HashMap<>();
                    parms.put("arkid",arkid);
                    return parms;
                }
            };
            requestQueue.add(stringRequest);

        }
    }

    /**
     * Loads the profile record plus its flat areaOfWorked and typeOfWorked arrays, fills the text
     * views and the work list, then reveals the layout. Like areaView, it does nothing when
     * offline.
     */
    public void postView(){
        if (checkNetworkConnection()) {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, ALLAPI.ALL_CONTRACTOR_SUB_CONTRACTOR_VIEW,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.toString());
                                String Code = jsonObject.getString("Code");

                                // Every key below is read with getString, so one missing key
                                // throws. That skips all the view updates and leaves the layout
                                // hidden.
                                if (Code.equals("200")){
                                    JSONObject jsonObject1=jsonObject.getJSONObject("data");

                                    String id=jsonObject1.getString("id");
                                    String arkid=jsonObject1.getString("arkid");
                                    String profile_for=jsonObject1.getString("profile_for");
                                    String name= jsonObject1.getString("name");
                                    String designation=jsonObject1.getString("designation");
                                    String company_name=jsonObject1.getString("company_name");

                                    String email=jsonObject1.getString("email");
                                    String mobile=jsonObject1.getString("mobile");
                                    String mobile_status=jsonObject1.getString("mobile_status");
                                    String plan_status=jsonObject1.getString("plan_status");
                                    String profile_status=jsonObject1.getString("profile_status");
                                    String profile_photo=jsonObject1.getString("profile_photo");
                                    String work_id=jsonObject1.getString("work_id");
                                    String avg_3=jsonObject1.getString("avg_3");
                                    String avg_5=jsonObject1.getString("avg_5");
                                    String type1=jsonObject1.getString("type1");
                                    String type2=jsonObject1.getString("type2");
                                    String type3=jsonObject1.getString("type3");
                                    String biggest_order=jsonObject1.getString("biggest_order");
                                    String plan_name=jsonObject1.getString("plan_name");
                                    String created=jsonObject1.getString("created");
                                    String updated=jsonObject1.getString("updated");


                                    // Each entry here is a single country/state/district row,
                                    // unlike the nested shape that areaView reads.
                                    JSONArray jsonArray=jsonObject1.getJSONArray("areaOfWorked");
                                    String district = "";
                                    for (int i=0;i<jsonArray.length();i++){
                                        JSONObject jsonObject2=jsonArray.getJSONObject(i);

                                        String area_id=jsonObject2.getString("id");
                                        String area_arkid=jsonObject2.getString("arkid");
                                        String country=jsonObject2.getString("country");
                                        String state=jsonObject2.getString("state");
                                        String area_district=jsonObject2.getString("district");
                                        String is_all_country=jsonObject2.getString("is_all_country");
                                        String is_all_state=jsonObject2.getString("is_all_state");
                                        String area_created=jsonObject2.getString("created");
                                        String area_updated=jsonObject2.getString("updated");

                                        district= area_district+", "+district;

                                        DataAreaList dataAreaList=new DataAreaList(
                                                area_id,
                                                area_arkid,
                                                country,
                                                state,
                                                area_district,
                                                is_all_country,
                                                is_all_state

                                        );

                                        dataAreaLists.add(dataAreaList);
                                    }
                                    JSONArray jsonArray1=jsonObject1.getJSONArray("typeOfWorked");
                                    for (int i=0;i<jsonArray1.length();i++){

                                        JSONObject jsonObject3=jsonArray1.getJSONObject(i);

                                        String id1=jsonObject3.getString("id");
                                        String arkid1=jsonObject3.getString("arkid");
                                        String main=jsonObject3.getString("main");
                                        String sub=jsonObject3.getString("sub");
                                        String sub_sub=jsonObject3.getString("sub_sub");
                                        String sub_sub_sub=jsonObject3.getString("sub_sub_sub");
                                        String value=jsonObject3.getString("value");
                                        String uom=jsonObject3.getString("uom");
                                        String created1=jsonObject3.getString("created");
                                        String updated1=jsonObject3.getString("updated");

                                        DataTypeOfWorkList dataTypeOfWorkList=new DataTypeOfWorkList(
                                                id,
                                                arkid,
                                                main,
                                                sub,
                                                sub_sub,
                                                sub_sub_sub,
                                                value,
                                                uom
                                        );
                                        dataTypeOfWorks.add(dataTypeOfWorkList);

                                    }

                                    // The profile type appears in parentheses; for a value of
                                    // "Both" the text is "( Both )".
                                    txt_profile_for.setText("( " + profile_for + " )");
                                    txt_city.setText(company_name);
                                    txt_designation.setText(designation);
                                    txt_email.setText(email);
                                    txt_name.setText(name);
                                    txt_order_biggest_value.setText(biggest_order);
                                    txt_avg_5.setText(avg_5);
                                    txt_plan_name.setText(plan_name);
                                    txt_avg_3.setText(avg_3);
                                    txt_mobile_number.setText(mobile);
                                    // The three work types are joined with commas, and an empty
                                    // one keeps its separator: "Civil", "" and "Roads" give
                                    // "Civil, , Roads".
                                    txt_area_available.setText(type1 + ", " + type2+", "+type3);
                                    txt_order_biggest_value.setText(biggest_order);
                                    // profile_photo is appended to ALLAPI.domain_name to form the
                                    // image URL. Picasso loads it asynchronously into the circular
                                    // view.
                                    Picasso.with(ActivityContractorListView.this).load(ALLAPI.domain_name+profile_photo).into(profile_image);

                                    // The adapter is built only after both arrays are parsed. The
                                    // layout is shown last, so every field is set before it
                                    // appears.
                                    AdapterTypeOfWorkViewDetails adapter = new AdapterTypeOfWorkViewDetails(ActivityContractorListView.this,dataTypeOfWorks);
                                    LinearLayoutManager linearLayoutManager=new LinearLayoutManager(ActivityContractorListView.this);
                                    list_type_of_work.setAdapter(adapter);
                                    list_type_of_work.setLayoutManager(linearLayoutManager);
                                    layout_view.setVisibility(View.VISIBLE);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.v("TAG", error.toString());
                    Toast.makeText(ActivityContractorListView.this, error.toString(), Toast.LENGTH_LONG).show();
                }
            }) {

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> parms = new HashMap<>();
                    parms.put("arkid",arkid);
                    return parms;
                }
            };
            requestQueue.add(stringRequest);

        }
    }

    /**
     * Fetches the document list for arkid and shows it in a grid. Unlike the other two loaders it
     * sends without checking connectivity, so an offline failure reaches the error listener and
     * appears as a toast.
     */
    public void loadAttachmemt() {
        // Runs when onCreate calls it, before any response can be delivered on the main thread, so
        // it never removes rows that postView parses later.
        dataTypeOfWorks.clear();
        dataTypeOfWorks.removeAll(dataTypeOfWorks);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ALLAPI.SUB_DOC_LIST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONObject jsonObject = new JSONObject(response.toString());
                            String Code = jsonObject.getString("Code");

                            // Only "200" fills the grid; "203" and any other code leave it empty
                            // and show nothing.
                            if (Code.equals("200")) {

                                JSONArray jsonArray = jsonObject.getJSONArray("data");

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                    String id =jsonObject1.getString("id");
                                    String arkid = jsonObject1.getString("arkid");
                                    String image = jsonObject1.getString("image");

                                    DataTypeOfWork dataProject = new DataTypeOfWork(
                                            id,
                                            arkid,
                                            image

                                    );
                                    dataTypeOfWorks1.add(dataProject);
                                }

                                AdapterProjectPDFView adapter = new AdapterProjectPDFView(
                                        ActivityContractorListView.this,
                                        dataTypeOfWorks1
                                );
                                // Two columns, vertical scrolling, not reversed.
                                GridLayoutManager gridLayoutManager = new GridLayoutManager(ActivityContractorListView.this, 2, RecyclerView.VERTICAL, false);
                                list_images.setAdapter(adapter);
                                list_images.setLayoutManager(gridLayoutManager);
                            } else if (Code.equals("203")) {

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
                Map<String, String> parms = new HashMap<>();
                parms.put("arkid",arkid);
                return parms;
            }
        };
        requestQueue.add(stringRequest);

    }

}
