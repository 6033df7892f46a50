/*
 * Shows a screen with a title bar and four tabs, each a TextView with an underline ImageView,
 * above a frame that holds one of four FengLeiFragment1 pages. The text views, underline images
 * and fragments sit in three lists in the same tab order, so one index selects all three. page
 * holds the current index and starts at 0. A tab click sets page, restyles the tabs through
 * setBackground and swaps the visible fragment through addFragment. When the new fragment is
 * attached, the click also posts the page index on the default EventBus.
 */
package com.fenmeto.qzynbuyer.ui.activity.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.domain.interactor.OnClickEvent;
import com.fenmeto.qzynbuyer.ui.activity.BaseActivity;
import com.fenmeto.qzynbuyer.ui.activity.index.Fragment.FengLeiFragment1;
import com.fenmeto.qzynbuyer.ui.entity.EventBusDataBean;
import com.fenmeto.qzynbuyer.ui.entity.GoodsListBean;
import com.fenmeto.qzynbuyer.ui.view.TitleBar;
import com.fenmeto.qzynbuyer.utils.mananger.FragmentManangers;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@ContentView(R.layout.activity_fu_nong_shi_shop)
public class PresaleActivity extends BaseActivity {

    /**
     * Convenience launcher; the intent carries no extras, so the activity reads none.
     */
    public static final void startActivity(Context context) {
        Intent intent = new Intent(context, PresaleActivity.class);
        context.startActivity(intent);
    }

    @ViewInject(R.id.helper_shop_titilbar)
    TitleBar bar;
    @ViewInject(R.id.activity_helper_multiple)
    private TextView activityHelperMultiple;
    @ViewInject(R.id.activity_helper_sell_amount)
    private TextView activityHelperSellAmount;
    @ViewInject(R.id.activity_helper_fencheng)
    private TextView activityHelperFencheng;
    @ViewInject(R.id.activity_helper_tongxiang)
    private TextView activityHelperTongxiang;
    @ViewInject(R.id.activity_helper_multiple_line)
    ImageView activityHelperMultipleLine;
    @ViewInject(R.id.activity_helper_sell_amount_line)
    ImageView activityHelperSellAmountLine;
    @ViewInject(R.id.activity_helper_fencheng_line)
    ImageView activityHelperFenchengLine;
    @ViewInject(R.id.activity_helper_tongxiang_line)
    ImageView activityHelperTongxiangLine;


    //当前显示的 Fragment
    private Fragment fragment = null;
    //当前页面所有 Fragment
    private List<Fragment> fragments = new ArrayList<>();
    private List<TextView> listTextView = new ArrayList<>();
    private List<ImageView> listImageViewLine = new ArrayList<>();
    //切换页面
    private int page = 0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar();
        initData();
    }

    private void initBar() {
        bar.setBackOnClick(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        // The three lists must be filled in the same tab order and to the same length.
        // setBackground indexes the line list using the text list's size, and addFragment indexes
        // fragments by the same page number.
        listTextView.add(activityHelperMultiple);
        listTextView.add(activityHelperSellAmount);
        listTextView.add(activityHelperFencheng);
        listTextView.add(activityHelperTongxiang);
        listImageViewLine.add(activityHelperMultipleLine);
        listImageViewLine.add(activityHelperSellAmountLine);
        listImageViewLine.add(activityHelperFenchengLine);
        listImageViewLine.add(activityHelperTongxiangLine);

        // Fragment order here fixes which tab shows which data: tab 0 gets (2,4), tab 1 gets
        // (2,2), tab 2 gets (2,1) and tab 3 gets (2,3).
        fragments.add(FengLeiFragment1.newInstance(new GoodsListBean(2,4)));
        fragments.add(FengLeiFragment1.newInstance(new GoodsListBean(2,2)));
        fragments.add(FengLeiFragment1.newInstance(new GoodsListBean(2,1)));
        fragments.add(FengLeiFragment1.newInstance(new GoodsListBean(2,3)));
        // Styles and shows page 0 before any click. This must come after the lists are populated,
        // since both calls index into them.
        setBackground(page);
        addFragment(page);
    }

    @Event(value = {
            R.id.activity_helper_multiple,
            R.id.activity_helper_sell_amount,
            R.id.activity_helper_fencheng,
            R.id.activity_helper_tongxiang,
    })
    private void onClick(View view) {
        // An id outside the four cases leaves page unchanged, so the current tab is simply
        // reapplied.
        switch (view.getId()) {
            case R.id.activity_helper_multiple:
                page = 0;
                break;
            case R.id.activity_helper_sell_amount:
                page = 1;
                break;
            case R.id.activity_helper_fencheng:
                page = 2;
                break;
            case R.id.activity_helper_tongxiang:
                page = 3;
                break;
        }
        setBackground(page);
        // The event is posted only when the target fragment reports isAdded, so subscribers
        // receive the tag string and the index of an attached page.
        if (addFragment(page)) {
            EventBus.getDefault().post(new EventBusDataBean("HelperShopActivityOnClick", page));
        }
    }


    private void setBackground(int position) {
        int j = listTextView.size();
        // Every tab is reset to gray, unselected and without its underline before the chosen one
        // is highlighted, so exactly one tab looks active.
        for (int i = 0; i < j; i++) {
            listImageViewLine.get(i).setVisibility(View.GONE);
            TextView tv = listTextView.get(i);
            tv.setBackgroundResource(R.color.gray_order);
            tv.setSelected(false);
        }
        // position must be in 0..3, since it indexes both lists without a check.
        TextView tv = listTextView.get(position);
        tv.setBackgroundResource(R.color.white);
        tv.setSelected(true);
        listImageViewLine.get(position).setVisibility(View.VISIBLE);
    }

    private boolean addFragment(int i) {
        // An out-of-range index leaves the current fragment in place and returns false, so onClick
        // posts nothing.
        if (i < fragments.size() && i >= 0) {
            // The helper receives the previously shown fragment, and its return value is stored as
            // current and passed back in on the next switch.
            fragment = FragmentManangers.switchContents(getSupportFragmentManager(), fragment, fragments.get(i), R.id.activity_fu_nong_shi_frame);
            return (fragments.get(i).isAdded());
        }
        return (false);
    }
}
