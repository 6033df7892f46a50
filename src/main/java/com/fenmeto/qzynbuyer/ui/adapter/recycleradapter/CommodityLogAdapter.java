/*
 * Lists life-cycle entries from Datas.getLifeCycles(), registering layout item_commoditylog for
 * type 0 and item_commodity_log2 for type 1. Every row takes the single type passed to the
 * constructor, so all entries are drawn in one style. Type 0 shows time, content and a placeholder
 * image, and type 1 shows name and time.
 */
package com.fenmeto.qzynbuyer.ui.adapter.recycleradapter;

import android.content.Context;

import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.base.recycler.BaseMultiItemQuickAdapter;
import com.fenmeto.qzynbuyer.base.recycler.BaseViewHolder;
import com.fenmeto.qzynbuyer.ui.entity.Datas;
import com.fenmeto.qzynbuyer.ui.entity.LifeCyclesBean;

public class CommodityLogAdapter extends BaseMultiItemQuickAdapter<LifeCyclesBean> {
    private  int type=0;
    public CommodityLogAdapter(Context context,int type) {
        super(context, Datas.getLifeCycles());
        this.type=type;
        addItmeType(0, R.layout.item_commoditylog);
        addItmeType(1, R.layout.item_commodity_log2);
    }

    /**
     * The position is ignored. For example, an adapter built with 1 uses item_commodity_log2 and
     * the case 1 branch for every row.
     */
    public int getItemViewType(int position) {
        return type;
    }
    @Override
    protected void convert(BaseViewHolder helper, final LifeCyclesBean item) {
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.item_log11,item.time);
                helper.setText(R.id.item_log2,item.content);
                // The image is always the fixed img_nor drawable, whatever the entry.
                helper.setImageResource(R.id.item_log_image,R.drawable.img_nor);
                break;
            case 1:
                helper.setText(R.id.item_log2_tv1,item.name);
                helper.setText(R.id.item_log2_tv2,item.time);
                break;
       }
    }
}
