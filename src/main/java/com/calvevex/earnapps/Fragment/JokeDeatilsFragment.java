/*
 * Pages through the jokes of one category, chosen by the category list and position passed in from
 * HomeFragment. onCreateView reads the arguments and calls SetJokeData. SetJokeData loads the
 * jokes for that category id into mJokeArrayList, binds them to a ViewPager and wires the arrow,
 * share and copy buttons. mJokePosition follows the selected page, so the title and the share and
 * copy actions always use the joke currently shown. In onResume, a back-key handler swaps in
 * TabFragment and reselects the tab the user came from.
 */
package com.calvevex.earnapps.Fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.calvevex.earnapps.Adapter.CustomJokePager;
import com.calvevex.earnapps.Database.BankDatabase;
import com.calvevex.earnapps.Model.DataModel;
import com.calvevex.earnapps.R;
import com.calvevex.earnapps.Utils.Function;

import java.util.ArrayList;

public class JokeDeatilsFragment extends Fragment {

    /**
     * Static and public, so it holds the pager of the most recently built view and is reachable
     * without an instance.
     */
    public static ViewPager mViewPager;
    private ArrayList<DataModel> mJokeArrayList = new ArrayList<>();
    private ArrayList<DataModel> mCatArrayList;
    private int mPosition;
    private int noOfTab;
    private BankDatabase db;
    private Cursor cursor;
    private CustomJokePager adapter;
    /**
     * Starts at 0, so the pager always opens on the first joke; onPageSelected keeps it equal to
     * the visible page.
     */
    private int mJokePosition = 0;
    private ImageView imgLeft, imgRight, imgCopy, imgShare;
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_joke_details,
                container, false);

        // for fetch argument from homefragment
        mCatArrayList = (ArrayList<DataModel>) getArguments().getSerializable("tblCategory");
        mPosition = getArguments().getInt("mPosition");
        noOfTab = getArguments().getInt("noOfTab");

        imgLeft = (ImageView) view.findViewById(R.id.imgLeft);
        imgRight = (ImageView) view.findViewById(R.id.imgRight);
        imgCopy = (ImageView) view.findViewById(R.id.imgCopy);
        imgShare = (ImageView) view.findViewById(R.id.imgShare);

        // The tapped row index from HomeFragment picks the category whose id filters the jokes.
        SetJokeData(mCatArrayList.get(mPosition).getCatId());

        return view;
    }

    private void SetJokeData(int catId) {

        db = new BankDatabase(getActivity());
        // cursor for filter by category id
        cursor = db.GetDetailsByCatID(catId);

        try {

            // read all jokes of the category from the database
            Log.d("Database1", "" + cursor.getCount());
            if (cursor != null && cursor.moveToFirst()) {
                // The list is cleared only when at least one row exists, so an empty category
                // leaves the pager with no pages.
                mJokeArrayList.clear();
                do {
                    // Column 0 is read as the joke id and column 1 as its text.
                    int jokeID = cursor.getInt(0);
                    String jokeName = cursor.getString(1);
                    DataModel jokeModel = new DataModel();
                    jokeModel.setJokeId(jokeID);
                    jokeModel.setJoke(jokeName);
                    mJokeArrayList.add(jokeModel);
                }
                while (cursor.moveToNext());
            }
            // initialize adapter for viewpager
            adapter = new CustomJokePager(getActivity(), mJokeArrayList);

            mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
            mViewPager.setAdapter(adapter);
            // For a category "Fun" with 12 jokes, the title starts as Fun(1/12), because the index
            // is 0-based and one is added.
            getActivity().setTitle(mCatArrayList.get(mPosition).getCatName() + "(" + (mJokePosition + 1) + "/" + mJokeArrayList.size() + ")");

            mViewPager.setCurrentItem(mJokePosition);

            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    // Stores the new index before the title is rebuilt; the arrow, share and copy
                    // handlers depend on it being current.
                    mJokePosition = position;
                    getActivity().setTitle(mCatArrayList.get(mPosition).getCatName() + "(" + (mJokePosition + 1) + "/" + mJokeArrayList.size() + ")");
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            cursor.close();
            db.close();
        } catch (Exception e) {
        }

        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the first page this asks for -1, which ViewPager clamps to 0, so nothing
                // moves.
                mViewPager.setCurrentItem((mJokePosition - 1));
            }
        });

        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the last page the index is one past the end, and ViewPager clamps it back to
                // the last page.
                mViewPager.setCurrentItem((mJokePosition + 1));
            }
        });

        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Holds the footer text added after the joke: the app name, plus a store link
                // built from Function.GetPackageName().
                String Msg = "For more earn with jokes install " +
                        getActivity().getResources().getString(R.string.app_name) + " :\n"
                        + "https://play.google.com/store/apps/details?id=" + Function.GetPackageName();

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The joke text is trimmed and followed by a blank line and then the footer
                // message.
                sendIntent.putExtra(Intent.EXTRA_TEXT, mJokeArrayList.get(mJokePosition).getJoke().trim() + "\n\n" + Msg);
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share Earn By Joke..."));
            }
        });

        imgCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Copies the same trimmed text that sharing uses; the returned flag selects the
                // toast.
                boolean isCopy = Function.copyToClipboard(getActivity(), mJokeArrayList.get(mJokePosition).getJoke().trim());

                if (isCopy)
                    Toast.makeText(getActivity(), "Copied to Clipboard!", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(getActivity(), "Not Copy to Clipboard!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    @Override
    public void onResume() {
        super.onResume();
        // handle back button's click listener
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_UP is handled, so one press, which sends both a down and an up
                // event, navigates once.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    TabFragment tabFragment = new TabFragment();
                    // Replacing the content frame removes this fragment; the new TabFragment
                    // starts without a selected tab.
                    getFragmentManager().beginTransaction().replace(R.id.content_frame, tabFragment).commit();
                    getActivity().setTitle(getResources().getString(R.string.app_name));

                    // commit() runs asynchronously, so the 100 ms delay gives TabFragment time to
                    // create its view before its static pager is used.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // noOfTab is 1-based, so tab 3 becomes pager index 2.
                            TabFragment.viewPager.setCurrentItem(noOfTab - 1);
                        }
                    }, 100);

                    return true;
                }
                return false;
            }
        });
    }
}
