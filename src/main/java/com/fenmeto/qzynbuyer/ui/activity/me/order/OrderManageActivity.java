/*
 * Shows the buyer's orders as two tabs, in progress and finished, each backed by its own fragment
 * in one shared container. initData builds the fragment list once, in tab order, and opens the
 * first tab. After that, each tab click recolors the tab strip and swaps in the matching fragment.
 * The field fragment holds whichever fragment is showing, so every swap passes it to
 * FragmentManangers2.switchContent as the one to replace.
 */
package com.fenmeto.qzynbuyer.ui.activity.me.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.domain.interactor.OnClickEvent;
import com.fenmeto.qzynbuyer.ui.activity.BaseActivity;
import com.fenmeto.qzynbuyer.ui.view.TitleBar;
import com.fenmeto.qzynbuyer.utils.mananger.FragmentManangers2;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单管理
 */

@ContentView(R.layout.activity_myorder)
public class OrderManageActivity extends BaseActivity {

    @ViewInject(R.id.fragment_order_manage_doing_titleBar)
    private TitleBar titleBar;
    @ViewInject(R.id.fragment_order_manage_doing)
    private TextView tv_doing;
    @ViewInject(R.id.fragment_order_manage_finished)
    private TextView tv_fisned;

    /**
     * Fragment now in the container. It is null until the first addFragment call and is replaced
     * by the return value of each switch.
     */
    private Fragment fragment = null;
    /**
     * Index 0 is the unfinished-orders fragment and index 1 the finished one; the click handler
     * relies on this order.
     */
    private List<Fragment> fragments = null;
    private OrderUnFinishFragment orderUnFinishFragment;
    private OrderFinishFragment orderFinishFragment;


    public static final void startActivity(Context context, int type_order_status) {
        Intent intent = new Intent(context, OrderManageActivity.class);
        intent.putExtra("type", type_order_status);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
        titleBar.setBackOnClick(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                finish();
            }
        });
        fragments = new ArrayList<>();
        fragments.add(OrderUnFinishFragment.newInstance());
        fragments.add(OrderFinishFragment.newInstance());
        // Start on the in-progress tab so the highlighted tab and the shown fragment match when
        // the screen opens.
        setBackground(tv_doing);
        addFragment(0);

    }


    @Event(value = {R.id.fragment_order_manage_doing, R.id.fragment_order_manage_finished})
    private void onClickView(View view) {
        switch (view.getId()) {
            case R.id.fragment_order_manage_doing:
                setBackground(tv_doing);
                addFragment(0);
                break;
            case R.id.fragment_order_manage_finished:
                setBackground(tv_fisned);
                addFragment(1);
                break;
        }
    }

    /**
     * Resets both tabs to gray and then paints only the given one white, so exactly one tab looks
     * selected whatever was selected before.
     */
    private void setBackground(TextView tv) {
        tv_doing.setBackgroundResource(R.color.gray_order);
        tv_fisned.setBackgroundResource(R.color.gray_order);
        tv.setBackgroundResource(R.color.white);
    }

    private void addFragment(int index) {
        if (fragments.size() >= index || fragments.size() <= index) {
            fragment = FragmentManangers2.switchContent(
                    getSupportFragmentManager(), fragment, fragments.get(index),
                    R.id.frgment_order_manage_context);
        }


    }
}
