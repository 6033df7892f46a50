/*
 * Shows the user's collected shops and goods as two tabs, each a fragment swapped into a single
 * frame layout. The caller's "type" extra picks the opening tab: 0 for shops, 1 for goods.
 * onCreate fills textViewsList and listFragment in the same order, so one index selects both the
 * fragment to show and the label to highlight. The fragment field tracks the fragment on screen,
 * so each switch starts from it.
 */
package com.fenmeto.qzynbuyer.ui.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.domain.Listening.OnClickEventListening;
import com.fenmeto.qzynbuyer.ui.activity.BaseActivity;
import com.fenmeto.qzynbuyer.ui.view.TitleBar;
import com.fenmeto.qzynbuyer.utils.mananger.FragmentManangers2;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏
 */
@ContentView(R.layout.activity_me_my_collect)
public class MyCollectActivity extends BaseActivity {
    /**
     * The opening tab index read from the "type" extra.
     */
    private int tab;
    private List<Fragment> listFragment = new ArrayList<>();
    /**
     * Null until the first addFragment call. After that it holds the value returned by the last
     * switch.
     */
    private Fragment fragment = null;
    private List<TextView> textViewsList = new ArrayList<>();
    @ViewInject(R.id.activity_me_my_collect_shops)
    TextView activityMeMyCollectShops;
    @ViewInject(R.id.activity_me_my_collect_goods)
    TextView activityMeMyCollectGoods;
    @ViewInject(R.id.activity_me_my_collect_titleBar)
    TitleBar activity_me_my_collect_titleBar;

    /**
     * tab must be 0 or 1, the indexes of the two-entry lists built in onCreate.
     */
    public static final void startActivity(Context context, int tab) {
        Intent intent = new Intent(context, MyCollectActivity.class);
        intent.putExtra("type", tab);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both lists must be filled before tab is read, because tab is used as an index into them
        // straight after.
        textViewsList.add(activityMeMyCollectShops);
        textViewsList.add(activityMeMyCollectGoods);
        listFragment.add(CollectShopsFragment.newInstance());
        listFragment.add(CollectGoodsFragment.newInstance());
        // Falls back to 0, the shops tab, when the extra is absent.
        tab = getIntent().getIntExtra("type", 0);
        addFragment(tab);
        setBackground(textViewsList.get(tab));
        activity_me_my_collect_titleBar.setBackOnClick(new OnClickEventListening() {
            @Override
            public void singleClick(View v) {
                super.singleClick(v);
                finish();
            }
        });
    }

    private void addFragment(int tab) {
        if (listFragment.size() >= tab || listFragment.size() <= tab) {
            // Moves from the current fragment to the one at index tab inside the frame layout, and
            // keeps the returned fragment as the new current one.
            fragment = FragmentManangers2.switchContent(getSupportFragmentManager(),
                    fragment, listFragment.get(tab), R.id.activity_me_my_collect_frameLayout);
        }
    }

    @Event({R.id.activity_me_my_collect_shops, R.id.activity_me_my_collect_goods})
    private void onClickView(View view) {
        switch (view.getId()) {
            case R.id.activity_me_my_collect_shops:
                addFragment(0);
                setBackground(activityMeMyCollectShops);
                break;
            case R.id.activity_me_my_collect_goods:
                addFragment(1);
                setBackground(activityMeMyCollectGoods);
                break;
        }
    }

    /**
     * Resets both labels to white, then marks the given one gray_order, so only the selected tab
     * looks highlighted.
     */
    private void setBackground(TextView tv) {
        activityMeMyCollectShops.setBackgroundResource(R.color.white);
        activityMeMyCollectGoods.setBackgroundResource(R.color.white);
        tv.setBackgroundResource(R.color.gray_order);
    }
}
