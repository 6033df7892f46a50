/*
 * A clickable TextView that works as a drop-down list. setItems stores the list, shows the first
 * entry's text and gives a copy of the list to a modal ListPopupWindow anchored to this view.
 * performClick opens or closes the popup. Picking a row shows that entry's text, closes the popup
 * and passes the index, id and item to the listener. The click handler looks up rows in the items
 * field by position, so items and the popup adapter are kept in step by changing them only through
 * setItems.
 */
package com.fenmeto.qzynbuyer.ui.view.Spinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉选择框：显示选中条目的 toString()。点击（performClick）弹出 ListPopupWindow 列出全部条目，
 * 选中一行后显示它的文字并回调 OnItemSelectedListener。没有条目时点击只执行外部设置的点击监听。
 */
public class MaterialSpinner extends TextView {

    /**
     * Starts as an empty list, so getAdapterCount and performClick work before setItems is called.
     * setItems replaces this reference rather than copying into it.
     */
    private List<?> items = new ArrayList<>();
    private ListPopupWindow popupWindow;
    private OnItemSelectedListener onItemSelectedListener;

    public MaterialSpinner(Context context) {
        this(context, null);
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public MaterialSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Makes the view accept taps, so performClick runs and opens the popup.
        setClickable(true);
        // Vertical centring is applied only when the layout does not set android:gravity, so a
        // gravity set in XML is kept.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "gravity") == null) {
            setGravity(Gravity.CENTER_VERTICAL);
        }
        popupWindow = new ListPopupWindow(context);
        popupWindow.setAnchorView(this);
        popupWindow.setModal(true);
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter was built from a copy of items, so the same row index picks the same
                // entry here.
                Object item = items.get(position);
                setText(String.valueOf(item));
                popupWindow.dismiss();
                if (onItemSelectedListener != null) {
                    // The listener is stored as a raw type, so the item is passed on without any
                    // type check.
                    onItemSelectedListener.onItemSelected(MaterialSpinner.this, position, id, item);
                }
            }
        });
    }

    /**
     * 设置条目，显示第一条
     */
    public <T> void setItems(List<T> items) {
        // A null list becomes an empty one. The view then shows empty text, and clicks do not open
        // the popup.
        this.items = items == null ? new ArrayList<T>() : items;
        setText(this.items.isEmpty() ? "" : String.valueOf(this.items.get(0)));
        // The adapter holds its own copy, so later changes to the caller's list do not show in the
        // popup.
        popupWindow.setAdapter(new ArrayAdapter<Object>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<Object>(this.items)));
    }

    /**
     * 条目数，没有设置条目时为 0
     */
    public int getAdapterCount() {
        return items.size();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    public boolean performClick() {
        // The superclass call runs any external click listener first. The popup only reacts when
        // the view is enabled and has items.
        boolean handled = super.performClick();
        if (isEnabled() && !items.isEmpty()) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else if (getWindowToken() != null) {
                popupWindow.show();
            }
            // The click is reported as handled whenever the popup branch ran, even if the popup
            // could not be shown.
            handled = true;
        }
        return handled;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Closes an open popup so it does not stay on screen after its anchor view leaves the
        // window.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDetachedFromWindow();
    }

    /**
     * The caller picks T. The spinner passes items.get(position) unchecked, so a wrong T shows up
     * as a ClassCastException in the caller.
     */
    public interface OnItemSelectedListener<T> {
        void onItemSelected(MaterialSpinner view, int position, long id, T item);
    }
}
