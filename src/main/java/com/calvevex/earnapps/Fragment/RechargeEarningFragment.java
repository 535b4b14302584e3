/*
 * Shows the signed-in account's earnings summary. When the view is created it checks connectivity,
 * then either shows an indefinite snackbar whose RETRY action repeats the check, or shows a
 * blocking progress dialog and POSTs the stored user id to the report endpoint through the
 * app-wide Volley queue. The response's "income" object fills four text views. The success and
 * error callbacks both dismiss the dialog. The latest request is kept in a field so onDestroyView
 * can cancel it and close the dialog, and each new view starts a fresh request.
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
import com.rodolfonavalon.shaperipplelibrary.ShapeRipple;
import com.rodolfonavalon.shaperipplelibrary.model.Circle;
import com.calvevex.earnapps.App.AppController;
import com.calvevex.earnapps.R;
import com.calvevex.earnapps.Utils.NetworkUtils;
import com.calvevex.earnapps.Utils.PrefManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RechargeEarningFragment extends Fragment {

    /**
     * Endpoint that takes a form POST with a single "account" field and answers with JSON holding
     * an "income" object.
     */
    private static final String URL_REPORT = "https://api.example/h2/earning-report.php";

    /**
     * MainCoordinateLayout is only used as the anchor view for the offline snackbar.
     */
    private View myView, MainCoordinateLayout;
    /**
     * Replaced on every showProgressDialog call, so hideProgressDialog can reach only the most
     * recently shown dialog.
     */
    private ProgressDialog pDialog;
    /**
     * Holds the latest queued request so onDestroyView can cancel it; each fetch overwrites it.
     */
    private StringRequest strReq;
    private PrefManager prefManager;
    /**
     * Each of these shows one number from the "income" object as plain text.
     */
    private TextView txtAvailableBalance, txtReferralIncome, txtRechargeExpense, txtTotalIncome;

    ShapeRipple ripple;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        myView = inflater.inflate(R.layout.fragment_recharge_earning, container, false);

        MainCoordinateLayout = myView.findViewById(R.id.MainCoordinateLayout);
        // Must be set before the fetch starts, because getParams reads "user_id" from it when the
        // request body is built.
        prefManager = new PrefManager(getContext(), "LoginPreferences");
        txtAvailableBalance = (TextView) myView.findViewById(R.id.txtAvailable);
        txtTotalIncome = (TextView) myView.findViewById(R.id.txtTotalIncome);
        txtReferralIncome = (TextView) myView.findViewById(R.id.txtReferralIncome);
        txtRechargeExpense = (TextView) myView.findViewById(R.id.txtRechargeExpense);
        ripple = (ShapeRipple) myView.findViewById(R.id.ripple);

        // Configures the ripple animation as circles capped at a radius of 280.
        ripple.setRippleShape(new Circle());
        ripple.setRippleMaximumRadius(280);

        // Runs on every onCreateView, so coming back to this fragment with a new view always asks
        // the server again.
        RechargeEarningProcess();
        return myView;
    }


    /**
     * Entry point for a fetch; it is also re-entered from the snackbar's RETRY action, so every
     * retry repeats the connectivity check first.
     */
    private void RechargeEarningProcess() {

        String status = NetworkUtils.getConnectivityStatus(getContext());
        // "404" means no connection
        if (status.equals("404")) {
            // LENGTH_INDEFINITE keeps the message up until RETRY is tapped; if the device is still
            // offline, the retry shows a new snackbar the same way.
            Snackbar snackbar = Snackbar.make(MainCoordinateLayout, "No internet connection!", Snackbar.LENGTH_INDEFINITE)
                    .setAction("RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            RechargeEarningProcess();
                        }
                    });
            snackbar.setActionTextColor(Color.RED);
            // snackbar_text is the design library's id for the snackbar's message view, found here
            // only to recolor its text.
            TextView snackText = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
            snackText.setTextColor(Color.YELLOW);
            snackbar.show();
        } else {
            // The dialog is shown before the request is queued, so the hide call in either
            // callback always has a dialog to dismiss.
            showProgressDialog();
            MakeRechargeEarningRequest();
        }
    }

    private void MakeRechargeEarningRequest() {

        // The response and error listeners run on the main thread, which lets them touch the views
        // directly.
        strReq = new StringRequest(Request.Method.POST, URL_REPORT, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("response", "response" + response.toString());
                // Dismissed before parsing, so a malformed body below cannot leave the
                // non-cancelable dialog on screen.
                hideProgressDialog();
                try {
                    // Expects {"income":{...}}; a missing key or a non-numeric value throws, and
                    // the catch leaves all four views with their previous text.
                    JSONObject json = new JSONObject(response);
                    JSONObject income = json.getJSONObject("income");

                    // getDouble accepts a JSON number or a numeric string, so "12.5" and 12.5 both
                    // give 12.5.
                    double available_balance = income.getDouble("available_balance");
                    double income_amount = income.getDouble("income_amount");
                    double referral_amount = income.getDouble("referral_amount");
                    double recharge = income.getDouble("recharge");

                    // String.valueOf(double) always shows a decimal part and switches to exponent
                    // form at ten million, e.g. 100 becomes "100.0" and 10000000 becomes "1.0E7".
                    txtTotalIncome.setText(String.valueOf(income_amount));
                    txtReferralIncome.setText(String.valueOf(referral_amount));
                    txtRechargeExpense.setText(String.valueOf(recharge));
                    txtAvailableBalance.setText(String.valueOf(available_balance));

                } catch (Exception e) {
                    // Parse failures are only logged; the user sees no message.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Error: ", "Error: " + error.getMessage());
                hideProgressDialog();

                // Only timeouts and lost connections produce a toast; every other error kind just
                // closes the dialog.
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
                // The form body carries one field, "account", holding the user id saved at login.
                Map<String, String> params = new HashMap<String, String>();
                params.put("account", prefManager.getString("user_id"));
                Log.e("param", "param" + params);
                Log.e("param", URL_REPORT + "=" + params);
                return params;
            }
        };

        // 20000 ms initial timeout with Volley's default retry count and backoff, so a slow server
        // can receive the same report request more than once.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the shared AppController queue rather than on a queue owned by this fragment.
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // An answer that comes after the view is gone has no screen to fill; the next view asks again.
        if (strReq != null) {
            // A cancelled Volley request never delivers to its listeners, so neither callback runs
            // against the destroyed views.
            strReq.cancel();
        }
        // Dismissing here keeps the dialog from outliving the view when the fragment is left
        // mid-request.
        hideProgressDialog();
    }

    /**
     * The dialog cannot be closed by back or by an outside touch, so only the request callbacks or
     * onDestroyView remove it.
     */
    private void showProgressDialog() {
        pDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        pDialog.setIndeterminate(true);
        pDialog.setMessage("Fetching Data...");
        pDialog.setCancelable(false);
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
    }

    private void hideProgressDialog() {
        // The null check covers the offline path, where no dialog was ever created before
        // onDestroyView runs.
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }
}
