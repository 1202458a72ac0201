/*
 * Lists the people who accepted the signed-in user's invitations and lets a row start a chat with
 * one of them. onCreateView reads arkid, name and mobile from the "user_data" preferences,
 * attaches the adapter to an empty list, and hands both to
 * ActivityContractorHistory.loadInvitations with the status "Accept". The adapter receives this
 * fragment and calls addMessage, which posts the new conversation to ADD_MESSAGE with the stored
 * profile as sender. On a "200" reply it opens ActivityChat.
 */
package develop.home.arkcorporation;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import develop.home.arkcorporation.Adapter.AdapterContractorInviteAccepted;
import develop.home.arkcorporation.DataModal.DataInviteList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The users who accepted the signed-in user's invitations; a row's chat starts a conversation with them. */
public class FragmentContractorInviteAcceptedList extends Fragment {
    RecyclerView list_accepted;
    RequestQueue requestQueue;
    List<DataInviteList> dataInviteLists;
    AdapterContractorInviteAccepted adapter;
    /**
     * The signed-in user's identity, read once in onCreateView; addMessage sends these three as
     * the sender, so it depends on the view having been created first.
     */
    String arkid, username, mobile;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contractor_invite_accepted_list, container, false);
        requestQueue = Volley.newRequestQueue(getContext());
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("user_data", Context.MODE_PRIVATE);
        arkid = sharedPreferences.getString("arkid", "");
        username = sharedPreferences.getString("name", "");
        mobile = sharedPreferences.getString("mobile", "");
        dataInviteLists = new ArrayList<>();
        list_accepted = view.findViewById(R.id.list_accepted);
        list_accepted.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is given this fragment so its rows can call back into addMessage.
        adapter = new AdapterContractorInviteAccepted(getContext(), dataInviteLists, this);
        list_accepted.setAdapter(adapter);
        // Loaded once per created view, not on resume; the list and adapter are passed in so the
        // shared loader fills this list and refreshes this adapter.
        ActivityContractorHistory.loadInvitations(getContext(), requestQueue, arkid, "Accept", dataInviteLists, adapter);
        return view;
    }

    /** Same arguments as ActivityPostView's; the sender is the signed-in user. */
    public void addMessage(final String name, final String title, final String type, final String value, final String profile_project_created, final String profile_project_updated, String sent_user_arkid, String sent_user_name, String sent_user_mobile, final String received_user_arkid, final String received_user_name, final String received_user_mobile, final String last_conversation, final String new_msg_count, String status) {
        // The sent_user_arkid, sent_user_name, sent_user_mobile and status arguments are never
        // read: getParams takes the sender from the fields instead, and no status key is sent.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ALLAPI.ADD_MESSAGE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The server's message is shown before the code is checked, so the user sees
                    // it on both success and failure.
                    String message = jsonObject.getString("message");
                    Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                    // Only the exact string "200" counts as success; any other code leaves the
                    // user on this list with just the toast.
                    if (jsonObject.getString("Code").equals("200")) {
                        // ActivityChat hosts FragmentChat, whose onResume loads the conversation
                        // list again.
                        startActivity(new Intent(getContext(), ActivityChat.class));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures show Volley's error text; no screen change follows.
                Toast.makeText(getContext(), error.toString(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("name", name);
                params.put("title", title);
                params.put("type", type);
                params.put("value", value);
                params.put("profile_project_created", profile_project_created);
                params.put("profile_project_updated", profile_project_updated);
                // These three keys come from the fields read from preferences, not from the
                // method's arguments.
                params.put("sent_user_arkid", arkid);
                params.put("sent_user_name", username);
                params.put("sent_user_mobile", mobile);
                params.put("received_user_arkid", received_user_arkid);
                params.put("received_user_name", received_user_name);
                params.put("received_user_mobile", received_user_mobile);
                params.put("last_conversation", last_conversation);
                params.put("new_msg_count", new_msg_count);
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }
}
