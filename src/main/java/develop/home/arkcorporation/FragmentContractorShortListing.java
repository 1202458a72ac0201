/*
 * Shows the users the signed-in user has shortlisted. onCreateView reads the arkid, attaches the
 * adapter to an empty list and calls loadShortListed, which posts the arkid to
 * SHORTLISTED_USER_LIST and turns each row into a DataContractorList with FragmentOne.contractor.
 * The adapter calls back for invitations, shortlist toggles and pushes, and each is handed to
 * FragmentOne's static helper with this fragment's queue and arkid. cancelListId then drops a row
 * from the local list.
 */
package develop.home.arkcorporation;

import android.content.Context;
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

import develop.home.arkcorporation.Adapter.AdapterSubContractorShortListedList;
import develop.home.arkcorporation.DataModal.DataContractorList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The users the signed-in user shortlisted, to invite them or take them off the shortlist. */
public class FragmentContractorShortListing extends Fragment {
    RecyclerView list_short_listed;
    RequestQueue requestQueue;
    List<DataContractorList> dataContractorLists;
    AdapterSubContractorShortListedList adapter;
    /**
     * Read once from "user_data"; empty when none was saved, and that empty value is still sent.
     */
    String arkid;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contractor_short_listing, container, false);
        requestQueue = Volley.newRequestQueue(getContext());
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("user_data", Context.MODE_PRIVATE);
        arkid = sharedPreferences.getString("arkid", "");
        dataContractorLists = new ArrayList<>();
        list_short_listed = view.findViewById(R.id.list_short_listed);
        list_short_listed.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AdapterSubContractorShortListedList(getContext(), dataContractorLists, this);
        list_short_listed.setAdapter(adapter);
        // Loaded once per created view; unlike FragmentChat, nothing reloads the list on resume.
        loadShortListed();
        return view;
    }

    public void loadShortListed() {
        StringRequest request = new StringRequest(Request.Method.POST, ALLAPI.SHORTLISTED_USER_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Any code other than "200" is ignored: no toast is shown and the list stays
                    // as it was.
                    if (jsonObject.getString("Code").equals("200")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Appends without clearing; the list starts empty because it is
                            // created just before the only call, in onCreateView. Reusing the
                            // users-listing parser means each row must carry the same keys,
                            // including the area, invitations and shortlists arrays.
                            dataContractorLists.add(FragmentOne.contractor(jsonArray.getJSONObject(i)));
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
                Toast.makeText(getContext(), error.toString(), Toast.LENGTH_LONG).show();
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

    public void inviteUser(String user_arkid) {
        // The static form takes the context, queue and inviter explicitly, so this screen and
        // FragmentOne post identical requests.
        FragmentOne.inviteUser(getContext(), requestQueue, arkid, user_arkid);
    }

    public void shortlisting(String user_arkid, String type) {
        // user_arkid travels under the key project_token; see FragmentOne.shortlisting.
        FragmentOne.shortlisting(getContext(), requestQueue, arkid, user_arkid, type);
    }

    public void sendNotification(String token, String name, String image) {
        FragmentOne.sendNotification(getContext(), token, name, image);
    }

    /** Called after a user is taken off the shortlist: the row leaves the list. */
    public void cancelListId(int position) {
        // Only the local list changes; no request is made here. position must be a valid index in
        // the current list, or remove throws IndexOutOfBoundsException.
        dataContractorLists.remove(position);
        adapter.notifyDataSetChanged();
    }
}
