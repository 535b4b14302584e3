package com.calvevex.earnapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.calvevex.earnapps.Activity.LoginActivity;
import com.calvevex.earnapps.Activity.SplashActivity;
import com.calvevex.earnapps.Hints.HintActivity;
import com.calvevex.earnapps.Utils.PrefManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LaunchTest extends BackendTest {

    @Test
    public void launcherStartsTheSplash() throws Exception {
        Activity splash = launch();
        assertTrue(splash instanceof SplashActivity);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.progressLoading).getVisibility());
    }

    @Test
    public void firstLaunchShowsTheIntroThenLoginAndLaterLaunchesPassStraightThrough() throws Exception {
        Activity hint = AppDriver.follow(launch());
        PrefManager dates = new PrefManager(context(), PrefManager.CURRENT_DATE_PREF);
        assertEquals(backend.today.toString(), dates.getString(PrefManager.KEY_CURRENT_DATE));
        assertNotNull(new PrefManager(context(), PrefManager.COLOR_PREF).getString("color5"));
        assertEquals(3, new PrefManager(context(), PrefManager.NOTIFICATION_PREF).getInteger(PrefManager.KEY_TOTAL_NOTIFICATION));
        assertEquals("ADMOB", new PrefManager(context(), PrefManager.ADMOB_ADS_ID_PREF).getString(PrefManager.ADS_TYPE));

        assertTrue(hint instanceof HintActivity);
        ViewPager slides = (ViewPager) hint.findViewById(R.id.viewpager);
        for (int i = 1; i < slides.getAdapter().getCount(); i++) {
            click(hint, R.id.btn_next);
            assertEquals(i, slides.getCurrentItem());
        }
        assertTrue(AppDriver.follow(click(hint, R.id.btn_next)) instanceof LoginActivity);

        Activity again = AppDriver.follow(launch());
        assertTrue(again.isFinishing());
        assertTrue(AppDriver.follow(again) instanceof LoginActivity);
    }

    @Test
    public void offlineLaunchOffersTryAgain() throws Exception {
        setOnline(false);
        Activity splash = launch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        setOnline(true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppDriver.follow(splash) instanceof HintActivity);

        setOnline(false);
        Activity second = launch();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppDriver.run(0);
        assertTrue(second.isFinishing());
    }
}
