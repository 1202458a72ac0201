/*
 * Fills the name, designation, company and email fields from the same profile view request the
 * area-of-work tab uses. On Save it posts them with arkid to BASIC_PROFILE_UPDATE. A 200 reply
 * also copies the saved name and email into the user_data preferences, so later reads of those
 * keys see the new values. Saving does not reload the form.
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** The BASIC tab: the user's name, designation, company and email, saved with BASIC_PROFILE_UPDATE. */
public class FragmentProfileBasic extends Fragment {
    String arkid;
    RequestQueue requestQueue;
    /**
     * Kept as a field because the save response writes to it after onCreateView has returned.
     */
    SharedPreferences sharedPreferences;
    EditText edt_name, edt_designation, edt_company_name, edt_email;
    TextView txt_save;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_basic, container, false);
        sharedPreferences = getActivity().getSharedPreferences("user_data", Context.MODE_PRIVATE);
        arkid = sharedPreferences.getString("arkid", "");
        requestQueue = Volley.newRequestQueue(getContext());
        edt_name = view.findViewById(R.id.edt_name);
        edt_designation = view.findViewById(R.id.edt_designation);
        edt_company_name = view.findViewById(R.id.edt_company_name);
        edt_email = view.findViewById(R.id.edt_email);
        txt_save = view.findViewById(R.id.txt_save);
        // Runs once per created view, before the Save handler is wired.
        postView();
        txt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateBasic();
            }
        });
        return view;
    }

    public boolean checkNetworkConnection() {
        ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Only a 200 reply fills the fields; other codes and network errors leave them as they are. A
     * missing key throws and stops at that field, leaving the later fields unchanged.
     */
    public void postView() {
        if (checkNetworkConnection()) {
            StringRequest request = new StringRequest(Request.Method.POST, ALLAPI.ALL_CONTRACTOR_SUB_CONTRACTOR_VIEW, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getString("Code").equals("200")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            edt_name.setText(data.getString("name"));
                            edt_designation.setText(data.getString("designation"));
                            edt_company_name.setText(data.getString("company_name"));
                            edt_email.setText(data.getString("email"));
                        }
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
                protected Map<String, String> getParams() {
                    Map<String, String> map = new HashMap<>();
                    map.put("arkid", arkid);
                    return map;
                }
            };
            requestQueue.add(request);
        }
    }

    /**
     * Only name and email are required, checked in that order so at most one error shows per tap;
     * a value of spaces passes, since nothing is trimmed.
     */
    public void updateBasic() {
        // Name and email are fixed at tap time for both the body and the preferences; designation
        // and company are read when Volley builds the body.
        final String name = edt_name.getText().toString();
        final String email = edt_email.getText().toString();
        if (name.equals("")) {
            edt_name.setError("Name is not Empty");
            return;
        } else if (email.equals("")) {
            edt_email.setError("Email is not Empty");
            return;
        }
        // Offline, the tap passes validation and then does nothing, with no message.
        if (checkNetworkConnection()) {
            StringRequest request = new StringRequest(Request.Method.POST, ALLAPI.BASIC_PROFILE_UPDATE, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getString("Code").equals("200")) {
                            // Preferences change only on 200, with the values that were sent;
                            // apply writes them in the background.
                            sharedPreferences.edit().putString("name", name).putString("email", email).apply();
                        }
                        // Shown for any parsed reply, success or not.
                        Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network and HTTP errors are toasted here, while the load only logs them.
                    Toast.makeText(getContext(), error.toString(), Toast.LENGTH_LONG).show();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> map = new HashMap<>();
                    map.put("arkid", arkid);
                    map.put("name", name);
                    map.put("designation", edt_designation.getText().toString());
                    map.put("company_name", edt_company_name.getText().toString());
                    map.put("email", email);
                    return map;
                }
            };
            requestQueue.add(request);
        }
    }
}
