/*
 * Binds message rows that show an image, a content text and a creation time formatted by the
 * shared date helper, and also holds a click callback that callers set through setOnclickview.
 */
package com.fenmeto.qzynbuyer.ui.activity.message.adapter;

import android.content.Context;

import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.base.recycler.BaseQuickAdapter;
import com.fenmeto.qzynbuyer.base.recycler.BaseViewHolder;
import com.fenmeto.qzynbuyer.domain.interactor.OnClickView;
import com.fenmeto.qzynbuyer.ui.entity.MsgDataBean;
import com.fenmeto.qzynbuyer.utils.Utils;

/**
 * @ACTION 买家端------------------------Msg
 */

public class QzynMsgAdapter extends BaseQuickAdapter<MsgDataBean> {

	private Context context;

	public QzynMsgAdapter(Context context){
		super(context, R.layout.item_qzynmsg,null);
		this.context = context;
	}

	@Override
	protected void convert(BaseViewHolder helper, final MsgDataBean item) {
		helper.setImageUrl(R.id.msg_qzyn_context2,item.getImage());
		helper.setText(R.id.msg_qzyn_context3,item.getContent());
		// The time uses helper argument 2, whereas OrderAndAfterMsgAdapter passes 3 for order
		// messages.
		helper.setText(R.id.msg_qzyn_time,Utils.getDateToStringHaveTime(item.getCreated_at(),2));
	}


	/**
	 * This field is public, so callers can assign it directly as well as through the setter.
	 */
	public OnClickView.OnClickViewAndP onclickview;

	public void setOnclickview(OnClickView.OnClickViewAndP onclickview) {
		this.onclickview = onclickview;
	}
}
