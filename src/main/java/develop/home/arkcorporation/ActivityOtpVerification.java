/*
 * Checks the one-time code sent to a mobile number and, when the server accepts it, stores the
 * user's profile and moves on to ActivityLogin. onCreate reads the user's details from the Intent
 * extras, fetches the Firebase instance token into token, and starts a 30-second countdown that
 * reveals the resend link. verifyDetails posts the typed code to ALLAPI.OTP_VERIFICATION, and
 * loadLogin asks ALLAPI.CHECK_AVAILABILITY to issue a new code; both call checkNetworkConnection
 * first and fall back to showCustomDialog when offline. After a successful check, sendNotification
 * builds an FCM message addressed to this device's token.
 */
package develop.home.arkcorporation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.aseem.versatileprogressbar.ProgBar;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.raycoarana.codeinputview.CodeInputView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityOtpVerification extends AppCompatActivity {

    CodeInputView edt_1;
    TextView txt_verify, txt_timer, txt_resend_code;
    TextView txt_mobile_number;
    SharedPreferences sharedPreferences;
    ProgBar progress_bar_loading, progress_bar_empty;

    /**
     * Copied from the launching Intent in onCreate and written unchanged to the user_data
     * preferences after a successful check; otp is overwritten when a resend succeeds.
     */
    String mobile, otp, arkid, name, area, address, profile_photo, status;
    /**
     * Filled asynchronously by the Firebase callback in onCreate and used as the target address by
     * sendNotification; it stays null until that task succeeds.
     */
    String token;
    private NotificationManagerCompat notificationManager;

    /**
     * The private sendNotification(JSONObject) declares locals with these same names and values,
     * so the request uses those locals, not these fields.
     */
    private final String
            FCM_API = "https://fcm.googleapis.com/fcm/send";
    private final String serverKey =  "key=" + "YOUR_FCM_SERVER_KEY";
    private final String contentType = "application/json";
    final String TAG = "NOTIFICATION TAG";
    /**
     * Created in onCreate before any button can fire a request; the FCM post goes through
     * MySingleton instead of this queue.
     */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verfication);
        setTitle("Login / SignUp");


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'>OTP Verification</font>"));

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        requestQueue = Volley.newRequestQueue(ActivityOtpVerification.this);



        // The task completes in the background, so a fast verification can finish before token is
        // set; on failure the error is only logged and token keeps its previous value.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.d("TAG", "getInstanceId failed", task.getException());
                            return;
                        }

                        // Get new Instance ID token
                        token = task.getResult().getToken();
                        Log.d("TAG", "testing   : " + token);
                    }
                });


        progress_bar_loading = findViewById(R.id.progress_bar_loading);


        // These extras are the profile that verifyDetails later saves; getStringExtra gives null
        // for any extra that is missing.
        mobile = getIntent().getStringExtra("mobile");
        otp = getIntent().getStringExtra("otp");
        arkid = getIntent().getStringExtra("arkid");
        name = getIntent().getStringExtra("name");
        area = getIntent().getStringExtra("area");
        address = getIntent().getStringExtra("address");
        profile_photo = getIntent().getStringExtra("profile_photo");
        status = getIntent().getStringExtra("status");

        Log.d("number", mobile);


        txt_mobile_number = findViewById(R.id.txt_mobile_number);
        txt_timer = findViewById(R.id.txt_timer);
        txt_resend_code = findViewById(R.id.txt_resend_code);
        txt_verify = findViewById(R.id.txt_verify);
        edt_1 = findViewById(R.id.edt_1);

        txt_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                verifyDetails();
            }
        });


        txt_mobile_number.setText(mobile);

        /**
         * TIMER
         *
         * */

        final int[] counter = {29};
        // The one-element array lets the anonymous timer change the count, because captured locals
        // must be final. onTick fires at start and about once a second, so the label reads 00:29
        // sec, then 00:28 sec and so on; numbers below ten are not padded, so nine shows as 00:9
        // sec.
        CountDownTimer timer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                txt_timer.setText(String.valueOf("00:" + counter[0]) + " sec");
                counter[0]--;

            }

            @Override
            public void onFinish() {

                // The resend link becomes visible only when the 30000 ms run ends.
                txt_resend_code.setVisibility(View.VISIBLE);

            }
        };
        timer.start();


        /**
         * RESEND
         * */
        txt_resend_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap requests a new code and starts a separate 30-second timer with its own
                // counter, writing to the same txt_timer label.
                loadLogin();

                final int[] counter = {29};
                CountDownTimer timer = new CountDownTimer(30000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                        txt_timer.setText(String.valueOf("00:" + counter[0]) + " sec");
                        counter[0]--;

                    }

                    @Override
                    public void onFinish() {

                        txt_resend_code.setVisibility(View.VISIBLE);

                    }
                };
                timer.start();

            }
        });
    }

    /**
     * BACK BUTTON BACK ACTION
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow does not close the screen directly but asks whether to resend: YES calls
        // loadLogin and keeps the screen open, No finishes the activity.
        if (id == android.R.id.home) {

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ActivityOtpVerification.this);

            dialogBuilder.setMessage("Do you want to RESEND OTP ?");
            dialogBuilder.setTitle("Resend OTP");
            dialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    loadLogin();
                }
            });

            dialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });

            dialogBuilder.show();

        }

        // Returns true for every item, so any menu selection is reported as handled.
        return true;
    }




    /**
     * Asks the server to issue a fresh code for mobile. The server's message is toasted for every
     * parsed reply, and only Code "200" replaces otp, through optString so a missing otp key gives
     * an empty string instead of an exception. A reply that is not JSON, or lacks message or Code,
     * ends in the JSONException catch with only a stack trace.
     */
    public void loadLogin() {
        if (checkNetworkConnection()) {

            progress_bar_loading.setVisibility(View.VISIBLE);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, ALLAPI.CHECK_AVAILABILITY,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {


                            progress_bar_loading.setVisibility(View.GONE);
                            try {
                                JSONObject jsonObject = new JSONObject(response.toString());

                                String message = jsonObject.getString("message");
                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                                String getCode = jsonObject.getString("Code");


                                if (getCode.equals("200")) {


                                    JSONObject data = jsonObject.getJSONObject("data");

                                    String getArkid = data.getString("arkid");
                                    String getMobile = data.getString("mobile");
                                    otp = data.optString("otp");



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
                            progress_bar_loading.setVisibility(View.GONE);

                            Toast.makeText(ActivityOtpVerification.this, error.toString(), Toast.LENGTH_LONG).show();
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();

                    params.put("mobile", mobile);


                    return params;
                }
            };
            requestQueue.add(stringRequest);
        } else {

            showCustomDialog();


        }

    }


    /**
     * Pressing OK shows the dialog's spinner, calls verifyDetails and closes the dialog, whether
     * loadLogin or verifyDetails led here. If the network is still down and a code has been typed,
     * verifyDetails opens a fresh copy of this dialog.
     */
    private void showCustomDialog() {

        // root view of the activity
        ViewGroup viewGroup = findViewById(android.R.id.content);
        // The parent is passed only for layout parameters; attachToRoot false leaves the view for
        // the dialog to own.
        final View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.my_dialog, viewGroup, false);

        // initialize alert builder.
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityOtpVerification.this);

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

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View mView) {

                progress_bar.setVisibility(View.VISIBLE);

                verifyDetails();

                alertDialog.dismiss();

            }
        });

    }


    /**
     * Checks whether there is an active network connection
     */
    public boolean checkNetworkConnection() {
        // getActiveNetworkInfo returns null when no network is active, so both checks are needed;
        // this reports the connection state only, not whether the server can be reached.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }


    /**
     * API for  Verification of Login
     */
    public void verifyDetails() {


        // Read once and captured by getParams below; with an empty code the method returns without
        // showing any message.
        String optUser = edt_1.getCode();


        // The server checks the typed code; the app is never sent the code itself.
        if (!edt_1.getCode().toString().equals("")) {

                if (checkNetworkConnection()) {

                    Log.d("number_final", mobile);

                    StringRequest stringRequest = new StringRequest(Request.Method.POST, ALLAPI.OTP_VERIFICATION,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {


                                    // The raw reply is toasted before parsing, so the user sees it
                                    // even when it is not JSON.
                                    Toast.makeText(getApplicationContext(), response.toString(), Toast.LENGTH_LONG).show();


                                    try {
                                        JSONObject jsonObject = new JSONObject(response.toString());


                                        String getCode = jsonObject.getString("Code");


                                        // On Code "200" the Intent extras are saved under
                                        // user_data with mobile_status set to Verified. commit
                                        // writes synchronously, so the values are stored before
                                        // ActivityLogin starts. sendNotification runs after finish
                                        // and hands its request to MySingleton's queue, which is
                                        // obtained with the application context.
                                        if (getCode.equals("200")) {

                                            SharedPreferences.Editor editor = getSharedPreferences("user_data", MODE_PRIVATE).edit();
                                            editor.putString("arkid", arkid);
                                            editor.putString("name", name);
                                            editor.putString("area", area);
                                            editor.putString("address", address);
                                            editor.putString("mobile", mobile);
                                            editor.putString("profile_photo", profile_photo);
                                            editor.putString("status", status);
                                            editor.putString("mobile_status", "Verified");
                                            editor.commit();

                                            Intent intent = new Intent(ActivityOtpVerification.this, ActivityLogin.class);

                                            startActivity(intent);

                                            Toast.makeText(getApplicationContext(), "OTP Verified !!!", Toast.LENGTH_LONG).show();

                                            finish();

                                            sendNotification(token, name, "", mobile);

                                        } else {
                                            // Any other Code marks the code view with an error and
                                            // keeps the screen open for another try.
                                            edt_1.setError("Ups! Try with other code.");

                                            Toast.makeText(ActivityOtpVerification.this, "Please provide valid OTP", Toast.LENGTH_LONG).show();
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
                                    Toast.makeText(ActivityOtpVerification.this, error.toString(), Toast.LENGTH_LONG).show();
                                }
                            }) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> params = new HashMap<String, String>();

                            params.put("mobile", mobile);
                            // otp carries the code the user typed, not the otp field taken from
                            // the Intent.
                            params.put("otp", optUser);
                            params.put("arkid", arkid);
                            return params;
                        }
                    };

                    requestQueue.add(stringRequest);

                } else {

                    showCustomDialog();


                }
        }


    }


    /*
     * Builds the FCM notification payload and sends it */

    public void sendNotification(String token,String name,String title,String mobile){
        // Builds an FCM payload: a notification object with title, body, mutable_content and
        // sound, wrapped with to (the target token) and an empty data object. With name A and
        // mobile M, body reads "Hello, A ", a newline, then " Login with the app M". A
        // JSONException is swallowed, and whatever was built by then is still sent.
        JSONObject jsonObject = new JSONObject();
        JSONObject dataJson = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();
        try {

            jsonObject.put("title","OTP is Verified Successfully ");
            jsonObject.put("body", "Hello, "+name + " \n "+ "Login with the app " + mobile);
            jsonObject.put("mutable_content",false);
            jsonObject.put("sound","Tri-tone");


            jsonObject1.put("to",token);
            jsonObject1.put("notification",jsonObject);
            jsonObject1.put("data",dataJson);


        }catch (JSONException e){

        }

        sendNotification(jsonObject1);
    }

    /**
     * Posts the payload to FCM_API; JsonObjectRequest without an explicit method uses POST when a
     * body is given. getHeaders adds the Authorization key and a JSON Content-Type. A success is
     * only logged, and any failure shows a generic toast.
     */
    private void sendNotification(JSONObject jsonObject1){

        Log.d("json", String.valueOf(jsonObject1));
        final String FCM_API = "https://fcm.googleapis.com/fcm/send";
        String serverKey =  "key=" + "YOUR_FCM_SERVER_KEY";
        String contentType = "application/json";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(FCM_API, jsonObject1, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                Log.d("json_responce", response.toString());

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(getApplicationContext(), "Request error", Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", serverKey);
                params.put("Content-Type", contentType);
                return params;
            }
        };

        MySingleton.getInstance(getApplicationContext()).addToRequestQueue(jsonObjectRequest);
    }

}
