/*
 * Lets the user edit a project's name, value, description and status, then posts the changes to
 * ALLAPI.PROJECT_UPDATE. onCreate fills the form from Intent extras and splits the stored value,
 * such as 50-CR, into an amount and a unit shown in the spinner. updateProject reads the form
 * back, checks that no text field is empty, joins amount and unit again, and on Code "200" returns
 * RESULT_OK to the caller and finishes. When offline it shows showCustomDialog instead.
 */
package develop.home.arkcorporation;

import android.app.Activity;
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
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Spinner;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityPostBasicUpdate extends AppCompatActivity {


    List<String> list_value_type;
    Spinner spinner_value_type;
    TextInputEditText edt_project_name, edt_value, edt_description;
    TextView txt_update_project;
    RadioButton checkbox_regular, checkbox_urgent, checkbox_expired;

    /**
     * value_type holds the unit part of value; only it starts as "", and it is set by the split
     * below or by the spinner listener.
     */
    String project_status, value_type = "";
    String description, project_name, value, arkid, project_token;
    RequestQueue requestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_update);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        requestQueue = Volley.newRequestQueue(ActivityPostBasicUpdate.this);

        project_name = getIntent().getStringExtra("project_name");
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'> Update" + project_name + " </font>"));
        value = getIntent().getStringExtra("value");
        description = getIntent().getStringExtra("description");
        project_status = getIntent().getStringExtra("project_status");
        project_token = getIntent().getStringExtra("project_token");
        arkid = getIntent().getStringExtra("arkid");

        // A non-empty value is expected in amount-hyphen-unit form: 50-CR gives amount 50 and
        // value_type CR. An empty value leaves amount empty and the unit unset.
        String amount = value;

        if(!amount.equals("")) {
            String[] valueParts = value.split("-");
            amount = valueParts[0];
            value_type = valueParts[1];
        }

        txt_update_project = findViewById(R.id.txt_update_project);

        edt_project_name = findViewById(R.id.edt_project_name);
        edt_value = findViewById(R.id.edt_value);
        edt_description = findViewById(R.id.edt_description);

        checkbox_regular = findViewById(R.id.checkbox_regular);
        checkbox_urgent = findViewById(R.id.checkbox_urgent);
        checkbox_expired = findViewById(R.id.checkbox_expired);

        edt_description.setText(description);
        edt_project_name.setText(project_name);
        edt_value.setText(amount);


        // Only Urgent and Regular pre-check a button; any other status, Expired included, leaves
        // all three unchecked, and updateProject then keeps the status from the Intent.
        if (project_status.equals("Urgent")) {

            checkbox_urgent.setChecked(true);

        } else if (project_status.equals("Regular")) {

            checkbox_regular.setChecked(true);

        }

        /**
         * SPINNER SELECTION
         */
        /*******************************************************************************************/
        list_value_type = new ArrayList<>();
        spinner_value_type = findViewById(R.id.spinner_value_type);

        // The insertion order sets the spinner positions: CR is 0, LAC 1, K 2, MILLION 3, BILLION
        // 4.
        list_value_type.add("CR");
        list_value_type.add("LAC");
        list_value_type.add("K");
        list_value_type.add("MILLION");
        list_value_type.add("BILLION");


        ArrayAdapter dataAdapter = new ArrayAdapter(getApplicationContext(), android.R.layout.simple_list_item_1, list_value_type);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_value_type.setAdapter(dataAdapter);

        if (value_type != null) {

            // getPosition looks up the saved unit, so LAC gives 1; a unit not in the list gives
            // -1.
            int spinnerPosition = dataAdapter.getPosition(value_type);
            spinner_value_type.setSelection(spinnerPosition);

        }



        spinner_value_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spinner_value_type.setSelection(position);

                // This is the only place the unit changes after onCreate, and updateProject sends
                // whatever it holds.
                value_type = parent.getItemAtPosition(position).toString();


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        /*******************************************************************************************/


        txt_update_project.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateProject();
            }
        });

    }


    /**
     * BACK BUTTON BACK ACTION
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {

            // Closes the screen without setting a result, so the caller receives the default
            // RESULT_CANCELED.
            finish();

        }

        return true;
    }

    /**
     * update project
     */

    public void updateProject() {


        // The form, not the Intent, supplies what is sent: the fields are read again here, and the
        // status comes from the first checked button in the order Regular, Urgent, Expired.
        project_name = edt_project_name.getText().toString();
        value = edt_value.getText().toString();
        description = edt_description.getText().toString();

        if (checkbox_regular.isChecked()) {
            project_status = "Regular";
        } else if (checkbox_urgent.isChecked()) {
            project_status = "Urgent";
        } else if (checkbox_expired.isChecked()) {
            project_status = "Expired";
        }


        // Fields are validated in order and the first empty one stops the update. Each later
        // failure clears the error on the field before it: a filled name with an empty value shows
        // the value error and removes any earlier name error.
        if (project_name.equals("")) {
            edt_project_name.setError("Project Name is Not Empty");
            return;
        } else if (value.equals("")) {

            edt_value.setError("Value is not Empty ");
            edt_project_name.setError(null);
            return;
        } else if (description.equals("")) {

            edt_description.setError("Description is not Empty");
            edt_value.setError(null);
            return;
        } else {
            edt_description.setError(null);
        }


        if (checkNetworkConnection()) {
            final ProgressDialog progressDialog;
            progressDialog = new ProgressDialog(ActivityPostBasicUpdate.this);
            progressDialog.setMessage("update...");
            // Cancelable lets the user hide the progress dialog, but the request keeps running and
            // both listeners still call dismiss.
            progressDialog.setCancelable(true);
            progressDialog.show();

            StringRequest stringRequest = new StringRequest(Request.Method.POST, ALLAPI.PROJECT_UPDATE,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {


                            Toast.makeText(getApplicationContext(), response.toString(), Toast.LENGTH_LONG).show();
                            progressDialog.dismiss();
                            try {
                                JSONObject jsonObject = new JSONObject(response.toString());


                                String getCode = jsonObject.getString("Code");


                                // RESULT_OK with an empty Intent tells the caller the update
                                // succeeded; Code 203 and any other code leave the screen open
                                // with only the raw-reply toast shown above.
                                if (getCode.equals("200")) {


                                    Intent intent = new Intent();
                                    setResult(Activity.RESULT_OK, intent);


                                    finish();

                                    Toast.makeText(getApplicationContext(), "Successfully Update !!!", Toast.LENGTH_LONG).show();

                                } else if (getCode.equals("203")) {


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
                            Toast.makeText(ActivityPostBasicUpdate.this.getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();

                            progressDialog.dismiss();
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();

                    params.put("arkid", arkid);
                    params.put("project_token", project_token);
                    params.put("project_name", project_name);
                    // Amount and unit are joined again with a hyphen, so 50 and CR become 50-CR,
                    // the same form onCreate splits.
                    params.put("value", value + "-" + value_type);
                    params.put("description", description);
                    params.put("project_status", project_status);


                    return params;
                }
            };
            requestQueue.add(stringRequest);

        } else {

            showCustomDialog();


        }


    }

    /**
     * Checks whether there is an active network connection
     */
    public boolean checkNetworkConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null from getActiveNetworkInfo means no network is active.
        return (networkInfo != null && networkInfo.isConnected());
    }


    private void showCustomDialog() {

        // root view of the activity
        ViewGroup viewGroup = findViewById(android.R.id.content);
        final View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.my_dialog, viewGroup, false);

        // initialize alert builder.
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityPostBasicUpdate.this);

        //inflate the custom dialog layout to current dialog.
        builder.setView(dialogView);

        // create the dialog from builder
        final AlertDialog alertDialog = builder.create();

        //show the dialog
        alertDialog.show();

        TextView buttonOk = dialogView.findViewById(R.id.buttonOk);

        // perform set on click for ok to dismiss current dialog
        final ProgressBar progress_bar = dialogView.findViewById(R.id.progress_bar);
        progress_bar.setVisibility(View.GONE);

        // OK only shows the spinner and closes the dialog; it sends nothing, so the user must tap
        // update again.
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View mView) {

                progress_bar.setVisibility(View.VISIBLE);



                alertDialog.dismiss();
            }
        });

    }

}
