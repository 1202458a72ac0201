/*
 * Robolectric tests of the support form and the About Us screen. An empty message must show an
 * error, and a filled-in one is stored in the support table with the signed-in user's arkid before
 * the screen finishes. About Us is checked for its title and the opening text of its first content
 * view.
 */
package develop.home.arkcorporation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import stub.Store;

public class SupportAboutTest extends ScreenTestBase {

    @Test
    public void sendsASupportMessageButNotAnEmptyOne() throws Exception {
        signIn(user("ARK3", "Meena", "Contractor"));
        ActivitySupport activity = Robolectric.buildActivity(ActivitySupport.class).setup().get();
        EditText message = activity.findViewById(R.id.edt_message);

        // The first submit has an empty message and must only set the error.
        activity.findViewById(R.id.txt_submit).performClick();
        assertEquals("Message is not Empty", message.getError().toString());

        message.setText("The app does not show my bids");
        activity.findViewById(R.id.txt_submit).performClick();
        waitUntil(activity::isFinishing);
        assertEquals(1, Store.table("support").size());
        assertEquals("ARK3", Store.table("support").get(0).getString("arkid"));
        assertEquals("The app does not show my bids", Store.table("support").get(0).getString("message"));
    }

    @Test
    public void opensAboutUs() {
        ActivityAboutUs activity = Robolectric.buildActivity(ActivityAboutUs.class).setup().get();
        assertEquals("About Us", activity.getTitle().toString());
        // The screen's text is the first child of the content root.
        TextView about = (TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(about.getText().toString().startsWith("Ark Corporation"));
    }
}
