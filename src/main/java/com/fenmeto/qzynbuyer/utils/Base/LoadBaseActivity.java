/*
 * Activity base that shows a title bar above a loading pager in a fixed layout. onCreate first
 * lets the subclass set up the bar through loadBar, then builds a LoadingPager that hands its work
 * back to the subclass: load() for fetching data and createSuccessView() for the content. The
 * pager returns NOTNET without calling the subclass when there is no network. The pager is then
 * shown and placed in the content frame.
 */
package com.fenmeto.qzynbuyer.utils.Base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.ui.activity.BaseActivity;
import com.fenmeto.qzynbuyer.ui.view.TitleBar;
import com.fenmeto.qzynbuyer.utils.ioUtils.UIUtils;
import com.fenmeto.qzynbuyer.utils.netUtils.NetUtils;
import com.fenmeto.qzynbuyer.utils.views.LoadingPager;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ViewInject;

/**
 * 描    述：带动画和标题的基类
 */
@ContentView(R.layout.layout_base_fragment)
public abstract class LoadBaseActivity extends BaseActivity {
    @ViewInject(R.id.item_titlebar)
    protected TitleBar itemTitlebar;

    @ViewInject(R.id.layout_base_context)
    protected FrameLayout layoutBaseContext;

    protected LoadingPager loadingPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar();
        // Both hooks forward to this activity's abstract methods; the network check runs before
        // every load, so a subclass's load only runs while NetUtils reports a connection.
        loadingPager = new LoadingPager(UIUtils.getContext()) {
            @Override
            protected View createSuccessView() {
                return LoadBaseActivity.this.createSuccessView();
            }

            @Override
            protected LoadResult load() {
                if (!NetUtils.checkNet(UIUtils.getContext())){
                    return LoadResult.NOTNET;
                }
                return LoadBaseActivity.this.load();
            }
        };
        loadingPager.show();
        // The pager becomes the only child this class adds to the content frame below the title
        // bar.
        layoutBaseContext.addView(loadingPager);
    }
    /**
     * 加载titlebar
     */
    protected void initBar(){
        boolean isOk = loadBar(itemTitlebar);
        // A subclass hides the bar by returning false from loadBar; returning true keeps it
        // visible with whatever loadBar set on it.
        if (!isOk){
            itemTitlebar.setVisibility(View.GONE);
        }

    }
    protected abstract boolean loadBar(TitleBar bar);





    /**
     * 执行load方法
     *
     * @return
     */
    protected abstract LoadingPager.LoadResult load();

    /**
     * 执行成功后的view
     *
     * @return
     */
    protected abstract View createSuccessView();

}
