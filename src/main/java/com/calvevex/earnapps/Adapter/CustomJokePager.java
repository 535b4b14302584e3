/*
 * Feeds a ViewPager one inflated text page per joke in the given list. Pages are built on demand
 * in instantiateItem and removed in destroyItem, with the page view itself serving as the key
 * object.
 */
package com.calvevex.earnapps.Adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvevex.earnapps.Model.DataModel;
import com.calvevex.earnapps.R;

import java.util.ArrayList;

/** The jokes of one category, one page of text each. */
public class CustomJokePager extends PagerAdapter {

    private final Context mContext;
    /**
     * The caller's list is kept by reference, so its size and contents are read live on every
     * call.
     */
    private final ArrayList<DataModel> jokeList;

    public CustomJokePager(Context mContext, ArrayList<DataModel> jokeList) {
        this.mContext = mContext;
        this.jokeList = jokeList;
    }

    @Override
    public int getCount() {
        return jokeList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matching works because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(mContext).inflate(R.layout.item_joke, container, false);
        ((TextView) page.findViewById(R.id.txtJoke)).setText(jokeList.get(position).getJoke());
        // A PagerAdapter must add the page to the container itself; the ViewPager does not do it.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
