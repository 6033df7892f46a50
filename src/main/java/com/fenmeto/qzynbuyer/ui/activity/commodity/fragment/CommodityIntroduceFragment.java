/*
 * A fragment whose only behaviour is inflating fragment_commodity_introduce through the
 * ContentView annotation.
 */
package com.fenmeto.qzynbuyer.ui.activity.commodity.fragment;

import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.ui.activity.BaseFragment;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ContentView;

@ContentView(R.layout.fragment_commodity_introduce)
public class CommodityIntroduceFragment extends BaseFragment {
}
