/*
 * Settings screen that shows the user's profile as tabs. It reads profile_for from the user_data
 * preferences, adds a set of profile fragments to a ViewPagerAdapter based on that value, binds
 * the adapter to the ViewPager and links the TabLayout to it. The up button closes the screen.
 */
package develop.home.arkcorporation;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class ActivityProfile extends AppCompatActivity {

   TextView txt_username,txt_phone_number,txt_set_email_address,txt_male,txt_female,txt_setup_wedding,
            txt_my_associate_wedding,txt_notification_setting,txt_change_password,txt_log_out;
    ImageView profile_image,img_edit;
    ViewPager viewpager;
    TabLayout viewpagertab;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        setTitle("Settings");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'>Settings</font>"));
        viewpagertab = findViewById(R.id.tab_layout_post);
        viewpager = findViewById(R.id.viewpager_post);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        SharedPreferences sharedPreferences = getSharedPreferences("user_data", Context.MODE_PRIVATE);
        // The results of these three reads are not kept; only profile_for decides which tabs
        // appear.
        sharedPreferences.getString("arkid", "");
        sharedPreferences.getString("mobile_status", "");
        sharedPreferences.getString("profile_status", "");
        String s_profile_for = sharedPreferences.getString("profile_for", "");
        // Tabs depend on the profile type
        if (s_profile_for.equals("Contractor")) {
            viewPagerAdapter.AddFragment(new FragmentProfileBasic(), "BASIC");
        } else if (s_profile_for.equals("Sub Contractor") || s_profile_for.equals("Both")) {
         viewPagerAdapter.AddFragment(new FragmentProfileBasic(), "BASIC");
            viewPagerAdapter.AddFragment(new FragmentTurnOver(), "TURNOVER ACHIEVEMENT");
        viewPagerAdapter.AddFragment(new FragmentProfileWorkExperience(), "WORK EXPERIENCE");
       viewPagerAdapter.AddFragment(new FragmentProfileAreaOfWork(), "WORK AREA-INTERESTED");
       viewPagerAdapter.AddFragment(new FragmentTypeOfContract(), "INTERESTED IN TYPE OF CONTRACT");
       viewPagerAdapter.AddFragment(new FragmentAttachment(), "ATTACHMENTS");
        }
        // The adapter is set before setupWithViewPager so the TabLayout can build one tab per
        // page, with titles taken from the adapter.
        viewpager.setAdapter(viewPagerAdapter);
        viewpagertab.setupWithViewPager(viewpager);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == android.R.id.home){
            finish();
        }
        return true;
    }
}
