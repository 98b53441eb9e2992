/*
 * Shows a list of schedule dates. The row chosen through setSelection is highlighted in the main
 * tab colour with its underline shown. A date that equals today's date in GMT+8 gets the weekday
 * label "今天" instead of its own. riqi sets the row count, and week is read at the same positions,
 * so it must be at least as long as riqi.
 */
package com.gu8.hjttk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gu8.hjttk.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class PaiqiDateAdapter extends BaseAdapter {
    private ArrayList<String> riqi = new ArrayList<>();
    private ArrayList<String> week = new ArrayList<>();
    private Context context;
    /**
     * -1 means no row is highlighted.
     */
    private int index = -1;

    public PaiqiDateAdapter(ArrayList<String> riqi, ArrayList<String> week, Context context) {
        this.riqi = riqi;
        this.week = week;
        this.context = context;
    }

    public void setSelection(int selectItem) {
        this.index = selectItem;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
 
        return riqi.size();
    }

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
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.paiqi_date_list_item, null);
            holder = new ViewHolder();
            holder.tv_riqi = (TextView) convertView.findViewById(R.id.tv_riqi);
            holder.tv_week = (TextView) convertView.findViewById(R.id.tv_week);
            holder.view_line = convertView.findViewById(R.id.view_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Non-selected rows hide the underline with INVISIBLE rather than GONE, so every row keeps
        // the same height.
        if (index == position) {
            holder.tv_riqi.setTextColor(context.getResources().getColor(R.color.color_main_tab));
            holder.tv_week.setTextColor(context.getResources().getColor(R.color.color_main_tab));
            holder.view_line.setVisibility(View.VISIBLE);
        } else {
            holder.tv_riqi.setTextColor(context.getResources().getColor(R.color.color_90000));
            holder.tv_week.setTextColor(context.getResources().getColor(R.color.color_90000));
            holder.view_line.setVisibility(View.INVISIBLE);
        }
        // Today's date is recomputed for each row in the GMT+8 zone, whatever zone the device
        // uses.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        String mMonth = String.valueOf(calendar.get(Calendar.MONTH) + 1);// 获取当前月份
        String mDay = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));// 获取今日
        // The month is padded as in PaiqiActivity, so March 5 becomes "03月5日". A riqi entry must
        // match this exact form to be labelled "今天".
        String date = mMonth + "月" + mDay + "日";
        // Only months below 10 are padded, and the day never is. So December 25 gives "12月25日",
        // and the 5th of any month stays "5日".
        if (Integer.valueOf(mMonth) < 10) {
            date = "0" + mMonth + "月" + mDay + "日";
        }
        if (riqi.get(position).equals(date)) {
            holder.tv_week.setText("今天");
        } else {
            holder.tv_week.setText(week.get(position));
        }
        holder.tv_riqi.setText(riqi.get(position));
 
        return convertView;
    }

    class ViewHolder {
        TextView tv_riqi;
        TextView tv_week;
        View view_line;
    }


}
