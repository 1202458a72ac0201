/*
 * Robolectric tests of the project view screen for one project that has one bid. They cover what
 * the owner and other users see, editing through the update hub and basic-update screens, the
 * actions on a bidder row, reloads that must not duplicate rows, and the chat thread. Before each
 * test, owner A1, bidder B1, project P1 and B1's bid are stored, and each test signs in one of the
 * two users. Screens reached by clicks are built from the intents captured through shadowOf.
 * Results between screens are handed back by hand with receiveResult, and waitUntil runs the main
 * looper until the asynchronous loads land.
 */
package develop.home.arkcorporation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.atomic.AtomicInteger;

import stub.Store;

/** A project with its bidders, and the conversations started from a bidder. */
public class ProjectViewTest extends ScreenTestBase {

    /**
     * Set afresh before each test. Tests sign one of them in and compare against their stored
     * fields, such as the bidder's mobile.
     */
    JSONObject owner, bidder;

    /**
     * P1 is owned by A1 and has an item-rate contract. reloadsShowEachStoredRowOnce switches it to
     * a labour contract.
     */
    @Before
    public void projectWithABid() throws Exception {
        owner = user("A1", "Asha", "Contractor");
        bidder = user("B1", "Bala", "Sub Contractor");
        Store.insert("projects", new JSONObject().put("project_token", "P1").put("arkid", "A1").put("project_name", "School block")
                .put("value", "12-CR").put("description", "Two floors").put("project_status", "Regular").put("country", "India")
                .put("contract_type2", "ITEM RATE CONTRACT"));
        Store.insert("bids", new JSONObject().put("project_token", "P1").put("bidder_arkid", "B1")
                .put("description", "Can start in May").put("value", "11-CR"));
    }

    /** Opens the project with the extras the project-list adapters pass. */
    ActivityPostView openProject() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPostView.class)
                .putExtra("arkid", "A1").putExtra("project_token", "P1").putExtra("name", "School block");
        ActivityPostView view = Robolectric.buildActivity(ActivityPostView.class, intent).setup().get();
        // Both conditions come from asynchronous loads: the project details make the layout
        // visible, and the bids set the adapter.
        waitUntil(() -> view.layout_view.getVisibility() == View.VISIBLE && view.list_bidder_user_list.getAdapter() != null);
        return view;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * The wait is for an exact child count, so a list that settles on any other count fails after
     * waitUntil's ten-second limit.
     */
    static RecyclerView rows(Activity activity, int id, int count) {
        RecyclerView list = activity.findViewById(id);
        waitUntil(() -> list.getChildCount() == count);
        return list;
    }

    @Test
    public void ownerSeesTheProjectAndItsBiddersAndEditsIt() {
        signIn(owner);
        ActivityPostView view = openProject();
        assertEquals("School block", text(view.getWindow().getDecorView(), R.id.txt_name));
        assertEquals(1, view.list_bidder_user_list.getAdapter().getItemCount());
        // The edit tab is visible to the owner. othersDoNotSeeTheEditEntry expects GONE for the
        // bidder.
        assertEquals(View.VISIBLE, view.layout_tab.getVisibility());

        view.txt_update_work.performClick();
        ShadowActivity.IntentForResult toHub = shadowOf(view).getNextStartedActivityForResult();
        // The project view starts the hub for a result with request code 200.
        assertEquals(200, toHub.requestCode);
        ActivityPostUpdateAllLevel hub = Robolectric.buildActivity(ActivityPostUpdateAllLevel.class, toHub.intent).setup().get();
        waitUntil(() -> hub.layout_view.getVisibility() == View.VISIBLE);
        hub.txt_name.performClick();
        ShadowActivity.IntentForResult toBasic = shadowOf(hub).getNextStartedActivityForResult();
        ActivityPostBasicUpdate basic = Robolectric.buildActivity(ActivityPostBasicUpdate.class, toBasic.intent).setup().get();
        basic.edt_project_name.setText("School block B");
        basic.txt_update_project.performClick();
        waitUntil(basic::isFinishing);
        // Each screen is built on its own, so results are passed back by hand: the basic screen's
        // result goes to the hub, and the hub's result goes to the project view.
        shadowOf(hub).receiveResult(toBasic.intent, shadowOf(basic).getResultCode(), shadowOf(basic).getResultIntent());
        hub.finish();
        shadowOf(view).receiveResult(toHub.intent, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        // After the hub's result the view is expected to show the new name.
        waitUntil(() -> text(view.getWindow().getDecorView(), R.id.txt_name).equals("School block B"));
    }

    @Test
    public void othersDoNotSeeTheEditEntry() {
        signIn(bidder);
        ActivityPostView view = openProject();
        assertEquals("School block", view.txt_name.getText().toString());
        assertEquals(View.GONE, view.layout_tab.getVisibility());
    }

    @Test
    public void bidderRowOpensProfileDialsAndStartsAChat() {
        signIn(owner);
        ActivityPostView view = openProject();
        // The bidder tab is opened before the bidder rows are read.
        view.txt_bidder_list.performClick();
        View row = rows(view, R.id.list_bidder_user_list, 1).getChildAt(0);
        assertEquals("Can start in May", text(row, R.id.txt_description));

        row.findViewById(R.id.layout_view_vendor_list).performClick();
        Intent profile = shadowOf(view).getNextStartedActivity();
        assertEquals(ActivityContractorListView.class.getName(), profile.getComponent().getClassName());
        assertEquals("B1", profile.getStringExtra("arkid"));
        row.findViewById(R.id.txt_call).performClick();
        Intent dial = shadowOf(view).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dialed number is the stored mobile, which the user helper builds from "98" and the
        // arkid's hash code.
        assertEquals("tel:" + bidder.optString("mobile"), dial.getDataString());

        row.findViewById(R.id.txt_chat).performClick();
        // Starting a chat is expected to finish the project view and open the conversation list.
        waitUntil(view::isFinishing);
        Intent chat = shadowOf(view).getNextStartedActivity();
        assertEquals(ActivityChat.class.getName(), chat.getComponent().getClassName());
        // The new conversation records the project token as its value and the bidder as its
        // receiver.
        JSONObject conversation = Store.table("conversations").get(0);
        assertEquals("P1", conversation.optString("value"));
        assertEquals("B1", conversation.optString("received_user_arkid"));
        ActivityChat list = Robolectric.buildActivity(ActivityChat.class, chat).setup().get();
        assertEquals("Bala", text(rows(list, R.id.list_message, 1).getChildAt(0), R.id.txt_name));
    }

    @Test
    public void reloadsShowEachStoredRowOnce() throws Exception {
        // One credential row is stored, so the credential list should hold exactly one item after
        // any number of reloads.
        Store.insert("project_credential", new JSONObject().put("project_token", "P1").put("arkid", "A1")
                .put("subject", "Minimum years in business").put("value", "5"));
        JSONObject project = Store.find("projects", "project_token", "P1");
        // Two quantities with two numbers give two labour rows in the first load.
        project.put("contract_type2", "LABOUR CONTRACT").put("quantity", "Mason, Helper").put("numbers", "4, 6");
        signIn(owner);
        ActivityPostView view = openProject();
        waitUntil(() -> view.list_labour.getChildCount() == 2 && view.list_credential_prefered.getAdapter() != null);
        // Counts requests queued minus requests finished on the screen's own queue. The listener
        // is added after the first load, so only the reloads below are counted.
        AtomicInteger open = new AtomicInteger();
        view.requestQueue.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) open.incrementAndGet();
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) open.decrementAndGet();
        });
        // With the quantities cleared, the reloaded view should list no labour rows.
        project.put("quantity", "").put("numbers", "");
        // the three loads twice over, as two retry dialogs run them
        for (int i = 0; i < 2; i++) {
            view.postView();
            view.loadBidderUserList();
            view.loadCredentialPreferenceList();
        }
        // Zero open requests means all six reloads have answered.
        waitUntil(() -> open.get() == 0);
        // One bidder and one credential after two reloads each shows that a reload replaces the
        // rows rather than appending to them.
        assertEquals(1, view.list_bidder_user_list.getAdapter().getItemCount());
        assertEquals(1, view.list_credential_prefered.getAdapter().getItemCount());
        waitUntil(() -> view.list_labour.getChildCount() == 0);
    }

    /** Asha started a chat with Bala about the project; Bala opens it from his conversation list. */
    ActivityMessageListView openThreadAsBidder() throws Exception {
        // The message's msg_id takes the id read back from the inserted conversation, which links
        // the two.
        JSONObject conversation = Store.insert("conversations", new JSONObject().put("type", "Project").put("value", "P1")
                .put("sent_user_arkid", "A1").put("received_user_arkid", "B1").put("last_conversation", "Hello User"));
        Store.insert("messages", new JSONObject().put("msg_id", conversation.optString("id")).put("sender_arkid", "A1")
                .put("receiver_arkid", "B1").put("message", "Hello User").put("status", "Unread"));
        signIn(bidder);
        ActivityChat chat = Robolectric.buildActivity(ActivityChat.class).setup().get();
        View row = rows(chat, R.id.list_message, 1).getChildAt(0);
        assertEquals("Asha", text(row, R.id.txt_name));
        // The one Unread message gives a count of 1.
        assertEquals("1", text(row, R.id.txt_new_message_count));
        row.findViewById(R.id.layout_view_message).performClick();
        Intent thread = shadowOf(chat).getNextStartedActivity();
        // From B1's side, the other party A1 is passed as the receiver.
        assertEquals("A1", thread.getStringExtra("received_user_arkid"));
        ActivityMessageListView messages = Robolectric.buildActivity(ActivityMessageListView.class, thread).setup().get();
        assertEquals("Hello User", text(rows(messages, R.id.list_message_history, 1).getChildAt(0), R.id.txt_recieve_message));
        return messages;
    }

    @Test
    public void aSentMessageIsStoredAndShown() throws Exception {
        ActivityMessageListView messages = openThreadAsBidder();
        messages.edt_message.setText("We can start in May");
        messages.txt_send.performClick();
        // The sent message appears as a second row, in the sender's text view.
        assertEquals("We can start in May", text(rows(messages, R.id.list_message_history, 2).getChildAt(1), R.id.txt_send_message));
        // The seeded message is row 0 of the table, so the new one is row 1.
        JSONObject sent = Store.table("messages").get(1);
        assertEquals("B1", sent.optString("sender_arkid"));
        assertEquals("A1", sent.optString("receiver_arkid"));
    }

    @Test
    public void anEmptyMessageIsNotSent() throws Exception {
        ActivityMessageListView messages = openThreadAsBidder();
        messages.txt_send.performClick();
        assertEquals("Enter a message", String.valueOf(messages.edt_message.getError()));
        for (int i = 0; i < 20; i++) waitUntil(() -> true);
        // Only the seeded message is stored, and the screen stays open.
        assertEquals(1, Store.table("messages").size());
        assertFalse(messages.isFinishing());
    }
}
