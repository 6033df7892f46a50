/*
 * Hosts a four-page ViewPager for one goods item, built from the goods id in the launching Intent,
 * with a title tab for each page. A tap goes through onClickTab to changeTab, which jumps the
 * pager straight to the page and then calls slideview to move the underline view under the tapped
 * tab. The shown page index is kept in curTab, which both startup and later taps read. Every
 * changeTab call also shows the previous index as a short message.
 */
package com.fenmeto.qzynbuyer.ui.activity.commodity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.ui.activity.BaseActivity;
import com.fenmeto.qzynbuyer.ui.activity.commodity.fragment.CommodityDetailFragment;
import com.fenmeto.qzynbuyer.ui.activity.commodity.fragment.CommodityEvaluateFragment;
import com.fenmeto.qzynbuyer.ui.activity.commodity.fragment.CommodityIntroduceFragment;
import com.fenmeto.qzynbuyer.ui.activity.commodity.fragment.CommodityLogFragment;
import com.fenmeto.qzynbuyer.ui.adapter.FragmentAdapter;
import com.fenmeto.qzynbuyer.utils.views.T;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_commodity_detail)
public class CommodityDetail extends BaseActivity {

    @ViewInject(R.id.layout_titletab_commodity_text)
    private TextView tab_commodity_text;
    @ViewInject(R.id.layout_titletab_line)
    private View tab_line;
    @ViewInject(R.id.layout_titletab_log_text)
    private TextView tab_log_text;
    @ViewInject(R.id.layout_titletab_introduce_text)
    private TextView tab_introduce_text;
    @ViewInject(R.id.layout_titletab_evaluate_text)
    private TextView tab_evaluate_text;

    @ViewInject(R.id.activity_commodity_detail_view_pager)
    private ViewPager mViewPager;

    /**
     * Tab text view most recently selected, set at startup and after each completed switch.
     */
    private TextView currenTab;
    /**
     * Starts at TAB_DETAIL (0), so the code treats the underline as already sitting under the
     * detail tab when the screen opens.
     */
    private int curTab = 0;
    private List<Fragment> mFragments = new ArrayList<>();

    /**
     * These indexes go straight to setCurrentItem, so they must match the order in which initData
     * adds the fragments.
     */
    private static final int TAB_DETAIL = 0;
    private static final int TAB_LOG = 1;
    private static final int TAB_INTRODUCE = 2;
    private static final int TAB_EVALUATE = 3;

    private String goodsId;

    /**
     * The id travels as the "goodsId" extra, which onCreate reads back under the same key.
     */
    public static void startActivity(Context context, String goodsId) {
        Intent intent = new Intent(context, CommodityDetail.class);
        intent.putExtra("goodsId", goodsId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initData because the first two fragments are built from this id.
        goodsId = getIntent().getStringExtra("goodsId");
        initData();
    }

    private void initData() {
        mFragments.add(CommodityDetailFragment.newInstance(goodsId));
        mFragments.add(CommodityLogFragment.newInstance(goodsId));
        mFragments.add(new CommodityIntroduceFragment());
        mFragments.add(new CommodityEvaluateFragment());
        mViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), mFragments));
        // A limit of 5 covers more than the three neighbours any of the four pages can have, so
        // every page is created and kept alive rather than rebuilt on each switch.
        mViewPager.setOffscreenPageLimit(5);
        currenTab = tab_commodity_text;
        // curTab already equals TAB_DETAIL here, so this call shows its message and returns at the
        // guard without moving the pager or the underline.
        changeTab(TAB_DETAIL, tab_commodity_text);
    }

    /**
     * The annotation binds this handler to the four tab views; an id not listed here never reaches
     * the switch.
     */
    @Event({R.id.layout_titletab_commodity_text, R.id.layout_titletab_log_text, R.id.layout_titletab_evaluate_text, R.id.layout_titletab_introduce_text})
    private void onClickTab(View v) {
        switch (v.getId()) {
            case R.id.layout_titletab_commodity_text:
                changeTab(TAB_DETAIL, tab_commodity_text);
                break;
            case R.id.layout_titletab_log_text:
                changeTab(TAB_LOG, tab_log_text);
                break;
            case R.id.layout_titletab_introduce_text:
                changeTab(TAB_INTRODUCE, tab_introduce_text);
                break;
            case R.id.layout_titletab_evaluate_text:
                changeTab(TAB_EVALUATE, tab_evaluate_text);
                break;
        }
    }

    /**
     * The underline moves from its own current left edge to the tapped tab's left edge; for
     * example, going from left 0 to a tab at left 240 slides it by 240.
     */
    private void changeTab(int tab, TextView tv) {
        T.showShort(this, curTab + "");
        // A repeat tap on the selected tab stops here, so no zero-length animation runs.
        if (curTab == tab) {
            return;
        }
        // false skips the pager's own scroll, so the underline slide is the only motion.
        mViewPager.setCurrentItem(tab, false);
        curTab = tab;
        slideview(tab_line.getLeft(), tv.getLeft());
        currenTab = tv;
    }

    /**
     * 滑动到指定位置
     */
    public void slideview(final float startX, final float endX) {
        // The translation is relative to where the view is now, so only the difference endX -
        // startX matters.
        final TranslateAnimation animation = new TranslateAnimation(0, endX - startX, 0, 0);
        animation.setInterpolator(new OvershootInterpolator());
        animation.setDuration(500);
        animation.setStartOffset(1);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A view animation shifts only the drawing, so the real bounds are moved by the
                // same distance; with a move of 240, left 0 becomes 240 and the right edge becomes
                // 240 + width.
                int left = tab_line.getLeft() + (int) (endX - startX);
                int top = tab_line.getTop();
                int width = tab_line.getWidth();
                int height = tab_line.getHeight();
                // Cleared before layout so the finished translation is not drawn on top of the new
                // bounds, which would put the line twice the distance away.
                tab_line.clearAnimation();
                tab_line.layout(left, top, left + width, top + height);
            }
        });
        tab_line.startAnimation(animation);
    }
}
