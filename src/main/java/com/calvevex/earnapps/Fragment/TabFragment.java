/*
 * Builds the home screen's tab strip and pager. Each page is a HomeFragment given its 1-based tab
 * number, and each tab gets a custom view drawn from the task preferences. The tab layout, pager
 * and adapter go into static fields when the view is created, so every new TabFragment view
 * replaces them. Ad IDs are requested before the pager is set up. When the view is destroyed,
 * every page this adapter created that is still added is removed from the fragment manager in one
 * transaction.
 */
package com.calvevex.earnapps.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvevex.earnapps.R;
import com.calvevex.earnapps.Utils.Constant;
import com.calvevex.earnapps.Utils.Function;
import com.calvevex.earnapps.Utils.PrefManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Home: the six task tabs, each a HomeFragment. Static so that the ad callbacks in Function can
 * redraw the tabs and JokeDeatilsFragment can come back to the same tab.
 */
public class TabFragment extends Fragment {

    /**
     * Being static, these still point at the last view built, even after that view is destroyed.
     */
    public static TabLayout tabLayout;
    public static ViewPager viewPager;
    public static TabAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab, container, false);
        // the ads must be requested before a row can show one
        Function.GetAdsIDs(getActivity());

        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // the pages live in the activity's manager: a HomeFragment swaps content_frame through getFragmentManager()
        adapter = new TabAdapter(getActivity(), getFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Custom views are set after setupWithViewPager, which creates one tab per page; views set
        // earlier would be lost when it rebuilds the tabs.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(adapter.getTabView(i));
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // the pages go with this screen; the next TabFragment makes its own
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // The adapter is read back from this view's own pager, not from the static field, which a
        // newer TabFragment may already have replaced.
        TabAdapter ownAdapter = (TabAdapter) ((ViewPager) getView().findViewById(R.id.viewpager)).getAdapter();
        for (Fragment page : ownAdapter.pages) {
            // Pages that are not added, or were already removed, are skipped.
            if (page.isAdded()) transaction.remove(page);
        }
        // commitAllowingStateLoss lets the removal run even after the activity's state is saved,
        // where commit() would throw.
        transaction.commitAllowingStateLoss();
    }

    public static class TabAdapter extends FragmentStatePagerAdapter {
        private final Context context;
        private final List<Fragment> pages = new ArrayList<>();

        TabAdapter(Context context, FragmentManager fm) {
            super(fm);
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            // Tab numbers start at 1: position 2 becomes noOfTab 3.
            bundle.putInt("noOfTab", position + 1);
            bundle.putBoolean("isVideo", false);
            HomeFragment homeFragment = new HomeFragment();
            homeFragment.setArguments(bundle);
            // Every page made here is recorded so that onDestroyView can remove it.
            pages.add(homeFragment);
            return homeFragment;
        }

        @Override
        public int getCount() {
            return Constant.TAB_COUNT;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title is the task string, a space and the 1-based number; position 0 gives the
            // task string followed by " 1".
            return context.getString(R.string.task) + " " + (position + 1);
        }

        /** The tab's title and impressions, or its status once its task is finished. */
        public View getTabView(int position) {
            // Keys are the task constants with the position appended, so tab 0 reads the keys
            // ending in 0.
            PrefManager taskPrefManager = new PrefManager(context, PrefManager.TASK_PREF);
            View tab = LayoutInflater.from(context).inflate(R.layout.custom_tab, null);
            ((TextView) tab.findViewById(R.id.txtTabTitle)).setText(getPageTitle(position));
            ((TextView) tab.findViewById(R.id.txtTabStatusTitle)).setText(getPageTitle(position));
            ((TextView) tab.findViewById(R.id.txtTabImpression)).setText(
                    String.valueOf(taskPrefManager.getInteger(PrefManager.KEY_TASK_TAB_IMPRESSION + position)));
            // A tab counts as finished when its stored tab position equals its own index. The
            // stored status then picks the look: 1 means success, and any other value means
            // failure.
            if (taskPrefManager.getInteger(PrefManager.KEY_TASK_TAB_POSITION + position) == position) {
                String status = taskPrefManager.getInteger(PrefManager.KEY_TASK_STATUS + position) == 1
                        ? Function.SUCCESS : Function.FAILED;
                Function.CompleteTask(context, (RelativeLayout) tab.findViewById(R.id.layoutTab),
                        (RelativeLayout) tab.findViewById(R.id.layoutTabStatus),
                        (ImageView) tab.findViewById(R.id.imgTabStatus), status);
            }
            return tab;
        }
    }
}
