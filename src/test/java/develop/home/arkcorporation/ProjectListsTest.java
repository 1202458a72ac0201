package develop.home.arkcorporation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.Store;

public class ProjectListsTest extends ScreenTestBase {

    static void project(String token, String owner, String name) throws Exception {
        Store.insert("projects", new JSONObject().put("project_token", token).put("arkid", owner).put("project_name", name)
                .put("value", "12-CR").put("country", "India").put("state", "Maharashtra").put("city", "Pune").put("main_work", "Civil")
                .put("sub_type_work", "Roads").put("contract_type1", "TYPE OF CONTRACT").put("contract_type2", "ITEM RATE CONTRACT")
                .put("project_status", "Regular"));
    }

    static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.list_project);
    }

    static View row(Activity activity, int position) {
        return list(activity).getChildAt(position);
    }

    static String name(Activity activity, int position) {
        return ((TextView) row(activity, position).findViewById(R.id.txt_name)).getText().toString();
    }

    @Test
    public void bidsFromAListAndUpdatesTheBid() throws Exception {
        user("C1", "Owner", "Contractor");
        signIn(user("S1", "Sub", "Sub Contractor"));
        project("P1", "C1", "Road work");
        Store.insert("shortlists", new JSONObject().put("shortlister_arkid", "S1").put("project_token", "P1").put("type", "Project")
                .put("project_arkid", "C1").put("post_name", "Road work"));
        ActivityController<ActivityProjectShortListing> controller = Robolectric.buildActivity(ActivityProjectShortListing.class).setup();
        Activity shortlist = controller.get();
        waitUntil(() -> list(shortlist) != null && list(shortlist).getChildCount() == 1);

        row(shortlist, 0).findViewById(R.id.txt_bid).performClick();
        ActivityBidAdd add = Robolectric.buildActivity(ActivityBidAdd.class, shadowOf(shortlist).getNextStartedActivity()).setup().get();
        EditText description = add.findViewById(R.id.edt_description);
        add.findViewById(R.id.txt_submit).performClick();
        assertEquals("Description is not Empty", description.getError().toString());
        description.setText("Ready to start in May");
        add.findViewById(R.id.txt_submit).performClick();
        waitUntil(add::isFinishing);
        assertEquals("S1", Store.find("bids", "project_token", "P1").getString("bidder_arkid"));

        controller.pause().resume();
        waitUntil(() -> row(shortlist, 0) != null && row(shortlist, 0).findViewById(R.id.txt_update).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row(shortlist, 0).findViewById(R.id.txt_bid).getVisibility());
        row(shortlist, 0).findViewById(R.id.txt_update).performClick();
        ActivityBidUpdate update = Robolectric.buildActivity(ActivityBidUpdate.class, shadowOf(shortlist).getNextStartedActivity()).setup().get();
        EditText changed = update.findViewById(R.id.edt_description);
        waitUntil(() -> changed.getText().toString().equals("Ready to start in May"));
        changed.setText("Ready to start in April");
        update.findViewById(R.id.txt_submit).performClick();
        waitUntil(update::isFinishing);
        assertEquals("Ready to start in April", Store.find("bids", "project_token", "P1").getString("description"));
        assertEquals(1, Store.table("bids").size());
    }

    @Test
    public void shortlistedProjectShowsInShortListingAndShortlistingAgainTakesItOff() throws Exception {
        Store.insert("users", new JSONObject().put("arkid", "C1").put("name", "Owner").put("plan_name", "Yearly"));
        signIn(user("S1", "Sub", "Sub Contractor"));
        project("P1", "C1", "Road work");
        ActivityAdvertisementView ads = Robolectric.buildActivity(ActivityAdvertisementView.class).setup().get();
        waitUntil(() -> list(ads).getChildCount() == 1);
        row(ads, 0).findViewById(R.id.txt_shortlist).performClick();
        waitUntil(() -> Store.table("shortlists").size() == 1);

        Activity shortlist = Robolectric.buildActivity(ActivityProjectShortListing.class).setup().get();
        waitUntil(() -> list(shortlist) != null && list(shortlist).getChildCount() == 1);
        assertEquals("Road work", name(shortlist, 0));
        row(shortlist, 0).findViewById(R.id.txt_shortlist_update).performClick();
        waitUntil(() -> list(shortlist).getChildCount() == 0);
        assertTrue(Store.table("shortlists").isEmpty());
    }

    @Test
    public void myPostsListsOwnProjectsAndDeletesOne() throws Exception {
        signIn(user("C1", "Owner", "Contractor"));
        project("P1", "C1", "Road work");
        project("P2", "C1", "Bridge work");
        project("P3", "C2", "Other's work");
        Activity history = Robolectric.buildActivity(ActivityPostHistory.class).setup().get();
        waitUntil(() -> list(history) != null && list(history).getChildCount() == 2);
        assertEquals("Road work|Bridge work", name(history, 0) + "|" + name(history, 1));

        row(history, 0).findViewById(R.id.txt_remove).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> Store.find("projects", "project_token", "P1") == null && list(history).getChildCount() == 1);
        assertEquals("Bridge work", name(history, 0));
        assertEquals(2, Store.table("projects").size());
    }

    @Test
    public void advertisementListsProjectsOfAdvertisingOwnersOnly() throws Exception {
        Store.insert("users", new JSONObject().put("arkid", "C1").put("name", "Yearly owner").put("plan_name", "Yearly"));
        Store.insert("users", new JSONObject().put("arkid", "C2").put("name", "Half-yearly owner").put("plan_name", "Half Yearly"));
        signIn(user("S1", "Sub", "Sub Contractor"));
        project("P1", "C1", "Road work");
        project("P2", "C2", "Bridge work");
        ActivityAdvertisementView ads = Robolectric.buildActivity(ActivityAdvertisementView.class).setup().get();
        waitUntil(() -> list(ads).getChildCount() == 1);
        assertEquals("Road work", name(ads, 0));

        row(ads, 0).performClick();
        Intent view = shadowOf(ads).getNextStartedActivity();
        assertEquals(ActivityPostView.class.getName() + "|P1|C1", view.getComponent().getClassName() + "|" + view.getStringExtra("project_token") + "|" + view.getStringExtra("arkid"));
    }
}
