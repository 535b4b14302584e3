/*
 * Shows a loading view while start-up data is fetched, then opens HintActivity. onCreate fires two
 * independent calls, GetAdsType and Function.GetCurrentServerDate, and starts the main chain in
 * NotificationProcess. That chain runs a connectivity check, the notification request and then the
 * daily-task request, whose reply posts a delayed switch to HintActivity. A failed connection or
 * failed request in the chain shows a dialog with two buttons: the positive one restarts the chain
 * from NotificationProcess, and the negative one closes the screen. Fetched values are kept in the
 * PrefManager stores "NotificationPref", "AdvertiserPref", "ColorPref" and "ADMobAdsIDs".
 */
package com.calvevex.earnapps.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.calvevex.earnapps.App.AppController;
import com.calvevex.earnapps.Hints.HintActivity;
import com.calvevex.earnapps.R;
import com.calvevex.earnapps.Utils.Function;
import com.calvevex.earnapps.Utils.NetworkUtils;
import com.calvevex.earnapps.Utils.PrefManager;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashActivity extends Activity {
    /**
     * Delay in milliseconds before HintActivity opens after the daily-task reply. It is public and
     * static, so a change made anywhere affects later launches.
     */
    public static long TIME = 1000L;
    /**
     * Loading indicator shown and hidden by showProgressDialog and hideProgressDialog in place of
     * a dialog.
     */
    private View progressLoading;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        progressLoading = findViewById(R.id.progressLoading);

        // Started before the main chain and never waited on. Its result goes only to preferences,
        // so the splash can move on before that result arrives.
        GetAdsType(SplashActivity.this);
        Function.GetCurrentServerDate(SplashActivity.this);

        NotificationProcess();
    }

    /**
     * Entry point of the start-up chain and target of the retry button, so each retry repeats the
     * connectivity check and both requests from the start.
     */
    private void NotificationProcess() {
        // A status of "404" skips both requests and goes straight to the retry dialog.
        if (!NetworkUtils.getConnectivityStatus(getApplicationContext()).equals("404")) {
            showProgressDialog();
            MakeNotificationRequest();
        } else {
            ShowTryAgainDialog();
        }
    }

    private void MakeNotificationRequest() {
        // totalNotification is set to the number of entries in every successful reply.
        // oldNotification is written only when its key is missing, so it keeps the count from the
        // first successful fetch. With 3 entries now and 5 stored earlier, total becomes 3 and old
        // stays 5.
        final PrefManager notificationPref = new PrefManager(getApplicationContext(), "NotificationPref");
        StringRequest strReq = new StringRequest(Request.Method.GET, "http://api.example/h2/get-notification.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("response", "response" + response.toString());
                        try {
                            JSONObject json = new JSONObject(response);
                            boolean success = json.getBoolean("success");
                            Log.d("success", "Success=> " + success);
                            if (success) {
                                JSONArray jsonArray = json.getJSONArray("notifications");
                                notificationPref.setInteger("totalNotification", jsonArray.length());
                                if (!notificationPref.getContainKey("oldNotification")) {
                                    notificationPref.setInteger("oldNotification", jsonArray.length());
                                }
                            } else {
                                String msg = json.getString("message");
                                Log.d("success", "Notification False => " + msg);
                            }
                            // A success of false, or a parse error caught below, still moves on to
                            // the daily-task request. Only the transport error listener stops the
                            // chain at this step.
                            MakeDailyTaskRequest();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // the notification count is not needed to go on
                            MakeDailyTaskRequest();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network-level failure stops the chain here and offers a retry.
                        ShowTryAgainDialog();
                    }
                });
        // 20000 ms initial timeout with the default retry count and backoff, the same as the other
        // requests in this class.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }

    /**
     * Saves the five colour strings and copies one, chosen at random, as the current colour. A
     * reply without success still schedules HintActivity. A missing colour key or bad JSON falls
     * into the catch and shows the retry dialog instead.
     */
    private void MakeDailyTaskRequest() {
        final PrefManager advertiserPref = new PrefManager(getApplicationContext(), "AdvertiserPref");
        final PrefManager colorPref = new PrefManager(getApplicationContext(), "ColorPref");
        StringRequest strReq = new StringRequest(Request.Method.GET, "http://api.example/h2/get-daily-task.php?",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("response", "response" + response.toString());
                        try {
                            JSONObject json = new JSONObject(response);
                            boolean success = json.getBoolean("success");
                            Log.d("success", "Success=> " + success);
                            if (success) {
                                // These writes happen one at a time. If color3 is missing, color1
                                // and color2 are already saved when the exception jumps to the
                                // catch.
                                colorPref.setString("color1", json.getString("color1"));
                                colorPref.setString("color2", json.getString("color2"));
                                colorPref.setString("color3", json.getString("color3"));
                                colorPref.setString("color4", json.getString("color4"));
                                colorPref.setString("color5", json.getString("color5"));

                                int max = 5;
                                int min = 1;
                                Random rand = new Random();
                                // nextInt(5) returns 0 to 4, and adding 1 gives 1 to 5, so exactly
                                // one of the five branches below runs. For example, 2 stores
                                // color2 as colorCode and 2 as colorNum.
                                int ranNumber = rand.nextInt(max) + min;
                                Log.e("------------", "Random Number:" + ranNumber);
                                if (ranNumber == 1) {
                                    advertiserPref.setString("colorCode", json.getString("color1"));
                                } else if (ranNumber == 2) {
                                    advertiserPref.setString("colorCode", json.getString("color2"));
                                } else if (ranNumber == 3) {
                                    advertiserPref.setString("colorCode", json.getString("color3"));
                                } else if (ranNumber == 4) {
                                    advertiserPref.setString("colorCode", json.getString("color4"));
                                } else if (ranNumber == 5) {
                                    advertiserPref.setString("colorCode", json.getString("color5"));
                                }

                                // colorNum records which of the five colours was copied into
                                // colorCode.
                                advertiserPref.setInteger("colorNum", ranNumber);


                            } else {
                                String msg = json.getString("message");
                                Log.d("success", "Notification False => " + msg);
                            }

                            // The Handler is bound to the thread running this callback, so the
                            // runnable runs on that thread after TIME milliseconds.
                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // This method will be executed once the timer is over
                                    // Start your app main activity
                                    Intent mainScreen = new Intent(SplashActivity.this, HintActivity.class);
                                    startActivity(mainScreen);
                                    // close this activity
                                    finish();
                                    // The loading view is hidden only after the next screen has
                                    // been started and this one finished.
                                    hideProgressDialog();
                                }
                            }, TIME);

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Unlike the notification step, a parse error here stops the chain and
                            // shows the retry dialog.
                            ShowTryAgainDialog();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ShowTryAgainDialog();
                    }
                });
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }

    private void MakeVersionRequest() {
        StringRequest strReq = new StringRequest(Request.Method.GET, "http://api.example/h2/version_check.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("response", "response" + response.toString());
                        try {
                            JSONObject json = new JSONObject(response);
                            boolean success = json.getBoolean("success");
                            Log.d("success", "Success=> " + success);
                            if (success) {
                                int api_version = Integer.parseInt(json.getString("version"));
                                int app_version = 1;
                                Log.w("Version", "api_version=>" + api_version + "______ app_version=>" + app_version);
                                if (api_version == app_version) {
                                    final Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // This method will be executed once the timer is over
                                            // Start your app main activity
                                            Intent mainScreen = new Intent(SplashActivity.this, HintActivity.class);
                                            startActivity(mainScreen);
                                            // close this activity
                                            finish();
                                            hideProgressDialog();
                                        }
                                    }, TIME);
                                } else {
                                    String msg = "There is newer version of this application available, click OK to upgrade now.";
                                    String positive = "OK";
                                    String negative = "Cancel";
                                    ShowAlertDialog(msg, positive, negative, true);
                                }
                            } else {
                                String msg = json.getString("message");
                                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, null);
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }

    /**
     * Posts with no parameters and, when success is true, saves the reply's adtype string under
     * "AdsType". The error listener is null and parse failures are only printed, so a failed call
     * leaves any previously stored value as it was.
     */
    private void GetAdsType(Context context) {
        final PrefManager AdMobAdsIdPrefManager = new PrefManager(context, "ADMobAdsIDs");

        StringRequest strReq = new StringRequest(Request.Method.POST, "http://api.example/h2/get-adsid2.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            boolean success = json.getBoolean("success");

                            if (success) {
                                String adType = json.getString("adtype");

                                AdMobAdsIdPrefManager.setString("AdsType", adType);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, null);

        strReq.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }

    private void showProgressDialog() {
        progressLoading.setVisibility(View.VISIBLE);
    }

    private void hideProgressDialog() {
        progressLoading.setVisibility(View.GONE);
    }

    /**
     * Used for every failure in the main chain. false makes the positive button rerun
     * NotificationProcess instead of opening the app's details page.
     */
    private void ShowTryAgainDialog() {
        ShowAlertDialog("Please check your network connection and try again...!!", "Try Again", "Cancel", false);
    }

    /**
     * Builds a dialog that Back cannot dismiss, so one of the buttons must be chosen.
     * isLatestUpdate decides what the positive button does, while the negative button always
     * finishes the screen.
     */
    private void ShowAlertDialog(String msg, String positive, String negative, final boolean isLatestUpdate) {
        AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this, R.style.MyAlertDialogTheme);
        builder.setCancelable(false);
        builder.setMessage(msg)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (isLatestUpdate) {

                            try {
                                // Opens the details page for this package name through
                                // ACTION_VIEW. If it cannot be started, the error is printed and
                                // the screen finishes either way.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            finish();
                        } else {
                            NotificationProcess();
                        }
                    }
                })
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                });
        // Get the AlertDialog from create()
        AlertDialog dialog = builder.create();
        dialog.show();
        // Hides the loading view once the dialog is up. A retry shows it again through
        // NotificationProcess when the device is online.
        hideProgressDialog();
    }

}
