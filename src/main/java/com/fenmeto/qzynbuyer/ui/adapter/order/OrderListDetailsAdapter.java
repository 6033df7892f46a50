/*
 * Shows the goods of one order as rows of item_order_list. convert fills each row from a
 * GoodsBean: it loads the goods image through Glide with rounded corners and a placeholder, then
 * writes the name and labelled text for spec, shipping fee, unit price, quantity and total price.
 */
package com.fenmeto.qzynbuyer.ui.adapter.order;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.base.recycler.BaseQuickAdapter;
import com.fenmeto.qzynbuyer.base.recycler.BaseViewHolder;
import com.fenmeto.qzynbuyer.ui.entity.order.GoodsBean;
import com.fenmeto.qzynbuyer.utils.views.GlideRoundTransform;

import java.util.List;

/**
 * 订单详情适配器
 */
public class OrderListDetailsAdapter extends BaseQuickAdapter<GoodsBean> {

    /**
     * Kept because Glide.with in convert needs a context; the same context is also handed to the
     * base adapter.
     */
    private Context context;

    public OrderListDetailsAdapter(Context context, List<GoodsBean> beanList) {
        super(context, R.layout.item_order_list, beanList);
        this.context=context;

    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsBean item) {
        ImageView iv = helper.getView(R.id.item_order_list_image);
        // img_nor shows until the load ends, and DiskCacheStrategy.ALL keeps both the fetched and
        // the transformed image on disk, so binding the row again does not fetch it again.
        Glide.with(context).load(item.image).
                transform(new GlideRoundTransform(context, 10)).
                placeholder(R.drawable.img_nor).
                diskCacheStrategy(DiskCacheStrategy.ALL).
                into(iv);
        helper.setText(R.id.item_order_list_name, item.name);
        helper.setText(R.id.item_order_list_sku, "规格：" + item.sku);
        helper.setText(R.id.item_order_list_postfee, "运费：¥ " + item.postfee);
        // Unit price, quantity and total are each written as sent in the bean; nothing here
        // multiplies or adds them.
        helper.setText(R.id.item_order_list_price, "¥ " + item.itemfee);
        helper.setText(R.id.item_order_list_num, " × " + item.goodsnum);
        helper.setText(R.id.item_order_list_totalPrice, "¥ " + item.price);
    }
}
