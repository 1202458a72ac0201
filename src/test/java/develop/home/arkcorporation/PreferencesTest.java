/*
 * Tests the saved-search screens: the preferences form, the list of saved searches, and the search
 * that one opens. The form's sub-type and contract-type lists and its city spinner load in the
 * background. Tests wait for their rows, tick checkboxes, save, and check the row written to
 * Store's preferences table. Other tests seed preferences rows and projects directly and check
 * what the list and the search screens show, open or delete. Row and list lookups on the list
 * screens reuse ProjectListsTest helpers.
 */
package develop.home.arkcorporation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.Store;

public class PreferencesTest extends ScreenTestBase {

    /**
     * getChildAt counts laid-out child views, not adapter positions, so row is only right while
     * every row is on screen.
     */
    private static void tick(RecyclerView list, int row) {
        ((CheckBox) list.getChildAt(row).findViewById(R.id.checkbox_text)).performClick();
    }

    private static String text(Activity activity, int row, int id) {
        return ((TextView) ProjectListsTest.row(activity, row).findViewById(id)).getText().toString();
    }

    /**
     * Inserts a saved search for user S1 with the given token, sub type and city. Every other
     * filter column is present but blank.
     */
    private static void preference(String token, String sub, String city) throws Exception {
        JSONObject row = new JSONObject().put("arkid", "S1").put("search_token", token).put("sub", sub).put("city", city);
        for (String key : new String[]{"value_of_work", "country", "state", "type1", "type2", "type3", "type4", "main", "sub_sub", "sub_sub_sub"}) row.put(key, "");
        Store.insert("preferences", row);
    }

    @Test
    public void savesSearchAndListsIt() throws Exception {
        signIn(user("S1", "Sub", "Sub Contractor"));
        ActivityPreferences form = Robolectric.buildActivity(ActivityPreferences.class).setup().get();
        RecyclerView sub = form.findViewById(R.id.list_sub), type3 = form.findViewById(R.id.list_type_3);
        Spinner city = form.findViewById(R.id.spinner_city);
        // Waits for three rows in each list and three cities, so that ticking by index reaches a
        // real row.
        waitUntil(() -> sub.getChildCount() == 3 && type3.getChildCount() == 3 && city.getCount() == 3);

        // Saving with nothing ticked shows this toast and writes no row.
        form.findViewById(R.id.txt_save).performClick();
        assertEquals("Select a type of work or a type of contract", ShadowToast.getTextOfLatestToast());
        assertTrue(Store.table("preferences").isEmpty());

        tick(sub, 0);
        tick(sub, 1);
        tick(type3, 2);
        form.findViewById(R.id.txt_save).performClick();
        waitUntil(form::isFinishing);
        JSONObject saved = Store.table("preferences").get(0);
        // The two ticked sub types are joined as "Roads, Buildings" with no trailing separator.
        // Country, state and city take the form's starting values, and main stays blank.
        assertEquals("S1|India|Maharashtra|Pune|Roads, Buildings|Fixed price|", saved.getString("arkid") + "|" + saved.getString("country") + "|"
                + saved.getString("state") + "|" + saved.getString("city") + "|" + saved.getString("sub") + "|" + saved.getString("type3") + "|" + saved.getString("main"));

        Activity saves = Robolectric.buildActivity(ActivityMyPreferencesList.class).setup().get();
        waitUntil(() -> ProjectListsTest.list(saves).getChildCount() == 1);
        // In the saved-search list, the contract type does carry a trailing ", ".
        assertEquals("Pune|Fixed price, ", text(saves, 0, R.id.txt_area_of_operation) + "|" + text(saves, 0, R.id.txt_type_of_contract));
    }

    @Test
    public void aRecycledCheckboxShowsItsOwnRowsTick() throws Exception {
        signIn(user("S1", "Sub", "Sub Contractor"));
        ActivityPreferences form = Robolectric.buildActivity(ActivityPreferences.class).setup().get();
        RecyclerView sub = form.findViewById(R.id.list_sub), type3 = form.findViewById(R.id.list_type_3);
        waitUntil(() -> sub.getChildCount() == 3 && type3.getChildCount() == 3);
        for (RecyclerView list : new RecyclerView[]{sub, type3}) {
            // A null holder asks bind for a new holder bound to row 0. That holder is then rebound
            // to row 1 and back to row 0.
            RecyclerView.ViewHolder holder = bind(list, null, 0);
            CheckBox box = holder.itemView.findViewById(R.id.checkbox_text);
            box.performClick();
            bind(list, holder, 1);
            // The tick belongs to row 0, so the same box bound to row 1 must be clear, and bound
            // to row 0 again, ticked.
            assertFalse(box.isChecked());
            bind(list, holder, 0);
            assertTrue(box.isChecked());
        }
    }

    @Test
    public void savedSearchListsMatchingProjects() throws Exception {
        // The project owner is created but not signed in; the sub contractor is the one signed in.
        user("C1", "Owner", "Contractor");
        signIn(user("S1", "Sub", "Sub Contractor"));
        preference("SP1", "Roads", "Pune");
        ProjectListsTest.project("P1", "C1", "Road in Pune");
        ProjectListsTest.project("P2", "C1", "Building in Pune");
        // P2 differs from the search in sub type and P3 in city, so only P1 should match the saved
        // Roads/Pune search.
        Store.find("projects", "project_token", "P2").put("sub_type_work", "Buildings");
        ProjectListsTest.project("P3", "C1", "Road in Nagpur");
        Store.find("projects", "project_token", "P3").put("city", "Nagpur");
        Activity saves = Robolectric.buildActivity(ActivityMyPreferencesList.class).setup().get();
        waitUntil(() -> ProjectListsTest.list(saves).getChildCount() == 1);

        ProjectListsTest.row(saves, 0).performClick();
        // The search screen is built from the intent the saved-search list started when its row
        // was tapped.
        Activity search = Robolectric.buildActivity(ActivityMyPreferenceSearch.class, shadowOf(saves).getNextStartedActivity()).setup().get();
        waitUntil(() -> ProjectListsTest.list(search).getChildCount() > 0);
        assertEquals(1, ProjectListsTest.list(search).getAdapter().getItemCount());
        assertEquals("Road in Pune", ProjectListsTest.name(search, 0));

        ProjectListsTest.row(search, 0).performClick();
        Intent view = shadowOf(search).getNextStartedActivity();
        // Opening a result passes the project token and the owner's arkid to the post view.
        assertEquals(ActivityPostView.class.getName() + "|P1|C1", view.getComponent().getClassName() + "|" + view.getStringExtra("project_token") + "|" + view.getStringExtra("arkid"));
    }

    @Test
    public void deletesSavedSearch() throws Exception {
        signIn(user("S1", "Sub", "Sub Contractor"));
        preference("SP1", "Roads", "Pune");
        preference("SP2", "Buildings", "Nagpur");
        Activity saves = Robolectric.buildActivity(ActivityMyPreferencesList.class).setup().get();
        waitUntil(() -> ProjectListsTest.list(saves).getChildCount() == 2);

        // Removing needs a confirmation; the dialog's positive button is pressed.
        ProjectListsTest.row(saves, 0).findViewById(R.id.txt_remove).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Both the stored table and the list must drop to one row; the one left is SP2.
        waitUntil(() -> Store.table("preferences").size() == 1 && ProjectListsTest.list(saves).getChildCount() == 1);
        assertEquals("SP2|Nagpur", Store.table("preferences").get(0).getString("search_token") + "|" + text(saves, 0, R.id.txt_area_of_operation));
    }
}
