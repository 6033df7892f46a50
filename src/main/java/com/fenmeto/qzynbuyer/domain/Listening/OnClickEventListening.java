/*
 * Concrete OnClickEvent whose singleClick body is empty, so any click that passes the fast-click
 * filter does nothing.
 */
package com.fenmeto.qzynbuyer.domain.Listening;

import android.view.View;

import com.fenmeto.qzynbuyer.domain.interactor.OnClickEvent;

/**
 *防止button多次点击的
 */

public class OnClickEventListening extends OnClickEvent {
    @Override
    public void singleClick(View v) {

    }
}
