/*
 * A title bar that inflates layout_titlebar into itself and fills its center title and right text
 * from the title and titleRight attributes of the Tielt styleable. The back arrow starts hidden
 * and appears only when setBackOnClick gives a click action. Each right-side click setter shows
 * either the text or the image and hides the other. Only the attribute constructors run init, so a
 * bar made with the one-argument constructor has no child views bound and its setters cannot be
 * used.
 */
package com.fenmeto.qzynbuyer.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmeto.qzynbuyer.R;
import com.zhy.autolayout.AutoLinearLayout;

public class TitleBar extends AutoLinearLayout {
    private ImageView backimage;
    private ImageView rightimage;
    private TextView mTextView;
    private TextView mTextViewRight;
    private String titlemsg;
    private String titleRight;
    private LinearLayout titleLayout;
    public TitleBar(Context context) {
        super(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {

        // Attaching to this view is what lets the findViewById calls below find the bar's
        // children.
        LayoutInflater.from(context).inflate(R.layout.layout_titlebar, this, true);
        // With null attrs the attributes are absent, getString returns null and both texts start
        // empty.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Tielt, defStyle, 0);
        mTextView = (TextView) findViewById(R.id.title_zbtitle);
        mTextViewRight = (TextView) findViewById(R.id.title_right);
        titleLayout = (LinearLayout) findViewById(R.id.layout_titlebar);

        titlemsg = typedArray.getString(R.styleable.Tielt_title);
        titleRight = typedArray.getString(R.styleable.Tielt_titleRight);
        backimage = (ImageView) findViewById(R.id.title_back_image);
        backimage.setVisibility(GONE);
        rightimage = (ImageView) findViewById(R.id.title_right_image);
        setTitle(titlemsg);
        setTitleRight(titleRight);
        // The array must not be read after recycling, so both strings are taken first.
        typedArray.recycle();
    }

    /**
     * Returns the text currently shown, which differs from the XML attribute once setTitleRight
     * has run.
     */
    public String getTitleRight() {
        return mTextViewRight.getText().toString();
    }

    public void setTitle(String s) {
        mTextView.setText(s);
    }

    public void setTitleRight(String s) {
        mTextViewRight.setText(s);
    }

    public void setTextRightOnClick(String s, OnClickListener onClickListener) {
        mTextViewRight.setText(s);
        mTextViewRight.setVisibility(View.VISIBLE);
        rightimage.setVisibility(GONE);
        mTextViewRight.setOnClickListener(onClickListener);
    }

    public void setTextRightOnClick(OnClickListener onClickListener) {
        mTextViewRight.setVisibility(View.VISIBLE);
        rightimage.setVisibility(GONE);
        mTextViewRight.setOnClickListener(onClickListener);
    }
    public void setImageRightOnClick(OnClickListener onClickListener) {
        rightimage.setVisibility(View.VISIBLE);
        mTextViewRight.setVisibility(GONE);
        rightimage.setOnClickListener(onClickListener);
    }
    public void setTextLiftOnClick(OnClickListener onClickListener) {
        mTextView.setVisibility(View.VISIBLE);
        mTextView.setOnClickListener(onClickListener);

    }

    public void setBackOnClick(OnClickListener onClickListener) {
        backimage.setVisibility(VISIBLE);
        // The listener goes on the layout_titlebar view rather than on the back image itself.
        titleLayout.setOnClickListener(onClickListener);

    }

    /**
     * Only changes the drawable; the image stays hidden until setBackOnClick shows it.
     */
    public void setBackImage(int id) {
        backimage.setImageResource(id);
    }

    public TextView getmTextViewRight() {
        return mTextViewRight;
    }
}
