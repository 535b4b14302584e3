/*
 * Central store of fixed strings shared across the app: backend endpoint URLs, the local database
 * location with its table and column names, the JSON field names each endpoint sends or expects,
 * and a few counts. Most values are compile-time constants, which the compiler copies into every
 * class that reads them, so after changing one of them those classes must be rebuilt. Keys are
 * grouped per endpoint even where groups hold the same text, such as "account" or "message". That
 * lets one endpoint's field name change without touching another's.
 */
package com.calvevex.earnapps.Utils;

public class Constant {
    /**
     * Unlike the literal constants, this value is not a compile-time constant. It is computed
     * once, when Constant is first initialized, from whatever Function.GetPackageName() returns at
     * that moment. It ends in "/" so DATABASE_NAME can be appended directly.
     */
    public static final String DATABASE_PATH = "/data/data/" + Function.GetPackageName() + "/databases/";
    public static final String DATABASE_NAME = "dbHindiJoke.db";
    /**
     * Base URLs ending in "?" are meant to have a query string appended with no extra separator.
     * For example, appending "account=5&date=x" gives ".../ad-videocount.php?account=5&date=x".
     * URLs without a trailing "?" would need the caller to add one.
     */
    public static final String SEND_VIEW_BASE_URL = "http://backend.example/h2/ad-videocount.php?";
    public static final String SET_CLICK_BASE_URL = "http://backend.example/h2/ad-clickcount.php?";

    /**
     * No trailing "?", so this URL is complete as written; the same holds for HISTORY_BASE_URL,
     * OPERATOR_BASE_URL, NOTIFICATION_BASE_URL and the version, date, earning and how-to-earn
     * URLs.
     */
    public static final String GET_ADS_ID_BASE_URL = "http://backend.example/h2/get-adsid2.php";

    public static final String WALLET_BASE_URL = "http://backend.example/h2/get-amount.php?";
    public static final String GET_CLICK_BASE_URL = "http://backend.example/h2/get-clickcount.php?";
    public static final String SET_IMPRESSION_BASE_URL = "http://backend.example/h2/impression-count.php?";
    public static final String GET_IMPRESSION_BASE_URL = "http://backend.example/h2/get-impression-count-only.php?";

    public static final String GET_DAILY_TASK_BASE_URL = "http://backend.example/h2/get-daily-task.php?";
    public static final String GET_IMPRESSION_n_CLICK_BASE_URL = "http://backend.example/h2/get-impression-count.php?";

    public static final String HISTORY_BASE_URL = "http://backend.example/h2/recharge-history.php";
    public static final String PAYTM_REQUEST_BASE_URL = "http://backend.example/h2/request_paytm.php?";
    public static final String RECHARGE_REQUEST_BASE_URL = "http://backend.example/h2/recharge-request.php?";
    public static final String OPERATOR_BASE_URL = "http://backend.example/h2/get-operators.php";
    public static final String RECHARGE_REQUEST_AMOUNT_BASE_URL = "http://backend.example/h2/recharge-request-amount.php?";
    public static final String NOTIFICATION_BASE_URL = "http://backend.example/h2/get-notification.php";
    /**
     * Register and login use the https scheme, while the other endpoints here use http.
     */
    public static final String REGISTER_BASE_URL = "https://backend.example/h2/action-register.php?";
    public static final String LOGIN_BASE_URL = "https://backend.example/h2/action-login.php?";


    public static final String SEND_QUERY_BASE_URL = "http://backend.example/h2/query-mail.php?";
    public static final String GET_QUERY_BASE_URL = "http://backend.example/h2/get_user_query.php?";
    public static final String REFERRAL_BASE_URL = "http://backend.example/h2/get-referral.php?";
    public static final String VERSION_BASE_URL = "http://backend.example/h2/version_check.php";
    public static final String GET_DATE_BASE_URL = "http://backend.example/h2/getdate.php";
    public static final String EARNING_BASE_URL = "http://backend.example/h2/earning-report.php";
    /**
     * Points to a static .html page rather than a .php endpoint, so it takes no parameters.
     */
    public static final String HOW_TO_EARN_BASE_URL = "http://backend.example/h2/how-to-earn.html";
    /**
     * Short tags for the two ad networks. PrefManager keeps separate preference files for each
     * network's ids, FB_ADS_ID_PREF and ADMOB_ADS_ID_PREF.
     */
    public static final String FACEBOOK = "FB";
    public static final String ADMOB = "ADMOB";

    /**
     * Table names in the local database file at DATABASE_PATH + DATABASE_NAME; the KEY_ constants
     * below are column names, not JSON keys.
     */
    public static final String TBL_CATEGORY = "tblCategory";
    public static final String TBL_JOKES = "tblJokes";

    public static final String KEY_CAT_ID = "catId";
    public static final String KEY_CAT_NAME = "catName";
    public static final String KEY_JOKE_ID = "jokeId";
    public static final String KEY_SORT = "sort";
    public static final String KEY_JOKE = "jokes";

    /**
     * Generic response keys; "message" is also the text of JSON_KEY_GET_QUERY_MESSAGE,
     * JSON_KEY_SEND_QUERY_MESSAGE and JSON_KEY_NOTIFICATION_MESSAGE.
     */
    public static final String JSON_KEY_MESSAGE = "message";
    public static final String JSON_KEY_SUCCESS = "success";
    public static final String JSON_KEY_VERSION_CODE = "version";

    // Json key from these array
    public static final String JSON_ARRAY_KEY_REFERRAL_USER = "users";
    /**
     * Referral fields read from each entry of the "users" array, plus the top-level referral code
     * and total.
     */
    public static final String JSON_KEY_REFERRAL_CODE = "refer";
    public static final String JSON_KEY_REFERRAL_TOTAL = "total";
    public static final String JSON_KEY_REFERRAL_USER_ID = "user_id";
    public static final String JSON_KEY_REFERRAL_USER_NAME = "user_name";
    public static final String JSON_KEY_REFERRAL_USER_MOBILE = "mobile";

    public static final String JSON_KEY_GET_QUERY_ARRAY = "userquery";
    public static final String JSON_KEY_GET_QUERY_MESSAGE = "message";
    public static final String JSON_KEY_GET_QUERY_REPLY_MESSAGE = "replymessage";
    public static final String JSON_KEY_GET_QUERY_SUBJECT = "subject";

    /**
     * The send-query and get-query groups both name the user "account", as do the view, click,
     * history, wallet, recharge-amount, date, impression-set, daily-task and earning groups.
     */
    public static final String JSON_KEY_SEND_QUERY_USER_ID = "account";
    public static final String JSON_KEY_SEND_QUERY_SUBJECT = "subject";
    public static final String JSON_KEY_SEND_QUERY_MESSAGE = "message";

    public static final String JSON_KEY_GET_QUERY_USER_ID = "account";

    public static final String JSON_KEY_SEND_VIEW_USER_ID = "account";
    public static final String JSON_KEY_SEND_VIEW_DATE = "date";

    public static final String JSON_KEY_SET_CLICK_USER_ID = "account";
    public static final String JSON_KEY_SET_CLICK_ADS_ID = "adid";
    public static final String JSON_KEY_SET_CLICK_DATE = "date";

    /**
     * "history" names the array and the keys below are read from each of its entries; the operator
     * arrives under "operator".
     */
    public static final String JSON_KEY_HISTORY_ARRAY = "history";
    public static final String JSON_KEY_HISTORY_USER_ID = "account";
    public static final String JSON_KEY_HISTORY_AMOUNT = "amount";
    public static final String JSON_KEY_HISTORY_DATE = "date";
    public static final String JSON_KEY_HISTORY_STATUS = "recharge_status";
    public static final String JSON_KEY_HISTORY_NUMBER = "mobile";
    public static final String JSON_KEY_HISTORY_OPERATOR_ID = "operator";

    public static final String JSON_KEY_WALLET_USER_ID = "account";
    /**
     * The wallet response carries both a minimum amount and the total; the daily-task group reads
     * the same "total_amount" text under its own constant.
     */
    public static final String JSON_KEY_WALLET_MIN_AMOUNT = "min_amount";
    public static final String JSON_KEY_WALLET_AMOUNT = "total_amount";

    /**
     * The Paytm request names the user "user_id" rather than "account", so swapping constants
     * between groups would send the wrong parameter name.
     */
    public static final String JSON_KEY_PAYTM_USER_ID = "user_id";
    public static final String JSON_KEY_PAYTM_MOBILE = "mobile";
    public static final String JSON_KEY_PAYTM_AMOUNT = "amount";
    public static final String JSON_KEY_PAYTM_PACKAGE_NAME = "packagename";
    public static final String JSON_KEY_PAYTM_DATE = "date";
    public static final String JSON_KEY_PAYTM_VERSION = "version";

    /**
     * Login sends the user under "user", which differs from both "user_id" and "account" used
     * elsewhere.
     */
    public static final String JSON_KEY_LOGIN_USER_ID = "user";
    public static final String JSON_KEY_LOGIN_MOBILE = "mobile";
    public static final String JSON_KEY_LOGIN_PASSWORD = "password";
    public static final String JSON_KEY_LOGIN_IMEI = "imei";
    public static final String JSON_KEY_LOGIN_DEVICE_ID = "deviceid";
    public static final String JSON_KEY_LOGIN_REFER = "refer";
    public static final String JSON_KEY_LOGIN_DATE = "date";
    public static final String JSON_KEY_LOGIN_NAME = "name";

    public static final String JSON_KEY_OPERATOR_ARRAY = "operators";
    public static final String JSON_KEY_OPERATOR_ID = "id";
    public static final String JSON_KEY_OPERATOR_NAME = "name";

    public static final String JSON_KEY_NOTIFICATION_ARRAY = "notifications";
    public static final String JSON_KEY_NOTIFICATION_TITLE = "title";
    public static final String JSON_KEY_NOTIFICATION_MESSAGE = "message";
    public static final String JSON_KEY_NOTIFICATION_DATE = "date";

    /**
     * Recharge-request keys use "user_id", while the recharge-request-amount group at
     * JSON_KEY_RRA_* uses "account" for the same user.
     */
    public static final String JSON_KEY_RR_USER_ID = "user_id";
    public static final String JSON_KEY_RR_AMOUNT = "amount";
    public static final String JSON_KEY_RR_CIRCLE = "circle_state";
    public static final String JSON_KEY_RR_OPERATOR = "curr_operator";
    public static final String JSON_KEY_RR_MOBILE = "mobile";
    public static final String JSON_KEY_RR_PREPOST = "pre_post";
    public static final String JSON_KEY_RR_VERSION = "version";
    public static final String JSON_KEY_RR_DATE = "date";

    public static final String JSON_KEY_RRA_USER_ID = "account";
    public static final String JSON_KEY_RRA_AMOUNT = "amount";

    /**
     * Registration fields, including both password and confirm_password as separate parameters.
     */
    public static final String JSON_KEY_REG_NAME = "name";
    public static final String JSON_KEY_REG_MOBILE = "mobile";
    public static final String JSON_KEY_REG_DEVICE_ID = "device_id";
    public static final String JSON_KEY_REG_IMEI1 = "imei";
    public static final String JSON_KEY_REG_PASSWORD = "password";
    public static final String JSON_KEY_REG_CONFIRM_PASS = "confirm_password";
    public static final String JSON_KEY_REG_STATE = "state";
    public static final String JSON_KEY_REG_CITY = "city";
    public static final String JSON_KEY_REG_REFERRAL_CODE = "referral_code";
    public static final String JSON_KEY_REG_VERSION = "version";
    public static final String JSON_KEY_REG_DATE = "date";

    public static final String JSON_KEY_DATE_ACCOUNT_ID = "account";
    public static final String JSON_KEY_DATE_DEVICE_ID = "device_id";

    /**
     * Key of the date value in the getdate.php response, distinct from the "date" parameter sent
     * to other endpoints.
     */
    public static final String JSON_KEY_CURRENT_DATE = "currentdate";

    /**
     * The impression lookup uses "userid" for the user, unlike the impression-set group, which
     * uses "account".
     */
    public static final String JSON_KEY_GET_IMP_USER_ID = "userid";
    public static final String JSON_KEY_GET_IMP_ADS_ID = "adid";
    public static final String JSON_KEY_GET_IMP_IMPRESSION = "impression";
    public static final String JSON_KEY_GET_IMP_DATE = "date";
    public static final String JSON_KEY_GET_IMP_MIN_IMPRESSION = "minimum_impression";

    public static final String JSON_KEY_SET_IMP_USER_ID = "account";
    public static final String JSON_KEY_SET_IMP_DATE = "date";
    public static final String JSON_KEY_SET_IMP_ADS_ID = "adid";

    public static final String JSON_KEY_GET_CLICK_USER_ID = "account";
    public static final String JSON_KEY_GET_CLICK_ADS_ID = "adid";
    public static final String JSON_KEY_GET_CLICK_DATE = "date";
    public static final String JSON_KEY_GET_CLICK = "click";

    public static final String JSON_KEY_DAILY_TASK_USER_ID = "account";
    public static final String JSON_KEY_DAILY_TASK_DATE = "date";
    /**
     * Five numbered colour keys, "color1" to "color5", each read separately from the daily-task
     * response.
     */
    public static final String JSON_KEY_DAILY_TASK_COLOR_1 = "color1";
    public static final String JSON_KEY_DAILY_TASK_COLOR_2 = "color2";
    public static final String JSON_KEY_DAILY_TASK_COLOR_3 = "color3";
    public static final String JSON_KEY_DAILY_TASK_COLOR_4 = "color4";
    public static final String JSON_KEY_DAILY_TASK_COLOR_5 = "color5";
    public static final String JSON_KEY_DAILY_TASK_WALLET_AMOUNT = "total_amount";
    public static final String JSON_KEY_DAILY_TASK_IMPRESSION = "impressions";
    public static final String JSON_KEY_DAILY_TASK_CLICK = "clicks";
    public static final String JSON_KEY_DAILY_TASK_DAILY_AMOUNT = "amount";

    public static final int TAB_COUNT= 6;

    /**
     * Same texts as the JSON_KEY_GET_IMP_* group, kept separate for the combined
     * impression-and-click endpoint.
     */
    public static final String JSON_KEY_GET_IMP_N_CLICK_USER_ID = "userid";
    public static final String JSON_KEY_GET_IMP_N_CLICK_ADS_ID = "adid";
    public static final String JSON_KEY_GET_IMP_N_CLICK_DATE = "date";
    public static final String JSON_KEY_GET_IMP_N_CLICK_MIN_IMPRESSION = "minimum_impression";


    public static final String JSON_KEY_EARNING_RECHARGE = "recharge";
    /**
     * "income" names the earning-report array; "recharge" is a separate key of the same response.
     */
    public static final String JSON_KEY_EARNING_ARRAY = "income";
    public static final String JSON_KEY_EARNING_USER_ID = "account";
    public static final String JSON_KEY_EARNING_VIDEO_AMOUNT = "video_amount";
    public static final String JSON_KEY_EARNING_REFERRAL_AMOUNT = "referral_amount";
    public static final String JSON_KEY_EARNING_INCOME_AMOUNT = "income_amount";
    public static final String JSON_KEY_EARNING_AVAIL_BAL = "available_balance";

    public static final int NoOfRecordGet=8;

    /**
     * "adsid" names the array. In each entry, "id" is the record's own id and "adid" holds the ad
     * unit id, the same text the click and impression groups send as their ad parameter.
     */
    public static final String JSON_KEY_ADS_ARRAY = "adsid";
    public static final String JSON_KEY_ADS_ID= "id";
    public static final String JSON_KEY_ADS_TYPE = "adtype";
    public static final String JSON_KEY_ADS_UNIT_ID = "adid";

    public static final String JSON_KEY_CLICK_COUNT = "click_count";
}
