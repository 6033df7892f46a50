/*
 * Binds the goods lines of one shop in the cart and runs their cart requests. Each row shows
 * either a read-only summary or, while isEditing, a delete icon and a quantity stepper; taps on
 * these send DELETE_SHOP_CART or UPDATE_SHOP_CART through DataInterface with this adapter as the
 * OnResponseListener. Before each request the row's layout position is stored in the shared
 * position field, and onSuccess uses it with the request code (1 decrease, 2 increase, 3 delete)
 * to update that line locally and post an EventBus event for the screen's totals.
 */
package com.fenmeto.qzynbuyer.ui.adapter.recycleradapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.base.recycler.BaseQuickAdapter;
import com.fenmeto.qzynbuyer.base.recycler.BaseViewHolder;
import com.fenmeto.qzynbuyer.config.NetConfig;
import com.fenmeto.qzynbuyer.domain.Listening.OnClickEventListening;
import com.fenmeto.qzynbuyer.domain.interactor.OnResponseListener;
import com.fenmeto.qzynbuyer.net.DataInterface;
import com.fenmeto.qzynbuyer.ui.activity.ShopCart.ShopCarFragment;
import com.fenmeto.qzynbuyer.ui.entity.CartBean;
import com.fenmeto.qzynbuyer.ui.entity.EventBusBean;
import com.fenmeto.qzynbuyer.ui.entity.net.request.RequestBean;
import com.fenmeto.qzynbuyer.ui.entity.net.response.ResponseDataBean;
import com.fenmeto.qzynbuyer.ui.entity.net.response.ShopCartDetailsBean;
import com.fenmeto.qzynbuyer.ui.view.LoadingDialog;
import com.fenmeto.qzynbuyer.ui.view.TipsDialog;
import com.fenmeto.qzynbuyer.utils.views.T;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShopCartDetailsAdapter extends BaseQuickAdapter<ShopCartDetailsBean> implements OnResponseListener<ResponseDataBean> {
    private Context context;
    /**
     * Index of this shop in the outer cart list, copied into every CartBean this adapter posts.
     */
    private int shopPosition;
    /**
     * Single slot for the row a pending request targets; each tap overwrites it, so it names
     * whichever row was tapped last.
     */
    private int position;
    /**
     * Cart id of the row being deleted. After a successful delete it is removed from
     * ShopCarFragment.selectedCarts.
     */
    private String shopdetailsCartId;

    public ShopCartDetailsAdapter(Context context, List<ShopCartDetailsBean> listBean, int shopPosition) {
        super(context, R.layout.item_shop_cart_details, listBean);
        this.context = context;
        this.shopPosition = shopPosition;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ShopCartDetailsBean item) {
        CheckBox checkBox = helper.getView(R.id.item_shop_cart_list_checkbox_box);
        // The listener of the item this row showed before is dropped first, so setting the box
        // for this item changes no other item.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.ischeck);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                position = helper.getLayoutPosition();
                // The item is updated before posting, so a receiver reading
                // cartBean.shopCartDetailsBean.ischeck sees the new state.
                item.ischeck = isChecked;
                CartBean cartBean = new CartBean();
                cartBean.shopPosition = shopPosition;
                cartBean.shopCartDetailsBean = item;
                EventBus.getDefault().post(new EventBusBean("selectCarts", cartBean));
            }
        });
        ImageView iv_image = helper.getView(R.id.item_shop_cart_list_image);
        Glide.with(context)
                .load(item.image)
                .placeholder(R.drawable.img_nor)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv_image);
        // price is shown as given while totalprice is formatted to two decimals; for totalprice
        // 7.5 the text is "¥ 7.50".
        helper.setText(R.id.item_shop_cart_list_price, "¥ " + item.price);
        helper.setText(R.id.item_shop_cart_list_num, " × " + item.num);
        helper.setText(R.id.item_shop_cart_list_totalPrice, "¥ " + String.format("%.2f", item.totalprice));
        helper.setText(R.id.item_shop_cart_list_name, item.name);
        helper.setText(R.id.item_shop_cart_list_sku, "规格：" + item.skuid);
        ImageView iv_delete = helper.getView(R.id.item_shop_cart_list_delete);
        iv_delete.setOnClickListener(new OnClickEventListening() {
            @Override
            public void singleClick(View v) {
                super.singleClick(v);
                // A new TipsDialog is built on each tap; only its left button sends the request,
                // and both buttons dismiss it.
                final TipsDialog tipsDialog = new TipsDialog(context);
                tipsDialog.setTextMessage("您确定要删除该商品吗？");
                tipsDialog.setLeftTextClickListener("确定", new TipsDialog.OnLeftTextClickListener() {
                    @Override
                    public void leftClick() {
                        // Id and position are taken only when the delete is confirmed, so
                        // cancelling the dialog leaves both fields as the last request set them.
                        shopdetailsCartId = item.cartid;
                        position = helper.getLayoutPosition();
                        RequestBean requestBean = new RequestBean();
                        requestBean.carts = item.cartid;
                        // Code 3 tags the delete request; onSuccess treats 3 as a removal at the
                        // stored position.
                        DataInterface.gotoShopCartNet(requestBean, NetConfig.DELETE_SHOP_CART, 3, ShopCartDetailsAdapter.this);
                        tipsDialog.dismiss();
                    }
                });
                tipsDialog.setRightTextClickListener("取消", new TipsDialog.OnRightTextClickListener() {
                    @Override
                    public void rightClick() {
                        tipsDialog.dismiss();
                    }
                });
                tipsDialog.show();
            }
        });
        AutoRelativeLayout rl = helper.getView(R.id.item_shop_cart_list_rl);
        AutoLinearLayout ll = helper.getView(R.id.item_shop_cart_list_num_ll);
        final TextView tv_num = helper.getView(R.id.activity_helper_invitation_coop_num);
        tv_num.setText(item.num + "");
        TextView tv_jian = helper.getView(R.id.activity_helper_invitation_coop_jian);
        tv_jian.setOnClickListener(new OnClickEventListening() {
            @Override
            public void singleClick(View v) {
                super.singleClick(v);
                // The count is read back from the displayed text, which this bind set from
                // item.num and which onSuccess refreshes through notifyItemChanged. At 1 a toast
                // is shown and no request is sent, so a count of 1 is not decreased.
                int amount = Integer.valueOf(tv_num.getText().toString().trim());
                if (amount == 1) {
                    T.showShort(context, "已经是1了！");
                } else {
                    position = helper.getLayoutPosition();
                    RequestBean requestBean = new RequestBean();
                    requestBean.skuid = item.skuid;
                    requestBean.type = "2";
                    // type "2" with code 1 is the decrease request; onSuccess reads code 1 as a
                    // decrease.
                    DataInterface.gotoShopCartNet(requestBean, NetConfig.UPDATE_SHOP_CART, 1, ShopCartDetailsAdapter.this);
                }
            }
        });
        TextView tv_add = helper.getView(R.id.activity_helper_invitation_coop_add);
        tv_add.setOnClickListener(new OnClickEventListening() {
            @Override
            public void singleClick(View v) {
                // Increasing has no client-side limit; every tap sends a request with type "1" and
                // code 2.
                super.singleClick(v);
                position = helper.getLayoutPosition();
                    RequestBean requestBean = new RequestBean();
                    requestBean.skuid = item.skuid;
                    requestBean.type = "1";
                    DataInterface.gotoShopCartNet(requestBean, NetConfig.UPDATE_SHOP_CART, 2, ShopCartDetailsAdapter.this);
            }
        });
        // Visibility is set in both branches, since a recycled row may still carry the other mode
        // from its previous item.
        if (item.isEditing) {
            iv_delete.setVisibility(View.VISIBLE);
            ll.setVisibility(View.VISIBLE);
            rl.setVisibility(View.GONE);
        } else {
            iv_delete.setVisibility(View.GONE);
            ll.setVisibility(View.GONE);
            rl.setVisibility(View.VISIBLE);
        }
    }
    /**
     * @Description: 判断子条目是否全部选中
     */
    private boolean judgeTotalIsChecked() {
        // Starts true and is cleared by any unchecked line, so an empty list counts as all
        // checked; the loop scans every line even after a false is found.
        boolean allChecked = true;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).ischeck == false)
                allChecked = false;
        }
        return allChecked;
    }

    @Override
    public void onStarts() {
        // addLoadingDialog receives the current dialog and its result is stored back in the field;
        // cancelling the dialog calls DataInterface.cancel().
        mLoadingDialog = LoadingDialog.addLoadingDialog(context, mLoadingDialog, new LoadingDialog.OnCancelListener() {
            @Override
            public void cancel() {
                DataInterface.cancel();
            }
        });
    }

    @Override
    public void onSuccess(ResponseDataBean bean, int type) {
        // Any nonzero errorcode shows the server's msg and leaves the list unchanged.
        if (bean.errorcode == 0) {
            if (type == 1) {// 减数量
                T.showShort(context, "数量减少成功！");
                // Example: num 3, price 2.5, totalprice 7.5 becomes num 2 and totalprice 5.0, then
                // the row is redrawn and "changeTotalPrice" is posted with an empty payload.
                getData().get(position).num--;
                getData().get(position).totalprice = getData().get(position).totalprice - getData().get(position).price;
                notifyItemChanged(position);
                EventBus.getDefault().post(new EventBusBean("changeTotalPrice", ""));
            } else if (type == 2) { // 加数量
                T.showShort(context, "数量增加成功！");
                // Mirror of the decrease: num 2, price 2.5, totalprice 5.0 becomes num 3 and
                // totalprice 7.5.
                getData().get(position).num++;
                getData().get(position).totalprice = getData().get(position).totalprice + getData().get(position).price;
                notifyItemChanged(position);
                EventBus.getDefault().post(new EventBusBean("changeTotalPrice", ""));
            } else if (type == 3) {
                T.showShort(context, "删除商品成功！");
                // After removing the row, the cart id is dropped from the fragment's map and
                // "deleteCart" is posted, whether or not the line was selected.
                remove(position);
                notifyItemRemoved(position);
                ShopCarFragment.selectedCarts.remove(shopdetailsCartId);
                EventBus.getDefault().post(new EventBusBean("deleteCart", ""));
            }
        } else {
            T.showShort(context, bean.msg);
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
        // Dismisses whatever dialog onStarts stored, if any.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    private LoadingDialog mLoadingDialog;
}
