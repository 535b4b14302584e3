/*
 * Drives the app from its launcher through the splash, the intro slides and the login screen
 * against the test backend that BackendTest provides. It checks what the splash saves in
 * preferences and how it reacts to server errors, to a missing network and to repeat launches.
 * Faults are set per endpoint in backend.faults before a launch and cleared once a case is done,
 * since a leftover entry would also hit the next launch in the same test. Dialogs are read through
 * ShadowDialog.getLatestDialog, so each check refers to the dialog shown most recently.
 */
package com.calvevex.earnapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.calvevex.earnapps.Activity.LoginActivity;
import com.calvevex.earnapps.Activity.SplashActivity;
import com.calvevex.earnapps.Hints.HintActivity;
import com.calvevex.earnapps.Utils.PrefManager;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LaunchTest extends BackendTest {

    @Test
    public void launcherStartsTheSplash() throws Exception {
        // launch() hands back the first activity, and the loading indicator is visible while the
        // splash waits on the backend.
        Activity splash = launch();
        assertTrue(splash instanceof SplashActivity);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.progressLoading).getVisibility());
    }

    @Test
    public void firstLaunchShowsTheIntroThenLoginAndLaterLaunchesPassStraightThrough() throws Exception {
        Activity hint = AppDriver.follow(launch());
        PrefManager dates = new PrefManager(context(), PrefManager.CURRENT_DATE_PREF);
        // Before leaving, the splash stores the backend's date and its settings for colors,
        // notifications and ads, each in its own preference file.
        assertEquals(backend.today.toString(), dates.getString(PrefManager.KEY_CURRENT_DATE));
        assertNotNull(new PrefManager(context(), PrefManager.COLOR_PREF).getString("color5"));
        assertEquals(3, new PrefManager(context(), PrefManager.NOTIFICATION_PREF).getInteger(PrefManager.KEY_TOTAL_NOTIFICATION));
        assertEquals("ADMOB", new PrefManager(context(), PrefManager.ADMOB_ADS_ID_PREF).getString(PrefManager.ADS_TYPE));

        assertTrue(hint instanceof HintActivity);
        ViewPager slides = (ViewPager) hint.findViewById(R.id.viewpager);
        // The pager opens on slide 0, so with n slides, n-1 Next clicks each advance it by one
        // (with 3 slides, two clicks reach index 2), and the last click leaves for login.
        for (int i = 1; i < slides.getAdapter().getCount(); i++) {
            click(hint, R.id.btn_next);
            assertEquals(i, slides.getCurrentItem());
        }
        assertTrue(AppDriver.follow(click(hint, R.id.btn_next)) instanceof LoginActivity);

        // A second launch finishes the splash at once and goes straight to login, so the intro is
        // shown only on the first launch.
        Activity again = AppDriver.follow(launch());
        assertTrue(again.isFinishing());
        assertTrue(AppDriver.follow(again) instanceof LoginActivity);
    }

    /** Launches the app and waits for the splash's Try Again dialog. */
    private static Activity launchToTryAgain() throws Exception {
        Activity splash = launch();
        // The dialog appears only after the backend answers, so the test polls for it instead of
        // reading it straight away.
        AppDriver.waitUntil("the Try Again dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        return splash;
    }

    private static AlertDialog tryAgain() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aFailingBackendOffersTryAgainAndANotificationListThatIsNotJsonIsPassedBy() throws Exception {
        backend.faults.put("get-notification", 500);
        Activity splash = launchToTryAgain();
        assertEquals("Please check your network connection and try again...!!",
                ((TextView) tryAgain().findViewById(android.R.id.message)).getText().toString());
        backend.faults.clear();
        tryAgain().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppDriver.follow(splash) instanceof HintActivity);

        backend.faults.put("get-daily-task", 500);
        launchToTryAgain();
        tryAgain().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // With a 200 entry for get-daily-task the splash still ends at Try Again, while the same
        // entry for get-notification below does not stop the launch from reaching the intro.
        backend.faults.put("get-daily-task", 200);
        launchToTryAgain();
        tryAgain().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        backend.faults.clear();
        backend.faults.put("get-notification", 200);
        assertTrue(AppDriver.follow(launch()) instanceof HintActivity);
    }

    @Test
    public void offlineLaunchOffersTryAgain() throws Exception {
        setOnline(false);
        Activity splash = launch();
        // Offline, the dialog is already showing when launch() returns, so no wait is needed here.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        setOnline(true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppDriver.follow(splash) instanceof HintActivity);

        setOnline(false);
        Activity second = launch();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Queued work runs first so that the cancel has taken effect before isFinishing is
        // checked.
        AppDriver.run(0);
        assertTrue(second.isFinishing());
    }
}
