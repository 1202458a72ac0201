/*
 * Robolectric tests of ActivityContractorHistory and ActivityNotification, working against the
 * stub Store's invitations, shortlists and conversations tables. Tests switch users with signIn
 * and set the history activity up again to see its lists after a change. row finds a list row by
 * its displayed name, and invitation looks up the stored row for an inviter and invitee pair. Each
 * action is checked both on screen and in the stored rows.
 */
package develop.home.arkcorporation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.Store;

/** Invitations and notifications, messaging an accepted contractor, and the shortlist in "My Contractors". */
public class ContractorsTest extends ScreenTestBase {

    /** The row of the list whose txt_name shows the name, once the list shows it. */
    private static View row(RecyclerView list, String name) {
        // A one-slot array lets the lambda record its match, because a lambda cannot assign a
        // local variable.
        View[] found = new View[1];
        waitUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                // Matches the whole txt_name text; if two rows show the same name, the later one
                // wins.
                if (name.equals(((TextView) child.findViewById(R.id.txt_name)).getText().toString())) found[0] = child;
            }
            // The wait ends only once a row with that name is laid out.
            return found[0] != null;
        });
        return found[0];
    }

    private static JSONObject invitation(String inviter, String user) {
        // Scans the inviter's invitations for the invitee and returns null when none matches,
        // which lets waitUntil poll for the row to appear.
        for (JSONObject row : Store.where("invitations", "inviter_arkid", inviter)) if (row.optString("user_arkid").equals(user)) return row;
        return null;
    }

    @Test
    public void invitedUserAcceptsOneInvitationAndDeclinesAnother() throws Exception {
        // A1 shortlists B1, while C1 has separately invited B1, so B1 later has two notifications
        // to handle.
        JSONObject asha = user("A1", "Asha", "Both"), bala = user("B1", "Bala", "Sub Contractor");
        user("C1", "Chand", "Contractor");
        Store.insert("shortlists", new JSONObject().put("shortlister_arkid", "A1").put("project_token", "B1").put("type", "User"));
        Store.insert("invitations", new JSONObject().put("inviter_arkid", "C1").put("user_arkid", "B1").put("status", "Invited"));

        signIn(asha);
        ActivityContractorHistory history = Robolectric.setupActivity(ActivityContractorHistory.class);
        // Inviting from the shortlist should store an invitation from A1 to B1.
        row(history.findViewById(R.id.list_short_listed), "Bala").findViewById(R.id.txt_invite).performClick();
        waitUntil(() -> invitation("A1", "B1") != null);
        waitUntil(() -> ShadowToast.showedToast("Request error")); // the FCM push fails at once here
        // A fresh history activity must now list the invitee under invited.
        history = Robolectric.setupActivity(ActivityContractorHistory.class);
        row(history.findViewById(R.id.list_invited), "Bala");

        signIn(bala);
        ActivityNotification notification = Robolectric.setupActivity(ActivityNotification.class);
        RecyclerView notifications = notification.findViewById(R.id.list_notification);
        // Allowing the notification from A1 should set that invitation's status to "Accept".
        row(notifications, "Asha").findViewById(R.id.txt_allow).performClick();
        waitUntil(() -> invitation("A1", "B1").optString("status").equals("Accept"));
        // Declining asks for confirmation; the next statement presses the positive button of the
        // latest dialog.
        row(notifications, "Chand").findViewById(R.id.txt_decline).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The declined notification leaves the list, so one row remains, and the stored status
        // becomes "Decline".
        waitUntil(() -> notifications.getChildCount() == 1);
        assertEquals("Decline", invitation("C1", "B1").optString("status"));
        // Once accepted, the remaining row shows its messages action.
        assertEquals(View.VISIBLE, row(notifications, "Asha").findViewById(R.id.txt_messages).getVisibility());

        signIn(asha);
        history = Robolectric.setupActivity(ActivityContractorHistory.class);
        // Back as A1, the accepted invitation moves the invitee into the accepted list and out of
        // the invited list.
        row(history.findViewById(R.id.list_accepted), "Bala");
        assertEquals(0, ((RecyclerView) history.findViewById(R.id.list_invited)).getChildCount());
    }

    @Test
    public void messagingAnAcceptedContractorStoresAConversationAndOpensTheChat() throws Exception {
        JSONObject asha = user("A1", "Asha", "Both");
        user("B1", "Bala", "Sub Contractor");
        Store.insert("invitations", new JSONObject().put("inviter_arkid", "A1").put("user_arkid", "B1").put("status", "Accept"));

        signIn(asha);
        ActivityContractorHistory history = Robolectric.setupActivity(ActivityContractorHistory.class);
        // The chat action on an accepted row both stores a conversation and starts ActivityChat.
        row(history.findViewById(R.id.list_accepted), "Bala").findViewById(R.id.txt_chat).performClick();
        // peekNextStartedActivity does not consume the intent, so getNextStartedActivity below
        // still returns it.
        waitUntil(() -> shadowOf(history).peekNextStartedActivity() != null);
        assertEquals(ActivityChat.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());
        // No conversation is seeded in this test, so index 0 is the one the tap created, with A1
        // as sender and B1 as receiver.
        JSONObject conversation = Store.table("conversations").get(0);
        assertEquals("A1", conversation.optString("sent_user_arkid"));
        assertEquals("B1", conversation.optString("received_user_arkid"));
    }

    @Test
    public void aRecycledShortlistedRowShowsItsOwnInvite() throws Exception {
        JSONObject asha = user("A1", "Asha", "Both");
        user("B1", "Bala", "Sub Contractor");
        user("C1", "Chand", "Contractor");
        for (String[] by : new String[][]{{"A1", "B1"}, {"A12", "C1"}}) { // A12 is another user, whose id holds A1
            Store.insert("invitations", new JSONObject().put("inviter_arkid", by[0]).put("user_arkid", by[1]).put("status", "Invited"));
            // Both users are on A1's shortlist, but only B1's invitation comes from A1; C1's
            // invitation comes from A12.
            Store.insert("shortlists", new JSONObject().put("shortlister_arkid", "A1").put("project_token", by[1]).put("type", "User"));
        }
        signIn(asha);
        RecyclerView list = Robolectric.setupActivity(ActivityContractorHistory.class).findViewById(R.id.list_short_listed);
        // Waiting for the second row ensures both rows are laid out before the rebind.
        row(list, "Chand");
        // Rebinds the holder first bound to B1's row at position 0 to position 1, as RecyclerView
        // does when recycling; the variable keeps its first user's name.
        RecyclerView.ViewHolder bala = bind(list, list.findViewHolderForAdapterPosition(0), 1);
        assertEquals("Chand", ((TextView) bala.itemView.findViewById(R.id.txt_name)).getText().toString());
        // The rebound row must show Invite and not Invited. A12's invitation is not A1's, so
        // neither a match on an id that merely contains A1 nor a state left over from B1's binding
        // may pass here.
        assertEquals(View.VISIBLE, bala.itemView.findViewById(R.id.txt_invite).getVisibility());
        assertEquals(View.GONE, bala.itemView.findViewById(R.id.txt_invited).getVisibility());
    }

    @Test
    public void takingAUserOffTheShortlistRemovesThem() throws Exception {
        JSONObject asha = user("A1", "Asha", "Both");
        user("B1", "Bala", "Sub Contractor");
        Store.insert("shortlists", new JSONObject().put("shortlister_arkid", "A1").put("project_token", "B1").put("type", "User"));

        signIn(asha);
        ActivityContractorHistory history = Robolectric.setupActivity(ActivityContractorHistory.class);
        RecyclerView shortListed = history.findViewById(R.id.list_short_listed);
        // txt_shortlist_update takes the user off the shortlist: the row leaves the list and the
        // stored shortlist row is deleted.
        row(shortListed, "Bala").findViewById(R.id.txt_shortlist_update).performClick();
        waitUntil(() -> shortListed.getChildCount() == 0);
        waitUntil(() -> Store.where("shortlists", "shortlister_arkid", "A1").isEmpty());
    }
}
