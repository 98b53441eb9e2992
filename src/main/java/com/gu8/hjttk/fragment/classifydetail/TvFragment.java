/*
 * Shows a paged, pull-to-refresh grid of TV series that the user narrows by sort order, category,
 * year and airing status. Every filter tap updates one field, highlights the chosen button, resets
 * page to 1 and asks tvPresenter for page 1 with all four filters. Results come back through
 * refresh, which replaces the list, or loadMore, which appends to it, followed by onCompleted.
 * tvCategoryPresenter fills the category and year rows through showCategoryList and showYearList.
 * The stored Hawk value "pass" switches between the full filter UI and a reduced one with a fixed
 * category list. Tapping a grid item opens PlayerDetailActivity for that series.
 */
package com.gu8.hjttk.fragment.classifydetail;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.gu8.hjttk.R;
import com.gu8.hjttk.activity.PlayerDetailActivity;
import com.gu8.hjttk.adapter.TVCategoryAdapter;
import com.gu8.hjttk.adapter.TVYearAdapter;
import com.gu8.hjttk.base.BAdapter;
import com.gu8.hjttk.base.BViewHolder;
import com.gu8.hjttk.base.BaseFragment;
import com.gu8.hjttk.entity.TVCategoryEntity;
import com.gu8.hjttk.entity.TVEntity;
import com.gu8.hjttk.holder.TVItemHolder;
import com.gu8.hjttk.mvp.category.CategoryContract;
import com.gu8.hjttk.mvp.category.TVCategoryPresenter;
import com.gu8.hjttk.mvp.tv.TVContract;
import com.gu8.hjttk.mvp.tv.TVPresenter;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.hjttk.view.HorizontalListView;
import com.gu8.hjttk.view.LoadView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class TvFragment extends BaseFragment implements TVContract.TVView, CategoryContract.TVCategoryView {
    @BindView(R.id.tv_classify_detail_hot)
    TextView tvClassifyDetailHot;
    @BindView(R.id.tv_classify_detail_newest)
    TextView tvClassifyDetailNewest;
    @BindView(R.id.tv_classify_detail_score)
    TextView tvClassifyDetailScore;
    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.category_list)
    HorizontalListView categoryList;
    @BindView(R.id.tv_all_category)
    TextView tvAllCategory;
    @BindView(R.id.date_list)
    HorizontalListView dateList;
    @BindView(R.id.tv_all_date)
    TextView tvAllDate;

    @BindView(R.id.tv_classify_detail_all)
    TextView tvClassifyDetailAll;
    @BindView(R.id.tv_classify_detail_updateing)
    TextView tvClassifyDetailUpdateing;
    @BindView(R.id.tv_classify_detail_completed)
    TextView tvClassifyDetailCompleted;
    @BindView(R.id.ll_isCompleted)
    LinearLayout llIsCompleted;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.gv_classify_detail)
    PullToRefreshGridView gvClassifyDetail;
    @BindView(R.id.load_view)
    LoadView loadView;
    /**
     * Each instance starts on the filters initColor highlights. type "1", "2" and "3" are what the
     * hot, newest and score buttons send.
     */
    private String type = "1";
    /**
     * Category filter sent to the presenter; "0" is what both the "all" button and the fixed first
     * category send.
     */
    private String cat_id = "0";
    /**
     * Airing-status filter: 0, 1 and 2 are what the all, updating and completed buttons set.
     */
    private int isCompleted = 0;
    /**
     * Page last requested; every filter change and pull-down resets it to 1, pull-up increments
     * it, and loadMore steps it back when nothing arrives.
     */
    int page;
    /**
     * Year filter; "0" is what the "all dates" button sends, and initView sets it before the first
     * request.
     */
    private String year;
    TVPresenter tvPresenter;
    TVCategoryPresenter tvCategoryPresenter;
    /**
     * Items behind dateList; showYearList replaces the reference, and the year click handler reads
     * this field so positions match what the adapter shows.
     */
    ArrayList<TVCategoryEntity.DataBean.YearBean> yearlist = new ArrayList<>();
    /**
     * Items behind categoryList; either the three fixed entries or the presenter's list, and the
     * category click handler indexes into it.
     */
    ArrayList<TVCategoryEntity.DataBean.CategoryBean> catagoryList = new ArrayList<>();
    /**
     * Backs the grid; refresh swaps the reference and loadMore appends, and the grid click handler
     * reads positions from it, so it must stay in step with what adapter holds.
     */
    List<TVEntity.DataBean.CategoryDetailBean> tvList = new ArrayList<>();
    private TVYearAdapter yearAdapter;
    private TVCategoryAdapter categoryAdapter;
    /**
     * Grid adapter that draws each series with a TVItemHolder using the movie_grid_item layout.
     */
    BAdapter<TVEntity.DataBean.CategoryDetailBean> adapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classify_tv;
    }

    @Override
    public void fetchData() {
    }

    @Override
    protected void initView(View view) {
        initColor();
        setLoadLayout();
        initAdapter();
        setListener();
        // Requests the category and year lists, which come back through showCategoryList and
        // showYearList.
        tvCategoryPresenter = new TVCategoryPresenter(this);
        tvCategoryPresenter.present();
        tvPresenter = new TVPresenter(this);
        page = 1;
        year = "0";
        loadView.start();
        // First grid request: hot order, all categories, all years, status 0 and page 1, with
        // false as the final flag, which only pull-up sets to true.
        tvPresenter.present(type,cat_id, year, 0, page, false);
    }

    private void initAdapter() {
        // yearAdapter is created in both branches, so showYearList can refresh it even when the
        // year row is hidden and has no adapter attached.
        yearAdapter = new TVYearAdapter(yearlist, getContext());
        // Starts the category list empty, so in the full UI it stays empty until showCategoryList
        // supplies one.
        catagoryList.clear();
        // When "pass" is 1, the type, completion and year rows are hidden and the category row
        // shows only this fixed three-entry list. showCategoryList leaves that list alone unless
        // "pass" is 0.
        if (Hawk.get("pass").equals(1)){
            llType.setVisibility(View.GONE);
            llIsCompleted.setVisibility(View.GONE);
            dateList.setVisibility(View.GONE);
            tvAllDate.setVisibility(View.GONE);
            TVCategoryEntity.DataBean.CategoryBean categoryBean0 = new TVCategoryEntity.DataBean.CategoryBean();
            categoryBean0.setName("全部");
            categoryBean0.setCat_id("0");
            TVCategoryEntity.DataBean.CategoryBean categoryBean1 = new TVCategoryEntity.DataBean.CategoryBean();
            categoryBean1.setName("古装");
            categoryBean1.setCat_id("5");
            TVCategoryEntity.DataBean.CategoryBean categoryBean2 = new TVCategoryEntity.DataBean.CategoryBean();
            categoryBean2.setName("爱情");
            categoryBean2.setCat_id("3");
            catagoryList.add(categoryBean0);
            catagoryList.add(categoryBean1);
            catagoryList.add(categoryBean2);
        }else{
            dateList.setAdapter(yearAdapter);
        }
        // In the reduced UI this adapter shows the fixed list; in the full UI it shows the
        // currently empty list until the presenter fills it.
        categoryAdapter = new TVCategoryAdapter(getContext(), catagoryList);
        categoryList.setAdapter(categoryAdapter);
        adapter = new BAdapter<TVEntity.DataBean.CategoryDetailBean>(getContext(), tvList, R.layout.movie_grid_item) {
            @Override
            public BViewHolder getHolder() {
                return new TVItemHolder(TvFragment.this.getContext());
            }
        };
        // Attaches the grid adapter to tvList while it is still empty; the first refresh fills it.
        gvClassifyDetail.setAdapter(adapter);
    }

    /**
     * Sets the pull-down (start) and pull-up (end) indicator texts of the grid separately, since
     * the two directions trigger different requests.
     */
    private void setLoadLayout() {
        ILoadingLayout startLabels
                = gvClassifyDetail.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在加载...");// 刷新时
        startLabels.setReleaseLabel("松开刷新...");// 下来达到一定距离时，显示的提示

        ILoadingLayout endLabels = gvClassifyDetail.getLoadingLayoutProxy(
                false, true);
        endLabels.setPullLabel("上拉刷新...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在加载...");// 刷新时
        endLabels.setReleaseLabel("松开刷新...");// 上拉达到一定距离时，显示的提示
        // Hides the library's edge indicator arrows, leaving only the labels.
        gvClassifyDetail.setShowIndicator(false);
    }

    /**
     * Highlights hot, all statuses, all dates and all categories, matching the initial field
     * values type "1", isCompleted 0, year "0" and cat_id "0".
     */
    private void initColor() {
        changeColor(true, false, false);
        changeColor2(true,false,false);
        tvAllDate.setBackgroundResource(R.drawable.classify_detail_item_search_selected);
        tvAllDate.setTextColor(getResources().getColor(R.color.color_white));
        tvAllCategory.setBackgroundResource(R.drawable.classify_detail_item_search_selected);
        tvAllCategory.setTextColor(getResources().getColor(R.color.color_white));
    }
    /**
     * Styles each sort button independently: a true flag gives the selected drawable with white
     * text, false gives a white background with color_00 text. Every caller passes exactly one
     * true, which keeps the highlight exclusive.
     */
    private void changeColor(boolean hotChecked, boolean newestChecked, boolean scoreChecked) {
        if (hotChecked) {
            tvClassifyDetailHot.setBackgroundResource(R.drawable.classify_detail_item_search_selected);
            tvClassifyDetailHot.setTextColor(getResources().getColor(R.color.color_white));
        } else {
            tvClassifyDetailHot.setBackgroundResource(R.color.color_white);
            tvClassifyDetailHot.setTextColor(getResources().getColor(R.color.color_00));
        }
        if (newestChecked) {
            tvClassifyDetailNewest.setBackgroundResource(R.drawable.classify_detail_item_search_selected);
            tvClassifyDetailNewest.setTextColor(getResources().getColor(R.color.color_white));

        } else {
            tvClassifyDetailNewest.setBackgroundResource(R.color.color_white);
            tvClassifyDetailNewest.setTextColor(getResources().getColor(R.color.color_00));
        }
        if (scoreChecked) {
            tvClassifyDetailScore.setBackgroundResource(R.drawable.classify_detail_item_search_selected);
            tvClassifyDetailScore.setTextColor(getResources().getColor(R.color.color_white));
        } else {
            tvClassifyDetailScore.setBackgroundResource(R.color.color_white);
            tvClassifyDetailScore.setTextColor(getResources().getColor(R.color.color_00));

        }
    }
    /**
     * Same styling as changeColor for the three airing-status buttons; callers again pass exactly
     * one true.
     */
    private void changeColor2(boolean tvAllChecked, boolean updataChecked, boolean completedChecked) {
        if (tvAllChecked) {
            tvClassifyDetailAll.setBackgroundResource(R.drawable.classify_detail_item_search_selected);
            tvClassifyDetailAll.setTextColor(getResources().getColor(R.color.color_white));
        } else {
            tvClassifyDetailAll.setBackgroundResource(R.color.color_white);
            tvClassifyDetailAll.setTextColor(getResources().getColor(R.color.color_00));
        }
        if (updataChecked) {
            tvClassifyDetailUpdateing.setBackgroundResource(R.drawable.classify_detail_item_search_selected);
            tvClassifyDetailUpdateing.setTextColor(getResources().getColor(R.color.color_white));

        } else {
            tvClassifyDetailUpdateing.setBackgroundResource(R.color.color_white);
            tvClassifyDetailUpdateing.setTextColor(getResources().getColor(R.color.color_00));
        }
        if (completedChecked) {
            tvClassifyDetailCompleted.setBackgroundResource(R.drawable.classify_detail_item_search_selected);
            tvClassifyDetailCompleted.setTextColor(getResources().getColor(R.color.color_white));
        } else {
            tvClassifyDetailCompleted.setBackgroundResource(R.color.color_white);
            tvClassifyDetailCompleted.setTextColor(getResources().getColor(R.color.color_00));

        }
    }


    /**
     * Each filter handler follows one pattern: restyle the selection, store the new filter value,
     * reset page to 1 and request page 1 with every current filter, so a new filter always starts
     * from the top.
     */
    private void setListener() {
        tvClassifyDetailHot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeColor(true, false, false);
                type = "1";
                page = 1;
                // Keeps cat_id, year and isCompleted, so switching sort order leaves the other
                // filters in place.
                tvPresenter.present(type, cat_id, year, isCompleted, page, false);
            }
        });
        tvClassifyDetailNewest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeColor(false, true, false);
                type = "2";
                page = 1;
                tvPresenter.present(type, cat_id, year, isCompleted, page, false);
            }
        });
        tvClassifyDetailScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeColor(false, false, true);
                type = "3";
                page = 1;
                tvPresenter.present(type, cat_id, year, isCompleted, page, false);
            }
        });
        // The three status buttons map to isCompleted 0, 1 and 2.
        tvClassifyDetailAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeColor2(true,false, false);
                isCompleted = 0;
                page = 1;
                tvPresenter.present(type, cat_id, year, isCompleted, page, false);
            }
        });
        tvClassifyDetailUpdateing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeColor2(false, true, false);
                isCompleted = 1;
                page = 1;
                tvPresenter.present(type, cat_id, year, isCompleted, page, false);
            }
        });
        tvClassifyDetailCompleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeColor2(false, false, true);
                isCompleted = 2;
                page = 1;
                tvPresenter.present(type, cat_id, year, isCompleted, page, false);
            }
        });
        tvAllCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvAllCategory.setBackgroundResource(R.drawable.classify_detail_item_search_selected);
                tvAllCategory.setTextColor(getResources().getColor(R.color.color_white));
                // Passes -1 as the selected index, the same value used whenever no list entry is
                // chosen, so the category highlight moves to the "all" button.
                categoryAdapter.refresh(catagoryList, -1);
                cat_id = "0";
                page = 1;
                tvPresenter.present(type, cat_id, year, isCompleted, page, false);
            }
        });
        tvAllDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvAllDate.setBackgroundResource(R.drawable.classify_detail_item_search_selected);
                tvAllDate.setTextColor(getResources().getColor(R.color.color_white));
                yearAdapter.refresh(yearlist, -1);
                year = "0";
                page = 1;
                tvPresenter.present(type, cat_id, year, isCompleted, page, false);
            }
        });

        // Picking a year un-highlights "all dates" and sends that entry's year string, for example
        // "2015" if the tapped entry holds it.
        dateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tvAllDate.setBackgroundResource(R.color.color_white);
                tvAllDate.setTextColor(getResources().getColor(R.color.color_00));
                yearAdapter.refresh(yearlist, position);
                year = yearlist.get(position).getYear();
                page = 1;
                Log.d("devlog", "onItemClick: "+year);
                tvPresenter.present(type, cat_id, year, isCompleted, page, false);
            }
        });
        // Picking a category un-highlights "all" and sends that entry's cat_id; in the reduced UI
        // the second entry sends "5".
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tvAllCategory.setBackgroundResource(R.color.color_white);
                tvAllCategory.setTextColor(getResources().getColor(R.color.color_00));
                categoryAdapter.refresh(catagoryList, position);
                cat_id = catagoryList.get(position).getCat_id();
                page = 1;
                tvPresenter.present(type, cat_id, year, isCompleted, page, false);
            }
        });
        // Pull-down reloads page 1 with false as the final flag; pull-up asks for the next page
        // with true.
        gvClassifyDetail.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                //刷新
                page=1;
                tvPresenter.present(type, cat_id, year, isCompleted, page, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                //加载
                page++;
                tvPresenter.present(type, cat_id, year, isCompleted, page, true);
            }
        });
        // Reads the tapped series from tvList by grid position and passes its name, url, ids,
        // picture and the device and user ids to PlayerDetailActivity.
        gvClassifyDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TVEntity.DataBean.CategoryDetailBean bean= tvList.get(position);
                Intent intent=new Intent(mContext, PlayerDetailActivity.class);
                intent.putExtra(IntentParams.TYPE_KEY,IntentParams.TV_VALUE);
                intent.putExtra("videoName",bean.getName());
                intent.putExtra("text", bean.getUrl());
                intent.putExtra("id",bean.getId());
                intent.putExtra("imei", ConfigUtils.imei);
                intent.putExtra("uid", ConfigUtils.getSP(mContext,"uid"));
                intent.putExtra("video_id",bean.getVideo_id());
                intent.putExtra("picurl",bean.getPic_h());
                startActivity(intent);
            }
        });


    }
    @Override
    public void showYearList(ArrayList<TVCategoryEntity.DataBean.YearBean> yearItems) {
        this.yearlist=yearItems;
        yearAdapter.refresh(yearlist, -1);
    }

    @Override
    public void showCategoryList(ArrayList<TVCategoryEntity.DataBean.CategoryBean> categoryItems) {
        // Only the full UI takes the presenter's categories; in the reduced UI the three fixed
        // entries stay in place.
        if (Hawk.get("pass").equals(0)){
            this.catagoryList=categoryItems;
            categoryAdapter.refresh(catagoryList, -1);
        }
    }

    @Override
    public void onCompleted() {
        loadView.stopAnima();
        gvClassifyDetail.onRefreshComplete();
    }

    @Override
    public void loadMore(TVEntity tvEntity) {
        // A null detail list means nothing more to show. Example: pull-up moves page from 2 to 3,
        // page 3 is empty, page returns to 2, and the next pull-up asks for 3 again.
        if (tvEntity.getData().getCategory_detail() == null) {
            Toast.makeText(mContext, "没有更多电视剧", Toast.LENGTH_SHORT).show();
            // roll back the page requested by the pull-up
            page--;
            Log.d("sssss", "loadMore: " + page);
        } else {
            // Appends to the current list, so earlier pages stay visible and grid positions
            // continue from them.
            tvList.addAll(tvEntity.getData().getCategory_detail());
            adapter.refresh(tvList);
        }
    }

    @Override
    public void refresh(TVEntity tvEntity) {
        // Replaces the whole list, so a refresh drops any pages that loadMore appended. No list
        // leaves an empty one, for the next pull-up to append to.
        tvList=tvEntity.getData().getCategory_detail()!=null ? tvEntity.getData().getCategory_detail() : new ArrayList<TVEntity.DataBean.CategoryDetailBean>();
        // Hands the new list to the adapter so the grid shows the same list the click handler
        // reads.
        adapter.refresh(tvList);
    }
}
