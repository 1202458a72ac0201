package develop.home.arkcorporation;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;

import develop.home.arkcorporation.DataModal.DataTypeOfWork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cascading master-list spinners used by the profile tabs: the item chosen at one level loads the next
 * level's items for it. Each level is {url, parent id param (null for the first), id key, name key}.
 */
public class SpinnerChain {
    Context context;
    RequestQueue requestQueue;
    Spinner[] spinners;
    String[][] levels;
    List<List<DataTypeOfWork>> lists = new ArrayList<>();
    // names to select once each level has loaded (a stored row being edited)
    String[] wanted = {};

    public SpinnerChain(Context context, RequestQueue requestQueue, Spinner[] spinners, String[]... levels) {
        this.context = context;
        this.requestQueue = requestQueue;
        this.spinners = spinners;
        this.levels = levels;
        for (int i = 0; i < spinners.length; i++) {
            lists.add(new ArrayList<DataTypeOfWork>());
            final int level = i;
            spinners[i].setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (level + 1 < SpinnerChain.this.spinners.length) {
                        load(level + 1, lists.get(level).get(position).getId());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    /** Loads the first level, then selects the given names level by level. */
    public void load(String... wanted) {
        this.wanted = wanted;
        load(0, "");
    }

    /** The chosen name at a level, "" when it has none. */
    public String name(int level) {
        int position = spinners[level].getSelectedItemPosition();
        return position < 0 || position >= lists.get(level).size() ? "" : lists.get(level).get(position).getName();
    }

    void load(final int level, final String parentId) {
        final String[] l = levels[level];
        StringRequest request = new StringRequest(Request.Method.POST, l[0], response -> {
            List<DataTypeOfWork> list = lists.get(level);
            list.clear();
            List<String> names = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getString("Code").equals("200")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.getJSONObject(i);
                        list.add(new DataTypeOfWork(item.getString(l[2]), parentId, item.getString(l[3])));
                        names.add(item.getString(l[3]));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinners[level].setAdapter(adapter);
            if (level < wanted.length && names.contains(wanted[level])) {
                spinners[level].setSelection(names.indexOf(wanted[level]));
            }
            // a level with nothing in it leaves the levels below it empty too
            if (names.isEmpty() && level + 1 < spinners.length) {
                load(level + 1, "");
            }
        }, error -> Log.v("TAG", error.toString())) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                if (l[1] != null) map.put(l[1], parentId);
                return map;
            }
        };
        requestQueue.add(request);
    }
}
