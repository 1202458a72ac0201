/*
 * Loads the projects open to the signed-in user and shows them in a vertical list, with an
 * empty-state text beside it. onCreateView must run first: it reads arkid from the user_data
 * preferences, builds the Volley queue and finds the views that loadProjects later fills. Each
 * onResume posts arkid to the project-list endpoint, parses the answer with projects and puts a
 * fresh adapter on the list. shortlisting posts a change for one project and, once its answer
 * parses, calls loadProjects again so the list shows the new state.
 */
package develop.home.arkcorporation;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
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

import develop.home.arkcorporation.Adapter.AdapterProjectListSubContractor;
import develop.home.arkcorporation.DataModal.DataBidderList;
import develop.home.arkcorporation.DataModal.DataMyPost;
import develop.home.arkcorporation.DataModal.DataShortListingTesting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * "Matching Works", the sub-contractor dashboard's home: the projects open to the user (ALL_LIST_PROJECT), to view,
 * bid on and shortlist. FragmentBoth, FragmentShortListing and FragmentMyPost show their lists and adapters the same way.
 */
public class FragmentSubContractor extends Fragment {

    /**
     * arkid stays "" until onCreateView reads it, and url is fixed at the project-list endpoint.
     */
    String arkid, url = ALLAPI.ALL_LIST_PROJECT;
    RequestQueue requestQueue;
    RecyclerView list_project;
    TextView txt_empty;
    /**
     * Each load replaces this list instead of clearing it, so an adapter built from an earlier
     * list keeps that list unchanged.
     */
    List<DataMyPost> dataMyPosts = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_project_list, container, false);
        // A missing arkid key gives "", which is still posted as the arkid parameter.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("user_data", Context.MODE_PRIVATE);
        arkid = sharedPreferences.getString("arkid", "");
        requestQueue = Volley.newRequestQueue(getContext());
        list_project = view.findViewById(R.id.list_project);
        txt_empty = view.findViewById(R.id.txt_empty);
        list_project.setLayoutManager(new LinearLayoutManager(getContext()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not only the first, so coming back to this screen fetches the
        // list again.
        loadProjects();
    }

    public void loadProjects() {
        // Without a network no request is queued and only a toast is shown, so the list keeps
        // whatever it showed before.
        if (checkNetworkConnection()) {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // The list is reset before the code check, so any Code other than "200"
                        // ends with an empty list. For example, Code "404" gives size 0 and makes
                        // txt_empty VISIBLE.
                        dataMyPosts = new ArrayList<>();
                        if (jsonObject.getString("Code").equals("200")) {
                            dataMyPosts = projects(jsonObject.getJSONArray("data"));
                        }
                        // The server's message is always put in the text, but it can only be seen
                        // when the list is empty.
                        txt_empty.setText(jsonObject.getString("message"));
                        txt_empty.setVisibility(dataMyPosts.size() == 0 ? View.VISIBLE : View.GONE);
                        // A new adapter is built on each load, and this fragment is handed to it
                        // as well.
                        list_project.setAdapter(adapter(dataMyPosts));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network and HTTP errors are only logged, and the user sees no change.
                    Log.v("TAG", error.toString());
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Volley sends this map as the form fields of the POST body.
                    Map<String, String> params = new HashMap<>();
                    params.put("arkid", arkid);
                    return params;
                }
            };
            requestQueue.add(stringRequest);
        } else {
            Toast.makeText(getContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    public RecyclerView.Adapter adapter(List<DataMyPost> dataMyPosts) {
        return new AdapterProjectListSubContractor(getContext(), dataMyPosts, this);
    }

    /**
     * SHORTLIST_ADD is a toggle: the same call shortlists the project and takes it off the shortlist. The list is
     * then loaded again.
     */
    public void shortlisting(final String project_token, final String type) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ALLAPI.SHORTLIST_ADD, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Toast.makeText(getContext(), new JSONObject(response).getString("message"), Toast.LENGTH_SHORT).show();
                    // The list is reloaded only after the answer parses, so a malformed reply
                    // leaves the list as it was.
                    loadProjects();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.v("TAG", error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // These fields are the current user as shortlister, plus the project and the type
                // given by the caller.
                params.put("shortlister_arkid", arkid);
                params.put("project_token", project_token);
                params.put("type", type);
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * The projects of a project-list answer, each with its bids and shortlists.
     */
    public static List<DataMyPost> projects(JSONArray jsonArray) throws JSONException {
        // Each element of data becomes one DataMyPost. For example, a project with two bidder_list
        // entries and an empty short_listing gives one DataMyPost holding a bid list of size 2 and
        // a shortlist of size 0.
        List<DataMyPost> dataMyPosts = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            List<DataBidderList> dataBidderLists = new ArrayList<>();
            // getJSONArray throws if a project lacks bidder_list or short_listing, so one
            // malformed project fails the whole parse instead of being skipped.
            JSONArray bids = jsonObject.getJSONArray("bidder_list");
            for (int j = 0; j < bids.length(); j++) {
                JSONObject bid = bids.getJSONObject(j);
                dataBidderLists.add(new DataBidderList(bid.getString("bidder_arkid"), bid.getString("project_token"), bid.getString("description")));
            }
            List<DataShortListingTesting> dataShortListingTestings = new ArrayList<>();
            JSONArray shortlists = jsonObject.getJSONArray("short_listing");
            for (int j = 0; j < shortlists.length(); j++) {
                JSONObject s = shortlists.getJSONObject(j);
                dataShortListingTestings.add(new DataShortListingTesting(s.getString("id"), s.getString("project_token"), s.getString("project_arkid"),
                        s.getString("shortlister_arkid"), s.getString("post_name"), s.getString("created"), s.getString("updated")));
            }
            // Every project field is read as a string by key, and any missing key throws
            // JSONException to the caller.
            dataMyPosts.add(new DataMyPost(jsonObject.getString("id"), jsonObject.getString("arkid"), jsonObject.getString("project_token"),
                    jsonObject.getString("post_name"), jsonObject.getString("country"), jsonObject.getString("state"), jsonObject.getString("city"),
                    jsonObject.getString("main_work"), jsonObject.getString("sub_type_work"), jsonObject.getString("sub_sub_type_work"),
                    jsonObject.getString("sub_sub_sub_type_work"), jsonObject.getString("contract_type1"), jsonObject.getString("contract_type2"),
                    jsonObject.getString("contract_type3"), jsonObject.getString("contract_type4"), jsonObject.getString("turnover"),
                    jsonObject.getString("order_value"), jsonObject.getString("bidding_count"), jsonObject.getString("project_status"),
                    jsonObject.getString("created"), jsonObject.getString("updated"), dataBidderLists, dataShortListingTestings));
        }
        return dataMyPosts;
    }

    public boolean checkNetworkConnection() {
        ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, and that case counts
        // as offline.
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }
}
