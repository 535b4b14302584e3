/*
 * Static helpers that load and show interstitial ads from either AdMob or the Facebook ads SDK in
 * six numbered slots, report ad impressions and clicks to a backend through Volley POST requests,
 * and keep per-tab task progress in PrefManager preference files. GetAdsIDs fills the ADMobAdsIDs
 * and FBAdsIDs files with the ad network type and the unit IDs. SendAdsRequest must create and
 * load the slot objects before ShowInterstitialAds can show one. Showing, opening and clicking an
 * ad call setImpressionRow, SentImpression and GetImpression, which update the taskImpression_,
 * taskStatus_ and taskTabPos_ keys indexed by slot number minus one. GetCurrentServerDate stores
 * the server's day and, when that day changes, clears the task state and seeds it again. The
 * remaining methods are standalone date, text, clipboard, package and device helpers.
 */
package com.calvevex.earnapps.Utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.calvevex.earnapps.Activity.HomeActivity;
import com.calvevex.earnapps.App.AppController;
import com.calvevex.earnapps.Fragment.TabFragment;
import com.calvevex.earnapps.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Function {

    /**
     * Status values for CompleteTask. It compares its status argument against SUCCESS only, so
     * FAILED and any other string get the failed styling.
     */
    public static final String SUCCESS = "Success";
    public static final String FAILED = "Failed";

    /**
     * One Facebook interstitial per slot 1 to 6, matched to the tab number passed to
     * ShowInterstitialAds. Each stays null until its SendRequestForAdsForFBN runs, so showing an
     * FB slot before SendAdsRequest has loaded the FB set throws a NullPointerException.
     */
    private static com.facebook.ads.InterstitialAd mInterstitialFB1;
    private static com.facebook.ads.InterstitialAd mInterstitialFB2;
    private static com.facebook.ads.InterstitialAd mInterstitialFB3;
    private static com.facebook.ads.InterstitialAd mInterstitialFB4;
    private static com.facebook.ads.InterstitialAd mInterstitialFB5;
    private static com.facebook.ads.InterstitialAd mInterstitialFB6;

    /**
     * AdMob counterparts of the FB slots, created by SendRequestForAdsForAdMobN. SendAdsRequest
     * creates only the set for the stored AdsType, so the other set can stay null for the whole
     * session.
     */
    private static InterstitialAd mInterstitialAdMob1;
    private static InterstitialAd mInterstitialAdMob2;
    private static InterstitialAd mInterstitialAdMob3;
    private static InterstitialAd mInterstitialAdMob4;
    private static InterstitialAd mInterstitialAdMob5;
    private static InterstitialAd mInterstitialAdMob6;

    /**
     * Shared request object. Each SendRequestForAdsForAdMobN builds a new one, and every AdMob
     * show method and onAdClosed reload reuses whichever was built last. It is null until at least
     * one AdMob load has run.
     */
    private static AdRequest adRequest;
    /**
     * Log tag for ad events. The FB methods append FB to it, so AdMob and Facebook lines can be
     * filtered apart in logcat.
     */
    private static String AdsLog = "AdsLog";

    /**
     * Creates a fresh AdMob interstitial for slot 1 and starts loading it. The unit ID comes from
     * key 1 in ADMobAdsIDs when GetAdsIDs has stored one, else from the bundled string resource.
     * Replacing the field drops any listener set on the old instance, so callbacks only arrive
     * after ShowInterstitialAdsForAdMob1 attaches a new one.
     */
    private static void SendRequestForAdsForAdMob1(final Context context) {
        PrefManager adPrefManager = new PrefManager(context, "ADMobAdsIDs");
        mInterstitialAdMob1 = new InterstitialAd(context);
        // Keys are the slot number written as text, which is the same text GetAdsIDs stores from
        // each array element's id field.
        if(adPrefManager.getContainKey(String.valueOf(1))){
            mInterstitialAdMob1.setAdUnitId(adPrefManager.getString(String.valueOf(1)));
            Log.d(AdsLog,"Using Server Ads ID : 1"+adPrefManager.getString(String.valueOf(1)));
        }else {
            mInterstitialAdMob1.setAdUnitId(context.getString(R.string.interstitial_ad_unit_id_1));
            Log.w(AdsLog,"Using Local Ads ID : 1");
        }
        // A new AdRequest is built on every slot load, and the last one built becomes the request
        // that later reloads reuse.
        adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob1.loadAd(adRequest);
        Log.d(AdsLog, "Send New Ads Request................ :) ");
    }

    /**
     * Slot 2 loader, identical to slot 1 except that it uses key 2 and the second resource ID. The
     * six loaders differ only in slot number, so a change to one has to be made in all six.
     */
    private static void SendRequestForAdsForAdMob2(final Context context) {
        PrefManager adPrefManager = new PrefManager(context, "ADMobAdsIDs");
        mInterstitialAdMob2 = new InterstitialAd(context);
        if(adPrefManager.getContainKey(String.valueOf(2))){
            mInterstitialAdMob2.setAdUnitId(adPrefManager.getString(String.valueOf(2)));
            Log.d(AdsLog,"Using Server Ads ID : 2"+adPrefManager.getString(String.valueOf(2)));
        }else {
            mInterstitialAdMob2.setAdUnitId(context.getString(R.string.interstitial_ad_unit_id_2));
            Log.w(AdsLog,"Using Local Ads ID : 2");
        }

        adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob2.loadAd(adRequest);
        Log.d(AdsLog, "Send New Ads Request................ :) ");
    }

    /**
     * Slot 3 loader. SendAdsRequest calls all six loaders in order, so after it returns every
     * AdMob field is non-null, whether or not its ad has finished loading.
     */
    private static void SendRequestForAdsForAdMob3(final Context context) {
        PrefManager adPrefManager = new PrefManager(context, "ADMobAdsIDs");
        mInterstitialAdMob3 = new InterstitialAd(context);
        if(adPrefManager.getContainKey(String.valueOf(3))){
            mInterstitialAdMob3.setAdUnitId(adPrefManager.getString(String.valueOf(3)));
            Log.d(AdsLog,"Using Server Ads ID : 3"+adPrefManager.getString(String.valueOf(3)));
        }else {
            mInterstitialAdMob3.setAdUnitId(context.getString(R.string.interstitial_ad_unit_id_3));
            Log.w(AdsLog,"Using Local Ads ID : 3");
        }
        adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob3.loadAd(adRequest);
        Log.d(AdsLog, "Send New Ads Request................ :) ");
    }

    /**
     * Slot 4 loader, following the same rules. loadAd is asynchronous, so isLoaded stays false
     * until the SDK reports a successful load.
     */
    private static void SendRequestForAdsForAdMob4(final Context context) {
        PrefManager adPrefManager = new PrefManager(context, "ADMobAdsIDs");
        mInterstitialAdMob4 = new InterstitialAd(context);
        if(adPrefManager.getContainKey(String.valueOf(4))){
            mInterstitialAdMob4.setAdUnitId(adPrefManager.getString(String.valueOf(4)));
            Log.d(AdsLog,"Using Server Ads ID : 4"+adPrefManager.getString(String.valueOf(4)));
        }else {
            mInterstitialAdMob4.setAdUnitId(context.getString(R.string.interstitial_ad_unit_id_4));
            Log.w(AdsLog,"Using Local Ads ID : 4");
        }
        adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob4.loadAd(adRequest);
        Log.d(AdsLog, "Send New Ads Request................ :) ");
    }

    /**
     * Slot 5 loader. It falls back to interstitial_ad_unit_id_5 when the server sent no unit ID
     * with id 5.
     */
    private static void SendRequestForAdsForAdMob5(final Context context) {
        PrefManager adPrefManager = new PrefManager(context, "ADMobAdsIDs");
        mInterstitialAdMob5 = new InterstitialAd(context);
        if(adPrefManager.getContainKey(String.valueOf(5))){
            mInterstitialAdMob5.setAdUnitId(adPrefManager.getString(String.valueOf(5)));
            Log.d(AdsLog,"Using Server Ads ID : 5"+adPrefManager.getString(String.valueOf(5)));
        }else {
            mInterstitialAdMob5.setAdUnitId(context.getString(R.string.interstitial_ad_unit_id_5));
            Log.w(AdsLog,"Using Local Ads ID : 5");
        }
        adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob5.loadAd(adRequest);
        Log.d(AdsLog, "Send New Ads Request................ :) ");
    }

    /**
     * Slot 6 loader, the last one SendAdsRequest calls. The AdRequest it builds is therefore the
     * shared one used afterwards.
     */
    private static void SendRequestForAdsForAdMob6(final Context context) {
        PrefManager adPrefManager = new PrefManager(context, "ADMobAdsIDs");
        mInterstitialAdMob6 = new InterstitialAd(context);
        if(adPrefManager.getContainKey(String.valueOf(6))){
            mInterstitialAdMob6.setAdUnitId(adPrefManager.getString(String.valueOf(6)));
            Log.d(AdsLog,"Using Server Ads ID : 6"+adPrefManager.getString(String.valueOf(6)));
        }else {
            mInterstitialAdMob6.setAdUnitId(context.getString(R.string.interstitial_ad_unit_id_6));
            Log.w(AdsLog,"Using Local Ads ID : 6");
        }
        adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob6.loadAd(adRequest);
        Log.d(AdsLog, "Send New Ads Request................ :) ");
    }

    /**
     * Creates and loads the Facebook interstitial for slot 1. The FB SDK takes the placement ID in
     * its constructor, so the choice between FBAdsIDs key 1 and the fb_id_1 resource is made at
     * construction. The new object has no listener until ShowInterstitialAdsForFB1 sets one.
     */
    private static void SendRequestForAdsForFB1(final Context context) {
        PrefManager adPrefManager = new PrefManager(context, "FBAdsIDs");
        if (adPrefManager.getContainKey(String.valueOf(1))){
            mInterstitialFB1 = new com.facebook.ads.InterstitialAd(context, adPrefManager.getString(String.valueOf(1)));
            Log.d(AdsLog+"FB","Using Server Ads ID : 1"+adPrefManager.getString(String.valueOf(1)));
        }else {
            mInterstitialFB1 = new com.facebook.ads.InterstitialAd(context, context.getString(R.string.fb_id_1));
            Log.w(AdsLog+"FB","Using Local Ads ID : 1");
        }
        // The FB loadAd takes no request object, and the FB reload paths call it the same way.
        mInterstitialFB1.loadAd();
        Log.d(AdsLog+"FB", "Send New Ads Request................ :) ");
    }

    /**
     * Slot 2 FB loader. It reads key 2 of FBAdsIDs, a separate file from the AdMob IDs, so both
     * sets of IDs can be stored at the same time.
     */
    private static void SendRequestForAdsForFB2(final Context context) {
        PrefManager adPrefManager = new PrefManager(context, "FBAdsIDs");
        if (adPrefManager.getContainKey(String.valueOf(2))){
            mInterstitialFB2 = new com.facebook.ads.InterstitialAd(context, adPrefManager.getString(String.valueOf(2)));
            Log.d(AdsLog+"FB","Using Server Ads ID : 2"+adPrefManager.getString(String.valueOf(2)));
        }else {
            mInterstitialFB2 = new com.facebook.ads.InterstitialAd(context, context.getString(R.string.fb_id_2));
            Log.w(AdsLog+"FB","Using Local Ads ID : 2");
        }
        mInterstitialFB2.loadAd();
        Log.d(AdsLog+"FB", "Send New Ads Request................ :) ");
    }

    /**
     * Slot 3 FB loader, identical apart from the slot number and the fb_id_3 fallback.
     */
    private static void SendRequestForAdsForFB3(final Context context) {
        PrefManager adPrefManager = new PrefManager(context, "FBAdsIDs");
        if (adPrefManager.getContainKey(String.valueOf(3))){
            mInterstitialFB3 = new com.facebook.ads.InterstitialAd(context, adPrefManager.getString(String.valueOf(3)));
            Log.d(AdsLog+"FB","Using Server Ads ID : 3"+adPrefManager.getString(String.valueOf(3)));
        }else {
            mInterstitialFB3 = new com.facebook.ads.InterstitialAd(context, context.getString(R.string.fb_id_3));
            Log.w(AdsLog+"FB","Using Local Ads ID : 3");
        }
        mInterstitialFB3.loadAd();
        Log.d(AdsLog+"FB", "Send New Ads Request................ :) ");
    }

    /**
     * Slot 4 FB loader. Like the other FB loaders, it logs under the tag AdsLog plus FB.
     */
    private static void SendRequestForAdsForFB4(final Context context) {
        PrefManager adPrefManager = new PrefManager(context, "FBAdsIDs");
        if (adPrefManager.getContainKey(String.valueOf(4))){
            mInterstitialFB4 = new com.facebook.ads.InterstitialAd(context, adPrefManager.getString(String.valueOf(4)));
            Log.d(AdsLog+"FB","Using Server Ads ID : 4"+adPrefManager.getString(String.valueOf(4)));
        }else {
            mInterstitialFB4 = new com.facebook.ads.InterstitialAd(context, context.getString(R.string.fb_id_4));
            Log.w(AdsLog+"FB","Using Local Ads ID : 4");
        }
        mInterstitialFB4.loadAd();
        Log.d(AdsLog+"FB", "Send New Ads Request................ :) ");
    }

    /**
     * Slot 5 FB loader. It falls back to fb_id_5 when no server placement is stored for id 5.
     */
    private static void SendRequestForAdsForFB5(final Context context) {
        PrefManager adPrefManager = new PrefManager(context, "FBAdsIDs");
        if (adPrefManager.getContainKey(String.valueOf(5))){
            mInterstitialFB5 = new com.facebook.ads.InterstitialAd(context, adPrefManager.getString(String.valueOf(5)));
            Log.d(AdsLog+"FB","Using Server Ads ID : 5"+adPrefManager.getString(String.valueOf(5)));
        }else {
            mInterstitialFB5 = new com.facebook.ads.InterstitialAd(context, context.getString(R.string.fb_id_5));
            Log.w(AdsLog+"FB","Using Local Ads ID : 5");
        }
        mInterstitialFB5.loadAd();
        Log.d(AdsLog+"FB", "Send New Ads Request................ :) ");
    }

    /**
     * Slot 6 FB loader, the last in SendAdsRequest's FB sequence. After it runs, all six FB fields
     * exist.
     */
    private static void SendRequestForAdsForFB6(final Context context) {
        PrefManager adPrefManager = new PrefManager(context, "FBAdsIDs");
        if (adPrefManager.getContainKey(String.valueOf(6))){
            mInterstitialFB6 = new com.facebook.ads.InterstitialAd(context, adPrefManager.getString(String.valueOf(6)));
            Log.d(AdsLog+"FB","Using Server Ads ID : 6"+adPrefManager.getString(String.valueOf(6)));
        }else {
            mInterstitialFB6 = new com.facebook.ads.InterstitialAd(context, context.getString(R.string.fb_id_6));
            Log.w(AdsLog+"FB","Using Local Ads ID : 6");
        }
        mInterstitialFB6.loadAd();
        Log.d(AdsLog+"FB", "Send New Ads Request................ :) ");
    }

    /**
     * Shows the slot 1 AdMob interstitial for tab adsID if the ad has loaded and the IMEI stored
     * at login matches this device; otherwise it asks for another load. Afterwards it replaces the
     * slot's listener, which links the ad's life cycle to the backend. Opening reports an
     * impression when isSelect is set, leaving the app triggers GetImpression and then SentClick,
     * and closing reloads the slot. It needs SendAdsRequest to have created the slot and
     * LoginPreferences to hold an imei, or a NullPointerException follows.
     */
    private static void ShowInterstitialAdsForAdMob1(final Context context, final int adsID, final boolean isSelect, final int pos) {
        final PrefManager loginPrefManager = new PrefManager(context, "LoginPreferences");
        // A slot that has not loaded is not shown. It gets another load request, and the method
        // still installs the listener, so a later call can show the ad.
        if (mInterstitialAdMob1.isLoaded()) {
            // IMEINumberGetMethod returns unavailable when the ID cannot be read, so this check
            // passes only if login stored exactly the same text.
            if (loginPrefManager.getString("imei").equals(IMEINumberGetMethod(context))) {
                mInterstitialAdMob1.show();
                Log.w(AdsLog,"Ads Is Show................ :) ");
                // Records the list position locally as soon as show is called, before any open
                // callback, so getImpressionRow can later mark that row for tab adsID.
                setImpressionRow(context,adsID,pos);
            } else {
                Toast.makeText(context, context.getString(R.string.diff_device_id), Toast.LENGTH_LONG).show();
                Log.e(AdsLog,"AdMob1-->IMEI Number is not matched..!");
                // On a mismatch the method returns before the listener is set, so the slot keeps
                // whatever listener it had from an earlier call.
                return;
            }
        } else {
            // Reuses the shared adRequest, which is null if no AdMob load has built one yet.
            mInterstitialAdMob1.loadAd(adRequest);
        }
        // A new listener is created on each call, capturing this call's adsID, isSelect and pos
        // and replacing the previous listener.
        mInterstitialAdMob1.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {
                Log.d(AdsLog,"onAdClosed");
                // Reloading after close gets the slot ready for the next show. Without it the used
                // ad stays in the slot and later calls would only retry loading.
                mInterstitialAdMob1.loadAd(adRequest);
                Log.w(AdsLog, "Send New Ads Request................ :) ");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.d(AdsLog,"onAdLeftApplication....");
                // For AdMob, leaving the app is treated as a click: GetImpression refreshes the
                // task status and then sends SentClick.
                GetImpression(context, adsID);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e(AdsLog, "onAdFailedToLoad....");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Log.e(AdsLog, "onAdOpened....----------------------------------------"+" :) ");
                if(isSelect){
                    // Only selected impressions reach the server and increase the local
                    // taskImpression_ count.
                    SentImpression(context, adsID);
                }
            }
        });
    }

    /**
     * Slot 2 AdMob show, with the same flow as slot 1: check that the ad is loaded and the IMEI
     * matches, record the row, then install the listener that reports open, leave and close.
     */
    private static void ShowInterstitialAdsForAdMob2(final Context context, final int adsID, final boolean isSelect, final int pos) {
        final PrefManager loginPrefManager = new PrefManager(context, "LoginPreferences");
        if (mInterstitialAdMob2.isLoaded()) {
            if (loginPrefManager.getString("imei").equals(IMEINumberGetMethod(context))) {
                mInterstitialAdMob2.show();
                Log.w(AdsLog,"Ads Is Show................ :) ");
                setImpressionRow(context,adsID,pos);
            } else {
                Toast.makeText(context, context.getString(R.string.diff_device_id), Toast.LENGTH_LONG).show();
                Log.e(AdsLog,"AdMob2-->IMEI Number is not matched..!");
                return;
            }
        } else {
            // The ad is not loaded yet, so another load is queued with the shared request instead
            // of showing anything.
            mInterstitialAdMob2.loadAd(adRequest);
        }
        mInterstitialAdMob2.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {
                Log.d(AdsLog,"onAdClosed");
                // Closing reloads slot 2 so it is ready for the next call.
                mInterstitialAdMob2.loadAd(adRequest);
                Log.w(AdsLog, "Send New Ads Request................ :) ");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.d(AdsLog,"onAdLeftApplication....");
                // Leaving the app counts as a click for tab adsID through GetImpression, which
                // then calls SentClick.
                GetImpression(context, adsID);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e(AdsLog, "onAdFailedToLoad....");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Log.e(AdsLog, "onAdOpened....----------------------------------------"+" :) ");
                if(isSelect){
                    SentImpression(context, adsID);
                }
            }
        });
    }

    /**
     * Slot 3 AdMob show. The adsID passed in is the tab number, which is 3 when the call comes
     * through ShowInterstitialAds.
     */
    private static void ShowInterstitialAdsForAdMob3(final Context context, final int adsID, final boolean isSelect, final int pos) {
        final PrefManager loginPrefManager = new PrefManager(context, "LoginPreferences");
        if (mInterstitialAdMob3.isLoaded()) {
            if (loginPrefManager.getString("imei").equals(IMEINumberGetMethod(context))) {
                mInterstitialAdMob3.show();
                Log.w(AdsLog,"Ads Is Show................ :) ");
                // The row is recorded under impTab_ plus adsID in LoadMorePreferences.
                setImpressionRow(context,adsID,pos);
            } else {
                Toast.makeText(context, context.getString(R.string.diff_device_id), Toast.LENGTH_LONG).show();

                Log.e(AdsLog,"AdMob3-->IMEI Number is not matched..!");
                return;
            }
        } else {
            mInterstitialAdMob3.loadAd(adRequest);
        }
        mInterstitialAdMob3.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {
                Log.d(AdsLog,"onAdClosed");
                // Slot 3 is reloaded after each close, using whichever AdRequest was built last.
                mInterstitialAdMob3.loadAd(adRequest);
                Log.w(AdsLog, "Send New Ads Request................ :) ");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.d(AdsLog,"onAdLeftApplication....");
                GetImpression(context, adsID);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e(AdsLog, "onAdFailedToLoad....");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Log.e(AdsLog, "onAdOpened....----------------------------------------"+" :) ");
                // Opening reports an impression only when the tab was selected.
                if(isSelect){
                    SentImpression(context, adsID);
                }
            }
        });
    }

    /**
     * Slot 4 AdMob show. The device IMEI is read fresh on every call rather than cached.
     */
    private static void ShowInterstitialAdsForAdMob4(final Context context, final int adsID, final boolean isSelect, final int pos) {
        final PrefManager loginPrefManager = new PrefManager(context, "LoginPreferences");
        if (mInterstitialAdMob4.isLoaded()) {
            if (loginPrefManager.getString("imei").equals(IMEINumberGetMethod(context))) {
                mInterstitialAdMob4.show();
                Log.w(AdsLog,"Ads Is Show................ :) ");
                setImpressionRow(context,adsID,pos);
            } else {
                Toast.makeText(context, context.getString(R.string.diff_device_id), Toast.LENGTH_LONG).show();
                Log.e(AdsLog,"AdMob4-->IMEI Number is not matched..!");
                return;
            }
        } else {
            // Slot 4 is not ready yet, so a load is requested and the listener is still attached
            // below.
            mInterstitialAdMob4.loadAd(adRequest);
        }
        mInterstitialAdMob4.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {
                Log.d(AdsLog,"onAdClosed");
                mInterstitialAdMob4.loadAd(adRequest);
                Log.w(AdsLog, "Send New Ads Request................ :) ");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.d(AdsLog,"onAdLeftApplication....");
                // Leaving the app from slot 4 starts the status refresh and click report.
                GetImpression(context, adsID);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e(AdsLog, "onAdFailedToLoad....");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Log.e(AdsLog, "onAdOpened....----------------------------------------"+" :) ");
                if(isSelect){
                    SentImpression(context, adsID);
                }
            }
        });
    }

    /**
     * Slot 5 AdMob show, with the same loaded, IMEI and listener steps as the other slots.
     */
    private static void ShowInterstitialAdsForAdMob5(final Context context, final int adsID, final boolean isSelect, final int pos) {
        final PrefManager loginPrefManager = new PrefManager(context, "LoginPreferences");
        if (mInterstitialAdMob5.isLoaded()) {
            if (loginPrefManager.getString("imei").equals(IMEINumberGetMethod(context))) {
                mInterstitialAdMob5.show();
                Log.w(AdsLog,"Ads Is Show................ :) ");
                setImpressionRow(context,adsID,pos);
            } else {
                Toast.makeText(context, context.getString(R.string.diff_device_id), Toast.LENGTH_LONG).show();
                Log.e(AdsLog,"AdMob5-->IMEI Number is not matched..!");
                return;
            }
        } else {
            // Another load is requested for slot 5 when it is not ready.
            mInterstitialAdMob5.loadAd(adRequest);
        }
        mInterstitialAdMob5.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {
                Log.d(AdsLog,"onAdClosed");
                mInterstitialAdMob5.loadAd(adRequest);
                Log.w(AdsLog, "Send New Ads Request................ :) ");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.d(AdsLog,"onAdLeftApplication....");
                // Leaving the app from slot 5 runs GetImpression for adsID.
                GetImpression(context, adsID);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e(AdsLog, "onAdFailedToLoad....");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Log.e(AdsLog, "onAdOpened....----------------------------------------"+" :) ");
                if(isSelect){
                    SentImpression(context, adsID);
                }
            }
        });
    }

    /**
     * Slot 6 AdMob show, the last of the six copies.
     */
    private static void ShowInterstitialAdsForAdMob6(final Context context, final int adsID, final boolean isSelect, final int pos) {
        final PrefManager loginPrefManager = new PrefManager(context, "LoginPreferences");
        if (mInterstitialAdMob6.isLoaded()) {
            if (loginPrefManager.getString("imei").equals(IMEINumberGetMethod(context))) {
                mInterstitialAdMob6.show();
                Log.w(AdsLog,"Ads Is Show................ :) ");
                setImpressionRow(context,adsID,pos);
            } else {
                Toast.makeText(context, context.getString(R.string.diff_device_id), Toast.LENGTH_LONG).show();
                Log.e(AdsLog,"AdMob6-->IMEI Number is not matched..!");
                return;
            }
        } else {
            // Slot 6 is not loaded yet, so it is asked to load again with the shared request.
            mInterstitialAdMob6.loadAd(adRequest);
        }
        mInterstitialAdMob6.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {
                Log.d(AdsLog,"onAdClosed");
                mInterstitialAdMob6.loadAd(adRequest);
                Log.w(AdsLog, "Send New Ads Request................ :) ");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.d(AdsLog,"onAdLeftApplication....");
                // Leaving the app from slot 6 reports through GetImpression, which then sends
                // SentClick.
                GetImpression(context, adsID);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e(AdsLog, "onAdFailedToLoad....");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Log.e(AdsLog, "onAdOpened....----------------------------------------"+" :) ");
                if(isSelect){
                    SentImpression(context, adsID);
                }
            }
        });
    }

    /**
     * Facebook counterpart of ShowInterstitialAdsForAdMob1, with the same loaded and IMEI checks
     * and the same local row record. Its listener maps onInterstitialDisplayed to SentImpression,
     * onAdClicked to GetImpression and onInterstitialDismissed to a reload. onError and
     * onLoggingImpression only write log lines. SendRequestForAdsForFB1 must have run first so
     * that the field exists.
     */
    private static void ShowInterstitialAdsForFB1(final Context context, final int adsID, final boolean isSelect, final int pos) {
        final PrefManager loginPrefManager = new PrefManager(context, "LoginPreferences");
        if (mInterstitialFB1.isAdLoaded()) {
           if (loginPrefManager.getString("imei").equals(IMEINumberGetMethod(context))) {
                mInterstitialFB1.show();
                Log.w(AdsLog+"FB","Ads Is Show................ :) ");
                setImpressionRow(context,adsID,pos);
            } else {
                Toast.makeText(context, context.getString(R.string.diff_device_id), Toast.LENGTH_LONG).show();
                Log.e(AdsLog+"FB","FB1-->IMEI Number is not matched..!");
                return;
            }
        } else {
            // The FB reload takes no shared request, so this path does not depend on adRequest
            // being built.
            mInterstitialFB1.loadAd();
        }

        mInterstitialFB1.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(AdsLog+"FB", "onInterstitialDisplayed....");
                // Displayed is the FB equivalent of AdMob's opened event, and only selected shows
                // are reported.
                if(isSelect){
                    SentImpression(context, adsID);
                }
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.d(AdsLog+"FB", "onAdClosed");
                // Reloads after dismissal so slot 1 can be shown again.
                mInterstitialFB1.loadAd();
                Log.w(AdsLog+"FB", "Send New Ads Request................ :) ");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Load and show errors are only logged. The slot stays unloaded until a later show
                // call or a dismissal asks for another load.
                Log.d(AdsLog+"FB", "Inter_Error:"+adError.getErrorCode()+"="+adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(AdsLog+"FB", "onAdClicked....");
                // For FB, a click on the ad drives the click path, rather than leaving the app as
                // in AdMob.
                GetImpression(context,adsID);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(AdsLog+"FB", "onLoggingImpression...."+ad.getPlacementId());
            }
        });
    }

    /**
     * Slot 2 FB show, following the slot 1 flow with mInterstitialFB2.
     */
    private static void ShowInterstitialAdsForFB2(final Context context, final int adsID, final boolean isSelect, final int pos) {
        final PrefManager loginPrefManager = new PrefManager(context, "LoginPreferences");
        if (mInterstitialFB2.isAdLoaded()) {
           if (loginPrefManager.getString("imei").equals(IMEINumberGetMethod(context))) {
                mInterstitialFB2.show();
                Log.w(AdsLog+"FB","Ads Is Show................ :) ");
                setImpressionRow(context,adsID,pos);
            } else {
                Toast.makeText(context, context.getString(R.string.diff_device_id), Toast.LENGTH_LONG).show();
                Log.e(AdsLog+"FB","FB2-->IMEI Number is not matched..!");
                return;
            }
        } else {
            // Slot 2 has not loaded, so another load is requested.
            mInterstitialFB2.loadAd();
        }
        mInterstitialFB2.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(AdsLog+"FB", "onInterstitialDisplayed....");
                if(isSelect){
                    SentImpression(context, adsID);
                }
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.d(AdsLog+"FB", "onAdClosed");
                // Dismissing slot 2 starts its next load.
                mInterstitialFB2.loadAd();
                Log.w(AdsLog+"FB", "Send New Ads Request................ :) ");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d(AdsLog+"FB", "Inter_Error:"+adError.getErrorCode()+"="+adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(AdsLog+"FB", "onAdClicked....");
                // A click on slot 2 refreshes the task status and then reports the click.
                GetImpression(context,adsID);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(AdsLog+"FB", "onLoggingImpression...."+ad.getPlacementId());
            }
        });
    }

    /**
     * Slot 3 FB show. A mismatched IMEI shows the diff_device_id toast and returns early.
     */
    private static void ShowInterstitialAdsForFB3(final Context context, final int adsID, final boolean isSelect, final int pos) {
        final PrefManager loginPrefManager = new PrefManager(context, "LoginPreferences");
        if (mInterstitialFB3.isAdLoaded()) {
           if (loginPrefManager.getString("imei").equals(IMEINumberGetMethod(context))) {
                mInterstitialFB3.show();
                Log.w(AdsLog+"FB","Ads Is Show................ :) ");
                setImpressionRow(context,adsID,pos);
            } else {
                Toast.makeText(context, context.getString(R.string.diff_device_id), Toast.LENGTH_LONG).show();
                Log.e(AdsLog+"FB","FB3-->IMEI Number is not matched..!");
                return;
            }
        } else {
            // Slot 3 is not ready, so another load is requested.
            mInterstitialFB3.loadAd();
        }
        mInterstitialFB3.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(AdsLog+"FB", "onInterstitialDisplayed....");
                if(isSelect){
                    SentImpression(context, adsID);
                }
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.d(AdsLog+"FB", "onAdClosed");
                // Dismissing slot 3 reloads it for the next show.
                mInterstitialFB3.loadAd();
                Log.w(AdsLog+"FB", "Send New Ads Request................ :) ");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d(AdsLog+"FB", "Inter_Error:"+adError.getErrorCode()+"="+adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(AdsLog+"FB", "onAdClicked....");
                // A click on slot 3 goes through GetImpression, which calls SentClick.
                GetImpression(context,adsID);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(AdsLog+"FB", "onLoggingImpression...."+ad.getPlacementId());
            }
        });
    }

    /**
     * Slot 4 FB show, with the same gate, row record and listener as the other FB slots.
     */
    private static void ShowInterstitialAdsForFB4(final Context context, final int adsID, final boolean isSelect, final int pos) {
        final PrefManager loginPrefManager = new PrefManager(context, "LoginPreferences");
        if (mInterstitialFB4.isAdLoaded()) {
          if (loginPrefManager.getString("imei").equals(IMEINumberGetMethod(context))) {
                mInterstitialFB4.show();
                Log.w(AdsLog+"FB","Ads Is Show................ :) ");
                setImpressionRow(context,adsID,pos);
            } else {
                Toast.makeText(context, context.getString(R.string.diff_device_id), Toast.LENGTH_LONG).show();
                Log.e(AdsLog+"FB","FB4-->IMEI Number is not matched..!");
                return;
            }
        } else {
            // Slot 4 is not ready, so another load is requested.
            mInterstitialFB4.loadAd();
        }
        mInterstitialFB4.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(AdsLog+"FB", "onInterstitialDisplayed....");
                if(isSelect){
                    SentImpression(context, adsID);
                }
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.d(AdsLog+"FB", "onAdClosed");
                // Dismissing slot 4 reloads it.
                mInterstitialFB4.loadAd();
                Log.w(AdsLog+"FB", "Send New Ads Request................ :) ");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d(AdsLog+"FB", "Inter_Error:"+adError.getErrorCode()+"="+adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(AdsLog+"FB", "onAdClicked....");
                // A click on slot 4 reports through GetImpression.
                GetImpression(context,adsID);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(AdsLog+"FB", "onLoggingImpression...."+ad.getPlacementId());
            }
        });
    }

    /**
     * Slot 5 FB show. Its listener is replaced on each call that passes the IMEI check.
     */
    private static void ShowInterstitialAdsForFB5(final Context context, final int adsID, final boolean isSelect, final int pos) {
        final PrefManager loginPrefManager = new PrefManager(context, "LoginPreferences");
        if (mInterstitialFB5.isAdLoaded()) {
            if (loginPrefManager.getString("imei").equals(IMEINumberGetMethod(context))) {
                mInterstitialFB5.show();
                Log.w(AdsLog+"FB","Ads Is Show................ :) ");
                setImpressionRow(context,adsID,pos);
            } else {
                Toast.makeText(context, context.getString(R.string.diff_device_id), Toast.LENGTH_LONG).show();
                Log.e(AdsLog+"FB","FB5-->IMEI Number is not matched..!");
                return;
            }
        } else {
            // Slot 5 is not ready, so a new load is requested.
            mInterstitialFB5.loadAd();
        }

        mInterstitialFB5.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(AdsLog+"FB", "onInterstitialDisplayed....");
                if(isSelect){
                    SentImpression(context, adsID);
                }
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.d(AdsLog+"FB", "onAdClosed");
                // Dismissing slot 5 reloads it.
                mInterstitialFB5.loadAd();
                Log.w(AdsLog+"FB", "Send New Ads Request................ :) ");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d(AdsLog+"FB", "Inter_Error:"+adError.getErrorCode()+"="+adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(AdsLog+"FB", "onAdClicked....");
                // A click on slot 5 reports through GetImpression.
                GetImpression(context,adsID);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(AdsLog+"FB", "onLoggingImpression...."+ad.getPlacementId());
            }
        });
    }

    /**
     * Slot 6 FB show, the last of the six FB copies.
     */
    private static void ShowInterstitialAdsForFB6(final Context context, final int adsID, final boolean isSelect, final int pos) {
        final PrefManager loginPrefManager = new PrefManager(context, "LoginPreferences");
        if (mInterstitialFB6.isAdLoaded()) {
           if (loginPrefManager.getString("imei").equals(IMEINumberGetMethod(context))) {
                mInterstitialFB6.show();
                Log.w(AdsLog+"FB","Ads Is Show................ :) ");
                setImpressionRow(context,adsID,pos);
            } else {
                Toast.makeText(context, context.getString(R.string.diff_device_id), Toast.LENGTH_LONG).show();
                Log.e(AdsLog+"FB","FB6-->IMEI Number is not matched..!");
                return;
            }
        } else {
            // Slot 6 is not ready, so it is asked to load again.
            mInterstitialFB6.loadAd();
        }
        mInterstitialFB6.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(AdsLog+"FB", "onInterstitialDisplayed....");
                if(isSelect){
                    SentImpression(context, adsID);
                }
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.d(AdsLog+"FB", "onAdClosed");
                // Dismissing slot 6 reloads it.
                mInterstitialFB6.loadAd();
                Log.w(AdsLog+"FB", "Send New Ads Request................ :) ");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d(AdsLog+"FB", "Inter_Error:"+adError.getErrorCode()+"="+adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(AdsLog+"FB", "onAdClicked....");
                // A click on slot 6 reports through GetImpression.
                GetImpression(context,adsID);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(AdsLog+"FB", "onLoggingImpression...."+ad.getPlacementId());
            }
        });
    }

    /**
     * Creates all six interstitials for one network and starts loading them, chosen by AdsType in
     * ADMobAdsIDs. A missing type or ADMOB loads the AdMob set, and FB loads the Facebook set. Any
     * other stored value loads neither set. Each call replaces the existing slot objects of the
     * chosen network.
     */
    public static void SendAdsRequest(final Context context) {
        final PrefManager adPrefManager = new PrefManager(context, "ADMobAdsIDs");
        String whichAd = adPrefManager.getString("AdsType");
        // Trace: AdsType null gives AdMob, ADMOB gives AdMob and FB gives FB. An unknown value
        // passes this test but fails the inner one, so no fields are created.
        if (whichAd != null && !whichAd.equals("ADMOB")){
            if (whichAd.equals("FB")){
                SendRequestForAdsForFB1(context);
                SendRequestForAdsForFB2(context);
                SendRequestForAdsForFB3(context);
                SendRequestForAdsForFB4(context);
                SendRequestForAdsForFB5(context);
                SendRequestForAdsForFB6(context);
            }
        }else {
            SendRequestForAdsForAdMob1(context);
            SendRequestForAdsForAdMob2(context);
            SendRequestForAdsForAdMob3(context);
            SendRequestForAdsForAdMob4(context);
            SendRequestForAdsForAdMob5(context);
            SendRequestForAdsForAdMob6(context);
        }
    }

    /**
     * Dispatches to the show method for tab noOfTab in the configured network. noOfTab also serves
     * as adsID, so tab 2 reports impressions and clicks as ad id 2 and stores them at index 1.
     * Values outside 1 to 6 do nothing, and so does an AdsType other than ADMOB or FB. The network
     * chosen here must match the one SendAdsRequest loaded, or the slot field is null.
     */
    public static void ShowInterstitialAds(Context context, int noOfTab, boolean isSelect, int position) {

        PrefManager adPrefManager = new PrefManager(context, "ADMobAdsIDs");
        String whichAd = adPrefManager.getString("AdsType");

        // An unset ad type means AdMob, as in SendAdsRequest
        if (whichAd == null || whichAd.equals("ADMOB")) {
            if (noOfTab == 1) {
                ShowInterstitialAdsForAdMob1(context, noOfTab, isSelect, position);
            } else if (noOfTab == 2) {
                ShowInterstitialAdsForAdMob2(context, noOfTab, isSelect, position);
            } else if (noOfTab == 3) {
                ShowInterstitialAdsForAdMob3(context, noOfTab, isSelect, position);
            } else if (noOfTab == 4) {
                ShowInterstitialAdsForAdMob4(context, noOfTab, isSelect, position);
            } else if (noOfTab == 5) {
                ShowInterstitialAdsForAdMob5(context, noOfTab, isSelect, position);
            } else if (noOfTab == 6) {
                ShowInterstitialAdsForAdMob6(context, noOfTab, isSelect, position);
            }
        }else if (whichAd.equals("FB")){
            if (noOfTab == 1) {
                ShowInterstitialAdsForFB1(context, noOfTab, isSelect, position);
            } else if (noOfTab == 2) {
                ShowInterstitialAdsForFB2(context, noOfTab, isSelect, position);
            } else if (noOfTab == 3) {
                ShowInterstitialAdsForFB3(context, noOfTab, isSelect, position);
            } else if (noOfTab == 4) {
                ShowInterstitialAdsForFB4(context, noOfTab, isSelect, position);
            } else if (noOfTab == 5) {
                ShowInterstitialAdsForFB5(context, noOfTab, isSelect, position);
            } else if (noOfTab == 6) {
                ShowInterstitialAdsForFB6(context, noOfTab, isSelect, position);
            }
        }
    }

    /**
     * Fetches the server's current date and uses it to detect a new day. Before the request it
     * copies currentDate to beforeDate, so isVersionRequest can compare the two after the response
     * arrives. When the date has changed, the task preferences are cleared and seeded again; on
     * the first run, with no old value, the date is only stored. The request has no error
     * listener, so a failed call leaves currentDate as it was.
     */
    public static void GetCurrentServerDate(final Context context) {
        final PrefManager currentDatePrefManager = new PrefManager(context, "CurrentDatePreferences");
        final PrefManager taskPrefManager = new PrefManager(context, "TaskPreferences");
        final PrefManager loginPrefManager = new PrefManager(context, "LoginPreferences");
        final String oldDate = currentDatePrefManager.getString("currentDate");

        // Copied before the network call, so beforeDate equals currentDate until a successful
        // response overwrites currentDate with a new day.
        currentDatePrefManager.setString("beforeDate", oldDate);
        StringRequest strReq = new StringRequest(Request.Method.POST, "http://api.example/h2/getdate.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("response", "response" + response.toString());

                try {
                    JSONObject json = new JSONObject(response);

                    boolean success = json.getBoolean("success");
                    Log.d("GET_DATE_BASE_URL", "Success=> " + success);
                    if (success) {
                        String date = json.getString("currentdate");
                        Log.w("CurrentDate",date);
                        // Stored even on the first run, so the next call has an old date to
                        // compare against.
                        currentDatePrefManager.setString("currentDate", date);
                        if (oldDate == null){
                            Log.w("Date","Date is Null!!...");
                        }else {
                            if (date.equals(oldDate)){
                                Log.w("Date","Date Not Changed!!...OldDate:"+oldDate+"==NowDate:"+date);
                            }else {
                                Log.e("Date","Date Changed!!...OldDate:"+oldDate+"==NowDate:"+date);
                                // resetTaskPref only seeds values when taskTabPos_0 is absent, so
                                // it relies on this clear having removed that key.
                                taskPrefManager.clearSession();
                                resetTaskPref(context);
                            }
                        }
                    }else {
                        // On an unsuccessful reply the device's own date is computed only for the
                        // log line, and currentDate is not updated.
                        String date = GetCurrentDate();
                        Log.e("AdsImpression", "Local Date:" + date);
                    }

                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }
        }, null) {

            @Override
            protected Map<String, String> getParams() {

                // A user who has not logged in yet is sent as account 0.
                String account_id = loginPrefManager.getString("user_id");
                if (account_id == null){
                    account_id = "0";
                }
                Map<String, String> params = new HashMap<String, String>();
                params.put("account",account_id);
                // Build.ID is the Android build label. Devices running the same build report the
                // same value.
                params.put("device_id",Build.ID);

                Log.e("param", "http://api.example/h2/getdate.php=" + params);
                return params;
            }

        };

        // Sets a 20 second initial timeout with Volley's default retry count and backoff. Every
        // request in this class uses the same policy.
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the app-wide Volley queue under the tag string_req, which every request here
        // shares.
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }

    /**
     * Returns the device's local date as yyyy-MM-dd in the default time zone. GetCurrentServerDate
     * only logs it, as a fallback when the server reports no success.
     */
    private static String GetCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(calendar.getTime());
    }

    /**
     * Returns true only when a previous day was recorded and it equals the current one, meaning
     * the last GetCurrentServerDate saw no change. With no beforeDate it returns false. It expects
     * currentDate to be stored whenever beforeDate is, because a null currentDate at this point
     * throws.
     */
    public static boolean isVersionRequest(final Context context) {
        boolean result = false;
        final PrefManager datePrefManager = new PrefManager(context, "CurrentDatePreferences");
        final String oldDate = datePrefManager.getString("beforeDate");
        final String date = datePrefManager.getString("currentDate");
        Log.d("Date", "Before => " + oldDate);
        Log.d("Date", "Current => " + date);
        if (oldDate != null){
            // Example: when beforeDate and currentDate hold the same server day, the result is
            // true. After a day change they differ and the result is false until the next fetch
            // copies the new day into beforeDate.
            if (date.equals(oldDate)){
                Log.w("Date","Date Not Changed!!...OldDate:"+oldDate+"==NowDate:"+date);
                result = true;
            }else {
                Log.e("Date","Date Changed!!...OldDate:"+oldDate+"==NowDate:"+date);
            }
        }
        return result;
    }

    /**
     * Posts a video-view count for the logged-in user and the server's current day, then toasts
     * whatever message the server returns. Network timeouts and missing connections get a generic
     * toast, and other errors are silent. The Activity is captured so the toasts have a context.
     */
    public static void SendVideoView(final Activity activity) {
        final PrefManager prefManager = new PrefManager(activity, "LoginPreferences");
        final PrefManager currentDatePrefManager = new PrefManager(activity, "CurrentDatePreferences");

        StringRequest strReq = new StringRequest(Request.Method.POST, "https://api.example/h2/ad-videocount.php?", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("response", "response" + response.toString());

                try {
                    JSONObject json = new JSONObject(response);

                    boolean success = json.getBoolean("success");
                    Log.d("AdsView", "Success=> " + success);
                    // Both branches show the server's message in the same way; only the success
                    // flag logged above tells them apart.
                    if (success) {
                        String msg = json.getString("message");
                        Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();

                    }else {
                        String msg = json.getString("message");
                        Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Error: ", "Error: " + error.getMessage());
                // In Volley, NoConnectionError is a subclass of NetworkError, so this test must
                // come before the NetworkError branch for the timeout toast to appear.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(activity, "Error Network Timeout!!", Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {

                } else if (error instanceof ServerError) {

                } else if (error instanceof NetworkError) {

                } else if (error instanceof ParseError) {

                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("account", prefManager.getString("user_id"));
                // Sends the server's day as stored by GetCurrentServerDate, so the count is filed
                // under the server's idea of today rather than the device clock.
                params.put("date", currentDatePrefManager.getString("currentDate"));

                Log.e("param", "https://api.example/h2/ad-videocount.php?=" + params);
                return params;
            }

        };

        strReq.setRetryPolicy(new DefaultRetryPolicy(20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }

    /**
     * Reports one impression of ad adsId to the backend. On success it adds one to the local
     * taskImpression_ count at index adsId minus one, then rebuilds every tab's custom view so the
     * new count is displayed. The show methods call it from the open or displayed callback, and
     * only when the tab was selected.
     */
    private static void SentImpression(final Context context, final int adsId) {
        final PrefManager prefManager = new PrefManager(context, "LoginPreferences");
        final PrefManager currentDatePrefManager = new PrefManager(context, "CurrentDatePreferences");
        final PrefManager taskPrefManager = new PrefManager(context, "TaskPreferences");

        StringRequest strReq = new StringRequest(Request.Method.POST, "https://api.example/h2/impression-count.php?", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("response", "response" + response.toString());

                try {
                    JSONObject json = new JSONObject(response);

                    boolean success = json.getBoolean("success");
                    Log.d("AdsImpression", "Success=> " + success);
                    if (success) {
                        String msg = json.getString("message");
                        // The index is adsId minus one: ad 3 updates taskImpression_2, so a stored
                        // value of 4 becomes 5.
                        int totalImp = taskPrefManager.getInteger("taskImpression_" + (adsId - 1));
                        taskPrefManager.setInteger("taskImpression_" + (adsId - 1),totalImp + 1);
                        Log.w("AdsImpression", msg + "--Total Imp:" + taskPrefManager.getInteger("taskImpression_" + (adsId - 1)));
                        // Uses the static tabLayout and adapter of TabFragment. If the fragment
                        // has not set them, the exception is caught below and only the stored
                        // count changes.
                        for (int i = 0; i < TabFragment.tabLayout.getTabCount(); i++)
                        {
                            TabLayout.Tab tab = TabFragment.tabLayout.getTabAt(i);
                            tab.setCustomView(TabFragment.adapter.getTabView(i));
                        }
                    }else {
                        String msg = json.getString("message");
                        Log.e("AdsImpression", msg);

                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Error: ", "Error: " + error.getMessage());
                // Only timeouts and missing connections are shown to the user; all other failure
                // types are dropped without a message.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(context, "Error Network Timeout!!", Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {

                } else if (error instanceof ServerError) {

                } else if (error instanceof NetworkError) {

                } else if (error instanceof ParseError) {

                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("account", prefManager.getString("user_id"));
                // adid is sent as the slot number, which is one more than the index used in the
                // local task keys.
                params.put("adid", String.valueOf(adsId));
                params.put("date", currentDatePrefManager.getString("currentDate"));

                Log.e("param", "https://api.example/h2/impression-count.php?=" + params);
                return params;
            }

        };

        strReq.setRetryPolicy(new DefaultRetryPolicy(20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }

    /**
     * Asks the server for today's impression total for ad adsId and turns it into a task status: 0
     * below minimum_impression, 1 at or above it. It also records the tab index and then calls
     * SentClick. A click is therefore reported only after a successful status reply.
     */
    private static void GetImpression(final Context context, final int adsId) {
        final PrefManager prefManager = new PrefManager(context, "LoginPreferences");
        final PrefManager currentDatePrefManager = new PrefManager(context, "CurrentDatePreferences");
        final PrefManager taskPrefManager = new PrefManager(context, "TaskPreferences");

        StringRequest strReq = new StringRequest(Request.Method.POST, "http://api.example/h2/get-impression-count-only.php?", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("response", "response" + response.toString());

                try {
                    JSONObject json = new JSONObject(response);

                    boolean success = json.getBoolean("success");
                    Log.d("AdsImpression", "Success=> " + success);
                    if (success) {
                        String msg = json.getString("impression");
                        int min_imp = json.getInt("minimum_impression");

                        // The impression value arrives as a string and is parsed. A non-numeric
                        // value throws, is caught below, and skips both the status update and
                        // SentClick.
                        int totalImpression = Integer.parseInt(msg);
                        Log.d(AdsLog,"TotalImpression: "+totalImpression);
                        // Example: 7 impressions with a minimum of 10 give taskStatus 0, and 10
                        // with a minimum of 10 give 1.
                        if (totalImpression < min_imp){
                            taskPrefManager.setInteger("taskStatus_" + (adsId - 1),0);
                        }else {
                            taskPrefManager.setInteger("taskStatus_" + (adsId - 1),1);
                        }
                        // taskTabPos_ stores its own index, replacing the -1 default that
                        // resetTaskPref seeds.
                        taskPrefManager.setInteger("taskTabPos_" + (adsId - 1),(adsId - 1));
                        // The click is sent only at this point. A failed request or a reply with
                        // success false sends no click.
                        SentClick(context,adsId);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Error: ", "Error: " + error.getMessage());
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(context, "Error Network Timeout!!", Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {

                } else if (error instanceof ServerError) {

                } else if (error instanceof NetworkError) {

                } else if (error instanceof ParseError) {

                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                // This endpoint takes the user as userid, unlike the account field used by the
                // other calls.
                params.put("userid", prefManager.getString("user_id"));
                params.put("adid", String.valueOf(adsId));
                params.put("date", currentDatePrefManager.getString("currentDate"));

                Log.e("param", "http://api.example/h2/get-impression-count-only.php?=" + params);
                return params;
            }

        };

        strReq.setRetryPolicy(new DefaultRetryPolicy(20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }

    /**
     * Reports a click on ad adsId for the user and the server's current day. The reply is only
     * logged.
     */
    private static void SentClick(final Context context, final int adsId) {
        final PrefManager prefManager = new PrefManager(context, "LoginPreferences");
        final PrefManager currentDatePrefManager = new PrefManager(context, "CurrentDatePreferences");

        StringRequest strReq = new StringRequest(Request.Method.POST, "https://api.example/h2/ad-clickcount.php?", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("response", "response" + response.toString());

                try {
                    JSONObject json = new JSONObject(response);

                    boolean success = json.getBoolean("success");
                    Log.d("AdsClick", "Success=> " + success);
                    if (success) {
                        String msg = json.getString("message");
                        Log.w("AdsClick", msg);
                    }else {
                        String msg = json.getString("message");
                        Log.e("AdsClick", msg);

                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Error: ", "Error: " + error.getMessage());
                // As in the other requests, only a timeout or a missing connection produces a
                // toast.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(context, "Error Network Timeout!!", Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {

                } else if (error instanceof ServerError) {

                } else if (error instanceof NetworkError) {

                } else if (error instanceof ParseError) {

                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("account", prefManager.getString("user_id"));
                params.put("adid", String.valueOf(adsId));
                params.put("date", currentDatePrefManager.getString("currentDate"));

                Log.e("param", "https://api.example/h2/ad-clickcount.php?=" + params);
                return params;
            }

        };

        strReq.setRetryPolicy(new DefaultRetryPolicy(20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }

    /**
     * Loads today's impression and click totals for ad adsId behind a non-cancellable progress
     * dialog. It overwrites the local impression count and status with the server's values, then
     * replaces content_frame with a new TabFragment so the tabs redraw. context must be a
     * HomeActivity, because the response handler casts it to reach the fragment manager.
     */
    public static void GetImpressionAndClick(final Context context, final int adsId) {
        final PrefManager prefManager = new PrefManager(context, "LoginPreferences");
        final PrefManager currentDatePrefManager = new PrefManager(context, "CurrentDatePreferences");
        final PrefManager taskPrefManager = new PrefManager(context, "TaskPreferences");
        final ProgressDialog pDialog = new ProgressDialog(context, R.style.AppTheme_Dark_Dialog);
        pDialog.setIndeterminate(true);
        pDialog.setMessage("Fetching Data...");
        pDialog.setCancelable(false);
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();

        StringRequest strReq = new StringRequest(Request.Method.POST, "http://api.example/h2/get-impression-count.php?", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("response", "response" + response.toString());

                try {
                    // Dismissed before parsing, so the dialog closes even if the JSON is
                    // malformed.
                    if (pDialog != null){
                        pDialog.dismiss();
                    }
                    JSONObject json = new JSONObject(response);

                    boolean success = json.getBoolean("success");
                    Log.d("AdsClick", "Success=> " + success);
                    if (success) {
                        int totalImpression = Integer.parseInt(json.getString("impression"));
                        // click_count is parsed but only logged. A non-numeric value still aborts
                        // the whole update through the catch.
                        int totalClick = Integer.parseInt(json.getString("click_count"));
                        int min_imp = json.getInt("minimum_impression");

                        // SentImpression adds one to the local count, but here the server total is
                        // set outright, replacing whatever the local count had reached.
                        taskPrefManager.setInteger("taskImpression_" + (adsId - 1),totalImpression);
                        if (totalImpression < min_imp){
                            taskPrefManager.setInteger("taskStatus_" + (adsId - 1),0);
                        }else {
                            taskPrefManager.setInteger("taskStatus_" + (adsId - 1),1);
                        }
                        taskPrefManager.setInteger("taskTabPos_" + (adsId - 1),(adsId - 1));

                        Log.w("AdsClick", "T_Imp:"+totalImpression + "==T_Click:"+totalClick);
                    }else {
                        String msg = json.getString("message");
                        Log.e("AdsClick", msg);

                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                // This runs after the try block, so the fragment is replaced on success, on a
                // reply with success false and on a parse error alike; only a network error skips
                // it. commitAllowingStateLoss lets the replace go ahead even if the activity has
                // already saved its state.
                FragmentManager FM = ((HomeActivity) context).getSupportFragmentManager();
                FM.beginTransaction().replace(R.id.content_frame, new TabFragment()).commitAllowingStateLoss();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Error: ", "Error: " + error.getMessage());
                // The error path also dismisses the dialog, since the user cannot cancel it.
                if (pDialog != null){
                    pDialog.dismiss();
                }
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(context, "Error Network Timeout!!", Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {

                } else if (error instanceof ServerError) {

                } else if (error instanceof NetworkError) {

                } else if (error instanceof ParseError) {

                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("userid", prefManager.getString("user_id"));
                params.put("adid", String.valueOf(adsId));
                params.put("date", currentDatePrefManager.getString("currentDate"));

                Log.e("param", "http://api.example/h2/get-impression-count.php?=" + params);
                return params;
            }

        };

        strReq.setRetryPolicy(new DefaultRetryPolicy(20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }

    /**
     * Fetches the ad network type and the per-slot unit IDs and stores them. AdsType goes into
     * ADMobAdsIDs, and each array element's id becomes a key whose value is the unit ID.
     * SendAdsRequest runs right after the request is queued, not from the response, so it uses the
     * type and IDs already stored from an earlier run. New values take effect on the next load.
     */
    public static void GetAdsIDs(final Context context) {
        final PrefManager AdMobAdsIdPrefManager = new PrefManager(context, "ADMobAdsIDs");
        final PrefManager FbAdsIdPrefManager = new PrefManager(context, "FBAdsIDs");

        StringRequest strReq = new StringRequest(Request.Method.POST, "http://api.example/h2/get-adsid2.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("response", "response" + response.toString());

                try {
                    JSONObject json = new JSONObject(response);

                    boolean success = json.getBoolean("success");
                    Log.d("GET_ADS_ID_BASE_URL", "Success=> " + success);
                    if (success) {
                        JSONArray jsonArray = json.getJSONArray("adsid");
                        String adType = json.getString("adtype");

                        // Written before the loop, so the type is saved even if an element fails
                        // to parse partway through.
                        AdMobAdsIdPrefManager.setString("AdsType",adType);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            if (adType.equals("ADMOB")){
                                // The id is stored as text and must be 1 to 6 for a
                                // SendRequestForAdsForAdMobN to find it.
                                String adsId = obj.getString("id");
                                String adsUnitId = obj.getString("adid");
                                AdMobAdsIdPrefManager.setString(adsId,adsUnitId);
                            }else if (adType.equals("FB")){
                                String adsId = obj.getString("id");
                                // For FB only the id comes from the response, and every stored
                                // placement is this same literal.
                                String adsUnitId = "YOUR_PLACEMENT_ID";
                                FbAdsIdPrefManager.setString(adsId,adsUnitId);
                            }
                        }
                    }

                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }
        }, null);

        strReq.setRetryPolicy(new DefaultRetryPolicy(20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
        Log.e("GetAdsIDs","---------------------------------------------------------------------------------------------------");
        SendAdsRequest(context);
    }

    /**
     * Reads the telephony device ID and returns unavailable when it is null or reading it throws.
     * The inner catch handles runtime exceptions from getDeviceId, such as a SecurityException
     * when the phone-state permission is missing. The outer catches handle linkage errors. The
     * show methods compare the result with the imei stored at login before any ad is shown.
     */
    public static String IMEINumberGetMethod(Context context) {
        String MobileImi1 = "unavailable";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                MobileImi1 = tm.getDeviceId();
                if (MobileImi1 == null) {
                    MobileImi1 = "unavailable";
                }
                Log.e("Mobile_", "Defualt device ID " + MobileImi1);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }catch (NoSuchMethodError nm){
            nm.printStackTrace();
        }
        return MobileImi1;
    }

    /**
     * Returns Build.ID, the same build label GetCurrentServerDate sends as device_id. It is
     * identical on devices running the same build.
     */
    public static String GetDeviceID() {
        String deviceid = Build.ID;
        Log.i("Mobile_", "ID: " + deviceid);
        return deviceid;
    }

    /**
     * Returns a fixed package name; it is not read from the running Context.
     */
    public static String GetPackageName() {
        return "com.h2.earnbyjocks";
    }

    /**
     * Switches a task row to its result view: it hides the first layout and shows the second. The
     * second gets a light green background and the success icon when status equals SUCCESS,
     * otherwise a light red background and the failed icon. A null status throws.
     */
    public static void CompleteTask(Context context, RelativeLayout linearLayout, RelativeLayout relativeLayout, ImageView imgView, String status) {

        linearLayout.setVisibility(View.GONE);
        relativeLayout.setVisibility(View.VISIBLE);

        if (status.equals(SUCCESS)){
            relativeLayout.setBackgroundColor(context.getResources().getColor(R.color.colorLightGreen));
            imgView.setImageResource(R.drawable.ic_sucess);
        }else {
            relativeLayout.setBackgroundColor(context.getResources().getColor(R.color.colorLightRed));
            imgView.setImageResource(R.drawable.ic_failed);
        }
    }

    /**
     * Uppercases the first letter of each whitespace-separated word and leaves every other
     * character as it is. Non-letters do not use up the capitalization, so 3d model becomes 3D
     * Model. Existing capitals are kept, so hELLO becomes HELLO. Null and empty input come back
     * unchanged.
     */
    public static String Capitalize(String str) {
        if (!TextUtils.isEmpty(str)) {
            final char[] arr = str.toCharArray();
            boolean capitalizeNext = true;

            String phrase = "";
            for (final char c : arr) {
                // After the capital is written, continue skips the append below so the letter is
                // not added twice.
                if (capitalizeNext && Character.isLetter(c)) {
                    phrase += Character.toUpperCase(c);
                    capitalizeNext = false;
                    continue;
                } else if (Character.isWhitespace(c)) {
                    // Whitespace is kept and switches capitalization back on, so runs of spaces
                    // are preserved.
                    capitalizeNext = true;
                }
                phrase += c;
            }
            return phrase;
        }
        return str;
    }

    /**
     * Splits a millisecond count into hours:minutes:seconds without zero padding, wrapping hours
     * at 24. Example: 3723000 ms gives 1:2:3, and 90000000 ms (25 hours) gives 1:0:0.
     */
    public static String GetCurrentTime(long milliseconds) {
        int seconds = (int) (milliseconds / 1000) % 60;
        int minutes = (int) ((milliseconds / (1000 * 60)) % 60);
        int hours = (int) ((milliseconds / (1000 * 60 * 60)) % 24);
        return hours + ":" + minutes + ":" + seconds;
    }

    public static void MakeAddClickRequest(Context context, int click) {
    }

    /**
     * Reformats a yyyy-MM-dd string as abbreviated month, two-digit day and year, with month names
     * from the default locale. An unparseable string gives null. The parser is lenient and reads
     * from the start of the text, so an out-of-range day rolls over and trailing text is ignored.
     */
    public static String convertIndianDateFormat(String date) {
        String outputDate = null;
        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat output = new SimpleDateFormat("MMM dd, yyyy");
        try {
            Date parsedDate = input.parse(date);  // parse input
            outputDate = output.format(parsedDate);  // format output
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputDate;
    }

    /**
     * Returns the full month name of a yyyy-MM-dd date in the default locale, or null if the date
     * cannot be parsed.
     */
    public static String getMonth(String date) {
        String outputDate = null;
        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat output = new SimpleDateFormat("MMMM");
        try {
            Date parsedDate = input.parse(date);  // parse input
            outputDate = output.format(parsedDate);  // format output
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputDate;
    }

    /**
     * Returns the day without padding, a comma and the four-digit year from a yyyy-MM-dd date, or
     * null on a parse failure.
     */
    public static String getDayYear(String date) {
        String outputDate = null;
        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat output = new SimpleDateFormat("d, yyyy");
        try {
            Date parsedDate = input.parse(date);  // parse input
            outputDate = output.format(parsedDate);  // format output
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputDate;
    }

    /**
     * Drops the time from a yyyy-MM-dd HH:mm:ss timestamp and keeps yyyy-MM-dd. A string without
     * the time part fails to parse and yields null.
     */
    public static String convertIndianDateFormatFromJsonDate(String date) {
        String outputDate = null;
        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat output = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date parsedDate = input.parse(date);  // parse input
            outputDate = output.format(parsedDate);  // format output
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputDate;
    }

    /**
     * Looks up an operator name by code in the operators JSON stored at login. The first array
     * element whose integer id, written as text, equals op_code supplies the name. No match or
     * malformed JSON gives null. Codes are compared as text, so 012 does not match id 12.
     */
    public static String GetOperatorName(Context context, String op_code) {
        final PrefManager prefManager = new PrefManager(context, "LoginPreferences");
        String operatorName = null;
        try {
            String JSONDATA = prefManager.getString("operators");
            JSONObject json = new JSONObject(JSONDATA);
            JSONArray obj = json.getJSONArray("operators");
            for (int i = 0; i < obj.length(); i++)
            {
                JSONObject jsonObject = obj.getJSONObject(i);
                String code = String.valueOf(jsonObject.getInt("id"));
                if (op_code.equals(code)){
                    operatorName = jsonObject.getString("name");
                    return operatorName;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return operatorName;
    }

    /**
     * Turns a yyyy-MM-dd date into a relative label. The same calendar day gives Today. Otherwise
     * the count is whole days from the given date's midnight to now: 1 gives Yesterday, 2 to 30
     * give 2d ago to 30d ago, and 31 or more fall back to the MMM d,yyyy format. Parse failures
     * are caught and return null.
     */
    public static String GetAgoDate(String given) {
        String agoDate = null;
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat outputFormat = new SimpleDateFormat("MMM d,yyyy");
            Date notificationDate = inputFormat.parse(given);


            Date now = new Date();
            String currentDate = inputFormat.format(now);
            String givenDate = inputFormat.format(notificationDate);

            // Parsing sets the time to midnight, so now minus that instant, truncated to whole
            // days, counts calendar days back; any time of day on the previous day gives 1.
            long totalDays = TimeUnit.MILLISECONDS.toDays(now.getTime() - notificationDate.getTime());
            if (currentDate.equals(givenDate)){
                Log.e("System.out" , "Today - " + totalDays);
                agoDate = "Today";
            }else if (totalDays == 1) {
                Log.e("System.out", "Yesterday - " + totalDays);
                agoDate = "Yesterday";
            }else if (totalDays < 31) {
                Log.e("System.out", totalDays + "Days Ago");
                agoDate = totalDays + "d ago";
            }else {
                Log.e("System.out", outputFormat.format(notificationDate));
                agoDate = outputFormat.format(notificationDate);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return agoDate;
    }

    /**
     * Returns true when PackageManager finds the package; a NameNotFoundException means it is not
     * installed.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Puts the text on the system clipboard under the label Note. If any exception occurs it
     * returns false instead of throwing.
     */
    public static  boolean copyToClipboard(Context context, String text) {
        boolean result = false;

        try {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
                    .getSystemService(
                            Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData
                    .newPlainText("Note", text);
            clipboard.setPrimaryClip(clip);
            result = true;
        } catch (Exception e) {

        }

        return result;
    }

    /**
     * Seeds the per-tab task keys for indices 0 to TAB_COUNT minus 1: taskTabPos_ and taskStatus_
     * get -1, and taskImpression_ gets 0. It writes nothing when taskTabPos_0 already exists, so
     * calling it again keeps current progress. On a new day GetCurrentServerDate clears the file
     * first, which lets the seeding run.
     */
    public static void resetTaskPref(Context context) {
        Log.w("SetDefault","resetTaskPref() call");
        final PrefManager taskPrefManager = new PrefManager(context, "TaskPreferences");
        if (!taskPrefManager.getContainKey("taskTabPos_0")) {
            for (int i = 0; i < Constant.TAB_COUNT; i++) {
                taskPrefManager.setInteger("taskTabPos_" + i, -1);
                taskPrefManager.setInteger("taskStatus_" + i, -1);
                taskPrefManager.setInteger("taskImpression_" + i, 0);
                Log.w("SetDefault", "Set Default Value Tab:" + i);
            }
        }
    }

    /**
     * Resets the load-more state for tabs 1 to TAB_COUNT; these keys count from one, unlike the
     * task keys. Each tab's record count goes back to NoOfRecordGet, and its recorded impression
     * rows are set to null.
     */
    public static void resetLoadMorePref(Context context) {
        PrefManager loadMorePref = new PrefManager(context, "LoadMorePreferences");
        for (int i = 1; i <= Constant.TAB_COUNT; i++) {
            loadMorePref.setInteger("loadTab_"+i,Constant.NoOfRecordGet);
            loadMorePref.setString("impTab_"+i,null);
        }
    }

    /**
     * Appends a list position to the comma-separated impTab_ string of a tab. The tab is the
     * one-based ad id passed from the show methods. When nothing is stored, TextUtils.join writes
     * the null first element as the text null, so the first call with position 5 stores null,5.
     * Repeated positions are appended again.
     */
    public static void setImpressionRow(Context context, int tab, int position) {
        ArrayList<String> impList = new ArrayList<>();
        PrefManager loadMorePref = new PrefManager(context, "LoadMorePreferences");
        String impressionRow = loadMorePref.getString("impTab_"+tab);
        impList.add(impressionRow);
        impList.add(String.valueOf(position));
        String strList = TextUtils.join(",",impList);
        loadMorePref.setString("impTab_"+tab,strList);
    }

    /**
     * Returns true when the position appears as an exact token in the tab's impTab_ list, stopping
     * at the first match, and false when nothing is stored. Example: with null,5,8 stored,
     * position 8 gives true and 58 gives false.
     */
    public static boolean getImpressionRow(Context context, int tab,int position) {
        boolean result = false;
        PrefManager loadMorePref = new PrefManager(context, "LoadMorePreferences");
        String impressionRow = loadMorePref.getString("impTab_"+tab);
        if (impressionRow != null){
            Log.d("ImpList", "String : " + impressionRow);

            String[] impList = impressionRow.split(",");
            for (int i = 0;i < impList.length;i++){
                Log.e("ImpList", "List : " + impList[i]);
                if (impList[i].equals(String.valueOf(position))){
                    Log.w("ImpList", "MAtch..True");
                    result = true;
                    return result;
                }
            }
            Log.e("ImpList", "Not MAtch..false");
        }
        return result;
    }

    /**
     * Opens a fixed store page through ACTION_VIEW. If no activity can handle it, the exception is
     * caught and only printed.
     */
    public static void OpenEarnCashApp(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.d1.earnbysuvichar")));
            Log.d("PackageName", "https://play.google.com/store/apps/details?id=com.d1.earnbysuvichar");

        } catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
