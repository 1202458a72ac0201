/*
 * Robolectric screen tests for the project lists: advertisements, preference search, shortlisting
 * and the user's own posts, plus the flow that adds and then updates a bid from a list row.
 * Helpers seed the Store tables, find the list_project RecyclerView and its rows, and wait for the
 * adapter's item count, so that a test can start only after the asynchronous load has landed. Each
 * test stores users and projects, signs one user in, builds a screen with setup(), waits for rows,
 * then clicks row buttons and checks both the labels shown and the Store tables. recycled rebinds
 * one view holder from one row to another, so labels set for the first row must not stay visible
 * on the second.
 */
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.Store;

public class ProjectListsTest extends ScreenTestBase {

    /**
     * Only the token, owner arkid and name vary between calls. Every project starts Regular with
     * the same value, location and contract fields, and lookalikeBids overwrites the status on the
     * stored row afterwards.
     */
    static void project(String token, String owner, String name) throws Exception {
        Store.insert("projects", new JSONObject().put("project_token", token).put("arkid", owner).put("project_name", name)
                .put("value", "12-CR").put("country", "India").put("state", "Maharashtra").put("city", "Pune").put("main_work", "Civil")
                .put("sub_type_work", "Roads").put("contract_type1", "TYPE OF CONTRACT").put("contract_type2", "ITEM RATE CONTRACT")
                .put("project_status", "Regular"));
    }

    /**
     * The result can be null before the screen has its layout, which is why loaded and the tests'
     * waits check for null before reading the adapter.
     */
    static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.list_project);
    }

    /**
     * getChildAt indexes the views that are laid out, not adapter positions. The two only line up
     * while every row fits on screen unscrolled, and the result is null past the last laid-out
     * child.
     */
    static View row(Activity activity, int position) {
        return list(activity).getChildAt(position);
    }

    /**
     * The row must already be laid out, or the null from row fails here.
     */
    static String name(Activity activity, int position) {
        return ((TextView) row(activity, position).findViewById(R.id.txt_name)).getText().toString();
    }

    /** P1..P4: {owner, status, bidder, shortlister}; S12's id holds S1's, P3 is S1's own. */
    static void lookalikeBids(String profileFor) throws Exception {
        // C1 owns every project except P3 and has a Yearly plan.
        // advertisementListsProjectsOfAdvertisingOwnersOnly expects that plan to put an owner's
        // projects in the advertisement list.
        user("C1", "Owner", "Contractor").put("plan_name", "Yearly");
        signIn(user("S1", "Sub", profileFor).put("plan_name", "Yearly"));
        // Columns follow the doc comment. For example P2 is Regular, has S12's bid and is
        // shortlisted by S1, so S1 must still see Bid on it, not Update. Only P1's bid is S1's.
        String[][] rows = {{"C1", "Urgent", "S1", "S1"}, {"C1", "Regular", "S12", "S1"}, {"S1", "Expired", "S12", "S1"}, {"C1", "Regular", "S12", "S12"}};
        for (int i = 0; i < rows.length; i++) {
            // The index i runs from 0, so the tokens run from P1 to P4.
            String token = "P" + (i + 1);
            project(token, rows[i][0], "Work " + token);
            Store.find("projects", "project_token", token).put("project_status", rows[i][1]);
            Store.insert("bids", new JSONObject().put("project_token", token).put("bidder_arkid", rows[i][2]).put("description", "Bid"));
            // project_arkid repeats the owner and post_name repeats the project name, as the
            // shortlisting list rows read them.
            Store.insert("shortlists", new JSONObject().put("shortlister_arkid", rows[i][3]).put("project_token", token).put("type", "Project")
                    .put("project_arkid", rows[i][0]).put("post_name", "Work " + token));
        }
    }

    /** The labels one holder of the list's own adapter shows once bound to row from and then, recycled, to row to. */
    static String recycled(RecyclerView list, int from, int to) {
        // The inner bind creates a holder and binds it to row from. The outer bind reuses that
        // same holder for row to, as scrolling would.
        RecyclerView.ViewHolder holder = bind(list, bind(list, null, from), to);
        // Every shown label is followed by a bar, for example "Regular|Bid|Shortlist|". A row that
        // shows nothing gives "".
        String shown = "";
        for (int id : new int[]{R.id.txt_project_status_urgent, R.id.txt_project_status_regular, R.id.txt_project_status_expired, R.id.txt_bid,
                R.id.txt_update, R.id.txt_shortlist, R.id.txt_shortlist_update}) {
            TextView label = holder.itemView.findViewById(id);
            // A label counts only if the layout has it, it is visible and it holds text. A status
            // or button left visible from the earlier binding therefore shows up in the result.
            if (label != null && label.getVisibility() == View.VISIBLE && label.length() > 0) shown += label.getText() + "|";
        }
        return shown;
    }

    /**
     * The wait counts adapter items rather than laid-out children, so it holds even when not every
     * row has been drawn.
     */
    static RecyclerView loaded(Activity activity, int count) {
        waitUntil(() -> list(activity) != null && list(activity).getAdapter() != null && list(activity).getAdapter().getItemCount() == count);
        return list(activity);
    }

    @Test
    public void recycledAdvertisementAndSearchRowsShowTheirOwnStatusAndButtons() throws Exception {
        // S1 is the signed-in Sub Contractor, and all four seeded projects are expected in the
        // advertisement list.
        lookalikeBids("Sub Contractor");
        RecyclerView ads = loaded(Robolectric.buildActivity(ActivityAdvertisementView.class).setup().get(), 4);
        // Both strings describe row 3, reached once from row 0 and once from row 2. They must
        // match, and neither may carry a status or button from the earlier row.
        assertEquals("Regular|Bid|Shortlist| Regular|Bid|Shortlist|", recycled(ads, 0, 3) + " " + recycled(ads, 2, 3));

        Intent search = new Intent(RuntimeEnvironment.getApplication(), ActivityMyPreferenceSearch.class);
        // Every filter extra is given as an empty string, and the search is expected to return all
        // four projects.
        for (String key : "value_of_work country state city type1 type2 type3 type4 main sub sub_sub sub_sub_sub".split(" ")) search.putExtra(key, "");
        RecyclerView found = loaded(Robolectric.buildActivity(ActivityMyPreferenceSearch.class, search).setup().get(), 4);
        assertEquals("Regular|Bid|Shortlist| Regular|Bid|Shortlist|", recycled(found, 0, 3) + " " + recycled(found, 2, 3));
    }

    @Test
    public void recycledShortlistAndMyPostRowsShowTheirOwnStatusAndButtons() throws Exception {
        lookalikeBids("Sub Contractor");
        // S1 shortlisted P1 to P3 and S12 shortlisted P4, so three rows means the shortlister is
        // matched on S1 exactly.
        RecyclerView shortlisted = loaded(Robolectric.buildActivity(ActivityProjectShortListing.class).setup().get(), 3);
        // Row 1 is Regular, and among P1 to P3 only P2 is Regular. Its bid is S12's, so the row
        // must offer Bid, not Update.
        assertEquals("Regular|Bid|Shortlisted| Regular|Bid|Shortlisted|", recycled(shortlisted, 0, 1) + " " + recycled(shortlisted, 2, 1));

        signIn(Store.find("users", "arkid", "C1"));
        // C1 owns P1, P2 and P4, which gives three rows. P3 belongs to S1.
        RecyclerView mine = loaded(Robolectric.buildActivity(ActivityPostHistory.class).setup().get(), 3);
        // The owner's row is expected to show its status and no bid or shortlist label.
        assertEquals("Regular|", recycled(mine, 0, 1));
    }

    @Test
    public void bidsFromAListAndUpdatesTheBid() throws Exception {
        user("C1", "Owner", "Contractor");
        signIn(user("S1", "Sub", "Sub Contractor"));
        project("P1", "C1", "Road work");
        Store.insert("shortlists", new JSONObject().put("shortlister_arkid", "S1").put("project_token", "P1").put("type", "Project")
                .put("project_arkid", "C1").put("post_name", "Road work"));
        // The controller is kept so that the screen can be paused and resumed after the bid is
        // saved.
        ActivityController<ActivityProjectShortListing> controller = Robolectric.buildActivity(ActivityProjectShortListing.class).setup();
        Activity shortlist = controller.get();
        waitUntil(() -> list(shortlist) != null && list(shortlist).getChildCount() == 1);

        row(shortlist, 0).findViewById(R.id.txt_bid).performClick();
        // The bid screen is built from the intent the row click started, so it receives the row's
        // extras.
        ActivityBidAdd add = Robolectric.buildActivity(ActivityBidAdd.class, shadowOf(shortlist).getNextStartedActivity()).setup().get();
        EditText description = add.findViewById(R.id.edt_description);
        // An empty description must only set an error. The screen stays open and no bid is stored.
        add.findViewById(R.id.txt_submit).performClick();
        assertEquals("Description is not Empty", description.getError().toString());
        description.setText("Ready to start in May");
        add.findViewById(R.id.txt_submit).performClick();
        // The screen finishes once the bid is saved, so finishing marks the end of the request.
        waitUntil(add::isFinishing);
        assertEquals("S1", Store.find("bids", "project_token", "P1").getString("bidder_arkid"));

        // The test expects the list to reload on resume, after which the row should show Update in
        // place of Bid.
        controller.pause().resume();
        waitUntil(() -> row(shortlist, 0) != null && row(shortlist, 0).findViewById(R.id.txt_update).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row(shortlist, 0).findViewById(R.id.txt_bid).getVisibility());
        row(shortlist, 0).findViewById(R.id.txt_update).performClick();
        ActivityBidUpdate update = Robolectric.buildActivity(ActivityBidUpdate.class, shadowOf(shortlist).getNextStartedActivity()).setup().get();
        EditText changed = update.findViewById(R.id.edt_description);
        // The update screen loads the stored description asynchronously, so the test waits for it
        // before editing.
        waitUntil(() -> changed.getText().toString().equals("Ready to start in May"));
        changed.setText("Ready to start in April");
        update.findViewById(R.id.txt_submit).performClick();
        waitUntil(update::isFinishing);
        assertEquals("Ready to start in April", Store.find("bids", "project_token", "P1").getString("description"));
        // One row means the update changed the existing bid rather than adding a second.
        assertEquals(1, Store.table("bids").size());
    }

    @Test
    public void shortlistedProjectShowsInShortListingAndShortlistingAgainTakesItOff() throws Exception {
        // C1 is stored with a Yearly plan and no profile, which is enough for P1 to appear among
        // the advertisements.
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
        // In the shortlisting list this button removes the shortlist, and both the row and the
        // stored entry are expected to go.
        row(shortlist, 0).findViewById(R.id.txt_shortlist_update).performClick();
        waitUntil(() -> list(shortlist).getChildCount() == 0);
        assertTrue(Store.table("shortlists").isEmpty());
    }

    @Test
    public void myPostsListsOwnProjectsAndDeletesOne() throws Exception {
        signIn(user("C1", "Owner", "Contractor"));
        project("P1", "C1", "Road work");
        project("P2", "C1", "Bridge work");
        // P3 belongs to C2, so only C1's two projects are listed.
        project("P3", "C2", "Other's work");
        Activity history = Robolectric.buildActivity(ActivityPostHistory.class).setup().get();
        waitUntil(() -> list(history) != null && list(history).getChildCount() == 2);
        // The rows are expected in the order the projects were stored.
        assertEquals("Road work|Bridge work", name(history, 0) + "|" + name(history, 1));

        // Removing asks for confirmation first, and the project is deleted only on the dialog's
        // positive button.
        row(history, 0).findViewById(R.id.txt_remove).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The wait covers both the deletion in the Store and the list's refresh to one row.
        waitUntil(() -> Store.find("projects", "project_token", "P1") == null && list(history).getChildCount() == 1);
        assertEquals("Bridge work", name(history, 0));
        // P2 and C2's P3 remain.
        assertEquals(2, Store.table("projects").size());
    }

    @Test
    public void advertisementListsProjectsOfAdvertisingOwnersOnly() throws Exception {
        Store.insert("users", new JSONObject().put("arkid", "C1").put("name", "Yearly owner").put("plan_name", "Yearly"));
        // C2's plan is Half Yearly, and P2 is expected to stay out of the list.
        Store.insert("users", new JSONObject().put("arkid", "C2").put("name", "Half-yearly owner").put("plan_name", "Half Yearly"));
        signIn(user("S1", "Sub", "Sub Contractor"));
        project("P1", "C1", "Road work");
        project("P2", "C2", "Bridge work");
        ActivityAdvertisementView ads = Robolectric.buildActivity(ActivityAdvertisementView.class).setup().get();
        waitUntil(() -> list(ads).getChildCount() == 1);
        assertEquals("Road work", name(ads, 0));

        // A row click is expected to open the project view with the project token and its owner's
        // arkid as extras.
        row(ads, 0).performClick();
        Intent view = shadowOf(ads).getNextStartedActivity();
        assertEquals(ActivityPostView.class.getName() + "|P1|C1", view.getComponent().getClassName() + "|" + view.getStringExtra("project_token") + "|" + view.getStringExtra("arkid"));
    }
}
