/*
 * Shows the signed-in user's notifications in a RecyclerView and lets an invitation be accepted or
 * declined. onCreate reads the user's arkid from the "user_data" preferences, binds one list to
 * the adapter, and then starts loadNotifications, whose POST response fills that list.
 * updateNotification posts a status change and then edits the same list in place: it removes the
 * row on "Decline" and sets the new status otherwise. Because of this, the list, the adapter and
 * the row positions must stay in step. Both requests run on the activity's own Volley queue and
 * report network errors as toasts.
 */
package develop.home.arkcorporation;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import develop.home.arkcorporation.Adapter.AdapterNotificationList;
import develop.home.arkcorporation.DataModal.DataNotification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The signed-in user's notifications: invitations to accept or decline, and accepted ones to call or message. */
public class ActivityNotification extends AppCompatActivity {
    RecyclerView list_notification;
    RequestQueue requestQueue;
    /**
     * The one backing list shared with the adapter; it is only filled and edited in place, never
     * reassigned after onCreate, so the adapter keeps seeing the same object.
     */
    List<DataNotification> dataNotifications;
    AdapterNotificationList adapter;
    /**
     * Read once in onCreate; when no "arkid" is stored it is the empty string, and both requests
     * then send it as such.
     */
    String arkid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        setTitle("Notifications");
        // Created before loadNotifications runs, since both requests are queued on it.
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        arkid = getSharedPreferences("user_data", Context.MODE_PRIVATE).getString("arkid", "");
        dataNotifications = new ArrayList<>();
        list_notification = findViewById(R.id.list_notification);
        list_notification.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the same list object the responses later fill, which is why
        // notifyDataSetChanged alone refreshes the rows.
        adapter = new AdapterNotificationList(this, dataNotifications);
        list_notification.setAdapter(adapter);
        // Started last, after the adapter is attached, so the rows added by the response can be
        // shown.
        loadNotifications();
    }

    public void loadNotifications() {
        // Posts the user's arkid and appends one DataNotification per element of "data"; nothing
        // is cleared first, so new rows go after whatever the list already holds.
        StringRequest request = new StringRequest(Request.Method.POST, ALLAPI.NOTIFICATION_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Any other "Code" leaves the list untouched and shows nothing.
                    if (jsonObject.getString("Code").equals("200")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            // Every key read here must be present; a missing one throws
                            // JSONException, which ends the loop, keeps the rows added so far and
                            // skips the refresh below.
                            dataNotifications.add(new DataNotification(object.getString("id"), object.getString("receiver_arkid"),
                                    object.getString("receiver_name"), object.getString("receiver_designation"), object.getString("receiver_company"),
                                    object.getString("receiver_email"), object.getString("receiver_mobile"), object.getString("receiver_profile"),
                                    object.getString("receiver_photo"), object.getString("inviter_arkid"), object.getString("status"),
                                    object.getString("created")));
                        }
                        // One refresh after the whole array has been added.
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure only shows its text; the list stays as it was.
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("arkid", arkid);
                return params;
            }
        };
        requestQueue.add(request);
    }

    /** Accepts ("Accept") or declines ("Decline") an invitation; a declined one leaves the list. */
    public void updateNotification(final String inviter_arkid, final String status, final int position) {
        StringRequest request = new StringRequest(Request.Method.POST, ALLAPI.NOTIFICATION_ALLOW_DECLINE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The server's "message" is shown before the code is checked, so it appears
                    // whether or not the change succeeded.
                    Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                    if (jsonObject.getString("Code").equals("200")) {
                        // position is the index captured when the request was made; removing
                        // shifts every later row up by one, e.g. declining row 1 of three rows
                        // leaves the old row 2 at index 1.
                        if (status.equals("Decline")) {
                            dataNotifications.remove(position);
                        } else {
                            // Any status other than "Decline" is stored on the row exactly as it
                            // was sent.
                            dataNotifications.get(position).setStatus(status);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The inviter and the current user together name the invitation being answered.
                params.put("inviter_arkid", inviter_arkid);
                params.put("user_arkid", arkid);
                params.put("status", status);
                return params;
            }
        };
        requestQueue.add(request);
    }
}
