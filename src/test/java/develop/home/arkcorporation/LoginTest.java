/*
 * Robolectric tests of sign-up, mobile verification, log-in and log-out. submit drives
 * ActivityLogin's form and returns the intent it started, and session reads the "user_data"
 * preferences that hold the signed-in user. assertStarted drains and compares every activity an
 * activity started. The sign-up test loops over the three profile types, taking each through
 * ActivityOtpVerification and back through ActivityLogin, and clears the session between rounds.
 */
package develop.home.arkcorporation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.raycoarana.codeinputview.CodeInputView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import stub.Store;

public class LoginTest extends ScreenTestBase {

    /** Fills ActivityLogin's form (sign-up when profileFor is given), submits it and returns the screen it hands on to. */
    static Intent submit(String mobile, String password, String profileFor) {
        Activity login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        if (profileFor != null) {
            // txt_switch turns the form into sign-up. The country spinner fills asynchronously, so
            // the fields are set only once it has items.
            login.findViewById(R.id.txt_switch).performClick();
            waitUntil(() -> ((Spinner) login.findViewById(R.id.spinner_country)).getCount() > 0);
            ((EditText) login.findViewById(R.id.edt_name)).setText("Asha " + profileFor);
            ((EditText) login.findViewById(R.id.edt_email)).setText(mobile + "@example.com");
            Spinner types = login.findViewById(R.id.spinner_profile_for);
            // Selects the profile type whose spinner item equals the label; an unknown label
            // leaves the default selection.
            for (int i = 0; i < types.getCount(); i++) if (types.getItemAtPosition(i).equals(profileFor)) types.setSelection(i);
        }
        ((EditText) login.findViewById(R.id.edt_mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.edt_password)).setText(password);
        login.findViewById(R.id.txt_submit).performClick();
        // The wait ends when the login screen finishes, and the intent read after that is the
        // screen it handed on to.
        waitUntil(login::isFinishing);
        return shadowOf(login).getNextStartedActivity();
    }

    static SharedPreferences session() {
        // Mode 0 is Context.MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences("user_data", 0);
    }

    /** The screens the activity started, in any order. */
    static void assertStarted(Activity activity, Class<?>... screens) {
        Set<String> started = new HashSet<>(), expected = new HashSet<>();
        // Drains every recorded start, so intents left over from earlier steps must already be
        // consumed or they join the set.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) started.add(intent.getComponent().getClassName());
        for (Class<?> screen : screens) expected.add(screen.getName());
        // Sets ignore order and duplicates, so two starts of one screen count once.
        assertEquals(expected, started);
    }

    @Test
    public void signUpAsEachProfileTypeVerifiesTheMobileWithTheServersCodeAndOpensItsDashboard() throws Exception {
        // Each row holds a profile type, the dashboard it should open and the second screen
        // started alongside it: the profile stepper for a sub-contractor, the membership plan
        // otherwise.
        Object[][] types = {{"Sub Contractor", ActivityDashboardSubContactor.class, ActivityProfileStepperView.class},
                {"Contractor", ActivityDashboardContractor.class, ActivityMembershipPlan2.class},
                {"Both", ActivityDashboardBoth.class, ActivityMembershipPlan2.class}};
        for (int i = 0; i < types.length; i++) {
            // The mobile differs each round, for example "9800000000" for i = 0, so each sign-up
            // creates a new user.
            String mobile = "980000000" + i;
            Intent otpIntent = submit(mobile, "secret", (String) types[i][0]);
            assertEquals(ActivityOtpVerification.class.getName(), otpIntent.getComponent().getClassName());
            JSONObject user = Store.find("users", "mobile", mobile);
            // Sign-up stores the user as "Unverified", together with an otp that the test reads
            // from the store.
            assertEquals("Unverified", user.getString("mobile_status"));

            ActivityOtpVerification otp = Robolectric.buildActivity(ActivityOtpVerification.class, otpIntent).setup().get();
            CodeInputView code = otp.findViewById(R.id.edt_1);
            // Only the first round tries a wrong code and a resend.
            if (i == 0) {
                // Picks whichever of the two codes differs from the stored otp, so the entered
                // code is always wrong.
                code.setCode(user.getString("otp").equals("1111") ? "2222" : "1111");
                otp.findViewById(R.id.txt_verify).performClick();
                waitUntil(() -> "Please provide valid OTP".equals(ShadowToast.getTextOfLatestToast()));
                assertEquals("Ups! Try with other code.", code.getError());

                // The new code goes by SMS only: the screen shows the server's message, not its answer.
                String first = user.getString("otp");
                // Advances the main looper 31 seconds so that delayed tasks due by then run before
                // resend is tapped.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
                otp.findViewById(R.id.txt_resend_code).performClick();
                waitUntil(() -> ("OTP sent to " + mobile).equals(ShadowToast.getTextOfLatestToast()));
                // The row object read before sign-up is expected to hold a new otp by now.
                assertNotEquals(first, user.getString("otp"));
            }
            // The stored otp is the correct code; in the first round it is the resent one.
            code.setCode(user.getString("otp"));
            otp.findViewById(R.id.txt_verify).performClick();
            waitUntil(otp::isFinishing);
            assertEquals("Verified", user.getString("mobile_status"));
            assertEquals(user.getString("arkid"), session().getString("arkid", ""));
            assertEquals(types[i][0], session().getString("profile_for", ""));
            // Each signed-up user is expected to get country_id "1" in the session.
            assertEquals("1", session().getString("country_id", ""));

            // Verification hands back to ActivityLogin, and building it from that intent should
            // start the type's dashboard and its second screen.
            Intent back = shadowOf(otp).getNextStartedActivity();
            assertStarted(Robolectric.buildActivity(ActivityLogin.class, back).setup().get(), (Class<?>) types[i][1], (Class<?>) types[i][2]);
            // commit, unlike apply, writes the clear synchronously, so the next round starts with
            // an empty session.
            session().edit().clear().commit();
        }
    }

    @Test
    public void logInAndLogOutFromTheSubContractorDrawer() throws Exception {
        // The user is already verified, complete and on an active plan, so log-in should go
        // straight to the dashboard.
        JSONObject user = user("ARK7", "Ravi", "Sub Contractor").put("password", "pw").put("mobile_status", "Verified")
                .put("profile_status", "Complete").put("plan_status", "Active");
        Intent dashboard = submit(user.getString("mobile"), "pw", null);
        assertEquals(ActivityDashboardSubContactor.class.getName(), dashboard.getComponent().getClassName());
        // The log-in form has no email field, so the session email must come from the stored user
        // row.
        assertEquals("ARK7@example.com", session().getString("email", ""));

        Activity subContractor = Robolectric.buildActivity(ActivityDashboardSubContactor.class, dashboard).setup().get();
        subContractor.findViewById(R.id.txt_log_out).performClick();
        // Log-out finishes the dashboard, empties the session arkid and starts only ActivityLogin.
        assertTrue(subContractor.isFinishing());
        assertEquals("", session().getString("arkid", ""));
        assertStarted(subContractor, ActivityLogin.class);
    }
}
