/*
 * Loads the logged-in user's support queries, each with its reply if there is one, and shows them
 * in a list or shows a "no data" text. onCreateView finds the views and calls QueryProcess.
 * QueryProcess checks the connection: when online it shows a modal progress dialog and queues a
 * POST carrying the stored user id; when offline it shows a snackbar whose RETRY runs the same
 * check again. The response listener parses the JSON into DataModel rows, installs a fresh
 * QueryAdapter and shows either the list or the empty view. The fields strReq and pDialog are
 * shared with onDestroyView, which cancels the pending request and dismisses the dialog.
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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.calvevex.earnapps.Adapter.QueryAdapter;
import com.calvevex.earnapps.App.AppController;
import com.calvevex.earnapps.Model.DataModel;
import com.calvevex.earnapps.R;
import com.calvevex.earnapps.Utils.Constant;
import com.calvevex.earnapps.Utils.NetworkUtils;
import com.calvevex.earnapps.Utils.PrefManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** The user's queries and the replies to them, opened from ContactUsFragment. */
public class ViewQueryFragment extends Fragment {

    /**
     * MainCoordinateLayout is only the anchor for the offline snackbar; myView is the inflated
     * root that is returned to the host.
     */
    private View myView, MainCoordinateLayout;
    private ListView listView;
    private TextView empty_view_for_no_data;
    /**
     * A new dialog is built on every showProgressDialog call, so hideProgressDialog can only
     * dismiss the most recent one.
     */
    private ProgressDialog pDialog;
    /**
     * Holds the last queued request so that onDestroyView can cancel it.
     */
    private StringRequest strReq;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myView = inflater.inflate(R.layout.fragment_view_query, container, false);
        MainCoordinateLayout = myView.findViewById(R.id.MainCoordinateLayout);
        listView = (ListView) myView.findViewById(R.id.listQuery);
        empty_view_for_no_data = (TextView) myView.findViewById(R.id.empty_view_for_no_data);
        // The fetch starts here, so every view the fragment creates asks the server again.
        QueryProcess();
        return myView;
    }

    private void QueryProcess() {
        // getConnectivityStatus returns "404" when no network is connected, and "wifi" or "mobile"
        // otherwise; either of those counts as online.
        if (!NetworkUtils.getConnectivityStatus(getContext()).equals("404")) {
            showProgressDialog();
            MakeQueryRequest();
        } else {
            // LENGTH_INDEFINITE keeps the bar up until RETRY is tapped. RETRY re-enters
            // QueryProcess, so a device that is still offline gets a new bar and a device that is
            // back online starts the request.
            Snackbar snackbar = Snackbar.make(MainCoordinateLayout, "No internet connection!", Snackbar.LENGTH_INDEFINITE)
                    .setAction("RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            QueryProcess();
                        }
                    });
            snackbar.setActionTextColor(Color.RED);
            // Reaches into the snackbar's own message view to recolour its text.
            TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();
        }
    }

    private void MakeQueryRequest() {
        // The user id is read once, when the request is built, and captured as final for
        // getParams.
        final String userId = new PrefManager(getContext(), PrefManager.LOGIN_PREF).getString(PrefManager.KEY_LOGIN_USER_ID_PREFS);
        strReq = new StringRequest(Request.Method.POST, Constant.GET_QUERY_BASE_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("response", "response" + response);
                // The dialog is hidden before parsing, so a malformed body cannot leave it on
                // screen.
                hideProgressDialog();
                try {
                    JSONObject json = new JSONObject(response);
                    List<DataModel> queryList = new ArrayList<>();
                    // When the success flag is false the loop is skipped, and the empty list leads
                    // to the no-data text being shown below.
                    if (json.getBoolean(Constant.JSON_KEY_SUCCESS)) {
                        JSONArray queries = json.getJSONArray(Constant.JSON_KEY_GET_QUERY_ARRAY);
                        for (int i = 0; i < queries.length(); i++) {
                            JSONObject obj = queries.getJSONObject(i);
                            DataModel query = new DataModel();
                            // getString throws on a missing subject or message, which lands in the
                            // catch and leaves the screen as it was. The reply uses optString, so
                            // a query with no reply gives "" instead of failing.
                            query.setQuerySubject(obj.getString(Constant.JSON_KEY_GET_QUERY_SUBJECT));
                            query.setQueryMessage(obj.getString(Constant.JSON_KEY_GET_QUERY_MESSAGE));
                            query.setQueryReply(obj.optString(Constant.JSON_KEY_GET_QUERY_REPLY_MESSAGE));
                            queryList.add(query);
                        }
                    }
                    // A new adapter replaces any earlier one on every response.
                    listView.setAdapter(new QueryAdapter(getContext(), queryList));
                    // Exactly one of the list and the empty view is visible after each successful
                    // parse.
                    listView.setVisibility(queryList.isEmpty() ? View.GONE : View.VISIBLE);
                    empty_view_for_no_data.setVisibility(queryList.isEmpty() ? View.VISIBLE : View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
                // Every Volley error, not only a timeout, shows this same message.
                Toast.makeText(getContext(), getString(R.string.error_network_timeout), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Sent as a form field of the POST body.
                Map<String, String> params = new HashMap<String, String>();
                params.put(Constant.JSON_KEY_GET_QUERY_USER_ID, userId);
                return params;
            }
        };
        // Volley's default retry count and backoff multiplier, with a 20 000 ms initial timeout.
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // An answer that comes after the view is gone has no screen to fill; the next view asks again.
        if (strReq != null) {
            strReq.cancel();
        }
        // The response that would normally hide the dialog no longer arrives after the cancel, so
        // the dialog is dismissed here to keep it from outliving the view.
        hideProgressDialog();
    }

    private void showProgressDialog() {
        // Built on the activity with the dark dialog style. It is not cancelable, so Back cannot
        // close it while the request runs.
        pDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        pDialog.setIndeterminate(true);
        pDialog.setMessage("Fetching Data...");
        pDialog.setCancelable(false);
        pDialog.show();
    }

    private void hideProgressDialog() {
        // The dialog is null when only the offline path has run.
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }
}
