/*
 * Robolectric tests of the actions inside dashboard tabs. They cover shortlisting and bidding on
 * projects from the sub-contractor and Both home tabs, searching, inviting and shortlisting from
 * the contractor finder, and changing the password and photo from the profile tab. rows and tab
 * come from DashboardTest, and recycled and project from ProjectListsTest. Each action is checked
 * against both the widgets and the stub Store rows it writes.
 */
package develop.home.arkcorporation;

import static develop.home.arkcorporation.DashboardTest.rows;
import static develop.home.arkcorporation.ProjectListsTest.recycled;
import static develop.home.arkcorporation.DashboardTest.tab;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

import stub.Store;

/** The jobs of the dashboard tabs and of the profile tab, through the dashboards. */
public class DashboardTabsTest extends ScreenTestBase {

    /**
     * Returns the shortlist row whose project_token equals token, or null. For "User" shortlists
     * that field holds a user's arkid rather than a project token.
     */
    static JSONObject shortlist(String shortlister, String token) {
        for (JSONObject row : Store.where("shortlists", "shortlister_arkid", shortlister)) if (row.optString("project_token").equals(token)) return row;
        return null;
    }

    /** Shortlists the first project of the dashboard's first list and opens its bid form. */
    static void shortlistAndBid(Activity dashboard, Fragment home, String me) {
        // Waits until the home list holds exactly two rows, the first of which is expected to be
        // P1.
        View row = rows(home, R.id.list_project, 2).getChildAt(0);
        row.findViewById(R.id.txt_shortlist).performClick();
        waitUntil(() -> shortlist(me, "P1") != null);
        // A project shortlist is stored with type "Project", unlike the "User" type used for
        // people.
        assertEquals("Project", shortlist(me, "P1").optString("type"));
        rows(home, R.id.list_project, 2).getChildAt(0).findViewById(R.id.txt_bid).performClick();
        Intent bid = shadowOf(dashboard).getNextStartedActivity();
        // Joining the class name and the token checks both in one assertion, so a failure shows
        // both values.
        assertEquals(ActivityBidAdd.class.getName() + " P1", bid.getComponent().getClassName() + " " + bid.getStringExtra("project_token"));
    }

    @Test
    public void matchingWorksShortlistsAProjectAndOpensItsBid() throws Exception {
        signIn(user("S1", "Mina", "Sub Contractor"));
        user("C1", "Chand", "Contractor");
        ProjectListsTest.project("P1", "C1", "Road work");
        ProjectListsTest.project("P2", "C1", "Bridge work");
        ActivityDashboardSubContactor dashboard = Robolectric.buildActivity(ActivityDashboardSubContactor.class).setup().get();
        // P1 and P2 both belong to C1, so the signed-in sub-contractor sees two rows.
        shortlistAndBid(dashboard, tab(dashboard, 0), "S1");
    }

    @Test
    public void bothHomeShortlistsAProjectAndOpensItsBid() throws Exception {
        signIn(user("B1", "Bala", "Both"));
        user("C1", "Chand", "Contractor");
        ProjectListsTest.project("P1", "C1", "Road work");
        ProjectListsTest.project("P2", "C1", "Bridge work");
        ActivityDashboardBoth dashboard = Robolectric.buildActivity(ActivityDashboardBoth.class).setup().get();
        shortlistAndBid(dashboard, tab(dashboard, 0), "B1");
    }

    @Test
    public void recycledHomeRowsShowTheirOwnButtons() throws Exception {
        ProjectListsTest.lookalikeBids("Both");
        RecyclerView sub = rows(tab(Robolectric.buildActivity(ActivityDashboardSubContactor.class).setup().get(), 0), R.id.list_project, 4);
        // On the rebound rows the sub-contractor home shows a Regular label beside Bid and
        // Shortlist, while the Both home below shows only Bid and Shortlist.
        assertEquals("Regular|Bid|Shortlist| Regular|Bid|Shortlist|", recycled(sub, 0, 3) + " " + recycled(sub, 2, 3));
        RecyclerView both = rows(tab(Robolectric.buildActivity(ActivityDashboardBoth.class).setup().get(), 0), R.id.list_project, 4);
        assertEquals("Bid|Shortlist| Bid|Shortlist|", recycled(both, 0, 3) + " " + recycled(both, 2, 3));
    }

    @Test
    public void contractorFinderSearchesInvitesWithANotificationAndShortlists() throws Exception {
        signIn(user("C1", "Chand", "Contractor"));
        user("S1", "Mina", "Sub Contractor");
        user("S2", "Ravi", "Both");
        ActivityDashboardContractor dashboard = Robolectric.buildActivity(ActivityDashboardContractor.class).setup().get();
        Fragment finder = tab(dashboard, 0);
        // Waits for the unfiltered list of both other users before typing, so the filter runs on a
        // loaded list.
        rows(finder, R.id.list_contractor, 2);
        ((EditText) finder.getView().findViewById(R.id.edt_search)).setText("rav");
        // The search text "rav" leaves only S2's row, so matching is expected to ignore case and
        // accept a partial name.
        View ravi = rows(finder, R.id.list_contractor, 1).getChildAt(0);
        assertEquals("Ravi", DashboardTest.text(ravi, R.id.txt_name));

        ravi.findViewById(R.id.txt_invite).performClick();
        // Inviting stores an invitation for S2 with C1 as inviter.
        waitUntil(() -> Store.find("invitations", "user_arkid", "S2") != null);
        assertEquals("C1", Store.find("invitations", "user_arkid", "S2").optString("inviter_arkid"));
        waitUntil(() -> ShadowToast.showedToast("Request error")); // the FCM push fails at once here
        ravi.findViewById(R.id.txt_shortlist).performClick();
        waitUntil(() -> shortlist("C1", "S2") != null);
        // A user shortlist stores the other user's arkid in project_token, with type "User".
        assertEquals("User", shortlist("C1", "S2").optString("type"));
    }

    @Test
    public void profileTabChangesThePasswordAndThePhoto() throws Exception {
        signIn(user("S1", "Mina", "Sub Contractor").put("password", "old"));
        ActivityDashboardSubContactor dashboard = Robolectric.buildActivity(ActivityDashboardSubContactor.class).setup().get();
        // With a menu id, tab selects that bottom item and returns the fragment the container now
        // shows.
        View profile = tab(dashboard, R.id.navigation_profile).getView();
        ((EditText) profile.findViewById(R.id.edt_old_password)).setText("old");
        ((EditText) profile.findViewById(R.id.edt_new_password)).setText("new");
        profile.findViewById(R.id.txt_change_password).performClick();
        // With the right old password entered, the stored password becomes the new one.
        waitUntil(() -> Store.find("users", "arkid", "S1").optString("password").equals("new"));

        profile.findViewById(R.id.profile_image).performClick();
        // Tapping the photo starts an ACTION_GET_CONTENT picker, whose result the test delivers by
        // hand below.
        Intent pick = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The test only checks that these exact bytes reach Store.files unchanged.
        byte[] photo = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};
        Uri uri = Uri.parse("content://media/external/images/1");
        // Registers the bytes as the content of the URI, so the dashboard can read them through
        // its content resolver.
        shadowOf(dashboard.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(photo));
        // Delivers the picker result as if the user had chosen that URI.
        shadowOf(dashboard).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // The session's profile_photo fills once the upload finishes. It must equal the path on
        // the user row, and Store.files must hold the picked bytes under that path.
        waitUntil(() -> !LoginTest.session().getString("profile_photo", "").isEmpty());
        String path = Store.find("users", "arkid", "S1").optString("profile_photo");
        assertEquals(path, LoginTest.session().getString("profile_photo", ""));
        assertArrayEquals(photo, Store.files.get(path));
    }
}
