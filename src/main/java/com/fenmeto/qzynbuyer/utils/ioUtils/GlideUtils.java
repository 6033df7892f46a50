/*
 * Loads a URL into an ImageView with Glide, tied to the Activity's lifecycle. The same drawable is
 * shown while loading and on error, and both source and transformed images are cached on disk.
 */
package com.fenmeto.qzynbuyer.utils.ioUtils;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Glide 图片加载
 */
public class GlideUtils {

    /**
     * Throws, so the class cannot be instantiated, even by reflection.
     */
    private GlideUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 加载网络图片，加载中和失败时显示 placeholder
     */
    public static void load(Activity activity, String url, ImageView imageView, int placeholder) {
        Glide.with(activity)
                .load(url)
                .placeholder(placeholder)
                .error(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
}
