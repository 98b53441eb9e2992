/*
 * Shows a list of year items as text cells and highlights at most one chosen position. The caller
 * passes the list and a context once, and setDateSelection records the highlighted position and
 * redraws. getView reuses recycled cells through a ViewHolder tag. It styles every cell on each
 * call, because a recycled cell may still show another row's highlight.
 */
package com.gu8.hjttk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gu8.hjttk.R;
import com.gu8.hjttk.entity.YearItem;

import java.util.ArrayList;

/**
 * 年代Adapter
 */
public class ClassifyDetailDateAdapter extends BaseAdapter {

  private ArrayList<YearItem> yearItems = new ArrayList<YearItem>();
  private Context context;
  /**
   * Starts at -1, which matches no position, so no cell is highlighted until setDateSelection is
   * called.
   */
  private int index = -1;

  public ClassifyDetailDateAdapter(ArrayList<YearItem> yearItems, Context context) {
    // The caller's list is stored as passed, not copied, so later changes show after a redraw.
    this.yearItems = yearItems;
    this.context = context;
  }

  public void setDateSelection(int index) {
    this.index = index;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return yearItems.size();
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
    ViewHolder viewHolder;
    if (convertView == null) {
      convertView = View.inflate(context, R.layout.classify_detail_search_item, null);
      viewHolder = new ViewHolder();
      viewHolder.tv_classify_detail_search_item = (TextView) convertView.findViewById(R.id.tv_classify_detail_search_item);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }
    // Both branches set the background and the text colour, so a reused cell never keeps a stale
    // highlight.
    if (index == position) {
      viewHolder.tv_classify_detail_search_item.setBackgroundResource(R.drawable.classify_detail_item_search_selected);
      viewHolder.tv_classify_detail_search_item.setTextColor(context.getResources().getColor(R.color.color_white));
    } else {
      viewHolder.tv_classify_detail_search_item.setBackgroundResource(R.drawable.rg_item_bg_unselected);
      viewHolder.tv_classify_detail_search_item.setTextColor(context.getResources().getColor(R.color.color_00));
    }
    viewHolder.tv_classify_detail_search_item.setText(yearItems.get(position).getYear());
    return convertView;
  }

  class ViewHolder {
    TextView tv_classify_detail_search_item;
  }
}
