package develop.home.arkcorporation;

import androidx.recyclerview.widget.RecyclerView;

import develop.home.arkcorporation.Adapter.AdapterProjectListBoth;
import develop.home.arkcorporation.DataModal.DataMyPost;

import java.util.List;

/**
 * The "Both" dashboard's home: the projects open to the user, in AdapterProjectListBoth.
 */
public class FragmentBoth extends FragmentSubContractor {

    /**
     * The adapter gets this fragment so that its rows can call back into shortlisting below.
     */
    @Override
    public RecyclerView.Adapter adapter(List<DataMyPost> dataMyPosts) {
        return new AdapterProjectListBoth(getContext(), dataMyPosts, this);
    }

    /**
     * The adapter passes the signed-in user's arkid, the one this fragment sends.
     */
    public void shortlisting(String arkid, String project_token, String type) {
        // The arkid argument is dropped. The inherited two-argument shortlisting is what sends the
        // request.
        shortlisting(project_token, type);
    }
}
