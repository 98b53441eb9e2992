/*
 * Base for screens built as fragments: onAttach stores the host context, and onCreateView then
 * builds the subclass's layout and hands its view to the subclass hooks before returning it.
 * Subclasses must supply the layout id, the view setup and the data fetch, while initData may be
 * left empty.
 */
package com.gu8.hjttk.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Inflates getLayoutId(), binds the @BindView fields, then runs initView, initData and fetchData
 * in that order.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Set in onAttach, so it is null before the fragment is attached; onCreateView and the hooks
     * it calls run after attachment and can rely on it.
     */
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding has to come before initView, since the hooks read the bound fields.
        ButterKnife.bind(this, view);
        initView(view);
        initData();
        fetchData();
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    //加载数据,子类先调用super
    protected void initData() {
    }

    //视图建好后取数据
    public abstract void fetchData();
}
