/*
 * Lists a user's queries, each row showing the capitalised subject, the message and, when one
 * exists, the reply. getView reuses rows through a tagged ViewHolder and sets every field on each
 * call, so no earlier query's content survives in a recycled row.
 */
package com.calvevex.earnapps.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvevex.earnapps.Model.DataModel;
import com.calvevex.earnapps.R;
import com.calvevex.earnapps.Utils.Function;

import java.util.List;

public class QueryAdapter extends BaseAdapter {

    Context mContext;
    private List<DataModel> queryList;
    private final LayoutInflater mInflater;

    public QueryAdapter(Context mContext, List<DataModel> queryList) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(this.mContext);
        this.queryList = queryList;
    }

    @Override
    public int getCount() {
        return queryList.size();
    }

    @Override
    public Object getItem(int position) {
        return queryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if queries are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row inflates list_item_query and runs the lookups; a recycled row takes its
        // holder from the tag.
        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_query, parent, false);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder)convertView.getTag();
        }

        String reply = queryList.get(position).getQueryReply();
        // A null or empty reply hides the reply block. Visibility is set both ways because a
        // recycled row may have shown another query's reply.
        if(reply != null && !reply.isEmpty())
        {
            holder.LayoutReply.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.LayoutReply.setVisibility(View.GONE);
        }

        holder.txtSubject.setText(Function.Capitalize(queryList.get(position).getQuerySubject()));
        holder.txtMessage.setText(queryList.get(position).getQueryMessage());
        // The reply text is written even when its block is hidden, so a recycled row's old reply
        // is always replaced.
        holder.txtReplay.setText(queryList.get(position).getQueryReply());

        return convertView;
    }

    /**
     * The four views are found once per inflated row; LayoutReply is the block whose visibility
     * depends on whether a reply exists.
     */
    private class ViewHolder {
        TextView txtSubject, txtMessage, txtReplay;
        LinearLayout LayoutReply;

        public ViewHolder(View itemView) {
            txtSubject = (TextView)itemView.findViewById(R.id.txtSubject);
            txtMessage = (TextView)itemView.findViewById(R.id.txtMessage);
            txtReplay = (TextView)itemView.findViewById(R.id.txtReplay);
            LayoutReply = (LinearLayout)itemView.findViewById(R.id.LayoutReply);
        }
    }
}
