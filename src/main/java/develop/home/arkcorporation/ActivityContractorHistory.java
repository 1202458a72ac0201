/*
 * Builds the My Contractors screen from three lists. The invited list is filled here by
 * loadInvitations with status Invited: it posts to MY_INVITE_LIST, appends each returned item to
 * the list the adapter already holds, then notifies the adapter. The accepted and shortlisted
 * lists are fragments placed in their own containers, and only on a fresh start. loadInvitations
 * is static and takes its context, queue, list and adapter as arguments, so it can be called with
 * another status for another list.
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

import develop.home.arkcorporation.Adapter.AdapterContractorInvited;
import develop.home.arkcorporation.DataModal.DataInviteList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** "My Contractors": the users the signed-in user invited, those who accepted, and those shortlisted. */
public class ActivityContractorHistory extends AppCompatActivity {
    RecyclerView list_invited;
    /**
     * The same list instance is given to the adapter and to loadInvitations, which changes it in
     * place. Assigning a new list to this field would not reach the adapter, which keeps the old
     * one.
     */
    List<DataInviteList> dataInviteLists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contractor_history);
        setTitle("My Contractors");
        dataInviteLists = new ArrayList<>();
        list_invited = findViewById(R.id.list_invited);
        list_invited.setLayoutManager(new LinearLayoutManager(this));
        AdapterContractorInvited adapter = new AdapterContractorInvited(this, dataInviteLists);
        list_invited.setAdapter(adapter);
        String arkid = getSharedPreferences("user_data", Context.MODE_PRIVATE).getString("arkid", "");
        // This runs on every onCreate, including after recreation, each time into a fresh empty
        // list.
        loadInvitations(this, Volley.newRequestQueue(getApplicationContext()), arkid, "Invited", dataInviteLists, adapter);
        // The fragments are added only on a fresh start, because the fragment manager restores
        // them after recreation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container_accepted, new FragmentContractorInviteAcceptedList())
                    .add(R.id.container_short_listed, new FragmentContractorShortListing()).commit();
        }
    }

    /** MY_INVITE_LIST: the invitations the user sent that have the given status. */
    static void loadInvitations(final Context context, RequestQueue requestQueue, final String arkid, final String status,
                                final List<DataInviteList> dataInviteLists, final RecyclerView.Adapter adapter) {
        // Items are appended and the list is never cleared, so the list must start empty to show
        // only this response. A non-200 Code leaves the list and adapter untouched.
        StringRequest request = new StringRequest(Request.Method.POST, ALLAPI.MY_INVITE_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("Code").equals("200")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each JSON element becomes a DataInviteList through
                            // FragmentOne.invite. A JSONException on any element stops the loop:
                            // the earlier items stay added, but the adapter is not notified.
                            dataInviteLists.add(FragmentOne.invite(jsonArray.getJSONObject(i)));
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
                // Errors are only shown as a toast, using the context passed in.
                Toast.makeText(context, error.toString(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // status selects which invitations come back; this screen passes Invited.
                Map<String, String> params = new HashMap<>();
                params.put("arkid", arkid);
                params.put("status", status);
                return params;
            }
        };
        requestQueue.add(request);
    }
}
