/*
 * Runs the dashboard a signed-in user lands on. onCreate reads the saved user fields from the
 * "user_data" preferences and fills the drawer header with them. It then wires the bottom-bar tabs
 * to swap fragments in one container and the drawer entries to start other screens. Last, it sends
 * two POST requests through one shared Volley queue: postView refreshes the header photo, email
 * and mobile, and login posts the arkid to a plan-status endpoint and toasts the server's message.
 * Both requests send the arkid field set in onCreate, so they only make sense after onCreate has
 * read it.
 */
package develop.home.arkcorporation;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityDashboardSubContactor extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Created once in onCreate and shared by login and postView, so neither method can be called
     * before onCreate has run.
     */
    RequestQueue requestQueue;
    /**
     * Copies of the saved user fields, each "" when its key is missing (for example right after
     * logout). Only arkid is sent to the server; postView's callback declares locals with the same
     * names, which leave these fields unchanged.
     */
    String arkid,email,mobile,profile_for,name,plan_status,mobile_status,profile_status;
    /**
     * Each bottom-bar tap replaces the fragment in R.id.container and sets the matching title.
     * Returning true marks the item as selected, and returning false for any other id leaves the
     * selection unchanged.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener= new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    // replace() removes the fragment already in the container.
                    getSupportFragmentManager().beginTransaction().replace(R.id.container,new FragmentSubContractor()).commit();
                    setTitle("Matching Works");
                    return true;
                case R.id.navigation_dashboard:
                    getSupportFragmentManager().beginTransaction().replace(R.id.container,new FragmentTwo()).commit();
                    setTitle("Project History");
                    return true;
                case R.id.navigation_notifications:
                    getSupportFragmentManager().beginTransaction().replace(R.id.container,new FragmentChat()).commit();
                    setTitle("Messages");
                    return true;
                case R.id.navigation_profile:
                    getSupportFragmentManager().beginTransaction().replace(R.id.container,new FragmentProfileSettings()).commit();
                    setTitle("Profile");
                    return true;
            }
                return false;

        }
    };
    /**
     * Found in onCreate; postView's network callback writes into txt_email and txt_mobile_number
     * later, after the request returns.
     */
    TextView txt_username, txt_email,txt_designation,txt_company_name,txt_mobile_number,txt_search_contractor_sub,txt_my_post,txt_my_contractor,txt_membership_plan,txt_messages,txt_notification,txt_contact_support,txt_about_us,txt_log_out,txt_profile_for, txt_rate_on_play_store,txt_share,txt_search,txt_me,txt_post;
    LinearLayout layout_profile_setting;
    /**
     * profile_image is the target of the Picasso load in postView, so it keeps its layout image
     * until a successful "200" response arrives.
     */
    ImageView profile_image,img_setting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_sub_contractor);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // getSupportActionBar() below returns this toolbar's bar only after this call, and the
        // drawer toggle further down also needs the same toolbar.
        setSupportActionBar(toolbar);

        setTitle("Matching Works");
        // An elevation of 0 removes the shadow line between the toolbar and the content under it.
        getSupportActionBar().setElevation(0);

        BottomNavigationView navView = findViewById(R.id.nav_view);
        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Keeps the soft keyboard hidden when the screen opens, even if a view in the first
        // fragment takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
       // Shows the home fragment at start-up without waiting for a bottom-bar tap. On recreation
       // after a configuration change the restored fragment stays.
       if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.container,new FragmentSubContractor()).commit();


        // This is the same file the logout handler clears, so after logout every getString below
        // falls back to "".
        SharedPreferences sharedPreferences = getSharedPreferences("user_data", Context.MODE_PRIVATE);
        // Volley delivers responses and errors on the main thread, which is why the callbacks
        // below can set text and show toasts directly.
        requestQueue = Volley.newRequestQueue(this);
        arkid = sharedPreferences.getString("arkid","");
        name = sharedPreferences.getString("name","");
        email = sharedPreferences.getString("email","");
        profile_for = sharedPreferences.getString("profile_for","");
        mobile = sharedPreferences.getString("mobile","");
        profile_status = sharedPreferences.getString("profile_status","");
        mobile_status = sharedPreferences.getString("mobile_status","");
        plan_status = sharedPreferences.getString("plan_status","");

        // arkid is "" rather than null when no id was saved, so the log call is still given a
        // string.
        Log.d("arkid",arkid);


        profile_image = findViewById(R.id.profile_image);//for profile image
        txt_mobile_number = findViewById(R.id.txt_mobile_number);//for mobile number
        txt_username = findViewById(R.id.txt_username);//for username
        txt_email = findViewById(R.id.txt_email);//for email
        txt_designation = findViewById(R.id.txt_designation);//for designation
        txt_company_name = findViewById(R.id.txt_company_name);//for company name
        txt_mobile_number = findViewById(R.id.txt_mobile_number);//for mobile number

        // The header first shows the stored values; a successful postView later replaces the email
        // and mobile with the server's copy.
        txt_username.setText(name);
        txt_email.setText(email);
        // Designation and company stay hidden; postView reads both from the response but never
        // shows them.
        txt_designation.setVisibility(View.GONE);
        txt_company_name.setVisibility(View.GONE);
        txt_mobile_number.setText(mobile);


        txt_search_contractor_sub = findViewById(R.id.txt_search_contractor_sub);//for side menu item Search Works
        txt_my_post = findViewById(R.id.txt_my_post);//for side menu item The Works Expected On
        txt_post = findViewById(R.id.txt_post);
        txt_membership_plan = findViewById(R.id.txt_membership_plan);//for side menu item Membership Plan / Pay
        txt_messages = findViewById(R.id.txt_messages);//for side menu item Messages
        txt_notification = findViewById(R.id.txt_notification);//for side menu item Notification
        txt_contact_support = findViewById(R.id.txt_contact_support);//for side menu item Contact Support
        txt_rate_on_play_store = findViewById(R.id.txt_rate_on_play_store);//for side menu item Rate This App on Play Store
        txt_about_us = findViewById(R.id.txt_about_us);//for side menu item About us
        txt_share = findViewById(R.id.txt_share);//for side menu item Share the site
        txt_log_out = findViewById(R.id.txt_log_out);//for side menu item Logout
        txt_my_contractor = findViewById(R.id.txt_my_contractor);//for side menu item My Contractors list
        txt_search = findViewById(R.id.txt_search);//for side menu item Find a Subcontractor
        layout_profile_setting = findViewById(R.id.layout_profile_setting);//for the view profile & setting layout container

        // Each drawer handler from here on starts another activity on top, leaving this dashboard
        // on the back stack so Back returns to it.
        layout_profile_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ActivityDashboardSubContactor.this, ActivityProfile.class);
                startActivity(i);
            }
        });

        //Find a Subcontractor
        txt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ActivityDashboardSubContactor.this, ActivityPreferences.class);
                startActivity(i);
            }
        });

        //My Preferences
        txt_search_contractor_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ActivityDashboardSubContactor.this, ActivityMyPreferencesList.class);
                startActivity(i);
            }
        });

        //short listing
        txt_my_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ActivityDashboardSubContactor.this, ActivityProjectShortListing.class);
                startActivity(i);
            }
        });

        txt_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ActivityDashboardSubContactor.this, ActivityPostAdd.class);
                startActivity(i);
            }
        });

        //messages
        txt_messages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ActivityDashboardSubContactor.this, ActivityChat.class);
                startActivity(i);
            }
        });

        txt_my_contractor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ActivityDashboardSubContactor.this, ActivityContractorHistory.class);
                startActivity(i);
            }
        });

        txt_membership_plan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ActivityDashboardSubContactor.this, ActivityMembershipPlanView.class);
                startActivity(i);
            }
        });

        //notification
        txt_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ActivityDashboardSubContactor.this, ActivityNotification.class);
                startActivity(i);
            }
        });

        txt_contact_support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ActivityDashboardSubContactor.this, ActivitySupport.class);
                startActivity(i);
            }
        });

        txt_about_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ActivityDashboardSubContactor.this, ActivityAboutUs.class);
                startActivity(i);
            }
        });

        //logout
        txt_log_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the whole file drops arkid and every other saved field, so the next
                // dashboard start sends an empty arkid. apply() empties the in-memory copy at once
                // and writes to disk in the background.
                SharedPreferences.Editor editor = getSharedPreferences("user_data", MODE_PRIVATE).edit();
                editor.clear();
                editor.apply();
                // Finishing first means Back from the login screen cannot return to this
                // dashboard.
                finish();
                Intent intent = new Intent(getApplicationContext(), ActivityLogin.class);
                // Started from the application context, which needs a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        //rate this app
        txt_rate_on_play_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market: scheme is handled only by a store app; when none is installed
                // startActivity throws ActivityNotFoundException and the catch below opens the web
                // page instead.
                Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store screen out of the back history, and NEW_DOCUMENT with
                // MULTIPLE_TASK open it in a task of its own rather than on top of this one.
                myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                }
            }
        });

        //share
        txt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SEND with type text/plain is offered to any app that accepts shared text;
                // the link in the extra is fixed and does not depend on the package name.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Find Subcontractor or Work. Download the app at : https://play.google.com/store/apps/details?id=develop.home.arkcorporation");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });


        DrawerLayout drawer=findViewById(R.id.drawer_layout);
        // The toggle puts the drawer icon in the toolbar and opens or closes the drawer on tap;
        // syncState sets the icon to match whether the drawer is open right now.
        ActionBarDrawerToggle drawerToggle=new ActionBarDrawerToggle(this,drawer,toolbar,R.string.navigation_drawer_open,R.string.navigation_drawer_close);
        drawer.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        Calendar today = Calendar.getInstance();

        String asd = "1/1/1990";
        SimpleDateFormat sdf = new SimpleDateFormat("dd/mm/yyyy");
        Date bDay = null;
        try {
            bDay = sdf.parse(asd);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        int year = bDay.getYear();
        int month = bDay.getMonth();
        int day = bDay.getDay();
        Calendar birthday = Calendar.getInstance();

        birthday.set(year,month,day);


        Calendar toDay = Calendar.getInstance();

        toDay.after(birthday);

        // Both requests go on the same queue and may finish in either order, because each callback
        // touches its own views or toasts independently.
        postView();
        login();


    }

    /**
     * Posts the arkid to ALLAPI.PLAN_STATUS_CHANGE and toasts the "message" from the JSON reply
     * whatever its "Code" is. If "Code" or "message" is missing, getString throws, the catch only
     * prints the trace, and no toast appears. With no network it shows a toast and does not retry,
     * unlike postView.
     */
    public void login() {
        if (checkNetworkConnection()) {
            StringRequest request= new StringRequest(Request.Method.POST, ALLAPI.PLAN_STATUS_CHANGE, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        String Code = jsonObject.getString("Code");
                        String message = jsonObject.getString("message");
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();

                        Code.equals("200");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Volley calls this for timeouts, lost connections and non-2xx replies; the
                    // error's text is both logged and toasted.
                    Log.v("TAG",error.toString());
                    Toast.makeText(getApplicationContext(),error.toString(), Toast.LENGTH_LONG).show();


                }
            })
            {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();

                    params.put("arkid",arkid);
                    return params;
                }
            };

            requestQueue.add(request);


        }
        else
            {  Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show(); }

    }

    //no connection: offer a retry
    private void showCustomDialog() {
        // The content view is passed only so the inflated layout gets proper layout params;
        // attachToRoot is false, so the dialog, not the activity, holds the view.
        ViewGroup viewGroup = findViewById(android.R.id.content);
        //then we will inflate the custom alert dialog xml that we created
        View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.my_dialog, viewGroup, false);
        //Now we need an AlertDialog.Builder object
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityDashboardSubContactor.this);
        //setting the view of the builder to our custom view that we already inflated
        builder.setView(dialogView);
        //finally creating the alert dialog and displaying it
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // buttonOk and progress_bar come from my_dialog; the bar starts hidden and is shown only
        // once the user taps retry.
        TextView buttonOk =  dialogView.findViewById(R.id.buttonOk);
        final ProgressBar progress_bar =  dialogView.findViewById(R.id.progress_bar);
        progress_bar.setVisibility(View.GONE);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the device is still offline, postView opens a fresh retry dialog before this
                // one is dismissed, so the user sees a new dialog rather than none.
                progress_bar.setVisibility(View.VISIBLE);

                postView();
                // The dialog closes right after the request is queued, so the progress bar is
                // visible only for an instant and does not track the request.
                alertDialog.dismiss();

            }
        });
    }

    //check internet
    public boolean checkNetworkConnection(){
        // Returns true only when there is an active network that reports itself connected; with no
        // active network (for example in flight mode) getActiveNetworkInfo gives null and the
        // result is false. It does not check that the server can be reached.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(ActivityDashboardContractor.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());

    }



    /**
     * Posts the arkid to ALLAPI.ALL_CONTRACTOR_SUB_CONTRACTOR_VIEW and, on Code "200", reads the
     * "data" object. Any other code is ignored without a message. Every key from id to
     * profile_photo must be present, because a missing one throws before the header is touched and
     * the catch leaves the views as they were. Offline, it shows the retry dialog instead.
     */
    public void postView(){

        if (checkNetworkConnection()) {
            StringRequest request= new StringRequest(Request.Method.POST, ALLAPI.ALL_CONTRACTOR_SUB_CONTRACTOR_VIEW, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        String Code = jsonObject.getString("Code");

                        if (Code.equals("200")) {

                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");

                            // These locals shadow the activity fields of the same names, so the
                            // stored arkid, name and the rest are not refreshed by this response.
                            String id = jsonObject1.getString("id");
                            String arkid = jsonObject1.getString("arkid");
                            String profile_for = jsonObject1.getString("profile_for");
                            String name = jsonObject1.getString("name");
                            String designation = jsonObject1.getString("designation");
                            String company_name = jsonObject1.getString("company_name");
                            String email = jsonObject1.getString("email");
                            String mobile = jsonObject1.getString("mobile");
                            String mobile_status = jsonObject1.getString("mobile_status");
                            String plan_status = jsonObject1.getString("plan_status");
                            String profile_status = jsonObject1.getString("profile_status");
                            String profile_photo = jsonObject1.getString("profile_photo");

                            // The photo value is appended directly to ALLAPI.domain_name with no
                            // separator, so the two together must form the full image URL. Picasso
                            // fetches it off the main thread and sets it into profile_image when
                            // done.
                            Picasso.with(getApplicationContext()).load(ALLAPI.domain_name+profile_photo).into(profile_image);

                            // Only email and mobile are written back; the name shown in the header
                            // stays the one read from preferences.
                            txt_email.setText(email);
                            txt_mobile_number.setText(mobile);


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.v("TAG",error.toString());
                    Toast.makeText(getApplicationContext(),error.toString(), Toast.LENGTH_LONG).show();


                }
            })
            {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();

                    params.put("arkid",arkid);
                    return params;
                }
            };

            requestQueue.add(request);


        }
        else
        {

            // Without a connection no request is made; the dialog's button calls this method
            // again.
            showCustomDialog();
        }

    }

    @Override
    public void onBackPressed() {
        // The first Back press closes an open drawer; only a Back press with the drawer shut
        // leaves the activity.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }



    /**
     * Handles taps on NavigationView menu items. It only closes the drawer (on the START side, where
     * it is attached) and returns true so the item shows as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();


        // The drawer is looked up again on each tap rather than kept in a field, since onCreate
        // holds it only in a local variable.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
