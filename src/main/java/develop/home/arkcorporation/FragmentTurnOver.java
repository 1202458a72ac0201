/*
 * Loads a user's yearly turnover figures, shows them in a list matched against the country's year
 * master, and lets the user recompute and upload three- and five-year averages. On view creation
 * postView fetches the profile for the stored arkid, fills dataFinancialYearUserList and the
 * summary fields, then calls loadFinancialYear. loadFinancialYear has to run after that, since it
 * matches the country's years against that list to build dataFinancialYearUserListFinal for the
 * adapter. Tapping the average text runs calculateAverage, which reads the final list, writes both
 * averages into their TextViews and then calls updateTurnover to post those texts with the JSON
 * from addJsonArray. All requests share one Volley queue per view, which onDestroyView cancels and
 * stops; being offline, or a failed profile load, leads to showCustomDialog.
 */
package develop.home.arkcorporation;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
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
import com.google.android.material.textfield.TextInputEditText;

import develop.home.arkcorporation.Adapter.AdapterFinancialYearMasterUpdate;
import develop.home.arkcorporation.DataModal.DataFinancialYearMaster;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentTurnOver extends Fragment {
    /**
     * Both come from the "user_data" preferences and are "" when the key is missing. arkid is sent
     * by postView and updateTurnover, country_id only by loadFinancialYear.
     */
    String arkid, country_id = "";
    RequestQueue requestQueue;
    TextInputEditText edt_biggest_work_order;
    TextView txt_calculate_average, txt_avg_3, txt_avg_5;
    RecyclerView list_financial_year;
    /**
     * The master list holds every year returned for the country, with turnover "0". The user list
     * holds the years from the profile. The final list holds the user's rows reordered to follow
     * the master; it is the one the adapter shows, calculateAverage reads and addJsonArray sends.
     */
    List<DataFinancialYearMaster> dataFinancialYearMasterList, dataFinancialYearUserList, dataFinancialYearUserListFinal;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_fragment_turn_over, container, false);

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("user_data", Context.MODE_PRIVATE);
        // The queue is created per view, so it is stopped together with the view in onDestroyView.
        requestQueue = Volley.newRequestQueue(getContext());
        arkid = sharedPreferences.getString("arkid", "");
        country_id = sharedPreferences.getString("country_id", "");

        edt_biggest_work_order = view.findViewById(R.id.edt_biggest_work_order);
        // The lists are created before postView, because its response handler and
        // loadFinancialYear append to them.
        dataFinancialYearMasterList = new ArrayList<>();
        dataFinancialYearUserList = new ArrayList<>();
        dataFinancialYearUserListFinal = new ArrayList<>();
        list_financial_year = view.findViewById(R.id.list_financial_year);
        txt_calculate_average = view.findViewById(R.id.txt_calculate_average);
        txt_avg_3 = view.findViewById(R.id.txt_avg_3);
        txt_avg_5 = view.findViewById(R.id.txt_avg_5);

        // Starts the load chain. loadFinancialYear is not called here, because it is only
        // triggered from inside postView's success handler, once the user list is filled.
        postView();

        // A tap both recomputes and uploads, since calculateAverage ends by calling updateTurnover
        // when validation passes.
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
        // Answers that come after the view is gone are dropped (their callbacks need this
        // fragment's context), and this view's queue is stopped; a new view makes its own.
        requestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                // Matching every request cancels whatever postView, loadFinancialYear or
                // updateTurnover still has pending.
                return true;
            }
        });
        requestQueue.stop();
    }

    /**
     * This is shown when there is no connection, or when the profile could not be loaded. OK
     * retries postView and closes the dialog straight away, so the progress bar is visible only
     * until the dismiss. If the load fails again, postView leads to a new dialog.
     */
    private void showCustomDialog() {
        // Get the layout for the custom dialog
        ViewGroup viewGroup = getActivity().findViewById(android.R.id.content);
        // Inflating against the activity's content view gives the layout its parameters, and
        // attachToRoot is false so the builder owns the view.
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.my_dialog, viewGroup, false);

        // Initialize the dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        // Initialize the button and set the click listener
        TextView buttonOk = dialogView.findViewById(R.id.buttonOk);
        ProgressBar progress_bar = dialogView.findViewById(R.id.progress_bar);
        // The bar starts hidden and is only shown once OK is tapped.
        progress_bar.setVisibility(View.GONE);

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handle the button click event
                progress_bar.setVisibility(View.VISIBLE);

                postView();

                alertDialog.dismiss();
            }
        });
    }

    public boolean checkNetworkConnection() {
        // getActiveNetworkInfo returns null when there is no active network, and that case counts
        // as not connected.
        ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        boolean isConnected = false;
        if (networkInfo != null && networkInfo.isConnected())
            isConnected = true;
        return isConnected;
    }

    /**
     * Fetches the profile; the chain continues only when the response parses and Code is "200".
     * Any other code does nothing, and a parse failure only prints the stack trace, so neither
     * leads to a dialog.
     */
    public void postView() {
        if (checkNetworkConnection()) {
            @SuppressLint("SetTextI18n") StringRequest request = new StringRequest(Request.Method.POST, ALLAPI.ALL_CONTRACTOR_SUB_CONTRACTOR_VIEW, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // getString throws when a key is missing, so one absent profile field
                        // skips everything below, including the summary texts and
                        // loadFinancialYear.
                        JSONObject jsonObject = new JSONObject(response.toString());
                        String Code = jsonObject.getString("Code");
                        // Code is compared as a string; getString coerces a numeric 200 to "200"
                        // as well.
                        if (Code.equals("200")) {
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            String id = jsonObject1.getString("id");
                            // This local arkid hides the field only inside the callback; getParams
                            // below still sends the field's value.
                            String arkid = jsonObject1.getString("arkid");
                            String profile_for = jsonObject1.getString("profile_for");
                            String name = jsonObject1.getString("name");
                            String designation = jsonObject1.getString("designation");
                            String company_name = jsonObject1.getString("company_name");
                            String email = jsonObject1.getString("email");
                            String mobile = jsonObject1.getString("mobile");
                            String mobile_status = jsonObject1.getString("mobile_status");
                            String plan_status = jsonObject1.getString("plan_status");
                            String profile_status = jsonObject1.getString("profile_status");
                            String profile_photo = jsonObject1.getString("profile_photo");
                            String work_id = jsonObject1.getString("work_id");
                            String avg_3 = jsonObject1.getString("avg_3");
                            String avg_5 = jsonObject1.getString("avg_5");
                            String type1 = jsonObject1.getString("type1");
                            String type2 = jsonObject1.getString("type2");
                            String type3 = jsonObject1.getString("type3");
                            String biggest_order = jsonObject1.getString("biggest_order");
                            String plan_name = jsonObject1.getString("plan_name");
                            String created = jsonObject1.getString("created");
                            String updated = jsonObject1.getString("updated");

                            JSONArray jsonArray = jsonObject1.getJSONArray("financial_year");

                            // Each profile year becomes a row whose id is financial_id, not the
                            // row's own id, so it can later be matched to and sent as the master
                            // year's id.
                            for (int p = 0; p < jsonArray.length(); p++) {
                                JSONObject jsonObject2 = jsonArray.getJSONObject(p);
                                String id_2 = jsonObject2.getString("id");
                                String arkid_2 = jsonObject2.getString("arkid");
                                String country_id_2 = jsonObject2.getString("country_id");
                                String financial_id_2 = jsonObject2.getString("financial_id");
                                String financial_year_2 = jsonObject2.getString("financial_year");
                                String start_date_2 = jsonObject2.getString("start_date");
                                String end_date_2 = jsonObject2.getString("end_date");
                                String turnover_2 = jsonObject2.getString("turnover");
                                String lable_2 = jsonObject2.getString("lable");
                                String created_2 = jsonObject2.getString("created");
                                String updated_2 = jsonObject2.getString("updated");

                                // The argument order is id, country_id, financial_year,
                                // start_date, end_date, created, updated, turnover, label, the
                                // same order used in loadFinancialYear.
                                DataFinancialYearMaster dataFinancialYearMaster = new DataFinancialYearMaster(financial_id_2, country_id_2, financial_year_2, start_date_2, end_date_2, created_2, updated_2, turnover_2, lable_2);
                                dataFinancialYearUserList.add(dataFinancialYearMaster);

                            }

                            // These show the server's stored values until calculateAverage
                            // overwrites both averages with freshly computed text.
                            edt_biggest_work_order.setText(biggest_order);
                            txt_avg_3.setText(avg_3);
                            txt_avg_5.setText(avg_5);

                            // Called only after the loop, because loadFinancialYear matches the
                            // master years against the now filled user list.
                            loadFinancialYear();


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.v("TAG", error.toString());
                    // On any network or server error the retry dialog is shown, so the request is
                    // sent again only when the user asks.
                    showCustomDialog();


                    // The toast appears as well as the retry dialog; both need the fragment's
                    // context.
                    Toast.makeText(getContext(), error.toString(), Toast.LENGTH_LONG).show();
                }
            }) {
                @Nullable
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> map = new HashMap<>();
                    // Only arkid is sent; the profile lookup needs nothing else.
                    map.put("arkid", arkid);
                    return map;
                }
            };
            requestQueue.add(request);
        } else {
            showCustomDialog();
        }

    }

    /**
     * Uploads the turnover rows and the three summary values currently on screen. It is reached
     * from calculateAverage, after validation.
     */
    public void updateTurnover() {
        if (checkNetworkConnection()) {
            StringRequest request = new StringRequest(Request.Method.POST, ALLAPI.TURNOVER_UPDATE, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // The raw response is shown before parsing, so the user sees the server text
                    // even when Code is not "200" or the body is not JSON.
                    Toast.makeText(getContext(), response.toString(), Toast.LENGTH_LONG).show();
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        String Code = jsonObject.getString("Code");
                        if (Code.equals("200")) {
                            Toast.makeText(getContext(), "Added ...", Toast.LENGTH_LONG).show();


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
                @Nullable
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> map = new HashMap<>();
                    map.put("arkid", arkid);
                    // Built at send time, so it reflects the final list as it is when the queue
                    // dispatches the request.
                    map.put("json_financial_turnover", addJsonArray());
                    // These are read from the TextViews, so after calculateAverage they carry the
                    // "0.00 - CR" form.
                    map.put("avg_3", txt_avg_3.getText().toString());
                    map.put("avg_5", txt_avg_5.getText().toString());
                    map.put("biggest_order", edt_biggest_work_order.getText().toString());

                    return map;
                }

                @Nullable
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> map = new HashMap<>();
                    map.put("Content-Type", "application/x-www-form-urlencoded");
                    return map;
                }

            };
            requestQueue.add(request);
        } else {
            // Offline, the dialog's OK runs postView and reloads the profile; it does not resend
            // this update.
            showCustomDialog();
        }

    }

    /**
     * Fetches the year master for country_id and merges it with the user's rows. It relies on
     * postView having filled dataFinancialYearUserList first.
     */
    public void loadFinancialYear() {
        // The dialog is shown before sending and dismissed in both listeners, so it covers exactly
        // the request's lifetime.
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Loading");
        progressDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, ALLAPI.FINANCIAL_YEAR, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    String Code = jsonObject.getString("Code");
                    if (Code.equals("200")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            String id = jsonObject1.getString("id");
                            String country_id = jsonObject1.getString("country_id");
                            String financial_year = jsonObject1.getString("financial_year");
                            String start_date = jsonObject1.getString("start_date");
                            String end_date = jsonObject1.getString("end_date");
                            String created = jsonObject1.getString("created");
                            String updated = jsonObject1.getString("updated");
                            // Master rows carry turnover "0" and an empty label, since the master
                            // response has no per-user values.
                            DataFinancialYearMaster dataFinancialYearMaster = new DataFinancialYearMaster(id, country_id, financial_year, start_date, end_date, created, updated, "0", "");
                            dataFinancialYearMasterList.add(dataFinancialYearMaster);


                            // The first user row whose financial_year string equals this master
                            // year is copied, and then the search stops. For example, master
                            // [2019-20, 2020-21, 2021-22] with user rows [2021-22, 2019-20] gives
                            // the final list [2019-20, 2021-22]. User years absent from the master
                            // never reach the final list.
                            for (int k = 0; k < dataFinancialYearUserList.size(); k++) {
                                DataFinancialYearMaster dataFinancialYearMaster1 = dataFinancialYearUserList.get(k);
                                if (financial_year.equals(dataFinancialYearMaster1.getFinancial_year())) {

                                    // A new object is built from the user row, so changes made
                                    // through the final list do not reach the user list's objects.
                                    DataFinancialYearMaster dataFinancialYearMaster2 = new DataFinancialYearMaster(dataFinancialYearMaster1.getId(), dataFinancialYearMaster1.getCountry_id(), dataFinancialYearMaster1.getFinancial_year(), dataFinancialYearMaster1.getStart_date(), dataFinancialYearMaster1.getEnd_date(), dataFinancialYearMaster1.getCreated(), dataFinancialYearMaster1.getUpdated(), dataFinancialYearMaster1.getTurnover_value(), dataFinancialYearMaster1.getLable());
                                    dataFinancialYearUserListFinal.add(dataFinancialYearMaster2);

                                    break;
                                }

                            }


                        }

                        // The adapter receives the final list and this fragment. A new adapter
                        // replaces any earlier one on each successful load.
                        AdapterFinancialYearMasterUpdate adapterFinancialYearMasterUpdate = new AdapterFinancialYearMasterUpdate(getContext(), dataFinancialYearUserListFinal, FragmentTurnOver.this);
                        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                        list_financial_year.setLayoutManager(linearLayoutManager);
                        list_financial_year.setAdapter(adapterFinancialYearMasterUpdate);


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the try/catch so the dialog also closes on a non-"200" code or a
                // parse failure.
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.v("TAG", error.toString());
                Toast.makeText(getContext(), error.toString(), Toast.LENGTH_LONG).show();
                progressDialog.dismiss();

            }
        }) {
            @Nullable
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // The master years are picked by the stored country_id, not by arkid.
                map.put("country_id", country_id);
                return map;
            }

            @Nullable
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("Content-Type", "application/x-www-form-urlencoded");
                return map;
            }
        };
        requestQueue.add(request);
    }

    /**
     * Validates the first five turnovers, converts each to crore by its label, averages them,
     * shows the results and then uploads. Only positions 0 to 4 of the final list are used; later
     * rows are neither checked nor summed, but addJsonArray still sends them.
     */
    public void calculateAverage() {
        // Each total starts at 0, so with fewer than five rows the missing years count as zero.
        // For example, two rows of 6 CR and 3 CR give avg_3 = 9 / 3 = 3.00 and avg_5 = 9 / 5 =
        // 1.80.
        float total = 0.0f, total_2 = 0.0f, total_3 = 0.0f, total_4 = 0.0f, total_5 = 0.0f;
        float avg_3 = 0.0f, avg_5 = 0.0f;
        // The index follows the final list's order, which loadFinancialYear took from the master
        // response.
        for (int i = 0; i < dataFinancialYearUserListFinal.size(); i++) {

            DataFinancialYearMaster dataFinancialYearMaster = dataFinancialYearUserListFinal.get(i);
            // An empty or non-numeric turnover in the five years read below stops here with a
            // message, before anything is shown or uploaded.
            if (i < 5) {
                try {
                    // parseFloat also accepts surrounding whitespace and forms like "1e3", so
                    // those pass the check.
                    Float.parseFloat(dataFinancialYearMaster.getTurnover_value());
                } catch (NumberFormatException e) {
                    Toast.makeText(getContext(), "Please Enter Valid Turnover", Toast.LENGTH_LONG).show();
                    return;
                }
            }

            // Each of the first five years is converted to crore based on its unit label
            if (i == 0) {
                // The conversion factors assume 1 CR = 100 LAC = 10000 K, 1 MILLION = 0.1 CR, and
                // 1 BILLION = 100 CR. For example, 250 LAC becomes 2.5, and 3 BILLION becomes 300.
                // A label outside these five leaves the total at 0.0. The turnover was checked
                // above, so Float.parseFloat does not throw here.
                if (dataFinancialYearMaster.getLable().equals("CR")) {
                    total = Float.parseFloat(dataFinancialYearMaster.getTurnover_value());
                } else if (dataFinancialYearMaster.getLable().equals("LAC")) {
                    total = Float.parseFloat(dataFinancialYearMaster.getTurnover_value()) / 100;
                } else if (dataFinancialYearMaster.getLable().equals("K")) {
                    total = Float.parseFloat(dataFinancialYearMaster.getTurnover_value()) / 10000;
                } else if (dataFinancialYearMaster.getLable().equals("MILLION")) {
                    total = Float.parseFloat(dataFinancialYearMaster.getTurnover_value()) / 10;
                } else if (dataFinancialYearMaster.getLable().equals("BILLION")) {
                    total = Float.parseFloat(dataFinancialYearMaster.getTurnover_value()) * 100;
                }
            }

            // Same conversion as for the first year, stored in total_2.
            if (i == 1) {
                if (dataFinancialYearMaster.getLable().equals("CR")) {
                    total_2 = Float.parseFloat(dataFinancialYearMaster.getTurnover_value());
                } else if (dataFinancialYearMaster.getLable().equals("LAC")) {
                    total_2 = Float.parseFloat(dataFinancialYearMaster.getTurnover_value()) / 100;
                } else if (dataFinancialYearMaster.getLable().equals("K")) {
                    total_2 = Float.parseFloat(dataFinancialYearMaster.getTurnover_value()) / 10000;
                } else if (dataFinancialYearMaster.getLable().equals("MILLION")) {
                    total_2 = Float.parseFloat(dataFinancialYearMaster.getTurnover_value()) / 10;
                } else if (dataFinancialYearMaster.getLable().equals("BILLION")) {
                    total_2 = Float.parseFloat(dataFinancialYearMaster.getTurnover_value()) * 100;
                }
            }

            // Same conversion, stored in total_3.
            if (i == 2) {
                if (dataFinancialYearMaster.getLable().equals("CR")) {
                    total_3 = Float.parseFloat(dataFinancialYearMaster.getTurnover_value());
                } else if (dataFinancialYearMaster.getLable().equals("LAC")) {
                    total_3 = Float.parseFloat(dataFinancialYearMaster.getTurnover_value()) / 100;
                } else if (dataFinancialYearMaster.getLable().equals("K")) {
                    total_3 = Float.parseFloat(dataFinancialYearMaster.getTurnover_value()) / 10000;
                } else if (dataFinancialYearMaster.getLable().equals("MILLION")) {
                    total_3 = Float.parseFloat(dataFinancialYearMaster.getTurnover_value()) / 10;
                } else if (dataFinancialYearMaster.getLable().equals("BILLION")) {
                    total_3 = Float.parseFloat(dataFinancialYearMaster.getTurnover_value()) * 100;
                }
            }

            // Same conversion, stored in total_4; it counts only toward the five-year average.
            if (i == 3) {
                if (dataFinancialYearMaster.getLable().equals("CR")) {
                    total_4 = Float.parseFloat(dataFinancialYearMaster.getTurnover_value());
                } else if (dataFinancialYearMaster.getLable().equals("LAC")) {
                    total_4 = Float.parseFloat(dataFinancialYearMaster.getTurnover_value()) / 100;
                } else if (dataFinancialYearMaster.getLable().equals("K")) {
                    total_4 = Float.parseFloat(dataFinancialYearMaster.getTurnover_value()) / 10000;
                } else if (dataFinancialYearMaster.getLable().equals("MILLION")) {
                    total_4 = Float.parseFloat(dataFinancialYearMaster.getTurnover_value()) / 10;
                } else if (dataFinancialYearMaster.getLable().equals("BILLION")) {
                    total_4 = Float.parseFloat(dataFinancialYearMaster.getTurnover_value()) * 100;
                }
            }

            // Same conversion, stored in total_5; it also counts only toward the five-year
            // average.
            if (i == 4) {
                if (dataFinancialYearMaster.getLable().equals("CR")) {
                    total_5 = Float.parseFloat(dataFinancialYearMaster.getTurnover_value());
                } else if (dataFinancialYearMaster.getLable().equals("LAC")) {
                    total_5 = Float.parseFloat(dataFinancialYearMaster.getTurnover_value()) / 100;
                } else if (dataFinancialYearMaster.getLable().equals("K")) {
                    total_5 = Float.parseFloat(dataFinancialYearMaster.getTurnover_value()) / 10000;
                } else if (dataFinancialYearMaster.getLable().equals("MILLION")) {
                    total_5 = Float.parseFloat(dataFinancialYearMaster.getTurnover_value()) / 10;
                } else if (dataFinancialYearMaster.getLable().equals("BILLION")) {
                    total_5 = Float.parseFloat(dataFinancialYearMaster.getTurnover_value()) * 100;
                }
            }


        }
        // Two fixed decimals with at least one integer digit, using DecimalFormat's default
        // HALF_EVEN rounding. For example, 10 CR, 250 LAC and 3 BILLION sum to 312.5, so avg_3 =
        // 104.1666… shows as "104.17" and avg_5 = 62.5 shows as "62.50".
        DecimalFormat df = new DecimalFormat("0.00");

        // The three-year average uses positions 0 to 2 and always divides by 3, whatever the list
        // size.
        avg_3 = total + total_2 + total_3;
        avg_3 = avg_3 / 3;
        // The five-year average always divides by 5, even when fewer rows exist.
        avg_5 = total + total_2 + total_3 + total_4 + total_5;
        avg_5 = avg_5 / 5;


        Log.d("test_avg_3", String.valueOf(avg_3 / 3));
        Log.d("test_avg_5", String.valueOf(avg_5 / 5));
        // The " - CR" suffix becomes part of the text. updateTurnover reads these TextViews back for
        // avg_3 and avg_5, so the server receives the formatted string with the suffix. The values
        // loaded in postView are sent as they came until this runs.
        txt_avg_3.setText(df.format(avg_3) + " - CR");
        txt_avg_5.setText(df.format(avg_5) + " - CR");
        // Runs only when every checked turnover parsed, because each failure returns before
        // reaching here.
        updateTurnover();
    }

    /**
     * Serialises the final list into the form sent as json_financial_turnover. Each row keeps its
     * country, id (sent as financial_id), year, dates, turnover and label.
     */
    public String addJsonArray() {
        JSONObject jsonObject1 = new JSONObject();
        try {
            JSONArray array = new JSONArray();

            for (DataFinancialYearMaster dataFinancialYearMaster : dataFinancialYearUserListFinal) {

                JSONObject obj = new JSONObject();
                obj.put("country_id", dataFinancialYearMaster.getCountry_id());
                // For final rows getId holds the financial_id taken from the profile, so the
                // server receives the master year's id.
                obj.put("financial_id", dataFinancialYearMaster.getId());
                obj.put("financial_year", dataFinancialYearMaster.getFinancial_year());
                obj.put("start_date", dataFinancialYearMaster.getStart_date());
                obj.put("end_date", dataFinancialYearMaster.getEnd_date());
                obj.put("turnover", dataFinancialYearMaster.getTurnover_value());
                obj.put("lable", dataFinancialYearMaster.getLable());
                array.put(obj);
            }

            // The array is stored as its string form, so "data" holds one escaped JSON string,
            // giving {"data":"[{\"country_id\":…}]"} rather than a nested array.
            jsonObject1.put("data", array.toString());
            Log.d("jsonArray", String.valueOf(jsonObject1));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put throws, whatever was built so far is returned, which is "{}" when "data" was
        // never added.
        return String.valueOf(jsonObject1);
    }


}
