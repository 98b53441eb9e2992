package com.gu8.hjttk.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView row; the subclass binds its views in the constructor and fills them in setData.
 */
public abstract class RViewHolder<T> extends RecyclerView.ViewHolder {

    public RViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void setData(T t);
}
