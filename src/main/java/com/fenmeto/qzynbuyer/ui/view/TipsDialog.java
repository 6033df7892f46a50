/*
 * A confirmation dialog with a message and left and right buttons, built in the constructor from
 * layout_dialog_tips on a transparent window. Each button's click handler reads its listener field
 * at click time, so listeners may be set before or after show(). The setters return the dialog for
 * chaining. Every text setter makes its view visible before setting the text, so a button or
 * message keeps its layout's default visibility until it is given text.
 */
package com.fenmeto.qzynbuyer.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.domain.Listening.OnClickEventListening;

public class TipsDialog extends Dialog {
    private Context mContext;
    private TextView leftText;
    private TextView rightText;
    private TextView tipTextView;
    private OnCancelListener cancelListener;
    private OnLeftTextClickListener leftTextClickListener;
    private OnRightTextClickListener rightTextClickListener;


    public TipsDialog(Context context) {
        super(context, R.style.customDialog);
        mContext = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_tips, null);
        tipTextView = (TextView) contentView.findViewById(R.id.dialog_tips_text);
        leftText = (TextView) contentView.findViewById(R.id.dialog_tips_left_text);
        rightText = (TextView) contentView.findViewById(R.id.dialog_tips_right_textt);
        // With no listener a button only dismisses. Once a listener is set, it must dismiss the
        // dialog itself if the dialog should close.
        leftText.setOnClickListener(new OnClickEventListening() {
            @Override
            public void singleClick(View v) {
                super.singleClick(v);
                if (leftTextClickListener != null){
                    leftTextClickListener.leftClick();
                }else {
                    dismiss();
                }
            }
        });
        rightText.setOnClickListener(new OnClickEventListening() {
            @Override
            public void singleClick(View v) {
                super.singleClick(v);
                if (rightTextClickListener != null){
                    rightTextClickListener.rightClick();
                }else {
                    dismiss();
                }
            }
        });
        // Clearing the window background lets only the layout's own drawing show, without the
        // theme's window frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(contentView);
    }

    /**
     * 当取消dialog的时候触发的行为
     */
    public void setCancelListener(OnCancelListener cancelListener) {
        // Only stores the listener; it is separate from Dialog's own setOnCancelListener.
        this.cancelListener = cancelListener;
    }

    /**
     * Sets the label and makes the button visible in one call; the listener replaces any earlier
     * one.
     */
    public TipsDialog setLeftTextClickListener(String text,OnLeftTextClickListener listener){
        setLeftTextMessage(text);
        this.leftTextClickListener = listener;
        return this;
    }
    /**
     * Leaves the button's text and visibility untouched, so the button stays hidden if the layout
     * hides it and no text has been set.
     */
    public TipsDialog setLeftTextClickListener(OnLeftTextClickListener listener){
        this.leftTextClickListener = listener;
        return this;
    }


    public TipsDialog setRightTextClickListener(String text,OnRightTextClickListener listener){
        setRightTextMessage(text);
        this.rightTextClickListener = listener;
        return this;
    }


    public TipsDialog setRightTextClickListener(OnRightTextClickListener listener){
        this.rightTextClickListener = listener;
        return this;
    }
    /**
     * A null message shows as empty text but still makes the view visible.
     */
    public TipsDialog setTextMessage(String message){
        if (tipTextView!=null){
            tipTextView.setVisibility(View.VISIBLE);
            tipTextView.setText(message);
        }
        return this;
    }


    public TipsDialog setLeftTextMessage(String message){
        if (leftText!=null){
            leftText.setVisibility(View.VISIBLE);
            leftText.setText(message);
        }
        return this;
    }
    public TipsDialog setRightTextMessage(String message){
        if (rightText!=null){
            rightText.setVisibility(View.VISIBLE);
            rightText.setText(message);
        }
        return this;
    }


    public interface OnRightTextClickListener{
        void rightClick();
    }
    public interface OnLeftTextClickListener{
        void leftClick();
    }
    /**
     * 当取消dialog的时候触发的行为
     */
    public interface OnCancelListener {
        void cancel();
    }
}
