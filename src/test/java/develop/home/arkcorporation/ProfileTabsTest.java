/*
 * Robolectric tests for ActivityProfile's tabs, each opened with the session that signIn sets up
 * for a given user. tab() switches the view pager and waits until that page's fragment has a view,
 * then returns it so the test can work its fields. Each test changes one tab and checks the Store
 * tables or the user JSONObject passed to signIn; those later reads rely on saves landing in that
 * same object. One test points the contractor view URL at a missing path to exercise the retry
 * dialog and restores it in a finally block.
 */
package develop.home.arkcorporation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import stub.Store;

/** The profile tabs, each starting at ActivityProfile with the session a login leaves. */
public class ProfileTabsTest extends ScreenTestBase {

    /**
     * Each call builds a new activity, so one test may open several users in turn.
     */
    static ActivityProfile open(JSONObject user) {
        signIn(user);
        return Robolectric.buildActivity(ActivityProfile.class).setup().get();
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T tab(ActivityProfile a, int position) {
        // getItem is called twice, and the cast result is only the shown page if both calls give
        // back the same fragment.
        a.viewpager.setCurrentItem(position);
        waitUntil(() -> ((ViewPagerAdapter) a.viewpager.getAdapter()).getItem(position).getView() != null);
        return (T) ((ViewPagerAdapter) a.viewpager.getAdapter()).getItem(position);
    }

    static String selected(Spinner spinner) {
        // An empty spinner gives "" instead of null, so waits that compare text can poll before
        // the adapter loads.
        return spinner.getSelectedItem() == null ? "" : spinner.getSelectedItem().toString();
    }

    static JSONObject only(String table) {
        List<JSONObject> rows = Store.table(table);
        // Fails the test unless the table holds exactly one row.
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    @Test
    public void tabsFollowTheStoredProfileType() throws Exception {
        ActivityProfile contractor = open(user("C1", "Asha", "Contractor"));
        // A plain Contractor gets a single BASIC tab, while Sub Contractor and Both get six.
        assertEquals(1, contractor.viewpager.getAdapter().getCount());
        assertEquals("BASIC", contractor.viewpagertab.getTabAt(0).getText().toString());

        ActivityProfile sub = open(user("S1", "Ravi", "Sub Contractor"));
        assertEquals(6, sub.viewpagertab.getTabCount());
        assertEquals("ATTACHMENTS", sub.viewpagertab.getTabAt(5).getText().toString());
        assertEquals(6, open(user("B1", "Mira", "Both")).viewpagertab.getTabCount());
        FragmentTurnOver turnover = tab(sub, 1);
        waitUntil(() -> turnover.list_financial_year.getAdapter() != null);
    }

    @Test
    public void editBasicProfile() throws Exception {
        JSONObject user = user("C2", "Asha", "Contractor").put("designation", "Engineer");
        FragmentProfileBasic f = tab(open(user), 0);
        // Waiting for the designation shows that the form was filled from the session before any
        // field is changed.
        waitUntil(() -> f.edt_designation.getText().toString().equals("Engineer"));
        f.edt_name.setText("Asha Rao");
        f.edt_company_name.setText("Rao Builders");
        f.txt_save.performClick();
        waitUntil(() -> "Profile updated".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Asha Rao", user.getString("name"));
        assertEquals("Rao Builders", user.getString("company_name"));

        f.edt_name.setText("");
        f.txt_save.performClick();
        // An empty name is refused with a field error.
        assertEquals("Name is not Empty", f.edt_name.getError().toString());
    }

    @Test
    public void turnoverPerFinancialYear() throws Exception {
        JSONObject user = user("S2", "Ravi", "Sub Contractor");
        String[] years = {"2021-22", "2022-23", "2023-24"};
        // Seeds three years with turnovers 3, 6 and 9 (3 * i + 3) and financial ids 1 to 3.
        for (int i = 0; i < 3; i++) {
            Store.insert("user_financial_year", new JSONObject().put("arkid", "S2").put("country_id", "1").put("financial_id", "" + (i + 1))
                    .put("financial_year", years[i]).put("start_date", "").put("end_date", "").put("turnover", "" + (3 * i + 3)).put("lable", "CR"));
        }
        FragmentTurnOver f = tab(open(user), 1);
        waitUntil(() -> f.list_financial_year.getChildCount() > 0 && f.list_financial_year.getAdapter().getItemCount() == 3);
        ((EditText) f.list_financial_year.getChildAt(0).findViewById(R.id.edt_year)).setText("");
        f.txt_calculate_average.performClick();
        assertEquals("Please Enter Valid Turnover", ShadowToast.getTextOfLatestToast());
        bind(f.list_financial_year, bind(f.list_financial_year, null, 1), 2); // a row recycled from the second year leaves its turnover
        ((EditText) f.list_financial_year.getChildAt(0).findViewById(R.id.edt_year)).setText("30");
        f.txt_calculate_average.performClick();
        waitUntil(() -> "Added ...".equals(ShadowToast.getTextOfLatestToast()));
        // the newest year comes first: 30 + 6 + 3 over three years, and over five
        assertEquals("13.00 - CR", user.getString("avg_3"));
        assertEquals("7.80 - CR", user.getString("avg_5"));
        // The change updates the stored row in place; the table still holds three rows.
        assertEquals("30", Store.find("user_financial_year", "financial_year", "2023-24").getString("turnover"));
        assertEquals(3, Store.table("user_financial_year").size());
    }

    @Test
    public void turnoverThatCannotLoadOffersRetryAndAnAnswerAfterLeavingIsDropped() throws Exception {
        signIn(user("S8", "Ravi", "Sub Contractor"));
        String view = ALLAPI.ALL_CONTRACTOR_SUB_CONTRACTOR_VIEW;
        // Swapping a shared static URL affects every later request until it is restored.
        ALLAPI.ALL_CONTRACTOR_SUB_CONTRACTOR_VIEW = ALLAPI.domain_name + "api/none"; // answered 404
        ActivityController<ActivityProfile> c = Robolectric.buildActivity(ActivityProfile.class).setup();
        FragmentTurnOver f = tab(c.get(), 1);
        try {
            waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        } finally {
            // Restored in finally so later tests use the real URL even if the wait times out.
            ALLAPI.ALL_CONTRACTOR_SUB_CONTRACTOR_VIEW = view;
        }
        // Retry with the restored URL must load the turnover list.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        waitUntil(() -> f.list_financial_year.getAdapter() != null);

        // Reads the third page without switching to it and waits until its cascading spinners
        // reach the last level.
        FragmentProfileWorkExperience w = (FragmentProfileWorkExperience) ((ViewPagerAdapter) c.get().viewpager.getAdapter()).getItem(2);
        waitUntil(() -> selected(w.spinner_sub_sub_sub).equals("Asphalt laying"));
        synchronized (Store.class) { // the server holds the upload's answer till the screen is left
            f.txt_calculate_average.performClick();
            c.pause().stop().destroy();
        }
        // Keeps the test alive for a second after destroy so the held upload answer arrives during
        // this test.
        long end = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void addChangeAndDeleteWorkExperience() throws Exception {
        FragmentProfileWorkExperience f = tab(open(user("S3", "Ravi", "Sub Contractor")), 2);
        // The stored-entries spinner starts with one entry and gains one per stored row.
        waitUntil(() -> selected(f.spinner_sub_sub_sub).equals("Asphalt laying") && f.spinner_work_experience.getCount() == 1);
        f.edt_value.setText("12");
        f.edt_uom.setText("KM");
        f.txt_add.performClick();
        waitUntil(() -> Store.table("user_work").size() == 1 && f.spinner_work_experience.getCount() == 2);
        JSONObject row = only("user_work");
        assertEquals("Civil Roads Highway Asphalt laying 12 KM", String.join(" ", row.getString("main"), row.getString("sub"),
                row.getString("sub_sub"), row.getString("sub_sub_sub"), row.getString("value"), row.getString("uom")));
        assertEquals(1, f.list_work_experience.getAdapter().getItemCount());

        // Choosing a stored entry loads its values into the fields for Update and Delete.
        f.spinner_work_experience.setSelection(1);
        waitUntil(() -> f.edt_value.getText().toString().equals("12"));
        f.edt_value.setText("20");
        f.txt_update.performClick();
        // The update changes the stored row object itself, and the spinner goes back to position
        // 0.
        waitUntil(() -> row.optString("value").equals("20") && f.spinner_work_experience.getSelectedItemPosition() == 0);

        f.spinner_work_experience.setSelection(1);
        waitUntil(() -> f.edt_value.getText().toString().equals("20"));
        f.txt_delete.performClick();
        waitUntil(() -> Store.table("user_work").isEmpty() && f.list_work_experience.getAdapter().getItemCount() == 0);
    }

    @Test
    public void workExperienceWithoutValueIsRefused() throws Exception {
        FragmentProfileWorkExperience f = tab(open(user("S4", "Ravi", "Sub Contractor")), 2);
        waitUntil(() -> selected(f.spinner_sub_sub_sub).equals("Asphalt laying"));
        // Without a value, Add sets a field error and stores nothing.
        f.txt_add.performClick();
        assertEquals("Value is not Empty", f.edt_value.getError().toString());
        assertTrue(Store.table("user_work").isEmpty());
    }

    @Test
    public void addChangeAndDeleteAreaOfWork() throws Exception {
        ActivityProfile a = open(user("S5", "Ravi", "Sub Contractor"));
        FragmentProfileAreaOfWork f = tab(a, 3);
        waitUntil(() -> selected(f.spinner_district).equals("Pune") && f.spinner_area.getCount() == 1);
        f.txt_add.performClick();
        waitUntil(() -> f.spinner_area.getCount() == 2);
        JSONObject row = only("user_area");
        assertEquals("India Maharashtra Pune No No", String.join(" ", row.getString("country"), row.getString("state"),
                row.getString("district"), row.getString("is_all_country"), row.getString("is_all_state")));
        assertEquals("Pune", ((TextView) f.list_area.getChildAt(0).findViewById(R.id.txt_district)).getText().toString());

        f.spinner_area.setSelection(1);
        // Covering the whole state clears the district, as the next assertion checks.
        f.checkbox_all_state.setChecked(true);
        f.txt_update.performClick();
        waitUntil(() -> row.optString("is_all_state").equals("Yes") && f.spinner_area.getSelectedItemPosition() == 0);
        assertEquals("", row.getString("district"));

        f.spinner_area.setSelection(1);
        f.txt_delete.performClick();
        waitUntil(() -> Store.table("user_area").isEmpty() && f.list_area.getAdapter().getItemCount() == 0);
    }

    @Test
    public void typesOfContract() throws Exception {
        // The user's saved types preselect the spinners; type3 starts empty.
        JSONObject user = user("S6", "Ravi", "Sub Contractor").put("type1", "ITEM RATE CONTRACT").put("type2", "Without material").put("type3", "");
        FragmentTypeOfContract f = tab(open(user), 4);
        waitUntil(() -> selected(f.spinner_type_2).equals("Without material") && f.spinner_type_3.getAdapter() != null);
        // Changing the first type cascades new choices into the second and third spinners.
        f.spinner_type_1.setSelection(2);
        waitUntil(() -> selected(f.spinner_type_3).equals("Milestone payments"));
        f.txt_save.performClick();
        waitUntil(() -> "Profile updated".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("LUMP SUM CONTRACT", user.getString("type1"));
        assertEquals("Fixed price", user.getString("type2"));
        assertEquals("Milestone payments", user.getString("type3"));
    }

    @Test
    public void uploadViewAndDeleteAttachment() throws Exception {
        ActivityProfile a = open(user("S7", "Ravi", "Sub Contractor"));
        FragmentAttachment f = tab(a, 5);
        f.txt_upload.performClick();
        // Upload asks for content with ACTION_GET_CONTENT and waits for a result.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File file = File.createTempFile("doc", ".png");
        Files.write(file.toPath(), ContractorProfileViewTest.PNG);
        // Hands back a temporary PNG file as the picked document.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitUntil(() -> f.list_attachment.getChildCount() == 1);
        String path = only("user_document").getString("image");
        assertArrayEquals(ContractorProfileViewTest.PNG, Store.files.get(path));

        f.list_attachment.getChildAt(0).performClick();
        // Tapping a row opens the viewer with the stored path joined to the domain name.
        assertEquals(ALLAPI.domain_name + path, shadowOf(a).getNextStartedActivity().getStringExtra("image_path"));

        f.list_attachment.getChildAt(0).findViewById(R.id.txt_remove).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> Store.table("user_document").isEmpty() && f.list_attachment.getChildCount() == 0);
        assertTrue(Store.files.isEmpty());
    }
}
