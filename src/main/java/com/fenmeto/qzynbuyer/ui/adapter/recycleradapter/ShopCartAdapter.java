/*
 * Binds one shop group of the cart: the shop name, a shop-level checkbox, a nested list of its
 * goods driven by a ShopCartDetailsAdapter, and an edit button reported to the OnShopCartClick
 * listener. The shop checkbox copies its state onto every goods line of the group and posts a
 * "selectCarts" event carrying the ShopCartBean, the same tag the nested adapter posts with a
 * CartBean for a single line. The shared field shopChecked links the checkbox's change listener to
 * its click listener.
 */
package com.fenmeto.qzynbuyer.ui.adapter.recycleradapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.base.recycler.BaseQuickAdapter;
import com.fenmeto.qzynbuyer.base.recycler.BaseViewHolder;
import com.fenmeto.qzynbuyer.domain.Listening.OnClickEventListening;
import com.fenmeto.qzynbuyer.ui.entity.EventBusBean;
import com.fenmeto.qzynbuyer.ui.entity.net.response.ShopCartBean;
import com.fenmeto.qzynbuyer.ui.entity.net.response.ShopCartDetailsBean;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShopCartAdapter extends BaseQuickAdapter<ShopCartBean> {
    private Context context;
    public HashMap<Integer, ShopCartDetailsAdapter> hashMapAdapter = new HashMap<>();
    /**
     * One field for all rows: it holds the last state reported by any shop checkbox's change
     * listener, not a value per shop.
     */
    private boolean shopChecked; // 商家的全选状态
    public ShopCartAdapter(Context context, List<ShopCartBean> beanList) {
        super(context, R.layout.item_shop_cart, beanList);
        this.context = context;
    }

    public OnShopCartClick getOnShopCartClick() {
        return onShopCartClick;
    }

    public void setOnShopCartClick(OnShopCartClick onShopCartClick) {
        this.onShopCartClick = onShopCartClick;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ShopCartBean item) {
        // The layout position at bind time is handed to the nested adapter as its shopPosition,
        // and the nested adapter keeps that value until the row is bound again.
        final int position = helper.getLayoutPosition();
        helper.setText(R.id.item_shop_cart_name, item.shopname);
        final ShopCartDetailsAdapter adapter =new ShopCartDetailsAdapter(context, item.list, position);
        CheckBox checkBox = helper.getView(R.id.item_shop_cart_checkbox);
        checkBox.setChecked(item.isChecked);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles itself and fires its change listener before its click
                // listener, so shopChecked already holds the new state here. Example: an unchecked
                // shop is tapped, shopChecked becomes true, every goods line gets ischeck true and
                // the nested list redraws.
                if (shopChecked) {
                    item.isChecked = true;
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        adapter.getItem(i).ischeck = true;
                    }
                    adapter.notifyDataSetChanged();
                    EventBus.getDefault().post(new EventBusBean("selectCarts", item));

                } else if (item.isChecked && !shopChecked){
                    item.isChecked = false;
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        adapter.getItem(i).ischeck = false;
                    }
                    adapter.notifyDataSetChanged();
                    EventBus.getDefault().post(new EventBusBean("selectCarts", item));
                }
                item.isChecked = shopChecked;
            }
        });
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                shopChecked = isChecked;

            }
        });
        RecyclerView mRecyclerView = helper.getView(R.id.item_shop_cart_recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        TextView tv_edit = helper.getView(R.id.item_shop_cart_edit);
        if (item.isEditing) {
            tv_edit.setVisibility(View.INVISIBLE);
        } else {
            tv_edit.setVisibility(View.VISIBLE);
            tv_edit.setOnClickListener(new OnClickEventListening() {
                @Override
                public void singleClick(View v) {
                    super.singleClick(v);
                    // The position is read at click time rather than bind time, so it reflects
                    // where the row sits when tapped.
                    onShopCartClick.click(helper.getLayoutPosition(), item);
                }
            });
        }
    }
    public interface OnShopCartClick {
        void click(int position, ShopCartBean item);
    }
    private OnShopCartClick onShopCartClick;
}
