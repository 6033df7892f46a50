/*
 * Binds each ADInfo to an item_imageview cell: Glide loads the image URL with a placeholder and
 * full disk caching, the content text becomes the title, and tapping the image opens
 * CommodityDetailActivity with the ADInfo id.
 */
package com.fenmeto.qzynbuyer.ui.activity.main.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.base.recycler.BaseQuickAdapter;
import com.fenmeto.qzynbuyer.base.recycler.BaseViewHolder;
import com.fenmeto.qzynbuyer.domain.interactor.OnClickEvent;
import com.fenmeto.qzynbuyer.ui.activity.commodity.CommodityDetailActivity;
import com.fenmeto.qzynbuyer.ui.view.LoopView.ADInfo;

public class IndexColumnAdapter extends BaseQuickAdapter<ADInfo> {
    /**
     * Kept from the constructor for Glide and the click handler, and the same context is also
     * given to the base class.
     */
    private Context context;

    public IndexColumnAdapter(Context context) {
        super(context, R.layout.item_imageview, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ADInfo item) {
        Glide.with(context)
                .load(item.getUrl())
                .placeholder(R.drawable.img_nor)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(helper.getImageView(R.id.slideshowView2_image_1));
        helper.setText(R.id.slideshowView2_tv_title_1, item.getContent());
        // The listener sits on the image view, not on the whole item, so only a tap on the image
        // opens the detail screen.
        helper.getView(R.id.slideshowView2_image_1).setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                CommodityDetailActivity.startActivity(context, item.getId());
            }
        });
    }
}
