/*
 * Entry point that hands out the shared ViewInjectorImpl as a ViewInjector.
 */
package com.fenmeto.qzynbuyer.utils.xutils;

import com.fenmeto.qzynbuyer.utils.xutils.view.ViewInjectorImpl;

/**
 * 注入框架的入口
 */
public final class x {

    private x() {
    }

    public static ViewInjector view() {
        return ViewInjectorImpl.getInstance();
    }
}
