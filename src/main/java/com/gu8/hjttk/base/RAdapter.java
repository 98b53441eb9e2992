/*
 * Generic RecyclerView adapter over a list. refresh() replaces the whole list and redraws every
 * row. Each row holder comes from the subclass's getHolder() and receives its item through setData
 * when bound. A row click goes to one shared listener with the row's current position.
 */
package com.gu8.hjttk.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over a list; getHolder() builds a row with its own view, and a click on a
 * row reaches the OnItemClickListener with its position and item.
 */
public abstract class RAdapter<T> extends RecyclerView.Adapter<RViewHolder<T>> {
    /**
     * May be null; getItemCount then reports 0 rows, so nothing is bound.
     */
    private List<T> list;
    private OnItemClickListener onItemClickListener;

    public RAdapter(List<T> list) {
        this.list = list;
    }

    public abstract RViewHolder<T> getHolder();

    public void refresh(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        // parent and viewType are ignored, so every row uses the same kind of holder.
        return getHolder();
    }

    @Override
    public void onBindViewHolder(final RViewHolder<T> holder, int position) {
        holder.setData(list.get(position));
        // The click listener is set again on each bind. The position is read when the click
        // happens rather than captured here, because the row may have moved since it was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                // NO_POSITION covers a click after the row was removed but before the layout
                // caught up; with no listener set, clicks do nothing.
                if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(pos, list.get(pos), v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, Object o, View view);
    }
}
