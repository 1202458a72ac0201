/*
 * Shows one conversation and lets the user send messages into it. onCreate takes the conversation
 * id and the other user's arkid and name from intent extras, binds AdapterMessageHistoryList to a
 * list the activity keeps, and loads the thread. loadMessages refills that same list object in
 * place and notifies the adapter, so the field must never be reassigned. Each successful send
 * clears the box and reloads the whole thread from the server. The user's own arkid comes from the
 * "user_data" preferences.
 */
package develop.home.arkcorporation;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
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

import develop.home.arkcorporation.Adapter.AdapterMessageHistoryList;
import develop.home.arkcorporation.DataModal.DataOneToOneChatList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One conversation (extra "id", the other side in the "received_user_*" extras AdapterMessageList
 * passes): its messages from SINGLE_CHAT_LIST in AdapterMessageHistoryList, and a message box that
 * sends with ADD_SINGLE_CONVERSATION and then reloads the thread.
 */
public class ActivityMessageListView extends AppCompatActivity {

    /**
     * dataMessages is the list object shared with the adapter set in onCreate.
     */
    RecyclerView list_message_history;
    EditText edt_message;
    TextView txt_send;
    List<DataOneToOneChatList> dataMessages;
    /**
     * id is the conversation id, sent as "msg_id"; received_user_arkid is the other side, sent as
     * "receiver_arkid"; arkid is "" when none is stored.
     */
    String arkid, id, received_user_arkid;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list_view);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The name is wrapped in a white font tag for the action bar; a missing extra would show
        // the word "null", since string concatenation turns null into that text.
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'>" + getIntent().getStringExtra("received_user_name") + "</font>"));
        requestQueue = Volley.newRequestQueue(this);
        SharedPreferences sharedPreferences = getSharedPreferences("user_data", MODE_PRIVATE);
        arkid = sharedPreferences.getString("arkid", "");
        id = getIntent().getStringExtra("id");
        received_user_arkid = getIntent().getStringExtra("received_user_arkid");
        dataMessages = new ArrayList<>();
        list_message_history = findViewById(R.id.list_message_history);
        edt_message = findViewById(R.id.edt_message);
        txt_send = findViewById(R.id.txt_send);
        list_message_history.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is bound before the first load, so notifyDataSetChanged in loadMessages has
        // a view to refresh.
        list_message_history.setAdapter(new AdapterMessageHistoryList(this, dataMessages));
        loadMessages();
        txt_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });
    }

    public void loadMessages() {
        StringRequest request = new StringRequest(Request.Method.POST, ALLAPI.SINGLE_CHAT_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Cleared before parsing, so each load replaces the thread; a non-200 reply
                    // leaves it empty.
                    dataMessages.clear();
                    if (jsonObject.getString("Code").equals("200")) {
                        JSONArray array = jsonObject.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject o = array.getJSONObject(i);
                            // Each message carries both sides' names, numbers, photos and times; a
                            // missing key throws, leaving the list partly filled and not redrawn.
                            dataMessages.add(new DataOneToOneChatList(o.getString("id"), o.getString("msg_id"), o.getString("sender_arkid"),
                                    o.getString("sent_user_name"), o.getString("sent_user_mobile"), o.getString("sent_user_photo"),
                                    o.getString("message"), o.getString("sent_msg_time"), o.getString("receiver_arkid"),
                                    o.getString("received_user_name"), o.getString("received_user_mobile"), o.getString("received_user_photo"),
                                    o.getString("received_msg_time"), o.getString("created")));
                        }
                    }
                    list_message_history.getAdapter().notifyDataSetChanged();
                    // Jumps to the newest entry: with 5 messages it scrolls to position 4, and an
                    // empty list gives max(-1, 0) = 0.
                    list_message_history.scrollToPosition(Math.max(dataMessages.size() - 1, 0));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.v("TAG", error.toString());
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // The thread is chosen by msg_id, and arkid identifies the reader.
                map.put("msg_id", id);
                map.put("arkid", arkid);
                return map;
            }
        };
        requestQueue.add(request);
    }

    public void sendMessage() {
        // Trimmed, so a message of only spaces counts as empty; declared final so getParams can
        // read it when the request is built.
        final String message = edt_message.getText().toString().trim();
        if (message.equals("")) {
            edt_message.setError("Enter a message");
            return;
        }
        if (checkNetworkConnection()) {
            StringRequest request = new StringRequest(Request.Method.POST, ALLAPI.ADD_SINGLE_CONVERSATION, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // On a 200 reply the box is cleared and the thread is reloaded from the
                        // server rather than the message being added locally; otherwise the text
                        // stays in the box for another try.
                        if (new JSONObject(response).getString("Code").equals("200")) {
                            edt_message.setText("");
                            loadMessages();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.v("TAG", error.toString());
                    Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> map = new HashMap<>();
                    map.put("msg_id", id);
                    map.put("sender_arkid", arkid);
                    map.put("receiver_arkid", received_user_arkid);
                    map.put("message", message);
                    return map;
                }
            };
            requestQueue.add(request);
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * True only when an active network exists and reports itself connected; a null from
     * getActiveNetworkInfo counts as offline.
     */
    public boolean checkNetworkConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home, the up arrow enabled in onCreate, closes the screen; true is returned for every
        // item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}
