/*
 * Hosts four bottom tabs and swaps the matching fragment into mainFrameLayout. initData fills
 * three parallel lists (fragments, tab layouts and tab images) in the same order as the TAB_
 * constants, then selects the first tab. changeTab clears the old tab's selected state, marks the
 * new one and asks FragmentManangers2 to switch content, while the fragment field tracks what is
 * shown. Back must be pressed twice within two seconds to leave.
 */
package com.fenmeto.qzynbuyer.ui.activity.screens;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.ui.activity.BaseActivity;
import com.fenmeto.qzynbuyer.ui.activity.ShopCart.ShopCarFragment;
import com.fenmeto.qzynbuyer.ui.activity.main.IndexFragment;
import com.fenmeto.qzynbuyer.ui.activity.main.TypeFragment;
import com.fenmeto.qzynbuyer.ui.activity.me.MeFragment;
import com.fenmeto.qzynbuyer.utils.mananger.FragmentManangers2;
import com.fenmeto.qzynbuyer.utils.views.T;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity {

	// tab
	private static final int TAB_INDEX = 0;

	/**
	 * These constants are indexes into mView, mImages and mFragments, so their values must follow
	 * the add order in initData.
	 */
	private static final int TAB_TYPE = 1;

	private static final int TAB_SHOPPINGCAT = 2;

	private static final int TAB_ME = 3;

	/**
	 * -1 means no tab is selected yet; setTabState ignores it, so the first changeTab call only
	 * selects.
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

	@ViewInject(R.id.tab_index_img)
	View tabIndexImg;
	@ViewInject(R.id.tab_type_img)
	View tabTypeImg;
	@ViewInject(R.id.tab_shoppingcat_img)
	View tabShoppingcatImg;
	@ViewInject(R.id.tab_me_img)
	View tabMeImg;

	private List<View> mView = new ArrayList<>();

	private List<Fragment> mFragments = new ArrayList<>();

	private List<View> mImages = new ArrayList<>();

	/**
	 * The fragment currently in the container; it starts as null and is replaced by each
	 * switchContent result.
	 */
	private Fragment fragment = null;

	public static void startActivity(Context c) {
		c.startActivity(new Intent(c, MainActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initData();
	}

	private void initData() {
		// fragment
		mFragments.add(IndexFragment.newInstance());
		mFragments.add(TypeFragment.newInstance());
		mFragments.add(ShopCarFragment.newInstance());
		mFragments.add(MeFragment.newInstance());

		// tab
		mView.add(mIndexLl);
		mView.add(mTypeLl);
		mView.add(mShoppingCatLl);
		mView.add(mMeLl);
		// tab image
		mImages.add(tabIndexImg);
		mImages.add(tabTypeImg);
		mImages.add(tabShoppingcatImg);
		mImages.add(tabMeImg);
		// Must come after the three lists are filled, because setTabState indexes into them.
		changeTab(TAB_INDEX);

	}

	@Event(value = {R.id.tab_index, R.id.tab_type, R.id.tab_shoppingcat, R.id.tab_me})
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
			default:
				break;
		}
	}

	// ==============================================tab
	private void changeTab(int tab) {
		setTabState(curTab, false);
		// The old tab is handled first and the new tab second, so clicking the current tab again
		// deselects and reselects it and runs the fragment switch once more.
		setTabState(tab, true);
		curTab = tab;
	}

	private void setTabState(int tab, boolean selected) {
		if (tab != -1) {
			mView.get(tab).setSelected(selected);
			mImages.get(tab).setSelected(selected);
			if (selected) {
				// Deselecting only clears view state; the shown fragment changes only when a tab
				// is selected.
				addFragment(tab);
			}
		}
	}

	private void addFragment(int i) {

		if (mFragments.size() >= i || mFragments.size() <= i) {
			// The shown fragment and the target go in, and the returned one is stored so that the
			// next switch passes it as the fragment being left.
			fragment = FragmentManangers2.switchContent(getSupportFragmentManager(), fragment, mFragments.get(i), R.id.mainFrameLayout);
		}
	}

	// =====================================返回键退出APP
	@Override
	public void onBackPressed() {
		goFinish();
	}

	/**
	 * Time of the last back press that did not exit; it starts at 0, so the first press always
	 * takes the else branch.
	 */
	private long time;

	private void goFinish() {
		// Example: after a press at time t, another press at t plus 1500 ms gives 1500 < 2000 and
		// exits; a press at t plus 2500 ms shows the prompt again and restarts the window.
		if (System.currentTimeMillis() - time < 2000) {
			super.onBackPressed();
		} else {
			time = System.currentTimeMillis();
			T.showShort(this, "再次点击退出" + getResources().getString(R.string.app_name));
		}
	}

}
