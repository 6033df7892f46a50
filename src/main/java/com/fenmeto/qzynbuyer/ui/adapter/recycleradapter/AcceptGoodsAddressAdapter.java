/*
 * Binds address entries into rows and lets a tap on a row make that address the default through a
 * network call. convert fills the name, phone and joined address, shows either the default marker
 * or the edit/delete bar, and passes delete and edit clicks to the registered OnClickView. A row
 * tap stores that row's position in a shared field and sends a request with request code 1, naming
 * this adapter as the listener. onStarts then shows a loading dialog, onSuccess moves the default
 * flag to the stored position, and onFinished dismisses the dialog.
 */
package com.fenmeto.qzynbuyer.ui.adapter.recycleradapter;

import android.content.Context;
import android.view.View;

import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.base.recycler.BaseQuickAdapter;
import com.fenmeto.qzynbuyer.base.recycler.BaseViewHolder;
import com.fenmeto.qzynbuyer.config.NetConfig;
import com.fenmeto.qzynbuyer.domain.Listening.OnClickEventListening;
import com.fenmeto.qzynbuyer.domain.interactor.OnClickEvent;
import com.fenmeto.qzynbuyer.domain.interactor.OnResponseListener;
import com.fenmeto.qzynbuyer.net.DataInterface;
import com.fenmeto.qzynbuyer.ui.entity.AcceptAddressResponseBean;
import com.fenmeto.qzynbuyer.ui.entity.net.request.RequestBean;
import com.fenmeto.qzynbuyer.ui.entity.net.response.ResponseDataBean;
import com.fenmeto.qzynbuyer.ui.view.LoadingDialog;
import com.fenmeto.qzynbuyer.utils.views.T;

import java.util.List;

public class AcceptGoodsAddressAdapter extends BaseQuickAdapter<AcceptAddressResponseBean> implements OnResponseListener<ResponseDataBean> {

    private Context context;
    public OnClickView onclickview;
    private LoadingDialog mLoadingDialog;
    /**
     * Layout position of the row whose tap sent the latest default-address request. onSuccess
     * reads it, so a second tap made before the first response arrives replaces it.
     */
    private int position;


    public AcceptGoodsAddressAdapter(Context context, List<AcceptAddressResponseBean> listAddress) {
        super(context, R.layout.item_me_return_goods_address, listAddress);
        this.context = context;
    }


    @Override
    protected void convert(final BaseViewHolder helper, final AcceptAddressResponseBean item) {
        helper.setText(R.id.item_me_return_goods_address_name, item.name);
        helper.setText(R.id.item_me_return_goods_address_phone, item.phone);

        // The four parts are joined with no separator. For example, province "A", city "B", area
        // "C" and street "D" give "ABCD".
        helper.setText(R.id.item_me_return_goods_address_address, item.province + item.city + item.area + item.street);

        // In edit mode the default marker is hidden and the edit/delete bar is shown. Otherwise
        // the marker shows only when isdefault equals 1, and the bar is hidden. Each branch sets
        // both views, because a recycled row keeps the visibility left by its previous item.
        if (item.isbianji) {
            helper.getView(R.id.item_me_return_goods_address_default_ll).setVisibility(View.GONE);
            helper.getView(R.id.item_me_return_goods_address_update_ll).setVisibility(View.VISIBLE);
        } else {
            if (item.isdefault == 1) {
                helper.getView(R.id.item_me_return_goods_address_default_ll).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.item_me_return_goods_address_default_ll).setVisibility(View.GONE);
            }
            helper.getView(R.id.item_me_return_goods_address_update_ll).setVisibility(View.GONE);
        }
        // The position is read with getLayoutPosition when the click happens, not captured at bind
        // time, so it follows rows that have moved. The click is ignored when no OnClickView is
        // set.
        helper.getView(R.id.item_me_return_goods_address_default_delete).setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                if (onclickview != null) {
                    onclickview.onclickview(v, helper.getLayoutPosition());
                }
            }
        });
        helper.getView(R.id.item_me_return_goods_address_default_edit).setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                if (onclickview != null) {
                    onclickview.onclickview(v, helper.getLayoutPosition());
                }
            }
        });

        helper.itemView.setOnClickListener(new OnClickEventListening() {
            @Override
            public void singleClick(View v) {
                super.singleClick(v);
                RequestBean requestBean = new RequestBean();
                requestBean.addressid = String.valueOf(item.addressid);
                // Saved before the request is sent so that onSuccess knows which entry to mark as
                // default.
                position = helper.getLayoutPosition();
                // Request code 1 is the only code onSuccess acts on, and this adapter receives the
                // callbacks.
                DataInterface.gotoMeNet(requestBean, NetConfig.SET_DEFAULT_ADDRESS, 1, AcceptGoodsAddressAdapter.this);
            }
        });
    }

    public void setOnclickview(OnClickView onclickview) {
        this.onclickview = onclickview;
    }

    public interface OnClickView {
        void onclickview(View v, int position);
    }

    @Override
    public void onStarts() {
        // addLoadingDialog is given the current dialog, and its result replaces it. The cancel
        // callback does nothing.
        mLoadingDialog = LoadingDialog.addLoadingDialog(context, mLoadingDialog, new LoadingDialog.OnCancelListener() {
            @Override
            public void cancel() {
            }
        });
    }

    @Override
    public void onSuccess(ResponseDataBean bean, int requestCode) {
        // An errorcode of 0 means success. Any other code shows the server's msg to the user.
        if (bean.errorcode == 0) {
            if (requestCode == 1) {
                T.showShort(context, "设置默认地址成功");
                List<AcceptAddressResponseBean> lisbean = getData();
                // The flag is cleared on every entry and then set on the tapped row, so exactly
                // one entry ends up marked. Every row is rebound because the previous default
                // could be at any position.
                for (int i = 0; i < lisbean.size(); i++) {
                    lisbean.get(i).isdefault = 0;
                }
                lisbean.get(position).isdefault = 1;
                notifyItemRangeChanged(0, lisbean.size());
            }
        } else {
            T.showShort(context, bean.msg);
        }
    }

    @Override
    public void onFailed(Throwable e) {

    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onFinished() {
        // Guarded because the dialog exists only after onStarts has created it.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }
}
