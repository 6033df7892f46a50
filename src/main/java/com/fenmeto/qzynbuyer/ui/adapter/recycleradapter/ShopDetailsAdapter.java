/*
 * Binds one goods card in a shop's product grid: a rounded image, origin, name, price and sales,
 * with a tap on the whole card opening CommodityDetailActivity for that goods id. Each bind
 * replaces the card's click listener, so a recycled card always opens the goods it now shows.
 */
package com.fenmeto.qzynbuyer.ui.adapter.recycleradapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.base.recycler.BaseQuickAdapter;
import com.fenmeto.qzynbuyer.base.recycler.BaseViewHolder;
import com.fenmeto.qzynbuyer.domain.Listening.OnClickEventListening;
import com.fenmeto.qzynbuyer.ui.activity.commodity.CommodityDetailActivity;
import com.fenmeto.qzynbuyer.ui.entity.GoodsBean;
import com.fenmeto.qzynbuyer.utils.views.GlideRoundTransform;

import java.util.List;

public class ShopDetailsAdapter extends BaseQuickAdapter<GoodsBean> {
    private Context context;
    public ShopDetailsAdapter(Context context, List<GoodsBean> goodsBeanList) {
        super(context, R.layout.item_layout_index_gridview_item2, goodsBeanList);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final GoodsBean item) {
        ImageView iv = helper.getView(R.id.fragment_index_gridview_item_imgeView11);
        // The image shows img_nor until loaded, is passed through GlideRoundTransform with 10, and
        // both source and result are cached on disk.
        Glide.with(context)
                .load(item.image)
                .transform(new GlideRoundTransform(context, 10))
                .placeholder(R.drawable.img_nor)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv);
        helper.setText(R.id.fragment_index_gridview_item_tv11, item.hometown);
        helper.setText(R.id.fragment_index_gridview_item_tv12, item.name);
        // Prefixing "" yields a String whatever type price and sales have, with no currency sign
        // or rounding added.
        helper.setText(R.id.fragment_index_gridview_item_tv13, "" + item.price);
        helper.setText(R.id.fragment_index_gridview_item_tv14, "" + item.sales);
        helper.itemView.setOnClickListener(new OnClickEventListening() {
            @Override
            public void singleClick(View v) {
                super.singleClick(v);
                CommodityDetailActivity.startActivity(context, item.goodsid);
            }
        });
    }
}
