package com.fenmeto.qzynbuyer.domain.interactor;

import android.view.View;

/**
 * View的点击事件的封装
 */
public abstract class OnClickEvent implements View.OnClickListener {

    public static long lasttime = 0;

  public abstract void singleClick(View v);

    @Override
    public void onClick(View v) {
        if (!onDoubClick(500)) {
            singleClick(v);
        }
    }

    public static boolean onDoubClick(int millis) {
        boolean isfast = false;
        long nowtime = System.currentTimeMillis() - lasttime;
        if (nowtime < millis) {
            isfast = true;
        }
        lasttime = System.currentTimeMillis();
        return isfast;
    }
}
