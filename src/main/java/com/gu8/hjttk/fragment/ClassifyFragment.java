/*
 * Switches a child fragment container among three pages through setIndex, which resizes the three
 * buttons, shows one indicator view and replaces the container's content with a new fragment. The
 * starting page is read from the Hawk key "index" on every onStart, defaulting to TV, and the
 * click handlers are bound there too. When the stored "pass" value equals 1, initView relabels the
 * first button and hides the other two, so only the first page is reachable by click. onStart and
 * setIndex rely on the views ButterKnife binds in initView.
 */
package com.gu8.hjttk.fragment;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gu8.hjttk.R;
import com.gu8.hjttk.base.BaseFragment;
import com.gu8.hjttk.fragment.classifydetail.MovieFragment;
import com.gu8.hjttk.fragment.classifydetail.TvFragment;
import com.gu8.hjttk.fragment.classifydetail.VarietyFragment;
import com.jakewharton.rxbinding2.view.RxView;
import com.orhanobut.hawk.Hawk;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 分类 tab of MainActivity: btn_tv, btn_movie and btn_variety put TvFragment, MovieFragment or
 * VarietyFragment in second_fragment_parent.
 */
public class ClassifyFragment extends BaseFragment {
    /**
     * Page codes accepted by setIndex and read from the Hawk key "index"; any other value makes
     * setIndex throw.
     */
    public static final int TV = 0;
    public static final int MOVIE = 1;
    public static final int VARIETY = 2;
    /**
     * Last page code read in onStart; setIndex's parameter of the same name shadows this field.
     */
    int index = 0;
    @BindView(R.id.btn_movie)
    Button btnMovie;
    @BindView(R.id.btn_tv)
    Button btnTv;
    @BindView(R.id.btn_variety)
    Button btnVariety;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.view3)
    View view3;
    @BindView(R.id.second_fragment_parent)
    FrameLayout secondFragmentParent;
    /**
     * Reassigned on each setIndex call; the child manager keeps the pages inside this fragment
     * rather than the activity.
     */
    FragmentManager manager;
    FragmentTransaction transaction;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classify;
    }

    @Override
    @SuppressLint("CommitTransaction")
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        // Requires a value stored under "pass", and matches only when that value is an Integer 1,
        // since equals compares against a boxed Integer.
        if (Hawk.get("pass").equals(1)) {
            btnTv.setText("视频");
            view1.setVisibility(View.INVISIBLE);
            // GONE removes these buttons from the layout, so they take no space and cannot be
            // clicked.
            btnMovie.setVisibility(View.GONE);
            btnVariety.setVisibility(View.GONE);
        }


    }

    @Override
    public void fetchData() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Restores the saved page on every start, falling back to TV when no index is stored; for
        // example, a stored 2 selects VARIETY.
        index = Hawk.get("index", TV);
        Log.d("sssss", "onStart: "+index);
        setIndex(index);

        // throttleFirst passes the first click and drops the rest for one second, so a quick
        // double tap replaces the fragment only once.
        RxView.clicks(btnTv)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        setIndex(TV);
                    }
                });
        RxView.clicks(btnMovie)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        setIndex(MOVIE);
                    }
                });

        RxView.clicks(btnVariety)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        setIndex(VARIETY);
                    }
                });


    }

    /**
     * INVISIBLE rather than GONE keeps each indicator's space, so the row does not shift when the
     * selection moves.
     */
    private void setVisible(boolean tvShown, boolean movieShown, boolean varietyShown) {
        if (tvShown) {
            view1.setVisibility(View.VISIBLE);
        } else {
            view1.setVisibility(View.INVISIBLE);
        }
        if (movieShown) {
            view2.setVisibility(View.VISIBLE);
        } else {
            view2.setVisibility(View.INVISIBLE);
        }
        if (varietyShown) {
            view3.setVisibility(View.VISIBLE);
        } else {
            view3.setVisibility(View.INVISIBLE);
        }


    }

    /**
     * Each case sets the chosen button's text size to 20 and the others to 16, shows its
     * indicator, and swaps in a fresh fragment instance on every call.
     */
    public void setIndex(int index) {
        switch (index) {
            case TV:
                btnTv.setTextSize(20);
                btnMovie.setTextSize(16);
                btnVariety.setTextSize(16);
                setVisible(true, false, false);
                manager = getChildFragmentManager();
                transaction = manager.beginTransaction();
                transaction.replace(R.id.second_fragment_parent, new TvFragment());
                // commitAllowingStateLoss lets the swap run even after the host state is saved,
                // where commit would throw IllegalStateException; the change may then be lost on
                // restore.
                transaction.commitAllowingStateLoss();

                break;
            case MOVIE:
                btnTv.setTextSize(16);
                btnMovie.setTextSize(20);
                btnVariety.setTextSize(16);
                setVisible(false, true, false);
                manager = getChildFragmentManager();
                transaction = manager.beginTransaction();
                transaction.replace(R.id.second_fragment_parent, new MovieFragment());
                transaction.commitAllowingStateLoss();

                break;
            case VARIETY:
                btnTv.setTextSize(16);
                btnMovie.setTextSize(16);
                btnVariety.setTextSize(20);
                setVisible(false, false, true);
                manager = getChildFragmentManager();
                transaction = manager.beginTransaction();
                transaction.replace(R.id.second_fragment_parent, new VarietyFragment());
                transaction.commitAllowingStateLoss();

                break;
            default:
                // Any code other than 0, 1 or 2, such as an unexpected value under the Hawk key
                // "index", stops here with an exception instead of leaving the container empty.
                throw new NullPointerException("fragment切换传的参数不对检查setIndex()方法的引用");
        }

    }
}
