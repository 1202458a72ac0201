package develop.home.arkcorporation;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** The INTERESTED IN TYPE OF CONTRACT tab: the three contract-type levels, saved as type1..type3. */
public class FragmentTypeOfContract extends Fragment {
    String arkid;
    RequestQueue requestQueue;
    Spinner spinner_type_1, spinner_type_2, spinner_type_3;
    TextView txt_save;
    SpinnerChain spinnerChain;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_type_of_contract, container, false);
        arkid = getActivity().getSharedPreferences("user_data", Context.MODE_PRIVATE).getString("arkid", "");
        requestQueue = Volley.newRequestQueue(getContext());
        spinner_type_1 = view.findViewById(R.id.spinner_type_1);
        spinner_type_2 = view.findViewById(R.id.spinner_type_2);
        spinner_type_3 = view.findViewById(R.id.spinner_type_3);
        txt_save = view.findViewById(R.id.txt_save);
        spinnerChain = new SpinnerChain(getContext(), requestQueue, new Spinner[]{spinner_type_1, spinner_type_2, spinner_type_3},
                new String[]{ALLAPI.TYPE_OF_CONTRACT_TYPE2, null, "contractor_id", "contractor_type"},
                new String[]{ALLAPI.TYPE_OF_CONTRACT_TYPE3, "contractor_id", "contractor_sub_id", "contractor_type_sub"},
                new String[]{ALLAPI.TYPE_OF_CONTRACT_TYPE4, "contractor_sub_id", "contractor_sub_sub_id", "contractor_type_sub_sub"});
        postView();
        txt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateContractType();
            }
        });
        return view;
    }

    public boolean checkNetworkConnection() {
        ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /** Loads the stored types, then the lists with those types chosen. */
    public void postView() {
        if (checkNetworkConnection()) {
            StringRequest request = new StringRequest(Request.Method.POST, ALLAPI.ALL_CONTRACTOR_SUB_CONTRACTOR_VIEW, response -> {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("Code").equals("200")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        spinnerChain.load(data.getString("type1"), data.getString("type2"), data.getString("type3"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }, error -> Log.v("TAG", error.toString())) {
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

    public void updateContractType() {
        if (checkNetworkConnection()) {
            StringRequest request = new StringRequest(Request.Method.POST, ALLAPI.TYPE_OF_CONTRACT_UPDATE, response -> {
                try {
                    Toast.makeText(getContext(), new JSONObject(response).getString("message"), Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }, error -> Toast.makeText(getContext(), error.toString(), Toast.LENGTH_LONG).show()) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> map = new HashMap<>();
                    map.put("arkid", arkid);
                    map.put("type1", spinnerChain.name(0));
                    map.put("type2", spinnerChain.name(1));
                    map.put("type3", spinnerChain.name(2));
                    return map;
                }
            };
            requestQueue.add(request);
        }
    }
}
