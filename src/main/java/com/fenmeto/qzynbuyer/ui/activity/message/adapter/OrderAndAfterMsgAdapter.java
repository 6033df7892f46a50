/*
 * Binds each order or after-sale message row by filling the message text and formatted creation
 * time, then building a nested vertical list that shows the row's addition entries through
 * OrderAndAfterMsgItenAdapter.
 */
package com.fenmeto.qzynbuyer.ui.activity.message.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.base.recycler.BaseQuickAdapter;
import com.fenmeto.qzynbuyer.base.recycler.BaseViewHolder;
import com.fenmeto.qzynbuyer.ui.entity.OrderMsgBean;
import com.fenmeto.qzynbuyer.utils.Utils;
import com.fenmeto.qzynbuyer.utils.adapterUtils.WrapContentLinearLayoutManager;

/**
 * @ACTION 买家端------------------------Msg
 */

public class OrderAndAfterMsgAdapter extends BaseQuickAdapter<OrderMsgBean> {

	/**
	 * Kept so that convert can build the inner layout manager and inner adapter for every bound
	 * row.
	 */
	private Context context;

	public OrderAndAfterMsgAdapter(Context context){
		super(context, R.layout.item_list_order_msg,null);
		this.context = context;
	}

	@Override
	protected void convert(BaseViewHolder helper, final OrderMsgBean item) {
		helper.setText(R.id.item_order_msg_content, item.msg);
		// created_at goes through the shared date helper with argument 3, while QzynMsgAdapter
		// passes 2 for its own rows.
		helper.setText(R.id.item_order_msg_time, Utils.getDateToStringHaveTime(item.created_at,3));

		RecyclerView recyclerView = helper.getView(R.id.recyclerview);
		recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context,WrapContentLinearLayoutManager.VERTICAL,false));
		// A fresh inner adapter is built on each bind, so a recycled row view never keeps the
		// previous message's addition list.
		OrderAndAfterMsgItenAdapter orderAndAfterMsgItenAdapter = new OrderAndAfterMsgItenAdapter(context);
		orderAndAfterMsgItenAdapter.setNewData(item.addition);
		recyclerView.setAdapter(orderAndAfterMsgItenAdapter);
	}
}
