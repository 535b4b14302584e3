/*
 * All server traffic goes through sendRequest, a single POST path used for both the wallet read
 * and the payout request; the isPaytmRequest flag decides how the reply is read. walletAmount and
 * minAmount are state shared between the wallet reply, which sets them, and isValidate, which
 * checks against them. Both start at 0, so until a wallet read succeeds every positive amount is
 * refused as above the wallet. The user ID for both calls comes from the login preferences written
 * at sign-in.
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.calvevex.earnapps.App.AppController;
import com.calvevex.earnapps.R;
import com.calvevex.earnapps.Utils.Constant;
import com.calvevex.earnapps.Utils.Function;
import com.calvevex.earnapps.Utils.NetworkUtils;
import com.calvevex.earnapps.Utils.PrefManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Request the wallet to Paytm: shows the wallet and the minimum, checks the mobile and the amount
 * against them, sends the request and reads the wallet again.
 */
public class PaytmRechargeFragment extends Fragment {

    private View myView, MainCoordinateLayout;
    private TextView txtWallet, txtMinAmount;
    private EditText input_mobile, input_amount;
    private ProgressDialog pDialog;
    private StringRequest strReq;
    /**
     * Created in onCreateView; both parameter builders read the user ID from it, so neither can
     * run before the view exists.
     */
    private PrefManager loginPrefManager;
    /**
     * Set only in sendRequest's wallet branch, and only when success is true; otherwise the
     * previous values, initially 0, stay in force.
     */
    private double walletAmount, minAmount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myView = inflater.inflate(R.layout.fragment_paytm_recharge, container, false);
        MainCoordinateLayout = myView.findViewById(R.id.MainCoordinateLayout);
        txtWallet = (TextView) myView.findViewById(R.id.txtWallet);
        txtMinAmount = (TextView) myView.findViewById(R.id.txtMinAmount);
        input_mobile = (EditText) myView.findViewById(R.id.input_mobile);
        input_amount = (EditText) myView.findViewById(R.id.input_amount);
        loginPrefManager = new PrefManager(getContext(), PrefManager.LOGIN_PREF);

        myView.findViewById(R.id.btn_request).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValidate()) {
                    // The parameter map is built at tap time, so it carries the mobile and amount
                    // typed at that moment; a RETRY from the snackbar resends this same map.
                    sendRequest(Constant.PAYTM_REQUEST_BASE_URL, paytmParams(), true);
                }
            }
        });
        // The first wallet read goes out as soon as the view exists, before any tap.
        sendRequest(Constant.WALLET_BASE_URL, walletParams(), false);
        return myView;
    }

    public boolean isValidate() {
        String mobile = input_mobile.getText().toString().trim();
        // The same rule as login: exactly 10 characters after trimming.
        if (mobile.length() != 10) {
            input_mobile.setError(getString(R.string.mobile_field));
            input_mobile.requestFocus();
            return false;
        }
        input_mobile.setError(null);
        double amount;
        try {
            // Empty or non-numeric text throws NumberFormatException and gets the general amount
            // error.
            amount = Double.parseDouble(input_amount.getText().toString().trim());
        } catch (NumberFormatException e) {
            input_amount.setError(getString(R.string.amount_field));
            input_amount.requestFocus();
            return false;
        }
        // The minimum is checked before the wallet, and both bounds are inclusive. With minAmount
        // 50 and walletAmount 120: 30 gets the minimum error, 150 gets the maximum error, and 50
        // and 120 both pass.
        int error = amount < minAmount ? R.string.amount_min_field : amount > walletAmount ? R.string.amount_max_field : 0;
        // Passing null clears an earlier amount error once the value is in range.
        input_amount.setError(error == 0 ? null : getString(error));
        if (error != 0) {
            input_amount.requestFocus();
        }
        return error == 0;
    }

    private Map<String, String> walletParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put(Constant.JSON_KEY_WALLET_USER_ID, loginPrefManager.getString(PrefManager.KEY_LOGIN_USER_ID_PREFS));
        return params;
    }

    private Map<String, String> paytmParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put(Constant.JSON_KEY_PAYTM_USER_ID, loginPrefManager.getString(PrefManager.KEY_LOGIN_USER_ID_PREFS));
        // The fields are read again here rather than reusing what isValidate parsed, so the amount
        // is sent as the trimmed text, for example "50" rather than "50.0".
        params.put(Constant.JSON_KEY_PAYTM_MOBILE, input_mobile.getText().toString().trim());
        params.put(Constant.JSON_KEY_PAYTM_AMOUNT, input_amount.getText().toString().trim());
        params.put(Constant.JSON_KEY_PAYTM_PACKAGE_NAME, Function.GetPackageName());
        // The date comes from the current-date store, which this fragment only reads.
        params.put(Constant.JSON_KEY_PAYTM_DATE, new PrefManager(getContext(), PrefManager.CURRENT_DATE_PREF).getString(PrefManager.KEY_CURRENT_DATE));
        params.put(Constant.JSON_KEY_PAYTM_VERSION, String.valueOf(1));
        return params;
    }

    /** Sends a wallet read or a Paytm request; a Paytm reply is toasted and the wallet read again. */
    private void sendRequest(final String url, final Map<String, String> params, final boolean isPaytmRequest) {
        // Offline, nothing is sent; RETRY calls sendRequest again with the same URL, map and flag.
        if (NetworkUtils.getConnectivityStatus(getContext()).equals("404")) {
            Snackbar snackbar = Snackbar.make(MainCoordinateLayout, "No internet connection!", Snackbar.LENGTH_INDEFINITE)
                    .setAction("RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            sendRequest(url, params, isPaytmRequest);
                        }
                    });
            snackbar.setActionTextColor(Color.RED);
            TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();
            return;
        }
        // The dialog is shown only once a request is certain to be sent, so the offline path
        // leaves none open.
        showProgressDialog();
        // Overwritten on every call, so onDestroyView cancels only the most recent request.
        strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("response", "response" + response);
                hideProgressDialog();
                try {
                    JSONObject json = new JSONObject(response);
                    // The payout branch reads only the message, not the success flag, so
                    // acceptance and refusal both end in a toast and a fresh wallet read.
                    if (isPaytmRequest) {
                        Toast.makeText(getContext(), json.getString(Constant.JSON_KEY_MESSAGE), Toast.LENGTH_LONG).show();
                        // The chained wallet read passes the connectivity check again and shows
                        // its own dialog, after the one above has been dismissed.
                        sendRequest(Constant.WALLET_BASE_URL, walletParams(), false);
                    } else if (json.getBoolean(Constant.JSON_KEY_SUCCESS)) {
                        walletAmount = json.getDouble(Constant.JSON_KEY_WALLET_AMOUNT);
                        minAmount = json.getDouble(Constant.JSON_KEY_WALLET_MIN_AMOUNT);
                        // The doubles are printed as Java formats them, for example 120.0 after
                        // the rupee sign.
                        txtWallet.setText(getString(R.string.rupee) + walletAmount);
                        txtMinAmount.setText(getString(R.string.rupee) + minAmount);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
                Toast.makeText(getContext(), getString(R.string.error_network_timeout), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Returns the map captured at the call; Volley reads it when it builds the form
                // body.
                return params;
            }
        };
        // Sets a 20-second timeout with Volley's default retry count and backoff multiplier.
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // An answer that comes after the view is gone has no screen to fill.
        if (strReq != null) {
            strReq.cancel();
        }
        // No listener will run for a cancelled request, so its dialog is dismissed here.
        hideProgressDialog();
    }

    private void showProgressDialog() {
        // A new dialog for each request; the field keeps only the newest, which matters when a
        // payout reply starts a wallet read.
        pDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        pDialog.setIndeterminate(true);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        pDialog.show();
    }

    private void hideProgressDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }
}
