/*
 * Loads, shows and sends an edit form for a labour contractor entry. onCreate fills the fields
 * from the launching Intent's extras, loads dropdown lists from the server with Volley and
 * restores the saved choices; a tap on txt_update_project posts the edited values. The contract
 * type spinners form a chain: a choice at one level requests the next level by the chosen item's
 * id, and the type5 work spinners form a second chain of the same shape. The list requests read a
 * "Code" string from the JSON reply, where "200" brings a "data" array to fill a spinner and, in
 * the chained loaders, "203" hides the deeper spinners and blanks their selections. The listeners
 * write the current choices into shared fields and updateLabourContractor reads those fields, so
 * the request sends whatever the spinners last reported. A "200" reply to the update returns
 * RESULT_OK to the caller and finishes the activity.
 */
package develop.home.arkcorporation;

import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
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

import develop.home.arkcorporation.Adapter.AdapterLabourMasterUpdate;
import develop.home.arkcorporation.Adapter.AdapterLabourUpdate;
import develop.home.arkcorporation.DataModal.DataAreaList;
import develop.home.arkcorporation.DataModal.DataTypeOfWork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityPostEssentialLabourContractorUpdate extends AppCompatActivity {
    /**
     * Copied from the launching Intent in onCreate; project_name goes into the title, and
     * project_token and arkid go into the update request.
     */
    String project_name;
    String value;
    String description;
    String project_status;
    String project_token;
    String arkid;
    /**
     * Unit of the turnover amount. It is set from the saved turnover text in onCreate, then by
     * spinner_value_type, and is appended after a "-" when the update is sent.
     */
    String value_type;

    RequestQueue requestQueue;
    TextView txt_update_project;
    EditText edt_turnover_achievement;


    /**
     * Current type5 work choices, each the display name of the item chosen at its level. onCreate
     * overwrites the "" starting values with Intent extras, and a "203" reply for a level blanks
     * that level and every deeper one.
     */
    String type5_main="",type5_sub="",type5_sub_sub="",type5_sub_sub_sub="",type5_uom;
    /**
     * Current choices for contract spinners 2 to 4. They start as the saved values from the Intent
     * so the load methods can reselect them, and after that they follow the spinners.
     */
    String contract_type2="",contract_type3="",contract_type4="";
    String type1="TYPE OF CONTRACT";
    /**
     * Labour rows as two parallel texts joined with ", ". They are read from the Intent and
     * rebuilt from dataLabour before each update.
     */
    String quantity ="",numbers="";
    /**
     * Saved turnover as amount and unit joined by "-", such as "12-CR"; onCreate splits it into
     * the text field and value_type.
     */
    String turnover_achivement="";


    TextView txt_main_type;
    /**
     * Saved work type chain from the Intent, used here only to build the text in txt_main_type.
     */
    String main="",sub="",sub_sub="",sub_sub_sub="";

    //for main type
    Spinner spinner_main_type;
    /**
     * Each spinner level keeps two lists filled in the same loop. The String list feeds the
     * adapter, and the DataTypeOfWork list at the same index carries the id used to request the
     * next level.
     */
    List<String> list_main;
    List<DataTypeOfWork>data_main;
    //for sub type
    Spinner spinner_sub;
    List<String>list_sub;
    List<DataTypeOfWork>data_sub;
    //for sub sub type
    Spinner spinner_sub_sub;
    List<String>list_sub_sub;
    List<DataTypeOfWork>data_sub_sub;
    //for sub sub sub
    Spinner spinner_sub_sub_sub;
    List<String>list_sub_sub_sub;
    List<DataTypeOfWork>data_sub_sub_sub;

    //QOM
    List<String>list_qom;
    /**
     * Both QOM lists are cleared by a "203" reply at any type5 work level; list_qom is filled with
     * fixed values in onCreate.
     */
    List<DataTypeOfWork>data_qom;

    //for labour
    LinearLayout layout_type_5;
    RecyclerView list_labour;
    /**
     * Labour work types filled by loadLabourContractor, which appends to this list on each call.
     */
    List<DataTypeOfWork>data_labour;
    List<String>list_quantity;
    List<String>list_number;

    //for all type
    Spinner spinner_type_1;
    Spinner spinner_type_2;
    Spinner spinner_type_3;
    Spinner spinner_type_4;
    List<String>list_type_1;
    List<String>list_type_2;
    List<String>list_type_3;
    List<String>list_type_4;
    List<DataTypeOfWork>dataType1;
    List<DataTypeOfWork>dataType2;
    List<DataTypeOfWork>dataType3;
    List<DataTypeOfWork>dataType4;

    //labour master
    String name="",country="",state="",district="";

    /**
     * Labour rows shown in list_labour. They are built from the quantity and numbers extras and
     * read back by the send handler.
     */
    List<DataAreaList>dataLabour;
    List<DataAreaList>dataCredentials;

    /**
     * Offers the fixed units in list_value_type; its listener keeps value_type in step with the
     * unit shown.
     */
    Spinner spinner_value_type;
    List<String>list_value_type;

    String type5_quantity="";

    /**
     * Reads every extra before building views, because the turnover field, the chain text and the
     * labour rows depend on them. Only the contract type 2 request starts here; deeper contract
     * levels are requested by the spinner listeners as choices arrive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_essential_labour_contractor_update);


        // Set back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Other code (title, intent extras, etc.)
        project_name = getIntent().getStringExtra("project_name");
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'> Update" + project_name + " </font>"));
        value = getIntent().getStringExtra("value");
        description = getIntent().getStringExtra("description");
        project_status = getIntent().getStringExtra("project_status");
        // One queue for the whole screen; every request in this class is added to it, so it must
        // exist before loadType2 runs below.
        requestQueue = Volley.newRequestQueue(getApplicationContext());


        project_token=getIntent().getStringExtra("project_token");
        arkid=getIntent().getStringExtra("arkid");


        contract_type2 =getIntent().getStringExtra("contract_type2");
        contract_type3 =getIntent().getStringExtra("contract_type3");
        contract_type4 =getIntent().getStringExtra("contract_type4");
        type5_main =getIntent().getStringExtra("type5_main");
        type5_sub =getIntent().getStringExtra("type5_sub");
        type5_sub_sub =getIntent().getStringExtra("type5_sub_sub");
        type5_sub_sub_sub =getIntent().getStringExtra("type5_sub_sub_sub");
        quantity =getIntent().getStringExtra("quantity");
        numbers =getIntent().getStringExtra("numbers");
        turnover_achivement =getIntent().getStringExtra("turnover_achivement");


        sub =getIntent().getStringExtra("sub_type_work");
        sub_sub =getIntent().getStringExtra("sub_sub_type_work");
        sub_sub_sub =getIntent().getStringExtra("sub_sub_sub_type_work");

        main =getIntent().getStringExtra("main_work");

        dataLabour=new ArrayList<>();

        txt_update_project=findViewById(R.id.txt_update_project);
        edt_turnover_achievement =findViewById(R.id.edt_turnover_achievement);
        spinner_main_type =findViewById(R.id.spinner_main_type);
        spinner_sub =findViewById(R.id.spinner_sub);
        spinner_sub_sub =findViewById(R.id.spinner_sub_sub);
        spinner_sub_sub_sub=findViewById(R.id.spinner_sub_sub_sub);
        txt_main_type=findViewById(R.id.txt_main_type);
        layout_type_5=findViewById(R.id.layout_type_5);
        list_labour=findViewById(R.id.list_labour);

        data_labour=new ArrayList<>();
        list_quantity =new ArrayList<>();
        list_number=new ArrayList<>();


        list_main=new ArrayList<>();
        list_sub=new ArrayList<>();
        list_sub_sub=new ArrayList<>();
        list_sub_sub_sub=new ArrayList<>();
        list_qom=new ArrayList<>();

        data_main=new ArrayList<>();
        data_sub=new ArrayList<>();
        data_sub_sub=new ArrayList<>();
        data_sub_sub_sub=new ArrayList<>();
        data_qom=new ArrayList<>();

        spinner_type_1 =findViewById(R.id.spinner_type_1);
        spinner_type_2 =findViewById(R.id.spinner_type_2);
        spinner_type_3 =findViewById(R.id.spinner_type_3);
        spinner_type_4 =findViewById(R.id.spinner_type_4);
        list_type_1=new ArrayList<>();
        list_type_2=new ArrayList<>();
        list_type_3=new ArrayList<>();
        list_type_4=new ArrayList<>();
        dataType1=new ArrayList<>();
        dataType2=new ArrayList<>();
        dataType3=new ArrayList<>();
        dataType4=new ArrayList<>();

        list_value_type=new ArrayList<>();
        spinner_value_type =findViewById(R.id.spinner_value_type);

        String turnoverAmount="";
        // turnover_achivement must be non-null here, so the extra has to be passed. An empty value
        // leaves the amount field blank and value_type null.
        if(turnover_achivement.equals("")){

        }else {
            // For example, "12-CR" gives the amount "12" and value_type "CR". The text must
            // contain a "-" or index 1 is out of range, and anything after a second "-" is
            // dropped.
            String[] turnoverParts = turnover_achivement.split("-");
            turnoverAmount = turnoverParts[0];
            value_type = turnoverParts[1];
        }
        edt_turnover_achievement.setText(turnoverAmount);
        /**
         * Set the value type
         */
        list_value_type.add("CR");
        list_value_type.add("LAC");
        list_value_type.add("K");
        list_value_type.add("MILLION");
        list_value_type.add("BILLION");
        // The order of the units above fixes their spinner positions. getPosition compares with
        // equals, so a saved unit must match one of these texts exactly.
        ArrayAdapter<String>valueTypeAdapter=new ArrayAdapter<String>(getApplicationContext(),android.R.layout.simple_list_item_1,list_value_type);
        valueTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_value_type.setAdapter(valueTypeAdapter);

        // Java string joining prints any missing extra as "null" in this text.
        txt_main_type.setText("( "+main+" -> "+sub+" -> "+sub_sub+" -> "+ sub_sub_sub+" )");
        /**
         * set the types
         */
        loadType2("");

        // quantity must be non-null. An empty value builds no rows, and list_labour then gets no
        // adapter here.
        if (quantity.equals("")){

        }else {
            // quantity and numbers are parallel lists joined with ", ". Entry i of each forms one
            // labour row. For example, "2, 5" and "10, 20" give the rows (2, 10) and (5, 20).
            String data_quantity[]=quantity.split(", ");
            String data_numbers[]=numbers.split(", ");
            // data_numbers needs at least as many parts as data_quantity, or data_numbers[i]
            // throws ArrayIndexOutOfBoundsException; extra parts in numbers are ignored.
            for(int i=0;i<data_quantity.length;i++){
                // The send handler reads each row back, with getCountry for the quantity and
                // getState for the number.
                DataAreaList dataAreaList=new DataAreaList("","",data_quantity[i],data_numbers[i],"","","");
                dataLabour.add(dataAreaList);
            }
            // The adapter is given dataLabour, the same list the send handler walks when it builds
            // the request.
            AdapterLabourUpdate adapterLabour=new AdapterLabourUpdate(ActivityPostEssentialLabourContractorUpdate.this,dataLabour);
            LinearLayoutManager layoutManager=new LinearLayoutManager(ActivityPostEssentialLabourContractorUpdate.this);
            list_labour.setLayoutManager(layoutManager);
            list_labour.setAdapter(adapterLabour);
        }

        // This runs after valueTypeAdapter is filled, so the saved unit can be found in the spinner.
        // ArrayAdapter.getPosition returns -1 for a unit that is not in list_value_type.
        if(value_type!=null){
            int spinnerPosition = valueTypeAdapter.getPosition(value_type);
            spinner_value_type.setSelection(spinnerPosition);
        }


        // Keeps value_type equal to the unit shown, which updateLabourContractor appends after the
        // amount.
        spinner_value_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                spinner_value_type.setSelection(i);
                value_type = adapterView.getItemAtPosition(i).toString();
                        }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Fixed choices for quantity of measurement, held in list_qom.
        list_qom.add("1");
        list_qom.add("3");
        list_qom.add("5");
        list_qom.add("8");
        list_qom.add("10");
        list_qom.add("13");
        list_qom.add("15");
        list_qom.add("17");
        list_qom.add("20");
        list_qom.add("25");
        list_qom.add("30");
        list_qom.add("35");


        // A type 2 choice decides whether the labour section is shown, then requests the type 3
        // list for that choice. Restoring contract_type2 in loadType2 reaches here the same way a
        // user choice does.
        spinner_type_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                spinner_type_2.setSelection(i);
                contract_type2 = adapterView.getItemAtPosition(i).toString();

                // Only the exact text "LABOUR CONTRACT" shows layout_type_5; any other type 2
                // hides it.
                if(contract_type2.equals("LABOUR CONTRACT")){
                    layout_type_5.setVisibility(View.VISIBLE);
                    //bind the quantity of measurement
                    ArrayAdapter<String> qomAdapter=new ArrayAdapter<String>(getApplicationContext(),android.R.layout.simple_list_item_1,list_qom);
                    qomAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                }else {
                    layout_type_5.setVisibility(View.GONE);
                }

                // The id is found by name. Every dataType2 item whose name contains the chosen
                // text starts its own loadType3 call, so a name that contains another name also
                // matches. No call starts when nothing matches.
                for (DataTypeOfWork data:dataType2) {
                    if(data.getName().contains(contract_type2)){
                        loadType3(data.getId());
                    }
                }





            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinner_type_3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A type 3 choice requests the type 4 list, using the same name-containment lookup
                // in dataType3 as the type 2 listener.
                spinner_type_3.setSelection(i);
                contract_type3 = adapterView.getItemAtPosition(i).toString();

                for (DataTypeOfWork data:dataType3) {
                    if(data.getName().contains(contract_type3)){
                        loadType4(data.getId());
                    }
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinner_type_4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Type 4 is the last contract level, so the choice is only recorded for the
                // update.
                spinner_type_4.setSelection(i);
                contract_type4 = adapterView.getItemAtPosition(i).toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        //for type 5---> main
        spinner_main_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Starts the type5 work chain. Each level looks up the chosen name in its
            // DataTypeOfWork list and requests the next level with the matched id, using the same
            // containment match as the contract chain.
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                spinner_main_type.setSelection(i);
                type5_main = adapterView.getItemAtPosition(i).toString();


                for (DataTypeOfWork data:data_main) {
                    if(data.getName().contains(type5_main)){
                        // loadSub replaces list_sub only on a "200" reply; on "203" it hides and
                        // blanks every deeper level.
                        loadSub(data.getId());
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

//for type 5---> sub
        spinner_sub.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                spinner_sub.setSelection(i);
                // The sub choice is stored first, so a "203" from the next level can blank only
                // the deeper fields.
                type5_sub = adapterView.getItemAtPosition(i).toString();

                for (DataTypeOfWork data:data_sub) {
                    if(data.getName().contains(type5_sub)){
                        loadSubSub(data.getId());
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

//for type 5---> sub sub
        spinner_sub_sub.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                spinner_sub_sub.setSelection(i);
                type5_sub_sub = adapterView.getItemAtPosition(i).toString();

                // Each matching sub-sub item requests the last level through loadSubSubSub.
                for (DataTypeOfWork data:data_sub_sub) {
                    if(data.getName().contains(type5_sub_sub)){
                        loadSubSubSub(data.getId());
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //for type 5---> sub sub sub
        spinner_sub_sub_sub.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                spinner_sub_sub_sub.setSelection(i);
                // Last work level: only the name is kept, in type5_sub_sub_sub, for the update.
                type5_sub_sub_sub = adapterView.getItemAtPosition(i).toString();

                for (DataTypeOfWork data:data_sub_sub_sub) {
                    if(data.getName().contains(type5_sub_sub_sub)){
                        String selectedID=data.getId();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        /**
         * Send the update
         */

        txt_update_project.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both texts are rebuilt from dataLabour, not from the extras. Each value goes
                // before the text built so far, so rows with quantities 2 then 5 give "5, 2, ":
                // the last row comes first and the text ends with ", ". An empty dataLabour sends
                // "" for both.
                numbers="";
                quantity="";

                for(DataAreaList d:dataLabour){
                    numbers=d.getState()+", "+numbers;
                    quantity=d.getCountry()+", "+quantity;
                }

                updateLabourContractor();
            }
        });

    }


    /**
     * Function to send the labour contractor update
     */
    public void updateLabourContractor(){
        // When offline, no request is made and showCustomDialog is shown instead.
        if(checkNetworkConnection()){
            // The dialog can be cancelled by the user; otherwise the response or error listener
            // dismisses it.
            ProgressDialog dialog=new ProgressDialog(ActivityPostEssentialLabourContractorUpdate.this);
            dialog.setMessage("update...");
            dialog.setCancelable(true);
            dialog.show();
            // Volley calls both listeners on the main thread, so views and fields can be changed
            // inside them.
            StringRequest stringRequest=new StringRequest(Request.Method.POST, ALLAPI.PROJECT_UPDATE_LABOUR_CONTRACTOR, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // The raw reply is shown before parsing, so the user sees it even when it is
                    // not JSON.
                    Toast.makeText(getApplicationContext(), ""+response.toString(), Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                    try {
                        JSONObject obj=new JSONObject(response.toString());
                        String code=obj.getString("Code");
                        // Only "200" closes the screen. "203" and any other code leave the form
                        // open with just the toast above. A reply without a "Code" key throws
                        // JSONException, which is only printed.
                        if(code.equals("200")){
                            Intent intent=new Intent();
                            // setResult must come before finish so the caller receives RESULT_OK.
                            // The toast uses the application context, so it can still appear after
                            // the activity closes.
                            setResult(RESULT_OK,intent);
                            finish();
                            Toast.makeText(getApplicationContext(), "Successfully Update !!!", Toast.LENGTH_LONG).show();
                        }else if(code.equals("203")){

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.v("TAG",error.toString());
                    Toast.makeText(getApplicationContext(), ""+error.toString(), Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                }
            }){
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> map=new HashMap<>();
                    map.put("arkid",arkid);
                    map.put("project_token",project_token);
                    map.put("contract_type2", contract_type2);
                    map.put("contract_type3", contract_type3);
                    map.put("contract_type4", contract_type4);
                    map.put("turnover_achivement", edt_turnover_achievement.getText().toString().trim()+"-"+value_type);
                    map.put("type5_main", type5_main);
                    map.put("type5_sub", type5_sub);
                    map.put("type5_sub_sub", type5_sub_sub);
                    map.put("type5_sub_sub_sub", type5_sub_sub_sub);
                    // The key names here are the ones the endpoint reads, spelling included;
                    // quantity and numbers must already be rebuilt by the send handler.
                    map.put("type5_qauntity", quantity);
                    map.put("type5_nos", numbers);
                    return map;
                }
            };
            requestQueue.add(stringRequest);
        }else {
            showCustomDialog();
        }
    }

    /**
     * Shows the my_dialog layout when there is no connection. Its OK button shows the progress bar
     * and closes the dialog; the update is not retried.
     */
    private void showCustomDialog() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        //then we will inflate the custom alert dialog xml that we created
        View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.my_dialog, viewGroup, false);
        //Now we need an AlertDialog.Builder object
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(ActivityPostEssentialLabourContractorUpdate.this);
        //setting the view of the builder to our custom view that we already inflated
        builder.setView(dialogView);
        //finally creating the alert dialog and displaying it
        final android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
        TextView buttonOk=dialogView.findViewById(R.id.buttonOk);
        ProgressBar progress_bar=dialogView.findViewById(R.id.progress_bar);
        progress_bar.setVisibility(View.GONE);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //perform action here
                progress_bar.setVisibility(View.VISIBLE);
                alertDialog.dismiss();
            }
        });

    }

    /**
     * function to get labour contractor api
     */
    public void loadLabourContractor(){
        // Posts with no parameters. On "200" it appends each labour work type to data_labour and
        // attaches AdapterLabourMasterUpdate to list_labour, replacing any adapter set in
        // onCreate. data_labour is not cleared first, so a second call adds the whole list again.
        StringRequest stringRequest=new StringRequest(Request.Method.POST, ALLAPI.LABOUR_WORK_TYPE_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj=new JSONObject(response.toString());
                    String code=obj.getString("Code");
                    if(code.equals("200")){
                        JSONArray array=obj.getJSONArray("data");
                        for(int s=0;s<array.length();s++){
                            JSONObject k=array.getJSONObject(s);
                            String id=k.getString("id");
                            String labour_work_type=k.getString("labour_work_type");
                            DataTypeOfWork data=new DataTypeOfWork(id,"",labour_work_type);
                            data_labour.add(data);
                        }
                        AdapterLabourMasterUpdate adapterLabourMaster=new AdapterLabourMasterUpdate(getApplicationContext(),data_labour);
                        LinearLayoutManager layoutManager=new LinearLayoutManager(getApplicationContext());
                        list_labour.setAdapter(adapterLabourMaster);
                        list_labour.setLayoutManager(layoutManager);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.v("TAG",error.toString());
                Toast.makeText(getApplicationContext(), ""+error.toString(), Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map=new HashMap<>();
                return map;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // The form content type is sent as a header alongside the empty parameter map.
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        requestQueue.add(stringRequest);

    }
    /**
     * function to load the main areas api
     */

    public void loadMain(){
        // On "200" it fills list_main and data_main and attaches the adapter to spinner_main_type,
        // whose listener starts the sub chain. Nothing is cleared first, so a repeat call
        // duplicates entries; other codes leave the spinner as it was.
        StringRequest stringRequest=new StringRequest(Request.Method.POST, ALLAPI.MAIN_AREA_OF_OPERATION, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj=new JSONObject(response.toString());
                    String code=obj.getString("Code");
                    if(code.equals("200")){
                        JSONArray array=obj.getJSONArray("data");
                        for(int s=0;s<array.length();s++){
                            JSONObject k=array.getJSONObject(s);
                            String id=k.getString("id");
                            String name=k.getString("name");
                            list_main.add(name);
                            DataTypeOfWork data=new DataTypeOfWork(id,"",name);
                            data_main.add(data);
                        }

                        //bind the adapter
                        ArrayAdapter<String>adapter=new ArrayAdapter<String>(getApplicationContext(),android.R.layout.simple_list_item_1,list_main);
                        adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                        spinner_main_type.setAdapter(adapter);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.v("TAG",error.toString());
                Toast.makeText(getApplicationContext(), ""+error.toString(), Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map=new HashMap<>();
                return map;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * function to get sub work api
     */

    public void loadSub(String id){
        // id is the id of the main item whose name matched the chosen text; it is sent as
        // main_work_id.
        StringRequest stringRequest=new StringRequest(Request.Method.POST, ALLAPI.SUB_AREA_OF_OPERATION, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj=new JSONObject(response.toString());
                    String code=obj.getString("Code");
                    if(code.equals("200")){
                        // The lists are emptied only after a "200" reply, so the old entries stay
                        // until new data arrives.
                        list_sub.clear();
                        list_sub.removeAll(list_sub);
                        data_sub.clear();
                        JSONArray array=obj.getJSONArray("data");
                        for(int s=0;s<array.length();s++){
                            JSONObject k=array.getJSONObject(s);
                            String id=k.getString("id");
                            String main_work_id=k.getString("main_work_id");
                            String name=k.getString("name");
                            list_sub.add(name);
                            DataTypeOfWork data=new DataTypeOfWork(id,main_work_id,name);
                            data_sub.add(data);
                        }
                        // All three deeper spinners are shown again, because an earlier "203" at
                        // this or a deeper level may have hidden them.
                        spinner_sub.setVisibility(View.VISIBLE);
                        spinner_sub_sub.setVisibility(View.VISIBLE);
                        spinner_sub_sub_sub.setVisibility(View.VISIBLE);

                        //bind the adapter
                        ArrayAdapter<String>adapter=new ArrayAdapter<String>(getApplicationContext(),android.R.layout.simple_list_item_1,list_sub);
                        adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                        spinner_sub.setAdapter(adapter);
                    }else if(code.equals("203")){
                        //without sub work
                        spinner_sub.setVisibility(View.GONE);
                        spinner_sub_sub.setVisibility(View.GONE);
                        spinner_sub_sub_sub.setVisibility(View.GONE);
                        list_sub.clear();

                        type5_sub="";
                        type5_sub_sub="";
                        type5_sub_sub_sub="";
                        type5_uom="";

                        list_sub_sub.clear();
                        list_sub_sub_sub.clear();
                        data_sub.clear();
                        data_sub_sub.clear();
                        data_sub_sub_sub.clear();
                        data_qom.clear();
                        list_qom.clear();
                        spinner_sub.setAdapter(null);
                        spinner_sub_sub.setAdapter(null);
                        spinner_sub_sub_sub.setAdapter(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.v("TAG",error.toString());
                Toast.makeText(getApplicationContext(), ""+error.toString(), Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map=new HashMap<>();
                map.put("main_work_id", id);
                return map;
            }
        };
        requestQueue.add(stringRequest);

    }

    /**
     * function to load sub sub
     */
    public void loadSubSub(String id){
        // Same as loadSub one level down: "200" replaces list_sub_sub and data_sub_sub, and "203"
        // hides and blanks this level and the one below. It is keyed by the matched sub item's id.
        StringRequest stringRequest=new StringRequest(Request.Method.POST, ALLAPI.SUB_SUB_AREA_OF_OPERATION, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj=new JSONObject(response.toString());
                    String code=obj.getString("Code");
                    if(code.equals("200")){
                        list_sub_sub.clear();
                        data_sub_sub.clear();
                        list_sub_sub.removeAll(list_sub_sub);
                        JSONArray array=obj.getJSONArray("data");
                        for(int s=0;s<array.length();s++){
                            JSONObject k=array.getJSONObject(s);
                            String id=k.getString("id");
                            String sub_work_id=k.getString("sub_work_id");
                            String name=k.getString("name");
                            list_sub_sub.add(name);
                            // The parent id comes from the reply's sub_work_id, kept in the second
                            // constructor argument.
                            DataTypeOfWork data=new DataTypeOfWork(id,sub_work_id,name);
                            data_sub_sub.add(data);
                        }
                        spinner_sub_sub.setVisibility(View.VISIBLE);
                        spinner_sub_sub_sub.setVisibility(View.VISIBLE);

                        //bind the adapter
                        ArrayAdapter<String>adapter=new ArrayAdapter<String>(getApplicationContext(),android.R.layout.simple_list_item_1,list_sub_sub);
                        adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                        spinner_sub_sub.setAdapter(adapter);
                    }else if(code.equals("203")){
                        //without sub work
                        spinner_sub_sub.setVisibility(View.GONE);
                        list_sub_sub.clear();

                        // The sub-sub and sub-sub-sub names are blanked, while type5_sub and
                        // type5_main keep their values.
                        type5_sub_sub="";

                        spinner_sub_sub.setVisibility(View.GONE);
                        spinner_sub_sub_sub.setVisibility(View.GONE);

                        type5_sub_sub="";
                        type5_sub_sub_sub="";
                        type5_uom="";

                        list_sub_sub.clear();
                        list_sub_sub_sub.clear();
                        data_sub_sub.clear();
                        data_sub_sub_sub.clear();
                        data_qom.clear();
                        list_qom.clear();
                        spinner_sub_sub.setAdapter(null);
                        spinner_sub_sub_sub.setAdapter(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.v("TAG",error.toString());
                Toast.makeText(getApplicationContext(), ""+error.toString(), Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map=new HashMap<>();
                map.put("sub_work_id", id);
                return map;
            }
        };
        requestQueue.add(stringRequest);
    }
    /**
     * function to load type5 sub sub sub
     */
    public void loadSubSubSub(String id){
        // Last level of the work chain, keyed by the matched sub-sub item's id. Its spinner has no
        // next level to request.
        StringRequest stringRequest=new StringRequest(Request.Method.POST, ALLAPI.SUB_SUB_SUB_AREA_OF_OPERATION, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj=new JSONObject(response.toString());
                    String code=obj.getString("Code");
                    if(code.equals("200")){
                        list_sub_sub_sub.clear();
                        data_sub_sub_sub.clear();
                        list_sub_sub_sub.removeAll(list_sub_sub_sub);
                        JSONArray array=obj.getJSONArray("data");
                        for(int s=0;s<array.length();s++){
                            JSONObject k=array.getJSONObject(s);
                            String id=k.getString("id");
                            String sub_sub_work_id=k.getString("sub_sub_work_id");
                            String name=k.getString("name");
                            list_sub_sub_sub.add(name);
                            DataTypeOfWork data=new DataTypeOfWork(id,sub_sub_work_id,name);
                            data_sub_sub_sub.add(data);
                        }
                        spinner_sub_sub_sub.setVisibility(View.VISIBLE);

                        //bind the adapter
                        ArrayAdapter<String>adapter=new ArrayAdapter<String>(getApplicationContext(),android.R.layout.simple_list_item_1,list_sub_sub_sub);
                        adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                        spinner_sub_sub_sub.setAdapter(adapter);
                    }else if(code.equals("203")){
                        //without sub work
                        spinner_sub_sub_sub.setVisibility(View.GONE);
                        list_sub_sub_sub.clear();

                        // Only the last level is blanked and hidden; the higher choices are kept
                        // for the update.
                        type5_sub_sub_sub="";

                        spinner_sub_sub_sub.setVisibility(View.GONE);

                        type5_sub_sub_sub="";
                        type5_uom="";

                        list_sub_sub_sub.clear();
                        data_sub_sub_sub.clear();
                        data_qom.clear();
                        list_qom.clear();
                        spinner_sub_sub_sub.setAdapter(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.v("TAG",error.toString());
                Toast.makeText(getApplicationContext(), ""+error.toString(), Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map=new HashMap<>();
                map.put("sub_sub_work_id", id);
                return map;
            }
        };
        requestQueue.add(stringRequest);
    }

    //TYPE OF CONTRACTOR LIST

    /**
     * load type 1 contract list
     */
    public void loadType1(){
        // Posts with no parameters and, on "200", appends to list_type_1 and dataType1 without
        // clearing, then attaches the adapter to spinner_type_1. No listener is set on
        // spinner_type_1 in this class, so a choice there requests nothing further.
        StringRequest stringRequest=new StringRequest(Request.Method.POST, ALLAPI.TYPE_OF_CONTRACT_TYPE1, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj=new JSONObject(response.toString());
                    String code=obj.getString("Code");
                    if(code.equals("200")){
                        JSONArray array=obj.getJSONArray("data");
                        for(int s=0;s<array.length();s++){
                            JSONObject k=array.getJSONObject(s);
                            String id=k.getString("id");
                            String contractor_name=k.getString("contractor_name");
                            list_type_1.add(contractor_name);
                            DataTypeOfWork data=new DataTypeOfWork(id,"",contractor_name);
                            dataType1.add(data);
                        }

                        //bind the adapter
                        ArrayAdapter<String>adapter=new ArrayAdapter<String>(getApplicationContext(),android.R.layout.simple_list_item_1,list_type_1);
                        adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                        spinner_type_1.setAdapter(adapter);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.v("TAG",error.toString());
                Toast.makeText(getApplicationContext(), ""+error.toString(), Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map=new HashMap<>();
                return map;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        requestQueue.add(stringRequest);
    }
    /**
     * load type 2 contract list
     */

    public void loadType2(String id){
        // The lists are emptied before the request goes out, so a reply always fills a fresh list.
        list_type_2.clear();
        list_type_2.removeAll(list_type_2);
        dataType2.clear();
        // An empty id is accepted here, because type 2 is the top of the contract chain and
        // no parameter is sent.
        StringRequest stringRequest=new StringRequest(Request.Method.POST, ALLAPI.TYPE_OF_CONTRACT_TYPE2, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj=new JSONObject(response.toString());
                    String code=obj.getString("Code");
                    if(code.equals("200")){
                        JSONArray array=obj.getJSONArray("data");
                        for(int s=0;s<array.length();s++){
                            JSONObject k=array.getJSONObject(s);
                            String contractor_id=k.getString("contractor_id");
                            String contractor_type=k.getString("contractor_type");
                            list_type_2.add(contractor_type);
                            // Type 2 has no parent, so contractor_id is stored as both the id and
                            // the parent id.
                            DataTypeOfWork data=new DataTypeOfWork(contractor_id,contractor_id,contractor_type);
                            dataType2.add(data);
                        }
                        // All three contract spinners are shown again, since an earlier "203" may
                        // have hidden them.
                        spinner_type_2.setVisibility(View.VISIBLE);
                        spinner_type_3.setVisibility(View.VISIBLE);
                        spinner_type_4.setVisibility(View.VISIBLE);



                        //bind the adapter
                        ArrayAdapter<String>adapter=new ArrayAdapter<String>(getApplicationContext(),android.R.layout.simple_list_item_1,list_type_2);
                        adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                        spinner_type_2.setAdapter(adapter);

                        // Reselects the saved contract_type2. The spinner listener then requests
                        // type 3, which reselects contract_type3 and requests type 4 in turn,
                        // restoring the saved chain level by level. getPosition gives -1 for a
                        // saved name that is not in the list.
                        if(contract_type2 !=null){
                            int spinnerPosition = adapter.getPosition(contract_type2);
                            spinner_type_2.setSelection(spinnerPosition);
                        }

                    }else if(code.equals("203")){
                        //no contract types
                        spinner_type_2.setVisibility(View.GONE);
                        spinner_type_3.setVisibility(View.GONE);
                        spinner_type_4.setVisibility(View.GONE);

                        list_type_4.clear();

                        contract_type2="";
                        contract_type3="";
                        contract_type4="";
                        list_type_2.clear();
                        list_type_3.clear();

                        dataType2.clear();
                        dataType2.clear();
                        dataType3.clear();
                        dataType4.clear();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.v("TAG",error.toString());
                Toast.makeText(getApplicationContext(), ""+error.toString(), Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map=new HashMap<>();
                return map;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * which depends on type 2
     */
    public void loadType3(String id){
        // Emptied before the request, like loadType2, so a reply for a new type 2 choice never
        // mixes with the old type 3 entries.
        list_type_3.clear();
        dataType3.clear();
        list_type_3.removeAll(list_type_3);
        StringRequest stringRequest=new StringRequest(Request.Method.POST, ALLAPI.TYPE_OF_CONTRACT_TYPE3, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj=new JSONObject(response.toString());
                    String code=obj.getString("Code");
                    if(code.equals("200")){
                        JSONArray array=obj.getJSONArray("data");
                        for(int s=0;s<array.length();s++){
                            JSONObject k=array.getJSONObject(s);
                            String contractor_sub_id=k.getString("contractor_sub_id");
                            String contractor_id=k.getString("contractor_id");
                            String contractor_type_sub=k.getString("contractor_type_sub");
                            list_type_3.add(contractor_type_sub);
                            DataTypeOfWork data=new DataTypeOfWork(contractor_sub_id,contractor_id,contractor_type_sub);
                            dataType3.add(data);
                        }
                        spinner_type_3.setVisibility(View.VISIBLE);
                        spinner_type_4.setVisibility(View.VISIBLE);


                        //bind the adapter
                        ArrayAdapter<String>adapter=new ArrayAdapter<String>(getApplicationContext(),android.R.layout.simple_list_item_1,list_type_3);
                        adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                        spinner_type_3.setAdapter(adapter);

                        // Reselects the saved contract_type3; the type 3 listener then requests
                        // type 4 for it.
                        if(contract_type3 !=null){
                            int spinnerPosition = adapter.getPosition(contract_type3);
                            spinner_type_3.setSelection(spinnerPosition);
                        }

                    }else if(code.equals("203")){
                        //no sub types
                        spinner_type_3.setVisibility(View.GONE);
                        list_type_3.clear();

                        spinner_type_3.setVisibility(View.GONE);
                        spinner_type_4.setVisibility(View.GONE);

                        list_type_4.clear();

                        contract_type3="";
                        contract_type4="";
                        list_type_3.clear();

                        dataType3.clear();
                        dataType4.clear();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.v("TAG",error.toString());
                Toast.makeText(getApplicationContext(), ""+error.toString(), Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map=new HashMap<>();
                // id is that of the type 2 item selected in spinner_type_2.
                map.put("contractor_id", id);
                return map;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * which depends on type 3
     */
    public void loadType4(String id){
        // Keyed by the id of the type 3 item chosen; the lists are emptied before the request goes
        // out.
        list_type_4.clear();
        dataType4.clear();
        list_type_4.removeAll(list_type_4);
        StringRequest stringRequest=new StringRequest(Request.Method.POST, ALLAPI.TYPE_OF_CONTRACT_TYPE4, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj=new JSONObject(response.toString());
                    String code=obj.getString("Code");
                    if(code.equals("200")){
                        JSONArray array=obj.getJSONArray("data");
                        for(int s=0;s<array.length();s++){
                            JSONObject k=array.getJSONObject(s);
                            String contractor_sub_sub_id=k.getString("contractor_sub_sub_id");
                            String contractor_sub_id=k.getString("contractor_sub_id");
                            String contractor_type_sub_sub=k.getString("contractor_type_sub_sub");
                            list_type_4.add(contractor_type_sub_sub);
                            DataTypeOfWork data=new DataTypeOfWork(contractor_sub_sub_id,contractor_sub_id,contractor_type_sub_sub);
                            dataType4.add(data);
                        }
                        spinner_type_4.setVisibility(View.VISIBLE);


                        //bind the adapter
                        ArrayAdapter<String>adapter=new ArrayAdapter<String>(getApplicationContext(),android.R.layout.simple_list_item_1,list_type_4);
                        adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                        spinner_type_4.setAdapter(adapter);

                        // Reselects the saved contract_type4. This is the last level, so it starts
                        // no further request.
                        if(contract_type4 !=null){
                            int spinnerPosition = adapter.getPosition(contract_type4);
                            spinner_type_4.setSelection(spinnerPosition);
                        }

                    }else if(code.equals("203")){
                        //no sub sub types
                        spinner_type_4.setVisibility(View.GONE);
                        list_type_4.clear();

                        contract_type4="";
                        dataType4.clear();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.v("TAG",error.toString());
                Toast.makeText(getApplicationContext(), ""+error.toString(), Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map=new HashMap<>();
                // id is that of the type 3 item selected in spinner_type_3.
                map.put("contractor_sub_id", id);
                return map;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Returns true for every menu item, so all selections are handled here; only the home (up)
     * button closes the screen, without setting a result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId() == android.R.id.home) {

            finish();

        }

        return true;
    }

    /**
     * True only when an active network exists and reports itself connected; getActiveNetworkInfo
     * gives null when there is no active network, which counts as offline.
     */
    public boolean checkNetworkConnection(){
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }
}
