/*
 * Robolectric tests that sign in a sub-contractor, set up ActivityProfileStepperView and drive its
 * steps by clicking real views: the areas of work, the per-year turnover and the contract and work
 * details, ending with the saved profile shown by ActivityContractorListView. The steps replace
 * one another in the R.id.view_pager_non container, so step() always returns whichever step is
 * current. Tests check the arguments each step hands to the next and the indicator's count of
 * finished steps. The controller and activity fields are set by start() and read by every helper,
 * so start() or toTurnover() must run first in each test.
 */
package develop.home.arkcorporation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import develop.home.arkcorporation.DataModal.DataMultipleCity;
import stub.Store;

/** The sub-contractor's credential steps, as the login flow starts them. */
public class ProfileStepperTest extends ScreenTestBase {

    /**
     * Kept so a test can recreate, pause, stop and destroy the activity; activity is reassigned
     * after a recreate so step() and doneSteps() read the new instance.
     */
    ActivityController<ActivityProfileStepperView> controller;
    ActivityProfileStepperView activity;

    /**
     * Tests compare this fragment's type to see which step is showing, and read its arguments to
     * see what the previous step passed on.
     */
    private Fragment step() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.view_pager_non);
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so
        // callers first wait until the holder exists; otherwise this throws a
        // NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The indicator marks the steps before the current one done. */
    private int doneSteps() {
        // Counts indicator children whose text starts with the tick character; for example, after
        // step one's Next opens the turnover step the count is 1.
        int done = 0;
        for (int i = 0; i < activity.indicator.getChildCount(); i++)
            if (((TextView) activity.indicator.getChildAt(i)).getText().toString().startsWith("\u2713")) done++;
        return done;
    }

    /**
     * Signs in user ARK7 as a sub-contractor and sets up the activity through create, start and
     * resume, so step one is already the current fragment when it is cast.
     */
    private FragmentStepperOne start() throws Exception {
        signIn(user("ARK7", "Kiran", "Sub Contractor"));
        controller = Robolectric.buildActivity(ActivityProfileStepperView.class).setup();
        activity = controller.get();
        FragmentStepperOne one = (FragmentStepperOne) step();
        // The state dialog clicks in the tests need these three states loaded first.
        waitUntil(() -> one.dataState.size() == 3);
        return one;
    }

    /** All over India, then the turnover step with its financial years loaded. */
    private FragmentStepperFour toTurnover() throws Exception {
        FragmentStepperOne one = start();
        // Choosing the whole country lets Next pass without picking any state or city.
        one.radio_country_yes.performClick();
        one.txt_next_1.performClick();
        // The step is ready only when its list shows all five financial years.
        waitUntil(() -> step() instanceof FragmentStepperFour && ((FragmentStepperFour) step()).list_financial_year.getChildCount() == 5);
        return (FragmentStepperFour) step();
    }

    private void turnovers(FragmentStepperFour four, String... values) {
        // Typing waits until the fifth year's label reads CR, so the values go into rows whose
        // year data has loaded.
        waitUntil(() -> "CR".equals(four.dataFinancialYearMasterList.get(4).getLable()));
        // Values fill rows from the top and later rows are left as they were; for example ("10",
        // "") leaves the second row empty, which Calculate rejects.
        for (int i = 0; i < values.length; i++) ((EditText) row(four.list_financial_year, i).findViewById(R.id.edt_year)).setText(values[i]);
        four.txt_calculate_average.performClick();
    }

    @Test
    public void workAreasAreChosenAddedAndRemovedThenNextMovesToTurnover() throws Exception {
        FragmentStepperOne one = start();
        // With No and nothing chosen, Next refuses with a toast and stays on step one.
        one.radio_country_no.performClick();
        one.txt_next_1.performClick();
        assertEquals("Please Select State and City", ShadowToast.getTextOfLatestToast());

        one.txt_select_multiple_state.performClick();
        Dialog states = ShadowDialog.getLatestDialog();
        RecyclerView stateList = states.findViewById(R.id.list_state);
        waitUntil(() -> stateList.findViewHolderForAdapterPosition(2) != null);
        // Ticking only the first state makes the saved selection hold exactly one state.
        row(stateList, 0).findViewById(R.id.checkbox_state).performClick();
        states.findViewById(R.id.txt_save).performClick();
        waitUntil(() -> one.dataMultipleCities.size() == 1);

        one.txt_select_multiple_city.performClick();
        Dialog cities = ShadowDialog.getLatestDialog();
        RecyclerView stateRows = cities.findViewById(R.id.list_state);
        waitUntil(() -> stateRows.findViewHolderForAdapterPosition(0) != null);
        // The city dialog nests a list of city chips inside each state row.
        RecyclerView cityChips = row(stateRows, 0).findViewById(R.id.list_city);
        waitUntil(() -> cityChips.findViewHolderForAdapterPosition(2) != null);
        assertEquals("Nagpur", ((TextView) row(cityChips, 1)).getText().toString());
        row(cityChips, 1).performClick();
        cities.findViewById(R.id.txt_save).performClick();

        // Two taps add two rows; deleting the first leaves one, which is all the area_of_work
        // argument may hold.
        one.txt_add_more.performClick();
        one.txt_add_more.performClick();
        waitUntil(() -> one.list_area.getChildCount() == 2);
        assertEquals("India", ((TextView) row(one.list_area, 0).findViewById(R.id.txt_country)).getText().toString());
        row(one.list_area, 0).findViewById(R.id.txt_remove_delete).performClick();
        waitUntil(() -> one.list_area.getChildCount() == 1);
        assertEquals(1, one.dataAreaList.size());

        one.txt_next_1.performClick();
        waitUntil(() -> step() instanceof FragmentStepperFour);
        // The argument is double encoded: a JSON object whose data field is a string holding the
        // JSON array of areas.
        assertEquals("{\"data\":\"[{\\\"country\\\":\\\"India\\\",\\\"state\\\":\\\"Maharashtra\\\",\\\"district\\\":\\\"Nagpur\\\","
                + "\\\"is_all_country\\\":\\\"No\\\",\\\"is_all_state\\\":\\\"No\\\"}]\"}", step().getArguments().getString("area_of_work"));
        assertEquals(1, doneSteps());
    }

    @Test
    public void stepOneKeepsToTheChosenCountryAndEachStatesCitiesAndOneStepAfterARecreate() throws Exception {
        Store.insert("country", new JSONObject().put("id", "3").put("country_name", "British Indian Ocean Territory"));
        FragmentStepperOne one = start();
        // the countries, then the states of India alone
        assertEquals(2, ShadowDialog.getShownDialogs().size());

        one.txt_select_multiple_state.performClick();
        Dialog states = ShadowDialog.getLatestDialog();
        RecyclerView stateList = states.findViewById(R.id.list_state);
        waitUntil(() -> stateList.findViewHolderForAdapterPosition(2) != null);
        row(stateList, 0).findViewById(R.id.checkbox_state).performClick();
        row(stateList, 1).findViewById(R.id.checkbox_state).performClick();
        states.findViewById(R.id.txt_save).performClick();
        // Each chosen state must hold only its own cities: three for Maharashtra, two for the
        // other.
        waitUntil(() -> one.dataMultipleCities.size() == 2);
        for (DataMultipleCity state : one.dataMultipleCities)
            assertEquals(state.getState_name().equals("Maharashtra") ? 3 : 2, state.getDataCityLists().size());

        // left before the restored step's countries come (the server held till then)
        synchronized (Store.class) {
            activity = controller.recreate().get();
            // One fragment after the recreate means the restored step was not added a second time.
            assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
            controller.pause().stop().destroy();
        }
        // Keeps the test running for a second after destroy, so the held answer reaches the
        // destroyed screen while this test still runs.
        long end = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void turnoverPerFinancialYearGivesTheAveragesAndMovesOn() throws Exception {
        FragmentStepperFour four = toTurnover();
        // The newest financial year is listed first.
        assertEquals("FY2025-26", ((TextView) row(four.list_financial_year, 0).findViewById(R.id.txt_financial_year)).getText().toString());
        turnovers(four, "10", "");
        assertEquals("Please Enter Valid Turnover", ShadowToast.getTextOfLatestToast());
        // Averages worked from the values: (10 + 20 + 30) / 3 = 20.00 and (10 + 20 + 30 + 40 + 50)
        // / 5 = 30.00.
        turnovers(four, "10", "20", "30", "40", "50");
        assertEquals("20.00 - CR", four.txt_avg_3.getText().toString());
        assertEquals("30.00 - CR", four.txt_avg_5.getText().toString());

        four.txt_next_4.performClick();
        waitUntil(() -> step() instanceof FragmentStepperThree);
        assertEquals("20.00 - CR", step().getArguments().getString("avg_3"));
        // The turnover JSON is escaped inside a string, as with area_of_work.
        assertTrue(step().getArguments().getString("json_financial_turnover").contains("\\\"turnover\\\":\\\"50\\\""));
        assertEquals(2, doneSteps());
    }

    @Test
    public void recycledRowsShowTheirOwnStateAndKeepTheirTurnover() throws Exception {
        FragmentStepperOne one = start();
        one.txt_select_multiple_state.performClick();
        RecyclerView states = ShadowDialog.getLatestDialog().findViewById(R.id.list_state);
        waitUntil(() -> states.findViewHolderForAdapterPosition(2) != null);
        // Rebinding one holder to another position mimics RecyclerView recycling a row.
        RecyclerView.ViewHolder state = bind(states, null, 0);
        for (int id : new int[]{R.id.checkbox_state, R.id.radio_state_yes}) state.itemView.findViewById(id).performClick();
        // The second state was never touched, so the rebound row must show every control cleared
        // rather than the first state's marks.
        bind(states, state, 1);
        for (int id : new int[]{R.id.checkbox_state, R.id.radio_state_yes, R.id.radio_state_no})
            assertFalse(((CompoundButton) state.itemView.findViewById(id)).isChecked());

        one.radio_country_yes.performClick();
        one.txt_next_1.performClick();
        waitUntil(() -> step() instanceof FragmentStepperFour && ((FragmentStepperFour) step()).list_financial_year.getChildCount() == 5);
        FragmentStepperFour four = (FragmentStepperFour) step();
        waitUntil(() -> "CR".equals(four.dataFinancialYearMasterList.get(4).getLable()));
        RecyclerView.ViewHolder year = bind(four.list_financial_year, null, 0);
        EditText turnover = year.itemView.findViewById(R.id.edt_year);
        Spinner unit = year.itemView.findViewById(R.id.spinner_currency_type);
        turnover.setText("10");
        // Fires the listener directly with position 1 instead of waiting for a layout pass.
        unit.getOnItemSelectedListener().onItemSelected(unit, null, 1, 1); // LAC
        bind(four.list_financial_year, year, 1);
        turnover.setText("20");
        // After the round trip, row 0 must keep 10 and its unit while row 1 got 20.
        bind(four.list_financial_year, year, 0);
        assertEquals("10|20|LAC", four.dataFinancialYearMasterList.get(0).getTurnover_value() + "|"
                + four.dataFinancialYearMasterList.get(1).getTurnover_value() + "|" + unit.getSelectedItem());
    }

    /**
     * Selects the adapter item equal to name; with duplicates the last match wins, and the
     * assertion fails when nothing matched.
     */
    private static void choose(Spinner spinner, String name) {
        waitUntil(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 0);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) if (spinner.getAdapter().getItem(i).equals(name)) spinner.setSelection(i);
        assertEquals(name, spinner.getSelectedItem());
    }

    @Test
    public void contractTypesAndSubmitStoreTheCredentialThatTheProfileShows() throws Exception {
        FragmentStepperFour four = toTurnover();
        // Only three years are typed: (12 + 6 + 3) / 3 = 7.00 and 21 / 5 = 4.20, as the profile
        // later shows.
        turnovers(four, "12", "6", "3");
        four.txt_next_4.performClick();
        waitUntil(() -> step() instanceof FragmentStepperThree);
        FragmentStepperThree three = (FragmentStepperThree) step();

        choose(three.spinner_type_1, "ITEM RATE CONTRACT");
        choose(three.spinner_type_2, "With material");
        choose(three.spinner_type_3, "Steel supplied");
        // Each Next on this step moves to its next sub-step, so the done count grows by one per
        // tap until the last tap submits and finishes the activity.
        three.txt_next_3.performClick();
        assertEquals(3, doneSteps());
        three.edt_biggest_work_order.setText("4.5 CR");
        three.txt_next_3.performClick();
        assertEquals(4, doneSteps());
        choose(three.spinner_main_type, "Civil");
        choose(three.spinner_sub_type, "Roads");
        choose(three.spinner_sub_sub_type, "Highway");
        choose(three.spinner_sub_sub_sub_type, "Earthwork");
        three.edt_value.setText("12");
        choose(three.spinner_uom, "KM");
        three.txt_next_3.performClick();
        waitUntil(activity::isFinishing);

        JSONObject user = Store.find("users", "arkid", "ARK7");
        assertEquals("Complete", user.getString("profile_status"));
        // All five years are stored, although only three had a value typed.
        assertEquals(5, Store.where("user_financial_year", "arkid", "ARK7").size());
        ActivityContractorListView profile = Robolectric.buildActivity(ActivityContractorListView.class,
                new Intent().putExtra("arkid", "ARK7")).setup().get();
        waitUntil(() -> profile.layout_view.getVisibility() == View.VISIBLE && profile.list_type_of_contract.getChildCount() == 1);
        assertEquals("ITEM RATE CONTRACT, With material, Steel supplied", profile.txt_area_available.getText().toString());
        assertEquals("7.00 - CR", profile.txt_avg_3.getText().toString());
        assertEquals("4.20 - CR", profile.txt_avg_5.getText().toString());
        assertEquals("4.5 CR", profile.txt_order_biggest_value.getText().toString());
        // Choosing the whole country is shown as the country with (All Country).
        assertEquals("India (All Country)", ((TextView) row(profile.list_type_of_contract, 0).findViewById(R.id.txt_country)).getText().toString());
        assertEquals("Civil -> Roads -> Highway -> Earthwork", ((TextView) row(profile.list_type_of_work, 0).findViewById(R.id.txt_type_of_work)).getText().toString());
    }
}
