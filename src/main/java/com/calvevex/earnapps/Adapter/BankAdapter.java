/*
 * Binds a list of DataModel entries to a ListView, one list_item row per entry, showing the
 * entry's category name in one of two mirrored halves of the row. getView inflates a new row or
 * reuses an old one, keeping the row's child views in a ViewHolder tag, and then calls SetData.
 * SetData picks the half by position parity. It colours that half either from the impression check
 * for this tab and position or from a five-step palette keyed on position. The palette's colour
 * strings are read from the "ColorPref" store each time a row is bound.
 */
package com.calvevex.earnapps.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvevex.earnapps.Model.DataModel;
import com.calvevex.earnapps.R;
import com.calvevex.earnapps.Utils.Function;
import com.calvevex.earnapps.Utils.PrefManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class BankAdapter extends BaseAdapter {

    Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<DataModel> bankLists;
    /**
     * Tab index passed to Function.getImpressionRow together with each position; it is fixed for
     * the adapter's whole life.
     */
    private int noOfTab;
    /**
     * Store for the palette strings color1 to color5. It is read on every bind, so newly stored
     * colours appear the next time rows are drawn.
     */
    private PrefManager colorPrefManager;
    private PrefManager loadMorePref;

    /**
     * The list is kept by reference, not copied, so after a change to it the ListView needs
     * notifyDataSetChanged before it reads the new count.
     */
    public BankAdapter(Context mContext, ArrayList<DataModel> bankLists,int noOfTab) {
        this.mContext = mContext;
        this.bankLists = bankLists;
        this.noOfTab=noOfTab;
        mInflater = LayoutInflater.from(mContext);
        colorPrefManager = new PrefManager(mContext,"ColorPref");
        loadMorePref = new PrefManager(mContext, "LoadMorePreferences");
    }

    @Override
    public int getCount() {
        return bankLists.size();
    }

    @Override
    public Object getItem(int position) {
        // position must lie between 0 and getCount()-1, or ArrayList throws
        // IndexOutOfBoundsException.
        return bankLists.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift whenever entries are added to or removed
        // from the list.
        return i;
    }

    /**
     * Even and odd positions are the two view types, so the list hands an even row's convertView
     * only to another even row.
     */
    @Override
    public int getItemViewType(int position) {
        return position % 2;
    }

    /**
     * Fixed at the two types of getItemViewType, whatever the number of items, as the list reads it
     * once when the adapter is set.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row inflates the layout and runs the findViewById lookups; a recycled row
        // reuses the holder stored in its tag.
        if(convertView == null){
            // attachToRoot is false because the ListView adds the row itself; parent only supplies
            // the layout params.
            convertView = mInflater.inflate(R.layout.list_item,parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        // Every property is set again on each call, because a recycled row still shows the
        // previous entry's colours and text.
        SetData(holder,mContext,noOfTab,position);

        return convertView;
    }

    /**
     * Holds the views of both halves. The constructor hides both, so a new row shows nothing until
     * SetData makes one half visible.
     */
    private class ViewHolder{

        RelativeLayout LayoutOne,LayoutTwo;
        TextView txtTitle1,txtTitle2;
        CircleImageView imgMainEmoji1,imgMainEmoji2;
        ImageView imgCircleEmoji1,imgCircleEmoji2,imgEmoji1,imgEmoji2;

        public ViewHolder(View itemView) {
            LayoutOne = (RelativeLayout)itemView.findViewById(R.id.LayoutOne);
            txtTitle1= (TextView)itemView.findViewById(R.id.txtTitle1);
            imgMainEmoji1 = (CircleImageView) itemView.findViewById(R.id.imgMainEmoji1);
            imgCircleEmoji1 =(ImageView)itemView.findViewById(R.id.imgCircleEmoji1 );
            imgEmoji1 =(ImageView)itemView.findViewById(R.id.imgEmoji1);

            LayoutTwo = (RelativeLayout)itemView.findViewById(R.id.LayoutTwo);
            txtTitle2 =  (TextView)itemView.findViewById(R.id.txtTitle2);
            imgMainEmoji2 = (CircleImageView) itemView.findViewById(R.id.imgMainEmoji2);
            imgCircleEmoji2 = (ImageView)itemView.findViewById(R.id.imgCircleEmoji2);
            imgEmoji2 = (ImageView)itemView.findViewById(R.id.imgEmoji2);

            LayoutOne.setVisibility(View.GONE);
            LayoutTwo.setVisibility(View.GONE);
        }
    }

    /**
     * Even positions fill LayoutOne and odd positions fill LayoutTwo, with the other half hidden.
     * When getImpressionRow is true, the selected-tab colours and emoji_6 are used; otherwise pos
     * % 5 picks colorN, colorDarkLineN and emoji_N for N from 1 to 5. For example, pos 7 is odd
     * and 7 % 5 = 2, so LayoutTwo gets color3 and emoji_3. pos 10 is even and 10 % 5 = 0, so
     * LayoutOne gets color1. The half and the palette together repeat every ten rows.
     */
    private void SetData(ViewHolder v,Context c, int tab, int pos){
        if(pos%2==0){

            // Both visibilities are set, so the result never depends on the state the row was
            // inflated or recycled with.
            v.LayoutOne.setVisibility(View.VISIBLE);
            v.LayoutTwo.setVisibility(View.GONE);

            // Checked before the palette, so a matching row shows the selected-tab look whatever
            // its pos % 5.
            if(Function.getImpressionRow(c,tab,pos)){
                v.txtTitle1.setBackgroundColor(ContextCompat.getColor(mContext,R.color.colorSelectedTab));
                v.imgMainEmoji1.setBorderColor(ContextCompat.getColor(mContext,R.color.colorUnselectedTab));
                v.imgCircleEmoji1.setColorFilter(ContextCompat.getColor(mContext,R.color.colorAccent));
                v.imgEmoji1.setImageResource(R.drawable.emoji_6);
            }
            else {
                // For a non-negative position, pos % 5 is 0 to 4, so exactly one branch runs and
                // all four views get a value.
                if (pos % 5 == 0) {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot read
                    // as a colour, so ColorPref must hold valid colours under color1 to color5
                    // before rows are drawn.
                    v.txtTitle1.setBackgroundColor(Color.parseColor(colorPrefManager.getString("color1")));
                    v.imgMainEmoji1.setBorderColor(ContextCompat.getColor(mContext, R.color.colorDarkLine1));
                    v.imgCircleEmoji1.setColorFilter(Color.parseColor(colorPrefManager.getString("color1")));
                    v.imgEmoji1.setImageResource(R.drawable.emoji_1);
                } else if (pos % 5 == 1) {
                    v.txtTitle1.setBackgroundColor(Color.parseColor(colorPrefManager.getString("color2")));
                    v.imgMainEmoji1.setBorderColor(ContextCompat.getColor(mContext, R.color.colorDarkLine2));
                    v.imgCircleEmoji1.setColorFilter(Color.parseColor(colorPrefManager.getString("color2")));
                    v.imgEmoji1.setImageResource(R.drawable.emoji_2);
                } else if (pos % 5 == 2) {
                    v.txtTitle1.setBackgroundColor(Color.parseColor(colorPrefManager.getString("color3")));
                    v.imgMainEmoji1.setBorderColor(ContextCompat.getColor(mContext, R.color.colorDarkLine3));
                    v.imgCircleEmoji1.setColorFilter(Color.parseColor(colorPrefManager.getString("color3")));
                    v.imgEmoji1.setImageResource(R.drawable.emoji_3);
                } else if (pos % 5 == 3) {
                    v.txtTitle1.setBackgroundColor(Color.parseColor(colorPrefManager.getString("color4")));
                    v.imgMainEmoji1.setBorderColor(ContextCompat.getColor(mContext, R.color.colorDarkLine4));
                    v.imgCircleEmoji1.setColorFilter(Color.parseColor(colorPrefManager.getString("color4")));
                    v.imgEmoji1.setImageResource(R.drawable.emoji_4);
                } else if (pos % 5 == 4) {
                    v.txtTitle1.setBackgroundColor(Color.parseColor(colorPrefManager.getString("color5")));
                    v.imgMainEmoji1.setBorderColor(ContextCompat.getColor(mContext, R.color.colorDarkLine5));
                    v.imgCircleEmoji1.setColorFilter(Color.parseColor(colorPrefManager.getString("color5")));
                    v.imgEmoji1.setImageResource(R.drawable.emoji_5);
                }
            }

            // The title is set after the colours, from the entry at pos, so the list must still
            // hold that index.
            v.txtTitle1.setText(bankLists.get(pos).getCatName());

        }
        else{
            // The odd branch mirrors the even one using the views ending in 2. A change to one
            // branch needs the same change in the other to keep both halves alike.
            v.LayoutOne.setVisibility(View.GONE);
            v.LayoutTwo.setVisibility(View.VISIBLE);

            if(Function.getImpressionRow(c,tab,pos)){
                v.txtTitle2.setBackgroundColor(ContextCompat.getColor(mContext,R.color.colorSelectedTab));
                v.imgMainEmoji2.setBorderColor(ContextCompat.getColor(mContext,R.color.colorUnselectedTab));
                v.imgCircleEmoji2.setColorFilter(ContextCompat.getColor(mContext,R.color.colorAccent));
                v.imgEmoji2.setImageResource(R.drawable.emoji_6);
            }
            else {
                if (pos % 5 == 0) {
                    v.txtTitle2.setBackgroundColor(Color.parseColor(colorPrefManager.getString("color1")));
                    v.imgMainEmoji2.setBorderColor(ContextCompat.getColor(mContext, R.color.colorDarkLine1));
                    v.imgCircleEmoji2.setColorFilter(Color.parseColor(colorPrefManager.getString("color1")));
                    v.imgEmoji2.setImageResource(R.drawable.emoji_1);
                } else if (pos % 5 == 1) {
                    v.txtTitle2.setBackgroundColor(Color.parseColor(colorPrefManager.getString("color2")));
                    v.imgMainEmoji2.setBorderColor(ContextCompat.getColor(mContext, R.color.colorDarkLine2));
                    v.imgCircleEmoji2.setColorFilter(Color.parseColor(colorPrefManager.getString("color2")));
                    v.imgEmoji2.setImageResource(R.drawable.emoji_2);
                } else if (pos % 5 == 2) {
                    v.txtTitle2.setBackgroundColor(Color.parseColor(colorPrefManager.getString("color3")));
                    v.imgMainEmoji2.setBorderColor(ContextCompat.getColor(mContext, R.color.colorDarkLine3));
                    v.imgCircleEmoji2.setColorFilter(Color.parseColor(colorPrefManager.getString("color3")));
                    v.imgEmoji2.setImageResource(R.drawable.emoji_3);
                } else if (pos % 5 == 3) {
                    v.txtTitle2.setBackgroundColor(Color.parseColor(colorPrefManager.getString("color4")));
                    v.imgMainEmoji2.setBorderColor(ContextCompat.getColor(mContext, R.color.colorDarkLine4));
                    v.imgCircleEmoji2.setColorFilter(Color.parseColor(colorPrefManager.getString("color4")));
                    v.imgEmoji2.setImageResource(R.drawable.emoji_4);
                } else if (pos % 5 == 4) {
                    v.txtTitle2.setBackgroundColor(Color.parseColor(colorPrefManager.getString("color5")));
                    v.imgMainEmoji2.setBorderColor(ContextCompat.getColor(mContext, R.color.colorDarkLine5));
                    v.imgCircleEmoji2.setColorFilter(Color.parseColor(colorPrefManager.getString("color5")));
                    v.imgEmoji2.setImageResource(R.drawable.emoji_5);
                }
            }

            v.txtTitle2.setText(bankLists.get(pos).getCatName());

        }
    }
}
