/*
 * Loads the picture whose URL arrives in the "image_path" intent extra into a single ImageView
 * with Picasso, which fetches it in the background and sets it on the view once it is ready.
 */
package develop.home.arkcorporation;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

/** Shows the picture at the full URL given in extra "image_path". */
public class ActivityZoomingImage extends AppCompatActivity {
    ImageView img_zoom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zooming_image);
        img_zoom = findViewById(R.id.img_zoom);
        Picasso.with(ActivityZoomingImage.this).load(getIntent().getStringExtra("image_path")).into(img_zoom);
    }
}
