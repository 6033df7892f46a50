/*
 * Home tab that loads one home-page response and fills four areas: a carousel, four menu icons,
 * two column blocks and a two-column grid of recommended goods. Loading starts in
 * onActivityCreated and on every pull-to-refresh, both through onRefresh and gotonet with request
 * type 4. onSuccess parses the data with fastjson into a HomeBean and hands each part to its
 * loader. The carousel and column pagers are child fragments placed in fixed containers.
 * onFinished stops the refresh spinner, and carousel taps come back through the event bus to
 * eventBusEvent.
 */
package com.fenmeto.qzynbuyer.ui.activity.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.config.StaticClass;
import com.fenmeto.qzynbuyer.domain.interactor.OnResponseListener;
import com.fenmeto.qzynbuyer.net.DataInterface;
import com.fenmeto.qzynbuyer.ui.activity.BaseFragment;
import com.fenmeto.qzynbuyer.ui.activity.commodity.CommodityDetailActivity;
import com.fenmeto.qzynbuyer.ui.activity.index.Fragment.IndexCycleViewColumnFragment;
import com.fenmeto.qzynbuyer.ui.activity.index.PresaleActivity;
import com.fenmeto.qzynbuyer.ui.activity.main.adapter.IndexAdatper;
import com.fenmeto.qzynbuyer.ui.activity.main.helper.IndexHelper;
import com.fenmeto.qzynbuyer.ui.activity.message.MessageSystemActivity;
import com.fenmeto.qzynbuyer.ui.activity.screens.SearchActivity;
import com.fenmeto.qzynbuyer.ui.entity.EventBusDataBean;
import com.fenmeto.qzynbuyer.ui.entity.GoodsBean;
import com.fenmeto.qzynbuyer.ui.entity.HomeBean;
import com.fenmeto.qzynbuyer.ui.entity.net.response.ResponseDataBean;
import com.fenmeto.qzynbuyer.ui.view.CircleImageView;
import com.fenmeto.qzynbuyer.ui.view.LoopView.ADInfo;
import com.fenmeto.qzynbuyer.ui.view.LoopView.ADInfoMsgBean;
import com.fenmeto.qzynbuyer.ui.view.LoopView.CycleViewPagerFragment;
import com.fenmeto.qzynbuyer.utils.mananger.FragmentManangers;
import com.fenmeto.qzynbuyer.utils.views.T;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ViewInject;

import java.util.List;

/***
 * 主页
 */
@ContentView(R.layout.fragment_index)
public class IndexFragment extends BaseFragment implements OnResponseListener<ResponseDataBean>, SwipeRefreshLayout.OnRefreshListener {

    @ViewInject(R.id.swipeLayout)
    private SwipeRefreshLayout swipeLayout;
    @ViewInject(R.id.search_et_input)
    private EditText searchEditText;

    @ViewInject(R.id.recyclerview)
    private RecyclerView recyclerview;

    //菜单
    @ViewInject(R.id.circleimageView_image_1)
    private CircleImageView mCircleImageView1;
    @ViewInject(R.id.circleimageView_image_2)
    private CircleImageView mCircleImageView2;
    @ViewInject(R.id.circleimageView_image_3)
    private CircleImageView mCircleImageView3;
    @ViewInject(R.id.circleimageView_image_4)
    private CircleImageView mCircleImageView4;

    @ViewInject(R.id.text1)
    private TextView text1;
    @ViewInject(R.id.text2)
    private TextView text2;
    @ViewInject(R.id.text3)
    private TextView text3;
    @ViewInject(R.id.text4)
    private TextView text4;

    //栏目
    @ViewInject(R.id.imageView_cloumn1)
    private ImageView imageView_cloumn1;
    @ViewInject(R.id.imageView_cloumn2)
    private ImageView imageView_cloumn2;
    //首页商品adapter
    private IndexAdatper indexAdapter;


    public static IndexFragment newInstance() {
        IndexFragment fragment = new IndexFragment();
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Order matters: the refresh listener and adapter must exist before initData starts the
        // first request, whose result fills the adapter.
        super.onActivityCreated(savedInstanceState);
        initSwipeRefreshLayout();
        initrecyclerview();
        initData();
    }

    private void initrecyclerview() {
        indexAdapter = new IndexAdatper(getContext());
        // Two goods per row.
        recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerview.setAdapter(indexAdapter);
    }

    private void initSwipeRefreshLayout() {
        swipeLayout.setOnRefreshListener(this);
    }

    private void initData() {
        // Not focusable, so a tap reaches onClickView and opens the search screen instead of
        // raising the keyboard.
        searchEditText.setFocusable(false);
        // Posted so the spinner is set once the layout is attached; setting it during setup may
        // not show it.
        swipeLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(true);
            }
        });
        // Calls the refresh handler directly, since setRefreshing(true) does not call onRefresh
        // itself.
        onRefresh();
    }

    /**
     * 获取主页接口数据
     */
    private void gotonet() {
        // No request body; request type 4 is the only type onSuccess handles here.
        DataInterface.gotonet(null, "http://shop.example/buyer/index/home", 4, this);
    }

    /**
     * 控件点击事件
     *
     * @param view
     */
    @Event({R.id.title_right_image, R.id.search_et_input, R.id.search_et_input, R.id.circleimageView_image_1,
            R.id.circleimageView_image_2, R.id.circleimageView_image_3, R.id.circleimageView_image_4})
    private void onClickView(View view) {
        // Only the message icon, the search field and the third menu icon have an action; the
        // other icons fall through to default.
        switch (view.getId()) {
            case R.id.title_right_image:
                MessageSystemActivity.startActivity(getContext(), null);//消息中心
                break;
            case R.id.search_et_input:
                SearchActivity.startActivity(getContext());//搜索
                break;
            case R.id.circleimageView_image_3:
                PresaleActivity.startActivity(getContext());//预售
                break;
            default:
                break;
        }
    }

    @Override
    public void onStarts() {

    }

    /**
     * 网络接口回调事件处理
     * 主页数据
     *
     * @param responseBean
     */
    @Override
    public void onSuccess(ResponseDataBean responseBean, int requestType) {
        // Any non-zero code shows the server message and leaves the current content in place.
        if (responseBean.errorcode == 0) {
            if (requestType == 4) {
                // The response's data field is parsed as JSON into a HomeBean.
                HomeBean homeBean = JSON.parseObject(responseBean.data, HomeBean.class);
                //轮播
                loadDataByCarousel(homeBean.getCarousel());
                //主菜单
                loadDataByMenu(homeBean.getMenu());
                //栏目
                loadDataByColumn(homeBean.getColumn());
                //推荐商品
                loadDataByRecommend(homeBean.getRecommend());
            }
        } else {
            T.showLong(getActivity(), responseBean.msg);
        }
    }

    /**
     * 加载轮播图
     *
     * @param list
     */
    private void loadDataByCarousel(List<HomeBean.Carousel> list) {
        // IndexHelper.CarouselToList builds the pager items and a new pager fragment is created on
        // every load; exceptions are only printed, so the menu, columns and goods still load.
        ADInfoMsgBean msgBan = new ADInfoMsgBean(IndexHelper.CarouselToList(list));
        CycleViewPagerFragment cycleViewPager = CycleViewPagerFragment.newInstance(msgBan);
        try {
            FragmentManangers.switchContent(getChildFragmentManager(), null, cycleViewPager, R.id.content_main_1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载主菜单
     *
     * @param list
     */
    private void loadDataByMenu(List<HomeBean.Menu> list) {
        // Needs at least four entries; with fewer, icons and labels keep what they showed before,
        // and entries after the fourth are ignored. Entry i feeds icon i+1 and text i+1.
        if ((!list.isEmpty()) && list.size() >= 4) {
            Glide.with(getContext()).load(list.get(0).getImage()).into(mCircleImageView1);
            Glide.with(getContext()).load(list.get(1).getImage()).into(mCircleImageView2);
            Glide.with(getContext()).load(list.get(2).getImage()).into(mCircleImageView3);
            Glide.with(getContext()).load(list.get(3).getImage()).into(mCircleImageView4);
            text1.setText(list.get(0).getName());
            text2.setText(list.get(1).getName());
            text3.setText(list.get(2).getName());
            text4.setText(list.get(3).getName());
        }
    }

    /**
     * 加载栏目
     *
     * @param list
     */
    private void loadDataByColumn(List<HomeBean.Column> list) {
        // Only the first two columns are used. Each has its own try, so with a one-entry list the
        // second block's get(1) throws and is printed, and the first column still shows.
        if (!list.isEmpty()) {
            try {
                Glide.with(getContext()).load(list.get(0).getImage()).centerCrop().into(imageView_cloumn1);
                // IndexHelper.ColumnToList turns the column into items for its pager in
                // content_main_2.
                IndexCycleViewColumnFragment cycleViewPager = IndexCycleViewColumnFragment.newInstance(IndexHelper.ColumnToList(list.get(0)));
                FragmentManangers.switchContent(getChildFragmentManager(), null, cycleViewPager, R.id.content_main_2);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Glide.with(getContext()).load(list.get(1).getImage()).centerCrop().into(imageView_cloumn2);
                IndexCycleViewColumnFragment cycleViewPager = IndexCycleViewColumnFragment.newInstance(IndexHelper.ColumnToList(list.get(1)));
                FragmentManangers.switchContent(getChildFragmentManager(), null, cycleViewPager, R.id.content_main_3);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 加载推荐商品
     *
     * @param list
     */
    private void loadDataByRecommend(List<GoodsBean> list) {
        // Recommended goods fill the two-column grid set up in initrecyclerview.
        indexAdapter.setNewData(list);
    }


    @Override
    public void onFailed(Throwable error) {

    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onFinished() {
        // Clears the spinner started by initData or by a pull once the request reports it
        // finished; the guard skips the call when no spinner is showing.
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
    }

    /**
     * 刷新事件回调
     */
    @Override
    public void onRefresh() {
        // Each pull reloads all four areas.
        gotonet();
    }

    @Override
    public void eventBusEvent(EventBusDataBean bean) {
        super.eventBusEvent(bean);
        // Only events whose first object is the carousel's tag string are handled; the second
        // object is then cast to the tapped ADInfo.
        if (bean.object1 instanceof String && String.valueOf(bean.object1).equals(StaticClass.CycleViewPagerFragment)) {
            ADInfo info = (ADInfo) bean.object2;
            // An item with content only shows a placeholder toast; one without content opens the
            // goods detail for its id.
            if (!TextUtils.isEmpty(info.getContent())) {
                T.showShort(getContext(), "跳转事件");
            } else {
                CommodityDetailActivity.startActivity(getContext(), String.valueOf(info.getId()));
            }
        }
    }

}
