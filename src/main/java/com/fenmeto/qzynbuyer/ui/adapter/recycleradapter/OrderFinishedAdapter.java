/*
 * Binds each finished order row: a status line, a nested list of the order's goods, and a button
 * that opens the order's review list. Each bind builds a fresh OrderListDetailsAdapter over
 * item.goods and a new LinearLayoutManager for the row's inner RecyclerView, so the goods list
 * always matches the order the recycled row currently shows.
 */
package com.fenmeto.qzynbuyer.ui.adapter.recycleradapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.base.recycler.BaseQuickAdapter;
import com.fenmeto.qzynbuyer.base.recycler.BaseViewHolder;
import com.fenmeto.qzynbuyer.domain.Listening.OnClickEventListening;
import com.fenmeto.qzynbuyer.ui.activity.me.order.OrderResponseListActivity;
import com.fenmeto.qzynbuyer.ui.adapter.order.OrderListDetailsAdapter;
import com.fenmeto.qzynbuyer.ui.entity.order.OrderFinishedBean;

import java.util.List;

public class OrderFinishedAdapter extends BaseQuickAdapter<OrderFinishedBean.OrderMsgBean> {
    private Context context;
    public OrderFinishedAdapter(Context context, List<OrderFinishedBean.OrderMsgBean> beanList) {
        super(context, R.layout.item_fragment_order_finished, beanList);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderFinishedBean.OrderMsgBean item) {
        // A null order leaves the row as it was last bound, with no text, goods list or listener
        // changed.
        if (item == null) {
            return;
        }
        // 设置状态
        helper.setText(R.id.layout_order_state_action, item.buyername + "已评价");
        helper.setText(R.id.layout_order_state_state, "双方已评价");
        RecyclerView recyclerView = helper.getView(R.id.item_fragment_recycleView);
        OrderListDetailsAdapter orderListAdapter = new OrderListDetailsAdapter(context, item.goods);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(orderListAdapter);
        // The click handler captures this bind's item, so the id passed to
        // OrderResponseListActivity is that of the order shown when the row was last bound.
        helper.getView(R.id.item_fragment_order_finished_check_evaluate).setOnClickListener(new OnClickEventListening() {
            @Override
            public void singleClick(View v) {
                super.singleClick(v);
                OrderResponseListActivity.startActivity(context, item.id);
            }
        });
    }
}
