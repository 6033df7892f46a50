/*
 * Shows a buyer's unfinished orders split into five status tabs, each with its own count label. On
 * activity creation it reads the starting tab from the intent's "type" extra and requests the
 * whole order list once as request type 1. On success it parses the response into one
 * OrderStatusBean per tab, and initRecycler builds the adapter, fills it from the current tab and
 * writes every tab's count. Tapping a tab only re-slices the cached beans without a new request,
 * while pull-to-refresh fetches everything again. The public static orderCancel, when not -1,
 * makes onResume remove that adapter row.
 */
package com.fenmeto.qzynbuyer.ui.activity.me.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.base.recycler.BaseQuickAdapter;
import com.fenmeto.qzynbuyer.config.NetConfig;
import com.fenmeto.qzynbuyer.domain.interactor.OnResponseListener;
import com.fenmeto.qzynbuyer.ui.activity.BaseFragment;
import com.fenmeto.qzynbuyer.ui.adapter.order.OrderMultipleItemUnFinishAdapter;
import com.fenmeto.qzynbuyer.ui.entity.net.response.ResponseDataBean;
import com.fenmeto.qzynbuyer.ui.entity.order.OrderStatusBean;
import com.fenmeto.qzynbuyer.ui.view.LoadingDialog;
import com.fenmeto.qzynbuyer.utils.views.RecycleViewDivider;
import com.fenmeto.qzynbuyer.utils.views.T;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ViewInject;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.fragment_order_manage_doing)
public class OrderUnFinishFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, OnResponseListener<ResponseDataBean>, LoadingDialog.OnCancelListener {

    @ViewInject(R.id.ll_fragment_order_manage_doing_un_response)
    AutoLinearLayout llFragmentOrderManageDoingUnResponse;
    @ViewInject(R.id.ll_fragment_order_manage_doing_sended)
    AutoLinearLayout llFragmentOrderManageDoingSended;
    @ViewInject(R.id.ll_fragment_order_manage_doing_shouhou)
    AutoLinearLayout llFragmentOrderManageDoingShouhou;
    @ViewInject(R.id.ll_fragment_order_manage_doing_unpay)
    AutoLinearLayout llFragmentOrderManageDoingUnpay;

    @ViewInject(R.id.fragment_order_manage_doing_sended)
    TextView tvFragmentOrderManageDoingSended;
    @ViewInject(R.id.fragment_order_manage_doing_un_send)
    TextView tvFragmentOrderManageDoingUnSend;
    @ViewInject(R.id.fragment_order_manage_doing_un_pay)
    TextView tvFragmentOrderManageDoingUnPay;
    @ViewInject(R.id.fragment_order_manage_doing_shouhou)
    TextView tvFragmentOrderManageDoingShouhou;
    @ViewInject(R.id.ll_fragment_order_manage_doing_un_send)
    AutoLinearLayout llFragmentOrderManageDoingUnSend;
    @ViewInject(R.id.fragment_order_manage_doing_un_response)
    TextView tvFragmentOrderManageDoingUnResponse;

    @ViewInject(R.id.fragment_order_manage_doing_un_pay_amount)
    TextView tvFragmentOrderManageDoingUnPayAmount;
    @ViewInject(R.id.fragment_order_manage_doing_shouhou_amount)
    TextView tvFragmentOrderManageDoingShouhouAmount;
    @ViewInject(R.id.fragment_order_manage_doing_un_response_amount)
    TextView tvFragmentOrderManageDoingUnResponseAmount;
    @ViewInject(R.id.fragment_order_manage_doing_sended_amount)
    TextView tvFragmentOrderManageDoingSendedAmount;
    @ViewInject(R.id.fragment_order_manage_doing_un_send_amount)
    TextView tvFragmentOrderManageDoingUnSendAmount;

    /**
     * These three lists are parallel and indexed by tab position 0 to 4, in the same order as the
     * cases in onClickView, so index i in each list belongs to the same tab and to beans.get(i).
     */
    private List<TextView> listTextView = new ArrayList<>();
    private List<AutoLinearLayout> listLl = new ArrayList<>();
    private List<TextView> listTextViewAmount = new ArrayList<>();

    @ViewInject(R.id.item_fragment_recycleView)
    RecyclerView mRecyclerview;
    @ViewInject(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    OrderMultipleItemUnFinishAdapter multipleItemUnFinishAdapter;
    private List<OrderStatusBean> beans;
    /**
     * -1 means nothing is pending; any other value is an adapter position that onResume removes
     * and then resets to -1.
     */
    public static int orderCancel = -1;
    private LoadingDialog mLoadingDialog;
    /**
     * The selected tab index, 0 to 4, used to index beans and the parallel view lists.
     */
    private int tab = 0;

    public static OrderUnFinishFragment newInstance() {
        OrderUnFinishFragment fragment = new OrderUnFinishFragment();
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // After the removal, the unpaid-count label shows the adapter's remaining row count, so 3
        // rows become 2 and the label reads "2".
        if(-1 != orderCancel && null != multipleItemUnFinishAdapter){
            if(null != multipleItemUnFinishAdapter){
                multipleItemUnFinishAdapter.remove(orderCancel);
                tvFragmentOrderManageDoingUnPayAmount.setText(multipleItemUnFinishAdapter.getData().size() + "");
            }
            orderCancel = -1;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Resetting here stops a value left in the static field by an earlier instance from
        // removing a row in this one.
        orderCancel = -1;
        // A missing "type" extra falls back to tab 0.
        tab = getActivity().getIntent().getIntExtra("type", 0);

        initSwipeRefreshLayout();
        initData();
        // initView fills the parallel lists, and initRecycler, reached from onSuccess, reads
        // listTextViewAmount by index.
        initView();


    }

    private void initData() {
        // The null body fetches every tab's orders in one call; type 1 is the only type onSuccess
        // acts on.
        mDataInterface.gotoMeNet(null, NetConfig.GET_ORDER_LIST, 1, this);
    }

    public void initView() {

        // Each call appends again, so this relies on initView running once per view.
        listTextView.add(tvFragmentOrderManageDoingUnPay);
        listTextView.add(tvFragmentOrderManageDoingUnSend);
        listTextView.add(tvFragmentOrderManageDoingSended);
        listTextView.add(tvFragmentOrderManageDoingUnResponse);
        listTextView.add(tvFragmentOrderManageDoingShouhou);

        listLl.add(llFragmentOrderManageDoingUnpay);
        listLl.add(llFragmentOrderManageDoingUnSend);
        listLl.add(llFragmentOrderManageDoingSended);
        listLl.add(llFragmentOrderManageDoingUnResponse);
        listLl.add(llFragmentOrderManageDoingShouhou);

        listTextViewAmount.add(tvFragmentOrderManageDoingUnPayAmount);
        listTextViewAmount.add(tvFragmentOrderManageDoingUnSendAmount);
        listTextViewAmount.add(tvFragmentOrderManageDoingSendedAmount);
        listTextViewAmount.add(tvFragmentOrderManageDoingUnResponseAmount);
        listTextViewAmount.add(tvFragmentOrderManageDoingShouhouAmount);

        setBackground(tab);
    }

    private void initSwipeRefreshLayout() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }


    private void initRecycler() {
        // The adapter and its layout manager, divider and load-more listener are set up only once;
        // later refreshes reuse them and skip this block.
        if (null == multipleItemUnFinishAdapter) {
            // The adapter receives the unpaid-count label along with the data interface.
            multipleItemUnFinishAdapter = new OrderMultipleItemUnFinishAdapter(getContext(), 1, mDataInterface, tvFragmentOrderManageDoingUnPayAmount);
            mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
            RecycleViewDivider divider = new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL, 10, R.color.background);
            mRecyclerview.addItemDecoration(divider);
            mRecyclerview.setAdapter(multipleItemUnFinishAdapter);
            multipleItemUnFinishAdapter.setOnLoadMoreListener(this);
            multipleItemUnFinishAdapter.openLoadMore(multipleItemUnFinishAdapter.getPageSize(), true);


        }
        // Refills the list for the selected tab from the freshly parsed beans.
        getData(tab);
        // This assumes beans has at least as many entries as there are labels (five), matched by
        // index; for example, beans.get(2).data.count goes into the sent-amount label.
        for (int i = 0; i < listTextViewAmount.size(); i++) {
            listTextViewAmount.get(i).setText(beans.get(i).data.count + "");
        }
    }


    /**
     * Each case refills the adapter from the cached beans, stores the new tab and re-highlights
     * it, without sending a network request.
     */
    @Event({R.id.ll_fragment_order_manage_doing_unpay, R.id.ll_fragment_order_manage_doing_un_send, R.id.ll_fragment_order_manage_doing_sended, R.id.ll_fragment_order_manage_doing_un_response, R.id.ll_fragment_order_manage_doing_shouhou})
    private void onClickView(View view) {
        switch (view.getId()) {
            case R.id.ll_fragment_order_manage_doing_unpay: {
                getData(0);
                tab = 0;
                setBackground(0);
                break;
            }
            case R.id.ll_fragment_order_manage_doing_un_send: {
                getData(1);
                tab = 1;
                setBackground(1);
                break;
            }
            case R.id.ll_fragment_order_manage_doing_sended: {
                getData(2);
                tab = 2;
                setBackground(2);
                break;
            }
            case R.id.ll_fragment_order_manage_doing_un_response: {
                getData(3);
                tab = 3;
                setBackground(3);
                break;
            }
            case R.id.ll_fragment_order_manage_doing_shouhou: {
                getData(4);
                tab = 4;
                setBackground(4);
                break;
            }
        }
    }

    /**
     * The parameter shadows the field, so callers choose which cached tab to show.
     */
    private void getData(int tab) {
        if (multipleItemUnFinishAdapter != null && multipleItemUnFinishAdapter.getData() != null) {
            // The adapter is always cleared first, so an empty or missing cache leaves an empty
            // list instead of the previous tab's rows.
            multipleItemUnFinishAdapter.clearAddData();
            if (beans != null && beans.size() != 0) {
                // Tabs whose count is 0 add nothing.
                if (beans.get(tab).data.count != 0) {
                    multipleItemUnFinishAdapter.addData(beans.get(tab).data.list);
                }
            }

        }
    }


    @Override
    public void onRefresh() {
        // Refetches all tabs; onFinished stops the refresh spinner when the request ends.
        initData();
    }

    @Override
    public void onLoadMoreRequested() {

    }


    /**
     * Resets all five tabs to the gray background and unselected state, then marks only position
     * as selected with a white background, so position must be 0 to 4.
     */
    private void setBackground(int position) {
        for (int i = 0; i < listLl.size(); i++) {
            listLl.get(i).setBackgroundColor(getResources().getColor(R.color.gray_order));
            listTextView.get(i).setSelected(false);
            listTextViewAmount.get(i).setSelected(false);
        }

        listTextView.get(position).setSelected(true);
        listLl.get(position).setBackgroundColor(getResources().getColor(R.color.white));
        listTextViewAmount.get(position).setSelected(true);

    }

    @Override
    public void onStarts() {
        // The dialog is built once and shown again on later requests.
        if (mLoadingDialog == null) {
            LoadingDialog.Builder builder = new LoadingDialog.Builder(getContext());
            builder.setCancelListener(this);
            mLoadingDialog = builder.create();
        }
        mLoadingDialog.show();
    }

    @Override
    public void onSuccess(ResponseDataBean bean, int type) {
        // errorcode 0 means success; any other code shows the server's msg as a toast and leaves
        // the list unchanged.
        if (bean.errorcode == 0) {
            if (1 == type) {
                beans = JSON.parseArray(bean.data, OrderStatusBean.class);
                initRecycler();
            }
        } else {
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
        // Both the loading dialog and the swipe spinner are hidden whether the request succeeded
        // or failed.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }


    @Override
    public void cancel() {

    }
}
