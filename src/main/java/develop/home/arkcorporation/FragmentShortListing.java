package develop.home.arkcorporation;

import androidx.recyclerview.widget.RecyclerView;

import develop.home.arkcorporation.Adapter.AdapterProjectShortListing;
import develop.home.arkcorporation.DataModal.DataMyPost;

import java.util.List;

/**
 * The projects the user has shortlisted; shortlisting one again takes it off the list.
 */
public class FragmentShortListing extends FragmentSubContractor {

    public FragmentShortListing() {
        // The parent loads its list from this url; only the rows' adapter differs.
        url = ALLAPI.SHORTLISTED_PROJECT_TESTING_LIST;
    }

    @Override
    public RecyclerView.Adapter adapter(List<DataMyPost> dataMyPosts) {
        // The adapter gets this fragment as well as the rows.
        return new AdapterProjectShortListing(getContext(), dataMyPosts, this);
    }
}
