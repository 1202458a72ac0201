/*
 * Robolectric tests of the three dashboards, ActivityDashboardSubContactor, ActivityDashboardBoth
 * and ActivityDashboardContractor, plus helpers that other dashboard tests import. tab switches
 * bottom-navigation items and returns the container's fragment, and rows waits for a fragment's
 * list to hold and lay out a given number of rows. covering checks that a stacked tab hides the
 * one below it, and drawerOpensItsScreens clicks each drawer entry in turn. Each test signs in one
 * profile type, seeds users and projects in the stub Store and walks the tabs and drawer.
 */
package develop.home.arkcorporation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.Store;

/** The three dashboards, their tabs and drawers. */
public class DashboardTest extends ScreenTestBase {

    /** Taps a bottom tab (or, with 0, stays on the first screen) and returns the fragment the container shows. */
    static Fragment tab(AppCompatActivity dashboard, int item) {
        // Item 0 is not a menu id, so selection is skipped and the fragment currently in the
        // container is returned.
        if (item != 0) ((BottomNavigationView) dashboard.findViewById(R.id.nav_view)).setSelectedItemId(item);
        // Running the main looper lets pending fragment transactions commit before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        // findFragmentById returns the most recently added fragment in the container, which is the
        // visible one when tabs are stacked.
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** A tab added over the last one hides it and takes its taps. */
    static Fragment covering(Fragment tab) {
        // A clickable root keeps taps from reaching the tab beneath, and an opaque background
        // keeps it from showing through. The root must have a background for this check.
        assertTrue(tab.getView().isClickable() && tab.getView().getBackground().getOpacity() == PixelFormat.OPAQUE);
        return tab;
    }

    /** The fragment's list, once it holds this many rows and has laid them out. */
    static RecyclerView rows(Fragment fragment, int list, int count) {
        RecyclerView rows = fragment.getView().findViewById(list);
        // Besides the item count, the wait needs layout to be done and the children to match: none
        // for an empty list and at least one otherwise. Callers can therefore read getChildAt(0)
        // straight after.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == count && !rows.isLayoutRequested()
                && (count == 0) == (rows.getChildCount() == 0));
        return rows;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Each drawer entry starts its screen; rate and share start their intents. */
    static void drawerOpensItsScreens(Activity dashboard, Class<?> myPost) {
        // Pairs of a drawer view id and the activity its click must start, read two at a time
        // below. Only the my-post entry differs between dashboards, so it comes in as myPost.
        Object[] entries = {R.id.layout_profile_setting, ActivityProfile.class, R.id.txt_search, ActivityPreferences.class,
                R.id.txt_search_contractor_sub, ActivityMyPreferencesList.class, R.id.txt_my_post, myPost, R.id.txt_post, ActivityPostAdd.class,
                R.id.txt_messages, ActivityChat.class, R.id.txt_my_contractor, ActivityContractorHistory.class,
                R.id.txt_membership_plan, ActivityMembershipPlanView.class, R.id.txt_notification, ActivityNotification.class,
                R.id.txt_contact_support, ActivitySupport.class, R.id.txt_about_us, ActivityAboutUs.class};
        for (int i = 0; i < entries.length; i += 2) {
            dashboard.findViewById((Integer) entries[i]).performClick();
            // getNextStartedActivity consumes the recorded intent, so each click is checked
            // against exactly the intent it started.
            assertEquals(((Class<?>) entries[i + 1]).getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        }
        // Rating and sharing start intents handled by other apps, so they are checked by data URI
        // and by action and text, not by class.
        dashboard.findViewById(R.id.txt_rate_on_play_store).performClick();
        assertEquals("market://details?id=develop.home.arkcorporation", shadowOf(dashboard).getNextStartedActivity().getDataString());
        dashboard.findViewById(R.id.txt_share).performClick();
        Intent share = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Find Subcontractor or Work. Download the app at : https://play.google.com/store/apps/details?id=develop.home.arkcorporation",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void subContractorDashboardShowsProfilePlanAndTabsAndOpensTheDrawerEntries() throws Exception {
        JSONObject me = user("S1", "Mina", "Sub Contractor");
        signIn(me);
        // The email is added to the user row after signIn, so the drawer is expected to show the
        // stored row's current value.
        me.put("email", "mina@ark.example");
        user("C1", "Chand", "Contractor");
        ProjectListsTest.project("P1", "C1", "Road work");
        ProjectListsTest.project("P2", "S1", "Bridge work");
        Store.insert("conversations", new JSONObject().put("name", "Road work").put("type", "Project").put("project_token", "P1")
                .put("sent_user_arkid", "C1").put("received_user_arkid", "S1").put("last_conversation", "Can you start in May?"));

        ActivityController<ActivityDashboardSubContactor> controller = Robolectric.buildActivity(ActivityDashboardSubContactor.class).setup();
        ActivityDashboardSubContactor dashboard = controller.get();
        waitUntil(() -> ((TextView) dashboard.findViewById(R.id.txt_email)).getText().toString().equals("mina@ark.example"));
        // The dashboard is expected to toast that the user has no active plan.
        waitUntil(() -> ShadowToast.showedToast("You have no active plan"));
        // Home lists both projects with C1's first, while the dashboard tab on the next line lists
        // only S1's own project.
        assertEquals("Road work", text(rows(tab(dashboard, 0), R.id.list_project, 2).getChildAt(0), R.id.txt_name));
        // The dashboard and notifications tabs are stacked over home, and covering checks that
        // each one hides what lies beneath.
        assertEquals("Bridge work", text(rows(covering(tab(dashboard, R.id.navigation_dashboard)), R.id.list_project, 1).getChildAt(0), R.id.txt_name));
        // The notifications tab lists the single seeded conversation.
        rows(covering(tab(dashboard, R.id.navigation_notifications)), R.id.list_message, 1);
        assertEquals("Mina", text(tab(dashboard, R.id.navigation_profile).getView(), R.id.txt_username));
        assertEquals("Road work", text(rows(tab(dashboard, R.id.navigation_home), R.id.list_project, 2).getChildAt(0), R.id.txt_name));
        // Returning home after the stacked tabs and the profile tab is expected to leave exactly
        // one fragment in the manager.
        assertEquals(1, dashboard.getSupportFragmentManager().getFragments().size());
        drawerOpensItsScreens(dashboard, ActivityProjectShortListing.class);
        // Recreating the activity, as on a configuration change, must not add a second fragment
        // over the restored one.
        assertEquals(1, controller.recreate().get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void bothDashboardShowsItsTabsAndOpensTheDrawerEntries() throws Exception {
        signIn(user("B1", "Bala", "Both"));
        user("C1", "Chand", "Contractor");
        ProjectListsTest.project("P1", "C1", "Road work");
        ProjectListsTest.project("P2", "B1", "Bridge work");

        ActivityDashboardBoth dashboard = Robolectric.buildActivity(ActivityDashboardBoth.class).setup().get();
        // Before any item is tapped, the Both dashboard shows FragmentBoth.
        assertTrue(tab(dashboard, 0) instanceof FragmentBoth);
        assertEquals("Road work", text(rows(tab(dashboard, 0), R.id.list_project, 2).getChildAt(0), R.id.txt_name));
        // Here navigation_home opens a covering tab that lists contractors, in this case the
        // single Contractor user.
        assertEquals("Chand", text(rows(covering(tab(dashboard, R.id.navigation_home)), R.id.list_contractor, 1).getChildAt(0), R.id.txt_name));
        // In this dashboard navigation_dashboard lists B1's own project, and
        // navigation_notifications shows the profile username.
        assertEquals("Bridge work", text(rows(tab(dashboard, R.id.navigation_dashboard), R.id.list_project, 1).getChildAt(0), R.id.txt_name));
        assertEquals("Bala", text(tab(dashboard, R.id.navigation_notifications).getView(), R.id.txt_username));
        assertTrue(tab(dashboard, R.id.navigation_profile) instanceof FragmentProfileSettings);
        drawerOpensItsScreens(dashboard, ActivityPostHistory.class);
        // Home again leaves one fragment; Back from a stacked tab brings the action bar back.
        tab(dashboard, R.id.navigation_home);
        // Selecting home again after the drawer clicks leaves one fragment.
        assertEquals(1, dashboard.getSupportFragmentManager().getFragments().size());
        tab(dashboard, R.id.navigation_dashboard);
        // Back from the stacked dashboard tab is expected to reveal FragmentOne with the action
        // bar showing again.
        dashboard.onBackPressed();
        assertTrue(tab(dashboard, 0) instanceof FragmentOne && dashboard.getSupportActionBar().isShowing());
    }

    @Test
    public void contractorDashboardShowsItsTabsAndOpensTheDrawerEntries() throws Exception {
        signIn(user("C1", "Chand", "Contractor"));
        user("S1", "Mina", "Sub Contractor");
        ProjectListsTest.project("P1", "C1", "Road work");

        ActivityDashboardContractor dashboard = Robolectric.buildActivity(ActivityDashboardContractor.class).setup().get();
        // The contractor's first tab lists the one Sub Contractor user and not the signed-in
        // contractor.
        assertEquals("Mina", text(rows(tab(dashboard, 0), R.id.list_contractor, 1).getChildAt(0), R.id.txt_name));
        // The dashboard tab lists the contractor's own project.
        assertEquals("Road work", text(rows(tab(dashboard, R.id.navigation_dashboard), R.id.list_project, 1).getChildAt(0), R.id.txt_name));
        assertEquals("Chand", text(tab(dashboard, R.id.navigation_profile).getView(), R.id.txt_username));
        // Home again shows the same contractor list as at start.
        assertEquals("Mina", text(rows(tab(dashboard, R.id.navigation_home), R.id.list_contractor, 1).getChildAt(0), R.id.txt_name));
        drawerOpensItsScreens(dashboard, ActivityPostHistory.class);
    }

    @Test
    public void aRecycledContractorRowShowsItsOwnInviteAndShortlist() throws Exception {
        signIn(user("C1", "Chand", "Contractor"));
        user("S1", "Mina", "Sub Contractor");
        user("S2", "Ravi", "Sub Contractor");
        for (String[] by : new String[][]{{"C1", "S1"}, {"C12", "S2"}}) { // C12 is another user, whose id holds C1
            Store.insert("invitations", new JSONObject().put("inviter_arkid", by[0]).put("user_arkid", by[1]).put("status", "Invited"));
            // The inviter and the shortlister are the same in each pair, so S1 has C1's invitation
            // and shortlist, while S2 has only C12's.
            Store.insert("shortlists", new JSONObject().put("shortlister_arkid", by[0]).put("project_token", by[1]).put("type", "User"));
        }
        ActivityDashboardContractor dashboard = Robolectric.buildActivity(ActivityDashboardContractor.class).setup().get();
        RecyclerView list = rows(tab(dashboard, 0), R.id.list_contractor, 2);
        // The holder first bound to position 0 is rebound to each position in turn.
        RecyclerView.ViewHolder mina = list.findViewHolderForAdapterPosition(0);
        for (int position : new int[]{0, 1}) {
            bind(list, mina, position);
            String shown = "";
            // Collects the text of each visible action in a fixed order, so the string records
            // both which actions show and what they say.
            for (int id : new int[]{R.id.txt_invite, R.id.txt_invited, R.id.txt_shortlist, R.id.txt_shortlist_update})
                if (mina.itemView.findViewById(id).getVisibility() == View.VISIBLE) shown += text(mina.itemView, id) + " ";
            // Position 0 has C1's own invitation and shortlist. Position 1's belong to C12, so
            // they must not count for C1 even though C12 contains C1.
            assertEquals(position == 0 ? "Invited Shortlisted " : "Invite Shortlist ", shown);
        }
    }
}
