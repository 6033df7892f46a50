/*
 * Fragment that shows a horizontally paged column. It reads a list of ADInfoMsgBean pages from its
 * arguments and builds each ViewPager page on demand as a three-column grid RecyclerView, fed by
 * an IndexColumnAdapter with that page's getAdInfos. Pages are created in instantiateItem and
 * removed in destroyItem, and the page view itself is the key object the pager tracks.
 */
package com.fenmeto.qzynbuyer.ui.activity.index.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenmeto.qzynbuyer.ui.activity.main.adapter.IndexColumnAdapter;
import com.fenmeto.qzynbuyer.ui.view.LoopView.ADInfoMsgBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页栏目：左右滑动，每页最多三件商品，点击商品进入商品详情（IndexColumnAdapter）
 */
public class IndexCycleViewColumnFragment extends Fragment {

    private List<ADInfoMsgBean> pages;

    /**
     * The fragment must be created through this method, since onCreateView reads the "column" list
     * from the arguments set here.
     */
    public static IndexCycleViewColumnFragment newInstance(ArrayList<ADInfoMsgBean> list) {
        IndexCycleViewColumnFragment fragment = new IndexCycleViewColumnFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("column", list);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        pages = getArguments().getParcelableArrayList("column");
        ViewPager viewPager = new ViewPager(getContext());
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A missing list gives an empty pager instead of an exception.
                return pages == null ? 0 : pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so an identity comparison is
                // enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                //一页三列
                RecyclerView recyclerView = new RecyclerView(getContext());
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                // Each page gets a new adapter, so paging away and back rebuilds the grid from the
                // stored page data.
                IndexColumnAdapter adapter = new IndexColumnAdapter(getContext());
                adapter.setNewData(pages.get(position).getAdInfos());
                recyclerView.setAdapter(adapter);
                container.addView(recyclerView);
                return recyclerView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        return viewPager;
    }
}
