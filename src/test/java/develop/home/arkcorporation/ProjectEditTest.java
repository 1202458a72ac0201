/*
 * Robolectric tests for editing a posted project through ActivityPostUpdateAllLevel, the hub, and
 * the edit screens it starts. A @Before method signs in owner A1 and seeds project P1 with one
 * credential row; openHub builds the hub with the extras it expects and waits until it shows.
 * edit() taps a part, checks the request it started and builds that screen from the same intent;
 * saved() waits for that screen to finish and hands its result to the hub so it reloads. edit()
 * and saved() share the hub and started fields, so saved() must follow the edit() of the same
 * screen.
 */
package develop.home.arkcorporation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stub.Store;

/** The owner edits a posted project part by part from the edit hub. */
public class ProjectEditTest extends ScreenTestBase {

    /**
     * Tests read saved values back from this inserted object, relying on the store keeping that
     * instance.
     */
    JSONObject project;
    ActivityPostUpdateAllLevel hub;
    /**
     * The last request started by edit(); saved() sends the screen's result back against it.
     */
    ShadowActivity.IntentForResult started;

    @Before
    public void postedProject() throws Exception {
        signIn(user("A1", "Asha", "Contractor"));
        // Values carry their unit after a dash, such as 12-CR.
        project = Store.insert("projects", new JSONObject().put("project_token", "P1").put("arkid", "A1")
                .put("project_name", "School block").put("value", "12-CR").put("description", "Two floors").put("project_status", "Regular")
                .put("country", "India").put("state", "Maharashtra").put("city", "Pune").put("main_work", "Civil").put("sub_type_work", "Roads")
                .put("sub_sub_type_work", "Highway").put("sub_sub_sub_type_work", "Earthwork").put("contract_type1", "TYPE OF CONTRACT")
                .put("contract_type2", "ITEM RATE CONTRACT").put("contract_type3", "With material").put("contract_type4", "")
                .put("turnover_achivement", "5-CR").put("quantity", "").put("numbers", "")
                .put("sub_value", "3-CR").put("sub_turnover", "10-CR").put("sub_single_biggest_order", "2-CR"));
        Store.insert("project_credential", new JSONObject().put("project_token", "P1").put("arkid", "A1")
                .put("subject", "Minimum years in business").put("value", "5"));
    }

    /** Opens the hub with the extras ActivityPostView passes and waits for the project. */
    void openHub() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPostUpdateAllLevel.class).putExtra("value", "12-CR")
                .putExtra("project_name", "School block").putExtra("project_token", "P1").putExtra("description", "Two floors")
                .putExtra("project_status", "Regular").putExtra("arkid", "A1");
        hub = Robolectric.buildActivity(ActivityPostUpdateAllLevel.class, intent).setup().get();
        waitUntil(() -> hub.layout_view.getVisibility() == View.VISIBLE);
    }

    /** Taps a part on the hub and starts the edit screen it asks for, with its extras. */
    <T extends Activity> T edit(int part, Class<T> screen) {
        hub.findViewById(part).performClick();
        started = shadowOf(hub).getNextStartedActivityForResult();
        // Every part is started with request code 200.
        assertEquals(200, started.requestCode);
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        // The edit screen gets the exact intent the hub built, extras included.
        return Robolectric.buildActivity(screen, started.intent).setup().get();
    }

    /** Waits for the edit screen to finish with RESULT_OK and hands the result to the hub. */
    void saved(Activity screen) {
        waitUntil(screen::isFinishing);
        // A screen that finished without RESULT_OK fails here.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        shadowOf(hub).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void waitForText(Activity a, int id, String expected) {
        waitUntil(() -> text(a, id).equals(expected));
    }

    @Test
    public void hubShowsTheStoredParts() {
        openHub();
        assertEquals("School block", text(hub, R.id.txt_name));
        // The hub joins country, state and city with " , ".
        assertEquals("India , Maharashtra , Pune", text(hub, R.id.txt_area_available));
        assertEquals("Civil -> Roads -> Highway -> Earthwork", text(hub, R.id.txt_type_of_work));
        // Only the second and third contract types are shown, joined by ", ".
        assertEquals("ITEM RATE CONTRACT, With material", text(hub, R.id.txt_type_of_contract));
        // The minimum turnover shown is the sub_turnover field.
        assertEquals("10-CR", text(hub, R.id.txt_turnover_minimum));
        waitUntil(() -> hub.list_credential_prefered.getAdapter() != null && hub.list_credential_prefered.getAdapter().getItemCount() == 1);
    }

    @Test
    public void basicEditIsSavedAndShown() {
        openHub();
        ActivityPostBasicUpdate basic = edit(R.id.txt_name, ActivityPostBasicUpdate.class);
        basic.edt_project_name.setText("School block B");
        // The number is typed alone; the save stores it with -CR added.
        basic.edt_value.setText("15");
        basic.checkbox_urgent.setChecked(true);
        basic.txt_update_project.performClick();
        saved(basic);
        waitForText(hub, R.id.txt_name, "School block B");
        assertEquals("15-CR", project.optString("value"));
        assertEquals("Urgent", text(hub, R.id.txt_project_status));
    }

    @Test
    public void emptyProjectNameIsRefused() {
        openHub();
        ActivityPostBasicUpdate basic = edit(R.id.txt_name, ActivityPostBasicUpdate.class);
        basic.edt_project_name.setText("");
        basic.txt_update_project.performClick();
        assertEquals("Project Name is Not Empty", String.valueOf(basic.edt_project_name.getError()));
        // A refused save leaves the screen open and the stored name unchanged.
        assertFalse(basic.isFinishing());
        assertEquals("School block", project.optString("project_name"));
    }

    @Test
    public void labourEssentialsAreSavedAndShown() throws Exception {
        // Labour rows come from comma-separated quantity and numbers lists of equal length.
        project.put("contract_type2", "LABOUR CONTRACT").put("contract_type3", "").put("quantity", "Mason, Helper").put("numbers", "4, 6");
        openHub();
        ActivityPostEssentialLabourContractorUpdate labour = edit(R.id.txt_type_of_contract, ActivityPostEssentialLabourContractorUpdate.class);
        waitUntil(() -> labour.layout_type_5.getVisibility() == View.VISIBLE && labour.list_labour.getChildCount() == 2);
        ((EditText) labour.list_labour.getChildAt(0).findViewById(R.id.edt_value_update)).setText("5");
        labour.edt_turnover_achievement.setText("15");
        labour.txt_update_project.performClick();
        saved(labour);
        waitForText(hub, R.id.txt_turnover_achievement, "15-CR");
        // Saved lists come out in reverse row order, each entry followed by ", ": Mason's 4 became
        // 5 and Helper kept 6.
        assertEquals("Helper, Mason, ", project.optString("quantity"));
        assertEquals("6, 5, ", project.optString("numbers"));
        assertEquals("LABOUR CONTRACT", text(hub, R.id.txt_type_of_contract));
        assertEquals(2, hub.list_labour.getAdapter().getItemCount());
    }

    @Test
    public void labourRowsGoWhenAReloadHasNoQuantity() throws Exception {
        project.put("contract_type2", "LABOUR CONTRACT").put("contract_type3", "").put("quantity", "Mason, Helper").put("numbers", "4, 6");
        openHub();
        waitUntil(() -> hub.list_labour.getChildCount() == 2);
        project.put("quantity", "").put("numbers", "");
        // Calls the result handler directly with no data, as after a save.
        hub.onActivityResult(200, Activity.RESULT_OK, null); // an edit screen saved
        waitUntil(() -> hub.list_labour.getChildCount() == 0);
    }

    @Test
    public void aRecycledValueFieldWritesOnlyItsOwnRow() throws Exception {
        project.put("contract_type2", "LABOUR CONTRACT").put("contract_type3", "").put("quantity", "Mason, Helper").put("numbers", "4, 6");
        openHub();
        waitUntil(() -> hub.txt_credential_prefered.getVisibility() == View.VISIBLE);
        // Both screens are built; the second edit() overwrites started, which this test never
        // reads back.
        RecyclerView credentials = edit(R.id.txt_credential_prefered, ActivityPostCredentialUpdate.class).list_credential_prefered;
        RecyclerView labour = edit(R.id.txt_type_of_contract, ActivityPostEssentialLabourContractorUpdate.class).list_labour;
        waitUntil(() -> credentials.getChildCount() == 3 && labour.getChildCount() == 2);
        for (RecyclerView list : new RecyclerView[]{credentials, labour}) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
            EditText value = holder.itemView.findViewById(R.id.edt_value_update);
            String first = value.getText().toString();
            // Holder 0 is rebound to row 1, typed 9, then rebound to row 0; it must show row 0's
            // first value again, while a fresh holder for row 1 shows 9.
            bind(list, holder, 1);
            value.setText("9");
            bind(list, holder, 0);
            assertEquals(first + "|9", value.getText() + "|" + ((EditText) bind(list, null, 1).itemView.findViewById(R.id.edt_value_update)).getText());
        }
    }

    @Test
    public void typeOfWorkIsSavedAndShown() {
        openHub();
        ActivityPostTypeOfWorkUpdate work = edit(R.id.txt_type_of_work, ActivityPostTypeOfWorkUpdate.class);
        Spinner subSub = work.findViewById(R.id.spinner_sub_sub);
        waitUntil(() -> "Earthwork".equals(((Spinner) work.findViewById(R.id.spinner_sub_sub_sub)).getSelectedItem()));
        assertEquals("Highway", subSub.getSelectedItem());
        // Choosing the second sub-sub type hides the last spinner, so the stored path ends with an
        // empty level.
        subSub.setSelection(1);
        waitUntil(() -> work.findViewById(R.id.spinner_sub_sub_sub).getVisibility() == View.GONE);
        work.txt_update_project.performClick();
        saved(work);
        waitForText(hub, R.id.txt_type_of_work, "Civil -> Roads -> Bridge -> ");
        assertEquals("Bridge", project.optString("sub_sub_type_work"));
    }

    @Test
    public void subContractorRequirementIsSavedAndShown() {
        openHub();
        ActivityPostEssentialSubContractorUpdate sub = edit(R.id.txt_turnover_minimum, ActivityPostEssentialSubContractorUpdate.class);
        // The screen opens with the stored sub_turnover, unit included.
        assertEquals("10-CR", sub.edt_sub_turnover.getText().toString());
        sub.edt_sub_turnover.setText("20-CR");
        sub.txt_update_project.performClick();
        saved(sub);
        waitForText(hub, R.id.txt_turnover_minimum, "20-CR");
        // Saving also stores the work main type as subcontractor_main.
        assertEquals("Civil", project.optString("subcontractor_main"));
    }

    @Test
    public void credentialsAreSavedAndShown() {
        openHub();
        waitUntil(() -> hub.txt_credential_prefered.getVisibility() == View.VISIBLE);
        ActivityPostCredentialUpdate credentials = edit(R.id.txt_credential_prefered, ActivityPostCredentialUpdate.class);
        RecyclerView list = credentials.list_credential_prefered;
        // Three rows where one credential was stored; the stored value appears in the second row.
        waitUntil(() -> list.getChildCount() == 3);
        assertEquals("5", ((EditText) list.getChildAt(1).findViewById(R.id.edt_value_update)).getText().toString());
        ((EditText) list.getChildAt(2).findViewById(R.id.edt_value_update)).setText("Class A");
        credentials.txt_update_project.performClick();
        saved(credentials);
        // After the save the hub lists two credentials, the new one second.
        waitUntil(() -> hub.list_credential_prefered.getAdapter().getItemCount() == 2);
        assertEquals("Class A", Store.where("project_credential", "project_token", "P1").get(1).optString("value"));
    }

    @Test
    public void locationIsSavedAndShown() {
        openHub();
        ActivityPostLocationUpdate location = edit(R.id.txt_area_available, ActivityPostLocationUpdate.class);
        Spinner city = location.findViewById(R.id.spinner_city);
        waitUntil(() -> "Pune".equals(city.getSelectedItem()));
        city.setSelection(1);
        // names holds the chosen country, state and city; the city changes only after the
        // selection is handled.
        waitUntil(() -> "Nagpur".equals(location.names[2]));
        location.txt_update_project.performClick();
        saved(location);
        waitForText(hub, R.id.txt_area_available, "India , Maharashtra , Nagpur");
    }
}
