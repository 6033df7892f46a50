/*
 * Lists the shops the user has favourited, each row showing a rounded logo and the shop name.
 * Tapping a row opens that shop's detail screen. Tapping the delete icon opens a confirm dialog,
 * and its left button sends a removal request through the supplied DataInterface with this adapter
 * as the listener. The listener callbacks show a loading dialog while the request runs. They
 * remove the confirmed row when errorcode is 0, and toast the server message otherwise.
 * clickPosition is the state that carries the confirmed row from the dialog to the later success
 * callback.
 */
package com.fenmeto.qzynbuyer.ui.adapter.recycleradapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenmeto.qzynbuyer.APP;
import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.base.recycler.BaseQuickAdapter;
import com.fenmeto.qzynbuyer.base.recycler.BaseViewHolder;
import com.fenmeto.qzynbuyer.domain.Listening.OnClickEventListening;
import com.fenmeto.qzynbuyer.domain.interactor.OnResponseListener;
import com.fenmeto.qzynbuyer.net.DataInterface;
import com.fenmeto.qzynbuyer.ui.activity.shop.ShopDetailsActivity;
import com.fenmeto.qzynbuyer.ui.entity.net.request.RequestBean;
import com.fenmeto.qzynbuyer.ui.entity.net.response.CollectShopsBean;
import com.fenmeto.qzynbuyer.ui.entity.net.response.ResponseDataBean;
import com.fenmeto.qzynbuyer.ui.view.LoadingDialog;
import com.fenmeto.qzynbuyer.ui.view.TipsDialog;
import com.fenmeto.qzynbuyer.utils.views.GlideRoundTransform;
import com.fenmeto.qzynbuyer.utils.views.T;

import java.util.List;

/**
 * 收藏的店铺：点击进入店铺，删除时先确认再取消收藏
 */
public class CollectShopsAdapter extends BaseQuickAdapter<CollectShopsBean> implements OnResponseListener<ResponseDataBean> {
    private LoadingDialog mLoadingDialog;
    private Context context;
    private int clickPosition;//确认取消收藏的那一行
    private DataInterface mDataInterface;

    public CollectShopsAdapter(Context context, List<CollectShopsBean> beanList, DataInterface mDataInterface) {
        super(context, R.layout.item_me_collect_shops, beanList);
        this.context = context;
        this.mDataInterface = mDataInterface;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CollectShopsBean item) {
        ImageView iv = helper.getView(R.id.item_me_collect_shops_img);
        // A corner radius of 10 is passed to GlideRoundTransform. The placeholder shows until the
        // logo loads, and both the source and the transformed image are cached on disk.
        Glide.with(context).load(item.headpic).transform(new GlideRoundTransform(context, 10)).placeholder(R.drawable.img_nor).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv);
        helper.setText(R.id.item_me_collect_shops_name, item.shopname);
        helper.itemView.setOnClickListener(new OnClickEventListening() {
            @Override
            public void singleClick(View v) {
                super.singleClick(v);
                ShopDetailsActivity.startActivity(context, item.sellerid, item.shopname);
            }
        });
        helper.getView(R.id.item_me_collect_shops_delete).setOnClickListener(new OnClickEventListening() {
            @Override
            public void singleClick(View v) {
                super.singleClick(v);
                final TipsDialog tipsDialog = new TipsDialog(context);
                tipsDialog.setTextMessage("您确定要取消收藏吗");
                tipsDialog.setLeftTextMessage("确定");
                tipsDialog.setRightTextMessage("取消");
                tipsDialog.setLeftTextClickListener(new TipsDialog.OnLeftTextClickListener() {
                    @Override
                    public void leftClick() {
                        // The row index is read at the moment the user confirms, not when the item
                        // was bound, because earlier removals shift rows. onSuccess later removes
                        // this index.
                        clickPosition = helper.getLayoutPosition();
                        RequestBean requestBean = new RequestBean();
                        requestBean.id = item.sellerid;
                        requestBean.token = APP.token;
                        // Request code 1 is passed along, but onSuccess does not check it, so any
                        // success reported to this listener is treated as the delete result.
                        mDataInterface.gotoShopNet(requestBean, "http://shop.example/buyer/favorite/del_seller", 1, CollectShopsAdapter.this);
                        tipsDialog.dismiss();
                    }
                });
                tipsDialog.setRightTextClickListener(new TipsDialog.OnRightTextClickListener() {
                    @Override
                    public void rightClick() {
                        tipsDialog.dismiss();
                    }
                });
                tipsDialog.show();
            }
        });
    }

    @Override
    public void onStarts() {
        // The loading dialog is created once and reused for later requests.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog.Builder(context).create();
        }
        mLoadingDialog.show();
    }

    @Override
    public void onSuccess(ResponseDataBean bean, int requestCode) {
        // An errorcode of 0 means the server accepted the removal, and only then is the row at
        // clickPosition dropped from the list.
        if (bean.errorcode == 0) {
            remove(clickPosition);
            T.showShort(context, "取消收藏成功");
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
        // The null check covers onFinished arriving without a preceding onStarts.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }
}
