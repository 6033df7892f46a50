/*
 * Bottom-tab container that shows one of four fragments in mainFrameLayout. The tab constants
 * index three parallel lists built in the same order: fragments (each wrapped in a one-entry tag
 * map), tab layouts and tab icons. changeTab deselects the old tab, selects the new one and has
 * FragmentManangers.switchContentByMain show its fragment. Back must be pressed twice within two
 * seconds to leave.
 */
package com.fenmeto.qzynbuyer.ui.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.ui.activity.BaseActivity;
import com.fenmeto.qzynbuyer.ui.activity.ShopCart.ShopCarFragment;
import com.fenmeto.qzynbuyer.utils.mananger.FragmentManangers;
import com.fenmeto.qzynbuyer.utils.views.T;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主页管理容器
 */

@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity {

    private static final int TAB_INDEX = 0;
    private static final int TAB_TYPE = 1;
    private static final int TAB_SHOPPINGCAT = 2;
    private static final int TAB_ME = 3;

    /**
     * -1 until the first changeTab, so that call has nothing to deselect.
     */
    private int curTab = -1;

    @ViewInject(R.id.tab_index)
    private LinearLayout mIndexLl;
    @ViewInject(R.id.tab_type)
    private LinearLayout mTypeLl;
    @ViewInject(R.id.tab_shoppingcat)
    private LinearLayout mShoppingCatLl;
    @ViewInject(R.id.tab_me)
    private LinearLayout mMeLl;

    //底部菜单按钮

    @ViewInject(R.id.tab_index_img)
    View tabIndexImg;
    @ViewInject(R.id.tab_type_img)
    View tabTypeImg;
    @ViewInject(R.id.tab_shoppingcat_img)
    View tabShoppingcatImg;
    @ViewInject(R.id.tab_me_img)
    View tabMeImg;

    //两次退出事件
    private long time;

    /**
     * Order must match TAB_INDEX to TAB_ME, since the tab number is used as the list index.
     */
    private List<Map<String, Fragment>> mFragments;
    private List<View> mView = new ArrayList<>();
    private List<View> mImages = new ArrayList<>();
    private Fragment fragment = null;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mFragments = new ArrayList<>();
        mFragments.add(getFragmentMap(IndexFragment.newInstance(), "IndexFragment2"));
        mFragments.add(getFragmentMap(TypeFragment.newInstance(), "TypeFragment"));
        mFragments.add(getFragmentMap(ShopCarFragment.newInstance(), "ShopCarFragment"));
        mFragments.add(getFragmentMap(MeFragment.newInstance(), "MeFragment"));

        mView.add(mIndexLl);
        mView.add(mTypeLl);
        mView.add(mShoppingCatLl);
        mView.add(mMeLl);

        mImages.add(tabIndexImg);
        mImages.add(tabTypeImg);
        mImages.add(tabShoppingcatImg);
        mImages.add(tabMeImg);

        // Selects the home tab at start, which also shows its fragment.
        changeTab(TAB_INDEX);
    }

    /**
     * 底部控件按钮事件
     *
     * @param v
     */
    @Event({R.id.tab_index, R.id.tab_type, R.id.tab_shoppingcat, R.id.tab_me})
    private void onClickTab(View v) {
        switch (v.getId()) {
            case R.id.tab_index:
                changeTab(TAB_INDEX);
                break;
            case R.id.tab_type:
                changeTab(TAB_TYPE);
                break;
            case R.id.tab_shoppingcat:
                changeTab(TAB_SHOPPINGCAT);
                break;
            case R.id.tab_me:
                changeTab(TAB_ME);
                break;
        }
    }

    /**
     * 选择碎片枝干控制
     *
     * @param tab
     */
    private void changeTab(int tab) {
        // Tapping the current tab deselects and reselects it, so its fragment is switched to
        // again.
        setTabState(curTab, false);
        setTabState(tab, true);
        curTab = tab;
    }

    /**
     * 在某一个点击时 对两个状态
     *
     * @param tab
     * @param selected
     */
    private void setTabState(int tab, boolean selected) {
        // Skips the -1 start value; only selecting a tab shows a fragment.
        if (tab != -1) {
            mView.get(tab).setSelected(selected);
            mImages.get(tab).setSelected(selected);
            if (selected) {
                addFragment(tab);
            }
        }
    }

    /**
     * 主菜单下的碎片Fragment
     *
     * @param fragment
     * @param Tag
     * @return
     */
    private Map<String, Fragment> getFragmentMap(Fragment fragment, String Tag) {
        // Single entry mapping the tag to the fragment, the form switchContentByMain takes in its
        // list.
        Map<String, Fragment> map = new HashMap<>();
        map.put(Tag, fragment);
        return map;
    }

    /**
     * 展示对应的碎片
     *
     * @param index
     */
    private void addFragment(int index) {
        if (mFragments.size() >= index || mFragments.size() <= index) {
            // Passes the whole list with the index; choosing and showing the fragment is left to
            // FragmentManangers.
            FragmentManangers.switchContentByMain(getSupportFragmentManager(), mFragments, index, R.id.mainFrameLayout);
        }

    }

    @Override
    public void onBackPressed() {
        goFinish();
    }

    private void goFinish() {
        // time starts at 0, so the first press always shows the toast. Example: a press at t and
        // another at t+1.5 s exits; a second press at t+2.5 s shows the toast again and resets
        // time.
        if (System.currentTimeMillis() - time < 2000) {
            super.onBackPressed();
        } else {
            time = System.currentTimeMillis();
            T.showShort(this, "再次点击退出" + getResources().getString(R.string.app_name));
        }
    }
}
