/*
 * Fetches the server's notification list each time the view is created and shows it in a ListView,
 * or shows an empty-state text when there is none. A connectivity check gates the GET; without a
 * connection, a retry snackbar reruns that check. After a successful reply, the received count is
 * stored as both the total and the old count in the notification preferences. The request and the
 * progress dialog are held in fields so onDestroyView can cancel the one and dismiss the other.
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
import com.calvevex.earnapps.Adapter.NotificationAdapter;
import com.calvevex.earnapps.App.AppController;
import com.calvevex.earnapps.Model.DataModel;
import com.calvevex.earnapps.R;
import com.calvevex.earnapps.Utils.Constant;
import com.calvevex.earnapps.Utils.NetworkUtils;
import com.calvevex.earnapps.Utils.PrefManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The server's notifications; once shown they count as read, so Home's badge and dialog stop.
 */
public class NotificationFragment extends Fragment {

    /**
     * MainCoordinateLayout is the anchor view for the offline snackbar.
     */
    private View myView, MainCoordinateLayout;
    private ListView listView;
    private TextView empty_view_for_no_data;
    private ProgressDialog pDialog;
    /**
     * Only the latest request is kept; onDestroyView cancels it.
     */
    private StringRequest strReq;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myView = inflater.inflate(R.layout.fragment_notification, container, false);
        MainCoordinateLayout = myView.findViewById(R.id.MainCoordinateLayout);
        listView = (ListView) myView.findViewById(R.id.listNotification);
        empty_view_for_no_data = (TextView) myView.findViewById(R.id.empty_view_for_no_data);
        // Called from onCreateView, so the list is fetched again whenever the view is recreated,
        // for example on return from the back stack.
        NotificationProcess();
        return myView;
    }

    private void NotificationProcess() {
        // A "404" from NetworkUtils is taken as no connection; any other value sends the request.
        if (!NetworkUtils.getConnectivityStatus(getContext()).equals("404")) {
            showProgressDialog();
            MakeNotificationRequest();
        } else {
            // Anchored to the fragment's own layout. RETRY repeats the connectivity check before
            // sending anything.
            Snackbar snackbar = Snackbar.make(MainCoordinateLayout, "No internet connection!", Snackbar.LENGTH_INDEFINITE)
                    .setAction("RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NotificationProcess();
                        }
                    });
            snackbar.setActionTextColor(Color.RED);
            TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();
        }
    }

    private void MakeNotificationRequest() {
        // A GET that sends no user fields, only the fixed URL.
        strReq = new StringRequest(Request.Method.GET, Constant.NOTIFICATION_BASE_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("response", "response" + response);
                // Dismissed before parsing, so a malformed reply still clears the dialog.
                hideProgressDialog();
                try {
                    JSONObject json = new JSONObject(response);
                    // Starts empty, so a reply with success false falls through to the empty-state
                    // view instead of keeping an old list.
                    List<DataModel> notificationList = new ArrayList<>();
                    if (json.getBoolean(Constant.JSON_KEY_SUCCESS)) {
                        // A missing array or field throws into the catch, which only prints it and
                        // leaves the list and empty view as they were.
                        JSONArray notifications = json.getJSONArray(Constant.JSON_KEY_NOTIFICATION_ARRAY);
                        for (int i = 0; i < notifications.length(); i++) {
                            JSONObject obj = notifications.getJSONObject(i);
                            DataModel notification = new DataModel();
                            notification.setNotificationTitle(obj.getString(Constant.JSON_KEY_NOTIFICATION_TITLE));
                            notification.setNotificationDesc(obj.getString(Constant.JSON_KEY_NOTIFICATION_MESSAGE));
                            notification.setNotificationDate(obj.getString(Constant.JSON_KEY_NOTIFICATION_DATE));
                            notificationList.add(notification);
                        }
                        // all of them have been seen now
                        PrefManager notificationPref = new PrefManager(getContext(), PrefManager.NOTIFICATION_PREF);
                        // Both keys get the same length, for example 7 and 7, so after any
                        // successful read the total exceeds the old count by 0.
                        notificationPref.setInteger(PrefManager.KEY_TOTAL_NOTIFICATION, notifications.length());
                        notificationPref.setInteger(PrefManager.KEY_OLD_NOTIFICATION, notifications.length());
                    }
                    // Sets a new adapter for each reply. An empty list hides the ListView and
                    // shows the empty-state text; otherwise the reverse.
                    listView.setAdapter(new NotificationAdapter(getContext(), notificationList));
                    listView.setVisibility(notificationList.isEmpty() ? View.GONE : View.VISIBLE);
                    empty_view_for_no_data.setVisibility(notificationList.isEmpty() ? View.VISIBLE : View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
                // Every failure kind gets the same timeout message, and the list is left
                // untouched.
                Toast.makeText(getContext(), getString(R.string.error_network_timeout), Toast.LENGTH_LONG).show();
            }
        });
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
        // No listener will run for a cancelled request, so its dialog must be dismissed here.
        hideProgressDialog();
    }

    private void showProgressDialog() {
        // Shown on the activity. Because it is not cancelable, only a listener or onDestroyView
        // closes it.
        pDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        pDialog.setIndeterminate(true);
        pDialog.setMessage("Fetching Data...");
        pDialog.setCancelable(false);
        pDialog.show();
    }

    private void hideProgressDialog() {
        // Still null when the view is destroyed without any request having been sent, for example
        // while offline.
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }
}
