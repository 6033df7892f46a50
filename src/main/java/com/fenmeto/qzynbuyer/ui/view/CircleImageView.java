/*
 * ImageView that clips its drawing to a circle fitted inside the padded content area. The clip
 * path is rebuilt on each size change and applied in onDraw around the normal ImageView drawing,
 * so scaling and drawable handling stay with the base class.
 */
package com.fenmeto.qzynbuyer.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片：把图片（任何 Drawable，包括 Glide 的淡入过渡）画在一个圆形裁剪区里。
 * 没有指定 android:scaleType 时默认 centerCrop。
 */
public class CircleImageView extends ImageView {

    private final Path mClipPath = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The raw XML attribute is read because the base constructor has already applied a default
        // scale type, so getScaleType cannot tell whether one was set.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "scaleType") == null) {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateClipPath(w, h);
    }

    private void updateClipPath(int w, int h) {
        mClipPath.reset();
        int contentW = w - getPaddingLeft() - getPaddingRight();
        int contentH = h - getPaddingTop() - getPaddingBottom();
        // The radius is half the shorter content side. For example, 100x60 content with no padding
        // gives radius 30 centred at (50, 30).
        float radius = Math.min(contentW, contentH) / 2f;
        mClipPath.addCircle(getPaddingLeft() + contentW / 2f, getPaddingTop() + contentH / 2f, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no drawable nothing is drawn here, so the view shows only its background.
        if (getDrawable() == null) {
            return;
        }
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
