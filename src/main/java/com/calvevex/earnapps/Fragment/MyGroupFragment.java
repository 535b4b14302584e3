/*
 * Lists the users tied to the stored referral code by asking a server with a Volley POST request.
 * MyGroupProcess checks connectivity, then either shows a blocking progress dialog and sends the
 * request, or shows an indefinite snackbar whose RETRY action runs the check again. The response
 * listener parses a success flag and a users array into myGroupList and binds it to the list view;
 * when the array is empty or the flag is false, it shows the empty view instead. Both listeners
 * dismiss the dialog. The request and the dialog are kept in fields so onDestroyView can cancel
 * one and dismiss the other.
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
import com.calvevex.earnapps.Adapter.MyGroupAdapter;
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

public class MyGroupFragment extends Fragment {
    private View myView;
    private View MainCoordinateLayout;
    private PrefManager prefManager;
    private TextView empty_view_for_no_data;
    private ListView listView;
    private MyGroupAdapter adapter;
    private List<DataModel> myGroupList = new ArrayList<>();
    /**
     * Replaced on every showProgressDialog call; hideProgressDialog dismisses whichever dialog is
     * stored here.
     */
    private ProgressDialog pDialog;
    /**
     * Kept as a field only so onDestroyView can cancel the request that is still pending.
     */
    private StringRequest strReq;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myView = inflater.inflate(R.layout.fragment_mygroup, container, false);
        MainCoordinateLayout = myView.findViewById(R.id.MainCoordinateLayout);

        // get prefmanager object
        prefManager = new PrefManager(getContext(), "LoginPreferences");

        empty_view_for_no_data = (TextView) myView.findViewById(R.id.empty_view_for_no_data);
        listView = (ListView) myView.findViewById(R.id.listGroup);

        // Runs on every view creation, so returning to this screen always fetches the list again.
        MyGroupProcess();
        return myView;
    }

    private void MyGroupProcess() {

        // Check Internet Connection
        if (!NetworkUtils.getConnectivityStatus(getContext()).equals("404")) {
            // Show Progress dialog
            showProgressDialog();
            // Called only after the dialog is shown; the success and error listeners both hide it,
            // and nothing else does until onDestroyView.
            MakeMyGroupRequest();
        } else {
            // LENGTH_INDEFINITE keeps the bar up until RETRY is pressed; RETRY calls
            // MyGroupProcess again, which checks connectivity once more.
            Snackbar snackbar = Snackbar.make(MainCoordinateLayout, "No internet connection!", Snackbar.LENGTH_INDEFINITE)
                    .setAction("RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MyGroupProcess();
                        }
                    });
            snackbar.setActionTextColor(Color.RED);
            View sbView = snackbar.getView();
            // snackbar_text is the message view inside the design library's Snackbar layout, found
            // here to recolor its text.
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();
        }
    }

    private void MakeMyGroupRequest() {

        // Tag used to cancel the request
        String tag_string_req = "string_req";
        final String getReferApi = "https://quotes.example/h2/get-referral.php?";

        // The referral code goes in the POST body through getParams rather than in the URL.
        strReq = new StringRequest(Request.Method.POST, getReferApi, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("response", "response" + response.toString());
                // The dialog is hidden before parsing, so it closes even if the JSON is malformed.
                hideProgressDialog();
                try {
                    JSONObject json = new JSONObject(response);
                    // Throws when the key is missing or not a boolean; the catch below then leaves
                    // the list and empty view as they were.
                    boolean success = json.getBoolean("success");
                    Log.d("success", "Success=> " + success);
                    if (success) {
                        JSONArray contacts = json.getJSONArray("users");
                        // An empty users array hides the list and shows the empty view without
                        // touching myGroupList.
                        if (contacts.length() > 0) {
                            listView.setVisibility(View.VISIBLE);
                            empty_view_for_no_data.setVisibility(View.GONE);
                            myGroupList.clear();

                            for (int i = 0; i < contacts.length(); i++) {
                                JSONObject c = contacts.getJSONObject(i);

                                // All three fields come as strings and are parsed to numbers; one
                                // bad value throws and ends the loop, and no adapter is set.
                                int myGroupUserID = Integer.parseInt(c.getString("user_id"));
                                String myGroupUserName = c.getString("user_name");
                                long myGroupNumber = Long.parseLong(c.getString("mobile"));

                                DataModel memberModel = new DataModel();
                                memberModel.setMyGroupUserID(myGroupUserID);
                                memberModel.setMyGroupUserName(myGroupUserName);
                                memberModel.setMyGroupMobileNumber(myGroupNumber);
                                // myGroupList is cleared before this loop, so a new view of the
                                // same fragment lists each member once.
                                myGroupList.add(memberModel);
                            }
                            // A new adapter is created over the refilled list each time, then
                            // attached to the list view.
                            adapter = new MyGroupAdapter(getContext(), myGroupList);
                            adapter.notifyDataSetChanged();
                            listView.setAdapter(adapter);
                        } else {
                            listView.setVisibility(View.GONE);
                            empty_view_for_no_data.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // When success is false, the server's message is shown and the list is
                        // hidden; a missing message key throws into the catch.
                        String msg = json.getString("message");
                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                        listView.setVisibility(View.GONE);
                        empty_view_for_no_data.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // Any JSON or number parse failure ends up here after the dialog has already
                    // been hidden.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Error: ", "Error: " + error.getMessage());
                // the dialog is not cancelable, so it must be closed on every error
                hideProgressDialog();

                // Only timeouts and lost connections tell the user something; the other Volley
                // error types fall through without any effect beyond the dialog already being
                // hidden.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(getContext(), getString(R.string.error_network_timeout), Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof NetworkError) {
                } else if (error instanceof ParseError) {
                }
            }
        }) {

            // Pass Referral Code to the server url for fetch friend list
            // POST params to be sent to the server
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Sends the referral code saved in LoginPreferences; the server answers with the
                // users linked to that code.
                params.put("refer", prefManager.getString("referral_code"));

                Log.e("param", "param" + params);
                Log.e("param", getReferApi + "=" + params);
                return params;
            }
        };

        // Adding request to request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 1.0f));
        // The retry policy set just above allows 20 s for the first try and one retry; Volley adds
        // the timeout times the multiplier 1.0, so the retry may wait 40 s.
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // An answer that comes after the view is gone has no screen to fill; the next view asks again.
        if (strReq != null) {
            // Cancelling means Volley delivers neither listener, so no callback touches a view
            // that has been destroyed.
            strReq.cancel();
        }
        hideProgressDialog();
    }

    private void showProgressDialog() {
        // A new dialog is created on each call; if a retry runs while one is showing, only the
        // newest stays in pDialog.
        pDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        pDialog.setIndeterminate(true);
        pDialog.setMessage("Fetching Data...");
        // The dialog can be neither cancelled nor tapped away, so only the listeners or
        // onDestroyView close it.
        pDialog.setCancelable(false);
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
    }

    private void hideProgressDialog() {
        // Null until the first showProgressDialog call; dismissing a dialog that is already closed
        // does no harm.
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }
}
