/*
 * Shows a filterable, paged grid of movies. The sort buttons, the "all" buttons and the year and
 * category strips each change one of the query fields type, cat_id or year, reset page to 1 and
 * ask MoviePresenter for a fresh first page. CategoryPresenter fills the year and category strips
 * through showYearList and showCategoryList. Results come back through refresh, which replaces
 * moviesList, or loadMore, which appends to it. onCompleted then stops the loading animation and
 * closes the pull-to-refresh indicator, and a tap on a grid cell opens PlayerDetailActivity for
 * that movie.
 */
package com.gu8.hjttk.fragment.classifydetail;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.gu8.hjttk.R;
import com.gu8.hjttk.activity.PlayerDetailActivity;
import com.gu8.hjttk.adapter.CategoryAdapter;
import com.gu8.hjttk.adapter.YearAdapter;
import com.gu8.hjttk.base.BAdapter;
import com.gu8.hjttk.base.BViewHolder;
import com.gu8.hjttk.base.BaseFragment;
import com.gu8.hjttk.entity.CategoryEntity;
import com.gu8.hjttk.entity.MovieEntity;
import com.gu8.hjttk.holder.MovieItemHolder;
import com.gu8.hjttk.mvp.Movie.presenter.MoviePresenter;
import com.gu8.hjttk.mvp.Movie.view.MovieView;
import com.gu8.hjttk.mvp.category.CategoryContract;
import com.gu8.hjttk.mvp.category.CategoryPresenter;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.hjttk.view.HorizontalListView;
import com.gu8.hjttk.view.LoadView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 电影
 */

public class MovieFragment extends BaseFragment implements MovieView, CategoryContract.CategoryView {
    @BindView(R.id.tv_classify_detail_hot)
    TextView tvClassifyDetailHot;
    @BindView(R.id.tv_classify_detail_newest)
    TextView tvClassifyDetailNewest;
    @BindView(R.id.tv_classify_detail_score)
    TextView tvClassifyDetailScore;
    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.date_list)
    HorizontalListView dateList;
    @BindView(R.id.category_list)
    HorizontalListView categoryList;
    @BindView(R.id.tv_all_category)
    TextView tvAllCategory;
    @BindView(R.id.tv_all_date)
    TextView tvAllDate;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.gv_classify_detail)
    PullToRefreshGridView gvClassifyDetail;
    @BindView(R.id.load_view)
    LoadView loadView;


    /**
     * 排序类型，默认为热度
     */
    private String type = "1";
    /**
     * 分类id，默认为全部分类
     */
    private String cat_id = "0";
    /**
     * 电影年份
     */
    private String year = "0";
    /**
     * 加载页面数
     */
    int page;
    /**
     * Grid adapter, built in initAdapter over moviesList; refresh and loadMore hand it the current
     * list again after each response.
     */
    BAdapter<MovieEntity.DataBean.CategoryDetailBean> adapter;
    MoviePresenter moviePresenter;
    CategoryPresenter categoryPresenter;
    /**
     * Year strip data. showYearList replaces this reference, and the year click handler reads the
     * chosen year from it by position.
     */
    ArrayList<CategoryEntity.DataBean.YearBean> yearlist = new ArrayList<>();
    /**
     * Category strip data. showCategoryList replaces this reference, and the category click
     * handler reads cat_id from it by position.
     */
    ArrayList<CategoryEntity.DataBean.CategoryBean> catagoryList = new ArrayList<>();
    /**
     * Rows shown in the grid. refresh swaps in the response's list, or a new empty list when the
     * response has none. loadMore appends to whichever list is current, and grid clicks index into
     * it.
     */
    List<MovieEntity.DataBean.CategoryDetailBean> moviesList = new ArrayList<>();
    private YearAdapter yearAdapter;
    private CategoryAdapter categoryAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classify_movie;
    }

    @Override
    protected void initView(View view) {
        setLoadLayout();
        initColor();
        // Adapters are built before either presenter starts, because showYearList, showCategoryList,
        // refresh and loadMore all call refresh on them.
        initAdapter();
        setListener();
        categoryPresenter = new CategoryPresenter(this);
        categoryPresenter.present();
        moviePresenter = new MoviePresenter(this);
        // The animation started here is stopped in onCompleted once the first request finishes.
        loadView.start();
        // Starts at page 1 with the default sort, category and year, so the first request matches
        // the buttons that initColor highlighted.
        page = 1;
        moviePresenter.present(type, cat_id, year, page, false);
    }

    /**
     * 设置上拉下拉刷新时的文字显示
     */
    private void setLoadLayout() {
        // getLoadingLayoutProxy(true, false) addresses only the pull-down header and (false, true)
        // addresses only the pull-up footer, so each end gets its own labels.
        ILoadingLayout startLabels = gvClassifyDetail
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");
        startLabels.setRefreshingLabel("正在加载...");
        startLabels.setReleaseLabel("松开刷新...");
        ILoadingLayout endLabels = gvClassifyDetail
                .getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉刷新...");
        endLabels.setRefreshingLabel("正在加载...");
        endLabels.setReleaseLabel("松开刷新...");
        gvClassifyDetail.setShowIndicator(false);
    }

    /**
     * Highlights hot, all categories and all years, matching the field defaults type "1", cat_id
     * "0" and year "0", so the buttons agree with the first request.
     */
    private void initColor() {
        //初始化排序按钮颜色
        changeColor(true, false, false);
        //初始化全部年份和全部分类的颜色
        tvAllDate.setBackgroundResource(R.drawable.classify_detail_item_search_selected);
        tvAllDate.setTextColor(getResources().getColor(R.color.color_white));
        tvAllCategory.setBackgroundResource(R.drawable.classify_detail_item_search_selected);
        tvAllCategory.setTextColor(getResources().getColor(R.color.color_white));
    }

    /**
     * 切换排序按钮的颜色，选中的显示选中背景，其余为白色
     *
     * @param hotChecked 热度是否选中
     * @param newestChecked 最新是否选中
     * @param scoreChecked 评分是否选中
     */
    private void changeColor(boolean hotChecked, boolean newestChecked, boolean scoreChecked) {
        // Each button is styled on its own branch. Every caller passes exactly one true, so
        // exactly one sort button stays highlighted.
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

    private void initAdapter() {
        yearAdapter = new YearAdapter(yearlist, getContext());
        dateList.setAdapter(yearAdapter);
        categoryAdapter = new CategoryAdapter(getContext(), catagoryList);
        categoryList.setAdapter(categoryAdapter);
        // Anonymous BAdapter subclass whose only job is to supply a MovieItemHolder for rows built
        // from movie_grid_item.
        adapter = new BAdapter<MovieEntity.DataBean.CategoryDetailBean>(getContext(), moviesList, R.layout.movie_grid_item) {
            @Override
            public BViewHolder<MovieEntity.DataBean.CategoryDetailBean> getHolder() {
                return new MovieItemHolder(MovieFragment.this.getContext());
            }
        };
        gvClassifyDetail.setAdapter(adapter);
    }

    private void setListener() {
        //按热度排序
        tvClassifyDetailHot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeColor(true, false, false);
                // Sort codes used by the three listeners: "1" hot, "2" newest, "3" score.
                type = "1";
                // Every change of sort or filter restarts at page 1 and passes false. That flag is
                // false on all page-1 requests and true only on the pull-up request.
                page = 1;
                moviePresenter.present(type, cat_id, year, page, false);
            }
        });
        //按最新排序
        tvClassifyDetailNewest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeColor(false, true, false);
                type = "2";
                page = 1;
                moviePresenter.present(type, cat_id, year, page, false);
            }
        });
        //按评分排序
        tvClassifyDetailScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeColor(false, false, true);
                type = "3";
                page = 1;
                moviePresenter.present(type, cat_id, year, page, false);
            }
        });
        //全部分类按钮，点击背景颜色变化，并重新加载
        tvAllCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvAllCategory.setBackgroundResource(R.drawable.classify_detail_item_search_selected);
                tvAllCategory.setTextColor(getResources().getColor(R.color.color_white));
                // -1 is passed instead of a list position whenever the "all" button holds the
                // selection, both here and in showCategoryList.
                categoryAdapter.refresh(catagoryList, -1);
                cat_id = "0";
                page = 1;
                moviePresenter.present(type, cat_id, year, page, false);
            }
        });
        //全部年份按钮，点击背景颜色变化，并重新加载
        tvAllDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvAllDate.setBackgroundResource(R.drawable.classify_detail_item_search_selected);
                tvAllDate.setTextColor(getResources().getColor(R.color.color_white));
                yearAdapter.refresh(yearlist, -1);
                year = "0";
                page = 1;
                moviePresenter.present(type, cat_id, year, page, false);
            }
        });
        //年份list点击，全部年份按钮变为白色，并按所选年份加载
        dateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Un-highlights the all-years button because a specific year now holds the
                // selection.
                tvAllDate.setBackgroundResource(R.color.color_white);
                tvAllDate.setTextColor(getResources().getColor(R.color.color_00));
                yearAdapter.refresh(yearlist, position);
                // position indexes yearlist, the same list last handed to yearAdapter, so the two
                // stay aligned after showYearList swaps it.
                year = yearlist.get(position).getYear();
                page = 1;
                moviePresenter.present(type, cat_id, year, page, false);
            }
        });
        //分类list点击，全部分类按钮变为白色，并按所选分类加载
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes catagoryList, kept in step with categoryAdapter by
                // showCategoryList.
                categoryAdapter.refresh(catagoryList, position);
                //设置全部分类按钮颜色
                tvAllCategory.setBackgroundResource(R.color.color_white);
                tvAllCategory.setTextColor(getResources().getColor(R.color.color_00));
                //记录所选分类id
                cat_id = catagoryList.get(position).getCat_id();
                //页数重置为1
                page = 1;
                moviePresenter.present(type, cat_id, year, page, false);
            }
        });
        //GridView下拉刷新，上拉加载方法
        gvClassifyDetail.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pull-down reloads the first page with the current sort and filters unchanged.
                page = 1;
                moviePresenter.present(type, cat_id, year, page, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pre-increments page so the request asks for the next page. For example, after a
                // page-1 load two pull-ups request pages 2 and 3. If page 3 comes back empty,
                // loadMore drops page back to 2, so the next pull-up asks for 3 again.
                moviePresenter.present(type, cat_id, year, ++page, true);
            }
        });
        //点击GridView的item
        gvClassifyDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes moviesList, the same list last given to adapter by refresh or
                // loadMore.
                MovieEntity.DataBean.CategoryDetailBean bean = moviesList.get(position);
                Intent intent = new Intent(mContext, PlayerDetailActivity.class);
                // The movie id is sent under three keys (movieId, id and video_id), alongside
                // MOVIE_VALUE under TYPE_KEY.
                intent.putExtra(IntentParams.TYPE_KEY, IntentParams.MOVIE_VALUE);
                intent.putExtra("movieId", bean.getId());
                intent.putExtra("videoName", bean.getName());
                intent.putExtra("id", bean.getId());
                intent.putExtra("imei", ConfigUtils.imei);
                // uid is read from stored preferences through ConfigUtils.getSP with the
                // fragment's context.
                intent.putExtra("uid", ConfigUtils.getSP(mContext, "uid"));
                intent.putExtra("video_id", bean.getId());
                intent.putExtra("picurl", bean.getPic_h());
                startActivity(intent);
            }
        });

    }

    @Override
    public void fetchData() {

    }

    /**
     * 获取年份list内容，并传给adapter
     *
     * @param yearItems 年份列表
     */
    @Override
    public void showYearList(ArrayList<CategoryEntity.DataBean.YearBean> yearItems) {
        //获取年份List数据
        yearlist = yearItems;
        yearAdapter.refresh(yearlist, -1);
    }

    /**
     * 获取分类list内容，并传给adapter
     *
     * @param categoryItems 分类列表
     */
    @Override
    public void showCategoryList(ArrayList<CategoryEntity.DataBean.CategoryBean> categoryItems) {
        //获取categoryList数据
        catagoryList = categoryItems;
        categoryAdapter.refresh(catagoryList, -1);

    }

    @Override
    public void onCompleted() {
        // Runs after a request finishes. Stopping both indicators here covers the first load,
        // filter reloads and both pull gestures alike.
        loadView.stopAnima();
        gvClassifyDetail.onRefreshComplete();
    }

    /**
     * 加载数据，如果没有数据则回滚页数，并给出提示
     *
     * @param movieEntity 加载结果
     */
    @Override
    public void loadMore(MovieEntity movieEntity) {
        // A null category_detail ends paging. page is rolled back so the same page number is
        // requested next time, and moviesList is left unchanged.
        if (movieEntity.getData().getCategory_detail() == null) {
            page--;
            Toast.makeText(mContext, "没有更多电影", Toast.LENGTH_SHORT).show();
        } else {
            // Appends to the current list and passes it back to the adapter, so rows from earlier
            // pages stay in place.
            moviesList.addAll(movieEntity.getData().getCategory_detail());
            adapter.refresh(moviesList);
        }
    }

    /**
     * 刷新数据
     *
     * @param movieEntity 刷新结果
     */
    @Override
    public void refresh(MovieEntity movieEntity) {
        // Replaces the list reference instead of clearing it in place, so moviesList and the
        // adapter both end up on the response's list.
        List<MovieEntity.DataBean.CategoryDetailBean> details = movieEntity.getData().getCategory_detail();
        //没有数据时使用空列表，避免后续加载更多时出错
        moviesList = details != null ? details : new ArrayList<MovieEntity.DataBean.CategoryDetailBean>();
        adapter.refresh(moviesList);
    }
}
