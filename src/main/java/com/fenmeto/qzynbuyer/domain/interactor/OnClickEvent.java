/*
 * Click listener that drops a click coming within 500 ms of the previous one and passes the rest
 * to singleClick.
 */
package com.fenmeto.qzynbuyer.domain.interactor;

import android.view.View;

/**
 * View的点击事件的封装
 */
public abstract class OnClickEvent implements View.OnClickListener {

    /**
     * Static, so the 500 ms window is shared by every listener: a tap on one view can block a tap
     * on another.
     */
    public static long lasttime = 0;

  public abstract void singleClick(View v);

    @Override
    public void onClick(View v) {
        if (!isFastClick(500)) {
            singleClick(v);
        }
    }

    public static boolean isFastClick(int millis) {
        boolean isfast = false;
        long elapsed = System.currentTimeMillis() - lasttime;
        if (elapsed < millis) {
            isfast = true;
        }
        // Updated even for a dropped click, so taps every 300 ms keep being dropped until a 500 ms
        // pause.
        lasttime = System.currentTimeMillis();
        return isfast;
    }
}
