/*
 * Shows a pull-to-refresh grid of variety shows, loaded page by page from a presenter. initView
 * sets the grid's header and footer labels, the adapter over dataBeanList, and the pull and click
 * listeners. It then creates the presenter and asks for page 1 with the flag false. Results come
 * back through refresh, which replaces the list, and loadMore, which appends to it. onCompleted
 * ends both the loading animation and the pull spinner, and the page field is shared by the
 * listeners and loadMore.
 */
package com.gu8.hjttk.fragment.classifydetail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.BindView;

import com.gu8.hjttk.R;
import com.gu8.hjttk.activity.PlayerDetailActivity;
import com.gu8.hjttk.base.BAdapter;
import com.gu8.hjttk.base.BViewHolder;
import com.gu8.hjttk.base.BaseFragment;
import com.gu8.hjttk.entity.VarietyEntity;
import com.gu8.hjttk.holder.VarietyItemHolder;
import com.gu8.hjttk.mvp.variety.presenter.VarietyPresenter;
import com.gu8.hjttk.mvp.variety.view.VarietyView;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.hjttk.view.LoadView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * <summary>
 *     综艺
 * </summary>
 */

public class VarietyFragment extends BaseFragment implements VarietyView{

    @BindView(R.id.gv_classify_detail)
    PullToRefreshGridView gvClassifyDetail;
    @BindView(R.id.load_view)
    LoadView loadView;

    /**
     * Backing list for both the adapter and the click handler; a tapped row's position indexes it
     * directly, so it has to hold exactly what the adapter shows.
     */
    List<VarietyEntity.DataBean> dataBeanList=new ArrayList<>();

    BAdapter<VarietyEntity.DataBean> adapter;

    VarietyPresenter presenter;

    /**
     * Last page requested: it starts at 1, goes up by one on each pull-up and is stepped back when
     * a page comes back with no data.
     */
    private int page;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classify_variety;
    }

    @Override
    protected void initView(View view) {

        //初始化下啦刷新的view
        ILoadingLayout startLabels = gvClassifyDetail.getLoadingLayoutProxy(true,false);
        startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在加载...");// 刷新时
        startLabels.setReleaseLabel("松开刷新...");// 下来达到一定距离时，显示的提示

        //初始化上啦的view
        ILoadingLayout endLabels = gvClassifyDetail.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉刷新...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在加载...");// 刷新时
        endLabels.setReleaseLabel("松开刷新...");// 上拉达到一定距离时，显示的提示

        //隐藏滑动条
        gvClassifyDetail.setShowIndicator(false);
        //绑定adapter
        adapter=new BAdapter<VarietyEntity.DataBean>(getContext(),dataBeanList,R.layout.movie_grid_item) {
            @Override
            public BViewHolder getHolder() {
                return new VarietyItemHolder(VarietyFragment.this.getContext());
            }
        };
        gvClassifyDetail.setAdapter(adapter);
        //下拉刷新与上拉加载
        gvClassifyDetail.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pull-down restarts from page 1 and passes false, while the pull-up path passes
                // true.
                page=1;
                presenter.present(page,false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pull-up asks for the next page with the flag true; after page 3 this requests
                // page 4.
                page++;
                presenter.present(page,true);
            }
        });


        //项目点击事件
        gvClassifyDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //获取当前点击的项目
                VarietyEntity.DataBean dataBean=dataBeanList.get(position);
                //开启播放页
                Intent intent = new Intent(mContext, PlayerDetailActivity.class);
                // The type key marks the item as a variety show for the player screen, and the
                // item id goes out twice, as "id" and "video_id".
                intent.putExtra(IntentParams.TYPE_KEY,IntentParams.VARIETY_VALUE);
                intent.putExtra("videoName",dataBean.getName());
                intent.putExtra("id",dataBean.getId());
                intent.putExtra("imei",ConfigUtils.imei);
                intent.putExtra("uid",ConfigUtils.getSP(mContext,"uid"));
                intent.putExtra("video_id",dataBean.getId());
                intent.putExtra("picurl",dataBean.getPic_h());
                startActivity(intent);
            }
        });

        // The listeners set above read this field only when the user pulls, which happens after
        // initView returns.
        presenter=new VarietyPresenter(this);
        //初始化页数1
        page=1;
        //开启加载动画
        loadView.start();
        Log.d("sssss", "initView: "+page);
        //获取综艺数据
        presenter.present(page,false);

    }

    @Override
    public void onCompleted() {
        loadView.stopAnima();
        // Ends the pull spinner as well as the first-load animation, so one callback serves both
        // the initial load and later pulls.
        gvClassifyDetail.onRefreshComplete();
    }

    @SuppressLint("ShowToast")
    @Override
    public void loadMore(VarietyEntity varietyEntity) {
        // Null data means there is no further page. For example, a pull-up moved page from 3 to 4,
        // the toast shows, and page drops back to 3, so the next pull-up asks for 4 again.
        if (varietyEntity.getData()==null){
            Toast.makeText(mContext, "没有更多综艺", Toast.LENGTH_SHORT).show();
            page--;

        }else {
            // Appends the new page to the existing list and hands that same list back to the
            // adapter.
            dataBeanList.addAll(varietyEntity.getData());
            adapter.refresh(dataBeanList);
        }

    }

    @Override
    public void refresh(VarietyEntity varietyEntity) {
        // Empties the old list first, then takes the response list, if any, as the new backing
        // list, so clicks and adapter rows stay in step.
        dataBeanList.clear();
        if (varietyEntity.getData()!=null){
            dataBeanList=varietyEntity.getData();
        }
        adapter.refresh(dataBeanList);
    }

    /**
     * Left empty because loading starts in initView.
     */
    @Override
    public void fetchData() {

    }

}
