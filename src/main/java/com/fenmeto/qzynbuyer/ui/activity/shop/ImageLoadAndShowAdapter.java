/*
 * Binds each string in a list as an image URL into one grid cell. The constructor hands the list
 * and the layout_imageload row layout to BaseQuickAdapter, which calls convert once per item with
 * its view holder. convert then loads the URL through Glide with a rounded-corner transform, a
 * placeholder drawable and full disk caching.
 */
package com.fenmeto.qzynbuyer.ui.activity.shop;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.base.recycler.BaseQuickAdapter;
import com.fenmeto.qzynbuyer.base.recycler.BaseViewHolder;
import com.fenmeto.qzynbuyer.utils.views.GlideRoundTransform;

import java.util.List;

public class ImageLoadAndShowAdapter extends BaseQuickAdapter<String> {
    private Context context;

    public ImageLoadAndShowAdapter(Context context, List<String> imageUrl) {
        super(context, R.layout.layout_imageload, imageUrl);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView iv = helper.getView(R.id.layout_imageLoad);
        // Null or empty entries are skipped, so Glide is not started for them.
        // ShopDetailsPictureFragment passes an empty string when its input has nothing to split.
        if (!TextUtils.isEmpty(item)) {
            Glide.with(context)
                    .load(item)
                    .transform(new GlideRoundTransform(context, 10))
                    .placeholder(R.drawable.imageload)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(iv);
        }

    }
}
