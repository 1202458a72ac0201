/*
 * Main screen for a contractor profile. A bottom navigation bar swaps fragments in one container,
 * and a drawer offers shortcuts to other screens, to rating on the store and to sharing. onCreate
 * adds FragmentOne as the first page only on a fresh start; each bottom tab then replaces the
 * container's fragment with a new instance. The open helper sets each drawer view to start its
 * screen, and onBackPressed closes an open drawer before it leaves the screen.
 */
package develop.home.arkcorporation;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Dashboard of a Contractor: the contractor side of ActivityDashboardBoth. The contractor finder is home; the drawer holds
 * the same shortcuts.
 */
public class ActivityDashboardContractor extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every view id looked up below, because setting a listener on a
        // null view throws.
        setContentView(R.layout.activity_dashboard_both);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Find Sub Contractors");
        // Keeps the keyboard hidden when the dashboard opens, even if a focused field would
        // otherwise show it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        BottomNavigationView navView = findViewById(R.id.nav_view);
        navView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        // Each selection creates a new fragment, so a tab's state is not kept when
                        // the user switches back to it.
                        getSupportFragmentManager().beginTransaction().replace(R.id.container, new FragmentOne()).commit();
                        return true;
                    case R.id.navigation_dashboard:
                        getSupportFragmentManager().beginTransaction().replace(R.id.container, new FragmentTwo()).commit();
                        return true;
                    // Notifications and profile both show FragmentProfileSettings.
                    case R.id.navigation_notifications:
                    case R.id.navigation_profile:
                        getSupportFragmentManager().beginTransaction().replace(R.id.container, new FragmentProfileSettings()).commit();
                        return true;
                }
                // Returning false for an unknown id leaves that item unselected.
                return false;
            }
        });
        // FragmentOne is added only on a fresh start; after recreation, the fragment manager
        // restores whichever page was showing.
        if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.container, new FragmentOne()).commit();

        open(R.id.layout_profile_setting, ActivityProfile.class);
        open(R.id.txt_search, ActivityPreferences.class);
        open(R.id.txt_search_contractor_sub, ActivityMyPreferencesList.class);
        open(R.id.txt_my_post, ActivityPostHistory.class);
        open(R.id.txt_post, ActivityPostAdd.class);
        open(R.id.txt_messages, ActivityChat.class);
        open(R.id.txt_my_contractor, ActivityContractorHistory.class);
        open(R.id.txt_membership_plan, ActivityMembershipPlanView.class);
        open(R.id.txt_notification, ActivityNotification.class);
        open(R.id.txt_contact_support, ActivitySupport.class);
        open(R.id.txt_about_us, ActivityAboutUs.class);

        findViewById(R.id.txt_rate_on_play_store).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The market: scheme opens the store app. If no app can handle it,
                    // ActivityNotFoundException falls back to the store's web page.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
        findViewById(R.id.txt_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No chooser is forced; the system picks a target for plain text, or asks the user
                // to pick one.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Find Subcontractor or Work. Download the app at : https://play.google.com/store/apps/details?id=" + getPackageName());
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's navigation icon to the drawer. syncState brings the icon
        // in line with the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
    }

    /** A drawer shortcut that starts a screen without extras. */
    private void open(int id, final Class<?> screen) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each call captures its own class, so each shortcut starts its own screen on top
                // of the dashboard.
                startActivity(new Intent(ActivityDashboardContractor.this, screen));
            }
        });
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
