/*
 * Shows each withdrawal entry as one row with three text fields: the amount from getCash, the time
 * from getCtime and the status from getDstatus. Rows reuse their inflated views through a
 * ViewHolder kept as the tag.
 */
package com.gu8.hjttk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gu8.hjttk.R;
import com.gu8.hjttk.entity.WithDrawEntity;

import java.util.List;

/**
 * Function:提现记录适配器
 */

public class TixianHistoryAdapter extends BaseAdapter {
    /**
     * Stored by reference from the constructor; getCount dereferences it, so it must be non-null.
     */
    private List<WithDrawEntity.DataBean> withdrawDetailsBeanList;
    private Context context;

    public TixianHistoryAdapter(Context context, List<WithDrawEntity.DataBean> withdrawDetailsBeanList) {
        this.context = context;
        this.withdrawDetailsBeanList = withdrawDetailsBeanList;
    }

    @Override
    public int getCount() {
        return withdrawDetailsBeanList.size();
    }

    /**
     * Rows are bound by position from the list, so getItem and getItemId return fixed values.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The holder is created and tagged only on first inflation; later binds only fetch it
        // back.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.lv_tixian_history_item, null);
            viewHolder.tv_tixianhistory_time = convertView.findViewById(R.id.tv_tixianhistory_time);
            viewHolder.tv_tixianhitory_number = convertView.findViewById(R.id.tv_tixianhitory_number);
            viewHolder.tv_tixianhistory_status = convertView.findViewById(R.id.tv_tixianhistory_status);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_tixianhitory_number.setText(withdrawDetailsBeanList.get(position).getCash());
        viewHolder.tv_tixianhistory_time.setText(withdrawDetailsBeanList.get(position).getCtime());
        viewHolder.tv_tixianhistory_status.setText(withdrawDetailsBeanList.get(position).getDstatus());
        return convertView;
    }

    class ViewHolder {
        TextView tv_tixianhistory_time;
        TextView tv_tixianhitory_number;
        TextView tv_tixianhistory_status;
    }
}
