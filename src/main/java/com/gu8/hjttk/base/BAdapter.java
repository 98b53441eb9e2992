/*
 * Generic base for list adapters. A subclass supplies getHolder, which builds a BViewHolder, and
 * the base handles inflating, recycling and binding. For each new row it inflates layoutId, lets
 * the holder find its views with initView and stores the holder in the tag. Every bind then calls
 * setData with the row's item and position.
 */
package com.gu8.hjttk.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView/GridView adapter over a list: each row inflates layoutId once and keeps its
 * BViewHolder in the tag.
 */
public abstract class BAdapter<T> extends BaseAdapter {
    private Context context;
    private List<T> list;
    private int layoutId;

    /**
     * The list is kept by reference, so the caller's edits appear after notifyDataSetChanged.
     */
    public BAdapter(Context context, List<T> list, int layoutId) {
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
    }

    /**
     * Must return a new holder on each call, because each inflated row keeps its own holder in its
     * tag.
     */
    public abstract BViewHolder getHolder();

    //替换数据(同一个列表引用也可以)并刷新
    public void refresh(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as no rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when items move.
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        BViewHolder holder;
        if (convertView == null) {
            // Passing parent with false applies the layout's root LayoutParams without attaching
            // the row; the list view attaches it itself.
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = getHolder();
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BViewHolder) convertView.getTag();
        }
        // Called on every bind, new or recycled, so setData must set every view it touches.
        holder.setData(list.get(position), position);
        return convertView;
    }
}
