/*
 * Lists vendors in a vertical RecyclerView backed by AdapterVendorList. The list holds five
 * identical entries built here, so the row count is fixed at five and no data is fetched. The up
 * arrow closes the screen.
 */
package develop.home.arkcorporation;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import develop.home.arkcorporation.Adapter.AdapterVendorList;
import develop.home.arkcorporation.DataModal.DataCategory;

import java.util.ArrayList;
import java.util.List;

/** The vendors of a category; each row opens the vendor's album. */
public class ActivityVendorList extends AppCompatActivity {
    RecyclerView list_vendor;
    List<DataCategory> dataCategories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vendor_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Vendors");
        list_vendor = findViewById(R.id.list_vendor);
        dataCategories = new ArrayList<>();
        // placeholder entries to fill the vendor list
        DataCategory dataCategory = new DataCategory("", "", "");
        // The same DataCategory instance is added five times. AdapterVendorList reads only the
        // list size, so sharing one object makes no difference on screen.
        for (int i = 0; i < 5; i++) {
            dataCategories.add(dataCategory);
        }
        AdapterVendorList adapter = new AdapterVendorList(ActivityVendorList.this, dataCategories);
        list_vendor.setLayoutManager(new LinearLayoutManager(ActivityVendorList.this));
        list_vendor.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Every menu item is reported as handled.
        return true;
    }
}
