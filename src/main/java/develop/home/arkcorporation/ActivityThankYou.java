/*
 * Shows a fixed confirmation layout titled "Thank You". Its continue control only finishes the
 * activity, which returns to whatever screen started it.
 */
package develop.home.arkcorporation;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/** The confirmation after a paid plan purchase. */
public class ActivityThankYou extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thank_you);
        setTitle("Thank You");
        findViewById(R.id.txt_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing, instead of starting a new screen, leaves the back stack as it was.
                finish();
            }
        });
    }
}
