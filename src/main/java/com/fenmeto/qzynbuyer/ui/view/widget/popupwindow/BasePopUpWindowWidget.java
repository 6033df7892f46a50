/*
 * Builds a popup window from a layout resource: the constructor inflates the layout, binds
 * annotated fields through the x view injector, and sets full width, wrap-content height, an
 * animation, focus and outside-touch dismissal. Subclasses pass their own layout id and call
 * PopUpListener, when set, to report clicks on their views.
 */
package com.fenmeto.qzynbuyer.ui.view.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.utils.xutils.x;

/**
 * description: 弹出窗体的基类
 */

public class BasePopUpWindowWidget extends PopupWindow {


    /**
     * Null until setPopUpListener is called, so subclasses must check it before use.
     */
    PopUpWindowListenter PopUpListener;

    public BasePopUpWindowWidget(Context context, @LayoutRes int LayoutId) {
        super(context);
        View view = LayoutInflater.from(context).inflate(LayoutId, null);
        setContentView(view);
        // Injection targets the runtime object, which may be a subclass, against the freshly
        // inflated view.
        x.view().inject(this, view);
        setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that outside touches and the back key can dismiss the
        // window on older platform versions.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.anim_menu_bottombar);
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);

        // Child views with their own click listeners take their own taps, so this fires only for
        // taps on the root itself.
        getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setPopUpListener(@NonNull PopUpWindowListenter PopUpListener) {
        this.PopUpListener = PopUpListener;
    }

    public interface PopUpWindowListenter {
        void PopUpWindowOnclick(View view);
    }
}
