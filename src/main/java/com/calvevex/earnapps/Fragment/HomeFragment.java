/*
 * Shows one tab's list of categories read from BankDatabase and opens a joke pager for the tapped
 * row. onCreateView reads the tab number and video flag from the arguments and compares a stored
 * task-tab value with noOfTab - 1 to set isAdsShow. FragmentDetails then adds the footer and calls
 * GetBankDetails. GetBankDetails picks a query and a layout from isAdsShow and isVideo and refills
 * categoryList, which the adapter and the details fragment share. A row tap runs AdsData before
 * the details screen replaces this one. A footer press stores a larger load count and reloads in
 * ads mode.
 */
package com.calvevex.earnapps.Fragment;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calvevex.earnapps.Adapter.BankAdapter;
import com.calvevex.earnapps.Database.BankDatabase;
import com.calvevex.earnapps.Model.DataModel;
import com.calvevex.earnapps.R;
import com.calvevex.earnapps.Utils.Constant;
import com.calvevex.earnapps.Utils.Function;
import com.calvevex.earnapps.Utils.PrefManager;

import java.util.ArrayList;

public class HomeFragment extends Fragment {

    private BankAdapter categoryAdapter;
    private View btnLoadMore;
    private TextView txtView;
    private ListView listView;
    /**
     * Filled in place by GetBankDetails, and this same list object is handed both to BankAdapter
     * and, on a row tap, to JokeDeatilsFragment.
     */
    private ArrayList<DataModel> categoryList = new ArrayList<>();
    private BankDatabase db;
    private Cursor cursor;
    private View view;
    /**
     * Tab number taken from the arguments, where the -5 is always overwritten before use; task
     * preference keys use noOfTab - 1 while the load-more key uses noOfTab unchanged.
     */
    private int noOfTab = -5;
    private PrefManager loadMorePrefManager;
    private PrefManager taskPrefManager;
    private PrefManager advertiserPref;
    private boolean isVideo;
    /**
     * Decided once per created view and then used by AdsData, by the row-tap bundle and by the
     * first GetBankDetails call.
     */
    private boolean isAdsShow;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);

        taskPrefManager = new PrefManager(getActivity(), "TaskPreferences");
        loadMorePrefManager = new PrefManager(getActivity(), "LoadMorePreferences");
        advertiserPref = new PrefManager(getActivity(), "AdvertiserPref");
        listView = (ListView) view.findViewById(R.id.listBanks);
        txtView = (TextView) view.findViewById(R.id.txtView);

        // Inflated with no parent because ListView owns the footer once FragmentDetails adds it;
        // its visibility is switched per mode in GetBankDetails.
        btnLoadMore = getActivity().getLayoutInflater().inflate(R.layout.listview_footer, null);

        noOfTab = getArguments().getInt("noOfTab");
        isVideo = getArguments().getBoolean("isVideo");

        Log.w("isVideo", "isVideo : " + isVideo);
        // Tab 3 reads the key taskTabPos_2 and is then compared with 2.
        int prefTabValue = taskPrefManager.getInteger("taskTabPos_" + (noOfTab - 1));
        Log.e("TAB", "TAb:" + (noOfTab - 1) + "==== PrefTabValue:" + prefTabValue);
        // Ads stay off only when the stored value equals this tab's index; for tab 3, a stored 2
        // turns ads off and any other stored value turns them on.
        if (prefTabValue == (noOfTab - 1)) {
            isAdsShow = false;
        } else {
            isAdsShow = true;
        }

        FragmentDetails(isAdsShow);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Runs before navigation so any interstitial starts while this fragment is still
                // attached and getActivity() is not null.
                AdsData(position, noOfTab);

                Bundle bundle = new Bundle();
                // list of categories
                bundle.putSerializable("tblCategory", categoryList);
                // The tapped index selects the category from the shared list on the details
                // screen; noOfTab lets its back handler return to this tab.
                bundle.putInt("mPosition", position);
                bundle.putInt("noOfTab", noOfTab);
                bundle.putBoolean("isAdsShow", isAdsShow);

                // put this bundle to jokeDetailsFragment
                JokeDeatilsFragment jokeDeatilsFragment = new JokeDeatilsFragment();
                jokeDeatilsFragment.setArguments(bundle);
                getFragmentManager().beginTransaction().replace(R.id.content_frame, jokeDeatilsFragment).commit();

                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        return view;
    }

    /**
     * Rows are grouped in cycles of five. A row is "selected" when its place in the cycle matches
     * the stored colorNum and Function.getImpressionRow returns false for this tab and position.
     */
    private void AdsData(int position, int noOfTab) {

        boolean isSelect = false;
        int colorNum;

        colorNum = advertiserPref.getInteger("colorNum");

        // With colorNum 3, positions 2, 7, 12 and so on match, because each gives 2 when taken
        // modulo 5.
        if (position % 5 == (colorNum - 1) && !Function.getImpressionRow(getActivity(), noOfTab, position)) {
            Toast.makeText(getActivity(), "Selected Color", Toast.LENGTH_SHORT).show();
            isSelect = true;
        }
        if (isAdsShow) {
            // The interstitial call gets isSelect whether it is true or false, but it is skipped
            // entirely when ads are off for this tab.
            Function.ShowInterstitialAds(getActivity(), noOfTab, isSelect, position);
        }
    }

    private void FragmentDetails(boolean isAdsShow) {
        // The footer is added before GetBankDetails sets the adapter, since older Android versions
        // accept footers only before setAdapter.
        listView.addFooterView(btnLoadMore);

        GetBankDetails(isAdsShow);
        btnLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press starts a new task, and that task raises the stored count and reloads.
                new loadMoreListView().execute();
            }
        });
    }

    private void GetBankDetails(boolean showAdsData) {

        // Opened anew on each call and closed at the end of the try block, once the cursor is
        // read.
        db = new BankDatabase(getActivity());

        try {
            // Status mode (no ads, not a video tab) shows the task result text, hides the footer
            // and reads every category; otherwise the footer is shown and the other query is used.
            if (!showAdsData && !isVideo) {
                listView.setVisibility(View.VISIBLE);
                txtView.setVisibility(View.VISIBLE);
                btnLoadMore.setVisibility(View.GONE);
                cursor = db.GetAllCategory(noOfTab);
                int prefTaskStatusValue = taskPrefManager.getInteger("taskStatus_" + (noOfTab - 1));
                // A stored status of 0 shows the failure text in red and 1 shows the success text
                // in green; any other value leaves the text view as it was.
                if (prefTaskStatusValue == 0) {
                    txtView.setText(getString(R.string.task_status_failed));
                    txtView.setTextColor(getResources().getColor(R.color.colorLightRed));
                } else if (prefTaskStatusValue == 1) {
                    txtView.setText(getString(R.string.task_status_success));
                    txtView.setTextColor(getResources().getColor(R.color.colorLightGreen));
                }
            } else {
                listView.setVisibility(View.VISIBLE);
                txtView.setVisibility(View.GONE);
                btnLoadMore.setVisibility(View.VISIBLE);
                cursor = db.GetCategory(noOfTab);
            }
            Log.d("Database1", "" + cursor.getCount());
            // When the cursor has no rows, the clear is skipped, so the previous contents of
            // categoryList stay.
            if (cursor != null && cursor.moveToFirst()) {
                categoryList.clear();
                do {
                    // Column 0 is read as the category id and column 1 as its name, so the queries
                    // must return them in that order.
                    int categoryID = cursor.getInt(0);
                    String categoryName = cursor.getString(1);
                    DataModel categoryModel = new DataModel();
                    categoryModel.setCatId(categoryID);
                    categoryModel.setCatName(categoryName);
                    categoryList.add(categoryModel);
                }
                while (cursor.moveToNext());
            }
            // A new adapter is built over the same list on every load, so the list view redraws
            // from its first row.
            categoryAdapter = new BankAdapter(getActivity(), categoryList, noOfTab);
            listView.setAdapter(categoryAdapter);
            categoryAdapter.notifyDataSetChanged();

            cursor.close();
            db.close();
        } catch (Exception e) {
        }
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("Activity", "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("Activity", "onPause");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("Activity", "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("Activity", "onStop");
    }

    private class loadMoreListView extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... params) {
            // doInBackground only posts a Runnable; the preference write, the query and the
            // adapter change all run on the UI thread, because they touch views.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    // Each press raises loadTab_<noOfTab> by 8 before reloading in ads mode, so
                    // the stored value goes 8, 16, 24 from resetLoadMorePref's 8. This key uses
                    // noOfTab as is, while task keys use noOfTab - 1.
                    loadMorePrefManager.setInteger("loadTab_" + noOfTab, (loadMorePrefManager.getInteger("loadTab_" + noOfTab) + Constant.NoOfRecordGet));
                    GetBankDetails(true);
                    // GetBankDetails has already set an adapter over categoryList; this replaces
                    // it with another adapter over the same list.
                    categoryAdapter = new BankAdapter(getActivity(), categoryList, noOfTab);
                    // Adding new data in the listview.
                    listView.setAdapter(categoryAdapter);
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
        }
    }
}
