/*
 * Shows a horizontal row of five star ImageViews and keeps a float rating. The rating is rounded
 * to decide how many leading stars are lit, and lit stars get the "on" drawable and the selected
 * state. While clicks are allowed, tapping a star goes through the same setRating call, so the
 * rating and what is shown are always updated together.
 */
package com.fenmeto.qzynbuyer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenmeto.qzynbuyer.R;

/**
 * 五颗星的评分条。可点击时（默认）点第 i 颗星评分为 i；setmClickable(false) 后只显示。
 * 亮着的星 isSelected() 为 true。
 */
public class RatingBarByNet extends LinearLayout {

    private static final int STAR_COUNT = 5;

    /**
     * Built once in the constructor. Index 0 is the leftmost star; setRating and setmClickable
     * both walk this array.
     */
    private final ImageView[] stars = new ImageView[STAR_COUNT];
    private float rating;
    private boolean mClickable = true;

    public RatingBarByNet(Context context) {
        this(context, null);
    }

    public RatingBarByNet(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Stars are 18dp square with 3dp side margins, converted to pixels by screen density. For
        // example, density 2.0 gives 36px stars with 6px margins.
        int size = (int) (18 * getResources().getDisplayMetrics().density);
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < STAR_COUNT; i++) {
            // Captured separately for each star, so the first star sets the rating to 1 and the
            // last star sets it to 5.
            final int score = i + 1;
            ImageView star = new ImageView(context);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            star.setLayoutParams(params);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked at click time, so a click that still reaches a star leaves the
                    // rating unchanged while the bar is display-only.
                    if (mClickable) {
                        setRating(score);
                    }
                }
            });
            stars[i] = star;
            addView(star);
        }
        // Starts with rating 0 and every star showing the "off" drawable.
        setRating(0);
    }

    /**
     * 设置评分，四舍五入后点亮相应数量的星
     */
    public void setRating(float rating) {
        // The unrounded value is kept, so getRating returns 2.4 even though only 2 stars are lit.
        this.rating = rating;
        // Rounds half up: 2.4 lights 2 stars and 2.5 lights 3. Values above 5 light all five;
        // values below 0.5, including negatives, light none.
        int on = Math.round(rating);
        for (int i = 0; i < STAR_COUNT; i++) {
            boolean lit = i < on;
            stars[i].setSelected(lit);
            stars[i].setImageResource(lit ? R.drawable.foundation_star_on : R.drawable.foundation_star_off);
        }
    }

    public float getRating() {
        return rating;
    }

    /**
     * 是否允许点击评分
     */
    public void setmClickable(boolean clickable) {
        this.mClickable = clickable;
        // Each star's own clickability is changed too, in addition to the flag checked in the
        // click listener.
        for (ImageView star : stars) {
            star.setClickable(clickable);
        }
    }
}
