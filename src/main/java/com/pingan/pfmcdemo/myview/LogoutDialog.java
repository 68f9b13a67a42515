/*
 * Confirm/cancel panel, built as a LinearLayout rather than a Dialog, with an optional message and
 * title. The shorter constructors chain down to the five-argument one, defaulting message and
 * title to null and the title variant to on. Both buttons share one click listener, which tells
 * them apart by view id.
 */
package com.pingan.pfmcdemo.myview;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.pfmcdemo.R;

public class LogoutDialog extends LinearLayout {
    private TextView dialog_cancel;
    private TextView dialog_sure;
    private TextView dialog_context;
    private TextView dialog_title;

    public LogoutDialog(final Context context, OnClickListener onClickListener) {
        this(context, onClickListener, null);
    }
    public LogoutDialog(final Context context, OnClickListener onClickListener, String dialog_context) {
        this(context, onClickListener, dialog_context, null);
    }
    public LogoutDialog(final Context context, OnClickListener onClickListener, String dialog_context, String dialog_title) {
        this(context, onClickListener, dialog_context, dialog_title, true);
    }

    /**
     * isHasTitle false inflates the untitled layout and leaves the title field null; the
     * isHasTitle check below keeps that null field from being used.
     */
    public LogoutDialog(final Context context, OnClickListener onClickListener, String dialog_context, String dialog_title, boolean isHasTitle) {
        super(context);
        if (isHasTitle) {
            inflate(context, R.layout.view_logout_dialog, this);
            this.dialog_title = (TextView) findViewById(R.id.dialog_title);
        } else {
            inflate(context, R.layout.view_logout_dialog_no_title, this);
        }
        this.dialog_context = (TextView) findViewById(R.id.dialog_context);
        dialog_sure = (TextView) findViewById(R.id.dialog_sure);
        dialog_cancel = (TextView) findViewById(R.id.dialog_cancel);

        dialog_sure.setOnClickListener(onClickListener);
        dialog_cancel.setOnClickListener(onClickListener);

        // The unqualified names here are the String parameters, which shadow the fields; a null
        // value leaves the layout's own text.
        if(dialog_context!=null)this.dialog_context.setText(dialog_context);
        if(isHasTitle&&dialog_title!=null)this.dialog_title.setText(dialog_title);
    }
    /**
     * A null argument leaves that button's label unchanged.
     */
    public LogoutDialog setSureAndCacel(String ensureString,String cancelString) {
        if(ensureString!=null)dialog_sure.setText(ensureString);
        if(cancelString!=null)this.dialog_cancel.setText(cancelString);
        return this;
    }
}
