/*
 * Signs a user in by mobile number and password. A tap runs local validation, then a connectivity
 * check, then a Volley form POST through the shared AppController queue. While the request is out,
 * a non-cancelable progress dialog is shown and the login button is disabled, and both Volley
 * listeners undo this before doing anything else. A successful reply is stored in the login
 * preferences together with the device's IMEI and device ID, the task state is reset, and
 * HomeActivity replaces this screen. The signup link swaps this screen for SignupActivity with a
 * slide animation.
 */
package com.calvevex.earnapps.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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

public class LoginActivity extends AppCompatActivity {

    private EditText _mobileText, _passwordText;
    private Button _loginButton;
    /**
     * Replaced on each showProgressDialog call and null until the first request, so
     * hideProgressDialog only ever dismisses the newest dialog.
     */
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        _mobileText = (EditText) findViewById(R.id.input_mobile);
        _passwordText = (EditText) findViewById(R.id.input_password);
        _loginButton = (Button) findViewById(R.id.btn_login);

        // A tap always runs the whole sequence in loginProcess: validation, then the connectivity
        // check, then the request.
        _loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginProcess();
            }
        });
        findViewById(R.id.link_signup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), SignupActivity.class));
                // finish() takes the login screen off the back stack, so Back from SignupActivity
                // does not lead here.
                finish();
                // Called after startActivity and finish so the slide animation applies to this
                // transition.
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
    }

    /**
     * Validation runs first, so an invalid form never reaches the network check. The request is
     * sent only when NetworkUtils reports anything other than "404", which this code treats as no
     * connection.
     */
    public void loginProcess() {
        if (!isValidate()) {
            return;
        }
        if (!NetworkUtils.getConnectivityStatus(getApplicationContext()).equals("404")) {
            showProgressDialog();
            // Disabled so a second tap cannot queue a duplicate login while the first is in
            // flight; both listeners enable it again.
            _loginButton.setEnabled(false);
            // The mobile is trimmed but the password is sent as typed, matching what isValidate
            // measured.
            MakeLoginRequest(_mobileText.getText().toString().trim(), _passwordText.getText().toString());
        } else {
            // LENGTH_INDEFINITE keeps the bar up until the user acts. RETRY reruns all of
            // loginProcess, including validation, rather than resending directly.
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "No internet connection!", Snackbar.LENGTH_INDEFINITE)
                    .setAction("RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loginProcess();
                        }
                    });
            snackbar.setActionTextColor(Color.RED);
            // Reaches the snackbar's own message view by its snackbar_text id to recolour the
            // text.
            TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();
        }
    }

    /** The mobile and password rules of SignupActivity. */
    public boolean isValidate() {
        // Returns at the first failing field, so at most one error is shown and focus lands on it.
        // For example, " 9876543210 " trims to 10 characters and passes, while "987654321" (9
        // characters) fails.
        String mobile = _mobileText.getText().toString().trim();
        String password = _passwordText.getText().toString();
        if (mobile.length() != 10) {
            _mobileText.setError(getString(R.string.mobile_field));
            _mobileText.requestFocus();
            return false;
        }
        // Clears an error left over from an earlier failed attempt once the mobile passes.
        _mobileText.setError(null);
        // The password length is counted untrimmed and must be 4 to 10 inclusive: "abc" (3) and
        // "abcdefghijk" (11) fail, while "abcd" passes.
        if (password.length() < 4 || password.length() > 10) {
            _passwordText.setError(getString(R.string.password_field));
            _passwordText.requestFocus();
            return false;
        }
        _passwordText.setError(null);
        return true;
    }

    /**
     * Volley calls getParams when it builds the POST body, so the IMEI and device ID are read at
     * send time, not when the request is built.
     */
    private void MakeLoginRequest(final String mobile, final String password) {
        StringRequest strReq = new StringRequest(Request.Method.POST, Constant.LOGIN_BASE_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("response", "response" + response);
                        // The dialog and button are restored before parsing, so a malformed reply
                        // that throws below still leaves the form usable.
                        hideProgressDialog();
                        _loginButton.setEnabled(true);
                        try {
                            JSONObject json = new JSONObject(response);
                            // getBoolean and getString throw on a missing key; the catch only
                            // prints the trace, and the user stays on this screen.
                            if (json.getBoolean(Constant.JSON_KEY_SUCCESS)) {
                                // The login store written here is read by other screens; the
                                // recharge screen takes the user ID from it.
                                PrefManager loginPrefManager = new PrefManager(getApplicationContext(), PrefManager.LOGIN_PREF);
                                loginPrefManager.setString(PrefManager.KEY_LOGIN_USER_ID_PREFS, json.getString(Constant.JSON_KEY_LOGIN_USER_ID));
                                loginPrefManager.setString(PrefManager.KEY_LOGIN_NAME_PREFS, json.getString(Constant.JSON_KEY_LOGIN_NAME));
                                loginPrefManager.setString(PrefManager.KEY_LOGIN_MOBILE_PREFS, json.getString(Constant.JSON_KEY_LOGIN_MOBILE));
                                loginPrefManager.setString(PrefManager.KEY_LOGIN_REFERRAL_PREFS, json.getString(Constant.JSON_KEY_LOGIN_REFER));
                                // The IMEI and device ID are read again on the device rather than
                                // taken from the reply.
                                loginPrefManager.setString(PrefManager.KEY_LOGIN_IMEI_PREFS, Function.IMEINumberGetMethod(getApplicationContext()));
                                loginPrefManager.setString(PrefManager.KEY_LOGIN_DEVICE_ID_PREFS, Function.GetDeviceID());
                                // The logged-in flag is written after all the profile fields it
                                // stands for.
                                loginPrefManager.setBoolean(PrefManager.KEY_LOGIN_IN_PREFS, true);
                                // a first login, or one after logout, starts with the default task state
                                Function.resetTaskPref(getApplicationContext());
                                startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                                // Removes the login screen so Back from HomeActivity does not
                                // return to it.
                                finish();
                            } else {
                                // On a false success flag the server's own message is shown, and
                                // the form stays filled for another try.
                                Toast.makeText(getApplicationContext(), json.getString(Constant.JSON_KEY_MESSAGE), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley failure, whether a timeout or not, gets the same network-timeout
                // message.
                hideProgressDialog();
                _loginButton.setEnabled(true);
                Toast.makeText(getApplicationContext(), getString(R.string.error_network_timeout), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put(Constant.JSON_KEY_LOGIN_MOBILE, mobile);
                params.put(Constant.JSON_KEY_LOGIN_PASSWORD, password);
                params.put(Constant.JSON_KEY_LOGIN_IMEI, Function.IMEINumberGetMethod(getApplicationContext()));
                params.put(Constant.JSON_KEY_LOGIN_DEVICE_ID, Function.GetDeviceID());
                return params;
            }
        };
        // Sets a 20-second timeout with Volley's default retry count and backoff multiplier.
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The login, notification and recharge requests all carry the tag "string_req".
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }

    private void showProgressDialog() {
        // Creates a new dialog on each call. Because it is not cancelable, Back cannot dismiss it;
        // only a listener closes it.
        pDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        pDialog.setIndeterminate(true);
        pDialog.setMessage("Login...");
        pDialog.setCancelable(false);
        pDialog.show();
    }

    private void hideProgressDialog() {
        // The null check covers a hide that comes before any show.
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }
}
