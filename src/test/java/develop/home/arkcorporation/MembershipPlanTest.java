/*
 * Tests the membership-plan screens, and the dashboard's expiry check, by running them in
 * Robolectric against rows held in Store and a Billing switch that decides whether a payment comes
 * back paid. Each test signs a user in, may seed a user_plans row with paidPlan, and builds the
 * activity. It then waits with waitUntil until the lists that fill in the background have bound
 * the rows it reads. Last, it checks view text, the user's JSON record and the session
 * preferences. The Billing answer outlives a test, so unpaid switches it back off after each one.
 */
package develop.home.arkcorporation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.time.LocalDate;
import java.util.List;

import standin.billing.Billing;
import stub.Store;

public class MembershipPlanTest extends ScreenTestBase {

    /**
     * Billing.answerPaid is static state. Setting it back to false after every test stops a test
     * that switched payments on from making the next test's payments succeed.
     */
    @After
    public void unpaid() {
        Billing.answerPaid(false);
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that has not been laid out yet, so
     * callers wait for that position before calling this.
     */
    private static TextView text(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Inserts a paid plan for arkid that ends on end and started 365 days before. For example, an
     * end 100 days ahead gives a start 265 days ago, so the plan is current. An end of yesterday
     * makes a plan that has already run out.
     */
    private static JSONObject paidPlan(String arkid, String name, LocalDate end) throws Exception {
        return Store.insert("user_plans", new JSONObject().put("arkid", arkid).put("plan_id", "1").put("plan_name", name).put("price", "12000")
                .put("currency", "INR").put("validity", "365").put("payment_id", "pay_1").put("payment_status", "Paid")
                .put("start_date", end.minusDays(365).toString()).put("end_date", end.toString()));
    }

    @Test
    public void plansWithFeaturesAndTheUsersPlanAndInvoices() throws Exception {
        signIn(user("ARK1", "Ravi", "Sub Contractor"));
        paidPlan("ARK1", "Yearly", LocalDate.now().plusDays(100));
        ActivityMembershipPlanView activity = Robolectric.buildActivity(ActivityMembershipPlanView.class).setup().get();
        RecyclerView plans = activity.findViewById(R.id.list_membership_plan), invoices = activity.findViewById(R.id.list_invoice);
        // Both lists fill in the background, so the test waits for the third plan row and the
        // first invoice row before reading either.
        waitUntil(() -> plans.findViewHolderForAdapterPosition(2) != null && invoices.findViewHolderForAdapterPosition(0) != null);

        // Position 1 is the second plan. Its price shows as currency and amount joined by a space.
        assertEquals("Half Yearly", text(plans, 1, R.id.txt_plan_name).getText().toString());
        assertEquals("INR 7000", text(plans, 1, R.id.txt_plan_price).getText().toString());
        RecyclerView features = plans.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.list_membership_plan_features);
        assertEquals(3, features.getAdapter().getItemCount());
        assertEquals("Advertisement", text(features, 2, R.id.txt_name).getText().toString());
        // Only the start is checked because the label goes on after the plan name and status.
        assertTrue(((TextView) activity.findViewById(R.id.txt_current_plan)).getText().toString().startsWith("Yearly (Active)"));
        assertEquals("Paid", text(invoices, 0, R.id.txt_payment_status).getText().toString());
    }

    @Test
    public void buyingAPlanActivatesItOnlyWhenPaid() throws Exception {
        JSONObject user = user("ARK2", "Asha", "Sub Contractor");
        // The user record is marked Inactive and so is the session, so both start from the same
        // state. Later assertions read plan_status from this same object.
        SharedPreferences session = signIn(user.put("plan_status", "Inactive"));
        session.edit().putString("plan_status", "Inactive").commit();
        ActivityMembershipPlanView activity = Robolectric.buildActivity(ActivityMembershipPlanView.class).setup().get();
        RecyclerView plans = activity.findViewById(R.id.list_membership_plan), invoices = activity.findViewById(R.id.list_invoice);
        waitUntil(() -> plans.findViewHolderForAdapterPosition(1) != null);

        // The first click is made while Billing answers unpaid. It must add an Unpaid invoice,
        // leave the user Inactive and open no other screen.
        text(plans, 1, R.id.txt_make_payment).performClick();
        waitUntil(() -> invoices.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Unpaid", text(invoices, 0, R.id.txt_payment_status).getText().toString());
        assertEquals("Inactive", user.getString("plan_status"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The second click on the same plan is paid, so the screen moves to the thank-you page and
        // the user, the session and the invoice list all turn Active/Paid.
        Billing.answerPaid(true);
        text(plans, 1, R.id.txt_make_payment).performClick();
        // A one-element array lets the lambda store the intent it found, so it can be checked
        // after the wait.
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(ActivityThankYou.class.getName(), started[0].getComponent().getClassName());
        assertEquals("Active", user.getString("plan_status"));
        assertEquals("Half Yearly", user.getString("plan_name"));
        assertEquals("Active", session.getString("plan_status", ""));
        // The paid invoice is the second row, after the unpaid one from the first attempt.
        waitUntil(() -> invoices.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Paid", text(invoices, 1, R.id.txt_payment_status).getText().toString());
        // The current-plan label updates after the payment is handled, so the test waits for it
        // rather than reading it once.
        waitUntil(() -> ((TextView) activity.findViewById(R.id.txt_current_plan)).getText().toString().startsWith("Half Yearly (Active)"));
    }

    @Test
    public void makePaymentSendsEveryFeatureOfThePlan() throws Exception {
        signIn(user("ARK3", "Mani", "Contractor"));
        // The same check runs for both screens; ActivityMembershipPlan2 is typed as an
        // ActivityMembershipPlanView so its list and queue are reached the same way.
        for (Class<? extends ActivityMembershipPlanView> screen : List.of(ActivityMembershipPlanView.class, ActivityMembershipPlan2.class)) {
            ActivityMembershipPlanView activity = Robolectric.buildActivity(screen).setup().get();
            RecyclerView plans = activity.findViewById(R.id.list_membership_plan);
            String[] sent = new String[1];
            // The listener sees every request that finishes on the activity's queue. It keeps the
            // decoded form body of the one carrying feature_name.
            activity.requestQueue.addRequestFinishedListener(request -> {
                try {
                    // A request with no body, or one whose body cannot be read, throws here, and
                    // the exception is swallowed so that request is skipped.
                    String body = URLDecoder.decode(new String(request.getBody()), "UTF-8");
                    if (body.contains("feature_name")) sent[0] = body;
                } catch (Exception noBody) {
                }
            });
            waitUntil(() -> plans.findViewHolderForAdapterPosition(1) != null);
            text(plans, 1, R.id.txt_make_payment).performClick();
            waitUntil(() -> sent[0] != null);
            // Names and statuses go as lists where each item is followed by ", ", so a separator
            // follows the last item too. For this plan the third feature is off.
            assertTrue(sent[0].contains("feature_name=Bid on projects, Messages, Advertisement, "));
            assertTrue(sent[0].contains("feature_status=true, true, false, "));
        }
    }

    @Test
    public void aPlanPastItsValidityIsReportedExpiredOnTheDashboard() throws Exception {
        JSONObject user = user("ARK4", "Vijay", "Sub Contractor").put("plan_status", "Active").put("plan_name", "Yearly");
        signIn(user);
        // The plan ended yesterday, while the user record still says Active.
        paidPlan("ARK4", "Yearly", LocalDate.now().minusDays(1));
        Robolectric.buildActivity(ActivityDashboardSubContactor.class).setup();
        // Only starting the dashboard is needed for it to notice the end date. It names the plan
        // in a toast and marks the user Expired.
        waitUntil(() -> ShadowToast.showedToast("Your plan Yearly has expired"));
        assertEquals("Expired", user.getString("plan_status"));
    }
}
