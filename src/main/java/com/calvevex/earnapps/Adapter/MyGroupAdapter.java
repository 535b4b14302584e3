/*
 * Shows a list of group members as numbered rows of name and mobile number. Each row's views are
 * reused through a holder kept in its tag, and the list passed in is held rather than copied.
 */
package com.calvevex.earnapps.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvevex.earnapps.Model.DataModel;
import com.calvevex.earnapps.R;
import com.calvevex.earnapps.Utils.Function;

import java.util.List;

public class MyGroupAdapter extends BaseAdapter {

    Context mContext;
    private List<DataModel> myGroupList;
    private final LayoutInflater mInflater;
    /**
     * A single field overwritten on each getView, so it only ever holds the number of the row
     * bound last.
     */
    private int count = 0;

    public MyGroupAdapter(Context mContext, List<DataModel> myGroupList) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(this.mContext);
        this.myGroupList = myGroupList;
    }

    @Override
    public int getCount() {
        return myGroupList.size();
    }

    @Override
    public Object getItem(int position) {
        return myGroupList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflating and view lookups happen only for a new row; recycled rows reuse their tagged
        // holder.
        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_mygroup, parent, false);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder)convertView.getTag();
        }

        // serial number of the row, stable across repeated getView calls
        count = position + 1;
        holder.txtUserCounter.setText(String.valueOf(count));
        // The name is passed through Function.Capitalize before display; the user's stored value
        // is left unchanged.
        holder.txtUserName.setText(Function.Capitalize(myGroupList.get(position).getMyGroupUserName()));
        // String.valueOf turns the mobile number into text, so setText always gets a CharSequence
        // and never reads the value as a resource id.
        holder.txtMobile.setText(String.valueOf(myGroupList.get(position).getMyGroupMobileNumber()));

        return convertView;
    }

    private class ViewHolder{
        /**
         * Looked up once per inflated row and reused for every member that row later shows.
         */
        TextView txtUserCounter,txtUserName,txtMobile;

        public ViewHolder(View itemView) {
            txtUserCounter = (TextView)itemView.findViewById(R.id.counter);
            txtUserName = (TextView)itemView.findViewById(R.id.txtUserName);
            txtMobile = (TextView)itemView.findViewById(R.id.txtMobile);
        }
    }
}
