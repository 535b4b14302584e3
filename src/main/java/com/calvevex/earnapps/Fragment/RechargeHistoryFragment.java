/*
 * Lists the signed-in account's past recharges. When the view is created it checks connectivity,
 * then either offers a RETRY snackbar or shows a progress dialog and POSTs the stored user id to
 * the history endpoint on the shared Volley queue. A successful response with a non-empty
 * "history" array rebuilds the shared list of DataModel rows and sets a new adapter on the
 * ListView. A false "success" or an empty array hides the list and shows the empty-state text
 * instead. As in the earnings screen, the last request is cancelled and the dialog dismissed in
 * onDestroyView.
 */
package com.calvevex.earnapps.Fragment;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.calvevex.earnapps.Adapter.RechargeHistoryAdapter;
import com.calvevex.earnapps.App.AppController;
import com.calvevex.earnapps.Model.DataModel;
import com.calvevex.earnapps.R;
import com.calvevex.earnapps.Utils.NetworkUtils;
import com.calvevex.earnapps.Utils.PrefManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RechargeHistoryFragment extends Fragment {
    /**
     * Endpoint answering with {"success":bool,"history":[...]} for the posted "account" field.
     */
    private static final String URL_RECHARGE_HISTORY = "https://api.example/h2/recharge-history.php";

    private View myView, MainCoordinateLayout;
    private ListView listView;
    /**
     * Created once per fragment instance and reused by every response, which is why it is cleared
     * before each refill.
     */
    private List<DataModel> rechargeHistoryList = new ArrayList<DataModel>();
    /**
     * Rebuilt on every non-empty response around the same list object.
     */
    private RechargeHistoryAdapter adapter;
    private PrefManager prefManager;
    /**
     * Shown in place of the list when the server reports failure or returns no rows.
     */
    private TextView empty_view_for_no_data;
    private ProgressDialog pDialog;
    /**
     * Latest queued request, kept only so onDestroyView can cancel it.
     */
    private StringRequest strReq;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myView = inflater.inflate(R.layout.fragment_recharge_history, container, false);

        MainCoordinateLayout = myView.findViewById(R.id.MainCoordinateLayout);
        prefManager = new PrefManager(getContext(), "LoginPreferences");
        empty_view_for_no_data = (TextView) myView.findViewById(R.id.empty_view_for_no_data);

        listView = (ListView) myView.findViewById(R.id.listRechargeHistory);

        // Runs on every onCreateView, so the history is fetched again each time a new view is
        // built.
        RechargeHistoryProcess();
        return myView;
    }


    /**
     * Also re-entered by the snackbar's RETRY action, so every retry checks connectivity again
     * before showing the dialog.
     */
    private void RechargeHistoryProcess() {

        String status = NetworkUtils.getConnectivityStatus(getContext());
        // "404" means no connection
        if (status.equals("404")) {
            // The snackbar stays until RETRY is tapped; a retry that is still offline shows a
            // fresh one.
            Snackbar snackbar = Snackbar.make(MainCoordinateLayout, "No internet connection!", Snackbar.LENGTH_INDEFINITE)
                    .setAction("RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            RechargeHistoryProcess();
                        }
                    });
            snackbar.setActionTextColor(Color.RED);
            TextView snackText = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
            snackText.setTextColor(Color.YELLOW);
            snackbar.show();
        } else {
            // The dialog must be up before the request is queued so that either callback has one
            // to dismiss.
            showProgressDialog();
            MakeRechargeHistoryRequest();
        }
    }

    private void MakeRechargeHistoryRequest() {

        strReq = new StringRequest(Request.Method.POST, URL_RECHARGE_HISTORY, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("response", "response" + response.toString());
                // Dismissed before parsing so a bad body cannot leave the non-cancelable dialog on
                // screen.
                hideProgressDialog();
                try {
                    JSONObject json = new JSONObject(response);
                    // A missing or non-boolean "success" throws into the catch, which leaves the
                    // list and empty view exactly as they were.
                    boolean success = json.getBoolean("success");
                    Log.d("success", "Success=> " + success);

                    if (success) {
                        JSONArray history_data = json.getJSONArray("history");

                        // The list is cleared only on this path, so an empty response keeps the
                        // old rows in memory but hides them behind the empty view.
                        if (history_data.length() > 0) {
                            listView.setVisibility(View.VISIBLE);
                            empty_view_for_no_data.setVisibility(View.GONE);
                            // Clearing before the loop stops a refresh from appending duplicates;
                            // a response with 3 entries leaves exactly 3 rows.
                            rechargeHistoryList.clear();
                            for (int i = 0; i < history_data.length(); i++) {
                                // Each entry needs "mobile", "amount", "operator",
                                // "recharge_status" and "date"; one missing key aborts the whole
                                // loop and skips the adapter update.
                                JSONObject mobile_recharge = history_data.getJSONObject(i);

                                String recharge_number = mobile_recharge.getString("mobile");
                                // The amount is read as a double and stored as text, so 50 is
                                // shown as "50.0".
                                double recharge_amount = mobile_recharge.getDouble("amount");
                                // Operator is kept as the raw string the server sends, numeric id
                                // or not.
                                String operator_id = mobile_recharge.getString("operator");
                                String recharge_status = mobile_recharge.getString("recharge_status");
                                String date = mobile_recharge.getString("date");

                                DataModel data = new DataModel();

                                data.setRechargeAmount(String.valueOf(recharge_amount));
                                data.setRechargeDate(date);
                                data.setRechargeNumber(recharge_number);
                                data.setRechargeOperator(operator_id);
                                data.setRechargeStatus(recharge_status);

                                rechargeHistoryList.add(data);
                            }

                            // A new adapter over the same list is attached on each successful
                            // fetch, and setAdapter makes the ListView redraw from it.
                            adapter = new RechargeHistoryAdapter(getContext(), rechargeHistoryList);
                            adapter.notifyDataSetChanged();
                            listView.setAdapter(adapter);
                        } else {
                            // Success with zero rows shows the empty-state text.
                            listView.setVisibility(View.GONE);
                            empty_view_for_no_data.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A server-side failure is shown the same way as an empty history.
                        listView.setVisibility(View.GONE);
                        empty_view_for_no_data.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // Any parse problem is only logged; no message reaches the user.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Error: ", "Error: " + error.getMessage());
                hideProgressDialog();

                // Only timeouts and lost connections produce a toast; other error kinds just close
                // the dialog.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(getActivity().getBaseContext(), getString(R.string.error_network_timeout), Toast.LENGTH_SHORT).show();
                } else if (error instanceof AuthFailureError) {

                } else if (error instanceof ServerError) {

                } else if (error instanceof NetworkError) {

                } else if (error instanceof ParseError) {

                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // The single form field "account" carries the user id saved at login.
                Map<String, String> params = new HashMap<String, String>();
                params.put("account", prefManager.getString("user_id"));
                Log.e("param", "param" + params);
                Log.e("param", URL_RECHARGE_HISTORY + "=" + params);
                return params;
            }
        };

        // 20000 ms initial timeout with Volley's default retries and backoff, so a slow reply may
        // cause the POST to be sent again.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // An answer that comes after the view is gone has no screen to fill; the next view asks again.
        if (strReq != null) {
            // Cancelling stops Volley from delivering either callback to views that no longer
            // exist.
            strReq.cancel();
        }
        // Keeps the dialog from outliving the view when the fragment is left mid-request.
        hideProgressDialog();
    }

    private void showProgressDialog() {
        // Back and outside touches cannot close this dialog; only the callbacks or onDestroyView
        // do.
        pDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        pDialog.setIndeterminate(true);
        pDialog.setMessage("Fetching Data...");
        pDialog.setCancelable(false);
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
    }

    private void hideProgressDialog() {
        // The null check covers views destroyed before any request, such as on the offline path.
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }
}
