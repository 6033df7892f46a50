/*
 * Shows the cart as a list of shops, each holding its cart items, with select-all, edit toggles
 * and a running total of the selected items. initData runs on resume, when the fragment is shown
 * again and on pull-to-refresh. It clears the selection and requests the cart list with request
 * code 1; onSuccess parses the JSON and either fills the list or shows the empty layout. The total
 * and the pay dialog read only the static selectedCarts map, keyed by cart id. The select-all
 * checkbox, the event bus messages and judge keep that map in step with the items' ischeck flags.
 */
package com.fenmeto.qzynbuyer.ui.activity.ShopCart;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.config.NetConfig;
import com.fenmeto.qzynbuyer.domain.Listening.OnClickEventListening;
import com.fenmeto.qzynbuyer.domain.interactor.OnResponseListener;
import com.fenmeto.qzynbuyer.ui.activity.BaseFragment;
import com.fenmeto.qzynbuyer.ui.adapter.recycleradapter.ShopCartAdapter;
import com.fenmeto.qzynbuyer.ui.entity.EventBusBean;
import com.fenmeto.qzynbuyer.ui.entity.net.response.ResponseDataBean;
import com.fenmeto.qzynbuyer.ui.entity.net.response.ShopCartBean;
import com.fenmeto.qzynbuyer.ui.entity.net.response.ShopCartDetailsBean;
import com.fenmeto.qzynbuyer.ui.view.TipsDialog;
import com.fenmeto.qzynbuyer.ui.view.TitleBar;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ViewInject;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

@ContentView(R.layout.fragment_shopcat)
public class ShopCarFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnResponseListener<ResponseDataBean> {
    @ViewInject(R.id.fragment_shopCart_titleBar)
    TitleBar fragmentShopCartTitleBar;
    @ViewInject(R.id.fragment_shopCart_recyclerView)
    RecyclerView fragmentShopCartRecyclerView;
    @ViewInject(R.id.fragment_shopCart_empty)
    AutoLinearLayout fragmentShopCartEmpty;
    @ViewInject(R.id.fragment_shopCart_not_empty)
    AutoRelativeLayout fragmentShopCartNotEmpty;
    @ViewInject(R.id.shopcart_swiprefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.item_shop_cart_quzhifu)
    TextView itemShopCartQuzhifu;
    @ViewInject(R.id.item_shop_cart_checkBox_all)
    CheckBox itemShopCartCheckBoxAll;
    @ViewInject(R.id.item_shop_cart_totalPrice)
    TextView itemShopCartTotalPrice;

    /**
     * Replaced on each successful load and handed to the adapter, which is built once and
     * afterwards receives each new list through setNewData.
     */
    private List<ShopCartBean> shopCartBeanList;
    private ShopCartAdapter shopCartAdapter;
    /**
     * Mirrors the select-all checkbox; its OnCheckedChangeListener updates it.
     */
    private boolean allChecked;
    /**
     * Select-all state after the previous click or judge run. The click handler compares it with
     * allChecked to decide whether an uncheck should clear the selection.
     */
    private boolean currentChecked;
    /**
     * Selected items keyed by cartid, so re-selecting an item stores it only once. Because it is
     * static, all instances share it.
     */
    public static HashMap<String, ShopCartDetailsBean> selectedCarts = new HashMap<>();

    /**
     * No arguments are set; all state comes from the network load.
     */
    public static ShopCarFragment newInstance() {
        ShopCarFragment fragment = new ShopCarFragment();
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // With show/hide switching, onResume does not run again, so the reload for a fragment that
        // becomes visible happens here.
        if (!hidden) {
            initData();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    private void initData() {
        // Clears the selection before reloading, so entries from the previous list no longer count
        // in the total or the pay dialog.
        selectedCarts.clear();
        // Once the change listener is attached, this also resets allChecked to false through
        // onCheckedChanged.
        itemShopCartCheckBoxAll.setChecked(false);
        currentChecked = false;
        // Request code 1 selects the list branch in onSuccess; the swipe spinner runs from
        // onStarts to onFinished.
        mDataInterface.gotoShopCartNet(null, NetConfig.GET_SHOP_CART_LIST, 1, this);
    }

    private void initRecyclerView() {
        // Listeners are attached only when the adapter is first built; later loads only pass the
        // new list to setNewData.
        if (shopCartAdapter == null) {
            shopCartAdapter = new ShopCartAdapter(getContext(), shopCartBeanList);
            shopCartAdapter.setOnShopCartClick(new ShopCartAdapter.OnShopCartClick() {
                @Override
                public void click(int position, ShopCartBean shopCartBean) {
                    // Flips each item's isEditing on its own, so items that differ keep differing;
                    // the shop's own isEditing is left unchanged.
                    for (ShopCartDetailsBean shopCartDetailsBean : shopCartBeanList.get(position).list) {
                        shopCartDetailsBean.isEditing = !shopCartDetailsBean.isEditing;
                    }
                    shopCartAdapter.notifyDataSetChanged();
                }
            });
            fragmentShopCartRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            fragmentShopCartRecyclerView.setAdapter(shopCartAdapter);
            itemShopCartCheckBoxAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A CompoundButton toggles and fires onCheckedChanged before its click
                    // listener runs, so allChecked already holds the new state here. Checking
                    // marks every shop and item and adds all items to selectedCarts. Unchecking
                    // clears the flags and removes the items only when currentChecked shows the
                    // box was checked before.
                    if (allChecked) {
                        for (int i = 0, j = shopCartAdapter.getItemCount(); i < j; i++) {
                            shopCartAdapter.getItem(i).isChecked = true;
                        }
                        shopCartAdapter.notifyDataSetChanged();
                        for (int i = 0; i < shopCartAdapter.getItemCount(); i++) {
                            for (int j = 0, k = shopCartBeanList.get(i).list.size(); j < k; j++) {
                                ShopCartDetailsBean shopCartDetailsBeann = shopCartBeanList.get(i).list.get(j);
                                shopCartDetailsBeann.ischeck = true;
                                selectedCarts.put(shopCartDetailsBeann.cartid, shopCartDetailsBeann);
                            }
                        }
                    } else {
                        if (currentChecked && !allChecked) {
                            for (int i = 0; i < shopCartAdapter.getItemCount(); i++) {
                                shopCartAdapter.getItem(i).isChecked = false;
                            }
                            shopCartAdapter.notifyDataSetChanged();
                            for (int i = 0; i < shopCartAdapter.getItemCount(); i++) {
                                for (int j = 0, k = shopCartBeanList.get(i).list.size(); j < k; j++) {
                                    ShopCartDetailsBean shopCartDetailsBeann = shopCartBeanList.get(i).list.get(j);
                                    shopCartDetailsBeann.ischeck = false;
                                    selectedCarts.remove(shopCartDetailsBeann.cartid);
                                }
                            }
                        }
                    }
                    showTotalPrice();
                    // Records the state for the next click.
                    currentChecked = allChecked;
                }
            });
            itemShopCartCheckBoxAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    allChecked = isChecked;
                }
            });
            //右边设置点击事件，切换编辑状态
            fragmentShopCartTitleBar.setTitleRight("编辑全部");
            fragmentShopCartTitleBar.setTextRightOnClick(new OnClickEventListening() {
                @Override
                public void singleClick(View v) {
                    super.singleClick(v);
                    // The right-hand title text holds the mode. "编辑全部" puts every shop and item
                    // into editing and changes the text to "完成"; "完成" switches them all back.
                    if (fragmentShopCartTitleBar.getTitleRight().equals("编辑全部")) {
                        //编辑所有
                        fragmentShopCartTitleBar.setTitleRight("完成");
                        for (ShopCartBean shopCartBean : shopCartBeanList) {
                            shopCartBean.isEditing = true;
                            for (ShopCartDetailsBean shopCartDetailsBean : shopCartBean.list) {
                                shopCartDetailsBean.isEditing = true;
                            }
                        }
                        shopCartAdapter.notifyDataSetChanged();
                    } else if (fragmentShopCartTitleBar.getTitleRight().equals("完成")) {
                        //完成编辑
                        fragmentShopCartTitleBar.setTitleRight("编辑全部");
                        for (ShopCartBean shopCartBean : shopCartBeanList) {
                            shopCartBean.isEditing = false;
                            for (ShopCartDetailsBean shopCartDetailsBean : shopCartBean.list) {
                                shopCartDetailsBean.isEditing = false;
                            }
                        }
                        shopCartAdapter.notifyDataSetChanged();
                    }
                }
            });
        } else {
            shopCartAdapter.setNewData(shopCartBeanList);
        }
    }

    @Event({R.id.item_shop_cart_quzhifu})
    private void onClickView(View veiw) {
        switch (veiw.getId()) {
            case R.id.item_shop_cart_quzhifu:
                TipsDialog tipsDialog = new TipsDialog(getContext());
                // Lists the selected cart ids, each followed by "---", in HashMap order: ids 12
                // and 15 give "12---15---" or "15---12---". With nothing selected the message is
                // empty.
                String msg = "";
                for (ShopCartDetailsBean shopCartDetailsBean : selectedCarts.values()) {
                    msg += shopCartDetailsBean.cartid + "---";
                }
                tipsDialog.setTextMessage(msg);
                tipsDialog.show();
                break;
        }
    }

    @Override
    public void onRefresh() {
        initData();
    }


    @Override
    public void onStarts() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onSuccess(ResponseDataBean bean, int requestCode) {
        // Code 1 is the list request sent by initData. Only errorcode 0 changes the screen; other
        // codes leave the previous list shown.
        if (1 == requestCode) {
            if (bean.errorcode == 0) {
                shopCartBeanList = JSON.parseArray(bean.data, ShopCartBean.class);
                // A non-empty list shows the recycler and builds or refreshes the adapter; an
                // empty one shows the empty layout instead.
                if (shopCartBeanList.size() != 0) {
                    fragmentShopCartNotEmpty.setVisibility(View.VISIBLE);
                    fragmentShopCartEmpty.setVisibility(View.GONE);
                    initRecyclerView();
                } else if (shopCartBeanList.size() == 0) {
                    fragmentShopCartNotEmpty.setVisibility(View.GONE);
                    fragmentShopCartEmpty.setVisibility(View.VISIBLE);
                    initEmptyData();
                }
            }
        } else if (2 == requestCode) {
            initEmptyView();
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
        // Stops the refresh spinner started in onStarts; the failure and cancel callbacks leave
        // everything else unchanged.
        swipeRefreshLayout.setRefreshing(false);
    }

    private void initEmptyData() {

    }

    private void initEmptyView() {

    }

    @Override
    public void eventBusEvent(EventBusBean eventBusBean) {
        super.eventBusEvent(eventBusBean);
        // Only String payloads are acted on here; other event objects pass through to the base
        // class alone.
        if (eventBusBean.object1 instanceof
                String) {
            if (String.valueOf(eventBusBean.object1).equals("selectCarts")) {
                //选择所有子item事件
                judge();
                showTotalPrice();
            } else if (String.valueOf(eventBusBean.object1).equals("changeTotalPrice")) {
                //更改商品数量时，总金额改变
                showTotalPrice();
            } else if (String.valueOf(eventBusBean.object1).equals("deleteCart")) {
                //删除商品时，总金额改变
                showTotalPrice();
                // The iterator's remove allows removing while iterating. The total above comes
                // from selectedCarts, so it does not depend on this removal.
                Iterator<ShopCartBean> iterator = shopCartBeanList.iterator();
                while (iterator.hasNext()) {
                    ShopCartBean shopCartBean = iterator.next();
                    if (shopCartBean.list.size() == 0) {
                        //如果list中的数据为空，就删除这条数据
                        iterator.remove();
                    }
                }
                // Redraws so the shops removed just above disappear from the list.
                shopCartAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * 判断商家子cart是否选中状态，并同步选中的cart到hashMap
     */
    private boolean judgeShopAllChecked(ShopCartBean shopCartBean) {
        // Besides returning the result, this syncs selectedCarts: checked items are added and unchecked
        // ones removed. A shop with no items counts as fully checked.
        boolean shopChecked = true;
        // Example: item A checked and item B unchecked give false, with A put into selectedCarts
        // and B removed from it.
        for (int i = 0, count = shopCartBean.list.size(); i < count; i++) {
            ShopCartDetailsBean shopCartDetailsBeann = shopCartBean.list.get(i);
            if (!shopCartDetailsBeann.ischeck) {
                //有未选中的item，商家不是全选状态
                shopChecked = false;
                selectedCarts.remove(shopCartDetailsBeann.cartid);
            } else {
                selectedCarts.put(shopCartDetailsBeann.cartid, shopCartDetailsBeann);
            }
        }
        return shopChecked;
    }

    /**
     * 判断总子shop是否选中状态
     */
    private boolean judgeAllChecked() {
        // Returns true when the adapter has no items; otherwise returns false at the first shop
        // whose isChecked is off.
        for (int i = 0, j = shopCartAdapter.getItemCount(); i < j; i++) {
            ShopCartBean shopCartBean = shopCartAdapter.getItem(i);
            if (!shopCartBean.isChecked) {
                //只要莫一个不是选中状态，就返回false
                return false;
            }
        }
        return true;
    }


    /**
     * Runs judgeShopAllChecked on every shop, which refreshes selectedCarts. It then copies each
     * result onto the first adapter item whose sellerid equals that of the shop's first item.
     * Because of this matching, each shop needs at least one item.
     */
    private void judge() {
        for (ShopCartBean shopCartBean : shopCartBeanList) {
            if (judgeShopAllChecked(shopCartBean)) {
                for (int i = 0, j = shopCartBeanList.size(); i < j; i++) {
                    if (shopCartBean.list.get(0).sellerid == shopCartAdapter.getItem(i).sellerid) {
                        shopCartAdapter.getItem(i).isChecked = true;
                        shopCartAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            } else {
                for (int i = 0, j = shopCartAdapter.getItemCount(); i < j; i++) {
                    if (shopCartBean.list.get(0).sellerid == shopCartAdapter.getItem(i).sellerid) {
                        shopCartAdapter.getItem(i).isChecked = false;
                        shopCartAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
        // The select-all box follows whether every shop is now checked. setChecked also updates
        // allChecked through its listener, and currentChecked is set to match so the next click
        // compares against this state.
        if (judgeAllChecked()) {
            itemShopCartCheckBoxAll.setChecked(true);
            currentChecked = true;
        } else {
            itemShopCartCheckBoxAll.setChecked(false);
            currentChecked = false;
        }
        showTotalPrice();
    }

    private void showTotalPrice() {
        // The sum of totalprice over the selected items, shown rounded to cents, for example 12.5
        // + 3.0 shows "15.50".
        double totalPrice = 0;
        for (ShopCartDetailsBean shopCartDetailsBean : selectedCarts.values()) {
            totalPrice += shopCartDetailsBean.totalprice;
        }
        // String.format without a locale uses the default one, so the decimal separator follows
        // the device setting.
        itemShopCartTotalPrice.setText(String.format("%.2f", totalPrice));
    }
}
