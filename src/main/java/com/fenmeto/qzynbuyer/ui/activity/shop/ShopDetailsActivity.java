/*
 * Shows one seller's shop page. startActivity passes the seller id and name in the Intent,
 * onCreate fills the title and the tab label list, and initData posts a shop request. When that
 * request succeeds with request code 1, onSuccess parses the reply into shopDetailsBean, which
 * showView draws and then splits into three tab fragments. Clicks on the tabs, the favourite
 * button and the call button all go through onClickTab. Adding and removing a favourite use
 * request codes 2 and 3 and flip the button's text and colour on success, while the loading dialog
 * opens in onStarts and closes in onFinished around each request.
 */
package com.fenmeto.qzynbuyer.ui.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenmeto.qzynbuyer.APP;
import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.domain.interactor.OnResponseListener;
import com.fenmeto.qzynbuyer.net.DataInterface;
import com.fenmeto.qzynbuyer.ui.activity.BaseActivity;
import com.fenmeto.qzynbuyer.ui.entity.net.request.RequestBean;
import com.fenmeto.qzynbuyer.ui.entity.net.response.ResponseDataBean;
import com.fenmeto.qzynbuyer.ui.entity.net.response.ShopDetailsBean;
import com.fenmeto.qzynbuyer.ui.view.LoadingDialog;
import com.fenmeto.qzynbuyer.ui.view.RatingBarByNet;
import com.fenmeto.qzynbuyer.ui.view.TipsDialog;
import com.fenmeto.qzynbuyer.ui.view.TitleBar;
import com.fenmeto.qzynbuyer.utils.mananger.FragmentManangers2;
import com.fenmeto.qzynbuyer.utils.views.GlideRoundTransform;
import com.fenmeto.qzynbuyer.utils.views.T;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_shop_details)
public class ShopDetailsActivity extends BaseActivity implements OnResponseListener<ResponseDataBean> {
    @ViewInject(R.id.shop_details_goods_img)
    ImageView shopDetailsGoodsImg;
    @ViewInject(R.id.shop_details_shop_name)
    TextView shopDetailsShopName;
    @ViewInject(R.id.shop_details_ratingBar)
    RatingBarByNet shopDetailsRatingBar;
    @ViewInject(R.id.shop_details_rating)
    TextView shopDetailsRating;
    @ViewInject(R.id.shop_details_shop_introduce)
    TextView shopDetailsShopIntroduce;
    @ViewInject(R.id.shop_details_tv_on_sale)
    TextView shopDetailsTvOnSale;
    @ViewInject(R.id.shop_details_tv_pre_sale)
    TextView shopDetailsTvPreSale;
    @ViewInject(R.id.shop_details_tv_pictures)
    TextView shopDetailsTvPictures;
    @ViewInject(R.id.shop_details_frameLayout)
    FrameLayout shopDetailsFragmentLayout;
    @ViewInject(R.id.shop_details_goods_favour)
    TextView shopDetailsGoodsFavour;
    @ViewInject(R.id.shop_details_connect_farmer)
    TextView shopDetailsConnectFarmer;

    /**
     * Index of the selected tab: 0 for on sale, 1 for pre-sale and 2 for pictures. It indexes both
     * mFragments and mTextViews, so it must stay within 0..2.
     */
    private int tab = 0;
    /**
     * Filled only after the shop reply arrives, so it is empty until then.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private List<TextView> mTextViews = new ArrayList<>();
    /**
     * The fragment currently in the frame layout; switchContent gets it as the one to replace, and
     * its return value is stored back here.
     */
    private Fragment fragment;
    private LoadingDialog loadingDialog;
    private String sellerName, sellerId;
    private TipsDialog tipsDialog;
    /**
     * Null until request code 1 succeeds. showView, initFragment and the call dialog read it, and
     * the call button checks for null first.
     */
    private ShopDetailsBean shopDetailsBean;
    @ViewInject(R.id.shop_details_titleBar)
    TitleBar shopDetailsTitleBar;

    /**
     * The extra keys are the ones initView and initData read back. A missing name arrives as null,
     * and the title then shows the text null through the concatenation with an empty string.
     */
    public static final void startActivity(Context mContext, String sellerId, String sellerName) {//门店Id，和门店名称
        Intent intent = new Intent(mContext, ShopDetailsActivity.class);
        intent.putExtra("sellerId", sellerId);
        intent.putExtra("sellerName", sellerName);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs first so mTextViews holds all three labels before initData's request can
        // lead to changeBackground.
        initView();
        initData();
    }

    private void initView() {
        // The order here fixes the tab indexes 0, 1 and 2, matching the order in which
        // initFragment adds fragments.
        mTextViews.add(shopDetailsTvOnSale);
        mTextViews.add(shopDetailsTvPreSale);
        mTextViews.add(shopDetailsTvPictures);
        sellerName = getIntent().getStringExtra("sellerName");
        shopDetailsTitleBar.setTitle(sellerName + "");
        shopDetailsTitleBar.setBackOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 显示Fragment  在售商品和预售商品用的同一个fragment
     */
    private void initFragment() {
        // The goods list is turned back into JSON text so it can travel in a fragment argument
        // Bundle.
        String goodslist = JSON.toJSONString(shopDetailsBean.goods);
        mFragments.add(ShopDetailsOnSaleFragment.newInstance(goodslist));
        mFragments.add(ShopDetailsOnSaleFragment.newInstance(goodslist));
        String picList = "";
        // Each image entry's toString() is appended with no separator, and
        // ShopDetailsPictureFragment later splits the whole string on commas. An empty images list
        // gives an empty string.
        for (int i = 0; i < shopDetailsBean.images.size(); i++) {
            picList = picList + shopDetailsBean.images.get(i).toString();
        }
        mFragments.add(ShopDetailsPictureFragment.newInstance(picList));
        // Shows the current tab, which is 0 on first load, and highlights its label.
        addFragment(tab);
        changeBackground(tab);
    }

    private void initData() {
        sellerId = getIntent().getStringExtra("sellerId");
        RequestBean requestBean = new RequestBean();
        requestBean.token = APP.token;
        requestBean.sellerid = sellerId;
        // Request code 1 marks this as the shop-details load for onSuccess. Because this activity
        // is the listener, its onStarts and onFinished open and close the loading dialog.
        mDataInterface.gotoShopNet(requestBean, "http://shop.example/buyer/goods/shopIndex", 1, this);
    }

    private void showView() {
        Glide.with(context)
                .load(shopDetailsBean.headpic)
                .transform(new GlideRoundTransform(context, 10))
                .placeholder(R.drawable.img_nor)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(shopDetailsGoodsImg);
        shopDetailsShopName.setText(shopDetailsBean.shopname);
        // The rating bar takes the score cut to an int, while the text beside it shows the full
        // value. For example, 4.7 shows 4 stars and the text 4.7.
        shopDetailsRatingBar.setRating((int) shopDetailsBean.score);
        shopDetailsRating.setText("" + shopDetailsBean.score);
        // is_favorite 0 sets the add label in red and 1 sets the remove label in gray; any other
        // value leaves the button as the layout set it. The label text is what onClickTab later
        // compares to pick the add or remove request.
        if (shopDetailsBean.is_favorite == 0) {
            shopDetailsGoodsFavour.setText("收藏");
            shopDetailsGoodsFavour.setTextColor(context.getResources().getColor(R.color.red));
        } else if (shopDetailsBean.is_favorite == 1) {
            shopDetailsGoodsFavour.setText("取消收藏");
            shopDetailsGoodsFavour.setTextColor(context.getResources().getColor(R.color.gray_text));
        }
        if (!TextUtils.isEmpty(shopDetailsBean.contents)) {
            shopDetailsShopIntroduce.setText("" + shopDetailsBean.contents);
        } else {
            shopDetailsShopIntroduce.setText("暂无简介");
        }
        // Runs last because the fragments are built from the already parsed shopDetailsBean.
        initFragment();
    }


    @Event({R.id.shop_details_tv_on_sale, R.id.shop_details_tv_pre_sale, R.id.shop_details_tv_pictures, R.id.shop_details_goods_favour, R.id.shop_details_connect_farmer})
    private void onClickTab(View view) {
        switch (view.getId()) {
            case R.id.shop_details_tv_on_sale:
                // Tab clicks only set tab; the shared addFragment and changeBackground calls after
                // the switch do the switching.
                tab = 0;
                break;
            case R.id.shop_details_tv_pre_sale:
                tab = 1;
                break;
            case R.id.shop_details_tv_pictures:
                tab = 2;
                break;
            case R.id.shop_details_goods_favour:
                // Favourite requests send the seller id in the id field, whereas the shop-details
                // request uses sellerid.
                RequestBean requestBean = new RequestBean();
                requestBean.id = sellerId;
                requestBean.token = APP.token;
                // The current label, set by showView or onSuccess, decides whether to add or
                // remove. Codes 2 and 3 tell onSuccess which request finished.
                if (shopDetailsGoodsFavour.getText().toString().equals("收藏")) {
                    mDataInterface.gotoShopNet(requestBean, "http://shop.example/buyer/favorite/add_seller", 2, this);
                } else if (shopDetailsGoodsFavour.getText().toString().equals("取消收藏")) {
                    mDataInterface.gotoShopNet(requestBean, "http://shop.example/buyer/favorite/del_seller", 3, this);
                }
                break;
            case R.id.shop_details_connect_farmer:
                // Before the shop reply there is no phone number, so the click does nothing.
                if (shopDetailsBean == null) {
                    break;
                }
                // The dialog is built once and reused, so its message keeps the phone number from
                // the first click.
                if (tipsDialog == null) {
                    tipsDialog = new TipsDialog(context);
                    tipsDialog.setTextMessage("是否要呼叫：" + shopDetailsBean.phone);
                    tipsDialog.setLeftTextClickListener("是", new TipsDialog.OnLeftTextClickListener() {
                        @Override
                        public void leftClick() {
                            // ACTION_CALL dials at once rather than opening the dialer, and
                            // Android requires the CALL_PHONE permission for it.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + shopDetailsBean.phone));
                            startActivity(intent);
                            tipsDialog.dismiss();
                        }
                    });
                    tipsDialog.setRightTextClickListener("否", new TipsDialog.OnRightTextClickListener() {
                        @Override
                        public void rightClick() {
                            tipsDialog.dismiss();
                        }
                    });
                }
                tipsDialog.show();
                break;
        }
        // Runs for every click, including favourite and call, where tab is unchanged, so the
        // current tab is simply shown again.
        addFragment(tab);
        changeBackground(tab);
    }

    /**
     * 修改背景颜色
     */
    private void changeBackground(int tab) {
        // Resets all three labels to a white background and gray text, then highlights only the
        // selected one. A tab outside 0..2 would throw from mTextViews.get.
        for (int i = 0; i < mTextViews.size(); i++) {
            mTextViews.get(i).setBackgroundColor(context.getResources().getColor(R.color.white));
            mTextViews.get(i).setTextColor(context.getResources().getColor(R.color.gray_text));
        }
        mTextViews.get(tab).setBackgroundColor(context.getResources().getColor(R.color.gray_line));
        mTextViews.get(tab).setTextColor(context.getResources().getColor(R.color.red));
    }


    /**
     * 点击不同的标签 显示对应的页面
     */
    private void addFragment(int index) {
        // The range check makes tab clicks do nothing to the content while mFragments is still
        // empty.
        if (index >= 0 && index < mFragments.size()) {
            fragment = FragmentManangers2.switchContent(getSupportFragmentManager(), fragment, mFragments.get(index), R.id.shop_details_frameLayout);
        }
    }

    @Override
    public void onStarts() {
        // addLoadingDialog gets the existing dialog, and its result replaces it; the cancel
        // callback does nothing.
        loadingDialog = LoadingDialog.addLoadingDialog(context, loadingDialog, new LoadingDialog.OnCancelListener() {
            @Override
            public void cancel() {

            }
        });
    }

    @Override
    public void onSuccess(ResponseDataBean bean, int requestCode) {
        // A nonzero errorcode shows the server's msg for any request code; on zero, requestCode
        // picks the action.
        if (bean.errorcode == 0) {
            if (requestCode == 1) {
                // bean.data is JSON text parsed into ShopDetailsBean, which showView needs set.
                shopDetailsBean = JSON.parseObject(bean.data, ShopDetailsBean.class);
                showView();
            } else if (requestCode == 2) {
                T.showShort(context, "收藏店铺成功");
                // After adding, the button shows the remove label, so the next click sends code 3;
                // code 3 switches it back.
                shopDetailsGoodsFavour.setText("取消收藏");
                shopDetailsGoodsFavour.setTextColor(context.getResources().getColor(R.color.gray_text));
            } else if (requestCode == 3) {
                T.showShort(context, "取消收藏店铺成功");
                shopDetailsGoodsFavour.setText("收藏");
                shopDetailsGoodsFavour.setTextColor(context.getResources().getColor(R.color.red));
            }
        } else {
            T.showShort(context, bean.msg);
        }
    }

    @Override
    public void onFailed(Throwable throwable) {
        // A single generic toast, because only the Throwable is passed here, so load and favourite
        // failures look the same.
        T.showShort(context, "失败");
    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onFinished() {
        // loadingDialog stays null until onStarts has run, hence the check.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
