/*
 * Shows past recharges as rows of number, operator, amount in rupees, status and date. Each
 * getView binds a row from the DataModel at that position, reusing the row through a tagged
 * ViewHolder. The status is coloured green only when it reads exactly "Done" and red for any other
 * value. Every text and colour is set on each call, so recycled rows never keep another recharge's
 * values.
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

public class RechargeHistoryAdapter extends BaseAdapter {

    Context mContext;
    private List<DataModel> historyList;
    private final LayoutInflater mInflater;

    public RechargeHistoryAdapter(Context context, List<DataModel> historyList) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(this.mContext);
        this.historyList = historyList;
    }

    @Override
    public int getCount() {
        return historyList.size();
    }

    @Override
    public Object getItem(int position) {
        return historyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift if the history list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row inflates the layout and looks up its views; a recycled row reuses the
        // holder in its tag.
        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_recharge_history,parent,false);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder)convertView.getTag();
        }

        holder.txtRechargeNumber.setText(historyList.get(position).getRechargeNumber());
        // Lower-casing first means Capitalize always starts from the same form whatever case the
        // operator arrived in; for example, "ABC" and "Abc" both become "abc" before Capitalize.
        // The operator must not be null.
        holder.txtRechargeOperator.setText(Function.Capitalize(historyList.get(position).getRechargeOperator().toLowerCase()));
        // The rupee sign from resources is joined to the amount by string concatenation, so an
        // amount of 50 shows as that sign followed directly by 50.
        holder.txtRechargeAmount.setText(mContext.getString(R.string.rupee) + historyList.get(position).getRechargeAmount());

        String status = historyList.get(position).getRechargeStatus();
        // The comparison is exact and case-sensitive, so "done" or "Done " falls to the red
        // branch. Status must not be null, since equals is called on it.
        if(status.equals("Done")) {
            // The text colour is set in both branches because a recycled row would otherwise keep
            // the previous row's colour.
            holder.txtRechargeStatus.setTextColor(mContext.getResources().getColor(R.color.colorLightGreen));
            holder.txtRechargeStatus.setText(Function.Capitalize(status));
        }
        else {
            holder.txtRechargeStatus.setTextColor(mContext.getResources().getColor(R.color.colorLightRed));
            holder.txtRechargeStatus.setText(Function.Capitalize(status));
        }
        // The stored date string is passed through Function.convertIndianDateFormat before
        // display.
        holder.txtRechargeDate.setText(Function.convertIndianDateFormat(historyList.get(position).getRechargeDate()));

        return convertView;
    }

    class ViewHolder {
        TextView txtRechargeNumber, txtRechargeOperator, txtRechargeAmount, txtRechargeStatus, txtRechargeDate;

        public ViewHolder(View convertView) {
            txtRechargeNumber = (TextView)convertView.findViewById(R.id.txtRechargeNumber);
            txtRechargeOperator = (TextView)convertView.findViewById(R.id.txtRechargeOperator);
            txtRechargeAmount = (TextView)convertView.findViewById(R.id.txtRechargeAmount);
            txtRechargeStatus = (TextView)convertView.findViewById(R.id.txtRechargeStatus);
            txtRechargeDate = (TextView)convertView.findViewById(R.id.txtRechargeDate);
        }
    }
}
