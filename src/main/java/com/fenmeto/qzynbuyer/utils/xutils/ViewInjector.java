/*
 * Contract for binding views to an activity, to a view, or to a handler object, and for inflating
 * a handler's layout and returning the root view.
 */
package com.fenmeto.qzynbuyer.utils.xutils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface ViewInjector {

    void inject(Object handler, View view);

    /**
     * 注入 inject
     */
    void inject(Activity activity);

    /**
     *注入view
     */
    void inject(View view);

    View inject(Object handler, LayoutInflater inflater, ViewGroup container);

}
