/*
 * Offers three text options in a popup. The first two can be relabelled and optionally tagged. A
 * click on any of the three passes the clicked view to PopUpListener, if set, and then dismisses.
 * Callers tell the options apart by view id or by the tag set through setText1 or setText2.
 */
package com.fenmeto.qzynbuyer.ui.view.widget.popupwindow;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.fenmeto.qzynbuyer.R;

/**
 * description: 图片选择弹出窗口 订制
 *
 */
public class SelectorPortraitPopUpWindowWidget extends BasePopUpWindowWidget implements View.OnClickListener {
    public static final String TAG_PHOTO = "paizhang";
    public static final String TAG_CATEGORY = "leibie";
    TextView mText1, mText2, mText3;

    public SelectorPortraitPopUpWindowWidget(@NonNull Context context) {
        super(context, R.layout.layout_selector_portrait_popupwidow_layout);
        init();
    }

    private void init() {
        mText1 = getContentView().findViewById(R.id.tv_selector_portrail_popupwindow_camera);
        mText2 = getContentView().findViewById(R.id.tv_selector_portrail_popupwindow_album);
        mText3 = getContentView().findViewById(R.id.tv_selector_portrail_popupwindow_non);
        mText1.setOnClickListener(this);
        mText2.setOnClickListener(this);
        mText3.setOnClickListener(this);
    }

    public void setText1(String text) {
        mText1.setText(text);
    }

    /**
     * The tag lets the listener identify this option through v.getTag() rather than its view id.
     */
    public void setText1(String text, String tag) {
        mText1.setText(text);
        mText1.setTag(tag);
    }

    public void setText2(String text) {
        mText2.setText(text);
    }


    public void setText2(String text, String tag) {
        mText2.setText(text);
        mText2.setTag(tag);
    }


    public TextView getmText1() {
        return mText1;
    }

    public TextView getmText2() {
        return mText2;
    }

    /**
     * The listener runs before dismiss, so it sees the window still showing.
     */
    @Override
    public void onClick(View v) {
        if (PopUpListener != null) {
            PopUpListener.PopUpWindowOnclick(v);
        }
        dismiss();
    }
}
