/*
 * Shows the signed-in user's conversation list. onCreateView reads the arkid from the "user_data"
 * preferences and attaches the adapter to an empty list. onResume then calls loadChatList, which
 * posts that arkid to CHATTING_LIST. The response handler refills the same list object the adapter
 * was given, so the adapter is only notified and never replaced. loadChatList uses list_message
 * and the fields set in onCreateView, so it relies on the view being created before the fragment
 * resumes, which the fragment lifecycle provides.
 */
package develop.home.arkcorporation;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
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

import develop.home.arkcorporation.Adapter.AdapterMessageList;
import develop.home.arkcorporation.DataModal.DataChatList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's conversations (CHATTING_LIST) in AdapterMessageList, whose rows open
 * ActivityMessageListView. It is the sub-contractor dashboard's Messages tab and the content of
 * ActivityChat. The list is loaded again on every resume, so a thread's new messages show on return.
 */
public class FragmentChat extends Fragment {

    /**
     * Holds the AdapterMessageList set in onCreateView; loadChatList reaches that adapter only
     * through getAdapter(), so no separate adapter field is kept.
     */
    RecyclerView list_message;
    /**
     * Shared with the adapter by reference: loadChatList clears and refills this exact instance,
     * so reassigning it after setAdapter would leave the adapter drawing a list that is never
     * updated.
     */
    List<DataChatList> dataChatLists;
    RequestQueue requestQueue;
    /**
     * Read once per created view; it is an empty string when no "arkid" was saved, and that empty
     * value is still posted.
     */
    String arkid;

    public FragmentChat() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        requestQueue = Volley.newRequestQueue(getContext());
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("user_data", Context.MODE_PRIVATE);
        arkid = sharedPreferences.getString("arkid", "");
        dataChatLists = new ArrayList<>();
        list_message = view.findViewById(R.id.list_message);
        list_message.setLayoutManager(new LinearLayoutManager(getContext()));
        list_message.setAdapter(new AdapterMessageList(getContext(), dataChatLists));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreateView, so the first
        // load and every reload on returning from a thread use the same path.
        loadChatList();
    }

    public void loadChatList() {
        StringRequest request = new StringRequest(Request.Method.POST, ALLAPI.CHATTING_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Cleared before the code check, so a non-200 reply leaves an empty list and
                    // the server's message toast rather than the previous rows.
                    dataChatLists.clear();
                    if (jsonObject.getString("Code").equals("200")) {
                        JSONArray array = jsonObject.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject o = array.getJSONObject(i);
                            // Each getString throws JSONException when its key is missing, which
                            // ends parsing at that row; rows added before it stay in the list but
                            // the notification below is skipped.
                            dataChatLists.add(new DataChatList(o.getString("id"), o.getString("name"), o.getString("project_token"),
                                    o.getString("title"), o.getString("type"), o.getString("value"), o.getString("profile_project_created"),
                                    o.getString("profile_project_updated"), o.getString("sent_user_arkid"), o.getString("sent_user_name"),
                                    o.getString("sent_user_mobile"), o.getString("sent_user_photo"), o.getString("received_user_arkid"),
                                    o.getString("received_user_name"), o.getString("received_user_mobile"), o.getString("received_user_photo"),
                                    o.getString("last_conversation"), o.getString("new_msg_count"), o.getString("status"),
                                    o.getString("created"), o.getString("updated")));
                        }
                    } else {
                        Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                    }
                    // Runs after both branches, so the cleared list is drawn even when the server
                    // reports no data.
                    list_message.getAdapter().notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.v("TAG", error.toString());
                // A network or HTTP failure leaves the list as it was and shows Volley's error
                // text; nothing is retried.
                Toast.makeText(getContext(), error.toString(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // Volley sends this map as the form-encoded body of the POST.
                map.put("arkid", arkid);
                return map;
            }
        };
        requestQueue.add(request);
    }
}
