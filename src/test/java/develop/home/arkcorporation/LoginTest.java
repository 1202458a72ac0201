package develop.home.arkcorporation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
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

import stub.Store;

public class LoginTest extends ScreenTestBase {

    /** Fills ActivityLogin's form (sign-up when profileFor is given) and waits for the screen it hands on to. */
    static Intent submit(String mobile, String password, String profileFor) {
        Activity login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        if (profileFor != null) {
            login.findViewById(R.id.txt_switch).performClick();
            waitUntil(() -> ((Spinner) login.findViewById(R.id.spinner_country)).getCount() > 0);
            ((EditText) login.findViewById(R.id.edt_name)).setText("Asha " + profileFor);
            ((EditText) login.findViewById(R.id.edt_email)).setText(mobile + "@example.com");
            Spinner types = login.findViewById(R.id.spinner_profile_for);
            for (int i = 0; i < types.getCount(); i++) if (types.getItemAtPosition(i).equals(profileFor)) types.setSelection(i);
        }
        ((EditText) login.findViewById(R.id.edt_mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.edt_password)).setText(password);
        login.findViewById(R.id.txt_submit).performClick();
        waitUntil(login::isFinishing);
        return shadowOf(login).getNextStartedActivity();
    }

    static void verify(Intent otpIntent, String code) {
        ActivityOtpVerification otp = Robolectric.buildActivity(ActivityOtpVerification.class, otpIntent).setup().get();
        ((CodeInputView) otp.findViewById(R.id.edt_1)).setCode(code);
        otp.findViewById(R.id.txt_verify).performClick();
        waitUntil(otp::isFinishing);
        assertEquals(ActivityLogin.class.getName(), shadowOf(otp).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signUpVerifiesTheMobileWithTheServersCodeAndStoresTheSession() throws Exception {
        Intent otpIntent = submit("9800000001", "secret", "Sub Contractor");
        assertEquals(ActivityOtpVerification.class.getName(), otpIntent.getComponent().getClassName());
        JSONObject user = Store.find("users", "mobile", "9800000001");
        assertEquals("Unverified", user.getString("mobile_status"));
        assertEquals("1", user.getString("country_id"));

        ActivityOtpVerification otp = Robolectric.buildActivity(ActivityOtpVerification.class, otpIntent).setup().get();
        CodeInputView code = otp.findViewById(R.id.edt_1);
        code.setCode(user.getString("otp").equals("1111") ? "2222" : "1111");
        otp.findViewById(R.id.txt_verify).performClick();
        assertEquals("Ups! Try with other code.", code.getError());
        assertEquals("Please provide valid OTP", ShadowToast.getTextOfLatestToast());

        String first = user.getString("otp");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        otp.findViewById(R.id.txt_resend_code).performClick();
        waitUntil(() -> !first.equals(Store.find("users", "mobile", "9800000001").optString("otp")));
        String second = Store.find("users", "mobile", "9800000001").getString("otp");
        waitUntil(() -> second.equals(otp.otp));

        code.setCode(second);
        otp.findViewById(R.id.txt_verify).performClick();
        waitUntil(otp::isFinishing);
        assertEquals(ActivityLogin.class.getName(), shadowOf(otp).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Verified", Store.find("users", "mobile", "9800000001").getString("mobile_status"));
        SharedPreferences session = RuntimeEnvironment.getApplication().getSharedPreferences("user_data", 0);
        assertEquals(user.getString("arkid"), session.getString("arkid", ""));
        assertEquals("Sub Contractor", session.getString("profile_for", ""));
        assertEquals("Verified", session.getString("mobile_status", ""));
        assertNotEquals("", session.getString("country_id", ""));
    }
}
