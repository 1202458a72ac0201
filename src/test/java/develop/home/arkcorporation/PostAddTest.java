/*
 * Tests the multi-step project-posting screen, one fragment per step, along with the post view
 * that shows the result. The static helpers make up a small driver: step finds the fragment now
 * shown, pick waits for a spinner item and selects it, pickNow fires the selection listener at
 * once, and sent records the URLs of queued requests. stepTwo fills the first step and moves on to
 * the second. One test walks a project through all steps, then checks the saved rows in Store and
 * the screen that shows them. The others cover how dropdown levels react to picks, to answers out
 * of order or empty, and to answers that arrive after the screen is gone.
 */
package develop.home.arkcorporation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import develop.home.arkcorporation.Adapter.AdapterLabourMaster;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import stub.Store;

public class PostAddTest extends ScreenTestBase {

    /**
     * Gives null while the first step, which is part of the activity layout, is still showing.
     */
    static Fragment step(ActivityPostAdd activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.view_pager_post);
    }

    /** Waits until the spinner lists the item, then selects it. */
    static void pick(Spinner spinner, String item) {
        // Spinner lists fill in from answers in the background, so the position is looked up again
        // after the wait.
        waitUntil(() -> position(spinner, item) >= 0);
        spinner.setSelection(position(spinner, item));
    }

    /** Picks the item at once, as the spinner's listener hears it. */
    static void pickNow(Spinner spinner, String item) {
        // Calling the listener directly runs the screen's reaction right away. With setSelection
        // the listener would only be told later, so the requests a pick queues would not yet be
        // seen.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position(spinner, item), 0);
    }

    /** The addresses of the requests queued from now on. */
    static List<String> sent(RequestQueue queue) {
        // Only requests queued after the listener is added are recorded. The list keeps growing as
        // more are queued, so callers read it after their actions.
        List<String> urls = new ArrayList<>();
        queue.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) urls.add(request.getUrl());
        });
        return urls;
    }

    /** Fills the first step (the state and city it starts with) and goes on to the second. */
    static FragmentPostAddStep2 stepTwo(ActivityPostAdd activity) {
        activity.edt_project_name.setText("Ring road");
        activity.edt_value.setText("12");
        // district is only set once the starting state's cities have loaded, so the test waits
        // before pressing next.
        waitUntil(() -> !activity.district.equals(""));
        activity.txt_next_1.performClick();
        waitUntil(() -> step(activity) instanceof FragmentPostAddStep2);
        return (FragmentPostAddStep2) step(activity);
    }

    static int position(Spinner spinner, String item) {
        // Returns -1 when the spinner has no adapter yet or no item is equal to the given one. The
        // match is whole-string equality.
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) if (spinner.getAdapter().getItem(i).equals(item)) return i;
        return -1;
    }

    @Test
    public void postsAProjectFromStartToEnd() throws Exception {
        signIn(user("ARK1", "Asha", "Contractor"));
        ActivityPostAdd activity = Robolectric.buildActivity(ActivityPostAdd.class).setup().get();
        activity.edt_project_name.setText("Ring road");
        activity.edt_value.setText("12");
        waitUntil(() -> !activity.district.equals("")); // the first state's cities are in
        pick(activity.spinner_state, "Gujarat");
        pick(activity.spinner_city, "Surat");
        // Picking a city sets district to it; the test waits for that before moving on.
        waitUntil(() -> activity.district.equals("Surat"));
        activity.txt_next_1.performClick();

        waitUntil(() -> step(activity) instanceof FragmentPostAddStep2);
        FragmentPostAddStep2 step2 = (FragmentPostAddStep2) step(activity);
        // Each level's list loads only after the level above is chosen, which is why every pick
        // waits.
        pick(step2.spinner_main_type, "Civil");
        pick(step2.spinner_sub, "Roads");
        pick(step2.spinner_sub_sub, "Highway");
        pick(step2.spinner_sub_sub_sub, "Earthwork");
        waitUntil(() -> step2.sub_sub_sub.equals("Earthwork"));
        step2.txt_next_2.performClick();

        waitUntil(() -> step(activity) instanceof FragmentPostAddStep3);
        FragmentPostAddStep3 step3 = (FragmentPostAddStep3) step(activity);
        waitUntil(() -> step3.spinner_type_4.getAdapter() != null); // the first contract type's levels are in
        pick(step3.spinner_type_2, "LABOUR CONTRACT");
        // layout_type_5 appears once a labour contract is picked.
        waitUntil(() -> step3.layout_type_5.getVisibility() == View.VISIBLE);
        // the labour section's work type is step 2's; its dropdowns are not offered
        assertFalse(step3.spinner_type_1.isShown() || step3.spinner_main_type.isShown());
        // The labour list has three rows: Mason, Helper and Carpenter.
        waitUntil(() -> step3.list_quantity_labour.getChildCount() == 3);
        // For each of the first two rows, saving with no value gives an error naming the labour.
        // Entering a value and saving again then keeps it.
        for (int row : new int[]{0, 1}) {
            View labour = step3.list_quantity_labour.getChildAt(row);
            labour.findViewById(R.id.checkbox).performClick();
            labour.findViewById(R.id.txt_save).performClick();
            assertEquals("Enter Value For " + (row == 0 ? "Mason" : "Helper"), ((EditText) labour.findViewById(R.id.edt_value)).getError().toString());
            ((EditText) labour.findViewById(R.id.edt_value)).setText(row == 0 ? "4" : "6");
            labour.findViewById(R.id.txt_save).performClick();
        }
        // the saved Mason row's view, recycled for Carpenter, shows Carpenter's; back on Mason, Mason's
        RecyclerView.ViewHolder mason = step3.list_quantity_labour.findViewHolderForAdapterPosition(0);
        // Each expected string reads checked|save label|value|txt_save visibility. For example,
        // Mason gives true|Saved|4|0 (VISIBLE), and Carpenter, never ticked, gives false|Not
        // Save||8 (GONE).
        for (int position : new int[]{2, 0}) {
            View row = bind(step3.list_quantity_labour, mason, position).itemView;
            assertEquals(position == 0 ? "true|Saved|4|0" : "false|Not Save||8", ((CheckBox) row.findViewById(R.id.checkbox)).isChecked() + "|"
                    + ((TextView) row.findViewById(R.id.txt_save)).getText() + "|" + ((EditText) row.findViewById(R.id.edt_value)).getText() + "|" + row.findViewById(R.id.txt_save).getVisibility());
        }
        // The later-saved Helper is listed first; this order also shows in the saved quantity and
        // numbers fields.
        assertEquals("Helper", ((AdapterLabourMaster) step3.list_quantity_labour.getAdapter()).loadLabour_contractor().get(0).getName());
        step3.edt_turnover_achievement.setText("5");
        step3.txt_next_3.performClick();

        // After step 3 comes FragmentPostAddStep5, and only then FragmentPostAddStep4.
        waitUntil(() -> step(activity) instanceof FragmentPostAddStep5);
        FragmentPostAddStep5 step5 = (FragmentPostAddStep5) step(activity);
        step5.edt_sub_turnover.setText("3");
        step5.edt_sub_single_biggest_order.setText("1");
        step5.edt_sub_value.setText("2");
        // The ticked match-location box is stored as Yes.
        step5.checkbox_match_location.setChecked(true);
        step5.txt_next_5.performClick();

        waitUntil(() -> step(activity) instanceof FragmentPostAddStep4);
        FragmentPostAddStep4 step4 = (FragmentPostAddStep4) step(activity);
        RecyclerView credentials = step4.list_credential_prefered;
        waitUntil(() -> credentials.getChildCount() > 0);
        View credential = credentials.getChildAt(0);
        // The subject of the first credential row is kept to compare with the saved credential
        // later.
        String subject = ((TextView) credential.findViewById(R.id.txt_subject)).getText().toString();
        ((EditText) credential.findViewById(R.id.edt_value)).setText("5 works");
        credential.findViewById(R.id.txt_add).performClick();
        for (int position : new int[]{1, 0}) { // its view, recycled for the next subject and back
            bind(credentials, credentials.getChildViewHolder(credential), position);
            // Position 0 keeps "5 works" and ADDED. Position 1 shows an empty value and ADD.
            assertEquals(position == 0 ? "5 works|ADDED" : "|ADD", ((EditText) credential.findViewById(R.id.edt_value)).getText() + "|"
                    + ((TextView) credential.findViewById(R.id.txt_add)).getText());
        }
        step4.txt_submit.performClick();
        // A successful submit finishes the activity.
        waitUntil(activity::isFinishing);

        assertEquals(1, Store.table("projects").size());
        JSONObject project = Store.table("projects").get(0);
        assertEquals("ARK1", project.getString("arkid"));
        // Value 12 is stored as 12-CR and turnover 5 as 5-CR. The sub fields are stored as typed.
        // Labour names and counts are joined with a trailing ", ", Helper before Mason.
        assertEquals("Ring road|12-CR|India|Gujarat|Surat|Civil|Roads|Highway|Earthwork|LABOUR CONTRACT|Helper, Mason, |6, 4, |5-CR|3|1|2|Yes",
                String.join("|", project.getString("project_name"), project.getString("value"), project.getString("country"),
                        project.getString("state"), project.getString("city"), project.getString("main_work"), project.getString("sub_type_work"),
                        project.getString("sub_sub_type_work"), project.getString("sub_sub_sub_type_work"), project.getString("contract_type2"),
                        project.getString("quantity"), project.getString("numbers"), project.getString("turnover_achivement"),
                        project.getString("sub_turnover"), project.getString("sub_single_biggest_order"), project.getString("sub_value"),
                        project.getString("match_location_prefer")));
        // The preferred credential is stored in its own table, tied to the project by
        // project_token.
        JSONObject preferred = Store.where("project_credential", "project_token", project.getString("project_token")).get(0);
        assertEquals(subject + "=5 works", preferred.getString("subject") + "=" + preferred.getString("value"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPostView.class).putExtra("arkid", "ARK1")
                .putExtra("project_token", project.getString("project_token")).putExtra("name", "Ring road");
        ActivityPostView view = Robolectric.buildActivity(ActivityPostView.class, intent).setup().get();
        waitUntil(() -> view.list_labour.getAdapter() != null && view.list_credential_prefered.getAdapter() != null);
        // The post view joins country, state and city with " , ". It lists two labour rows and one
        // credential.
        assertEquals("Ring road|India , Gujarat , Surat|LABOUR CONTRACT|2|1", String.join("|", view.txt_name.getText(), view.txt_area_available.getText(),
                view.txt_type_of_contract.getText(), "" + view.list_labour.getAdapter().getItemCount(), "" + view.list_credential_prefered.getAdapter().getItemCount()));
    }

    @Test
    public void aMainTypePickedAgainKeepsTheSubListShownUntilItsAnswer() {
        ActivityPostAdd activity = Robolectric.buildActivity(ActivityPostAdd.class).setup().get();
        FragmentPostAddStep2 step2 = stepTwo(activity);
        waitUntil(() -> step2.sub_sub_sub.equals("Asphalt laying")); // the first main type's levels are in
        // Electrical loads Wiring as its only sub type, and Wiring has no further level, so
        // spinner_sub_sub is hidden.
        pick(step2.spinner_main_type, "Electrical");
        waitUntil(() -> "Wiring".equals(step2.spinner_sub.getSelectedItem()) && step2.spinner_sub_sub.getVisibility() == View.GONE);
        // The listener is called straight away, so what is checked next is the state before
        // Civil's sub list has come back.
        step2.spinner_main_type.getOnItemSelectedListener().onItemSelected(step2.spinner_main_type, null, position(step2.spinner_main_type, "Civil"), 0);
        // Until Civil's answer arrives, the sub list still shows Electrical's Wiring.
        assertEquals("Wiring", step2.spinner_sub.getSelectedItem());
        waitUntil(() -> step2.sub_sub_sub.equals("Asphalt laying"));
    }

    /** Waits, without letting the screen run, until that many answers are queued for it. */
    static void queued(AtomicInteger answers, int count) throws InterruptedException {
        // Polls every 5 ms on the test thread, so the main looper does not run and queued answers
        // wait undelivered. The test fails through assertTrue after 10 seconds.
        for (long end = System.currentTimeMillis() + 10000; answers.get() < count; Thread.sleep(5)) assertTrue(System.currentTimeMillis() < end);
    }

    @Test
    public void aLevelEmptiedByA203AndShownAgainBeforeTheNextLayoutDoesNotCrash() throws Exception {
        ActivityPostAdd activity = Robolectric.buildActivity(ActivityPostAdd.class).setup().get();
        FragmentPostAddStep2 step2 = stepTwo(activity);
        // The test waits for Civil's full chain of levels to load so it starts from a settled
        // screen.
        waitUntil(() -> step2.sub_sub_sub.equals("Asphalt laying"));
        AtomicInteger answers = new AtomicInteger();
        // Counts answers coming back from the network for this fragment's queue.
        step2.requestQueue.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_NETWORK_DISPATCH_FINISHED) answers.incrementAndGet();
        });
        // Each answer is queued before the next is asked for, so all three are handled in this order before a layout.
        step2.loadSubSub("1"); // Roads: "200", two rows
        queued(answers, 1);
        step2.loadSubSub("3"); // Wiring: "203"
        queued(answers, 2);
        step2.loadSub("1"); // Civil: "200"
        queued(answers, 3);
        shadowOf(Looper.getMainLooper()).idle(); // the three answers, then a layout
        waitUntil(() -> step2.sub_sub_sub.equals("Asphalt laying")); // Roads' levels are in again
    }

    @Test
    public void aPickedNameLoadsOnlyItsOwnNextLevel() throws Exception {
        // Each inserted name begins with a name the test picks, and each has id 9. Any match
        // looser than the whole name would load a second row and so queue extra requests.
        Store.insert("main_work", new JSONObject().put("id", "9").put("name", "Civil works"));
        Store.insert("sub_work", new JSONObject().put("id", "9").put("main_work_id", "1").put("name", "Roads and drains"));
        Store.insert("sub_sub_work", new JSONObject().put("id", "9").put("sub_work_id", "1").put("name", "Highway lighting"));
        Store.insert("contract_type1", new JSONObject().put("contractor_id", "9").put("contractor_type", "LABOUR CONTRACT B"));
        Store.insert("contract_type2", new JSONObject().put("contractor_sub_id", "9").put("contractor_id", "1").put("contractor_type_sub", "With material and plant"));
        ActivityPostAdd activity = Robolectric.buildActivity(ActivityPostAdd.class).setup().get();
        FragmentPostAddStep2 step2 = stepTwo(activity);
        waitUntil(() -> position(step2.spinner_sub_sub, "Highway") >= 0);
        List<String> sent = sent(step2.requestQueue);
        pickNow(step2.spinner_main_type, "Civil");
        pickNow(step2.spinner_sub, "Roads");
        pickNow(step2.spinner_sub_sub, "Highway");
        // Each pick queues exactly one request, for the level just below it.
        assertEquals(Arrays.asList(ALLAPI.SUB_AREA_OF_OPERATION, ALLAPI.SUB_SUB_AREA_OF_OPERATION, ALLAPI.SUB_SUB_SUB_AREA_OF_OPERATION), sent);

        step2.txt_next_2.performClick();
        waitUntil(() -> step(activity) instanceof FragmentPostAddStep3);
        FragmentPostAddStep3 step3 = (FragmentPostAddStep3) step(activity);
        waitUntil(() -> position(step3.spinner_type_3, "With material") >= 0);
        // Only the requests queued by the two picks below are recorded.
        List<String> sent3 = sent(step3.requestQueue);
        pickNow(step3.spinner_type_3, "With material");
        pickNow(step3.spinner_type_2, "LABOUR CONTRACT");
        // Picking type 3 asks for type 4, then picking type 2 asks for type 3, one request each.
        assertEquals(Arrays.asList(ALLAPI.TYPE_OF_CONTRACT_TYPE4, ALLAPI.TYPE_OF_CONTRACT_TYPE3), sent3);
    }

    @Test
    public void answersArrivingAfterThePostingScreenClosedAreDropped() {
        ActivityController<ActivityPostAdd> controller = Robolectric.buildActivity(ActivityPostAdd.class).setup();
        ActivityPostAdd activity = controller.get();
        FragmentPostAddStep2 step2 = stepTwo(activity);
        waitUntil(() -> step2.sub_sub_sub.equals("Asphalt laying"));
        pickNow(step2.spinner_main_type, "Electrical"); // its sub list is on its way
        step2.txt_next_2.performClick();
        activity.getSupportFragmentManager().executePendingTransactions(); // step 3 asks for its lists
        // The activity is destroyed while the Electrical sub list and step 3's lists may still be
        // on their way.
        controller.pause().stop().destroy();
        // There is no assertion. The test passes if nothing fails while late answers come in
        // during about a second.
        long end = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void emptyProjectNameStaysOnTheFirstStep() {
        ActivityPostAdd activity = Robolectric.buildActivity(ActivityPostAdd.class).setup().get();
        activity.edt_value.setText("12");
        waitUntil(() -> !activity.district.equals(""));
        activity.txt_next_1.performClick();
        // Pressing next with no project name sets this error on the field.
        assertEquals("Project Name is Not Empty", activity.edt_project_name.getError().toString());
        // No step fragment is added, so step gives null and the first-step layout stays shown.
        assertNull(step(activity));
        assertTrue(activity.layout_step_1.isShown());
    }
}
