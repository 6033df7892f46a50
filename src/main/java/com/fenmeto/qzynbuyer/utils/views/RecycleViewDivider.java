/*
 * ItemDecoration for linear lists. getItemOffsets reserves mDividerHeight pixels after every item:
 * below it in a vertical list, or to its right in a horizontal one. onDraw fills each gap with a
 * solid rectangle spanning the list's padded width or height. The orientation is fixed at
 * construction and must be LinearLayoutManager.VERTICAL or HORIZONTAL. The colour comes from a
 * colour resource, resolved once.
 */
package com.fenmeto.qzynbuyer.utils.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenmeto.qzynbuyer.R;

/**
 * RecyclerView 分割线：每个条目的下方（竖直列表）或右侧（水平列表）留出一条纯色线
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    /**
     * One fill paint shared by every onDraw call.
     */
    private final Paint mPaint;
    /**
     * 1px is the default; the two-argument constructor keeps it.
     */
    private int mDividerHeight = 1;
    private final int mOrientation;

    /**
     * 默认分割线：1px，颜色 gray_line
     *
     * @param orientation LinearLayoutManager.VERTICAL 或 HORIZONTAL
     */
    public RecycleViewDivider(Context context, int orientation) {
        // Any other orientation value throws IllegalArgumentException.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        mOrientation = orientation;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        // ContextCompat resolves the colour the same way on old and new API levels.
        mPaint.setColor(ContextCompat.getColor(context, R.color.gray_line));
    }

    /**
     * @param dividerHeight 分割线粗细（px）
     * @param dividerColor  分割线颜色的 R.color id
     */
    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        // The base constructor checks the orientation and sets the default colour; both thickness
        // and colour are then overwritten.
        this(context, orientation);
        // Not range-checked; 0 reserves no gap and draws an empty rectangle.
        mDividerHeight = dividerHeight;
        mPaint.setColor(ContextCompat.getColor(context, dividerColor));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // Every item, including the last, gets the bottom gap. For example, a 2px divider
            // across ten items adds 20px to the content height.
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A vertical list is divided by horizontal lines, hence the swapped method names.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

    /**
     * 竖直列表：在条目下方画横线
     */
    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        // Lines run between the list's left and right padding, whatever the child's own width is.
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts below the child's bottom margin, so the line sits in the reserved gap. For
            // example, bottom 200 with margin 8 and height 2 gives a rectangle from 208 to 210.
            final int top = child.getBottom() + layoutParams.bottomMargin;
            final int bottom = top + mDividerHeight;
            canvas.drawRect(left, top, right, bottom, mPaint);
        }
    }

    /**
     * 水平列表：在条目右侧画竖线
     */
    private void drawVertical(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        // Lines run between the list's top and bottom padding, whatever the child's own height is.
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts after the child's right margin. For example, right edge 300 with margin 4 and
            // a 1px divider covers 304 to 305.
            final int left = child.getRight() + layoutParams.rightMargin;
            final int right = left + mDividerHeight;
            canvas.drawRect(left, top, right, bottom, mPaint);
        }
    }
}
