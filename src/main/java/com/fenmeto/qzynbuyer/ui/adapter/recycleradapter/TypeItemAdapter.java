/*
 * Binds one category tile with its name and image; a tap on the tile shows the category id in a
 * toast.
 */
package com.fenmeto.qzynbuyer.ui.adapter.recycleradapter;

import android.content.Context;
import android.view.View;

import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.base.recycler.BaseQuickAdapter;
import com.fenmeto.qzynbuyer.base.recycler.BaseViewHolder;
import com.fenmeto.qzynbuyer.ui.entity.CategoryBean;
import com.fenmeto.qzynbuyer.utils.views.T;

public class TypeItemAdapter extends BaseQuickAdapter<CategoryBean> {
    private Context context;
    public TypeItemAdapter(Context context) {
        super(context, R.layout.item_type_recycle, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CategoryBean item) {
        // Appending "" gives the string "null" for a null name instead of passing null to setText.
        helper.setText(R.id.text_name,item.getName()+"");
        helper.setImageUrl(R.id.imageView,item.getImage());
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toast text is "id:" followed by the id, for example "id:7"; 1000 goes to
                // T.show as its third argument.
                T.show(context,"id:"+item.getId(),1000);
            }
        });
    }
}
