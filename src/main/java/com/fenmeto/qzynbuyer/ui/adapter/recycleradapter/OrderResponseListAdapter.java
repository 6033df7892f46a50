/*
 * Binds one goods line of an order for review: a rounded thumbnail, the name, the specification
 * text and an action button whose text, colour, background and enabled state depend on is_comment.
 * The adapter also holds the orderId passed at construction, and each row is drawn from its own
 * CommentGoods.
 */
package com.fenmeto.qzynbuyer.ui.adapter.recycleradapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.base.recycler.BaseQuickAdapter;
import com.fenmeto.qzynbuyer.base.recycler.BaseViewHolder;
import com.fenmeto.qzynbuyer.domain.Listening.OnClickEventListening;
import com.fenmeto.qzynbuyer.ui.entity.order.CommentBean;
import com.fenmeto.qzynbuyer.utils.views.GlideRoundTransform;

import java.util.List;

public class OrderResponseListAdapter extends BaseQuickAdapter<CommentBean.CommentGoods> {
    private Context context;
    private String orderId;
    public OrderResponseListAdapter(Context context, List<CommentBean.CommentGoods> beanList, String orderId) {
        super(context, R.layout.item_order_response_list, beanList);
        this.context = context;
        this.orderId = orderId;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommentBean.CommentGoods item) {
        ImageView iv = helper.getView(R.id.item_order_list_response_list_image);
        // Glide loads item.image into the thumbnail through GlideRoundTransform with 10, shows
        // img_nor until the load ends, and caches both the source and the transformed result on
        // disk (DiskCacheStrategy.ALL).
        Glide.with(context)
                .load(item.image)
                .transform(new GlideRoundTransform(context, 10))
                .placeholder(R.drawable.img_nor)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv);
        helper.setText(R.id.item_order_list_response_list_goods_name, item.name);
        // The sku follows a fixed label, so an item with sku "500g" reads as the label then
        // "500g", and a null sku shows as "null".
        helper.setText(R.id.item_order_list_response_list_goods_sku, "规格： " + item.sku);
        TextView tv_action = helper.getView(R.id.item_order_list_response_list_action);
        // Only is_comment == 1 restyles and disables the button. Any other value restores the
        // layout's default look, as a recycled row may carry the other. A disabled view delivers
        // no clicks, so the listener below only fires for the other rows.
        if (item.is_comment == 1) {
            tv_action.setText("查看评价");
            tv_action.setTextColor(context.getResources().getColor(R.color.blue));
            tv_action.setBackgroundResource(R.drawable.selector_btn_blue_alpha);
            tv_action.setEnabled(false);
        } else {
            tv_action.setText("评价");
            tv_action.setTextColor(context.getResources().getColor(R.color.white));
            tv_action.setBackgroundResource(R.drawable.selector_btn_yellow);
            tv_action.setEnabled(true);
        }
        // A new listener is set on every bind, replacing the one left by the item this row showed
        // before, so a click always refers to the current item.
        tv_action.setOnClickListener(new OnClickEventListening() {
            @Override
            public void singleClick(View v) {
                super.singleClick(v);
                if (item.is_comment == 0) {
                }
            }
        });
    }
}
