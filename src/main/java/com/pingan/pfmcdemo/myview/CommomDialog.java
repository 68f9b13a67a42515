/*
 * Confirm/cancel dialog with an optional title, title icon and custom button labels. The chained
 * setters only store values; onCreate inflates the layout and initView copies those values into
 * the views, so the setters must be called before the dialog is first shown. Button taps go to
 * OnCloseListener with a confirm flag, and the dialog does not dismiss itself, which leaves that
 * to the listener.
 */
package com.pingan.pfmcdemo.myview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pingan.pfmcdemo.R;
import com.pingan.pfmcdemo.utils.BitmapUtils;

public class CommomDialog extends Dialog implements View.OnClickListener {

    private OnCloseListener listener;
    private String content;
    private Context mContext;
    private TextView submitTxt;
    private TextView cancelTxt;
    private TextView contentTxt;
    private TextView titleTxt;
    private String title;
    private int titleDrawableId;
    private boolean isNeedTitleText = true;
    private String positiveName;
    private String negativeName;

    /**
     * Constructors without a listener leave both buttons inert, since no setter assigns one.
     */
    public CommomDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    protected CommomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    public CommomDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
    }


    /**
     * This String version sits beside Dialog's own setTitle methods and returns the builder; the
     * value is read only in initView.
     */
    public CommomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommomDialog setTitleDrawableID(int titleDrawableId, boolean isNeedTitleText) {
        this.titleDrawableId = titleDrawableId;
        this.isNeedTitleText = isNeedTitleText;
        return this;
    }

    public CommomDialog setPositiveButton(String positiveButtonName) {
        this.positiveName = positiveButtonName;
        return this;
    }

    public CommomDialog setNegativeButton(String negativeButtonName) {
        this.negativeName = negativeButtonName;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        //点击外部不使弹窗消失
        setCanceledOnTouchOutside(false);
        initView();
    }


    private void initView() {
        contentTxt = (TextView) findViewById(R.id.content);
        titleTxt = (TextView) findViewById(R.id.title);
        submitTxt = (TextView) findViewById(R.id.submit);
        submitTxt.setOnClickListener(this);
        cancelTxt = (TextView) findViewById(R.id.cancel);
        cancelTxt.setOnClickListener(this);
        contentTxt.setText(content);
        // An empty or null label or title keeps the text defined in the layout.
        if (!TextUtils.isEmpty(positiveName)) {
            submitTxt.setText(positiveName);
        }
        if (!TextUtils.isEmpty(negativeName)) {
            cancelTxt.setText(negativeName);
        }
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }
        // A non-zero drawable id draws the icon above the title text with 20 dp top padding;
        // isNeedTitleText false clears the text so that only the icon shows.
        if (titleDrawableId != 0) {
            if(!isNeedTitleText){
                titleTxt.setText(null);
            }
            int top = BitmapUtils.convertDpToPixel(mContext, 20);
            int bottom = BitmapUtils.convertDpToPixel(mContext, 0);
            titleTxt.setPadding(0, top, 0, bottom);
            Drawable drawable = mContext.getResources().getDrawable(titleDrawableId);
            // setCompoundDrawables draws with the drawable's existing bounds, so they are set to
            // its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            titleTxt.setCompoundDrawables(null, drawable, null, null);
        }
    }

    @Override
    public void onClick(View view) {
        // Cancel reports false and submit reports true; with no listener both are ignored and the
        // dialog stays open.
        switch (view.getId()) {
            case R.id.cancel:
                if (listener != null) {
                    listener.onClick(this, false);
                }
                break;
            case R.id.submit:
                if (listener != null) {
                    listener.onClick(this, true);
                }
                break;

        }
    }

    /**
     * The listener receives the dialog itself so that it can call dismiss.
     */
    public interface OnCloseListener {
        void onClick(CommomDialog dialog, boolean confirm);
    }


}
