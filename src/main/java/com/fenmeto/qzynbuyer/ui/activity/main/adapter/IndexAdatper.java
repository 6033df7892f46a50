/*
 * Binds each GoodsBean to one grid cell of item_layout_index_gridview_item2: Glide loads the
 * image, four text views get hometown, name, price and sales, and a tap on the whole cell opens
 * CommodityDetailActivity for that goods id. The adapter is built with a null list.
 */
package com.fenmeto.qzynbuyer.ui.activity.main.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.base.recycler.BaseQuickAdapter;
import com.fenmeto.qzynbuyer.base.recycler.BaseViewHolder;
import com.fenmeto.qzynbuyer.domain.interactor.OnClickEvent;
import com.fenmeto.qzynbuyer.ui.activity.commodity.CommodityDetailActivity;
import com.fenmeto.qzynbuyer.ui.entity.GoodsBean;

public class IndexAdatper extends BaseQuickAdapter<GoodsBean> {
    public IndexAdatper(Context context) {
        super(context, R.layout.item_layout_index_gridview_item2, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, final GoodsBean item) {
        Glide.with(mContext)
                .load(item.image)
                .into(holder.getImageView(R.id.fragment_index_gridview_item_imgeView11));
        holder.setText(R.id.fragment_index_gridview_item_tv11, item.hometown);
        holder.setText(R.id.fragment_index_gridview_item_tv12, item.name);
        // Price and sales are numbers turned into text with String.valueOf, with nothing added to
        // them here.
        holder.setText(R.id.fragment_index_gridview_item_tv13, String.valueOf(item.price));
        holder.setText(R.id.fragment_index_gridview_item_tv14, String.valueOf(item.sales));
        holder.itemView.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                // The numeric goods id is passed to the detail screen as a string.
                CommodityDetailActivity.startActivity(mContext, String.valueOf(item.goodsid));
            }
        });

    }
}
