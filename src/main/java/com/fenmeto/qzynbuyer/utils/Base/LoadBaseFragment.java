/*
 * Fragment base with a title bar and a loading pager, matching the activity version. onCreateView
 * inflates the base layout once, keeps it in rootView, detaches it from any earlier parent and
 * looks up the bar and content frame. onActivityCreated then sets up the bar and builds the pager,
 * whose load returns NOTNET when offline and otherwise calls the subclass's load. The lifecycle
 * runs onCreateView before onActivityCreated, so the two views are found before they are used.
 */
package com.fenmeto.qzynbuyer.utils.Base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.ui.activity.BaseFragment;
import com.fenmeto.qzynbuyer.ui.view.TitleBar;
import com.fenmeto.qzynbuyer.utils.ioUtils.UIUtils;
import com.fenmeto.qzynbuyer.utils.netUtils.NetUtils;
import com.fenmeto.qzynbuyer.utils.views.LoadingPager;

/**
 * 描述：带加载页和标题的父类
 */

public abstract  class LoadBaseFragment extends BaseFragment{
    protected View rootView;//父类View

    private TitleBar itemTitlebar;

    private FrameLayout layoutBaseContext;

    protected LoadingPager loadingPager;



    /**
     * Returns BaseFragment's class name, so every subclass reports the same string.
     */
    public String getName() {
        return BaseFragment.class.getName();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null){
            rootView = inflater.inflate(R.layout.layout_base_fragment,container,false);
        }
        // A view can have only one parent, and adding one that still has a parent throws
        // IllegalStateException, so the reused root is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if(parent != null){
            parent.removeView(rootView);
        }
        initview(rootView);
        return rootView;
    }

    private void initview(View rootView) {
        // Runs on every onCreateView; on a reused rootView it finds the same views again.
        itemTitlebar = (TitleBar) rootView.findViewById(R.id.item_titlebar);


        layoutBaseContext = (FrameLayout) rootView.findViewById(R.id.layout_base_context);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initBar();
        // A rebuilt view reuses rootView, which still holds the pager made the first time.
        if (loadingPager != null) {
            return;
        }
        // Built only once per fragment instance; the hooks forward to the subclass.
        loadingPager = new LoadingPager(UIUtils.getContext()) {
            @Override
            protected View createSuccessView() {
                return LoadBaseFragment.this.createSuccessView();
            }

            @Override
            protected LoadResult load() {
                if (!NetUtils.checkNet(UIUtils.getContext())){
                    return LoadResult.NOTNET;
                }
                return LoadBaseFragment.this.load();
            }
        };
        loadingPager.show();
        layoutBaseContext.addView(loadingPager);
    }


    /**
     * 加载titlebar
     */
    protected void initBar(){
        boolean isOk = loadBar(itemTitlebar);
        // Returning false from loadBar hides the bar.
        if (!isOk){
            itemTitlebar.setVisibility(View.GONE);
        }

    }
    protected abstract boolean loadBar(TitleBar bar);
    /**
     *  返回数据处理
     */
    protected abstract LoadingPager.LoadResult load();

    protected abstract View createSuccessView();


}
