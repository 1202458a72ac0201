/*
 * Manages the user's uploaded documents in a two-column grid. On creation it reads the ark id from
 * "user_data", builds one request queue and calls loadAttachment, which refills the shared
 * dataTypeOfWorks list from the server and refreshes the AdapterProjectPDFList. Picking an image
 * in the system picker and confirming a delete both go through post. Each reply that comes back in
 * post starts a new loadAttachment, so the grid is reloaded from the server after every answered
 * change.
 */
package develop.home.arkcorporation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import develop.home.arkcorporation.Adapter.AdapterProjectPDFList;
import develop.home.arkcorporation.DataModal.DataTypeOfWork;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The ATTACHMENTS tab: the user's documents; upload one picked from the system picker, delete through the list. */
public class FragmentAttachment extends Fragment {
    /**
     * Request code that links onActivityResult back to the picker started by the upload control.
     */
    static final int PICK_FILE = 100;
    String arkid;
    RequestQueue requestQueue;
    RecyclerView list_attachment;
    TextView txt_upload;
    /**
     * Shared by reference with the adapter. loadAttachment changes it in place; assigning a new
     * list here would leave the grid showing the old one.
     */
    List<DataTypeOfWork> dataTypeOfWorks = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attachment, container, false);
        // Read once each time the view is created; a missing key gives an empty ark id, which is
        // still sent with every request.
        arkid = getActivity().getSharedPreferences("user_data", Context.MODE_PRIVATE).getString("arkid", "");
        requestQueue = Volley.newRequestQueue(getContext());
        list_attachment = view.findViewById(R.id.list_attachment);
        txt_upload = view.findViewById(R.id.txt_upload);
        list_attachment.setLayoutManager(new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false));
        list_attachment.setAdapter(new AdapterProjectPDFList(getContext(), dataTypeOfWorks, FragmentAttachment.this));
        txt_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_FILE);
            }
        });
        loadAttachment();
        return view;
    }

    public boolean checkNetworkConnection() {
        ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public void loadAttachment() {
        // With no connection nothing happens: no request and no message, and the grid keeps what
        // it shows.
        if (checkNetworkConnection()) {
            StringRequest request = new StringRequest(Request.Method.POST, ALLAPI.SUB_DOC_LIST, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Clearing before the code check means a reply other than "200" empties
                        // the grid instead of leaving old entries in it.
                        dataTypeOfWorks.clear();
                        if (jsonObject.getString("Code").equals("200")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject row = jsonArray.getJSONObject(i);
                                // DataTypeOfWork is reused as a generic triple: the id, the
                                // owner's arkid in the parent-id slot, and the image reference in
                                // the name slot.
                                dataTypeOfWorks.add(new DataTypeOfWork(row.getString("id"), row.getString("arkid"), row.getString("image")));
                            }
                        }
                        // Runs after any reply that parses, so an empty or non-200 result shows an
                        // empty grid.
                        list_attachment.getAdapter().notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network failures are only logged; the grid keeps what it had.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores results from other requests, a cancelled picker, and a result with no content
        // URI.
        if (requestCode == PICK_FILE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            try (InputStream in = getActivity().getContentResolver().openInputStream(data.getData())) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Copies the whole file into memory in 8192-byte chunks; read returns -1 at the
                // end of the stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                // NO_WRAP keeps the Base64 text on one line, so the form field has no line breaks;
                // every 3 input bytes become 4 characters.
                post(ALLAPI.UPLOAD_ATTACHMENT, "image", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
            } catch (IOException e) {
                // A read failure shows a toast and sends nothing.
                Toast.makeText(getContext(), "File not readable", Toast.LENGTH_LONG).show();
            }
        }
    }

    /** Called by AdapterProjectPDFList when a document's removal is confirmed. */
    public void cancelListId(String id) {
        // Deletes by document id; the list reloads only once the server answers, so the grid does
        // not drop the entry before that.
        post(ALLAPI.DELETE_ATTACHMENT, "id", id);
    }

    /**
     * Sends the ark id plus one extra form field named by key; it carries both the Base64 image
     * upload and the delete id.
     */
    void post(String url, final String key, final String value) {
        if (checkNetworkConnection()) {
            StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        Toast.makeText(getContext(), new JSONObject(response).getString("message"), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The reload runs even when the reply cannot be parsed, so the grid matches
                    // the server after any answered request.
                    loadAttachment();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network error no reload runs, and the grid stays as it was.
                    Toast.makeText(getContext(), error.toString(), Toast.LENGTH_LONG).show();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> map = new HashMap<>();
                    map.put("arkid", arkid);
                    map.put(key, value);
                    return map;
                }
            };
            requestQueue.add(request);
        }
    }
}
