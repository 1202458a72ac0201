/*
 * Shows a three-column staggered image grid filled with dummy entries, with an up arrow that
 * closes the screen. onCreate builds the list, passes it to the album adapter and attaches a
 * vertical staggered layout, while onOptionsItemSelected handles the up arrow.
 */
package develop.home.arkcorporation;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import develop.home.arkcorporation.Adapter.AdapterVendorAlbumImagesList;
import develop.home.arkcorporation.DataModal.DataCategory;

import java.util.ArrayList;
import java.util.List;

public class ActivityAlbumImagesList extends AppCompatActivity {
    RecyclerView list_album_images;
    List<DataCategory> dataCategories;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_images_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Clears the title so the action bar shows only the up arrow.
        setTitle("");
        list_album_images=findViewById(R.id.list_album_images);
        dataCategories=new ArrayList<>();
        // placeholder entries to fill the image grid
        DataCategory dataCategory=new DataCategory("","","");


        // All eighteen adds store the same DataCategory instance, so any change to that one object
        // shows in every cell of the grid.
        dataCategories.add(dataCategory);
        dataCategories.add(dataCategory);
        dataCategories.add(dataCategory);
        dataCategories.add(dataCategory);
        dataCategories.add(dataCategory);

        dataCategories.add(dataCategory);
        dataCategories.add(dataCategory);
        dataCategories.add(dataCategory);
        dataCategories.add(dataCategory);
        dataCategories.add(dataCategory);
        dataCategories.add(dataCategory);
        dataCategories.add(dataCategory);
        dataCategories.add(dataCategory);
        dataCategories.add(dataCategory);
        dataCategories.add(dataCategory);
        dataCategories.add(dataCategory);
        dataCategories.add(dataCategory);
        dataCategories.add(dataCategory);
        AdapterVendorAlbumImagesList adapter = new AdapterVendorAlbumImagesList(ActivityAlbumImagesList.this, dataCategories);
        // Three spans laid out vertically: the eighteen entries fill six rows of three.
        StaggeredGridLayoutManager staggeredGridLayoutManager=new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        list_album_images.setLayoutManager(staggeredGridLayoutManager);
        list_album_images.setAdapter(adapter);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home id is what the up arrow enabled in onCreate sends, so tapping it finishes this
        // activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // True is returned for every item, home or not, so the superclass handler never receives
        // any menu selection.
        return true;
    }
}
