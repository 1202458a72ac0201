/*
 * Shows the credential subjects fetched from CREDENTIAL_LIST and, on submit, posts one ADD_PROJECT
 * request. That request carries every string in the fragment's arguments, the stored arkid and the
 * subject/value pairs collected through cancelListId. The list adapter gets this fragment as its
 * callback target, so the pairs wait in the credentials map until submit reads them. A 200 reply
 * closes the hosting activity; any other outcome leaves the user on this step.
 */
package develop.home.arkcorporation;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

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

import develop.home.arkcorporation.Adapter.AdapterCredentialPreferedList;
import develop.home.arkcorporation.DataModal.DataAreaList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Last post wizard step: the preferred credentials, then the submit of the whole project from the
 * Bundle the earlier steps filled.
 */
public class FragmentPostAddStep4 extends Fragment {
    RecyclerView list_credential_prefered;
    TextView txt_submit;
    /**
     * Rows for the credential list; it is created fresh in onCreateView, so a new view starts with
     * no rows left from an earlier one.
     */
    List<DataAreaList> dataCredentials;
    /**
     * Insertion-ordered and keyed by subject: a second value for the same subject replaces the
     * first but keeps its place, so the array sent on submit holds one entry per subject, in the
     * order subjects were first added.
     */
    Map<String, String> credentials = new LinkedHashMap<>();
    RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_post_add_credential, container, false);
        // One queue per created view, shared by the list load and the submit.
        requestQueue = Volley.newRequestQueue(getContext());
        list_credential_prefered = view.findViewById(R.id.list_credential_prefered);
        txt_submit = view.findViewById(R.id.txt_submit);
        dataCredentials = new ArrayList<>();
        // The submit does not wait for this load, so a tap before any pair is added sends an empty
        // credential array.
        loadCredentialList();
        txt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addProject();
            }
        });
        return view;
    }

    /** Called by AdapterCredentialPreferedList's ADD: keeps the subject with its value. */
    public void cancelListId(String subject, String value) {
        credentials.put(subject, value);
    }

    /**
     * True only when an active network exists and reports itself connected; getActiveNetworkInfo
     * gives null when there is none.
     */
    public boolean checkNetworkConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Posts with no parameters. Only a reply whose Code is "200" fills the rows and attaches the
     * adapter; other codes and parse errors leave the list without an adapter, a parse error only
     * printing its trace.
     */
    public void loadCredentialList() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ALLAPI.CREDENTIAL_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("Code").equals("200")) {
                        JSONArray ary = object.getJSONArray("data");
                        for (int i = 0; i < ary.length(); i++) {
                            JSONObject json = ary.getJSONObject(i);
                            // The adapter shows the subject from the country slot.
                            dataCredentials.add(new DataAreaList(json.getString("id"), "", json.getString("name"), "", "", "", ""));
                        }
                        list_credential_prefered.setLayoutManager(new LinearLayoutManager(getContext()));
                        list_credential_prefered.setAdapter(new AdapterCredentialPreferedList(getContext(), dataCredentials, FragmentPostAddStep4.this));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.v("TAG", error.toString());
                Toast.makeText(getContext(), error.toString(), Toast.LENGTH_LONG).show();
            }
        });
        requestQueue.add(stringRequest);
    }

    /** Posts every part the steps gathered, with the owner and the credential pairs, to ADD_PROJECT. */
    public void addProject() {
        // Checked before anything is read, so an offline tap sends nothing and keeps every
        // collected value for another try.
        if (!checkNetworkConnection()) {
            Toast.makeText(getContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
            return;
        }
        // Read once per tap and captured for getParams; an absent key gives "", which is still
        // sent.
        final String arkid = getActivity().getSharedPreferences("user_data", Context.MODE_PRIVATE).getString("arkid", "");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ALLAPI.ADD_PROJECT, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // The toast comes before the Code check, so the server message shows on
                    // success and failure alike; a reply without "message" throws here and skips
                    // the Code check.
                    Toast.makeText(getContext(), object.getString("message"), Toast.LENGTH_LONG).show();
                    if (object.getString("Code").equals("200")) {
                        // Finishing the activity ends the whole wizard, not just this step.
                        getActivity().finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.v("TAG", error.toString());
                Toast.makeText(getContext(), error.toString(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Each argument key from the earlier steps, including the sub-contractor keys that
                // FragmentPostAddStep5 added, becomes a form field. Volley calls getParams when it
                // builds the body, so values are read at send time.
                for (String key : getArguments().keySet()) {
                    params.put(key, getArguments().getString(key));
                }
                // Put after the copy, so it replaces any "arkid" the arguments carried.
                params.put("arkid", arkid);
                // Sent as {"data":"[{subject, value}, ...]"}, the array as a JSON string.
                JSONArray jsonArray = new JSONArray();
                try {
                    for (Map.Entry<String, String> entry : credentials.entrySet()) {
                        jsonArray.put(new JSONObject().put("subject", entry.getKey()).put("value", entry.getValue()));
                    }
                    // Example: pairs A=1 then B=2 give
                    // {"data":"[{\"subject\":\"A\",\"value\":\"1\"},{\"subject\":\"B\",\"value\":\"2\"}]"};
                    // with no pairs the data string is "[]". If a JSONException is thrown, this
                    // put is skipped and the field is not sent.
                    params.put("credential_prefered", new JSONObject().put("data", jsonArray.toString()).toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }
}
