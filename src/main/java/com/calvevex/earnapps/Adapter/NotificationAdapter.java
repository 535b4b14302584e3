/*
 * Adapts a list of notification models to ListView rows. Each row gets the title, the message and
 * a relative-time string that Function.GetAgoDate builds from the stored date.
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

/** Notification rows: title, message and how long ago it was sent. */
public class NotificationAdapter extends BaseAdapter {

    private final List<DataModel> notificationList;
    /**
     * Built once from the constructor's context and reused for every row inflation.
     */
    private final LayoutInflater mInflater;

    public NotificationAdapter(Context mContext, List<DataModel> notificationList) {
        this.mInflater = LayoutInflater.from(mContext);
        this.notificationList = notificationList;
    }

    @Override
    public int getCount() {
        return notificationList.size();
    }

    @Override
    public Object getItem(int position) {
        return notificationList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // IDs are positions, so an item's ID changes when items before it are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. All three texts are set below on every call, so
        // nothing from the row's previous item is left on screen.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_notification, parent, false);
        }
        DataModel notification = notificationList.get(position);
        ((TextView) convertView.findViewById(R.id.txtNotificationTitle)).setText(notification.getNotificationTitle());
        ((TextView) convertView.findViewById(R.id.txtNotificationMessage)).setText(notification.getNotificationDesc());
        ((TextView) convertView.findViewById(R.id.txtNotificationDate)).setText(Function.GetAgoDate(notification.getNotificationDate()));
        return convertView;
    }
}
