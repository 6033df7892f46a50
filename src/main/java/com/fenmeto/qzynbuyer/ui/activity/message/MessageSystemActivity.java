/*
 * Message centre with three tabs sharing one RecyclerView. Each tab owns its own adapter, created
 * once in onCreate, and showTab swaps the adapter the list shows and updates the tab highlight and
 * the empty label. A single request fetches all three lists; onSuccess splits the JSON object by
 * key into the three adapters and calls showTab again so the empty label matches the new data. The
 * remembered tab field is what lets that refresh keep the user's current choice.
 */
package com.fenmeto.qzynbuyer.ui.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.base.recycler.BaseQuickAdapter;
import com.fenmeto.qzynbuyer.config.NetConfig;
import com.fenmeto.qzynbuyer.domain.interactor.OnClickEvent;
import com.fenmeto.qzynbuyer.domain.interactor.OnResponseListener;
import com.fenmeto.qzynbuyer.net.DataInterface;
import com.fenmeto.qzynbuyer.ui.activity.BaseActivity;
import com.fenmeto.qzynbuyer.ui.activity.message.adapter.OrderAndAfterMsgAdapter;
import com.fenmeto.qzynbuyer.ui.activity.message.adapter.QzynMsgAdapter;
import com.fenmeto.qzynbuyer.ui.entity.MsgDataBean;
import com.fenmeto.qzynbuyer.ui.entity.OrderMsgBean;
import com.fenmeto.qzynbuyer.ui.entity.net.response.ResponseDataBean;
import com.fenmeto.qzynbuyer.ui.view.TitleBar;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ViewInject;

/**
 * @ACTION 买家端----------消息中心
 * 三个标签:系统消息(QzynMsgAdapter)、订单消息和售后消息(OrderAndAfterMsgAdapter)
 * 数据: GET_MESSAGE_LIST -> {"system":[MsgDataBean],"order":[OrderMsgBean],"after":[OrderMsgBean]}
 */
@ContentView(R.layout.activity_message_system)
public class MessageSystemActivity extends BaseActivity implements OnResponseListener<ResponseDataBean> {

    /**
     * These strings serve three roles: the intent extra value, the current-tab state and the keys
     * in the response object.
     */
    public static final String TAB_SYSTEM = "system";
    public static final String TAB_ORDER = "order";
    public static final String TAB_AFTER = "after";

    @ViewInject(R.id.activity_message_system_titleBar)
    TitleBar mTitleBar;
    @ViewInject(R.id.activity_message_system_tab_system)
    TextView mTabSystem;
    @ViewInject(R.id.activity_message_system_tab_order)
    TextView mTabOrder;
    @ViewInject(R.id.activity_message_system_tab_after)
    TextView mTabAfter;
    @ViewInject(R.id.activity_message_system_recyclerView)
    RecyclerView mRecyclerView;
    @ViewInject(R.id.activity_message_system_empty)
    TextView mEmpty;//当前标签没有消息时显示

    private QzynMsgAdapter systemAdapter;
    private OrderAndAfterMsgAdapter orderAdapter;
    private OrderAndAfterMsgAdapter afterAdapter;
    /**
     * Set on every showTab call and read back in onSuccess, so data that arrives later does not
     * jump to another tab.
     */
    private String tab;

    /**
     * @param tab 先显示的标签 TAB_SYSTEM / TAB_ORDER / TAB_AFTER,null 为系统消息
     */
    public static void startActivity(Context context, String tab) {
        Intent intent = new Intent(context, MessageSystemActivity.class);
        intent.putExtra("tab", tab);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.setBackOnClick(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                finish();
            }
        });
        // The adapters are kept for the activity's lifetime, so switching tabs shows already
        // loaded data without a new request.
        systemAdapter = new QzynMsgAdapter(this);
        orderAdapter = new OrderAndAfterMsgAdapter(this);
        afterAdapter = new OrderAndAfterMsgAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        String first = getIntent().getStringExtra("tab");
        // Shown before the data arrives, so the empty label is visible until the response fills
        // the adapters.
        showTab(first == null ? TAB_SYSTEM : first);
        // Called statically with no request bean and request code 1, which onSuccess ignores.
        DataInterface.gotoMeNet(null, NetConfig.GET_MESSAGE_LIST, 1, this);
    }

    @Event({R.id.activity_message_system_tab_system, R.id.activity_message_system_tab_order,
            R.id.activity_message_system_tab_after})
    private void onClickView(View view) {
        switch (view.getId()) {
            case R.id.activity_message_system_tab_system:
                showTab(TAB_SYSTEM);
                break;
            case R.id.activity_message_system_tab_order:
                showTab(TAB_ORDER);
                break;
            case R.id.activity_message_system_tab_after:
                showTab(TAB_AFTER);
                break;
        }
    }

    /**
     * 切换标签:选中状态和列表的adapter
     */
    private void showTab(String tab) {
        this.tab = tab;
        mTabSystem.setSelected(TAB_SYSTEM.equals(tab));
        mTabOrder.setSelected(TAB_ORDER.equals(tab));
        mTabAfter.setSelected(TAB_AFTER.equals(tab));
        // The order and after-sales tabs share the adapter class but not the instance, so their
        // lists stay separate.
        BaseQuickAdapter adapter = TAB_ORDER.equals(tab) ? orderAdapter
                : TAB_AFTER.equals(tab) ? afterAdapter : systemAdapter;
        mRecyclerView.setAdapter(adapter);
        // Computed from the chosen adapter's list, so this has to run again whenever that list
        // changes.
        mEmpty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStarts() {

    }

    @Override
    public void onSuccess(ResponseDataBean response, int what) {
        // A non-zero errorcode is passed over with no message, leaving all three tabs as they
        // were.
        if (response.errorcode == 0) {
            JSONObject data = JSON.parseObject(response.data);
            // getString gives null for a missing key. If parsing then yields null, setNewData
            // swaps in an empty list, so that tab shows the empty label.
            systemAdapter.setNewData(JSON.parseArray(data.getString(TAB_SYSTEM), MsgDataBean.class));
            orderAdapter.setNewData(JSON.parseArray(data.getString(TAB_ORDER), OrderMsgBean.class));
            afterAdapter.setNewData(JSON.parseArray(data.getString(TAB_AFTER), OrderMsgBean.class));
            // Re-applies the current tab to refresh the empty label, which setNewData does not
            // touch.
            showTab(tab);
        }
    }

    @Override
    public void onFailed(Throwable e) {

    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onFinished() {

    }
}
