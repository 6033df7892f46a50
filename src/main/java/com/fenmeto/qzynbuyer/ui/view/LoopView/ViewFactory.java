/*
 * Builds banner views: an ImageView whose picture Glide loads from a URL, or an inflated slide
 * view paired with its ad data in a map.
 */
package com.fenmeto.qzynbuyer.ui.view.LoopView;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.utils.ioUtils.GlideUtils;
import com.fenmeto.qzynbuyer.utils.ioUtils.UIUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * ImageView创建工厂
 */
public class ViewFactory {
    /**
     * 获取ImageView视图的同时加载显示url
     */
    public static ImageView getImageView(Context context, String url) {
        ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.view_banner, null);
        // The context is cast to Activity, so passing an application context throws
        // ClassCastException here.
        GlideUtils.load((Activity) context, url, imageView, R.drawable.imageload);
        return imageView;
    }

    public static Map<String, Object> getView(ADInfoMsgBean adInfoMsgBean) {
        Map<String, Object> map = new HashMap<>();
        View view = UIUtils.inflate(R.layout.item_layout_index_slideshowview2);
        // Callers read the entries back by the keys view and adinfomsgbean, so these strings must
        // match on both sides.
        map.put("view", view);
        map.put("adinfomsgbean", adInfoMsgBean);
        return map;
    }

}
