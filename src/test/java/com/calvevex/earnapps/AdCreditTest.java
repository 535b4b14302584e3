/*
 * Tests the ad tasks on the home tabs against the backend: tapping the row in today's colour
 * counts an impression, visiting an ad ends the tab's task, a new server date resets the tasks,
 * and logout clears the user. Each test creates a fresh user through newUserAtHome and drives the
 * tabs through TabFragment's static viewPager and tabLayout. tapColourRow waits until the tab's
 * impression counter in the task store rises by one. visit waits until the tab-position key holds
 * the tab's index. To restart the app, the tests follow launch() twice and then wait for the task
 * requests.
 */
package com.calvevex.earnapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calvevex.earnapps.Activity.HomeActivity;
import com.calvevex.earnapps.Activity.LoginActivity;
import com.calvevex.earnapps.Fragment.TabFragment;
import com.calvevex.earnapps.Utils.PrefManager;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AdCreditTest extends BackendTest {

    /**
     * Builds a new PrefManager on every call, so each poll re-reads the stored values.
     */
    private static PrefManager tasks() {
        return new PrefManager(context(), PrefManager.TASK_PREF);
    }

    private static int colourRow(HomeActivity home) {
        // The stored colour number is 1-based and the list row is 0-based; colour number 3 is row
        // 2.
        return new PrefManager(home, PrefManager.ADVERTISER_PREF).getInteger(PrefManager.KEY_TODAY_COLOR_NUM) - 1;
    }

    /** Taps a row of the given tab; the ad that it shows. */
    private static AlertDialog tapRow(HomeActivity home, int tab, int row) throws Exception {
        // After the tab switch, run(0) lets the pager settle before the shown list is read.
        TabFragment.viewPager.setCurrentItem(tab);
        AppDriver.run(0);
        shadowOf(TabsTest.shownList(home)).performItemClick(row);
        // The newest dialog is taken to be the ad's AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps the row in today's colour on the given tab and waits until its impression is counted. */
    private static AlertDialog tapColourRow(HomeActivity home, final int tab) throws Exception {
        // The counter key is the prefix plus the tab index, so tab 0 reads KEY_TASK_TAB_IMPRESSION
        // + 0.
        final int before = tasks().getInteger(PrefManager.KEY_TASK_TAB_IMPRESSION + tab);
        AlertDialog ad = tapRow(home, tab, colourRow(home));
        // This toast confirms that the tapped row matched today's colour.
        assertEquals("Selected Color", ShadowToast.getTextOfLatestToast());
        // The impression is stored only after the backend answers, so the test polls for it.
        AppDriver.waitUntil("the impression", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tasks().getInteger(PrefManager.KEY_TASK_TAB_IMPRESSION + tab) == before + 1;
            }
        });
        return ad;
    }

    private static View tabView(int tab, int id) {
        return TabFragment.tabLayout.getTabAt(tab).getCustomView().findViewById(id);
    }

    /** Visits the ad and waits until the tab's task is finished and its click recorded. */
    private static void visit(AlertDialog ad, final int tab) throws Exception {
        ad.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.waitUntil("the task's end", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The tab-position key takes the tab's index when the task ends; after a reset it
                // reads -1.
                return tasks().getInteger(PrefManager.KEY_TASK_TAB_POSITION + tab) == tab;
            }
        });
        // Gives the click record extra time to settle after the task ends.
        AppDriver.run(500);
    }

    @Test
    public void anAdOnTheColourRowRaisesTheTabsCount() throws Exception {
        HomeActivity home = newUserAtHome("asha rao", "9876543210");
        assertEquals("0", ((TextView) tabView(0, R.id.txtTabImpression)).getText().toString());
        AlertDialog ad = tapColourRow(home, 0);
        assertEquals("1", ((TextView) tabView(0, R.id.txtTabImpression)).getText().toString());
        // The negative button closes the ad without a visit, and Back then returns home with the
        // count unchanged.
        ad.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        back(home);
        assertEquals("1", ((TextView) tabView(0, R.id.txtTabImpression)).getText().toString());
    }

    @Test
    public void theNetworkThatTheBackendNamesShowsTheAdAndFinishesTheTask() throws Exception {
        // Set before sign-up, so the app learns this ad type from its first requests.
        backend.adType = "FB";
        HomeActivity home = newUserAtHome("asha rao", "9876543210");
        // With a minimum of one impression, a single tap is enough for the task to end.
        backend.minImpressions = 1;
        AlertDialog ad = tapColourRow(home, 0);
        // the server's placement id, or the local one when the ads were requested before its answer
        assertTrue(shadowOf(ad).getMessage().toString().matches("Placeholder ad (YOUR_PLACEMENT_ID|local-fb-1)"));
        visit(ad, 0);
        assertEquals(1, tasks().getInteger(PrefManager.KEY_TASK_STATUS + 0));
    }

    @Test
    public void visitingTheAdFinishesTheTaskAndTheNextStartShowsItsStatus() throws Exception {
        HomeActivity home = newUserAtHome("asha rao", "9876543210");
        backend.minImpressions = 1;
        visit(tapColourRow(home, 0), 0);
        assertEquals(1, tasks().getInteger(PrefManager.KEY_TASK_STATUS + 0));
        // askedInClear lists requests that came without TLS, and neither of these may be in it.
        assertFalse(backend.askedInClear.contains("impression-count"));
        assertFalse(backend.askedInClear.contains("ad-clickcount"));
        back(home);
        // The row after the colour row, wrapping over five rows (colour row 4 gives row 0).
        // Visiting a row of the wrong colour ends the task with status 0.
        visit(tapRow(home, 1, (colourRow(home) + 1) % 5), 1);
        assertEquals(0, tasks().getInteger(PrefManager.KEY_TASK_STATUS + 1));

        HomeActivity next = waitForTasks((HomeActivity) AppDriver.follow(AppDriver.follow(launch())));
        // Tabs 0 and 1 now show their status layout, while the untouched tab 2 still shows its
        // task layout.
        assertEquals(View.GONE, tabView(0, R.id.layoutTab).getVisibility());
        assertEquals(View.VISIBLE, tabView(0, R.id.layoutTabStatus).getVisibility());
        assertEquals(View.VISIBLE, tabView(1, R.id.layoutTabStatus).getVisibility());
        assertEquals(View.VISIBLE, tabView(2, R.id.layoutTab).getVisibility());
        ListView finished = TabsTest.shownList(next);
        // The finished tab lists 18 names.
        assertEquals(18, TabsTest.names(finished).size());
        TextView status = (TextView) ((View) finished.getParent()).findViewById(R.id.txtView);
        assertEquals(next.getString(R.string.task_status_success), status.getText().toString());
        TabFragment.viewPager.setCurrentItem(1);
        AppDriver.run(0);
        status = (TextView) ((View) TabsTest.shownList(next).getParent()).findViewById(R.id.txtView);
        assertEquals(next.getString(R.string.task_status_failed), status.getText().toString());
    }

    @Test
    public void aNewServerDateResetsTheTasks() throws Exception {
        HomeActivity home = newUserAtHome("asha rao", "9876543210");
        tapColourRow(home, 0).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        backend.today = backend.today.plusDays(1);
        HomeActivity tomorrow = waitForTasks((HomeActivity) AppDriver.follow(AppDriver.follow(launch())));
        assertEquals(0, tasks().getInteger(PrefManager.KEY_TASK_TAB_IMPRESSION + 0));
        // A position of -1 means no task has ended, and the tab's list is back to 8 rows.
        assertEquals(-1, tasks().getInteger(PrefManager.KEY_TASK_TAB_POSITION + 0));
        assertEquals("0", ((TextView) tabView(0, R.id.txtTabImpression)).getText().toString());
        assertEquals(8, TabsTest.names(TabsTest.shownList(tomorrow)).size());
    }

    @Test
    public void logoutClearsTheUserAndItsTasksAndOpensLogin() throws Exception {
        HomeActivity home = newUserAtHome("asha rao", "9876543210");
        HomeActivity.mNavigationView.getMenu().performIdentifierAction(R.id.logout, 0);
        assertTrue(AppDriver.follow(home) instanceof LoginActivity);
        assertTrue(home.isFinishing());
        assertNull(new PrefManager(home, PrefManager.LOGIN_PREF).getString(PrefManager.KEY_LOGIN_USER_ID_PREFS));
        // Logout also removes the task keys, not just their values.
        assertTrue(!tasks().getContainKey(PrefManager.KEY_TASK_TAB_POSITION + 0));
        // On the next start the intro forwards at once, and with no login key it opens login.
        Activity hint = AppDriver.follow(launch());
        assertTrue(AppDriver.follow(hint) instanceof LoginActivity);
    }
}
