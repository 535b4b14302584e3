/*
 * Checks the input rules and error handling of screens reached through the home drawer: the Paytm
 * request and query forms, the offline snackbar with its retry, failing or dropped backend calls,
 * and the relative-date formatter. Each form test types into EditTexts, presses the send button
 * and reads the field errors. Errors are set one field at a time, so fixing one field reveals the
 * next error. Screens are opened with DrawerTest.open after newUserAtHome signs a user up and
 * brings them to HomeActivity.
 */
package com.calvevex.earnapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvevex.earnapps.Activity.HomeActivity;
import com.calvevex.earnapps.Utils.Function;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RulesTest extends BackendTest {

    /**
     * Returns the field's error text, or null when no error is set, so tests can assert that a
     * field passed.
     */
    private static String error(Fragment screen, int id) {
        CharSequence error = ((EditText) screen.getView().findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    private static void enter(Fragment screen, int id, String text) {
        ((EditText) screen.getView().findViewById(id)).setText(text);
    }

    @Test
    public void paytmRequestNeedsATenDigitMobileAndAnAmountFromTheMinimumToTheWallet() throws Exception {
        HomeActivity home = newUserAtHome("asha rao", "9876543210");
        Fragment paytm = DrawerTest.open(home, R.id.requestPaytmBal);
        View send = paytm.getView().findViewById(R.id.btn_request);
        ShadowToast.reset();
        // A five-digit mobile is rejected first, even though an amount is present.
        enter(paytm, R.id.input_mobile, "99887");
        enter(paytm, R.id.input_amount, "60");
        send.performClick();
        assertEquals(home.getString(R.string.mobile_field), error(paytm, R.id.input_mobile));
        enter(paytm, R.id.input_mobile, "9988776655");
        enter(paytm, R.id.input_amount, "");
        send.performClick();
        assertNull(error(paytm, R.id.input_mobile));
        assertEquals(home.getString(R.string.amount_field), error(paytm, R.id.input_amount));
        // 49 fails the minimum, while 50 passes it but is above a new user's wallet and so gets
        // the max error; a request from a fresh account cannot pass this form.
        enter(paytm, R.id.input_amount, "49");
        send.performClick();
        assertEquals(home.getString(R.string.amount_min_field), error(paytm, R.id.input_amount));
        enter(paytm, R.id.input_amount, "50");
        send.performClick();
        assertEquals(home.getString(R.string.amount_max_field), error(paytm, R.id.input_amount));
        // After 300 ms no toast has appeared from any of the refused clicks.
        AppDriver.run(300);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aQueryNeedsASubjectAndAMessage() throws Exception {
        HomeActivity home = newUserAtHome("asha rao", "9876543210");
        Fragment contact = DrawerTest.open(home, R.id.ContactUs);
        ShadowToast.reset();
        // Subject is checked before message: with only the message filled the subject carries the
        // error, and once the subject is filled and the message emptied, the error moves to the
        // message.
        enter(contact, R.id.input_message, "Where is my money?");
        contact.getView().findViewById(R.id.btn_send_query).performClick();
        assertEquals(home.getString(R.string.subject_field), error(contact, R.id.input_subject));
        enter(contact, R.id.input_subject, "wallet");
        enter(contact, R.id.input_message, "");
        contact.getView().findViewById(R.id.btn_send_query).performClick();
        assertNull(error(contact, R.id.input_subject));
        assertEquals(home.getString(R.string.message_field), error(contact, R.id.input_message));
        AppDriver.run(300);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void offlineScreensOfferRetryWhichLoadsOnceOnline() throws Exception {
        HomeActivity home = newUserAtHome("asha rao", "9876543210");
        setOnline(false);
        Fragment dashboard = DrawerTest.open(home, R.id.dashboard);
        // Offline, the dashboard shows its snackbar at once instead of loading.
        TextView message = (TextView) dashboard.getView().findViewById(R.id.snackbar_text);
        assertEquals("No internet connection!", message.getText().toString());
        setOnline(true);
        // The snackbar's action retries the load; queued work and the screen's tasks must run
        // before the impression count, which is zero for a new user, is read.
        dashboard.getView().findViewById(R.id.snackbar_action).performClick();
        AppDriver.run(0);
        waitForTasks(home);
        assertEquals("0", DrawerTest.text(dashboard, R.id.txtImpression));
    }

    @Test
    public void aFailingBackendClosesTheScreensDialogAndAFailedQueryIsReported() throws Exception {
        final HomeActivity home = newUserAtHome("asha rao", "9876543210");
        backend.faults.put("earning-report", 500);
        backend.faults.put("recharge-history", 500);
        backend.faults.put("query-mail", 500);
        // Both failing screens must leave the home activity usable, or the contact screen could
        // not be opened next.
        DrawerTest.open(home, R.id.earning_report);
        DrawerTest.open(home, R.id.rechargeHistory);
        Fragment contact = DrawerTest.open(home, R.id.ContactUs);
        enter(contact, R.id.input_subject, "wallet");
        enter(contact, R.id.input_message, "Where is my money?");
        contact.getView().findViewById(R.id.btn_send_query).performClick();
        AppDriver.waitUntil("the failed query's message", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.getString(R.string.error_query_not_sent).equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void leavingAScreenBeforeItsAnswerComesDoesNotStopTheApp() throws Exception {
        HomeActivity home = newUserAtHome("asha rao", "9876543210");
        // screens and endpoints pair by index, so each screen is opened while its own endpoint is
        // faulted.
        int[] screens = {R.id.myGroup, R.id.earning_report, R.id.rechargeHistory};
        String[] endpoints = {"get-referral", "earning-report", "recharge-history"};
        for (int i = 0; i < screens.length; i++) {
            backend.faults.put(endpoints[i], 0);
            HomeActivity.mNavigationView.getMenu().performIdentifierAction(screens[i], 0);
            // Idling the main looper runs the drawer's fragment change, so the screen and its
            // request start before the activity is destroyed.
            shadowOf(Looper.getMainLooper()).idle();
            AppDriver.destroy(home);
            // the lost connection's error comes after the screen has gone
            AppDriver.run(1500);
            backend.faults.clear();
            // The destroyed activity cannot be reused, so a fresh HomeActivity is started for the
            // next screen.
            home = waitForTasks((HomeActivity) AppDriver.start(new Intent(context(), HomeActivity.class)));
        }
    }

    @Test
    public void agoDatesReadTodayYesterdayDaysAgoAndThenTheDate() {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Calendar date = Calendar.getInstance();
        assertEquals("Today", Function.GetAgoDate(day.format(date.getTime())));
        // The offsets add up: 1 day back reads Yesterday, another 29 makes 30 days and reads "30d
        // ago", and another 10 makes 40 days, where the plain date in "MMM d,yyyy" is shown.
        date.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals("Yesterday", Function.GetAgoDate(day.format(date.getTime())));
        date.add(Calendar.DAY_OF_MONTH, -29);
        assertEquals("30d ago", Function.GetAgoDate(day.format(date.getTime())));
        date.add(Calendar.DAY_OF_MONTH, -10);
        assertEquals(new SimpleDateFormat("MMM d,yyyy").format(date.getTime()), Function.GetAgoDate(day.format(date.getTime())));
    }
}
