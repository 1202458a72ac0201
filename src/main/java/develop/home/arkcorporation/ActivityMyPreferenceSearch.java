/*
 * Reuses ActivityAdvertisementView to show project results for a saved search, changing only the
 * endpoint, the request fields and the row adapter.
 */
package develop.home.arkcorporation;

import android.os.Bundle;
import android.text.Html;

import androidx.recyclerview.widget.RecyclerView;

import develop.home.arkcorporation.Adapter.AdapterProjectList;
import develop.home.arkcorporation.DataModal.DataMyPost;

import java.util.List;

/**
 * Runs a saved search (its 12 fields come as extras) and lists the matching projects (ALL_LIST_PROJECT).
 */
public class ActivityMyPreferenceSearch extends ActivityAdvertisementView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'>Search Result </font>"));
        url = ALLAPI.ALL_LIST_PROJECT;
        // Copies 12 search fields from extras of the same names; an absent extra gives null from
        // getStringExtra.
        for (String key : new String[]{"value_of_work", "country", "state", "city", "type1", "type2", "type3", "type4", "main", "sub", "sub_sub", "sub_sub_sub"}) {
            params.put(key, getIntent().getStringExtra(key));
        }
    }

    /**
     * Result rows are drawn with AdapterProjectList.
     */
    @Override
    public RecyclerView.Adapter adapter(List<DataMyPost> dataMyPosts) {
        return new AdapterProjectList(this, dataMyPosts);
    }
}
