/*
 * Hosts the main dashboard: a toolbar with a drawer toggle, side-menu text items that each open
 * another activity, and a bottom bar that swaps fragments in R.id.container. Fragment state and
 * the action bar's visibility move together. The first fragment and the Home fragment sit outside
 * the back stack with the bar shown, while the other tabs push fragments onto the back stack and
 * hide it. onBackPressed first closes an open drawer, then pops fragments and restores the bar
 * once the stack is empty.
 */
package develop.home.arkcorporation;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

/**
 * Implements the drawer-menu callback; the bottom bar uses the separate
 * mOnNavigationItemSelectedListener field instead.
 */
public class ActivityDashboardBoth extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    LinearLayout  layout_profile_setting;
    ImageView profile_image, img_setting;
    TextView txt_username, txt_membership_plan,txt_username_1, txt_contact_support,txt_rate_on_play_store,txt_share,txt_about_us, txt_me,
            txt_my_post,txt_my_contractor,txt_search,txt_post,txt_messages,txt_notification;
    TextView  txt_search_contractor_sub  ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_both);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // A fixed title string replaces the activity label.
        setTitle("Nagpur");


        BottomNavigationView navView = findViewById(R.id.nav_view);
        // The listener field is initialised with the instance, before onCreate runs, so it is
        // never null here.
        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // The soft keyboard stays hidden whenever this window gains input focus.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        FragmentBoth fragmentBoth = new FragmentBoth();
        // The initial fragment is added without the back stack, so Back from here leaves the
        // activity. Tabs other than Home stack on top of it; on recreation the restored one stays.
        if (savedInstanceState == null) fragmentTransaction.add(R.id.container, fragmentBoth).commit();

        getSharedPreferences("user_data", Context.MODE_PRIVATE);

        txt_search_contractor_sub = findViewById(R.id.txt_search_contractor_sub);
        txt_my_post = findViewById(R.id.txt_my_post);
        txt_post = findViewById(R.id.txt_post);
        txt_membership_plan = findViewById(R.id.txt_membership_plan);
        txt_messages = findViewById(R.id.txt_messages);
        txt_notification = findViewById(R.id.txt_notification);
        txt_contact_support = findViewById(R.id.txt_contact_support);
        txt_rate_on_play_store = findViewById(R.id.txt_rate_on_play_store);
        txt_about_us = findViewById(R.id.txt_about_us);
        txt_share = findViewById(R.id.txt_share);
        txt_my_contractor = findViewById(R.id.txt_my_contractor);
        txt_search = findViewById(R.id.txt_search);
        layout_profile_setting = findViewById(R.id.layout_profile_setting);
        // Each side-menu item starts its own activity on top of this one. This activity stays in
        // the task, so Back from the opened screen returns here.
        layout_profile_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityDashboardBoth.this, ActivityProfile.class);
                startActivity(intent);
            }
        });
        txt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityDashboardBoth.this, ActivityPreferences.class);
                startActivity(intent);
            }
        });



        txt_search_contractor_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityDashboardBoth.this, ActivityMyPreferencesList.class);
                startActivity(intent);
            }


        });
        txt_my_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityDashboardBoth.this, ActivityPostHistory.class);
                startActivity(intent);
            }
        });
        txt_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityDashboardBoth.this, ActivityPostAdd.class);
                startActivity(intent);
            }
        });

        txt_messages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityDashboardBoth.this, ActivityChat.class);
                startActivity(intent);
            }


        });
        txt_my_contractor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityDashboardBoth.this, ActivityContractorHistory.class);
                startActivity(intent);
            }
        });

        txt_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityDashboardBoth.this, ActivityNotification.class);
                startActivity(intent);
            }
        });



        txt_contact_support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityDashboardBoth.this, ActivitySupport.class);
                startActivity(intent);
            }
        });


        txt_about_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityDashboardBoth.this, ActivityAboutUs.class);
                startActivity(intent);
            }
        });

        txt_membership_plan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityDashboardBoth.this, ActivityMembershipPlanView.class);
                startActivity(intent);
            }
        });

        txt_rate_on_play_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tries the store app's market: URI first. If no app can handle it,
                // ActivityNotFoundException falls back to the web page for the same package name.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });

        txt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain-text ACTION_SEND goes straight to startActivity, so the system picks or
                // offers the receiving app. The text is fixed and includes a store link.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Find Subcontractor or Work. Download the app at : https://play.google.com/store/apps/details?id=develop.home.arkcorporation");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Passing the toolbar lets the toggle icon open and close the drawer. The listener keeps
        // the icon in step while the drawer moves, and syncState matches it to the drawer's
        // current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // An open drawer consumes Back without popping any fragment or leaving the activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
            // Back from the last stacked tab shows the action bar that the tab hid.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) getSupportActionBar().show();
        }
    }



    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        item.getItemId();

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Closes the START edge, where the drawer is attached (as onBackPressed does).
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the tapped drawer item as selected.
        return true;
    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {

            switch (item.getItemId()) {
                // Home pops the stacked tabs and replaces what the container holds, without the
                // back stack. It is also the only tab that shows the action bar again.
                case R.id.navigation_home:
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    // A null name with the INCLUSIVE flag pops every back-stack entry.
                    fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    FragmentOne fragmentOne = new FragmentOne();
                    fragmentTransaction.replace(R.id.container, fragmentOne).commit();
                    getSupportActionBar().show();
                    return true;
                // These tabs use add with addToBackStack. Back pops them; the last pop shows the
                // action bar they hid.
                case R.id.navigation_dashboard:
                    // Each tap adds another fragment above the current ones, so repeated taps
                    // stack copies and each one needs its own Back press.
                    getSupportFragmentManager().beginTransaction().add(R.id.container, new FragmentTwo()).addToBackStack(null).commit();
                    getSupportActionBar().hide();
                    return true;
                case R.id.navigation_notifications:
                    // The notifications and profile tabs both add a FragmentProfileSettings.
                    getSupportFragmentManager().beginTransaction().add(R.id.container, new FragmentProfileSettings()).addToBackStack(null).commit();
                    getSupportActionBar().hide();
                    return true;
                case R.id.navigation_profile:
                    getSupportFragmentManager().beginTransaction().add(R.id.container, new FragmentProfileSettings()).addToBackStack(null).commit();
                    getSupportActionBar().hide();
                    return true;
            }
            // For an id not listed above it returns false, so the bottom bar does not mark that
            // item selected.
            return false;
        }
    };



}
