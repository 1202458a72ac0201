/*
 * Shows the user's posts by placing FragmentMyPost in the container layout under a white "My Post"
 * title; the up arrow just finishes the activity.
 */
package develop.home.arkcorporation;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

/**
 * "My post" from the drawer: hosts FragmentMyPost.
 */
public class ActivityPostHistory extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'>My Post </font>"));
        getSupportFragmentManager().beginTransaction().add(R.id.container, new FragmentMyPost()).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Every item is reported as handled.
        return true;
    }
}
