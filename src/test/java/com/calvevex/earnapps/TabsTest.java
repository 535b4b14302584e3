/*
 * Tests the home screen's six category tabs, the joke pages a category opens, the handling of the
 * back button, and BankAdapter on its own. Expected category lists are read straight from the
 * tblCategory table of BankDatabase in each tab's order and compared with the names shown by the
 * visible tab's ListView. Tab pages are HomeFragments hosted in TabFragment.viewPager, which keeps
 * neighbouring pages alive, so shownList has to pick out the page for the current tab. Toolbar
 * titles, clipboard text and the share chooser are checked as a user would see them.
 */
package com.calvevex.earnapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calvevex.earnapps.Activity.HomeActivity;
import com.calvevex.earnapps.Adapter.BankAdapter;
import com.calvevex.earnapps.Database.BankDatabase;
import com.calvevex.earnapps.Fragment.HomeFragment;
import com.calvevex.earnapps.Fragment.JokeDeatilsFragment;
import com.calvevex.earnapps.Fragment.TabFragment;
import com.calvevex.earnapps.Model.DataModel;
import com.calvevex.earnapps.Utils.PrefManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TabsTest extends BackendTest {

    /** The category list of the tab on screen: its page must sit in the pager on screen. */
    static ListView shownList(HomeActivity home) {
        // Several HomeFragments can have views at once; only the one inside the tab pager whose
        // noOfTab argument equals the current item plus one counts, so current item 2 matches
        // noOfTab 3.
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            if (page instanceof HomeFragment && page.getView() != null && page.getView().getParent() == TabFragment.viewPager
                    && page.getArguments().getInt("noOfTab") == TabFragment.viewPager.getCurrentItem() + 1) {
                return (ListView) page.getView().findViewById(R.id.listBanks);
            }
        }
        throw new AssertionError("no page for the current tab");
    }

    static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        // Footer views count toward the adapter's size but are not categories, so they are left
        // out: 8 rows plus one footer give a count of 9 and 8 names.
        for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            names.add(((DataModel) list.getAdapter().getItem(i)).getCatName());
        }
        return names;
    }

    static List<String> categories(Context context, String orderBy) {
        List<String> names = new ArrayList<>();
        // orderBy is placed straight into the SQL, so callers can pass a column together with
        // DESC.
        android.database.Cursor c = new BankDatabase(context).getReadableDatabase()
                .rawQuery("SELECT catName FROM tblCategory ORDER BY " + orderBy, null);
        while (c.moveToNext()) names.add(c.getString(0));
        c.close();
        return names;
    }

    @Test
    public void eachTabListsEightCategoriesInItsOrderAndLoadMoreAddsEight() throws Exception {
        HomeActivity home = newUserAtHome("asha rao", "9876543210");
        assertEquals(6, TabFragment.tabLayout.getTabCount());
        String[] orders = {"catId", "catName", "sort", "catId DESC", "catName DESC", "sort DESC"};
        // Tab index i sorts by orders[i], and each tab shows the first 8 rows in that order.
        for (int tab = 0; tab < 6; tab++) {
            TabFragment.viewPager.setCurrentItem(tab);
            AppDriver.run(0);
            assertEquals(orders[tab], categories(home, orders[tab]).subList(0, 8), names(shownList(home)));
        }
        final ListView list = shownList(home);
        // The last adapter position is the footer; clicking its view asks for more rows on the
        // last tab, which sorts by sort DESC.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        AppDriver.waitUntil("more rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return names(list).size() > 8;
            }
        });
        // Loading more appends the next 8 rows, so the list becomes the first 16 rows in the same
        // order.
        assertEquals(categories(home, "sort DESC").subList(0, 16), names(shownList(home)));
    }

    @Test
    public void aCategoryOpensItsJokesWithTitleArrowsCopyShareAndBackToItsTab() throws Exception {
        HomeActivity home = newUserAtHome("asha rao", "9876543210");
        TabFragment.viewPager.setCurrentItem(2);
        AppDriver.run(0);
        ListView list = shownList(home);
        String category = names(list).get(1);
        shadowOf(list).performItemClick(1);
        // Tapping a category shows a dialog first; after its negative button is pressed, the joke
        // pages open.
        AppDriver.run(200);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        AppDriver.run(0);

        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof JokeDeatilsFragment);
        ViewPager pager = JokeDeatilsFragment.mViewPager;
        int count = pager.getAdapter().getCount();
        // The title is the category name followed by the page number and the total, such as
        // "Food(1/10)" on the first of ten pages, and the arrows step the number by one.
        assertEquals(category + "(1/" + count + ")", toolbarTitle(home));
        click(home, R.id.imgRight);
        AppDriver.run(0);
        assertEquals(category + "(2/" + count + ")", toolbarTitle(home));
        click(home, R.id.imgLeft);
        AppDriver.run(0);
        assertEquals(category + "(1/" + count + ")", toolbarTitle(home));

        click(home, R.id.imgCopy);
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        String joke = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(joke.length() > 10);
        click(home, R.id.imgShare);
        Intent chooser = nextStarted(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the copied joke followed by a blank line and then more text.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(joke + "\n\n"));

        back(home);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof TabFragment);
        // Back returns to the tab the user came from, not to the first tab.
        assertEquals(2, TabFragment.viewPager.getCurrentItem());
    }

    @Test
    public void backReturnsToTheTabsAndLeavesThemOnlyOnASecondPress() throws Exception {
        HomeActivity home = newUserAtHome("asha rao", "9876543210");
        DrawerTest.open(home, R.id.aboutUs);
        back(home);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof TabFragment);
        // On the tab screen the first back press only shows a toast, and only the second press
        // finishes the activity.
        back(home);
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        back(home);
        assertTrue(home.isFinishing());
    }

    @Test
    public void theCategoryListTakesAnEmptyStartAndRowsAddedWhileShown() {
        Context context = context();
        // Colors 1 to 5 are saved before the adapter is built.
        for (int i = 1; i <= 5; i++) new PrefManager(context, PrefManager.COLOR_PREF).setString("color" + i, "#4CAF50");
        ArrayList<DataModel> rows = new ArrayList<>();
        ListView list = new ListView(context);
        list.setAdapter(new BankAdapter(context, rows, 1));
        for (String name : new String[] {"Animals", "Food", "School"}) {
            DataModel row = new DataModel();
            row.setCatName(name);
            rows.add(row);
            ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
            // Measuring and laying out after each change makes the list build child views for the
            // new rows, and the 5000-pixel height leaves room for all three.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 5000);
        }
        // Rows differ by position: row 1 shows its name in txtTitle2, while row 2 shows its name
        // in txtTitle1.
        assertEquals("Food", ((TextView) list.getChildAt(1).findViewById(R.id.txtTitle2)).getText().toString());
        assertEquals("School", ((TextView) list.getChildAt(2).findViewById(R.id.txtTitle1)).getText().toString());
    }
}
