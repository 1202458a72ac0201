package develop.home.arkcorporation;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.Store;
import stub.StubServer;

/** Runs each screen test against the stand-in server, from an empty store. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {

    @Before
    public void startServer() throws Exception {
        // The server is shared across tests, but the store is emptied before each one so no test
        // sees another's rows.
        StubServer.startOnce();
        Store.reset();
    }

    /** Lets the main looper run (Volley and Picasso answer on it) until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) {
        // A 10 s wall-clock limit, so a condition that never holds fails instead of hanging.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) fail("timed out waiting");
            // Advances the paused main looper so posted responses and delayed tasks run; the sleep
            // gives background network threads time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The list's own adapter binds the holder (a new one if null) to the position, as it does a row recycled by scrolling. */
    @SuppressWarnings("unchecked")
    protected static <H extends RecyclerView.ViewHolder> H bind(RecyclerView list, H holder, int position) {
        RecyclerView.Adapter<H> adapter = (RecyclerView.Adapter<H>) list.getAdapter();
        // A new holder needs the view type of the position it is bound to.
        if (holder == null) holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /** Stores a user on the stand-in server. */
    protected static JSONObject user(String arkid, String name, String profileFor) throws Exception {
        // The mobile is derived from the id, so it stays the same for an id across runs.
        return Store.insert("users", new JSONObject().put("arkid", arkid).put("name", name).put("mobile", "98" + arkid.hashCode())
                .put("email", arkid + "@example.com").put("profile_for", profileFor).put("country_id", "1"));
    }

    /** Leaves the stored session that a login leaves for this user. */
    protected static SharedPreferences signIn(JSONObject user) {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("user_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : new String[]{"arkid", "name", "email", "mobile", "profile_for", "country_id"}) editor.putString(key, user.optString(key));
        // commit writes at once, so an activity built right after reads this session.
        editor.putString("profile_status", "Complete").putString("mobile_status", "Verified").putString("plan_status", "Active").commit();
        return prefs;
    }
}
