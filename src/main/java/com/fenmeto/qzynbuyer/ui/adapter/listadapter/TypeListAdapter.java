/*
 * Binds a list of CategoryBean entries into item_type_list rows through CommonAdapter, which calls
 * convert once per row with that row's bean.
 */
package com.fenmeto.qzynbuyer.ui.adapter.listadapter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.ui.entity.CategoryBean;
import com.fenmeto.qzynbuyer.utils.adapterUtils.CommonAdapter;
import com.fenmeto.qzynbuyer.utils.adapterUtils.ViewHolder;

import java.util.List;

/**
 * 分类列表adapter
 */

public class TypeListAdapter extends CommonAdapter<CategoryBean> {

    public TypeListAdapter(@NonNull Context context, List<CategoryBean> categoryBeanList) {
        super(context, categoryBeanList, R.layout.item_type_list);
    }

    @Override
    public void convert(int position, ViewHolder holder, CategoryBean o) {
        // Adding an empty string turns the name, and the id on the next line, into text, so a null
        // name shows as the word null instead of failing.
        holder.setText(R.id.text_type_name, o.getName() + "");
        holder.setText(R.id.id, o.getId() + "");
    }
}
