/*
 * Shows the user's daily task figures: a date, wallet total, impression count and a coloured
 * marker, fetched from the server each time the view is created. onCreateView binds the views,
 * wires the footer to Function.OpenEarnCashApp, and then starts GetDailyTaskProcess. That method
 * checks connectivity, shows a progress dialog and posts the account id. The response listener
 * fills the views, using defaults when the server reports failure. onDestroyView cancels the
 * pending request and dismisses the dialog.
 */
package com.calvevex.earnapps.Fragment;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.calvevex.earnapps.App.AppController;
import com.calvevex.earnapps.R;
import com.calvevex.earnapps.Utils.Function;
import com.calvevex.earnapps.Utils.NetworkUtils;
import com.calvevex.earnapps.Utils.PrefManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DashboardFragment extends Fragment {

    /**
     * loginPrefManager supplies the user id for the request, and adsPrefManager supplies the
     * marker colour.
     */
    private PrefManager loginPrefManager,adsPrefManager;
    private LinearLayout LayoutTwo;
    private RelativeLayout LayoutOne;
    private TextView txtMonth,txtDateYear,txtImpression,txtWalletRupees;
    private ImageView txtTodayColor;
    private View MainCoordinateLayout,mView;
    private ProgressDialog pDialog;
    private StringRequest strReq;
    private boolean isFlag=true;

    public DashboardFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_dashboard, container, false);

        MainCoordinateLayout = mView.findViewById(R.id.MainCoordinateLayout);
        loginPrefManager = new PrefManager(getContext(), "LoginPreferences");
        adsPrefManager = new PrefManager(getContext(), "AdvertiserPref");

        txtMonth = (TextView) mView.findViewById(R.id.txtMonth);
        txtDateYear= (TextView) mView.findViewById(R.id.txtDateYear);
        txtWalletRupees= (TextView) mView.findViewById(R.id.txtWalletRupees);
        txtImpression = (TextView) mView.findViewById(R.id.txtImpression);
        txtTodayColor = (ImageView)mView.findViewById(R.id.txtTodayColor);


        // Tapping the footer hands off to Function.OpenEarnCashApp with the current activity.
        mView.findViewById(R.id.layoutFooter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("--------","Layout Footer Clicked.......-------------------------------------------------");
                Function.OpenEarnCashApp(getActivity());
            }
        });

        // Runs on every view creation, so returning to this screen fetches the figures again.
        GetDailyTaskProcess();
        return mView;
    }

    private void GetDailyTaskProcess() {
        // A status of "404" from NetworkUtils means offline; the Snackbar's RETRY repeats this
        // check and the request.
        if (!NetworkUtils.getConnectivityStatus(getContext()).equals("404")) {
            showProgressDialog();
            MakeTaskRequest();
        } else {
            Snackbar snackbar = Snackbar.make(MainCoordinateLayout, "No internet connection!", Snackbar.LENGTH_INDEFINITE)
                    .setAction("RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            GetDailyTaskProcess();
                        }
                    });
            snackbar.setActionTextColor(Color.RED);
            // Changing message text color
            View sbView = snackbar.getView();
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();
        }
    }

    private void MakeTaskRequest() {
        // The form body, holding only the account id, comes from getParams below.
        strReq = new StringRequest(Request.Method.POST, "http://quotes.example/h2/get-daily-task.php?", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("response", "response" + response.toString());
                hideProgressDialog();

                try {
                    JSONObject json = new JSONObject(response);

                    boolean success = json.getBoolean("success");
                    Log.d("success" , "Success=> "+success);
                    // These defaults are still written to the views when success is false. In that
                    // case the date shows 2000-01-01, the impressions 0, the wallet the rupee sign
                    // followed by 0.0, and the marker white.
                    int impressions = 0,clicks = 0;
                    double amount = 0,total_amount=0.00;
                    String date ="2000-01-01",colorCode="#ffffff";

                    if (success) {
                        // Impressions and clicks arrive as strings and are parsed to int. A
                        // non-numeric value throws before any view is set, and the catch below
                        // only logs it.
                        impressions = Integer.parseInt(json.getString("impressions"));
                        clicks = Integer.parseInt(json.getString("clicks"));
                        amount = json.getDouble("amount");
                        total_amount = json.getDouble("total_amount");
                        date = json.getString("date");
                        // The colour comes from stored preferences, not from the response. If
                        // Color.parseColor rejects it, the texts above are already set but the
                        // marker is not.
                        colorCode = adsPrefManager.getString("colorCode");

                    }

                    txtMonth.setText(Function.getMonth(date));
                    txtDateYear.setText(Function.getDayYear(date));
                    // String.valueOf on a double gives text such as "12.5" or "0.0", shown after
                    // the rupee string.
                    txtWalletRupees.setText(getResources().getString(R.string.rupee) + String.valueOf(total_amount));
                    txtImpression.setText(String.valueOf(impressions));
                    setShape(txtTodayColor, Color.parseColor(colorCode));

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                VolleyLog.d("Error: ", "Error: " + volleyError.getMessage());
                hideProgressDialog();

                // Only timeouts and lost connections produce a toast. Other error types just close
                // the dialog and leave the views unfilled.
                if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError) {
                    String message = getString(R.string.error_network_timeout);
                    Toast toast = Toast.makeText(getContext(), message, Toast.LENGTH_LONG);
                    toast.show();
                    hideProgressDialog();
                } else if (volleyError instanceof AuthFailureError) {

                } else if (volleyError instanceof ServerError) {

                } else if (volleyError instanceof NetworkError) {

                } else if (volleyError instanceof ParseError) {

                }

            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                // The user id is read when Volley builds the request body, not when the view is
                // created.
                params.put("account", loginPrefManager.getString("user_id"));


                Log.e("param", "http://quotes.example/h2/get-daily-task.php?=" + params);
                return params;
            }

        };

        int socketTimeout = 20000;

        // The timeout is 20000 ms with Volley's default retry count and backoff. A retried request
        // may repeat the POST.
        strReq.setRetryPolicy(new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // An answer that comes after the view is gone has no screen to fill; the next view asks again.
        if (strReq != null) {
            strReq.cancel();
        }
        // Dismissing here keeps the dialog from outliving the view when no answer ever arrives.
        hideProgressDialog();
    }

    /**
     * Each call builds a new dialog and overwrites pDialog, so hideProgressDialog can only dismiss
     * the latest one.
     */
    private void showProgressDialog() {

        pDialog = new ProgressDialog(getActivity(),R.style.AppTheme_Dark_Dialog);
        pDialog.setIndeterminate(true);
        pDialog.setMessage("Fetching Data...");
        pDialog.setCancelable(false);
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
    }

    private void hideProgressDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }

    /**
     * Rotates the view by 135 degrees and gives it a rounded rectangle filled with the given
     * colour. The corner radius is 20 px and the white border is 5 px wide. On a square view, the
     * rotation turns it into a diamond.
     */
    public void setShape(View v,int _primaryColor){
        v.setRotation(135);

        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(20);
        shape.setColor(_primaryColor);
        shape.setStroke(5, ContextCompat.getColor(getActivity(), R.color.colorWhite));
        v.setBackground(shape);
    }
}
