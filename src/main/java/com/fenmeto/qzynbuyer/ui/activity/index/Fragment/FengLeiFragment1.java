/*
 * Shows a two-column grid of goods for the request held in a GoodsListBean, paging through one
 * goods-list endpoint. load fetches the first page directly and keeps it in recommend, which
 * getAdapter uses to seed the adapter. Pull-to-refresh and load-more go through gotonet and come
 * back to onSuccess, where the what code (1 for refresh, 2 for load more) chooses between
 * replacing and appending. The page field is the shared cursor: it is copied into the request bean
 * before each call and moves on only when a page comes back non-empty.
 */
package com.fenmeto.qzynbuyer.ui.activity.index.Fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.fenmeto.qzynbuyer.base.recycler.BaseQuickAdapter;
import com.fenmeto.qzynbuyer.domain.interactor.OnResponseListener;
import com.fenmeto.qzynbuyer.net.DataInterface;
import com.fenmeto.qzynbuyer.ui.activity.main.adapter.IndexAdatper;
import com.fenmeto.qzynbuyer.ui.entity.GoodsBean;
import com.fenmeto.qzynbuyer.ui.entity.GoodsListBean;
import com.fenmeto.qzynbuyer.ui.entity.net.response.ResponseDataBean;
import com.fenmeto.qzynbuyer.ui.view.TitleBar;
import com.fenmeto.qzynbuyer.utils.Base.SwipyRefreshLayoutBaseFragment;
import com.fenmeto.qzynbuyer.utils.views.LoadingPager;
import com.fenmeto.qzynbuyer.utils.views.T;
import com.yolanda.nohttp.rest.Response;

import java.util.List;

public class FengLeiFragment1 extends SwipyRefreshLayoutBaseFragment implements OnResponseListener<ResponseDataBean> {

    private List<GoodsBean> recommend;
    private GoodsListBean goodsListBean;
    private int  page=1;

    /**
     * The bean is stored as a Parcelable under "type" and read back by loadBar, so fragments built
     * without these arguments would have none to read.
     */
    public static FengLeiFragment1 newInstance(GoodsListBean goodsListBean) {
        FengLeiFragment1 fragment = new FengLeiFragment1();
        Bundle bundle = new Bundle();
        bundle.putParcelable("type",goodsListBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean loadBar(TitleBar bar) {
        goodsListBean = getArguments().getParcelable("type");
        return false;
    }


    @Override
    protected LoadingPager.LoadResult load() {
        try {
            // Sends page 1 without touching the page field; with no listener the Response is
            // returned here and read directly.
            goodsListBean.page=1;
            Response<ResponseDataBean> response=DataInterface.gotonet(goodsListBean,"http://shop.example/buyer/index/goods_list",1,null);
            if (response.get().errorcode==0) {
                recommend = JSON.parseArray(response.get().data, GoodsBean.class);
                if (recommend.isEmpty()){
                    return LoadingPager.LoadResult.EMPTY;
                }
                page++;
                return LoadingPager.LoadResult.SUCCESS;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Reached on a non-zero errorcode or on any exception above, such as a parse failure.
        return LoadingPager.LoadResult.ERROR;
    }

    /**
     * Refresh sends what 1 and load more sends what 2, which is how onSuccess tells the replies
     * apart.
     */
    private void gotonet(boolean refresh) {
        goodsListBean.page=page;
            if (refresh){
                DataInterface.gotonet(goodsListBean,"http://shop.example/buyer/index/goods_list",1,this);
            }else {
                DataInterface.gotonet(goodsListBean,"http://shop.example/buyer/index/goods_list",2,this);
            }
    }

    @Override
    public void onStarts() {

    }

    @Override
    public void onSuccess(ResponseDataBean response, int what) {
        if (response.errorcode==0){
            if (what==1){
                List<GoodsBean> recommend = JSON.parseArray(response.data, GoodsBean.class);
                if (!recommend.isEmpty()){
                    // Example: a refresh sends page 1, and a non-empty reply moves page to 2, so
                    // the next load more asks for page 2.
                    page++;
                    adapter.setNewData(recommend);
                    adapter.openLoadMore(page_size, true);
                }else {
                    loadingPager.showView(getContext(), LoadingPager.LoadResult.EMPTY);
                }
            }else if (what==2){
                List<GoodsBean> recommend = JSON.parseArray(response.data, GoodsBean.class);
                if (!recommend.isEmpty()){
                    page++;
                    adapter.notifyDataChangedAfterLoadMore(recommend, true);
                }else {
                    T.showShort(getContext(), "没有更多的数据!");
                    adapter.notifyDataChangedAfterLoadMore(false);
                }
            }
        }
    }

    @Override
    public void onFailed(Throwable throwable) {
        // page is not advanced on failure, so a later load more asks for the same page again.
        adapter.notifyDataChangedAfterLoadMore(false);
    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onFinished() {
        if ( swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        IndexAdatper indexAdapter=new IndexAdatper(getContext());
        indexAdapter.setNewData(recommend);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        return indexAdapter;
    }

    @Override
    public void onRefresh() {
        // Resets the cursor so that a refresh starts again from the first page.
        page=1;
        gotonet(true);
    }

    @Override
    public void onLoadMore() {
        gotonet(false);
    }
}
