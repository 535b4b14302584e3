/*
 * Lets the logged-in user send a subject and message to a remote mail endpoint, and links to the
 * screen listing past queries. The send button runs QueryProcess, which validates both fields and
 * checks connectivity. It then shows a blocking progress dialog and posts the form along with the
 * user id read from LoginPreferences. Either the response or the error listener hides the dialog
 * and shows a toast. The strReq and pDialog fields are shared between sending and onDestroyView,
 * which cancels a pending request and dismisses the dialog.
 */
package com.calvevex.earnapps.Fragment;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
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
import com.calvevex.earnapps.Utils.NetworkUtils;
import com.calvevex.earnapps.Utils.PrefManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ContactUsFragment extends Fragment {

    /**
     * The root view, used as the anchor for the offline Snackbar.
     */
    private View MainCoordinateLayout;
    private ScrollView _ScrollLayout;
    private ProgressDialog pDialog;
    private PrefManager loginPrefManager;
    /**
     * Read once in onCreateView and sent as the "account" form field.
     */
    private String UserID;
    private EditText input_subject,input_message;
    private Button btn_send_query;
    private TextView txtContactUs,txtViewQuery;
    View myView;
    /**
     * Holds the last request sent, so onDestroyView can cancel it.
     */
    private StringRequest strReq;

    public ContactUsFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        myView = inflater.inflate(R.layout.fragment_contactus, container, false);

        MainCoordinateLayout = myView.findViewById(R.id.MainCoordinateLayout);
        _ScrollLayout = (ScrollView) myView.findViewById(R.id.ScrollLayout);
        btn_send_query = (Button) myView.findViewById(R.id.btn_send_query);

        txtContactUs = (TextView) myView.findViewById(R.id.txtContactUs);
        txtViewQuery = (TextView) myView.findViewById(R.id.txtViewQuery);
        input_subject=(EditText) myView.findViewById(R.id.input_subject);
        input_message=(EditText) myView.findViewById(R.id.input_message);

        loginPrefManager = new PrefManager(getContext(), "LoginPreferences");
        UserID=loginPrefManager.getString("user_id");

        // The contact_us_msg resource is parsed as HTML before it is shown.
        txtContactUs.setText(Html.fromHtml(getResources().getString(R.string.contact_us_msg)));


        txtViewQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces whatever is in content_frame with ViewQueryFragment, tagged with the
                // view_query string. The transaction is not added to the back stack.
                final android.support.v4.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();

                ViewQueryFragment myFragment = new ViewQueryFragment();
                transaction.replace(R.id.content_frame, myFragment, getResources().getString(R.string.view_query));
                transaction.commit();

                getActivity().setTitle(getString(R.string.view_query));
            }
        });

        btn_send_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QueryProcess();
            }
        });

        return myView;
    }

    /**
     * Both fields are always checked, so both error markers can show at once. Focus goes to the
     * last failing field: with both empty, both get errors and the message field takes focus. A
     * field that passes has its old error cleared.
     */
    public boolean isValidate(){
        boolean valid = true;
        View focusView = null;

        String _subject = input_subject.getText().toString();
        String _message = input_message.getText().toString();

        if(_subject.isEmpty()){
            input_subject.setError(this.getResources().getString(R.string.subject_field));
            valid = false;
            focusView = input_subject;
        }else{
            input_subject.setError(null);
        }

        if(_message.isEmpty()){
            input_message.setError(this.getResources().getString(R.string.message_field));
            valid = false;
            focusView = input_message;
        }else{
            input_message.setError(null);
        }

        if(!valid){
            // focusView is non-null here, because valid only becomes false in a branch that also
            // sets focusView.
            focusView.requestFocus();
        }

        return valid;
    }

    private void QueryProcess() {
        if (isValidate()) {
            // A status of "404" from NetworkUtils is treated as offline. Any other value proceeds
            // to send.
            if (!NetworkUtils.getConnectivityStatus(getContext()).equals("404")) {
                // The dialog cannot be cancelled by the user, so only the request listeners or
                // onDestroyView close it.
                showProgressDialog();
                String sub = input_subject.getText().toString();
                String msg = input_message.getText().toString();
                SendQueryRequest(sub,msg);
            } else {
                Log.e("RechargeFragment", "Net Connection is Off..!");
                // The Snackbar stays until acted on. RETRY reruns the whole process, validation
                // included.
                Snackbar snackbar = Snackbar.make(MainCoordinateLayout, "No internet connection!", Snackbar.LENGTH_INDEFINITE)
                        .setAction("RETRY", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                QueryProcess();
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
    }

    private void SendQueryRequest(final String sub,final String msg) {
        // The form body comes from getParams below. The endpoint must answer with JSON.
        strReq = new StringRequest(Request.Method.POST, "https://quotes.example/h2/query-mail.php?", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e("response", "response" + response.toString());
                hideProgressDialog();

                try {
                    // Expects a boolean "success" and a string "message". The message shows as a
                    // long toast on success and a short one otherwise. Non-JSON text or a missing
                    // key lands in the catch and shows the generic error toast.
                    JSONObject json = new JSONObject(response);

                    boolean success = json.getBoolean("success");
                    Log.d("success" , "Success=> "+success);

                    if (success) {
                        String message = json.getString("message");
                        Toast toast = Toast.makeText(getContext(), message, Toast.LENGTH_LONG);
                        toast.show();
                    } else {

                        String message = json.getString("message");
                        Toast toast = Toast.makeText(getContext(), message, Toast.LENGTH_SHORT);
                        toast.show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), getString(R.string.error_query_not_sent), Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                VolleyLog.d("Error: ", "Error: " + volleyError.getMessage());
                hideProgressDialog();
                // Every error type gets the same toast; the type checks below take no action.
                Toast.makeText(getContext(), getString(R.string.error_query_not_sent), Toast.LENGTH_LONG).show();

                if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError) {

                } else if (volleyError instanceof AuthFailureError) {

                } else if (volleyError instanceof ServerError) {

                } else if (volleyError instanceof NetworkError) {

                } else if (volleyError instanceof ParseError) {

                }

            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                // Sends account, subject and message. sub and msg were captured when send was
                // pressed, so later edits to the fields are not included.
                Map<String, String> params = new HashMap<String, String>();
                params.put("account",UserID);
                params.put("subject",sub);
                params.put("message",msg);


                Log.e("param", "https://quotes.example/h2/query-mail.php?=" + params);
                return params;
            }

        };

        // Timeout in milliseconds, so 20000 is 20 seconds.
        int socketTimeout = 20000;

        // no retry: a second try of this POST would send the query mail twice
        strReq.setRetryPolicy(new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // An answer that comes after the view is gone has no screen to fill.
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
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
    }


    /**
     * The null check covers a view torn down before any send.
     */
    private void hideProgressDialog() {
        Log.e("Dialog","Hide Dialog Request");
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }
}
