/*
 * Base view holder: initView binds views once, setData fills them per item.
 */
package com.gu8.hjttk.base;

import android.view.View;

public abstract class BViewHolder<T> {
    //初始化view,绑定视图
    public abstract void initView(View view);
    //用于设置数据
    public abstract void setData(T t, int position);
}
