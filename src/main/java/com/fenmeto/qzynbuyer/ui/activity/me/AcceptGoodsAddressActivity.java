/*
 * Shows the user's delivery addresses in a RecyclerView and keeps that list in step with the
 * server and with UpdateAcceptGoodsAddressActivity. onCreate wires the title bar, builds the empty
 * list and requests the addresses, whose type-1 reply goes to initView. A confirmed delete sends
 * request type 2 and removes the row saved in position once the reply succeeds. Add and edit
 * results come back through onActivityResult and patch the adapter in place rather than reloading.
 */
package com.fenmeto.qzynbuyer.ui.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.config.NetConfig;
import com.fenmeto.qzynbuyer.domain.interactor.OnClickEvent;
import com.fenmeto.qzynbuyer.domain.interactor.OnResponseListener;
import com.fenmeto.qzynbuyer.ui.activity.BaseActivity;
import com.fenmeto.qzynbuyer.ui.adapter.recycleradapter.AcceptGoodsAddressAdapter;
import com.fenmeto.qzynbuyer.ui.entity.AcceptAddressResponseBean;
import com.fenmeto.qzynbuyer.ui.entity.net.request.RequestBean;
import com.fenmeto.qzynbuyer.ui.entity.net.response.ResponseDataBean;
import com.fenmeto.qzynbuyer.ui.view.LoadingDialog;
import com.fenmeto.qzynbuyer.ui.view.TipsDialog;
import com.fenmeto.qzynbuyer.ui.view.TitleBar;
import com.fenmeto.qzynbuyer.utils.views.RecycleViewDivider;
import com.fenmeto.qzynbuyer.utils.views.T;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ViewInject;

import java.util.List;

@ContentView(R.layout.activity_me_accept_goods_address)
public class AcceptGoodsAddressActivity extends BaseActivity implements OnResponseListener<ResponseDataBean> {
    @ViewInject(R.id.activity_return_goods_address_titleBar)
    TitleBar activityReturnGoodsAddressTitleBar;

    @ViewInject(R.id.activity_return_goods_address_recyclerView)
    RecyclerView activityAcceptAddressRecyclerView;

    private AcceptGoodsAddressAdapter adapter;
    private List<AcceptAddressResponseBean> listAddress;
    private LoadingDialog mLoadingDialog;
    /**
     * 0 is normal mode and 1 is edit mode. The right title button flips it and rewrites isbianji
     * on every row to match.
     */
    private int state = 0;
    /**
     * The row picked for deletion, saved when the delete request is sent and read by the type-2
     * reply in onSuccess.
     */
    private int position;

    /**
     * The string argument is stored in the intent under the key "type".
     */
    public static final void startActivity(Context context, String userId) {
        Intent intent = new Intent(context, AcceptGoodsAddressActivity.class);
        intent.putExtra("type", userId);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent skips all handling, so a result with no data changes nothing whatever its
        // result code.
        if (data != null) {
            switch (resultCode) {
                // Result code 2202 carries a newly added address, which is inserted with
                // adapter.add.
                case 2202:
                    // 获取添加返回的实体
                    AcceptAddressResponseBean addBean = data.getParcelableExtra("addAddressReturnBean");
                    List<AcceptAddressResponseBean> beanList = adapter.getData();
                    // 判断添加时， 是否已经是默认地址，如果是，把列表里面的其他的默认位置全部修改成非默认
                    if (addBean.isdefault == 1) {
                        for (int i = 0; i < beanList.size(); i++) {
                            AcceptAddressResponseBean acceptAddressResponseBean = beanList.get(i);
                            acceptAddressResponseBean.isdefault = 0;
                        }
                        // Existing rows are redrawn so their cleared default marks show before the
                        // new default address is added.
                        adapter.notifyItemRangeChanged(0, adapter.getData().size());
                    }
                    // 局部更新添加的数据
                    adapter.add(addBean);
                    break;
                // Result code 2203 carries an edited address and its row index under
                // resultUpdatePosition. A value of -1 means the index was absent, and the update
                // stops after the toast.
                case 2203:
                    T.showShort(context, "返回地址列表");
                    // 从返回获取更新的实体
                    AcceptAddressResponseBean updateBean = data.getParcelableExtra("addAddressReturnBean");
                    // 如果是默认地址的话就把默认地址更改
                    // 判断是否要改变默认地址
                    int position = data.getIntExtra("resultUpdatePosition",-1);
                    if (position == -1 ){
                        T.showShort(context,"传入的position错误");
                        break;
                    }
                    if (updateBean.isdefault == 1) {
                        // 把之前的默认地址置为不是默认地址
                        List<AcceptAddressResponseBean> addbeanList = adapter.getData();
                        for (int i = 0; i < addbeanList.size(); i++) {
                            AcceptAddressResponseBean acceptAddressResponseBean = addbeanList.get(i);
                            acceptAddressResponseBean.isdefault = 0;
                        }
                        // 把这一个条目置为默认地址
                        addbeanList.get(position).isdefault = 1;
                        adapter.notifyItemRangeChanged(0, adapter.getData().size());
                    }
                    // 更新该条目
                    adapter.remove(position);
                    adapter.add(position, updateBean);
                    break;
            }
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityReturnGoodsAddressTitleBar.setBackOnClick(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                finish();
            }
        });
        // 右边编辑按钮的点击事件
        activityReturnGoodsAddressTitleBar.setTextRightOnClick("编辑", new OnClickEvent() {
            @Override
            public void singleClick(View v) {


                // Every row's isbianji flag is set to the new mode, and the whole range is redrawn
                // so each row is rebound with that flag.
                if (state == 0) {
                    state = 1;
                    activityReturnGoodsAddressTitleBar.setTitleRight("完成");
                    // 遍历该列表，把每个条目设置成编辑模式
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        AcceptAddressResponseBean bean = adapter.getData().get(i);
                        bean.isbianji = true;
                    }

                    adapter.notifyItemRangeChanged(0, adapter.getData().size());
                } else {
                    state = 0;
                    activityReturnGoodsAddressTitleBar.setTitleRight("编辑");

                    for (int i = 0; i < adapter.getData().size(); i++) {
                        AcceptAddressResponseBean bean = adapter.getData().get(i);
                        bean.isbianji = false;
                    }
                    adapter.notifyItemRangeChanged(0, adapter.getData().size());
                }

            }
        });
        // The list view is built empty here, so edit mode and adding work even if the list request fails.
        initView();
        initData();

    }

    /**
     * The first call builds the adapter, divider and layout manager, and later calls hand the
     * existing adapter the new list.
     */
    private void initView() {
        if (adapter == null) {
            // On the first call listAddress is still null. The list reply later calls initView
            // again, which takes the setNewData branch.
            adapter = new AcceptGoodsAddressAdapter(context, listAddress);
            RecycleViewDivider divider = new RecycleViewDivider(context, LinearLayoutManager.VERTICAL);
            activityAcceptAddressRecyclerView.addItemDecoration(divider);
            activityAcceptAddressRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            activityAcceptAddressRecyclerView.setAdapter(adapter);
            // 设置点击事件
            adapter.setOnclickview(new AcceptGoodsAddressAdapter.OnClickView() {
                @Override
                public void onclickview(View view, final int itemPosition) {
                    // 如果没有数据数据，不进行操作
                    if (adapter.getItemCount() == 0) {
                        return;
                    }
                    switch (view.getId()) {
                        case R.id.item_me_return_goods_address_default_edit:
                            // 调转到编辑地址界面
                            UpdateAcceptGoodsAddressActivity.startActivityForResult(context, 1, adapter.getData().get(itemPosition).addressid, itemPosition);
                            break;
                        case R.id.item_me_return_goods_address_default_delete:
                            // 弹出dialog 确任是否删除地址
                            final TipsDialog dialog = new TipsDialog(context);
                            dialog.setRightTextClickListener("是",
                                    new TipsDialog.OnRightTextClickListener() {
                                        @Override
                                        public void rightClick() {
                                            // 访问删除地址接口
                                            RequestBean requestBean = new RequestBean();
                                            // The row is looked up by itemPosition when the button
                                            // is pressed, so its addressid comes from whatever
                                            // sits at that index at that moment.
                                            AcceptAddressResponseBean acceptAddressResponseBean = adapter.getData().get(itemPosition);
                                            requestBean.addressid = String.valueOf(acceptAddressResponseBean.addressid);
                                            mDataInterface.gotoMeNet(requestBean, NetConfig.DELETE_ADDRESS, 2, AcceptGoodsAddressActivity.this);
                                            // 客临时存储position ，为了方便在请求回调接口中使用
                                            position = itemPosition;
                                            dialog.dismiss();
                                        }
                                    });
                            dialog.show();

                    }
                }
            });
        } else {
            adapter.setNewData(listAddress);
        }
    }

    // 初始化数据，访问获取地址列表的接口
    private void initData() {
        // No request body is sent, and the reply reaches onSuccess as request type 1.
        mDataInterface.gotonet(null, NetConfig.GET_ADDRESS_LIST, 1, this);
    }

    @Event({R.id.activity_accept_goods_address_add_address})
    private void onClickView(View view) {
        switch (view.getId()) {
            // 添加地址值
            case R.id.activity_accept_goods_address_add_address:
                // 告诉接下来的界面现在是：添加模式
                UpdateAcceptGoodsAddressActivity.startActivityForResult(context, 0, 0);
                break;

        }
    }

    @Override
    public void onStarts() {
        // addLoadingDialog is given the current field and its result is stored back. Cancelling
        // the dialog cancels the running request through mDataInterface.
        mLoadingDialog = LoadingDialog.addLoadingDialog(context, mLoadingDialog, new LoadingDialog.OnCancelListener() {
            @Override
            public void cancel() {
                mDataInterface.cancel("");
            }
        });
    }

    @Override
    public void onSuccess(ResponseDataBean bean, int requestType) {
        // A non-zero errorcode skips both branches and only shows the server message.
        if (bean.errorcode == 0) {
            switch (requestType) {
                // 获取地址列表的回调
                case 1:
                    // bean.data is a JSON array string parsed into address beans. initView then
                    // hands the list to the adapter that onCreate already built.
                    listAddress = JSON.parseArray(bean.data, AcceptAddressResponseBean.class);
                    initView();
                    break;
                case 2:
                    // 删除地址后的回调， position 是删除的view的itemposition
                    adapter.remove(position);
                    break;
            }
        } else {
            T.showShort(context, bean.msg);
        }
    }

    @Override
    public void onFailed(Throwable error) {

    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onFinished() {
        // The null check covers a request that ends before any loading dialog was made.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }
}
