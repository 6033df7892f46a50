/*
 * Renders one addition entry of a message, as an image loaded from its URL and its name, in a row
 * of the nested list that OrderAndAfterMsgAdapter builds.
 */
package com.fenmeto.qzynbuyer.ui.activity.message.adapter;

import android.content.Context;

import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.base.recycler.BaseQuickAdapter;
import com.fenmeto.qzynbuyer.base.recycler.BaseViewHolder;
import com.fenmeto.qzynbuyer.ui.entity.MsgDataBean;

/**
 * @ACTION 买家端------------------------Msg
 */

public class OrderAndAfterMsgItenAdapter extends BaseQuickAdapter<MsgDataBean.AdditionBean> {
	
	public OrderAndAfterMsgItenAdapter(Context context){
		super(context, R.layout.item_order_msg,null);
	}

	@Override
	protected void convert(BaseViewHolder helper, final MsgDataBean.AdditionBean item) {

		// R.drawable.img_nor is handed to the holder along with the image URL.
		helper.setImageUrl(R.id.item_order_list_image,item.getImage(), R.drawable.img_nor);
		helper.setText(R.id.item_order_list_text, item.getName());

	}
}
