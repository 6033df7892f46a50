/*
 * Shows shop pictures in a three-column grid laid out by FullyGridLayoutManager. newInstance
 * stores a comma-separated URL string under the key type. initData, run from onActivityCreated,
 * splits that string into a list for ImageLoadAndShowAdapter. Of the callbacks, only onSuccess
 * acts, showing the server message on a nonzero errorcode.
 */
package com.fenmeto.qzynbuyer.ui.activity.shop;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.base.recycler.BaseQuickAdapter;
import com.fenmeto.qzynbuyer.domain.interactor.OnResponseListener;
import com.fenmeto.qzynbuyer.ui.activity.BaseFragment;
import com.fenmeto.qzynbuyer.ui.entity.net.response.ResponseDataBean;
import com.fenmeto.qzynbuyer.utils.views.FullyGridLayoutManager;
import com.fenmeto.qzynbuyer.utils.views.T;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.fragment_shop_details_pictures)
public class ShopDetailsPictureFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, OnResponseListener<ResponseDataBean> {
    @ViewInject(R.id.fragment_shop_details_picture_recyclerView)
    RecyclerView recyclerView;
    private ImageLoadAndShowAdapter adapter;
    private String strImageList;

    public static ShopDetailsPictureFragment newInstance(String picList) {
        ShopDetailsPictureFragment fragment = new ShopDetailsPictureFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", picList);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initData() {
        strImageList = getArguments().getString("type");
        // split drops trailing empty strings but keeps a lone empty one. An empty argument gives
        // one item "", which the adapter leaves unloaded, while "a,b," gives the two items a and
        // b.
        String[] urls = strImageList.split(",");
        List<String> list = new ArrayList<>();
        for (int i = 0; i < urls.length; i++) {
            list.add(urls[i]);
        }
        initRecycler(list);
    }

    public void initView() {

    }

    private void initRecycler(List<String> strListImage) {
        // An adapter is set only when none is attached, so calling initData again does not replace
        // the list already shown.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setLayoutManager(new FullyGridLayoutManager(getContext(), 3));
            adapter = new ImageLoadAndShowAdapter(getContext(), strListImage);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void onStarts() {

    }

    @Override
    public void onSuccess(ResponseDataBean bean, int requestCode) {
        if (bean.errorcode != 0) {
            T.showShort(getContext(), bean.msg);
        }
    }

    @Override
    public void onFailed(Throwable throwable) {

    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onFinished() {

    }
}
