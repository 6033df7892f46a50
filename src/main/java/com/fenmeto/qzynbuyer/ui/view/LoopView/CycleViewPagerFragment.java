/*
 * Builds an endlessly scrolling banner from the ADInfo list carried in its arguments. onCreateView
 * reads that list and builds one dot per slide. It then sets a pager adapter whose page count is
 * the slide count times LOOP, and starts a handler timer that advances one page every DELAY ms.
 * The page index modulo the slide count picks both the slide and the lit dot. Dragging pauses the
 * timer, and onDestroyView cancels all pending callbacks. With zero or one slide there are no
 * dots, no looping and no auto-scroll.
 */
package com.fenmeto.qzynbuyer.ui.view.LoopView;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.config.StaticClass;
import com.fenmeto.qzynbuyer.ui.entity.EventBusDataBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：循环、自动翻页的 ViewPager，底部圆点指示当前页（选中的圆点 isSelected()）。
 * 点击某页时发送 EventBus 事件 EventBusDataBean(StaticClass.CycleViewPagerFragment, 这一页的 ADInfo)。
 */
public class CycleViewPagerFragment extends Fragment {

    private static final String ARG_INFOS = "adinfomsgbean";
    /** 自动翻页间隔 */
    private static final long DELAY = 4000;
    /** 多于一张时，页数为 张数 × LOOP，从中间开始，左右都能一直翻 */
    private static final int LOOP = 1000;

    private List<ADInfo> infos = new ArrayList<>();
    private ViewPager viewPager;
    private LinearLayout dotsLayout;
    private CycleViewPagerHandler handler;

    /**
     * Advances one page and re-posts itself, so a single post keeps the timer running until its
     * callbacks are removed or viewPager becomes null.
     */
    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            if (viewPager != null && infos.size() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                handler.postDelayed(this, DELAY);
            }
        }
    };

    public static CycleViewPagerFragment newInstance(ADInfoMsgBean adInfoMsgBean) {
        CycleViewPagerFragment fragment = new CycleViewPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_INFOS, adInfoMsgBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.foundation_cycle_viewpager, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.foundation_cycle_pager);
        dotsLayout = (LinearLayout) view.findViewById(R.id.foundation_cycle_dots);
        handler = new CycleViewPagerHandler(getActivity());

        // Missing arguments or a missing list fall back to an empty list, so the size checks below
        // see zero instead of null.
        ADInfoMsgBean bean = getArguments() == null ? null : (ADInfoMsgBean) getArguments().getParcelable(ARG_INFOS);
        infos = (bean == null || bean.getAdInfos() == null) ? new ArrayList<ADInfo>() : bean.getAdInfos();

        initDots(inflater);
        viewPager.setAdapter(new CyclePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (!infos.isEmpty()) {
                    // For example, with 3 slides page 1502 lights dot 2.
                    selectDot(position % infos.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 手指拖动时暂停自动翻页，停下后重新计时
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    handler.removeCallbacks(autoScroll);
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    startAutoScroll();
                }
            }
        });
        if (infos.size() > 1) {
            // Starts in the middle. With 3 slides the pager opens on page 3 * 500 = 1500, which
            // maps to slide 0 and leaves about 1500 pages in each direction.
            viewPager.setCurrentItem(infos.size() * (LOOP / 2), false);
        }
        selectDot(0);
        startAutoScroll();
        return view;
    }

    private void initDots(LayoutInflater inflater) {
        dotsLayout.removeAllViews();
        if (infos.size() <= 1) {
            dotsLayout.setVisibility(View.GONE);
            return;
        }
        // Dots are 8dp with 4dp side margins, converted to pixels with the screen density. At
        // density 2.0 that gives 16px dots and 8px margins.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < infos.size(); i++) {
            ImageView dot = new ImageView(inflater.getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            dot.setLayoutParams(params);
            dot.setImageResource(R.drawable.foundation_dot);
            dotsLayout.addView(dot);
        }
    }

    private void selectDot(int index) {
        for (int i = 0; i < dotsLayout.getChildCount(); i++) {
            // Only the dot at index is selected. An index beyond the dots, or any index when there
            // are no dots, clears them all.
            dotsLayout.getChildAt(i).setSelected(i == index);
        }
    }

    private void startAutoScroll() {
        // Removing first keeps at most one timer pending, since this runs on every idle state as
        // well as at creation.
        handler.removeCallbacks(autoScroll);
        if (infos.size() > 1) {
            handler.postDelayed(autoScroll, DELAY);
        }
    }

    @Override
    public void onDestroyView() {
        if (handler != null) {
            // Passing null removes every pending message and callback, which stops the timer
            // before the views go away.
            handler.removeCallbacksAndMessages(null);
        }
        viewPager = null;
        super.onDestroyView();
    }

    private class CyclePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Looping applies only with two or more slides. For example, 3 slides give 3000 pages
            // and 1 slide gives 1 page.
            return infos.size() > 1 ? infos.size() * LOOP : infos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages map back to slides by modulo. This is not reached with an empty list, because
            // the page count is then 0.
            final ADInfo info = infos.get(position % infos.size());
            ImageView imageView = ViewFactory.getImageView(getActivity(), info.getUrl());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each page posts its own ADInfo, so subscribers learn which slide was tapped
                    // without knowing the page index.
                    EventBus.getDefault().post(new EventBusDataBean(StaticClass.CycleViewPagerFragment, info));
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
