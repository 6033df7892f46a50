/*
 * Shows a loading dialog whose content comes from the nested Builder. addLoadingDialog creates and
 * shows a new dialog when given null and otherwise re-shows the one passed in, so callers keep the
 * returned reference and pass it back instead of stacking dialogs. The Builder inflates the layout
 * in its constructor and hides the tip text until setLoadMessage is called. create() attaches that
 * layout and routes the dialog's cancel event to the Builder's OnCancelListener.
 */
package com.fenmeto.qzynbuyer.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmeto.qzynbuyer.R;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class LoadingDialog extends Dialog {


    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public LoadingDialog(Context context) {
        super(context);
    }

    List<Integer> loadingIds = new ArrayList<>();

    /**
     * The listener is only used when a new dialog is built; an existing dialog keeps the listener
     * it was created with.
     */
    public static LoadingDialog addLoadingDialog(Context context, LoadingDialog mLoadingDialong, OnCancelListener onCancelListener) {
        if (mLoadingDialong == null) {
            LoadingDialog.Builder builder = new LoadingDialog.Builder(context);
            builder.setCancelListener(onCancelListener);
            LoadingDialog loadingDialog = builder.create();
            loadingDialog.show();
            return loadingDialog;
        } else {
            mLoadingDialong.show();
            return mLoadingDialong;
        }
    }

    @Override
    public void show() {
            super.show();

    }

    @Override
    public void dismiss() {
            super.dismiss();

    }

    private int size = 0;

    /**
     * 当取消dialog的时候触发的行为
     *
     */
    public interface OnCancelListener {
        void cancel();
    }

    /**
     * 建造者模式
     */
    public static class Builder {
        private Context mContext;
        private TextView tipTextView;
        private AutoLinearLayout dialogLayout;
        private OnCancelListener cancelListener;
        /**
         * Tags are appended in call order with duplicates kept, and getUrlTags returns this live
         * list, so changes made through it show up here.
         */
        public List<String> urlTags = new ArrayList<>();

        public Builder(Context context) {
            mContext = context;
            // Inflated with no parent, so the root's layout params are lost; create() supplies
            // wrap-content params instead.
            LayoutInflater inflater = (LayoutInflater) context.getApplicationContext()
                    .getSystemService(context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.layout_loading_dialog, null, false);
            tipTextView = (TextView) layout.findViewById(R.id.tip_TextView);
            dialogLayout = (AutoLinearLayout) layout.findViewById(R.id.dialog_view);
            tipTextView.setVisibility(View.GONE);
        }

        public void setCancelListener(OnCancelListener cancelListener) {
            this.cancelListener = cancelListener;
        }


        public void setUrlTag(String url) {
            urlTags.add(url);
        }

        public List<String> getUrlTags() {
            return urlTags;
        }

        public void setLoadMessage(String message) {
            if (tipTextView != null) {
                tipTextView.setVisibility(View.VISIBLE);
                tipTextView.setText(message);
            }
        }

        public LoadingDialog create() {
            final LoadingDialog customDialog = new LoadingDialog(mContext, R.style.loading_dialog);
            // Outside touches no longer cancel, but a back press still does by Dialog default and
            // reaches the listener below.
            customDialog.setCanceledOnTouchOutside(false);
            customDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    // The field is read at cancel time, so a listener set on the Builder after
                    // create() still takes effect; with none set, cancelling only closes the
                    // dialog.
                    if (cancelListener != null) {
                        cancelListener.cancel();
                    }
                }
            });
            customDialog.setContentView(dialogLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return customDialog;
        }
    }
}
