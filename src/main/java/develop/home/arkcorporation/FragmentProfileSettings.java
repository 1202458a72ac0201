/*
 * Shows the signed-in user's name, mobile number and profile photo from the "user_data"
 * preferences, and sends password changes and newly picked photos to the server. The password
 * click and the photo result each build a form map with the stored arkid and pass it to post. post
 * checks connectivity and queues a Volley POST on the fragment's own request queue. It tells
 * replies apart by whether "data" carries profile_photo: a photo reply is written back to
 * preferences and reloaded into the image, while any other success clears the password fields. Log
 * out wipes the preferences and restarts at the login screen in a fresh task.
 */
package develop.home.arkcorporation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The dashboards' profile tab: the profile photo (tap to change it), change password and log out.
 */
public class FragmentProfileSettings extends Fragment {

    ImageView profile_image;
    TextView txt_username, txt_mobile_number, txt_change_password, txt_log_out;
    EditText edt_old_password, edt_new_password;
    /**
     * Opened in onCreateView and used by the click listeners and by post afterwards: read for
     * display, written when a new photo arrives, cleared on log out.
     */
    SharedPreferences sharedPreferences;
    RequestQueue requestQueue;
    /**
     * Read once in onCreateView, "" when no id is stored, and sent unchanged with every request
     * from this fragment.
     */
    String arkid;

    public FragmentProfileSettings() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_settings, container, false);
        // sharedPreferences and requestQueue are set here before any listener exists, because post
        // and the log out handler use both.
        sharedPreferences = getContext().getSharedPreferences("user_data", Context.MODE_PRIVATE);
        arkid = sharedPreferences.getString("arkid", "");
        requestQueue = Volley.newRequestQueue(getContext());

        profile_image = view.findViewById(R.id.profile_image);
        txt_username = view.findViewById(R.id.txt_username);
        txt_mobile_number = view.findViewById(R.id.txt_mobile_number);
        edt_old_password = view.findViewById(R.id.edt_old_password);
        edt_new_password = view.findViewById(R.id.edt_new_password);
        txt_change_password = view.findViewById(R.id.txt_change_password);
        txt_log_out = view.findViewById(R.id.txt_log_out);

        txt_username.setText(sharedPreferences.getString("name", ""));
        txt_mobile_number.setText(sharedPreferences.getString("mobile", ""));
        // The stored photo is a path joined to ALLAPI.domain_name; an empty value skips Picasso
        // and leaves the image view as inflated.
        if (!sharedPreferences.getString("profile_photo", "").equals("")) {
            Picasso.with(getContext()).load(ALLAPI.domain_name + sharedPreferences.getString("profile_photo", "")).into(profile_image);
        }

        profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 100 is matched again in onActivityResult; the fragment's own
                // startActivityForResult routes the result back here.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, 100);
            }
        });

        txt_change_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are sent as typed, even when empty; the server's message is shown,
                // and the fields are cleared only on Code "200".
                Map<String, String> params = new HashMap<>();
                params.put("arkid", arkid);
                params.put("old_password", edt_old_password.getText().toString());
                params.put("new_password", edt_new_password.getText().toString());
                post(ALLAPI.CHANGE_PASSWORD, params);
            }
        });

        txt_log_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every key drops arkid, name and photo, so any later read of "user_data"
                // falls back to the "" defaults.
                sharedPreferences.edit().clear().apply();
                Intent intent = new Intent(getActivity(), ActivityLogin.class);
                // NEW_TASK with CLEAR_TASK empties the back stack, so Back from the login screen
                // cannot return here; finish() also ends the current activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                getActivity().finish();
            }
        });
        return view;
    }

    /** The picked photo goes to the server as base64 text. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the picker is cancelled; results for other request codes are ignored.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            try {
                InputStream in = getContext().getContentResolver().openInputStream(data.getData());
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Copies the stream in 8 KB chunks until read returns -1. Example: a 20,000 byte
                // photo arrives as 8192 + 8192 + 3616 bytes.
                for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
                in.close();
                Map<String, String> params = new HashMap<>();
                params.put("arkid", arkid);
                // Base64.DEFAULT wraps lines every 76 characters, and the encoded text is about a
                // third larger than the file, all sent as one form field.
                params.put("image", Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT));
                post(ALLAPI.PROFILE_IMAGE, params);
            } catch (Exception e) {
                // A failure opening or reading the stream only prints the trace: nothing is posted
                // and the user sees no message.
                e.printStackTrace();
            }
        }
    }

    /** Posts to CHANGE_PASSWORD or PROFILE_IMAGE and shows the server's message; a new photo is stored and shown. */
    public void post(String url, final Map<String, String> params) {
        // Offline, nothing is queued; only the toast appears.
        if (!checkNetworkConnection()) {
            Toast.makeText(getContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
            return;
        }
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                    // A photo reply is recognised by profile_photo inside data; if Code is "200"
                    // but data is missing, getJSONObject throws and the catch ends the handler
                    // after the message toast.
                    if (jsonObject.getString("Code").equals("200") && jsonObject.getJSONObject("data").has("profile_photo")) {
                        String profile_photo = jsonObject.getJSONObject("data").getString("profile_photo");
                        sharedPreferences.edit().putString("profile_photo", profile_photo).apply();
                        Picasso.with(getContext()).load(ALLAPI.domain_name + profile_photo).into(profile_image);
                    } else if (jsonObject.getString("Code").equals("200")) {
                        edt_old_password.setText("");
                        edt_new_password.setText("");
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
                // Volley reads the form body from here when it sends, so the map given to post is
                // exactly what goes out.
                return params;
            }
        };
        requestQueue.add(request);
    }

    public boolean checkNetworkConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo is null with no network; both null and not-connected count as
        // offline.
        return (networkInfo != null && networkInfo.isConnected());
    }
}
