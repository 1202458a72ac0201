/*
 * Shows a server-supplied list of financial years for the user's country, turns the turnover
 * entered against the first five rows into three-year and five-year averages in CR units, and
 * passes everything on to the next stepper screen. onCreateView wires the views, reads country_id
 * from shared preferences and area_of_work from the arguments, then starts loadFinancialYear,
 * which fills dataFinancialYearMasterList and attaches the adapter. That list is the state the
 * rest of the code shares. calculateAverage reads its first five entries and writes the two
 * average TextViews. The Next click serializes the whole list with addJsonArray and hands it, with
 * the averages, to FragmentStepperThree.
 */
package develop.home.arkcorporation;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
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

import develop.home.arkcorporation.Adapter.AdapterFinancialYearMaster;
import develop.home.arkcorporation.DataModal.DataFinancialYearMaster;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentStepperFour extends Fragment {
    RecyclerView list_financial_year;
    TextView txt_next_4, txt_calculate_average, txt_avg_3, txt_avg_5;
    RequestQueue requestQueue;
    /**
     * Only the load response fills this list; calculateAverage and addJsonArray read it. Until the
     * response arrives it is empty, so Calculate gives 0.00 and Next sends an empty data array.
     */
    List<DataFinancialYearMaster> dataFinancialYearMasterList;
    /**
     * country_id comes from the "user_data" preferences and is the only request parameter.
     * area_of_work is only passed through to the next step and stays null when the fragment has no
     * arguments.
     */
    String country_id = "", area_of_work;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fragment_stepper_four, container, false);

        // Each view creation builds its own request queue; onDestroyView stops it.
        requestQueue = Volley.newRequestQueue(getContext());

        // The list is recreated before loadFinancialYear runs because the response appends to it;
        // reusing an old list would duplicate every year.
        dataFinancialYearMasterList = new ArrayList<>();

        list_financial_year = view.findViewById(R.id.list_financial_year);
        txt_next_4 = view.findViewById(R.id.txt_next_4);

        SharedPreferences sharedPreferences = getContext().getSharedPreferences("user_data", Context.MODE_PRIVATE);
        // A missing preference gives an empty country_id, which is still sent as the request
        // parameter.
        country_id = sharedPreferences.getString("country_id", "");

        txt_avg_3 = view.findViewById(R.id.txt_avg_3);
        txt_calculate_average = view.findViewById(R.id.txt_calculate_average);
        txt_avg_5 = view.findViewById(R.id.txt_avg_5);

        if (getArguments() != null) {
            area_of_work = getArguments().getString("area_of_work");
        }

        loadFinancialYear();

        txt_next_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast appears only when both average texts are empty. calculateAverage sets
                // both at once, so Next stays blocked until Calculate has succeeded once. A
                // turnover error there leaves the texts unchanged.
                if (txt_avg_3.getText().toString().equals("") && txt_avg_5.getText().toString().equals("")) {
                    Toast.makeText(getContext(), "Please Calculate Average Of 3 and 5 Year", Toast.LENGTH_LONG).show();
                } else {
                    FragmentStepperThree stepperThree = new FragmentStepperThree();
                    Bundle args = new Bundle();
                    args.putString("area_of_work", area_of_work);
                    // The averages go forward as the displayed text, suffix included, for example
                    // "20.00 - CR". The turnover rows go as the string built by addJsonArray.
                    args.putString("json_financial_turnover", addJsonArray());
                    args.putString("avg_3", txt_avg_3.getText().toString());
                    args.putString("avg_5", txt_avg_5.getText().toString());
                    stepperThree.setArguments(args);
                    // This replaces whatever fragment is in view_pager_non and then tells the host
                    // to mark the second step. getActivity() is cast to
                    // ActivityProfileStepperView, so a different host class would throw
                    // ClassCastException here.
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.view_pager_non, stepperThree, "findThisFragment").commit();
                    ((ActivityProfileStepperView) getActivity()).secondStepperActive();
                }

            }
        });

        txt_calculate_average.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calculateAverage();
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        requestQueue.stop();
    }

    /**
     * Posts country_id as a form parameter to ALLAPI.FINANCIAL_YEAR. On a reply whose Code is the
     * string "200", it turns each element of data into a row and binds the list to the
     * RecyclerView. The progress dialog is dismissed on both the success path and the error path.
     */
    public void loadFinancialYear() {
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Loading");
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ALLAPI.FINANCIAL_YEAR, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A malformed body, or a missing Code, data or row field, throws
                    // JSONException, which the catch only prints. Rows parsed before the failure
                    // stay in the list, but no adapter is attached, and the dialog is still
                    // dismissed after the try.
                    JSONObject jsonObject = new JSONObject(response.toString());
                    String code = jsonObject.getString("Code");
                    // Any other Code leaves the list empty and the RecyclerView without an
                    // adapter, with no message to the user.
                    if (code.equals("200")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            String id = object.getString("id");
                            // This local shadows the field; getParams below still sends the field
                            // read from preferences.
                            String country_id = object.getString("country_id");
                            String financial_year = object.getString("financial_year");
                            String start_date = object.getString("start_date");
                            String end_date = object.getString("end_date");
                            String created = object.getString("created");
                            String updated = object.getString("updated");

                            // Each row starts with the two trailing values "0" and "", which the
                            // server does not supply. calculateAverage and addJsonArray later read
                            // turnover and label from these same entries.
                            DataFinancialYearMaster dataFinancialYearMaster = new DataFinancialYearMaster(id, country_id, financial_year, start_date, end_date, created, updated, "0", "");
                            dataFinancialYearMasterList.add(dataFinancialYearMaster);
                        }
                        // The adapter receives this list and the fragment itself. It is created
                        // once for each successful response.
                        AdapterFinancialYearMaster adapterFinancialYearMaster = new AdapterFinancialYearMaster(getContext(), dataFinancialYearMasterList, FragmentStepperFour.this);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                        list_financial_year.setLayoutManager(linearLayoutManager);
                        list_financial_year.setAdapter(adapterFinancialYearMaster);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                progressDialog.dismiss();
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.v("TAG", error.toString());
                // Network and HTTP errors show Volley's error text to the user as a toast.
                Toast.makeText(getContext(), error.toString(), Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }
        }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Volley form-encodes this map as the POST body.
                params.put("country_id", country_id);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // This header matches the form-encoded body that Volley builds from getParams.
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

        };

        requestQueue.add(stringRequest);
    }

    /**
     * Converts the first five rows to CR units and averages them, with avg_3 over rows 0 to 2 and
     * avg_5 over rows 0 to 4. Rows past the fifth are neither checked nor used. With fewer than
     * five rows the missing values stay 0 but the divisors stay 3 and 5, so two rows of 10 and 20
     * CR give 10.00 and 6.00.
     */
    public void calculateAverage() {

        float value_1 = 0, value_2 = 0, value_3 = 0, value_4 = 0, value_5 = 0, sum_avg_3 = 0, avg_3 = 0, sum_avg_5 = 0, avg_5 = 0;

        for (int i = 0; i < dataFinancialYearMasterList.size(); i++) {

            DataFinancialYearMaster dataFinancialYearMaster = dataFinancialYearMasterList.get(i);
            // An empty or non-numeric turnover in the five rows read below stops here with a
            // message, and the averages are left as they were.
            if (i < 5) {
                try {
                    Float.parseFloat(dataFinancialYearMaster.getTurnover_value());
                } catch (NumberFormatException e) {
                    Toast.makeText(getContext(), "Please Enter Valid Turnover", Toast.LENGTH_LONG).show();
                    return;
                }
            }

            // Units convert to CR as follows: LAC divided by 100, K by 10000, MILLION by 10, and
            // BILLION multiplied by 100. For example, 250 LAC becomes 2.5 CR and 3 BILLION becomes
            // 300 CR.
            if (i == 0) {
                // A label other than the five listed leaves value_1 at 0. The turnover was
                // checked above, so Float.parseFloat does not throw here.
                if (dataFinancialYearMaster.getLable().equals("CR")) {
                    value_1 = Float.parseFloat(dataFinancialYearMaster.getTurnover_value());
                } else if (dataFinancialYearMaster.getLable().equals("LAC")) {
                    value_1 = Float.parseFloat(dataFinancialYearMaster.getTurnover_value()) / 100;
                } else if (dataFinancialYearMaster.getLable().equals("K")) {
                    value_1 = Float.parseFloat(dataFinancialYearMaster.getTurnover_value()) / 10000;
                } else if (dataFinancialYearMaster.getLable().equals("MILLION")) {
                    value_1 = Float.parseFloat(dataFinancialYearMaster.getTurnover_value()) / 10;
                } else if (dataFinancialYearMaster.getLable().equals("BILLION")) {
                    value_1 = Float.parseFloat(dataFinancialYearMaster.getTurnover_value()) * 100;
                }
            }

            // Rows 1 to 4 repeat the same conversion into value_2 to value_5, so any change to the
            // unit table must be made in all five blocks.
            if (i == 1) {
                if (dataFinancialYearMaster.getLable().equals("CR")) {
                    value_2 = Float.parseFloat(dataFinancialYearMaster.getTurnover_value());
                } else if (dataFinancialYearMaster.getLable().equals("LAC")) {
                    value_2 = Float.parseFloat(dataFinancialYearMaster.getTurnover_value()) / 100;
                } else if (dataFinancialYearMaster.getLable().equals("K")) {
                    value_2 = Float.parseFloat(dataFinancialYearMaster.getTurnover_value()) / 10000;
                } else if (dataFinancialYearMaster.getLable().equals("MILLION")) {
                    value_2 = Float.parseFloat(dataFinancialYearMaster.getTurnover_value()) / 10;
                } else if (dataFinancialYearMaster.getLable().equals("BILLION")) {
                    value_2 = Float.parseFloat(dataFinancialYearMaster.getTurnover_value()) * 100;
                }
            }

            if (i == 2) {
                if (dataFinancialYearMaster.getLable().equals("CR")) {
                    value_3 = Float.parseFloat(dataFinancialYearMaster.getTurnover_value());
                } else if (dataFinancialYearMaster.getLable().equals("LAC")) {
                    value_3 = Float.parseFloat(dataFinancialYearMaster.getTurnover_value()) / 100;
                } else if (dataFinancialYearMaster.getLable().equals("K")) {
                    value_3 = Float.parseFloat(dataFinancialYearMaster.getTurnover_value()) / 10000;
                } else if (dataFinancialYearMaster.getLable().equals("MILLION")) {
                    value_3 = Float.parseFloat(dataFinancialYearMaster.getTurnover_value()) / 10;
                } else if (dataFinancialYearMaster.getLable().equals("BILLION")) {
                    value_3 = Float.parseFloat(dataFinancialYearMaster.getTurnover_value()) * 100;
                }
            }

            if (i == 3) {
                if (dataFinancialYearMaster.getLable().equals("CR")) {
                    value_4 = Float.parseFloat(dataFinancialYearMaster.getTurnover_value());
                } else if (dataFinancialYearMaster.getLable().equals("LAC")) {
                    value_4 = Float.parseFloat(dataFinancialYearMaster.getTurnover_value()) / 100;
                } else if (dataFinancialYearMaster.getLable().equals("K")) {
                    value_4 = Float.parseFloat(dataFinancialYearMaster.getTurnover_value()) / 10000;
                } else if (dataFinancialYearMaster.getLable().equals("MILLION")) {
                    value_4 = Float.parseFloat(dataFinancialYearMaster.getTurnover_value()) / 10;
                } else if (dataFinancialYearMaster.getLable().equals("BILLION")) {
                    value_4 = Float.parseFloat(dataFinancialYearMaster.getTurnover_value()) * 100;
                }
            }

            if (i == 4) {
                if (dataFinancialYearMaster.getLable().equals("CR")) {
                    value_5 = Float.parseFloat(dataFinancialYearMaster.getTurnover_value());
                } else if (dataFinancialYearMaster.getLable().equals("LAC")) {
                    value_5 = Float.parseFloat(dataFinancialYearMaster.getTurnover_value()) / 100;
                } else if (dataFinancialYearMaster.getLable().equals("K")) {
                    value_5 = Float.parseFloat(dataFinancialYearMaster.getTurnover_value()) / 10000;
                } else if (dataFinancialYearMaster.getLable().equals("MILLION")) {
                    value_5 = Float.parseFloat(dataFinancialYearMaster.getTurnover_value()) / 10;
                } else if (dataFinancialYearMaster.getLable().equals("BILLION")) {
                    value_5 = Float.parseFloat(dataFinancialYearMaster.getTurnover_value()) * 100;
                }
            }
        }

        // The pattern always prints two decimals, so 2.5 shows as "2.50".
        DecimalFormat decimalFormat = new DecimalFormat("0.00");

        // Worked example: rows of 10, 20, 30, 40 and 50 CR give sum_avg_3 = 60 and avg_3 = 20,
        // then sum_avg_5 = 150 and avg_5 = 30.
        sum_avg_3 = value_1 + value_2 + value_3;
        avg_3 = sum_avg_3 / 3;

        sum_avg_5 = value_1 + value_2 + value_3 + value_4 + value_5;
        avg_5 = sum_avg_5 / 5;

        Log.d("test_avg_3", String.valueOf((avg_3 / 3)));
        Log.d("test_avg_5", String.valueOf((avg_5 / 5)));

        // Both results are labelled CR whatever units were entered, because every value was
        // converted to CR above; the example shows "20.00 - CR" and "30.00 - CR".
        txt_avg_3.setText(decimalFormat.format(avg_3) + " - " + "CR");
        txt_avg_5.setText(decimalFormat.format(avg_5) + " - " + "CR");
    }

    /**
     * Serializes every row, not only the five used for the averages, with its ids, dates, turnover
     * and label as entered.
     */
    public String addJsonArray() {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            for (DataFinancialYearMaster dataFinancialYearMaster : dataFinancialYearMasterList) {
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("country_id", dataFinancialYearMaster.getCountry_id());
                jsonObject1.put("financial_id", dataFinancialYearMaster.getId());
                jsonObject1.put("financial_year", dataFinancialYearMaster.getFinancial_year());
                jsonObject1.put("start_date", dataFinancialYearMaster.getStart_date());
                jsonObject1.put("end_date", dataFinancialYearMaster.getEnd_date());
                jsonObject1.put("turnover", dataFinancialYearMaster.getTurnover_value());
                jsonObject1.put("lable", dataFinancialYearMaster.getLable());
                jsonArray.put(jsonObject1);
            }
            // The array is stored under data as its string form rather than as a nested array, so
            // the receiver gets data as JSON text that must be parsed a second time.
            jsonObject.put("data", jsonArray.toString());

            Log.d("jsonArray", String.valueOf(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // If a put fails, the exception is printed and the object built so far is returned. That
        // object is "{}" when the failure happens before data is set.
        return String.valueOf(jsonObject);
    }
}
