/*
 * Shows review entries from Datas.getEvaluateList() using a multi-type adapter that registers only
 * type 0, with the item_commodity_evaluate layout. Every row takes the type passed to the
 * constructor. convert fills the reviewer name, time, content, type label and a placeholder image
 * only for type 0.
 */
package com.fenmeto.qzynbuyer.ui.adapter.recycleradapter;

import android.content.Context;

import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.base.recycler.BaseMultiItemQuickAdapter;
import com.fenmeto.qzynbuyer.base.recycler.BaseViewHolder;
import com.fenmeto.qzynbuyer.ui.entity.Datas;
import com.fenmeto.qzynbuyer.ui.entity.EvaluateBean;

public class CommodityEvaluateAdapter extends BaseMultiItemQuickAdapter<EvaluateBean> {
    private  int type=0;
    public CommodityEvaluateAdapter(Context context,int type) {
        super(context, Datas.getEvaluateList());
        this.type=type;
        addItmeType(0, R.layout.item_commodity_evaluate);
    }

    /**
     * The position is ignored, so every row gets the constructor's type. Only type 0 has a
     * registered layout and a case in convert.
     */
    public int getItemViewType(int position) {
        return type;
    }
    @Override
    protected void convert(BaseViewHolder helper, final EvaluateBean item) {
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.item_commodity_evaluate_custom_name,item.customName);
                helper.setText(R.id.item_commodity_evaluate_time,item.time);
                helper.setText(R.id.item_commodity_evaluate_content,item.content);
                helper.setText(R.id.item_commodity_evaluate_type,item.type);
                // The image is always the fixed img_nor drawable and is not taken from the item.
                helper.setImageResource(R.id.item_commodity_evaluate_iv1,R.drawable.img_nor);
                break;
       }
    }
}
