/*
 * Shows the About Us screen: it inflates the about layout and sets the title, and it makes no
 * network requests.
 */
package develop.home.arkcorporation;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** About the app. */
public class ActivityAboutUs extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        setTitle("About Us");
    }
}
