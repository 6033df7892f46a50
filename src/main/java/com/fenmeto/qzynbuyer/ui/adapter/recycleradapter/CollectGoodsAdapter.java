/*
 * Shows collected goods, each with a rounded image, name, price and sales count. A goods item is
 * removed once the user confirms in a dialog and the server accepts the request. On confirm, the
 * row position is stored and a GoodsBean carrying the app token and goods id is sent through the
 * constructor's DataInterface with request code 1, with this adapter as listener. The adapter
 * shows a loading dialog on start, removes the stored row when the error code is zero, otherwise
 * shows the server message, and hides the dialog when finished.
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
import com.fenmeto.qzynbuyer.ui.entity.net.request.GoodsBean;
import com.fenmeto.qzynbuyer.ui.entity.net.response.CollectGoodsBean;
import com.fenmeto.qzynbuyer.ui.entity.net.response.ResponseDataBean;
import com.fenmeto.qzynbuyer.ui.view.LoadingDialog;
import com.fenmeto.qzynbuyer.ui.view.TipsDialog;
import com.fenmeto.qzynbuyer.utils.views.GlideRoundTransform;
import com.fenmeto.qzynbuyer.utils.views.T;

import java.util.List;

public class CollectGoodsAdapter extends BaseQuickAdapter<CollectGoodsBean> implements OnResponseListener<ResponseDataBean> {
    private LoadingDialog mLoadingDialog;
    private Context context;
    /**
     * Position of the row whose removal was last confirmed. onSuccess reads it, so confirming
     * again before the response arrives replaces it.
     */
    private int clickPosition;
    private DataInterface mDataInterface;

    public CollectGoodsAdapter(Context context, List<CollectGoodsBean> beanList, DataInterface mDataInterface) {
        super(context, R.layout.item_me_collect_goods, beanList);
        this.context = context;
        this.mDataInterface = mDataInterface;
    }


    @Override
    protected void convert(final BaseViewHolder helper, final CollectGoodsBean item) {
        ImageView iv = helper.getView(R.id.item_me_collect_goods_img);
        // Glide loads item.image with corners rounded by GlideRoundTransform at 10. It shows
        // img_nor until the image arrives and caches everything on disk through
        // DiskCacheStrategy.ALL.
        Glide.with(context).load(item.image).transform(new GlideRoundTransform(context, 10)).placeholder(R.drawable.img_nor).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv);
        helper.setText(R.id.item_me_collect_goods_Name, item.name);
        // The price is shown after the yuan sign and a space, and the sales count after a fixed
        // label.
        helper.setText(R.id.item_me_collect_goods_price, "¥ " + item.price);
        helper.setText(R.id.item_me_collect_goods_sellNum, "销量： " + item.sales);
        helper.getView(R.id.item_me_collect_goods_delete).setOnClickListener(new OnClickEventListening() {
            @Override
            public void singleClick(View v) {
                super.singleClick(v);


                final TipsDialog tipsDialog = new TipsDialog(context);
                tipsDialog.setTextMessage("您确定要取消收藏吗");
                // The left button confirms and the right one cancels. Both handlers dismiss the
                // dialog.
                tipsDialog.setLeftTextMessage("确定");
                tipsDialog.setRightTextMessage("取消");
                tipsDialog.setLeftTextClickListener(new TipsDialog.OnLeftTextClickListener() {
                    @Override
                    public void leftClick() {
                        // Read when the user confirms, not at bind time, so it matches the row's
                        // current place in the list.
                        clickPosition = helper.getLayoutPosition();
                        GoodsBean goodsBean = new GoodsBean();
                        goodsBean.setToken(APP.token);
                        goodsBean.setId(String.valueOf(item.goodsid));
                        // Request code 1 is the only code onSuccess handles, and this adapter
                        // receives the result.
                        mDataInterface.gotonet(goodsBean, "http://shop.example/buyer/favorite/del_goods", 1, CollectGoodsAdapter.this);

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
        // Built on the first request and reused for later ones.
        if (mLoadingDialog == null) {
            LoadingDialog.Builder builder = new LoadingDialog.Builder(context);
            mLoadingDialog = builder.create();
        }
        mLoadingDialog.show();
    }

    @Override
    public void onSuccess(ResponseDataBean bean, int requestCode) {
        if (bean.errorcode == 0) {
            if (requestCode == 1) {
                // remove uses the stored position. For example, confirming on the third row
                // removes index 2.
                remove(clickPosition);
                T.showShort(context, "取消收藏成功");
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
