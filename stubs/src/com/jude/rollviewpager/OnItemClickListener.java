// Stand-in for RollViewPager's OnItemClickListener: told which real page of the banner was tapped.
package com.jude.rollviewpager;

public interface OnItemClickListener {
    void onItemClick(int position);
}
