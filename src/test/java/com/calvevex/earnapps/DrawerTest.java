/*
 * Tests the screens reached from the home navigation drawer against the backend: group, dashboard,
 * earning report, withdrawal request and recharge history, share, the information pages, contact
 * queries and notifications. open fires a drawer item and waits through waitForTasks until no
 * progress dialog is showing and a fragment fills content_frame. list measures and lays out a
 * ListView by hand so that its row views exist to be read. referrerAtHome has a second user sign
 * up with the first user's referral code, so the first user has a group member and a referral
 * income. Besides the screen text, the tests check what the backend stored and which requests it
 * saw without TLS.
 */
package com.calvevex.earnapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvevex.earnapps.Activity.HomeActivity;
import com.calvevex.earnapps.Activity.LoginActivity;
import com.calvevex.earnapps.Fragment.TabFragment;
import com.calvevex.earnapps.Utils.Constant;
import com.calvevex.earnapps.Utils.Function;
import com.calvevex.earnapps.Utils.PrefManager;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DrawerTest extends BackendTest {

    /** Picks the drawer item and waits until the screen's requests are answered. */
    static Fragment open(final HomeActivity home, int item) throws Exception {
        // Runs the item's handler as a tap would; run(0) drains posted work so the fragment
        // transaction commits before the wait.
        HomeActivity.mNavigationView.getMenu().performIdentifierAction(item, 0);
        AppDriver.run(0);
        waitForTasks(home);
        return home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    static String text(Fragment screen, int id) {
        // getView is non-null only while the fragment's view exists.
        return ((TextView) screen.getView().findViewById(id)).getText().toString();
    }

    static ListView list(Fragment screen, int id) {
        ListView list = (ListView) screen.getView().findViewById(id);
        // Without a parent, measuring and laying out by hand makes the ListView create its child
        // rows; getChildAt counts visible children, which match adapter positions because nothing
        // is scrolled.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list;
    }

    static String rowText(ListView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** Asha signs up and reads her referral code; Ravi joins with it; Asha logs in again. */
    private HomeActivity referrerAtHome() throws Exception {
        HomeActivity asha = newUserAtHome("asha rao", "9876543210");
        // Read before logout, which clears the login store.
        String code = new PrefManager(asha, PrefManager.LOGIN_PREF).getString(PrefManager.KEY_LOGIN_REFERRAL_PREFS);
        Fragment group = open(asha, R.id.myGroup);
        // With nobody joined yet, the group screen shows a toast and its empty view.
        assertEquals("Nobody has joined with your code yet", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, group.getView().findViewById(R.id.empty_view_for_no_data).getVisibility());
        HomeActivity.mNavigationView.getMenu().performIdentifierAction(R.id.logout, 0);
        // Logout leads to login, where the second user signs up with the code; the first user then
        // logs in again.
        LoginActivity login = signUp((LoginActivity) AppDriver.follow(asha), "ravi kumar", "9123456780", code);
        return logIn(login, "9876543210");
    }

    @Test
    public void myGroupListsWhoJoinedWithTheReferralCode() throws Exception {
        HomeActivity asha = referrerAtHome();
        ListView group = list(open(asha, R.id.myGroup), R.id.listGroup);
        assertEquals(1, group.getAdapter().getCount());
        // The name typed in lower case at sign-up is shown title-cased.
        assertEquals("Ravi Kumar", rowText(group, 0, R.id.txtUserName));
        assertEquals("9123456780", rowText(group, 0, R.id.txtMobile));
    }

    @Test
    public void dashboardAndEarningReportShowTheUsersMoney() throws Exception {
        HomeActivity asha = referrerAtHome();
        Fragment dashboard = open(asha, R.id.dashboard);
        // Both values come from the backend's date through Function, so the test follows whatever
        // day the backend reports.
        assertEquals(Function.getMonth(backend.today.toString()), text(dashboard, R.id.txtMonth));
        assertEquals(Function.getDayYear(backend.today.toString()), text(dashboard, R.id.txtDateYear));
        // 10.0 is the referral income from the join, and no impression has been counted yet.
        assertEquals(asha.getString(R.string.rupee) + "10.0", text(dashboard, R.id.txtWalletRupees));
        assertEquals("0", text(dashboard, R.id.txtImpression));
        String colour = new PrefManager(asha, PrefManager.ADVERTISER_PREF).getString(PrefManager.KEY_TODAY_COLOR_CODE);
        GradientDrawable shape = (GradientDrawable) dashboard.getView().findViewById(R.id.txtTodayColor).getBackground();
        // Today's colour code, stored as a string that Color.parseColor reads, is the fill of the
        // swatch's shape background.
        assertEquals(Color.parseColor(colour), shape.getColor().getDefaultColor());

        Fragment report = open(asha, R.id.earning_report);
        assertEquals("10.0", text(report, R.id.txtTotalIncome));
        // All income is referral income, and with nothing spent the available amount equals the
        // total.
        assertEquals("10.0", text(report, R.id.txtReferralIncome));
        assertEquals("0.0", text(report, R.id.txtRechargeExpense));
        assertEquals("10.0", text(report, R.id.txtAvailable));
    }

    @Test
    public void aPaytmRequestLeavesTheWalletAndShowsInTheHistory() throws Exception {
        // Lowering the minimum to 4 lets 6 out of the 10 be requested.
        backend.minWithdrawal = 4;
        HomeActivity asha = referrerAtHome();
        Fragment history = open(asha, R.id.rechargeHistory);
        assertEquals(View.VISIBLE, history.getView().findViewById(R.id.empty_view_for_no_data).getVisibility());

        Fragment paytm = open(asha, R.id.requestPaytmBal);
        assertEquals(asha.getString(R.string.rupee) + "10.0", text(paytm, R.id.txtWallet));
        assertEquals(asha.getString(R.string.rupee) + "4.0", text(paytm, R.id.txtMinAmount));
        ((EditText) paytm.getView().findViewById(R.id.input_mobile)).setText("9988776655");
        ((EditText) paytm.getView().findViewById(R.id.input_amount)).setText("6");
        paytm.getView().findViewById(R.id.btn_request).performClick();
        AppDriver.run(0);
        waitForTasks(asha);
        assertEquals("Request received: 6.0 to 9988776655", ShadowToast.getTextOfLatestToast());
        // The wallet drops by the request: 10 - 6 = 4.
        assertEquals(asha.getString(R.string.rupee) + "4.0", text(paytm, R.id.txtWallet));

        ListView rows = list(open(asha, R.id.rechargeHistory), R.id.listRechargeHistory);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("9988776655", rowText(rows, 0, R.id.txtRechargeNumber));
        assertEquals(asha.getString(R.string.rupee) + "6.0", rowText(rows, 0, R.id.txtRechargeAmount));
        TextView status = (TextView) rows.getChildAt(0).findViewById(R.id.txtRechargeStatus);
        // A new request is pending and shown in light red.
        assertEquals("Pending", status.getText().toString());
        assertEquals(asha.getResources().getColor(R.color.colorLightRed), status.getCurrentTextColor());
        // The report now counts the 6 as recharge expense.
        assertEquals(6.0, Double.parseDouble(text(open(asha, R.id.earning_report), R.id.txtRechargeExpense)), 0);
        // Neither screen fetched its data without TLS.
        assertFalse(backend.askedInClear.contains("recharge-history"));
        assertFalse(backend.askedInClear.contains("earning-report"));
    }

    @Test
    public void shareShowsTheReferralCodeCopiesAndSharesIt() throws Exception {
        HomeActivity home = newUserAtHome("asha rao", "9876543210");
        Fragment share = open(home, R.id.share);
        String code = new PrefManager(home, PrefManager.LOGIN_PREF).getString(PrefManager.KEY_LOGIN_REFERRAL_PREFS);
        assertEquals(code, text(share, R.id.txtReferralCode));
        assertTrue(text(share, R.id.txtShareContent).contains("Asha Rao"));
        share.getView().findViewById(R.id.imgCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts exactly the code on the clipboard.
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        share.getView().findViewById(R.id.imgWhatsapp).performClick();
        // The named messaging app is not installed, so that button only shows a toast.
        assertEquals(home.getString(R.string.noWhatsapp), ShadowToast.getTextOfLatestToast());
        share.getView().findViewById(R.id.imgOther).performClick();
        Intent chooser = nextStarted(home);
        // The other-apps button starts a chooser whose wrapped intent carries the code in its
        // text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(code));
    }

    @Test
    public void howToEarnAboutUsRateUsAndTheFooterOpenTheirPages() throws Exception {
        HomeActivity home = newUserAtHome("asha rao", "9876543210");
        WebView web = (WebView) open(home, R.id.howToLearn).getView().findViewById(R.id.webView);
        // The how-to page loads the constant URL into its WebView.
        assertEquals(Constant.HOW_TO_EARN_BASE_URL, Shadows.shadowOf(web).getLastLoadedUrl());
        assertEquals(home.getString(R.string.about_us_text), text(open(home, R.id.aboutUs), R.id.txtAboutUs));

        // Rate-us and the footer each start an ACTION_VIEW intent instead of opening a fragment.
        HomeActivity.mNavigationView.getMenu().performIdentifierAction(R.id.rateUs, 0);
        Intent rate = nextStarted(home);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.h2.earnbyjocks", rate.getDataString());
        click(home, R.id.txtFooter);
        assertEquals(Intent.ACTION_VIEW, nextStarted(home).getAction());
    }

    @Test
    public void contactUsSendsAQueryAndViewQueryShowsItWithItsReply() throws Exception {
        HomeActivity home = newUserAtHome("asha rao", "9876543210");
        Fragment contact = open(home, R.id.ContactUs);
        // The view-query link swaps ViewQueryFragment into content_frame; no query has been sent
        // yet, so it shows its empty view.
        contact.getView().findViewById(R.id.txtViewQuery).performClick();
        AppDriver.run(0);
        waitForTasks(home);
        assertEquals("View Query", toolbarTitle(home));
        Fragment none = home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertEquals(View.VISIBLE, none.getView().findViewById(R.id.empty_view_for_no_data).getVisibility());

        contact = open(home, R.id.ContactUs);
        ((EditText) contact.getView().findViewById(R.id.input_subject)).setText("wallet");
        ((EditText) contact.getView().findViewById(R.id.input_message)).setText("When is my wallet paid?");
        contact.getView().findViewById(R.id.btn_send_query).performClick();
        AppDriver.run(0);
        waitForTasks(home);
        assertEquals("Your query has been sent", ShadowToast.getTextOfLatestToast());
        // The query was not sent without TLS.
        assertFalse(backend.askedInClear.contains("query-mail"));
        // The backend attaches a reply to this user's first query.
        backend.replyToQuery(new PrefManager(home, PrefManager.LOGIN_PREF).getString(PrefManager.KEY_LOGIN_USER_ID_PREFS), 0, "Within a week.");

        contact.getView().findViewById(R.id.txtViewQuery).performClick();
        AppDriver.run(0);
        waitForTasks(home);
        ListView queries = list(home.getSupportFragmentManager().findFragmentById(R.id.content_frame), R.id.listQuery);
        // The subject typed as "wallet" comes back as "Wallet".
        assertEquals("Wallet", rowText(queries, 0, R.id.txtSubject));
        assertEquals("When is my wallet paid?", rowText(queries, 0, R.id.txtMessage));
        assertEquals("Within a week.", rowText(queries, 0, R.id.txtReplay));
        // The reply layout shows because the query now has a reply.
        assertEquals(View.VISIBLE, queries.getChildAt(0).findViewById(R.id.LayoutReply).getVisibility());
    }

    @Test
    public void unreadNotificationsShowABadgeUntilTheListIsRead() throws Exception {
        HomeActivity home = newUserAtHome("asha rao", "9876543210");
        TextView badge = (TextView) HomeActivity.mNavigationView.getMenu().findItem(R.id.notification).getActionView();
        // With no unread notifications, the badge is hidden.
        assertEquals(View.GONE, badge.getVisibility());

        backend.addNotification("Bonus day", "Tasks pay double today.", backend.today);
        // A notification dated today is added, and the app is restarted so home counts it as
        // unread.
        home = waitForTasks((HomeActivity) AppDriver.follow(AppDriver.follow(launch())));
        badge = (TextView) HomeActivity.mNavigationView.getMenu().findItem(R.id.notification).getActionView();
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
        // Home also shows a dialog at start when there are unread notifications; it is dismissed
        // before the list is opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();

        ListView list = list(open(home, R.id.notification), R.id.listNotification);
        // Four rows: the new one plus three from the backend, with dates shown relative to today
        // such as "Today", "Yesterday" and "9d ago".
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Bonus day", rowText(list, 0, R.id.txtNotificationTitle));
        assertEquals("Today", rowText(list, 0, R.id.txtNotificationDate));
        assertEquals("Yesterday", rowText(list, 2, R.id.txtNotificationDate));
        assertEquals("9d ago", rowText(list, 3, R.id.txtNotificationDate));

        // A restart after the list was read shows the badge hidden again, so opening the list
        // marks the notifications as read.
        waitForTasks((HomeActivity) AppDriver.follow(AppDriver.follow(launch())));
        badge = (TextView) HomeActivity.mNavigationView.getMenu().findItem(R.id.notification).getActionView();
        assertEquals(View.GONE, badge.getVisibility());
    }
}
