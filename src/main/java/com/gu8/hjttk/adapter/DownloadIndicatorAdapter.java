package com.gu8.hjttk.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of 我的下载: the finished list first, then the downloads in progress. The titles are the
 * tab labels shown by the TabPageIndicator.
 */
public class DownloadIndicatorAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"已完成", "下载中"};
    private ArrayList<Fragment> fragments;

    public DownloadIndicatorAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
