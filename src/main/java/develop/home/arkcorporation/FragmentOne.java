/*
 * Finds contractors and sub-contractors for the signed-in user. onCreateView reads the arkid,
 * attaches AdapterContractorList to an empty list, wires the search box and calls loadContractors,
 * which posts the arkid to ALL_CONTRACTOR_SUB_CONTRACTOR_LIST when a network is connected. Each
 * reply row is built by the static parser contractor, which also parses nested invitations through
 * invite. Typing filters the loaded set by name and hands the matches to the adapter. The static
 * inviteUser, shortlisting and sendNotification helpers take their context, queue and arkid as
 * arguments, so FragmentContractorShortListing calls them too; the instance methods of the same
 * names only supply this fragment's values.
 */
package develop.home.arkcorporation;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import develop.home.arkcorporation.Adapter.AdapterContractorList;
import develop.home.arkcorporation.DataModal.DataAreaList;
import develop.home.arkcorporation.DataModal.DataContractorList;
import develop.home.arkcorporation.DataModal.DataInviteList;
import develop.home.arkcorporation.DataModal.DataShortListingTesting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Home tab of the "Both" dashboard: finds contractors and sub-contractors, to invite and shortlist them. */
public class FragmentOne extends Fragment {
    RecyclerView list_contractor;
    EditText edt_search;
    RequestQueue requestQueue;
    /**
     * The full loaded set; the search filter always starts from this list, not from what the
     * adapter currently shows.
     */
    List<DataContractorList> dataContractorLists;
    AdapterContractorList adapterContractorList;
    String arkid;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_one, container, false);
        requestQueue = Volley.newRequestQueue(getContext());
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("user_data", Context.MODE_PRIVATE);
        arkid = sharedPreferences.getString("arkid", "");
        dataContractorLists = new ArrayList<>();
        list_contractor = view.findViewById(R.id.list_contractor);
        list_contractor.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives this fragment so its rows can call inviteUser, shortlisting and
        // sendNotification.
        adapterContractorList = new AdapterContractorList(getContext(), dataContractorLists, this);
        list_contractor.setAdapter(adapterContractorList);
        edt_search = view.findViewById(R.id.edt_search);
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Case-insensitive substring match on the name: typing "RA" keeps "Ravi" and
                // "Bharat" but not "Sunil". An empty box keeps every row, because every string
                // contains "".
                List<DataContractorList> filterList = new ArrayList<>();
                for (DataContractorList dataContractorList : dataContractorLists) {
                    if (dataContractorList.getName().toLowerCase().contains(s.toString().toLowerCase())) {
                        filterList.add(dataContractorList);
                    }
                }
                adapterContractorList.filterList(filterList);
            }
        });
        loadContractors();
        return view;
    }

    /**
     * getActiveNetworkInfo returns null when there is no active network, and that counts as
     * offline here.
     */
    public boolean checkNetworkConnection() {
        ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public void loadContractors() {
        // When offline, nothing is requested and no message is shown, so the list simply stays
        // empty.
        if (checkNetworkConnection()) {
            StringRequest request = new StringRequest(Request.Method.POST, ALLAPI.ALL_CONTRACTOR_SUB_CONTRACTOR_LIST, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getString("Code").equals("200")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Rows are appended to a list that onCreateView has just created.
                                // A missing key in any row throws JSONException, which ends the
                                // loop before the adapter is updated.
                                dataContractorLists.add(contractor(jsonArray.getJSONObject(i)));
                            }
                            // The whole loaded list goes to the adapter, so the first display is
                            // unfiltered even if text was typed before the reply arrived.
                            adapterContractorList.filterList(dataContractorLists);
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
    }

    /** One users-listing row, with its areas, invitations and shortlists. */
    static DataContractorList contractor(JSONObject object) throws JSONException {
        // The three nested lists are built first because DataContractorList takes them as
        // constructor arguments. Each of "area", "invitations" and "shortlists" must be present,
        // though it may be empty; getJSONArray throws when the key is missing or is not an array.
        List<DataAreaList> areaLists = new ArrayList<>();
        JSONArray area = object.getJSONArray("area");
        for (int j = 0; j < area.length(); j++) {
            JSONObject row = area.getJSONObject(j);
            areaLists.add(new DataAreaList(row.getString("id"), row.getString("arkid"), row.getString("country"), row.getString("state"),
                    row.getString("district"), row.getString("is_all_country"), row.getString("is_all_state")));
        }
        List<DataInviteList> inviteLists = new ArrayList<>();
        JSONArray invitations = object.getJSONArray("invitations");
        for (int j = 0; j < invitations.length(); j++) {
            inviteLists.add(invite(invitations.getJSONObject(j)));
        }
        List<DataShortListingTesting> shortListingTestings = new ArrayList<>();
        JSONArray shortlists = object.getJSONArray("shortlists");
        for (int j = 0; j < shortlists.length(); j++) {
            JSONObject row = shortlists.getJSONObject(j);
            shortListingTestings.add(new DataShortListingTesting(row.getString("id"), row.getString("project_token"), row.getString("project_arkid"),
                    row.getString("shortlister_arkid"), row.getString("post_name"), row.getString("created"), row.getString("updated")));
        }
        // Every scalar is read with getString, which also accepts numbers and returns their text,
        // so numeric-looking fields such as avg_3 and biggest_order arrive as strings.
        return new DataContractorList(object.getString("id"), object.getString("arkid"), object.getString("notification_token"),
                object.getString("name"), object.getString("designation"), object.getString("company_name"), object.getString("email"),
                object.getString("mobile"), object.getString("mobile_status"), object.getString("plan_status"), object.getString("profile_status"),
                object.getString("profile_photo"), object.getString("contract_type1"), object.getString("contract_type2"),
                object.getString("contract_type3"), object.getString("contract_type4"), object.getString("avg_3"), object.getString("avg_5"),
                object.getString("biggest_order"), object.getString("created"), object.getString("updated"), areaLists,
                object.getString("profile_for"), inviteLists, shortListingTestings);
    }

    /** One invitation joined with the invited user's profile. */
    static DataInviteList invite(JSONObject row) throws JSONException {
        // Called by contractor for each entry of "invitations": the user_* keys describe the
        // invited user and inviter_arkid the one who sent it. Any missing key throws
        // JSONException, which aborts the whole enclosing row.
        return new DataInviteList(row.getString("user_arkid"), row.getString("user_name"), row.getString("user_designation"),
                row.getString("user_company"), row.getString("user_email"), row.getString("user_mobile"), row.getString("user_profile"),
                row.getString("user_photo"), row.getString("inviter_arkid"), row.getString("created"));
    }

    public void inviteUser(String user_arkid) {
        // Delegates with this fragment's queue and arkid; the static form lets
        // FragmentContractorShortListing send the same request.
        inviteUser(getContext(), requestQueue, arkid, user_arkid);
    }

    public void shortlisting(String user_arkid, String type) {
        shortlisting(getContext(), requestQueue, arkid, user_arkid, type);
    }

    public void sendNotification(String token, String name, String image) {
        sendNotification(getContext(), token, name, image);
    }

    /**
     * Posts inviter_arkid and user_arkid to INVITE_ADD. The reply is only logged, so the user sees
     * nothing on success and a toast only on a network or HTTP error; the push to the invited user
     * is a separate call to sendNotification.
     */
    static void inviteUser(final Context context, RequestQueue requestQueue, final String arkid, final String user_arkid) {
        StringRequest request = new StringRequest(Request.Method.POST, ALLAPI.INVITE_ADD, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("invite", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, error.toString(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("inviter_arkid", arkid);
                params.put("user_arkid", user_arkid);
                return params;
            }
        };
        requestQueue.add(request);
    }

    /** SHORTLIST_ADD is a toggle: the same call shortlists a user and takes them off the shortlist. */
    static void shortlisting(final Context context, RequestQueue requestQueue, final String arkid, final String user_arkid, final String type) {
        // Posts shortlister_arkid, project_token and type. The second argument is sent under the
        // key project_token, and both this fragment and FragmentContractorShortListing pass a
        // user's arkid in it.
        StringRequest request = new StringRequest(Request.Method.POST, ALLAPI.SHORTLIST_ADD, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The same toast follows both adding and removing, so the server's message is
                    // the only sign of which way the toggle went.
                    Toast.makeText(context, new JSONObject(response).getString("message"), Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, error.toString(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("shortlister_arkid", arkid);
                params.put("project_token", user_arkid);
                params.put("type", type);
                return params;
            }
        };
        requestQueue.add(request);
    }

    /** The invitation push, sent like ActivityOtpVerification's through FCM's legacy API. */
    static void sendNotification(final Context context, String token, String name, String image) {
        // jsonObject is the visible notification and jsonObject1 the envelope addressed to the
        // device token. For example, the name "Builder" gives the body "Builder ", a line break,
        // then " You have a new invitation".
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject.put("title", "New Invitation");
            jsonObject.put("body", name + " \n You have a new invitation");
            jsonObject.put("image", image);
            jsonObject.put("sound", "Tri-tone");
            jsonObject1.put("to", token);
            jsonObject1.put("notification", jsonObject);
            // The data object is empty; all visible content is carried in the notification object.
            jsonObject1.put("data", new JSONObject());
        } catch (JSONException e) {
        }
        // Volley's JsonObjectRequest sends a POST when it is given a body, so the envelope goes
        // out as the JSON body of the send request.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest("https://fcm.googleapis.com/fcm/send", jsonObject1, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("json_responce", response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Fixed text; the Volley error itself is not shown or logged.
                Toast.makeText(context, "Request error", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The legacy API reads the server key from this header in the form "key=" followed
                // by the key.
                params.put("Authorization", "key=" + "YOUR_FCM_SERVER_KEY");
                params.put("Content-Type", "application/json");
                return params;
            }
        };
        // Goes through MySingleton's queue rather than a fragment's requestQueue; the context is
        // used to reach that queue and for the error toast.
        MySingleton.getInstance(context).addToRequestQueue(jsonObjectRequest);
    }
}
