/*
 * Hosts FragmentShortListing in the shared container layout, under an action bar with the up arrow
 * shown and a title styled through an HTML font tag. The up arrow closes the screen.
 */
package develop.home.arkcorporation;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The drawer's short-listing entry: hosts FragmentShortListing.
 */
public class ActivityProjectShortListing extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'>Short Listed </font>"));
        getSupportFragmentManager().beginTransaction().add(R.id.container, new FragmentShortListing()).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so no menu selection is passed on to the superclass.
        return true;
    }
}
