/*
 * Callbacks for clicks reported by position, with a nested variant that also passes the clicked
 * view.
 */
package com.fenmeto.qzynbuyer.domain.interactor;

import android.view.View;

public interface OnClickView {

    interface OnClickViewAndP {

        void onclickview(View view, int position);
    }


    void onclickview(int position);
}
