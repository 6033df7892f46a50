/*
 * Handler bound to the creating thread's Looper that keeps a Context and handles no messages
 * itself.
 */
package com.fenmeto.qzynbuyer.ui.view.LoopView;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler {

    Context context;
    public CycleViewPagerHandler(Context context) {
        this.context = context;
    }
}
