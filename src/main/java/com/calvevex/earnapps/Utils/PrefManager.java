/*
 * Wraps one Android SharedPreferences file, picked by name at construction, with typed get and set
 * helpers. Each setter puts a value and commits right away through a single editor created in the
 * constructor. Getters return fixed fallbacks when a key is absent: null for strings, -1 for ints
 * and true for booleans. The static constants name the preference files the app uses and the keys
 * stored in them, some of which are prefixes meant to take a suffix.
 */
package com.calvevex.earnapps.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {

    // Shared preferences file name
    public static final String LOGIN_PREF = "LoginPreferences";
    /**
     * Each of these names a separate preferences file, passed as sharePref to the constructor;
     * keys in one file do not see keys in another.
     */
    public static final String CURRENT_DATE_PREF = "CurrentDatePreferences";
    public static final String LOAD_MORE_PREF = "LoadMorePreferences";
    public static final String TASK_PREF = "TaskPreferences";
    public static final String FB_ADS_ID_PREF = "FBAdsIDs";
    public static final String ADMOB_ADS_ID_PREF = "ADMobAdsIDs";
    public static final String ADS_TYPE = "AdsType";
    public static final String HINT_PREF = "HintSlider";
    public static final String NOTIFICATION_PREF = "NotificationPref";
    public static final String COLOR_PREF = "ColorPref";
    public static final String ADVERTISER_PREF = "AdvertiserPref";


    public static final String KEY_LOGIN_IN_PREFS = "LoginIn";
    public static final String KEY_LOGIN_USER_ID_PREFS = "user_id";
    public static final String KEY_LOGIN_NAME_PREFS = "name";
    public static final String KEY_LOGIN_MOBILE_PREFS = "mobile";
    public static final String KEY_LOGIN_DEVICE_ID_PREFS = "device_id";
    public static final String KEY_LOGIN_IMEI_PREFS = "imei";
    public static final String KEY_LOGIN_REFERRAL_PREFS = "referral_code";

    public static final String KEY_OPERATOR_LIST_PREFS = "operators";

    public static final String KEY_CURRENT_DATE = "currentDate";
    public static final String KEY_BEFORE_DATE = "beforeDate";

    /**
     * Keys ending in "_" are prefixes, so an index can be appended; for example "loadTab_" + 3
     * gives the key "loadTab_3".
     */
    public static final String KEY_LOAD_TAB_POSITION = "loadTab_";
    public static final String KEY_IMPRESSION_TAB_POSITION = "impTab_";

    public static final String KEY_TASK_TAB_POSITION = "taskTabPos_";
    public static final String KEY_TASK_TAB_IMPRESSION = "taskImpression_";
    public static final String KEY_TASK_STATUS = "taskStatus_";

    public static final String KEY_TODAY_COLOR_NUM = "colorNum";
    public static final String KEY_TODAY_COLOR_CODE = "colorCode";

    public static final String KEY_OLD_NOTIFICATION = "oldNotification";
    public static final String KEY_LATEST_NOTIFICATION = "latestNotification";
    public static final String KEY_TOTAL_NOTIFICATION = "totalNotification";

    // Shared Preferences
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = 0;

    /**
     * Mode 0 is Context.MODE_PRIVATE. The editor is created once and shared by every setter and
     * clearSession, so puts from one call are committed together with any still pending on it.
     */
    public PrefManager(Context context, String sharePref) {
        this._context = context;
        pref = _context.getSharedPreferences(sharePref, PRIVATE_MODE);
        editor = pref.edit();
    }

    public boolean getContainKey(String keyname){
        // Needed to tell a stored value apart from a fallback, since getInteger returns -1 and
        // getBoolean returns true when the key is absent.
        return pref.contains(keyname);
    }

    //save string
    public void setString(String keyname, String val) {
        editor.putString(keyname, val);
        // commit writes to disk synchronously before returning, so the value is readable from a
        // new PrefManager on the same file straight away.
        editor.commit();
    }

    public void setInteger(String keyname, Integer val) {
        // val is unboxed here, so passing a null Integer throws NullPointerException.
        editor.putInt(keyname, val);
        editor.commit();
    }

    public void setBoolean(String keyname, boolean val) {
        editor.putBoolean(keyname, val);
        editor.commit();
    }

    //get particular value
    public String getString(String keyname) {
        return pref.getString(keyname, null);
    }

    public int getInteger(String keyname){
        return pref.getInt(keyname,-1);
    }

    public boolean getBoolean(String keyname){
        return pref.getBoolean(keyname, true);
    }

    public void clearSession() {
        // Removes every key in this one file, including the first-launch flag, but leaves the
        // other preference files untouched.
        editor.clear();
        editor.commit();
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        editor.commit();
    }

    // return isfirst time sp value
    public boolean isFirstTimeLaunch() {
        // Reads true until setFirstTimeLaunch(false) has been committed, and again after
        // clearSession.
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }

    // Key of the first-launch flag
    public static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";

}
