/*
 * Runs the account sign-up screen: it checks the form, posts the entries to a registration
 * endpoint and moves to the login screen when the server accepts them. A click on the signup
 * button calls signupProcess, which hides the keyboard and runs isValidate. It then checks
 * connectivity, shows a blocking progress dialog and hands the cleaned values to
 * MakeSignUpRequest. The request's callbacks close that dialog and then either finish into
 * LoginActivity or re-enable the button that signupProcess disabled. The button state and pDialog
 * are therefore shared between the click path and the network callbacks.
 */
package com.calvevex.earnapps.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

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

public class SignupActivity extends AppCompatActivity {
    private static final String TAG = "SignupActivity";
    @Bind(R.id.input_name)
    EditText _nameText;
    @Bind(R.id.input_referral)
    EditText _input_referral;
    @Bind(R.id.input_mobile)
    EditText _mobileText;
    @Bind(R.id.input_password)
    EditText _passwordText;
    @Bind(R.id.input_reEnterPassword)
    EditText _reEnterPasswordText;
    @Bind(R.id.input_city)
    EditText _inputCity;
    @Bind(R.id.input_state)
    EditText _inputState;
    @Bind(R.id.btn_signup)
    Button _signupButton;
    @Bind(R.id.link_login)
    Button _loginLink;
    @Bind(R.id.chkTeamsCondition)
    CheckBox _chkTeamsCondition;
    /**
     * A new dialog replaces this one on each submit. It stays null until the first submit, which
     * is why hideProgressDialog checks for null.
     */
    private ProgressDialog pDialog;
    private PrefManager prefManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        // Must follow setContentView, because binding looks up the layout's views by id and every
        // one of them is required.
        ButterKnife.bind(this);
        prefManager = new PrefManager(getApplicationContext(), "LoginPreferences");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        _signupButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                signupProcess();

            }
        });

        _loginLink.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so Back from the login screen
                // does not return here. The two animations replace the default transition.
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }

        });

    }

    /**
     * Serves both the signup button and the Snackbar's RETRY action. A retry therefore
     * re-validates whatever the form holds at that moment instead of resending the earlier values.
     */
    public void signupProcess() {
        hideKeypad();
        Log.d(TAG, "Signup");
        if (isValidate()) {

            // A connectivity status of "404" takes the offline branch; any other value goes ahead
            // with the request.
            if (!NetworkUtils.getConnectivityStatus(getApplicationContext()).equals("404")) {
                showProgressDialog();
                // Name, city and state are trimmed and passed through Function.Capitalize. Mobile
                // and referral are only trimmed. Both passwords are sent exactly as typed, so
                // leading or trailing spaces remain part of them.
                String name = Function.Capitalize(_nameText.getText().toString().trim());
                String referal = _input_referral.getText().toString().trim();
                String mobile = _mobileText.getText().toString().trim();
                String password = _passwordText.getText().toString();
                String re_password = _reEnterPasswordText.getText().toString();
                String city = Function.Capitalize(_inputCity.getText().toString().trim());
                String state = Function.Capitalize(_inputState.getText().toString().trim());
                MakeSignUpRequest(name, mobile, referal, password, re_password, city, state);

                // The request is asynchronous, so this disable still happens before any callback
                // runs. It stops a second tap from queueing a duplicate registration. Every
                // failure path in MakeSignUpRequest turns the button back on.
                _signupButton.setEnabled(false);
            } else {
                // The indefinite Snackbar stays on screen until RETRY is tapped or it is
                // dismissed.
                Snackbar snackbar = Snackbar
                        .make(findViewById(android.R.id.content), "No internet connection!", Snackbar.LENGTH_INDEFINITE)
                        .setAction("RETRY", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                signupProcess();
                            }
                        });
                snackbar.setActionTextColor(Color.RED);
                View sbView = snackbar.getView();
                TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
                textView.setTextColor(Color.YELLOW);
                snackbar.show();

            }
        }
    }

    /**
     * The first four checks are chained through valid, so only the earliest failing field among
     * name, mobile, password and confirmation is marked. After that, the later ones take their
     * else branch and have their error cleared whatever they contain. City and state are checked
     * every time, and the terms box only when all else passed. Example: name "Al" with an empty
     * city marks name and city, leaves mobile unchecked, and focuses city, the last failure.
     */
    public boolean isValidate() {
        boolean valid = true;
        View focusView = null;
        // The raw text is read without trimming, while signupProcess trims before sending. The
        // length rules below therefore count surrounding spaces.
        String name = _nameText.getText().toString();
        String mobile = _mobileText.getText().toString();
        String password = _passwordText.getText().toString();
        String reEPassword = _reEnterPasswordText.getText().toString();
        String city = _inputCity.getText().toString();
        String state = _inputState.getText().toString();

        if (name.isEmpty() || name.length() < 3) {
            _nameText.setError(getResources().getString(R.string.name_field));
            valid = false;
            focusView = _nameText;
            AnimationWhenRequiredField(_nameText);
        } else {
            _nameText.setError(null);
        }
        // Mobile must be exactly 10 characters. The characters themselves are not checked here.
        if (valid && (mobile.isEmpty() || mobile.length() != 10)) {
            _mobileText.setError(getResources().getString(R.string.mobile_field));
            valid = false;
            focusView = _mobileText;
            AnimationWhenRequiredField(_mobileText);
        } else {
            _mobileText.setError(null);
        }
        // Passwords must be 4 to 10 characters inclusive: "abc" and "abcdefghijk" fail, and "abcd"
        // passes.
        if (valid && (password.isEmpty() || password.length() < 4 || password.length() > 10)) {
            _passwordText.setError(getResources().getString(R.string.password_field));
            valid = false;
            focusView = _passwordText;
            AnimationWhenRequiredField(_passwordText);
        } else {
            _passwordText.setError(null);
        }
        // The confirmation repeats the length rule and must equal the password exactly, with case
        // and spaces included.
        if (valid && (reEPassword.isEmpty() || reEPassword.length() < 4 || reEPassword.length() > 10 || !(reEPassword.equals(password)))) {
            _reEnterPasswordText.setError(getResources().getString(R.string.confirmPassword_field));
            valid = false;
            focusView = _reEnterPasswordText;
            AnimationWhenRequiredField(_reEnterPasswordText);
        } else {
            _reEnterPasswordText.setError(null);
        }
        // City and state skip the valid guard, so they can be marked alongside an earlier failure,
        // and each one triggers its own shake and vibration.
        if (city.isEmpty()) {
            _inputCity.setError(getResources().getString(R.string.city_field));
            valid = false;
            focusView = _inputCity;
            AnimationWhenRequiredField(_inputCity);
        } else {
            _inputCity.setError(null);
        }
        if (state.isEmpty()) {
            _inputState.setError(getResources().getString(R.string.state_field));
            valid = false;
            focusView = _inputState;
            AnimationWhenRequiredField(_inputState);
        } else {
            _inputState.setError(null);
        }
        // The terms box is reached only when every field passed. It reports through a Toast in
        // addition to the shake.
        if (valid) {
            if (!_chkTeamsCondition.isChecked()) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.tnc_field), Toast.LENGTH_SHORT).show();
                valid = false;
                focusView = _chkTeamsCondition;
                AnimationWhenRequiredField(_chkTeamsCondition);
            }
        }
        // focusView is set every time valid turns false, so it is non-null here. It holds the last
        // failing field, because later failures overwrite it.
        if (!valid) {
            focusView.requestFocus();
        }
        return valid;
    }

    /**
     * Plays the shake animation on the given view and vibrates for 500 ms. It runs once per
     * failing field, so two failures call it twice.
     */
    private void AnimationWhenRequiredField(View view) {
        // Shake animation when field required
        Animation anim = AnimationUtils.loadAnimation(SignupActivity.this, R.anim.shake_animation);
        view.startAnimation(anim);
        Vibrator vibe = (Vibrator) getApplicationContext().getSystemService(VIBRATOR_SERVICE);
        vibe.vibrate(500);
    }

    /**
     * Posts the form as parameters built in getParams and expects a JSON reply with a boolean
     * success and a message string. A missing key or non-JSON text falls into the catch and shows
     * the generic try-again error.
     */
    private void MakeSignUpRequest(final String name, final String mobile, final String ref_code, final String password, final String confirm_password, final String city, final String state) {
        StringRequest strReq = new StringRequest(Request.Method.POST, "https://api.example/h2/action-register.php?",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.e("response", "response" + response.toString());
                        hideProgressDialog();
                        try {
                            JSONObject json = new JSONObject(response);
                            boolean success = json.getBoolean("success");
                            Log.d("success", "Success=> " + success);
                            if (success) {
                                String msg = json.getString("message");
                                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                                // finish is called before LoginActivity is started. The new screen
                                // still opens, and this one leaves the back stack.
                                finish();
                                Intent i = new Intent(SignupActivity.this, LoginActivity.class);
                                startActivity(i);
                                overridePendingTransition(R.anim.push_left_out, R.anim.push_left_in);

                            } else {
                                String msg = json.getString("message");
                                Toast.makeText(getApplication(), msg, Toast.LENGTH_LONG).show();
                                _signupButton.setEnabled(true);
                            }

                        } catch (Exception e) {
                            // Parse failures re-enable the button so the form can be submitted
                            // again.
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), getString(R.string.error_try_again), Toast.LENGTH_LONG).show();
                            _signupButton.setEnabled(true);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Error: ", "Error: " + error.getMessage());
                // Every Volley failure closes the dialog and re-enables the button. Only timeouts
                // and no-connection errors show a message.
                hideProgressDialog();
                _signupButton.setEnabled(true);
                if (error instanceof TimeoutError ||
                        error instanceof NoConnectionError) {
                    Toast.makeText(getApplicationContext(), getString(R.string.error_network_timeout), Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof NetworkError) {
                } else if (error instanceof ParseError) {
                }
            }

        }) {

            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when it builds the request body, so the captured final
                // arguments are read at that point. imei, device_id and version are added here
                // rather than passed in, and version is fixed at "1".
                Map<String, String> params = new HashMap<String, String>();
                params.put("name", name);
                params.put("mobile", mobile);
                params.put("referral_code", ref_code);
                params.put("password", password);
                params.put("confirm_password", confirm_password);
                params.put("city", city);
                params.put("state", state);
                params.put("imei", Function.IMEINumberGetMethod(getApplicationContext()));
                params.put("device_id", Function.GetDeviceID());
                params.put("version", String.valueOf(1));

                return params;
            }

        };


        // 20000 ms is the initial timeout. The default retry count and backoff multiplier apply on
        // top of it.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }

    /**
     * A new dialog is created for each submit and cannot be closed by Back or by a tap outside it.
     * Only hideProgressDialog closes it.
     */
    private void showProgressDialog() {
        pDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        pDialog.setIndeterminate(true);
        pDialog.setMessage("Create Account...");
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
     * Uses the window token of the currently focused view to close the soft keyboard before
     * validation runs.
     */
    private void hideKeypad() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
