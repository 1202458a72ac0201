/*
 * Lists the user's own posted projects by reusing FragmentSubContractor's loading, with its url
 * pointed at LIST_PROJECT and an AdapterMyPost built over the inherited list. cancelListId is the
 * adapter's delete path: it drops the row locally, then posts arkid and project_token to
 * DELETE_PROJECT through the inherited request queue.
 */
package develop.home.arkcorporation;

import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import develop.home.arkcorporation.Adapter.AdapterMyPost;
import develop.home.arkcorporation.DataModal.DataMyPost;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "My post": the projects the user has posted (LIST_PROJECT); removing one deletes it (DELETE_PROJECT).
 */
public class FragmentMyPost extends FragmentSubContractor {

    public FragmentMyPost() {
        // Replaces the inherited url in the constructor, before any view exists, so the parent's
        // load requests LIST_PROJECT for this tab.
        url = ALLAPI.LIST_PROJECT;
    }

    @Override
    public RecyclerView.Adapter adapter(List<DataMyPost> dataMyPosts) {
        return new AdapterMyPost(getContext(), dataMyPosts, this);
    }

    /**
     * Takes the row off the list at once (the adapter redraws right after) and deletes the project.
     */
    public void cancelListId(int position, final String arkid, final String project_token) {
        // Removed before the request is sent, so the row stays gone even if the delete fails;
        // failures are only logged, with no toast.
        dataMyPosts.remove(position);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ALLAPI.DELETE_PROJECT, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The server's message is shown whatever its code, which is the only feedback
                    // on the delete.
                    Toast.makeText(getContext(), new JSONObject(response).getString("message"), Toast.LENGTH_SHORT).show();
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
                params.put("arkid", arkid);
                params.put("project_token", project_token);
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }
}
